package lornelor.parallelism;

import java.util.function.Function;

import net.sourceforge.czt.circus.ast.Action1;
import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.MuAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.Process1;
import net.sourceforge.czt.circus.ast.Process2;
import net.sourceforge.czt.circus.ast.SeqAction;
import net.sourceforge.czt.circus.ast.SkipAction;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Para;

public class CallUtil {

	static Factory f = new Factory();
	static ParallelismFactory pf = new ParallelismFactory();

	/**
	 * The action of the paragraph named by the call, among the paragraphs of the process or, for a
	 * process built of others, of the basic processes inside it; null when no paragraph has that
	 * name, as for the variable of a mu.
	 */
	public static CircusAction getContentOfCallAction(CallAction call, CircusProcess process) {
		String name = call.getName().toString();
		if (process instanceof BasicProcess) {
			for (Para para : ((BasicProcess) process).getZParaList())
				if (para instanceof ActionPara && ((ActionPara) para).getName().toString().equals(name))
					return ((ActionPara) para).getCircusAction();
		} else if (process instanceof Process1) {
			return getContentOfCallAction(call, ((Process1) process).getCircusProcess());
		} else if (process instanceof Process2) {
			CircusAction content = getContentOfCallAction(call, ((Process2) process).getLeftProcess());
			return content != null ? content : getContentOfCallAction(call, ((Process2) process).getRightProcess());
		}
		return null;
	}

	/**
	 * A new action tree, copied as ParallelismFactory copies, where each call is replaced by the
	 * expansion of the called action. A call whose name the consumer already holds, or that names
	 * no paragraph, stays a call.
	 */
	public static CircusAction expandAction(CircusAction action, CircusProcess process, Consumer consumer) {
		return replaceCalls(pf.createCircusAction(action), call -> {
			String name = call.getName().toString();
			CircusAction content = getContentOfCallAction(call, process);
			if (content == null || consumer.contains(name))
				return call;
			return expandAction(content, process, consumer.with(name));
		});
	}

	/**
	 * For a paragraph N = mu X @ A, the paragraph N = A with the calls of X made calls of N; any
	 * other paragraph is given back as it is.
	 */
	public static ActionPara similarRecursiveActionPara(ActionPara para, CircusProcess process) {
		if (!(para.getCircusAction() instanceof MuAction))
			return para;
		MuAction mu = (MuAction) para.getCircusAction();
		ActionPara similar = f.createActionPara();
		similar.setName(para.getName());
		similar.setCircusAction(replaceCalls(pf.createCircusAction(mu.getCircusAction()), call -> {
			if (call.getName().toString().equals(mu.getName().toString()))
				call.setName(para.getName());
			return call;
		}));
		return similar;
	}

	/**
	 * The sequential form of the action, made in place: every prefix c -> A whose A is not Skip
	 * becomes (c -> Skip) ; A', so that each prefix ends in Skip.
	 */
	public static CircusAction seqVersionOfAction(CircusAction action) {
		if (action instanceof PrefixingAction && !(((PrefixingAction) action).getCircusAction() instanceof SkipAction)) {
			SeqAction seq = f.createSeqAction();
			seq.setRightAction(seqVersionOfAction(((PrefixingAction) action).getCircusAction()));
			((PrefixingAction) action).setCircusAction(f.createSkipAction());
			seq.setLeftAction(action);
			return seq;
		} else if (action instanceof Action1) {
			((Action1) action).setCircusAction(seqVersionOfAction(((Action1) action).getCircusAction()));
		} else if (action instanceof Action2) {
			((Action2) action).setLeftAction(seqVersionOfAction(((Action2) action).getLeftAction()));
			((Action2) action).setRightAction(seqVersionOfAction(((Action2) action).getRightAction()));
		}
		return action;
	}

	/**
	 * Replaces, in place, each call of the action by what replacement gives for it.
	 */
	private static CircusAction replaceCalls(CircusAction action, Function<CallAction, CircusAction> replacement) {
		if (action instanceof CallAction) {
			return replacement.apply((CallAction) action);
		} else if (action instanceof Action1) {
			((Action1) action).setCircusAction(replaceCalls(((Action1) action).getCircusAction(), replacement));
		} else if (action instanceof Action2) {
			((Action2) action).setLeftAction(replaceCalls(((Action2) action).getLeftAction(), replacement));
			((Action2) action).setRightAction(replaceCalls(((Action2) action).getRightAction(), replacement));
		}
		return action;
	}
}
