package lornelor.environment;

/**
 * The channel uses of a process.
 */
public class ProcChanEnv {

	private ChanUseEnv chanUseEnvHid = new ChanUseEnv();

	/**
	 * The uses of the process's hidden channels.
	 */
	public ChanUseEnv getChanUseEnvHid() {
		return chanUseEnvHid;
	}
}
