// Stand-in for the CZT library (not served here), written for this project: a parallel operator of processes.
package net.sourceforge.czt.circus.ast;

public class ParProcess extends Process2 {
}
