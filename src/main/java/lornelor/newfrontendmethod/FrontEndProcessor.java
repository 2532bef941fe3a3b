/*
 * Collects, as a FrontEndMap, the channel names that a Circus process or action communicates on,
 * by walking its syntax tree recursively. Binary nodes combine the maps of both sides, using
 * mergeParallel for parallel nodes and mergeNormal for every other binary node. Process calls and
 * action calls are replaced by their content, unary nodes pass through to their child, and a basic
 * process is walked through its main action. Any other node gives an empty map.
 */
package lornelor.newfrontendmethod;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import lornelor.parallelism.CallUtil;
import lornelor.parallelism.Consumer;
import lornelor.parallelism.ParallelismProcessUtil;
import lornelor.parallelism.ParallelismTestBuilders;

import net.sourceforge.czt.circus.ast.Action1;
import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.ParAction;
import net.sourceforge.czt.circus.ast.ParProcess;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.Process1;
import net.sourceforge.czt.circus.ast.Process2;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Spec;

public class FrontEndProcessor
{
	HashMap <String, FrontEndMap> map = new LinkedHashMap <String, FrontEndMap> ();
  
	/**
	 * Process side of the walk; spec is passed down unchanged so that each CallProcess can be
	 * resolved to its content.
	 */
	public static FrontEndMap mountFrontEndMap(final CircusProcess process, final Spec spec)
	{
		if (process instanceof ParProcess)
		{
			CircusProcess left = ((ParProcess) process).getLeftProcess();
			CircusProcess right = ((ParProcess) process).getRightProcess();

			FrontEndMap femleft = mountFrontEndMap(left, spec);
			FrontEndMap femright = mountFrontEndMap(right, spec);

			FrontEndMap femparallel = FrontEndMap.mergeParallel(femleft, femright);
			
			return femparallel;
		}
		else if (((process instanceof Process2)) && !(process instanceof ParProcess))
		{
			// Every binary process that is not parallel is merged with mergeNormal, the left map
			// first.
			CircusProcess left = ((Process2) process).getLeftProcess();
			CircusProcess right = ((Process2) process).getRightProcess();

			FrontEndMap femleft = mountFrontEndMap(left, spec);
			FrontEndMap femright = mountFrontEndMap(right, spec);

			FrontEndMap femnormal = FrontEndMap.mergeNormal(femleft, femright);
			
			return femnormal;
		}
		else if (process instanceof CallProcess)
		{
			// The call is replaced by the content returned by ParallelismProcessUtil and walked in
			// its place.
			return mountFrontEndMap (ParallelismProcessUtil.getContentOfCallProcess ((CallProcess) process, spec), spec);
		}
		else if (process instanceof Process1)
		{
			return mountFrontEndMap(((Process1) process).getCircusProcess(), spec);
		}
		else if (process instanceof BasicProcess)
		{
			BasicProcess basicProcess = (BasicProcess) process;
			CircusAction mainAction = basicProcess.getMainAction ();
			// The basic process itself becomes the context in which action calls are resolved.
			return mountFrontEndMap(mainAction, process);
		}
		// Any other process kind gives an empty map.
		return new FrontEndMap ();
	}

  /**
   * Actions follow the same scheme. A prefix contributes its own channel name, and its
   * continuation is merged in as the second part of a sequence.
   */
  public static FrontEndMap mountFrontEndMap (CircusAction mainAction, CircusProcess process)
  {
    // The walk begins with an empty consumer, so no action is on the path yet.
    return mountFrontEndMap (mainAction, process, new Consumer (new Vector<String> ()));
  }

  /**
   * The consumer holds the actions already being followed on the current path; a call of one of
   * them adds nothing, so recursion ends.
   */
  private static FrontEndMap mountFrontEndMap (CircusAction mainAction, CircusProcess process, Consumer consumer)
  {
    if (mainAction instanceof ParAction)
    {
      CircusAction left = ((ParAction) mainAction).getLeftAction();
      CircusAction right = ((ParAction) mainAction).getRightAction();

      // Both sides are walked with the same consumer.
      FrontEndMap femleft = mountFrontEndMap(left, process, consumer);
      FrontEndMap femright = mountFrontEndMap(right, process, consumer);

      FrontEndMap femparallel = FrontEndMap.mergeParallel(femleft, femright);
      
      return femparallel;
    }
    else if (((mainAction instanceof Action2)) && !(mainAction instanceof ParAction))
    {
      CircusAction left = ((Action2) mainAction).getLeftAction();
      CircusAction right = ((Action2) mainAction).getRightAction();

      FrontEndMap femleft = mountFrontEndMap(left, process, consumer);
      FrontEndMap femright = mountFrontEndMap(right, process, consumer);

      FrontEndMap femnormal = FrontEndMap.mergeNormal(femleft, femright);
      
      return femnormal;
    }
    else if (mainAction instanceof PrefixingAction)
    {
      PrefixingAction prefixingAction = (PrefixingAction) mainAction;
      Communication c = prefixingAction.getCommunication();
      String channel = c.getChannelExpr().getName().toString();
      FrontEndMap fem = new FrontEndMap();
      fem.put(channel);
      // For example, a -> b followed by an action with no channels gives mergeNormal({a},
      // mergeNormal({b}, empty)).
      return FrontEndMap.mergeNormal(fem, mountFrontEndMap(prefixingAction.getCircusAction(), process, consumer));
    }
    else if (mainAction instanceof CallAction)
    {
      String name = ((CallAction) mainAction).getName ().toString ();
      // For example, in A = a -> A the inner call to A yields an empty map, so A's map holds only
      // a.
      if (consumer.contains (name))
        return new FrontEndMap ();
      // The called action's content is resolved against the process and walked with the name added
      // to the consumer.
      return mountFrontEndMap (CallUtil.getContentOfCallAction ((CallAction) mainAction, process), process,
        consumer.with (name));
    }
    else if (((mainAction instanceof Action1)) && !(mainAction instanceof PrefixingAction) && !(mainAction instanceof CallAction))
    {
      // Any other unary action is walked through to its single child.
      return mountFrontEndMap(((Action1) mainAction).getCircusAction(), process, consumer);
    }
    // Any other action kind gives an empty map.
    return new FrontEndMap();
  }

  
  /** 
   * 
   * @param args Command line arguments. All arguments are ignored.
   */
  public static void main (String [] args)
  {
    // Builds an internal choice and an external choice, puts them in parallel and prints their map.
    Factory f = new Factory ();
    
    // The external choice's rows hold distinct channels, while both rows of the internal choice
    // start with a; the two choices are then placed side by side in parallel.
    ExtChoiceAction eca = ParallelismTestBuilders.buildLargerExtChoiceAction (new String [][] {{"a", "b", "c"},
      {"d", "e", "f"}});
    IntChoiceAction ica = ParallelismTestBuilders.buildLargerIntChoiceAction (new String [][] {{"a", "b", "c"},
      {"a", "e", "f"}});
    ParallelAction pa = f.createParallelAction ();
    pa.setLeftAction (ica);
    pa.setRightAction (eca);
    // The printed text is the FrontEndMap's string form of the merged channels.
    System.out.println (mountFrontEndMap (pa, f.createBasicProcess ()));
  }

}
