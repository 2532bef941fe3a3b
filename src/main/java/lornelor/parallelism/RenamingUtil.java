/*
 * Builds the renamed form of one prefix during the parallelism renaming. It takes pa's
 * communication, gives it the channel newName and sets the continuation. It then calls back into
 * ParallelismVisitor.updatedParAction for the rest of the action, so the renaming goes on down the
 * chain.
 */
package lornelor.parallelism;

import java.util.HashMap;

import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.ZParaList;

public class RenamingUtil {

	/**
	 * A new prefix with pa's communication on the channel newName and pa's annotations; its
	 * continuation goes through ParallelismVisitor.updatedParAction.
	 */
	public static PrefixingAction prefixingActionWithRenamedComm(PrefixingAction pa, String newName,
			CircusAction action, CircusProcess process, HashMap<String, FriendshipSets> map, String actionParaName,
			ZParaList paraList) {
		Factory f = new Factory();
		Communication c = ParallelismFactory.createCommunication(pa.getCommunication());
		// Only the channel name changes; the fields of the communication stay as
		// createCommunication gave them.
		c.getChannelExpr().setName(f.createZName(newName));
		PrefixingAction renamed = f.createPrefixingAction();
		renamed.setCommunication(c);
		renamed.getAnns().addAll(pa.getAnns());
		renamed.setCircusAction(
				ParallelismVisitor.updatedParAction(pa.getCircusAction(), process, map, actionParaName, paraList));
		return renamed;
	}
}
