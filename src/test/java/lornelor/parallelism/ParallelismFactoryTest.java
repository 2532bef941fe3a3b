/*
 * Checks that ParallelismFactory copies deeply. An action tree copied by createCircusAction and a
 * process tree copied by createCircusProcess print the same as the originals. The sampled nodes in
 * each copy are new objects that keep the same channel sets and call names.
 */
package lornelor.parallelism;

import static lornelor.parallelism.Specs.callProcess;
import static lornelor.parallelism.Specs.interleave;
import static lornelor.parallelism.Specs.parallel;
import static lornelor.parallelism.Specs.prefix;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.HideProcess;
import net.sourceforge.czt.circus.ast.ParallelProcess;
import net.sourceforge.czt.circus.ast.PrefixingAction;

class ParallelismFactoryTest {

	@Test
	void copiesGiveNewTreesOfTheSameShape() {
		ParallelismFactory pf = new ParallelismFactory();
		// The tree is (a then b, or c) synchronised on c with (c interleaved with the internal
		// choice of d and c).
		CircusAction action = parallel(ParallelismTestBuilders.buildLargerExtChoiceAction(new String[][] {{"a", "b"}, {"c"}}),
				"c", interleave(prefix("c"), ParallelismTestBuilders.buildLargerIntChoiceAction(new String[][] {{"d"}, {"c"}})));
		CircusAction copy = pf.createCircusAction(action);
		assertEquals(ParallelismPrinter.actionText(action), ParallelismPrinter.actionText(copy));
		// The left of the parallel is the external choice, and its right branch is the prefix c.
		PrefixingAction prefix = (PrefixingAction) ((Action2) ((Action2) action).getLeftAction()).getRightAction();
		PrefixingAction copied = (PrefixingAction) ((Action2) ((Action2) copy).getLeftAction()).getRightAction();
		assertNotSame(prefix, copied);
		// The communication inside the prefix is copied too, not shared with the original.
		assertNotSame(prefix.getCommunication(), copied.getCommunication());

		// The process is (call of Q, hiding d) in parallel on c with a call of R.
		ParallelProcess process = Specs.f.createParallelProcess();
		HideProcess hidden = Specs.f.createHideProcess();
		hidden.setCircusProcess(callProcess("Q"));
		hidden.setChannelSet(Specs.channelSet("d"));
		process.setLeftProcess(hidden);
		process.setRightProcess(callProcess("R"));
		process.setChannelSet(Specs.channelSet("c"));
		ParallelProcess processCopy = (ParallelProcess) pf.createCircusProcess(process);
		// The copied parallel keeps channel set c, and the copied hiding keeps d.
		assertEquals("[c]", ParallelismUtil.channelNames(processCopy.getChannelSet()).toString());
		HideProcess hiddenCopy = (HideProcess) processCopy.getLeftProcess();
		assertNotSame(hidden, hiddenCopy);
		assertEquals("[d]", ParallelismUtil.channelNames(hiddenCopy.getChannelSet()).toString());
		assertEquals("Q", ((CallProcess) hiddenCopy.getCircusProcess()).getCallExpr().getName().toString());
		assertEquals("R", ((CallProcess) processCopy.getRightProcess()).getCallExpr().getName().toString());
	}
}
