package lornelor.newfrontendmethod;

import java.util.LinkedHashMap;
import java.util.function.BinaryOperator;

/**
 * Channel name -> how many front-ends the channel needs, that is, how many offers of it can be
 * open at once.
 */
public class FrontEndMap extends LinkedHashMap<String, Integer> {

	/**
	 * Records one offer of the channel.
	 */
	public void put(String channel) {
		merge(channel, 1, Integer::sum);
	}

	/**
	 * Only one side runs at a time: each channel takes the larger count.
	 */
	public static FrontEndMap mergeNormal(FrontEndMap a, FrontEndMap b) {
		return merge(a, b, Math::max);
	}

	/**
	 * Both sides run at once: the counts are added.
	 */
	public static FrontEndMap mergeParallel(FrontEndMap a, FrontEndMap b) {
		return merge(a, b, Integer::sum);
	}

	private static FrontEndMap merge(FrontEndMap a, FrontEndMap b, BinaryOperator<Integer> counts) {
		FrontEndMap merged = new FrontEndMap();
		merged.putAll(a);
		b.forEach((channel, count) -> merged.merge(channel, count, counts));
		return merged;
	}
}
