// Stand-in for the CZT library (not served here), written for this project: a process with hidden channels.
package net.sourceforge.czt.circus.ast;

public class HideProcess extends Process1 {
	private ChannelSet channelSet;

	public ChannelSet getChannelSet() {
		return channelSet;
	}

	public void setChannelSet(ChannelSet channelSet) {
		this.channelSet = channelSet;
	}
}
