// Stand-in for the CZT library (not served here), written for this project: a parallel composition of actions.
package net.sourceforge.czt.circus.ast;

public class ParallelAction extends ParAction {
	private ChannelSet channelSet;

	public ChannelSet getChannelSet() {
		return channelSet;
	}

	public void setChannelSet(ChannelSet channelSet) {
		this.channelSet = channelSet;
	}
}
