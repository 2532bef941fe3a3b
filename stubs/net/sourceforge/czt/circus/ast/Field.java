// Stand-in for the CZT library (not served here), written for this project: a field of a communication.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.base.ast.Term;

public class Field extends Term {
}
