// Stand-in for the CZT library (not served here), written for this project: a process over one process.
package net.sourceforge.czt.circus.ast;

public class Process1 extends CircusProcess {
	private CircusProcess circusProcess;

	public CircusProcess getCircusProcess() {
		return circusProcess;
	}

	public void setCircusProcess(CircusProcess circusProcess) {
		this.circusProcess = circusProcess;
	}
}
