// Stand-in for the CZT library (not served here), written for this project: an action over two actions.
package net.sourceforge.czt.circus.ast;

public class Action2 extends CircusAction {
	private CircusAction leftAction;
	private CircusAction rightAction;

	public CircusAction getLeftAction() {
		return leftAction;
	}

	public void setLeftAction(CircusAction leftAction) {
		this.leftAction = leftAction;
	}

	public CircusAction getRightAction() {
		return rightAction;
	}

	public void setRightAction(CircusAction rightAction) {
		this.rightAction = rightAction;
	}
}
