// Stand-in for the CZT library (not served here), written for this project: an interleaving of actions.
package net.sourceforge.czt.circus.ast;

public class InterleaveAction extends ParAction {
}
