package lornelor.parallelism;

import java.util.Vector;

/**
 * The names of the actions already expanded on the current path, so that a recursive call is not
 * expanded again.
 */
public class Consumer {

	private Vector<String> consumed;

	public Consumer(Vector<String> consumed) {
		this.consumed = consumed;
	}

	public boolean contains(String actionName) {
		return consumed.contains(actionName);
	}

	/**
	 * The consumer of the path that goes on into the action named actionName; this one is left as
	 * it is.
	 */
	public Consumer with(String actionName) {
		Vector<String> names = new Vector<String>(consumed);
		names.add(actionName);
		return new Consumer(names);
	}
}
