// Stand-in for the CZT library (not served here), written for this project: a list of paragraphs.
package net.sourceforge.czt.z.ast;

public interface ParaList {
}
