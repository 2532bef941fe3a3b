// Stand-in for the CZT library (not served here), written for this project: a specification, its sections in order.
package net.sourceforge.czt.z.ast;

import java.util.ArrayList;
import java.util.List;
import net.sourceforge.czt.base.ast.Term;

public class Spec extends Term {
	private final List<Sect> sect = new ArrayList<Sect>();

	public List<Sect> getSect() {
		return sect;
	}
}
