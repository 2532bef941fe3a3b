package lornelor.parallelism;

import java.util.LinkedHashMap;

/**
 * Process name -> the channels hidden from the Gui of that process.
 */
public class ProcHiddenFromGUIEnv extends LinkedHashMap<String, HiddenFromGUIInfo> {
}
