// Stand-in for the CZT library (not served here), written for this project: a list of Expr.
package net.sourceforge.czt.z.ast;

import java.util.ArrayList;

public class ZExprList extends ArrayList<Expr> {
}
