// Stand-in for the CZT library (not served here), written for this project: an external choice of processes.
package net.sourceforge.czt.circus.ast;

public class ExtChoiceProcess extends Process2 {
}
