// Stand-in for the CZT library (not served here), written for this project: the class of the external choices the Factory makes.
package net.sourceforge.czt.circus.impl;

import net.sourceforge.czt.circus.ast.ExtChoiceAction;

public class ExtChoiceActionImpl extends ExtChoiceAction {
}
