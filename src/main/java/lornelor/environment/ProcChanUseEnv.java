package lornelor.environment;

import java.util.LinkedHashMap;

import lornelor.util.ChanUse;

/**
 * The users of one channel: process id -> how that process uses the channel.
 */
public class ProcChanUseEnv extends LinkedHashMap<Integer, ChanUse> {

	public int getCardinality() {
		return size();
	}

	public boolean isSync() {
		return getCardinality() > 1;
	}

	public boolean isMultiSync() {
		return getCardinality() > 2;
	}
}
