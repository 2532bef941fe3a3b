// Stand-in for the CZT library (not served here), written for this project: the declaration of channels of one type.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Decl;
import net.sourceforge.czt.z.ast.Expr;
import net.sourceforge.czt.z.ast.ZNameList;

public class ChannelDecl extends Decl {
	private ZNameList channelNameList = new ZNameList();
	private Expr expr;
	private ZNameList genFormals = new ZNameList();

	public ZNameList getZChannelNameList() {
		return channelNameList;
	}

	public Expr getExpr() {
		return expr;
	}

	public void setExpr(Expr expr) {
		this.expr = expr;
	}

	public ZNameList getZGenFormals() {
		return genFormals;
	}
}
