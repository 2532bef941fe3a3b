// Stand-in for the CZT library (not served here), written for this project: a declaration.
package net.sourceforge.czt.z.ast;

import net.sourceforge.czt.base.ast.Term;

public class Decl extends Term {
}
