// Stand-in for the CZT library (not served here), written for this project: an interleaving of processes.
package net.sourceforge.czt.circus.ast;

public class InterleaveProcess extends ParProcess {
}
