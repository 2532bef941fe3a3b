// Stand-in for the CZT library (not served here), written for this project: a parallel composition of processes.
package net.sourceforge.czt.circus.ast;

public class ParallelProcess extends ParProcess {
	private ChannelSet channelSet;

	public ChannelSet getChannelSet() {
		return channelSet;
	}

	public void setChannelSet(ChannelSet channelSet) {
		this.channelSet = channelSet;
	}
}
