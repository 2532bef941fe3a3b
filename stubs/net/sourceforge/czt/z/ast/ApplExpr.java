// Stand-in for the CZT library (not served here), written for this project: an application.
package net.sourceforge.czt.z.ast;

public class ApplExpr extends Expr {
	private Expr leftExpr;
	private Expr rightExpr;
	private Boolean mixfix;

	public Expr getLeftExpr() {
		return leftExpr;
	}

	public void setLeftExpr(Expr leftExpr) {
		this.leftExpr = leftExpr;
	}

	public Expr getRightExpr() {
		return rightExpr;
	}

	public void setRightExpr(Expr rightExpr) {
		this.rightExpr = rightExpr;
	}

	public Boolean getMixfix() {
		return mixfix;
	}

	public void setMixfix(Boolean mixfix) {
		this.mixfix = mixfix;
	}
}
