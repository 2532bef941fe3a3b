/*
 * Tests how Util.resolveUndefinedChannels rewrites the Undefined entries of a channel-use map, and
 * that getCodeFromTemplate raises a LorneLorException for a template it cannot load.
 */
package lornelor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import lornelor.environment.ProcChanUseEnv;
import lornelor.exceptions.LorneLorException;

class UtilTest {

	/**
	 * Keys the uses from 7 downward in argument order, so users(a, b, c) maps 7 to a, 6 to b and 5
	 * to c.
	 */
	static ProcChanUseEnv users(ChanUse... uses) {
		ProcChanUseEnv env = new ProcChanUseEnv();
		for (int i = 0; i < uses.length; i++)
			env.put(7 - i, uses[i]);
		return env;
	}

	@Test
	void undefinedUsesBecomeOneOutputAndTheRestInputs() {
		// With no Output present and the flag true, key 7 is expected to become Output and key 5
		// Input, while the Input at 6 stays.
		ProcChanUseEnv env = users(ChanUse.Undefined, ChanUse.Input, ChanUse.Undefined);
		assertEquals(List.of(7, 6, 5), Util.resolveUndefinedChannels(env, true));
		assertEquals(Map.of(7, ChanUse.Output, 6, ChanUse.Input, 5, ChanUse.Input), env);

		// An Output already present turns the Undefined at 7 into Input.
		env = users(ChanUse.Undefined, ChanUse.Output);
		Util.resolveUndefinedChannels(env, true);
		assertEquals(Map.of(7, ChanUse.Input, 6, ChanUse.Output), env);

		env = users(ChanUse.Undefined);
		Util.resolveUndefinedChannels(env, false);
		assertEquals(Map.of(7, ChanUse.Undefined), env);
	}

	@Test
	void aTemplateThatCannotBeHadIsALorneLorException() {
		assertThrows(LorneLorException.class, () -> Util.getCodeFromTemplate("templates\\Missing.vm", new HashMap<String, String>()));
	}
}
