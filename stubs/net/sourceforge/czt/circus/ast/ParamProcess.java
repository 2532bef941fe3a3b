// Stand-in for the CZT library (not served here), written for this project: a parametrised process.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.ZDeclList;

public class ParamProcess extends Process1 {
	private ZDeclList declList = new ZDeclList();

	public ZDeclList getDeclList() {
		return declList;
	}

	public void setDeclList(ZDeclList declList) {
		this.declList = declList;
	}

	public BasicProcess getCircusBasicProcess() {
		return (BasicProcess) getCircusProcess();
	}
}
