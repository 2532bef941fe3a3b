package lornelor.parallelism;

import java.util.Vector;

import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.ExtChoiceProcess;
import net.sourceforge.czt.circus.ast.HideAction;
import net.sourceforge.czt.circus.ast.HideProcess;
import net.sourceforge.czt.circus.ast.IntChoiceProcess;
import net.sourceforge.czt.circus.ast.InterleaveProcess;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.ParallelProcess;
import net.sourceforge.czt.circus.ast.Process1;
import net.sourceforge.czt.circus.ast.Process2;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.Sect;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

public class ParallelismProcessUtil {

	static Factory f = new Factory();
	static ParallelismFactory pf = new ParallelismFactory();

	/**
	 * The process of the paragraph of the spec that the call names, or null.
	 */
	public static CircusProcess getContentOfCallProcess(CallProcess call, Spec spec) {
		String name = call.getCallExpr().getName().toString();
		for (Sect sect : spec.getSect())
			if (sect instanceof ZSect)
				for (Para para : (ZParaList) ((ZSect) sect).getParaList())
					if (para instanceof ProcessPara && ((ProcessPara) para).getZName().toString().equals(name))
						return ((ProcessPara) para).getCircusProcess();
		return null;
	}

	/**
	 * The one action the process amounts to, in sequential form: a basic process gives its main
	 * action with its calls expanded, a call that of the called process, a binary process operator
	 * the matching action operator over both sides, a hiding a hiding action and a parametrised
	 * process that of its body.
	 */
	public static CircusAction resultingMainAction2(CircusProcess process, Spec spec) {
		if (process instanceof BasicProcess) {
			return CallUtil.seqVersionOfAction(CallUtil.expandAction(((BasicProcess) process).getMainAction(), process,
					new Consumer(new Vector<String>())));
		} else if (process instanceof CallProcess) {
			return resultingMainAction2(getContentOfCallProcess((CallProcess) process, spec), spec);
		} else if (process instanceof HideProcess) {
			HideAction hide = f.createHideAction();
			hide.setChannelSet(((HideProcess) process).getChannelSet());
			hide.setCircusAction(resultingMainAction2(((HideProcess) process).getCircusProcess(), spec));
			return hide;
		} else if (process instanceof Process1) {
			return resultingMainAction2(((Process1) process).getCircusProcess(), spec);
		} else if (process instanceof Process2) {
			Action2 action;
			if (process instanceof ParallelProcess) {
				action = f.createParallelAction();
				((ParallelAction) action).setChannelSet(((ParallelProcess) process).getChannelSet());
			} else if (process instanceof InterleaveProcess) {
				action = f.createInterleaveAction();
			} else if (process instanceof ExtChoiceProcess) {
				action = f.createExtChoiceAction();
			} else if (process instanceof IntChoiceProcess) {
				action = f.createIntChoiceAction();
			} else {
				action = f.createSeqAction();
			}
			action.setLeftAction(resultingMainAction2(((Process2) process).getLeftProcess(), spec));
			action.setRightAction(resultingMainAction2(((Process2) process).getRightProcess(), spec));
			return action;
		}
		return null;
	}

	/**
	 * The process becomes a new basic process that holds the paragraphs of the basic processes it
	 * is built from, but not their main actions, and resultingMainAction2 of the process as its
	 * main action.
	 */
	public static BasicProcess transformToBasicProcess(CircusProcess process, Spec spec) {
		BasicProcess basic = f.createBasicProcess();
		addParas(process, spec, basic.getZParaList());
		ActionPara main = f.createActionPara();
		main.setName(f.createZName("$$mainAction"));
		main.setCircusAction(resultingMainAction2(process, spec));
		basic.getZParaList().add(main);
		return basic;
	}

	/**
	 * Adds the paragraphs of the basic processes inside process, their action paragraphs as copies
	 * so that those processes stay as they are.
	 */
	private static void addParas(CircusProcess process, Spec spec, ZParaList paras) {
		if (process instanceof BasicProcess) {
			for (Para para : ((BasicProcess) process).getZParaList()) {
				if (!(para instanceof ActionPara)) {
					paras.add(para);
				} else if (!((ActionPara) para).getName().toString().equals("$$mainAction")) {
					ActionPara copy = f.createActionPara();
					copy.setName(((ActionPara) para).getName());
					copy.setCircusAction(pf.createCircusAction(((ActionPara) para).getCircusAction()));
					paras.add(copy);
				}
			}
		} else if (process instanceof CallProcess) {
			addParas(getContentOfCallProcess((CallProcess) process, spec), spec, paras);
		} else if (process instanceof Process1) {
			addParas(((Process1) process).getCircusProcess(), spec, paras);
		} else if (process instanceof Process2) {
			addParas(((Process2) process).getLeftProcess(), spec, paras);
			addParas(((Process2) process).getRightProcess(), spec, paras);
		}
	}
}
