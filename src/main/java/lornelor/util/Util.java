package lornelor.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

import lornelor.environment.ChanInfoEnv;
import lornelor.environment.ProcChanEnv;
import lornelor.environment.ProcChanUseEnv;
import lornelor.exceptions.LorneLorException;
import lornelor.exceptions.runtime.NoChannelMSEnvAnnotationException;
import lornelor.exceptions.runtime.NoIdCircusProcessAnnException;
import lornelor.exceptions.runtime.NoProcChanEnvAnnotationException;

import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.ProcessPara;

public class Util {

	/**
	 * Merges the Velocity template at path, found on the classpath, with values as its variables.
	 * The path may be written with backslashes, e.g. "templates\\ParallelCallCode.vm".
	 */
	public static String getCodeFromTemplate(String path, HashMap<String, String> values) throws LorneLorException {
		try {
			VelocityEngine engine = new VelocityEngine();
			engine.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
			engine.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
			engine.init();
			VelocityContext context = new VelocityContext();
			for (Map.Entry<String, String> value : values.entrySet())
				context.put(value.getKey(), value.getValue());
			StringWriter writer = new StringWriter();
			engine.getTemplate(path.replace('\\', '/')).merge(context, writer);
			return writer.toString();
		} catch (RuntimeException e) {
			throw new LorneLorException("Cannot use the template " + path, e);
		}
	}

	public static ChanInfoEnv getChannelMSEnvAnn(ProcessPara processPara) {
		ChanInfoEnv env = processPara.getAnn(ChanInfoEnv.class);
		if (env == null)
			throw new NoChannelMSEnvAnnotationException();
		return env;
	}

	public static ProcChanEnv getProcChanEnvAnn(ProcessPara processPara) {
		ProcChanEnv env = processPara.getAnn(ProcChanEnv.class);
		if (env == null)
			throw new NoProcChanEnvAnnotationException();
		return env;
	}

	public static IdCircusProcessAnn getIdCircusProcessAnn(CircusProcess process) {
		IdCircusProcessAnn ann = process.getAnn(IdCircusProcessAnn.class);
		if (ann == null)
			throw new NoIdCircusProcessAnnException();
		return ann;
	}

	/**
	 * Gives the ids of the processes that use the channel, in the order of env. With resolve, each
	 * Undefined use is fixed first: the first becomes Output when no process outputs on the channel
	 * yet, and every other becomes Input.
	 */
	public static List<Integer> resolveUndefinedChannels(ProcChanUseEnv env, boolean resolve) {
		if (resolve) {
			boolean hasOutput = env.containsValue(ChanUse.Output);
			for (Map.Entry<Integer, ChanUse> use : env.entrySet()) {
				if (use.getValue() == ChanUse.Undefined) {
					use.setValue(hasOutput ? ChanUse.Input : ChanUse.Output);
					hasOutput = true;
				}
			}
		}
		return new ArrayList<Integer>(env.keySet());
	}
}
