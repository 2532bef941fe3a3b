// Stand-in for the CZT library (not served here), written for this project: Chaos.
package net.sourceforge.czt.circus.ast;

public class ChaosAction extends CircusAction {
}
