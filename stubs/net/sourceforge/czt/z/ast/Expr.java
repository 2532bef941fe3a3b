// Stand-in for the CZT library (not served here), written for this project: an expression.
package net.sourceforge.czt.z.ast;

import net.sourceforge.czt.base.ast.Term;

public class Expr extends Term {
}
