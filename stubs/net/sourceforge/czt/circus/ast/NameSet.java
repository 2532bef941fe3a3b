// Stand-in for the CZT library (not served here), written for this project: a set of state names.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.base.ast.Term;

public class NameSet extends Term {
}
