// Stand-in for the CZT library (not served here), written for this project: an action over one action.
package net.sourceforge.czt.circus.ast;

public class Action1 extends CircusAction {
	private CircusAction circusAction;

	public CircusAction getCircusAction() {
		return circusAction;
	}

	public void setCircusAction(CircusAction circusAction) {
		this.circusAction = circusAction;
	}
}
