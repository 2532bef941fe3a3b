/*
 * Builds a small Circus spec in memory, with a channel c and a process P whose main action
 * interleaves two copies of c -> Skip, then runs the library's jobs on it in turn. First comes the
 * parallelism renaming, then the front-end map, then the main-class code for P and finally the Abs
 * class of c. The environments and annotations that the main-class generator reads are filled in
 * by hand before that step.
 */
package lornelor;

import java.math.BigInteger;
import java.util.List;
import java.util.Vector;

import lornelor.complementaryenvs.ChanDimEnv;
import lornelor.complexcomms.AbsCommValuesGenerator;
import lornelor.environment.ChanInfoEnv;
import lornelor.environment.ProcChanEnv;
import lornelor.environment.ProcChanUseEnv;
import lornelor.newfrontendmethod.FrontEndMainClassGenerator;
import lornelor.newfrontendmethod.FrontEndProcessor;
import lornelor.parallelism.ParallelismTestBuilders;
import lornelor.parallelism.ParallelismVisitor;
import lornelor.util.ChanUse;
import lornelor.util.IdCircusProcessAnn;
import lornelor.util.ProcInfo;
import lornelor.visitor.EnvLoadingVisitor;

import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.ChannelDecl;
import net.sourceforge.czt.circus.ast.ChannelPara;
import net.sourceforge.czt.circus.ast.InterleaveAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

/**
 * The README's example: the library's jobs on a spec with channel c and process P = c -> Skip ||| c -> Skip.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Factory f = new Factory();
		ChannelDecl decl = f.createChannelDecl();
		decl.getZChannelNameList().add(f.createZName("c"));
		ChannelPara channels = f.createChannelPara();
		channels.getZDeclList().add(decl);
		InterleaveAction main = f.createInterleaveAction();
		main.setLeftAction(ParallelismTestBuilders.buildPrefixChain("c"));
		main.setRightAction(ParallelismTestBuilders.buildPrefixChain("c"));
		ActionPara mainPara = f.createActionPara();
		// The main action's paragraph takes the name $$mainAction, the same name that
		// ParallelismProcessUtil gives a main action and skips when it copies paragraphs.
		mainPara.setName(f.createZName("$$mainAction"));
		mainPara.setCircusAction(main);
		BasicProcess process = f.createBasicProcess();
		process.getZParaList().add(mainPara);
		ProcessPara p = f.createProcessPara();
		p.setName(f.createZName("P"));
		p.setCircusProcess(process);
		ZSect sect = f.createZSect();
		((ZParaList) sect.getParaList()).add(channels);
		((ZParaList) sect.getParaList()).add(p);
		Spec spec = f.createSpec();
		spec.getSect().add(sect);

		System.out.println("-- parallelism renaming");
		new ParallelismVisitor().updateSpec(spec);
		// The process is read from p after updateSpec has run, so the map is of P as the renaming
		// left it.
		System.out.println("-- front-end map of P: " + FrontEndProcessor.mountFrontEndMap(p.getCircusProcess(), spec));

		// the environments of P as the translator's loading pass fills them: P, id 1, uses c0 and c1
		EnvLoadingVisitor elv = new EnvLoadingVisitor();
		ChanDimEnv dims = new ChanDimEnv();
		ChanInfoEnv chanInfoEnv = new ChanInfoEnv();
		// Each channel gets a single user, process 1, so its ProcChanUseEnv has cardinality 1:
		// isSync and isMultiSync are false, which matches the false multi-sync flag set below.
		// With resolving on, Util.resolveUndefinedChannels would make that one Undefined use
		// Output.
		for (String chan : new String[] {"c0", "c1"}) {
			ProcChanUseEnv users = new ProcChanUseEnv();
			users.put(1, ChanUse.Undefined);
			chanInfoEnv.put(chan, users);
			elv.getChanMultiSyncEnv().put(chan, false);
			elv.getChanComplexCommEnv().put(chan, false);
			elv.getChanDotFieldEnv().put(chan, false);
			elv.getChanExtChoiceEnv().put(chan, false);
			elv.getChanDimEnv().put(chan, 0);
			dims.put(chan, 0);
		}
		elv.getEnvLoadingParProcessEnv().put("P", false);
		// Util.getChannelMSEnvAnn and getProcChanEnvAnn look these annotations up on the paragraph
		// and throw when they are absent.
		p.getAnns().add(chanInfoEnv);
		p.getAnns().add(new ProcChanEnv());
		// The id 1 must match the key used in each channel's users above.
		// Util.getIdCircusProcessAnn reads it from the process, not the paragraph.
		p.getCircusProcess().getAnns().add(new IdCircusProcessAnn(1));
		System.out.println("-- main-class code of P");
		// The empty list means no actual parameters, since P takes none.
		System.out.println(new FrontEndMainClassGenerator(elv, true, dims).processCallCode(new ProcInfo("P", p, List.of())));

		System.out.println("-- Abs class of c");
		Vector<Vector<BigInteger>> values = new Vector<Vector<BigInteger>>();
		// One field whose values are 0 and 1. The outer vector holds one inner vector per field,
		// the layout that CCUtil.makeEnvChannelsCode writes out as v0.add(new BigInteger("0")) and
		// so on.
		values.add(new Vector<BigInteger>(List.of(BigInteger.ZERO, BigInteger.ONE)));
		System.out.print(new AbsCommValuesGenerator("paper", "src", ".", "Example", "c", values).totalCode());
	}
}
