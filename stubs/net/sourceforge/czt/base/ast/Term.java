// Stand-in for the CZT library (not served here), written for this project: the base of every node, holding its annotations.
package net.sourceforge.czt.base.ast;

import java.util.ArrayList;
import java.util.List;

public class Term {
	private final List<Object> anns = new ArrayList<Object>();

	public List<Object> getAnns() {
		return anns;
	}

	/** The first annotation of the given class, or null. */
	public <T> T getAnn(Class<T> annClass) {
		for (Object ann : anns)
			if (annClass.isInstance(ann))
				return annClass.cast(ann);
		return null;
	}
}
