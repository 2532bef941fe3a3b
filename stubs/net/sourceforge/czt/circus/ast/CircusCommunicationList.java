// Stand-in for the CZT library (not served here), written for this project: a list of Communication.
package net.sourceforge.czt.circus.ast;

import java.util.ArrayList;

public class CircusCommunicationList extends ArrayList<Communication> {
}
