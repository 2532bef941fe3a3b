package lornelor.complementaryenvs;

import java.util.LinkedHashMap;

/**
 * Channel name -> the dimension of the channel.
 */
public class ChanDimEnv extends LinkedHashMap<String, Integer> {
}
