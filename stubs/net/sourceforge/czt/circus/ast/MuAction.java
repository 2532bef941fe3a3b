// Stand-in for the CZT library (not served here), written for this project: a recursion mu X @ A.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.ZName;

public class MuAction extends Action1 {
	private ZName name;

	public ZName getName() {
		return name;
	}

	public void setName(ZName name) {
		this.name = name;
	}
}
