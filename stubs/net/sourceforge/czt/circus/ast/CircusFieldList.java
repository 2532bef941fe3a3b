// Stand-in for the CZT library (not served here), written for this project: a list of Field.
package net.sourceforge.czt.circus.ast;

import java.util.ArrayList;
import java.util.List;

public class CircusFieldList extends ArrayList<Field> {

	private final List<Object> anns = new ArrayList<Object>();

	public List<Object> getAnns() {
		return anns;
	}
}
