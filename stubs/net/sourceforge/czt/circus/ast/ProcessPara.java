// Stand-in for the CZT library (not served here), written for this project: a named process.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.ZName;

public class ProcessPara extends Para {
	private ZName name;
	private CircusProcess circusProcess;

	public ZName getZName() {
		return name;
	}

	public void setName(ZName name) {
		this.name = name;
	}

	public CircusProcess getCircusProcess() {
		return circusProcess;
	}

	public void setCircusProcess(CircusProcess circusProcess) {
		this.circusProcess = circusProcess;
	}

	/** The basic process this paragraph defines, or null when it is built of others. */
	public BasicProcess getCircusBasicProcess() {
		if (circusProcess instanceof ParamProcess)
			return ((ParamProcess) circusProcess).getCircusBasicProcess();
		return circusProcess instanceof BasicProcess ? (BasicProcess) circusProcess : null;
	}
}
