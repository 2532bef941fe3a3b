package lornelor.parallelism;

import java.util.function.Supplier;

import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.util.Factory;

/**
 * Builds actions to try the translator on.
 */
public class ParallelismTestBuilders {

	static Factory f = new Factory();

	/**
	 * A chain of prefixes on the channels that ends in Skip, e.g. a -> b -> c -> Skip.
	 */
	public static CircusAction buildPrefixChain(String... channels) {
		CircusAction action = f.createSkipAction();
		for (int i = channels.length - 1; i >= 0; i--) {
			PrefixingAction prefix = f.createPrefixingAction();
			prefix.setCommunication(f.createCommunication(f.createRefExpr(f.createZName(channels[i])),
					f.createCircusFieldList(), null, null, 0, false));
			prefix.setCircusAction(action);
			action = prefix;
		}
		return action;
	}

	/**
	 * One prefix chain per row, joined by external choice, nested to the left.
	 */
	public static ExtChoiceAction buildLargerExtChoiceAction(String[][] rows) {
		return join(rows, f::createExtChoiceAction);
	}

	/**
	 * One prefix chain per row, joined by internal choice, nested to the left.
	 */
	public static IntChoiceAction buildLargerIntChoiceAction(String[][] rows) {
		return join(rows, f::createIntChoiceAction);
	}

	private static <T extends Action2> T join(String[][] rows, Supplier<T> operator) {
		CircusAction left = buildPrefixChain(rows[0]);
		T joined = null;
		for (int i = 1; i < rows.length; i++) {
			joined = operator.get();
			joined.setLeftAction(left);
			joined.setRightAction(buildPrefixChain(rows[i]));
			left = joined;
		}
		return joined;
	}
}
