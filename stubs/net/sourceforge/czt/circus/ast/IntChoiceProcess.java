// Stand-in for the CZT library (not served here), written for this project: an internal choice of processes.
package net.sourceforge.czt.circus.ast;

public class IntChoiceProcess extends Process2 {
}
