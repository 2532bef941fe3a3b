// Stand-in for the CZT library (not served here), written for this project: a narrative section.
package net.sourceforge.czt.z.ast;

public class NarrSect extends Sect {
}
