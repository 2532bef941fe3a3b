// Stand-in for the CZT library (not served here), written for this project: a channel set given by an expression.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Expr;

public class CircusChannelSet extends ChannelSet {
	private Expr expr;

	public Expr getExpr() {
		return expr;
	}

	public void setExpr(Expr expr) {
		this.expr = expr;
	}
}
