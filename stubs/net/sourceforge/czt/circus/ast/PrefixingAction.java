// Stand-in for the CZT library (not served here), written for this project: a prefix c -> A.
package net.sourceforge.czt.circus.ast;

public class PrefixingAction extends Action1 {
	private Communication communication;

	public Communication getCommunication() {
		return communication;
	}

	public void setCommunication(Communication communication) {
		this.communication = communication;
	}
}
