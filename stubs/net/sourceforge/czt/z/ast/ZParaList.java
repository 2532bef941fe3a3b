// Stand-in for the CZT library (not served here), written for this project: a list of Para.
package net.sourceforge.czt.z.ast;

import java.util.ArrayList;

public class ZParaList extends ArrayList<Para> implements ParaList {
}
