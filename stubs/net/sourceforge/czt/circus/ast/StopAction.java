// Stand-in for the CZT library (not served here), written for this project: Stop.
package net.sourceforge.czt.circus.ast;

public class StopAction extends CircusAction {
}
