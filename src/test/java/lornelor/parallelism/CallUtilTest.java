/*
 * Tests CallUtil's call expansion and recursion helpers and ParallelismProcessUtil's flattening of
 * processes, comparing printed action text. expandAction is given a Consumer built from an empty
 * vector.
 */
package lornelor.parallelism;

import static lornelor.parallelism.ParallelismPrinter.actionText;
import static lornelor.parallelism.Specs.actionPara;
import static lornelor.parallelism.Specs.basic;
import static lornelor.parallelism.Specs.call;
import static lornelor.parallelism.Specs.callProcess;
import static lornelor.parallelism.Specs.interleave;
import static lornelor.parallelism.Specs.prefix;
import static lornelor.parallelism.Specs.processPara;
import static lornelor.parallelism.Specs.spec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.HideProcess;
import net.sourceforge.czt.circus.ast.MuAction;
import net.sourceforge.czt.circus.ast.ParallelProcess;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.z.ast.Spec;

class CallUtilTest {

	/**
	 * Replaces the continuation that prefix puts after the channel, which prints as Skip, with
	 * then.
	 */
	static PrefixingAction prefixThen(String channel, CircusAction then) {
		PrefixingAction prefix = (PrefixingAction) prefix(channel);
		prefix.setCircusAction(then);
		return prefix;
	}

	@Test
	void expansionFollowsCallsOncePerPathAndLeavesTheSpecAsItWas() {
		CircusAction main = interleave(call("A"), call("X"));
		// A is a then a call of B, and B is b then a call of A. X has no paragraph.
		BasicProcess process = basic(main, actionPara("A", prefixThen("a", call("B"))), actionPara("B", prefixThen("b", call("A"))));
		CircusAction expanded = CallUtil.expandAction(main, process, new Consumer(new Vector<String>()));
		// Expansion follows A into B and stops at the second A on that path. X stays a call.
		assertEquals("(a -> b -> A ||| X)", actionText(expanded));
		// The main action is left unchanged, so expansion builds a new tree.
		assertEquals("(A ||| X)", actionText(main));
		// Each prefix becomes a prefix to Skip, followed in sequence by what came after it.
		assertEquals("((a -> Skip ; (b -> Skip ; A)) ||| X)", actionText(CallUtil.seqVersionOfAction(expanded)));
	}

	@Test
	void aMuParagraphBecomesDirectlyRecursive() {
		MuAction mu = Specs.f.createMuAction();
		mu.setName(Specs.f.createZName("X"));
		// N holds mu X, whose body is a then (X interleaved with Y).
		mu.setCircusAction(prefixThen("a", interleave(call("X"), call("Y"))));
		ActionPara para = actionPara("N", mu);
		// The mu variable X becomes a call of the paragraph name N, and Y stays as it was.
		assertEquals("a -> (N ||| Y)", actionText(CallUtil.similarRecursiveActionPara(para, null).getCircusAction()));
		ActionPara plain = actionPara("M", prefix("a"));
		// A paragraph without mu comes back as the same object.
		assertSame(plain, CallUtil.similarRecursiveActionPara(plain, null));
	}

	@Test
	void aProcessOfOthersAmountsToTheMatchingActionsAndKeepsTheirParagraphs() {
		ParallelProcess parallel = Specs.f.createParallelProcess();
		parallel.setLeftProcess(callProcess("Q"));
		parallel.setRightProcess(basic(prefix("c", "d")));
		parallel.setChannelSet(Specs.channelSet("c"));
		HideProcess hidden = Specs.f.createHideProcess();
		hidden.setCircusProcess(parallel);
		hidden.setChannelSet(Specs.channelSet("c"));
		Spec spec = spec(processPara("Q", basic(call("A"), actionPara("A", prefix("c")))));
		// The call of Q is replaced by A's body, c -> Skip, and both the parallel and the hiding
		// keep the channel set c.
		assertEquals("((c -> Skip [| {| c |} |] (c -> Skip ; d -> Skip)) \\ {| c |})",
				actionText(ParallelismProcessUtil.resultingMainAction2(hidden, spec)));
		BasicProcess basic = ParallelismProcessUtil.transformToBasicProcess(hidden, spec);
		// Q's action paragraph A is carried over as the first paragraph of the new basic process.
		assertEquals("A", ((ActionPara) basic.getZParaList().get(0)).getName().toString());
		assertEquals(actionText(ParallelismProcessUtil.resultingMainAction2(hidden, spec)), actionText(basic.getMainAction()));
	}
}
