// Stand-in for the CZT library (not served here), written for this project: a process over two processes.
package net.sourceforge.czt.circus.ast;

public class Process2 extends CircusProcess {
	private CircusProcess leftProcess;
	private CircusProcess rightProcess;

	public CircusProcess getLeftProcess() {
		return leftProcess;
	}

	public void setLeftProcess(CircusProcess leftProcess) {
		this.leftProcess = leftProcess;
	}

	public CircusProcess getRightProcess() {
		return rightProcess;
	}

	public void setRightProcess(CircusProcess rightProcess) {
		this.rightProcess = rightProcess;
	}
}
