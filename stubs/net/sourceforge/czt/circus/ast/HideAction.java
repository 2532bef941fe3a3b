// Stand-in for the CZT library (not served here), written for this project: an action with hidden channels.
package net.sourceforge.czt.circus.ast;

public class HideAction extends Action1 {
	private ChannelSet channelSet;

	public ChannelSet getChannelSet() {
		return channelSet;
	}

	public void setChannelSet(ChannelSet channelSet) {
		this.channelSet = channelSet;
	}
}
