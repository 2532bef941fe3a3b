package lornelor.environment;

import java.util.LinkedHashMap;

import lornelor.util.ChanUse;

/**
 * Channel name -> how a process uses the channel.
 */
public class ChanUseEnv extends LinkedHashMap<String, ChanUse> {
}
