/*
 * Checks how mountFrontEndMap counts each channel's front ends in actions and processes, giving a
 * map from channel name to count. Parallel and interleaved branches add their counts. External
 * choice and a sequential prefix chain keep the larger count per channel. Calls to actions and
 * processes are followed into their bodies, but not a second time along one path.
 */
package lornelor.newfrontendmethod;

import static lornelor.parallelism.Specs.actionPara;
import static lornelor.parallelism.Specs.basic;
import static lornelor.parallelism.Specs.call;
import static lornelor.parallelism.Specs.callProcess;
import static lornelor.parallelism.Specs.interleave;
import static lornelor.parallelism.Specs.parallel;
import static lornelor.parallelism.Specs.prefix;
import static lornelor.parallelism.Specs.printedBy;
import static lornelor.parallelism.Specs.processPara;
import static lornelor.parallelism.Specs.spec;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import lornelor.parallelism.ParallelismTestBuilders;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.SeqAction;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Spec;

class FrontEndProcessorTest {

	/**
	 * a then b, interleaved with b: b appears once in each branch so it counts 2, and a counts 1.
	 */
	static CircusAction chainBesideB() {
		return interleave(prefix("a", "b"), prefix("b"));
	}

	@Test
	void mapsTheFrontEndsOfAProcess() {
		BasicProcess process = basic(chainBesideB());
		assertEquals(Map.of("a", 1, "b", 2), FrontEndProcessor.mountFrontEndMap(process, spec(processPara("P", process))));
	}

	@Test
	void parallelAddsWhileChoiceAndSequenceTakeTheLarger() {
		// Two a prefixes synchronised on a still add up to 2.
		assertEquals(Map.of("a", 2), FrontEndProcessor.mountFrontEndMap(parallel(prefix("a"), "a", prefix("a")), basic(null)));
		// In the choice between {a} and {a, c}, a is 1 in each branch, so the larger is 1, and c
		// is 1.
		CircusAction choice = ParallelismTestBuilders.buildLargerExtChoiceAction(new String[][] {{"a"}, {"a", "c"}});
		assertEquals(Map.of("a", 1, "c", 1), FrontEndProcessor.mountFrontEndMap(choice, basic(null)));
		// a then a in sequence counts 1, not 2.
		assertEquals(Map.of("a", 1), FrontEndProcessor.mountFrontEndMap(prefix("a", "a"), basic(null)));
	}

	@Test
	void callsOfActionsAndOfProcessesAreFollowed() {
		BasicProcess callsAction = basic(call("A"), actionPara("A", chainBesideB()));
		assertEquals(Map.of("a", 1, "b", 2), FrontEndProcessor.mountFrontEndMap(callsAction, spec()));
		Spec spec = spec(processPara("Q", basic(chainBesideB())));
		// A call of process Q is resolved through the spec into Q's main action.
		assertEquals(Map.of("a", 1, "b", 2), FrontEndProcessor.mountFrontEndMap(callProcess("Q"), spec));
	}

	@Test
	void aCallOfAnActionAlreadyFollowedAddsNothing() {
		// R is m then a call of S, and S is n then a call of R. The main action interleaves a call
		// of R with m. So m counts 2, once through R and once in the right branch, n counts 1, and
		// reaching R again from S adds nothing.
		PrefixingAction r = (PrefixingAction) prefix("m");
		r.setCircusAction(call("S"));
		SeqAction s = new Factory().createSeqAction();
		s.setLeftAction(prefix("n"));
		s.setRightAction(call("R"));
		BasicProcess process = basic(interleave(call("R"), prefix("m")), actionPara("R", r), actionPara("S", s));
		assertEquals(Map.of("m", 2, "n", 1), FrontEndProcessor.mountFrontEndMap(process, spec(processPara("P", process))));
		PrefixingAction a = (PrefixingAction) prefix("a");
		a.setCircusAction(call("A"));
		// A is a then a call of A. Following it once gives a count of 1 and no endless loop.
		BasicProcess loop = basic(call("A"), actionPara("A", a));
		assertEquals(Map.of("a", 1), FrontEndProcessor.mountFrontEndMap(loop, spec(processPara("P", loop))));
	}

	@Test
	void startPrintsTheMapItMakes() {
		// main with no arguments prints its own map, and the entries must appear in exactly this
		// order.
		assertEquals("{a=2, b=2, c=2, e=2, f=2, d=1}\n", printedBy(() -> FrontEndProcessor.main(new String[0])));
	}
}
