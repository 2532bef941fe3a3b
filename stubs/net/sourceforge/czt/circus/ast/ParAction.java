// Stand-in for the CZT library (not served here), written for this project: a parallel operator of actions.
package net.sourceforge.czt.circus.ast;

public class ParAction extends Action2 {
	private NameSet leftNameSet;
	private NameSet rightNameSet;

	public NameSet getLeftNameSet() {
		return leftNameSet;
	}

	public void setLeftNameSet(NameSet leftNameSet) {
		this.leftNameSet = leftNameSet;
	}

	public NameSet getRightNameSet() {
		return rightNameSet;
	}

	public void setRightNameSet(NameSet rightNameSet) {
		this.rightNameSet = rightNameSet;
	}
}
