// Stand-in for the CZT library (not served here), written for this project: a tuple.
package net.sourceforge.czt.z.ast;

public class TupleExpr extends Expr {
	private ZExprList exprList = new ZExprList();

	public ZExprList getZExprList() {
		return exprList;
	}

	public void setExprList(ZExprList exprList) {
		this.exprList = exprList;
	}
}
