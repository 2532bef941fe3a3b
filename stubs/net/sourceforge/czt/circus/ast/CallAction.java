// Stand-in for the CZT library (not served here), written for this project: a call of an action.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.ZExprList;
import net.sourceforge.czt.z.ast.ZName;

public class CallAction extends CircusAction {
	private ZName name;
	private ZExprList exprList = new ZExprList();

	public ZName getName() {
		return name;
	}

	public void setName(ZName name) {
		this.name = name;
	}

	public ZExprList getExprList() {
		return exprList;
	}

	public void setExprList(ZExprList exprList) {
		this.exprList = exprList;
	}
}
