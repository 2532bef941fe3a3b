/*
 * Checked exception whose message names a channel not defined for a process; the name is also kept
 * in a field.
 */
package lornelor.exceptions;

public class ChannelNotDefinedExceptionForProcess extends Exception {

	String channelName_;

	public ChannelNotDefinedExceptionForProcess (String channelName) {
		super ("Channel " + channelName + " not defined for process.");
		channelName_ = channelName;
	}
}
