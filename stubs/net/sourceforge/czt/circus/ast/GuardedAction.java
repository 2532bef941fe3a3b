// Stand-in for the CZT library (not served here), written for this project: a guarded action.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Pred;

public class GuardedAction extends Action1 {
	private Pred pred;

	public Pred getPred() {
		return pred;
	}

	public void setPred(Pred pred) {
		this.pred = pred;
	}
}
