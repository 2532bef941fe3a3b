/*
 * Static builders of Circus AST nodes that share one CZT factory, plus printedBy to capture
 * standard output. The builders nest: prefix chains go into interleave or parallel, those go into
 * basic processes whose main action is a $$mainAction paragraph, and processes go into a spec that
 * always declares c. printedBy swaps System.out for a buffer around a single run.
 */
package lornelor.parallelism;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.BasicChannelSetExpr;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.ChannelDecl;
import net.sourceforge.czt.circus.ast.ChannelPara;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusChannelSet;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

/**
 * Builds the specs that the tests try, as the translator's parser would give them, and catches what
 * a run prints.
 */
public class Specs {

	/**
	 * Every node here comes from this factory, and the other tests also use it directly as
	 * Specs.f.
	 */
	static Factory f = new Factory();

	public static CircusAction prefix(String... channels) {
		return ParallelismTestBuilders.buildPrefixChain(channels);
	}

	/**
	 * Generic, so parallel gets a ParallelAction back and can set its channel set.
	 */
	static <T extends Action2> T join(T operator, CircusAction left, CircusAction right) {
		operator.setLeftAction(left);
		operator.setRightAction(right);
		return operator;
	}

	public static CircusAction interleave(CircusAction left, CircusAction right) {
		return join(f.createInterleaveAction(), left, right);
	}

	public static CircusAction parallel(CircusAction left, String channel, CircusAction right) {
		ParallelAction parallel = join(f.createParallelAction(), left, right);
		parallel.setChannelSet(channelSet(channel));
		return parallel;
	}

	public static CircusChannelSet channelSet(String channel) {
		BasicChannelSetExpr expr = f.createBasicChannelSetExpr();
		// The set holds a single communication naming the channel, with an empty field list.
		expr.getCircusCommunicationList().add(f.createCommunication(f.createRefExpr(f.createZName(channel)),
				f.createCircusFieldList(), null, null, 0, false));
		CircusChannelSet channelSet = f.createCircusChannelSet();
		channelSet.setExpr(expr);
		return channelSet;
	}

	public static CallAction call(String name) {
		CallAction call = f.createCallAction();
		call.setName(f.createZName(name));
		return call;
	}

	public static CallProcess callProcess(String name) {
		CallProcess call = f.createCallProcess();
		call.setCallExpr(f.createRefExpr(f.createZName(name)));
		return call;
	}

	public static ActionPara actionPara(String name, CircusAction action) {
		ActionPara para = f.createActionPara();
		para.setName(f.createZName(name));
		para.setCircusAction(action);
		return para;
	}

	/** A basic process with the main action and the other action paragraphs. */
	public static BasicProcess basic(CircusAction main, ActionPara... paras) {
		BasicProcess process = f.createBasicProcess();
		for (ActionPara para : paras)
			process.getZParaList().add(para);
		// The main action goes in last, after the given action paragraphs, under the name
		// $$mainAction.
		process.getZParaList().add(actionPara("$$mainAction", main));
		return process;
	}

	public static ProcessPara processPara(String name, CircusProcess process) {
		ProcessPara para = f.createProcessPara();
		para.setName(f.createZName(name));
		para.setCircusProcess(process);
		return para;
	}

	/** A spec of one section that declares channel c and holds the paragraphs. */
	public static Spec spec(Para... paras) {
		ChannelDecl decl = f.createChannelDecl();
		// c is always declared, so tests that need another channel, such as h, add it to this
		// declaration.
		decl.getZChannelNameList().add(f.createZName("c"));
		ChannelPara channels = f.createChannelPara();
		channels.getZDeclList().add(decl);
		ZSect sect = f.createZSect();
		((ZParaList) sect.getParaList()).add(channels);
		for (Para para : paras)
			((ZParaList) sect.getParaList()).add(para);
		Spec spec = f.createSpec();
		spec.getSect().add(sect);
		return spec;
	}

	public static String printedBy(Runnable run) {
		// The old stream is restored in finally, so even a run that throws leaves System.out as it
		// was.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		// The bytes are decoded with the platform's default charset.
		return printed.toString();
	}
}
