// Stand-in for the CZT library (not served here), written for this project: a process.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.base.ast.Term;

public class CircusProcess extends Term {
}
