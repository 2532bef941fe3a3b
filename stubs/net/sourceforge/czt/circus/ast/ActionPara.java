// Stand-in for the CZT library (not served here), written for this project: a named action.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.ZName;

public class ActionPara extends Para {
	private ZName name;
	private CircusAction circusAction;

	public ZName getName() {
		return name;
	}

	public void setName(ZName name) {
		this.name = name;
	}

	public CircusAction getCircusAction() {
		return circusAction;
	}

	public void setCircusAction(CircusAction circusAction) {
		this.circusAction = circusAction;
	}

	public ZName getZName() {
		return name;
	}
}
