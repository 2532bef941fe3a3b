// Stand-in for the CZT library (not served here), written for this project: a channel paragraph.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.ZDeclList;

public class ChannelPara extends Para {
	private ZDeclList declList = new ZDeclList();

	public ZDeclList getZDeclList() {
		return declList;
	}

	public void setDeclList(ZDeclList declList) {
		this.declList = declList;
	}
}
