// Stand-in for the CZT library (not served here), written for this project: a sequence of processes.
package net.sourceforge.czt.circus.ast;

public class SeqProcess extends Process2 {
}
