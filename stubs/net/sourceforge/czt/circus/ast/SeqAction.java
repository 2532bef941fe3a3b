// Stand-in for the CZT library (not served here), written for this project: a sequence.
package net.sourceforge.czt.circus.ast;

public class SeqAction extends Action2 {
}
