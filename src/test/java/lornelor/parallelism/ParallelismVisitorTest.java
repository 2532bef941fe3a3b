/*
 * Runs ParallelismVisitor.updateSpec on small specs and checks the renamed main actions, the
 * channel declaration and the map of hidden copies. When one channel is offered by branches that
 * do not synchronise on it, such as two interleaved c prefixes, the visitor renames them c0 and
 * c1. It declares the copies after the existing channels and records each copy's main channel.
 * Branches synchronised on c keep c. The asserts accept either numbering of the copies. updateSpec
 * prints the process before and after, so its output is captured.
 */
package lornelor.parallelism;

import static lornelor.parallelism.Specs.actionPara;
import static lornelor.parallelism.Specs.basic;
import static lornelor.parallelism.Specs.call;
import static lornelor.parallelism.Specs.callProcess;
import static lornelor.parallelism.Specs.interleave;
import static lornelor.parallelism.Specs.parallel;
import static lornelor.parallelism.Specs.printedBy;
import static lornelor.parallelism.Specs.prefix;
import static lornelor.parallelism.Specs.processPara;
import static lornelor.parallelism.Specs.spec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.sourceforge.czt.circus.ast.ChannelDecl;
import net.sourceforge.czt.circus.ast.ChannelPara;
import net.sourceforge.czt.circus.ast.InterleaveProcess;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

class ParallelismVisitorTest {

	static String declared(Spec spec) {
		// The channel paragraph is the first paragraph of the first section, as Specs.spec builds
		// it. The names of its first declaration are joined with commas.
		ChannelPara channels = (ChannelPara) ((ZParaList) ((ZSect) spec.getSect().get(0)).getParaList()).get(0);
		ChannelDecl decl = (ChannelDecl) channels.getZDeclList().get(0);
		return decl.getZChannelNameList().stream().map(Object::toString).collect(Collectors.joining(", "));
	}

	static String main(ProcessPara para) {
		return ParallelismPrinter.actionText(para.getCircusBasicProcess().getMainAction());
	}

	@Test
	void renamesAChannelOfferedInTwoFriendshipSets() {
		ProcessPara p = processPara("P", basic(interleave(prefix("c"), prefix("c"))));
		Spec spec = spec(p);
		ParallelismVisitor visitor = new ParallelismVisitor();
		// Two interleaved c prefixes call for renaming before the update runs.
		assertTrue(visitor.needsParallelismRenamingMethod(p.getCircusProcess(), spec));

		String printed = printedBy(() -> visitor.updateSpec(spec));
		// parallelismBeingUsed is set once renaming has happened.
		assertTrue(visitor.parallelismBeingUsed);
		String renamed = main(p);
		assertTrue(renamed.equals("(c0 -> Skip ||| c1 -> Skip)") || renamed.equals("(c1 -> Skip ||| c0 -> Skip)"), renamed);
		assertEquals("c, c0, c1", declared(spec));
		// prochid for P maps each copy back to c.
		assertEquals(Map.of("c0", "c", "c1", "c"), visitor.prochid.get("P").getMap());
		// The first printed block is the original main action. The second shows the renamed action
		// together with PreviousMA.
		assertEquals("process P\n\t$$mainAction = (c -> Skip ||| c -> Skip)\n" + "process P\n\t$$mainAction = "
				+ renamed + "\n\tPreviousMA = (c -> Skip ||| c -> Skip)\n", printed);
	}

	@Test
	void synchronisedBranchesShareAFriendshipSet() {
		ProcessPara p = processPara("P", basic(parallel(prefix("c"), "c", prefix("c"))));
		Spec spec = spec(p);
		ParallelismVisitor visitor = new ParallelismVisitor();
		printedBy(() -> visitor.updateSpec(spec));
		// Branches synchronised on c need no renaming, so the flag stays false and only c is
		// declared.
		assertFalse(visitor.parallelismBeingUsed);
		assertEquals("(c -> Skip [| {| c |} |] c -> Skip)", main(p));
		assertEquals("c", declared(spec));

		// In c [| c |] (c ||| c), the interleaved right side needs two copies. The left side,
		// synchronised with both, becomes a choice between c0 and c1.
		ProcessPara q = processPara("P", basic(parallel(prefix("c"), "c", interleave(prefix("c"), prefix("c")))));
		Spec spec2 = spec(q);
		printedBy(() -> new ParallelismVisitor().updateSpec(spec2));
		String renamed = main(q);
		assertTrue(renamed.startsWith("((c0 -> Skip [] c1 -> Skip) [| {| c |} |] "), renamed);
		assertTrue(renamed.endsWith("(c0 -> Skip ||| c1 -> Skip))") || renamed.endsWith("(c1 -> Skip ||| c0 -> Skip))"), renamed);
		assertEquals("c, c0, c1", declared(spec2));
	}

	@Test
	void aProcessOfCallsBecomesABasicProcessAndTheCalledStay() {
		ProcessPara q = processPara("Q", basic(prefix("c")));
		ProcessPara r = processPara("R", basic(prefix("c")));
		InterleaveProcess both = Specs.f.createInterleaveProcess();
		both.setLeftProcess(callProcess("Q"));
		both.setRightProcess(callProcess("R"));
		// P interleaves calls of Q and R, each of which is c -> Skip.
		ProcessPara p = processPara("P", both);
		Spec spec = spec(q, r, p);
		printedBy(() -> new ParallelismVisitor().updateSpec(spec));
		String renamed = main(p);
		assertTrue(renamed.equals("(c0 -> Skip ||| c1 -> Skip)") || renamed.equals("(c1 -> Skip ||| c0 -> Skip)"), renamed);
		assertEquals("c, c0, c1", declared(spec));
		// P becomes a basic process with its copies renamed, while the called processes Q and R
		// keep c.
		assertEquals("c -> Skip", main(q));
		assertEquals("c -> Skip", main(r));
	}

	@Test
	void aCallInABranchIsRenamedWithItsBranchAndTheCopiesAreDeclared() {
		ProcessPara p = processPara("P", basic(interleave(call("A"), prefix("c")), actionPara("A", prefix("c", "h"))));
		Spec spec = spec(p);
		ChannelDecl decl = (ChannelDecl) ((ChannelPara) ((ZParaList) ((ZSect) spec.getSect().get(0)).getParaList())
				.get(0)).getZDeclList().get(0);
		// Adding h to the declaration shows that the copies go after every channel already
		// declared: c, h, c0, c1.
		decl.getZChannelNameList().add(Specs.f.createZName("h"));
		printedBy(() -> new ParallelismVisitor().updateSpec(spec));
		String renamed = main(p);
		// The call of A is replaced by A's body inside its branch. Only its c is renamed, and h,
		// offered in one branch only, stays.
		assertTrue(renamed.equals("((c0 -> Skip ; h -> Skip) ||| c1 -> Skip)")
				|| renamed.equals("((c1 -> Skip ; h -> Skip) ||| c0 -> Skip)"), renamed);
		assertEquals("c, h, c0, c1", declared(spec));

		PrefixingAction recursive = (PrefixingAction) prefix("c");
		recursive.setCircusAction(call("L"));
		// L is c then a call of L. The renamed prefix replaces L's first step in the branch, and
		// the call of L is kept instead of unfolded again.
		ProcessPara rec = processPara("Rec", basic(interleave(call("L"), prefix("c")), actionPara("L", recursive)));
		Spec spec2 = spec(rec);
		printedBy(() -> new ParallelismVisitor().updateSpec(spec2));
		renamed = main(rec);
		assertTrue(renamed.equals("((c0 -> Skip ; L) ||| c1 -> Skip)")
				|| renamed.equals("((c1 -> Skip ; L) ||| c0 -> Skip)"), renamed);
		assertEquals("c, c0, c1", declared(spec2));
	}
}
