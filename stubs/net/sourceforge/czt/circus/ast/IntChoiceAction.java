// Stand-in for the CZT library (not served here), written for this project: an internal choice.
package net.sourceforge.czt.circus.ast;

public class IntChoiceAction extends Action2 {
}
