// Stand-in for the CZT library (not served here), written for this project: the channel set {| a, b |}.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Expr;

public class BasicChannelSetExpr extends Expr {
	private CircusCommunicationList circusCommunicationList = new CircusCommunicationList();

	public CircusCommunicationList getCircusCommunicationList() {
		return circusCommunicationList;
	}
}
