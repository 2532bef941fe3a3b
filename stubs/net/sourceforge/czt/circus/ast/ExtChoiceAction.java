// Stand-in for the CZT library (not served here), written for this project: an external choice.
package net.sourceforge.czt.circus.ast;

public class ExtChoiceAction extends Action2 {
}
