// Stand-in for the CZT library (not served here), written for this project: a process of paragraphs with a main action.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.ParaList;
import net.sourceforge.czt.z.ast.ZParaList;

public class BasicProcess extends CircusProcess {
	private ParaList paraList = new ZParaList();

	public ParaList getParaList() {
		return paraList;
	}

	public void setParaList(ParaList paraList) {
		this.paraList = paraList;
	}

	public ZParaList getZParaList() {
		return (ZParaList) paraList;
	}

	/** The action of the paragraph named $$mainAction, or null. */
	public CircusAction getMainAction() {
		for (Para para : getZParaList())
			if (para instanceof ActionPara && ((ActionPara) para).getName().toString().equals("$$mainAction"))
				return ((ActionPara) para).getCircusAction();
		return null;
	}
}
