package lornelor.environment;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Channel name -> the processes that use the channel.
 */
public class ChanInfoEnv extends LinkedHashMap<String, ProcChanUseEnv> {

	public Iterator<String> iteratorKeys() {
		return keySet().iterator();
	}

	/**
	 * How many of the channels are multi-synchronised.
	 */
	public int noMultiSync() {
		int n = 0;
		for (ProcChanUseEnv env : values())
			if (env.isMultiSync())
				n++;
		return n;
	}
}
