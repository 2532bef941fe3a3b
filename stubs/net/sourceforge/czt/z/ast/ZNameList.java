// Stand-in for the CZT library (not served here), written for this project: a list of ZName.
package net.sourceforge.czt.z.ast;

import java.util.ArrayList;

public class ZNameList extends ArrayList<ZName> {
}
