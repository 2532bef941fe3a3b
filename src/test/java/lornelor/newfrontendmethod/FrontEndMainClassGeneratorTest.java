/*
 * Exercises the front end's main class generator through processCallCode, channelCode and
 * isTranslatedAsSimpleSynchronized. The helpers fill stores that belong to each test instance: the
 * loading environments in elv, a separate dimension map, and one ChanInfoEnv. process then
 * attaches that ChanInfoEnv to the process paragraph, so channels are added before the process is
 * built and before any code is asked for. The expected texts show two forms. With barriers, the
 * process and its Gui are held in variables named from their channels. Without barriers, the
 * constructors appear inline inside the Parallel.
 */
package lornelor.newfrontendmethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import lornelor.complementaryenvs.ChanDimEnv;
import lornelor.environment.ChanInfoEnv;
import lornelor.environment.ProcChanEnv;
import lornelor.environment.ProcChanUseEnv;
import lornelor.exceptions.runtime.NoChannelMSEnvAnnotationException;
import lornelor.util.ChanUse;
import lornelor.util.IdCircusProcessAnn;
import lornelor.util.ProcInfo;
import lornelor.visitor.EnvLoadingVisitor;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.util.Factory;

class FrontEndMainClassGeneratorTest {

	private final Factory factory = new Factory();
	/**
	 * Each generator made here gets this object, and its getters return the live maps, so the puts
	 * in channel and process reach the generator.
	 */
	private final EnvLoadingVisitor elv = new EnvLoadingVisitor();
	/**
	 * Passed to the generator's constructor and kept in step with the dimension env inside elv.
	 */
	private final ChanDimEnv dims = new ChanDimEnv();
	/**
	 * A single env holds every channel of a test. JUnit creates a new instance per test by
	 * default, so channels from one test do not carry into another.
	 */
	private final ChanInfoEnv chanInfoEnv = new ChanInfoEnv();

	/** Adds a channel with its users (id, use, id, use, ...), every flag false and dimension 0. */
	private ProcChanUseEnv channel(String name, Object... users) {
		ProcChanUseEnv env = new ProcChanUseEnv();
		// users alternates a process id and a use, so an odd count would read past the end and
		// throw.
		for (int i = 0; i < users.length; i += 2)
			env.put((Integer) users[i], (ChanUse) users[i + 1]);
		chanInfoEnv.put(name, env);
		// All four flags set to false make the channel count as simple synchronized, as
		// onlyUnflaggedChannelsAreSimpleSynchronized checks.
		for (Map<String, Boolean> flags : List.of(elv.getChanMultiSyncEnv(), elv.getChanComplexCommEnv(),
				elv.getChanDotFieldEnv(), elv.getChanExtChoiceEnv()))
			flags.put(name, false);
		elv.getChanDimEnv().put(name, 0);
		dims.put(name, 0);
		return env;
	}

	private ProcInfo process(String name, int id, boolean parallel) {
		ProcessPara para = factory.createProcessPara();
		para.setName(factory.createZName(name));
		BasicProcess process = factory.createBasicProcess();
		process.getAnns().add(new IdCircusProcessAnn(id));
		para.setCircusProcess(process);
		// The ChanInfoEnv travels as an annotation on the paragraph.
		// processWithoutChanInfoEnvIsRejected removes it to make the generator throw.
		para.getAnns().add(chanInfoEnv);
		para.getAnns().add(new ProcChanEnv());
		// This flag changes which channels the Gui is given, as
		// guiOfParallelProcessGetsOnlyTheChannelsItReceives shows.
		elv.getEnvLoadingParProcessEnv().put(name, parallel);
		return new ProcInfo(name, para, List.of());
	}

	private ProcInfo processP() {
		// In P, process 1 outputs on a and inputs on b.
		channel("a", 1, ChanUse.Output);
		channel("b", 1, ChanUse.Input);
		return process("P", 1, false);
	}

	private FrontEndMainClassGenerator generator(boolean useBarriers) {
		return new FrontEndMainClassGenerator(elv, useBarriers, dims);
	}

	@Test
	void processCallWithBarriersDeclaresProcessAndGuiAndRunsThemInParallel() throws Exception {
		// With barriers, each variable name joins the channel names with underscores, as in p_a_b_
		// and p_gui_a_b_. The Gui also takes the process name as a string.
		assertEquals("P p_a_b_ = new P(a, b);\n"
				+ "\t\tGui_P p_gui_a_b_ = new Gui_P(\"P\", a, b);\n"
				+ "new Parallel (new CSProcess [] {p_a_b_, p_gui_a_b_}).run();",
				generator(true).processCallCode(processP()));
	}

	@Test
	void processCallWithoutBarriersRunsTheCallsInline() throws Exception {
		String code = generator(false).processCallCode(processP());
		assertTrue(code.startsWith("new Parallel (new CSProcess [] {new P(a, b), new Gui_P(\"P\", "), code);
		assertTrue(code.endsWith(")}).run();"), code);
		// No p_ variables appear when barriers are off.
		assertFalse(code.contains("p_"), code);
	}

	@Test
	void guiOfParallelProcessGetsOnlyTheChannelsItReceives() throws Exception {
		// c has an output user and an input user, while d has only an output user. Q is given both
		// channels, but its Gui is given only d.
		channel("c", 2, ChanUse.Output, 3, ChanUse.Input);
		channel("d", 2, ChanUse.Output);
		String code = generator(true).processCallCode(process("Q", 1, true));
		assertTrue(code.contains("Q p_c_d_ = new Q(c, d);"), code);
		assertTrue(code.contains("Gui_Q p_gui_c_d_ = new Gui_Q(\"Q\", d);"), code);
	}

	@Test
	void multiSyncChannelWithoutBarriersStartsTheControllers() throws Exception {
		// Although every flag of m is false, its three users (one output, two inputs) add a
		// MultiSyncControl built from from_m and to_m. Without barriers, that controller and the
		// process pair each run inside a ProcessManager.
		channel("m", 1, ChanUse.Output, 2, ChanUse.Input, 3, ChanUse.Input);
		assertEquals("new Parallel (new CSProcess [] {"
				+ "new ProcessManager (new Parallel (new CSProcess [] {new P(m), new Gui_P(\"P\")})), "
				+ "new ProcessManager (new MultiSyncControl(Channel.getOutputArray (from_m), to_m.in()))"
				+ "}).run();", generator(false).processCallCode(process("P", 1, false)));
	}

	@Test
	void channelCodeIsARunOfStatements() {
		ProcChanUseEnv a = channel("a", 1, ChanUse.Output);
		for (boolean useBarriers : new boolean[] { true, false }) {
			String code = generator(useBarriers).channelCode("a", 1, a);
			// The lazy pattern strips block comments that fit on one line. Every remaining
			// nonblank line must then end with a semicolon.
			for (String line : code.replaceAll("/\\*.*?\\*/", "").split("\n"))
				assertTrue(line.isBlank() || line.trim().endsWith(";"), code);
			// create0Array is called for dimension 0 and process 1 only when barriers are off.
			assertEquals(!useBarriers, code.contains("GCArray.create0Array(to_a,chanInfo_a,new Integer(1));"), code);
		}
	}

	@Test
	void onlyUnflaggedChannelsAreSimpleSynchronized() {
		channel("a", 1, ChanUse.Output);
		assertTrue(generator(true).isTranslatedAsSimpleSynchronized("a"));
		// Each flag on its own is enough to rule out simple synchronization. It is reset
		// afterwards, so only one flag is true at a time.
		for (HashMap<String, Boolean> flags : List.of(elv.getChanMultiSyncEnv(), elv.getChanComplexCommEnv(),
				elv.getChanDotFieldEnv(), elv.getChanExtChoiceEnv())) {
			flags.put("a", true);
			assertFalse(generator(true).isTranslatedAsSimpleSynchronized("a"));
			flags.put("a", false);
		}
	}

	@Test
	void processWithoutChanInfoEnvIsRejected() {
		ProcInfo p = processP();
		// Removing the annotation from the paragraph is enough for processCallCode to throw.
		p.getProcessPara().getAnns().remove(chanInfoEnv);
		assertThrows(NoChannelMSEnvAnnotationException.class, () -> generator(true).processCallCode(p));
	}
}
