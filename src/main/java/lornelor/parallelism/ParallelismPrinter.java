/*
 * Renders processes and actions as Circus text. printProcessPara prints a header, then one line
 * per action paragraph, and actionText builds each action's text by recursing over the tree. The
 * order of the type checks matters. The unary forms with their own syntax (prefix, guard, hiding,
 * mu) come before the generic Action1 case, and all binary forms share one branch that chooses the
 * operator.
 */
package lornelor.parallelism;

import net.sourceforge.czt.circus.ast.Action1;
import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.ChaosAction;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.GuardedAction;
import net.sourceforge.czt.circus.ast.HideAction;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.InterleaveAction;
import net.sourceforge.czt.circus.ast.MuAction;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.ast.SkipAction;
import net.sourceforge.czt.circus.ast.StopAction;
import net.sourceforge.czt.z.ast.Para;

/**
 * Prints processes as Circus text.
 */
public class ParallelismPrinter {

	/**
	 * Prints the process's name and each of its action paragraphs as name = action.
	 */
	public static void printProcessPara(ProcessPara processPara) {
		System.out.println("process " + processPara.getZName());
		BasicProcess process = processPara.getCircusBasicProcess();
		// When the paragraph yields no basic process, only the header line is printed.
		if (process != null)
			for (Para para : process.getZParaList())
				if (para instanceof ActionPara)
					System.out.println("\t" + ((ActionPara) para).getName() + " = "
							+ actionText(((ActionPara) para).getCircusAction()));
	}

	static String actionText(CircusAction action) {
		// Chains nest to the right with no parentheses, e.g. buildPrefixChain("a", "b") prints as
		// a -> b -> Skip.
		if (action instanceof PrefixingAction)
			return ((PrefixingAction) action).getCommunication().getChannelExpr().getName() + " -> "
					+ actionText(((PrefixingAction) action).getCircusAction());
		if (action instanceof GuardedAction)
			return "(" + ((GuardedAction) action).getPred() + " & " + actionText(((GuardedAction) action).getCircusAction()) + ")";
		if (action instanceof HideAction)
			return "(" + actionText(((HideAction) action).getCircusAction()) + " \\ "
					+ channelSetText((HideAction) action) + ")";
		if (action instanceof MuAction)
			return "(mu " + ((MuAction) action).getName() + " @ " + actionText(((MuAction) action).getCircusAction()) + ")";
		// Any other unary action prints only its body, so its operator does not appear in the
		// text.
		if (action instanceof Action1)
			return actionText(((Action1) action).getCircusAction());
		if (action instanceof Action2) {
			// Any binary action not named here is printed as sequence. For the Example's main
			// action the result is (c -> Skip ||| c -> Skip).
			String operator = action instanceof ExtChoiceAction ? " [] "
					: action instanceof IntChoiceAction ? " |~| "
					: action instanceof InterleaveAction ? " ||| "
					: action instanceof ParallelAction ? " [| " + channelSetText(action) + " |] "
					: " ; ";
			return "(" + actionText(((Action2) action).getLeftAction()) + operator
					+ actionText(((Action2) action).getRightAction()) + ")";
		}
		if (action instanceof CallAction)
			return ((CallAction) action).getName().toString();
		if (action instanceof SkipAction)
			return "Skip";
		if (action instanceof StopAction)
			return "Stop";
		if (action instanceof ChaosAction)
			return "Chaos";
		// Actions of a kind not handled above print as the empty string rather than failing.
		return "";
	}

	private static String channelSetText(CircusAction action) {
		// A hiding prints its own set. Any other action goes through ParallelismUtil.channelSet,
		// which gives names only for a parallel action; a set not written as {| a, b |} prints as
		// {|  |}.
		return "{| " + String.join(", ", action instanceof HideAction
				? ParallelismUtil.channelNames(((HideAction) action).getChannelSet())
				: ParallelismUtil.channelSet(action)) + " |}";
	}
}
