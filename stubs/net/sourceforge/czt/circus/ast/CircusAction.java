// Stand-in for the CZT library (not served here), written for this project: an action.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.base.ast.Term;

public class CircusAction extends Term {
}
