package lornelor.newfrontendmethod;

import java.util.LinkedHashMap;
import java.util.Map;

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
		FrontEndMap merged = new FrontEndMap();
		merged.putAll(a);
		for (Map.Entry<String, Integer> entry : b.entrySet())
			merged.merge(entry.getKey(), entry.getValue(), Math::max);
		return merged;
	}

	/**
	 * Both sides run at once: the counts are added.
	 */
	public static FrontEndMap mergeParallel(FrontEndMap a, FrontEndMap b) {
		FrontEndMap merged = new FrontEndMap();
		merged.putAll(a);
		for (Map.Entry<String, Integer> entry : b.entrySet())
			merged.merge(entry.getKey(), entry.getValue(), Integer::sum);
		return merged;
	}
}
