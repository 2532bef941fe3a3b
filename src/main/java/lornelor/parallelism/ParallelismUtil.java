package lornelor.parallelism;

import java.util.Vector;

import net.sourceforge.czt.circus.ast.BasicChannelSetExpr;
import net.sourceforge.czt.circus.ast.ChannelSet;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusChannelSet;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.ParallelAction;

public class ParallelismUtil {

	/**
	 * The channel names in the channel set of a parallel action; empty for any other action.
	 */
	public static Vector<String> channelSet(CircusAction action) {
		if (action instanceof ParallelAction)
			return channelNames(((ParallelAction) action).getChannelSet());
		return new Vector<String>();
	}

	/**
	 * The channel names of a channel set written as {| a, b |}; empty for any other set.
	 */
	public static Vector<String> channelNames(ChannelSet channelSet) {
		Vector<String> names = new Vector<String>();
		if (channelSet instanceof CircusChannelSet && ((CircusChannelSet) channelSet).getExpr() instanceof BasicChannelSetExpr)
			for (Communication c : ((BasicChannelSetExpr) ((CircusChannelSet) channelSet).getExpr()).getCircusCommunicationList())
				names.add(c.getChannelExpr().getName().toString());
		return names;
	}
}
