// Stand-in for the CZT library (not served here), written for this project: an input field ?x.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.z.ast.Pred;
import net.sourceforge.czt.z.ast.ZName;

public class InputField extends Field {
	private ZName variableName;
	private Pred restriction;

	public ZName getVariableName() {
		return variableName;
	}

	public void setVariableName(ZName variableName) {
		this.variableName = variableName;
	}

	public Pred getRestriction() {
		return restriction;
	}

	public void setRestriction(Pred restriction) {
		this.restriction = restriction;
	}
}
