// Stand-in for the CZT library (not served here), written for this project: a section of paragraphs.
package net.sourceforge.czt.z.ast;

public class ZSect extends Sect {
	private ParaList paraList = new ZParaList();

	public ParaList getParaList() {
		return paraList;
	}

	public void setParaList(ParaList paraList) {
		this.paraList = paraList;
	}
}
