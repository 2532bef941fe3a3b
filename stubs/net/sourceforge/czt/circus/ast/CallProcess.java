// Stand-in for the CZT library (not served here), written for this project: a call of a process.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.RefExpr;
import net.sourceforge.czt.z.ast.ZExprList;

public class CallProcess extends CircusProcess {
	private RefExpr callExpr;
	private ZExprList actuals = new ZExprList();
	private Object usage;

	public RefExpr getCallExpr() {
		return callExpr;
	}

	public void setCallExpr(RefExpr callExpr) {
		this.callExpr = callExpr;
	}

	public ZExprList getActuals() {
		return actuals;
	}

	public void setActuals(ZExprList actuals) {
		this.actuals = actuals;
	}

	public Object getUsage() {
		return usage;
	}

	public void setUsage(Object usage) {
		this.usage = usage;
	}
}
