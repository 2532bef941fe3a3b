package lornelor.newfrontendmethod;

import static lornelor.parallelism.Specs.actionPara;
import static lornelor.parallelism.Specs.basic;
import static lornelor.parallelism.Specs.call;
import static lornelor.parallelism.Specs.callProcess;
import static lornelor.parallelism.Specs.interleave;
import static lornelor.parallelism.Specs.parallel;
import static lornelor.parallelism.Specs.prefix;
import static lornelor.parallelism.Specs.processPara;
import static lornelor.parallelism.Specs.spec;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import lornelor.parallelism.ParallelismTestBuilders;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.z.ast.Spec;

class FrontEndProcessorTest {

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
		assertEquals(Map.of("a", 2), FrontEndProcessor.mountFrontEndMap(parallel(prefix("a"), "a", prefix("a")), basic(null)));
		CircusAction choice = ParallelismTestBuilders.buildLargerExtChoiceAction(new String[][] {{"a"}, {"a", "c"}});
		assertEquals(Map.of("a", 1, "c", 1), FrontEndProcessor.mountFrontEndMap(choice, basic(null)));
		assertEquals(Map.of("a", 1), FrontEndProcessor.mountFrontEndMap(prefix("a", "a"), basic(null)));
	}

	@Test
	void callsOfActionsAndOfProcessesAreFollowed() {
		BasicProcess callsAction = basic(call("A"), actionPara("A", chainBesideB()));
		assertEquals(Map.of("a", 1, "b", 2), FrontEndProcessor.mountFrontEndMap(callsAction, spec()));
		Spec spec = spec(processPara("Q", basic(chainBesideB())));
		assertEquals(Map.of("a", 1, "b", 2), FrontEndProcessor.mountFrontEndMap(callProcess("Q"), spec));
	}

	@Test
	void startRunsToItsEnd() {
		FrontEndProcessor.main(new String[0]);
	}
}
