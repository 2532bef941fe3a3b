// Stand-in for the CZT library (not served here), written for this project: a list of Decl.
package net.sourceforge.czt.z.ast;

import java.util.ArrayList;

public class ZDeclList extends ArrayList<Decl> {
}
