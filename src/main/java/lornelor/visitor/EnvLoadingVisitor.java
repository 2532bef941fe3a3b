package lornelor.visitor;

import java.util.HashMap;
import java.util.LinkedHashMap;

import lornelor.complementaryenvs.ChanDimEnv;

/**
 * Holds the environments that the translator's loading pass fills for a spec; each getter gives
 * the live map.
 */
public class EnvLoadingVisitor {

	private HashMap<String, Boolean> chanMultiSyncEnv = new LinkedHashMap<String, Boolean>();
	private HashMap<String, Boolean> chanComplexCommEnv = new LinkedHashMap<String, Boolean>();
	private HashMap<String, Boolean> chanDotFieldEnv = new LinkedHashMap<String, Boolean>();
	private HashMap<String, Boolean> chanExtChoiceEnv = new LinkedHashMap<String, Boolean>();
	private ChanDimEnv chanDimEnv = new ChanDimEnv();
	// process name -> whether its process is a parallel composition
	private HashMap<String, Boolean> envLoadingParProcessEnv = new LinkedHashMap<String, Boolean>();

	public HashMap<String, Boolean> getChanMultiSyncEnv() {
		return chanMultiSyncEnv;
	}

	public HashMap<String, Boolean> getChanComplexCommEnv() {
		return chanComplexCommEnv;
	}

	public HashMap<String, Boolean> getChanDotFieldEnv() {
		return chanDotFieldEnv;
	}

	public HashMap<String, Boolean> getChanExtChoiceEnv() {
		return chanExtChoiceEnv;
	}

	public ChanDimEnv getChanDimEnv() {
		return chanDimEnv;
	}

	public HashMap<String, Boolean> getEnvLoadingParProcessEnv() {
		return envLoadingParProcessEnv;
	}
}
