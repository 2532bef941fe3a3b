package lornelor.util;

import java.util.List;

import net.sourceforge.czt.circus.ast.ProcessPara;

/**
 * A process to be run by the main class, with the Java code of its actual parameters.
 */
public class ProcInfo {

	private String processName;
	private ProcessPara processPara;
	private List<String> codeForActuals;

	public ProcInfo(String processName, ProcessPara processPara, List<String> codeForActuals) {
		this.processName = processName;
		this.processPara = processPara;
		this.codeForActuals = codeForActuals;
	}

	public String getProcessName() {
		return processName;
	}

	public ProcessPara getProcessPara() {
		return processPara;
	}

	public List<String> getCodeForActuals() {
		return codeForActuals;
	}
}
