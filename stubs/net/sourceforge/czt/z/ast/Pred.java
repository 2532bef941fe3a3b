// Stand-in for the CZT library (not served here), written for this project: a predicate.
package net.sourceforge.czt.z.ast;

import net.sourceforge.czt.base.ast.Term;

public class Pred extends Term {
}
