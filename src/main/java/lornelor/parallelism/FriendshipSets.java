package lornelor.parallelism;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The friendship sets of a channel: each set holds the indexes of the branches that take part
 * together in one communication on it. A set's index is its position in iteration order.
 */
public class FriendshipSets {

	private HashSet<HashSet<Integer>> friendshipSets;

	public FriendshipSets() {
		this(new HashSet<HashSet<Integer>>());
	}

	public FriendshipSets(HashSet<HashSet<Integer>> friendshipSets) {
		this.friendshipSets = friendshipSets;
	}

	public HashSet<HashSet<Integer>> getFriendshipSets() {
		return friendshipSets;
	}

	public void setFriendshipSets(HashSet<HashSet<Integer>> friendshipSets) {
		this.friendshipSets = friendshipSets;
	}

	/**
	 * Branches that interleave on a channel communicate apart: the sets of both sides.
	 */
	public static HashSet<HashSet<Integer>> interleave(HashSet<HashSet<Integer>> a, HashSet<HashSet<Integer>> b) {
		HashSet<HashSet<Integer>> union = new HashSet<HashSet<Integer>>(a);
		union.addAll(b);
		return union;
	}

	/**
	 * Branches that synchronise on a channel communicate together: each set of one side joined
	 * with each set of the other.
	 */
	public static HashSet<HashSet<Integer>> cartesianProduct(HashSet<HashSet<Integer>> a, HashSet<HashSet<Integer>> b) {
		HashSet<HashSet<Integer>> product = new HashSet<HashSet<Integer>>();
		for (HashSet<Integer> x : a) {
			for (HashSet<Integer> y : b) {
				HashSet<Integer> joined = new HashSet<Integer>(x);
				joined.addAll(y);
				product.add(joined);
			}
		}
		return product;
	}

	/**
	 * For every channel of map, in map's key order, the indexes of its sets that hold branch.
	 */
	public static HashMap<String, Integer[]> renamingIndexes(HashMap<String, FriendshipSets> map, int branch) {
		HashMap<String, Integer[]> indexes = new LinkedHashMap<String, Integer[]>();
		for (String chan : map.keySet()) {
			List<Integer> found = new ArrayList<Integer>();
			int i = 0;
			for (HashSet<Integer> set : map.get(chan).getFriendshipSets()) {
				if (set.contains(branch))
					found.add(i);
				i++;
			}
			indexes.put(chan, found.toArray(new Integer[0]));
		}
		return indexes;
	}

	/**
	 * The indexes of all the sets of chan when it has more than one; else none.
	 */
	public static List<Integer> allIndexes(String chan, HashMap<String, FriendshipSets> map) {
		List<Integer> indexes = new ArrayList<Integer>();
		int size = map.get(chan).getFriendshipSets().size();
		for (int i = 0; size > 1 && i < size; i++)
			indexes.add(i);
		return indexes;
	}
}
