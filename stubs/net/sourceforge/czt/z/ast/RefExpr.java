// Stand-in for the CZT library (not served here), written for this project: a reference to a name.
package net.sourceforge.czt.z.ast;

public class RefExpr extends Expr {
	private ZName name;
	private ZExprList exprList = new ZExprList();
	private Boolean mixfix;
	private Boolean explicit;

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

	public Boolean getMixfix() {
		return mixfix;
	}

	public void setMixfix(Boolean mixfix) {
		this.mixfix = mixfix;
	}

	public Boolean getExplicit() {
		return explicit;
	}

	public void setExplicit(Boolean explicit) {
		this.explicit = explicit;
	}
}
