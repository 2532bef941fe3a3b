// Stand-in for the CZT library (not served here), written for this project: Skip.
package net.sourceforge.czt.circus.ast;

public class SkipAction extends CircusAction {
}
