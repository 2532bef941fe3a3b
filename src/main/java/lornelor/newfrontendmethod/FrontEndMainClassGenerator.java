/*
 * Generates Java source text for the main class of a translated program. For a process, it builds
 * statements that create the process and its Gui_ companion and run them in parallel, adding
 * multi-synchronisation controllers when they are needed. Channel declarations come from
 * channelCode, driven by per-channel environments. The useBarriers flag set at construction
 * chooses between two output shapes: with barriers, named process variables take their channels
 * directly; without them, JCSP Any2One channels and MultiSyncControl processes are emitted. Text
 * is built by string concatenation and by filling templates through Util.getCodeFromTemplate.
 */
package lornelor.newfrontendmethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lornelor.complementaryenvs.ChanDimEnv;
import lornelor.environment.ChanInfoEnv;
import lornelor.environment.ChanUseEnv;
import lornelor.environment.ProcChanEnv;
import lornelor.environment.ProcChanUseEnv;
import lornelor.exceptions.LorneLorException;
import lornelor.util.ProcInfo;
import lornelor.util.Util;
import lornelor.visitor.EnvLoadingVisitor;

import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.ParamProcess;
import net.sourceforge.czt.circus.ast.ProcessPara;

public class FrontEndMainClassGenerator
{
  /**
   * Supplies the per-channel environments (multi-sync, complex communication, dot field, external
   * choice, dimension) and the per-process parallel flag read in processCallCode.
   */
  EnvLoadingVisitor elv;
  /**
   * When true, no to_ or from_ JCSP channels are declared and no controllers are composed; the
   * constructor always overwrites this initial value.
   */
  boolean useBarriers = true;
  /**
   * Looked up by channel name in channelCode to choose the GCArray factory and the number of []
   * pairs.
   */
  ChanDimEnv updatedChanDimEnv;
	
  public FrontEndMainClassGenerator(EnvLoadingVisitor elv, boolean useBarriers, ChanDimEnv updatedChanDimEnv)
	{
		this.elv = elv;
		this.useBarriers = useBarriers;
		this.updatedChanDimEnv = updatedChanDimEnv;
	}
	
  /**
   * Yields a constructor expression; for example, name P and params "a, b" give new P(a, b).
   */
  private String cspProcessCallCode (String name, String paramsCode)
	{
    return "new " + name + "(" + paramsCode + ")";
	}
	
	/**
	 * Returns one "[]" pair for each dimension.
	 */
	public static String brackets (int dim)
	{
    // Zero or a negative dim gives the empty string; for example, 2 gives [][].
    String r = "";
    for (int i=0; i<dim; i++)
      r += "[]";
    return r;
	}
	
  /**
   * Returns declaration statements for one channel as seen by process procId: the optional JCSP
   * channels, then a ChannelInfo that maps each synchronising subprocess id to its index, then a
   * GeneralChannel made by the GCArray factory that matches the channel's dimension.
   */
  public String channelCode(String channelName, Integer procId,
			ProcChanUseEnv chanMSEnv)
	{
		String code = "";

    // These names must match the to_ and from_ names used by controllersManagerCallCode, which
    // wires MultiSyncControl to these variables.
    String toChannel = "to_" + channelName;
    String fromChannel = "from_" + channelName;
    
		String chanInfo = "chanInfo" + "_" + channelName;				

    // A multi-synchronised channel without barriers gets one from_ channel per participant, with
    // the array size taken from the environment's cardinality.
    if (chanMSEnv.isMultiSync() && !useBarriers)
			code += "org.jcsp.lang.Any2OneChannel[] " + fromChannel + 
			  " = org.jcsp.lang.Channel.any2oneArray (" + 
			  chanMSEnv.getCardinality () + ");" + "\n" + "\t\t";    
    
    if (!useBarriers)
      code += "org.jcsp.lang.Any2OneChannel " + toChannel +
      " = org.jcsp.lang.Channel.any2one ();" + "\n" + "\t\t";				
    
		// A process's position in this list becomes the index stored in ChannelInfo; for example,
		// ids [7, 3] emit put(new Integer(7), new Integer(0)) and put(new Integer(3), new
		// Integer(1)).
		List <Integer> ids = Util.resolveUndefinedChannels(chanMSEnv, true);

    code += "ChannelInfo" + " " + chanInfo + " = " + "new " + "ChannelInfo" + "();" + "\n" + "\t\t";				
    for (int i=0; i<ids.size(); i++)
    {
      Integer subProcId = ids.get(i);
      code += chanInfo + ".put" + "(" + "new Integer(" + subProcId + ")" + ", " + "new Integer(" + i + ")" + ");" + "/*" + i + "*/" + "\n" + "\t\t";
    }
    
		if (chanMSEnv.isMultiSync ())
		{
			code += "/*" + channelName + " é um canal multisincronizado!*/" + " " + "\n";
      
      // A negative dimension still names a factory, create0Array, while brackets gives no [] for
      // it; dimension 1 declares GeneralChannel [] ch = GCArray.create1Array(...).
      int dimChannel = updatedChanDimEnv.get(channelName);    
      code += "\t\tGeneralChannel " + brackets (dimChannel) + " " + channelName + 
              " = GCArray.create" + (dimChannel < 0 ? 0 : dimChannel) + "Array(";

      // Without barriers the factory also receives to_ and then from_, ahead of the ChannelInfo
      // and the process id.
      if (!useBarriers)
      {
        code += toChannel + ",";  
        code += fromChannel + ",";
      }      
      code += chanInfo + ",";
      code += "new Integer(" + procId + "));" + "\n";
		}
    else
    {
      // Only to_ is passed in this branch, since no from_ array is declared for a channel that is
      // not multi-synchronised.
      code += "/*" + channelName + " NÃO é um canal multisincronizado! */" + " " + "\n";

      int dimChannel = updatedChanDimEnv.get(channelName);    
      code += "\t\tGeneralChannel " + brackets(dimChannel) + " " + channelName + " = /*1*/" +
              "GCArray.create" + (dimChannel < 0 ? 0 : dimChannel) + "Array(";
      if (!useBarriers)
      {
        code += toChannel + ",";  
      }
      code += chanInfo + "," + "new Integer(" + procId + "));" + "\n" + "\t";                        
    }

		return code;
	}

	
  /**
   * Builds the call that starts the MultiSyncControl controllers and puts it into the
   * ControllersManagerCallCode template under msControlCall. When noMultiSync is 1, a single
   * controller is built from the output ends of the from_ array and the input end of to_.
   * Otherwise each multi-synchronised channel gets its own controller, and these are composed in
   * parallel.
   */
  private String controllersManagerCallCode (ChanInfoEnv chanInfoEnv) throws LorneLorException
	{
    String call;
    
		if (chanInfoEnv.noMultiSync () == 1)
		{
      Iterator <String> it = chanInfoEnv.iteratorKeys ();

      String channelName = "";
			// The loop leaves channelName on the first multi-synchronised key it meets.
			while (it.hasNext ())
			{
        channelName = it.next ();
        ProcChanUseEnv syncEnv = chanInfoEnv.get(channelName);
				if(syncEnv.isMultiSync())
				  break;
			}	
      
      call = "new MultiSyncControl(Channel.getOutputArray (from_" + channelName + "), to_" + channelName + ".in())";
		}
		else
		{
  		List <String> listProcessCode = new ArrayList <String> ();
      Iterator <String> it = chanInfoEnv.iteratorKeys ();
			while (it.hasNext ())
			{
        String channelName = it.next ();
        ProcChanUseEnv syncEnv = chanInfoEnv.get(channelName);
        if (syncEnv.isMultiSync ())
				{
  		    String processCode = "new MultiSyncControl (from_" + channelName + ", to_" + channelName + ")";
          listProcessCode.add (processCode);
				}
			}

    	// With run false, the parallel expression is returned without being started.
    	call = parallelCallRunCode (listProcessCode, false);
		}

    HashMap <String, String> hashMap = new HashMap <String, String> ();
    hashMap.put ("msControlCall", call);
    
    String code = Util.getCodeFromTemplate ("templates\\ControllersManagerCallCode.vm", hashMap);
    
    return code;
	}

  /**
   * Joins the process expressions with ", " and fills the ParallelCallCode template with them; an
   * empty list fills it with the empty string. With run true, ".run();" is appended so the
   * generated composition executes.
   */
  private String parallelCallRunCode (final List <String> processes, boolean run) throws LorneLorException
	{
    String listProcessesCode = "";
    String comma = "";
    for (int i=0; i<processes.size (); i++)
    {
      listProcessesCode += comma + processes.get (i);
      comma = ", ";
    }

    HashMap <String, String> hashMap = new HashMap <String, String> ();
    hashMap.put ("listProcessesCode", listProcessesCode);
    
    String code = Util.getCodeFromTemplate ("templates\\ParallelCallCode.vm", hashMap);    

    if (run)
      code += ".run();";
    
    return code;  
	}

	
	/**
	 * Composes the process and its Gui companion in parallel, for example new P(a) and new
	 * Gui_P("P", a), and wraps the result in the ProcessManagerCallCode template under proc.
	 */
	private String processManagerCallCode (String processName, String params, String processNameGui, String paramsGui) throws LorneLorException
	{
		List <String>listProcessesCode = new ArrayList <String> ();
		
		listProcessesCode.add (cspProcessCallCode (processName, params));
		listProcessesCode.add (cspProcessCallCode (processNameGui, paramsGui));
        
    String parallelismCode = parallelCallRunCode (listProcessesCode, false);

    HashMap <String, String> hashMap = new HashMap <String, String> ();
    hashMap.put ("proc", parallelismCode);
    
    String code = Util.getCodeFromTemplate ("templates\\ProcessManagerCallCode.vm", hashMap);
		
		return code;
	}
	
  /**
   * Returns false when any of the multi-sync, complex-communication, dot-field or external-choice
   * environments flags the channel. Only channels with none of these flags count as simple, and
   * processCallCode passes them as they are instead of wrapping them in GPSE.getProcessSyncEnds.
   */
  public boolean isTranslatedAsSimpleSynchronized(String chanName)
	{
    if ((elv.getChanMultiSyncEnv().get(chanName)) || (elv.getChanComplexCommEnv().get(chanName)) || 
        (elv.getChanDotFieldEnv().get(chanName)) || elv.getChanExtChoiceEnv().get(chanName) ||
      ((elv.getChanDimEnv().get(chanName) < 0) && (elv.getChanMultiSyncEnv().get(chanName))))
      return false;
	  else
	    return true;
	}
	
	private String getNameGui (String processName)
	{
    return "Gui_" + processName;
	}
	
  /**
   * Lists the process's channel names, comma-separated, in the environment's key order; for
   * example, keys a, h, b with h hidden give "a, b".
   */
  private String paramPassageCode (final ProcessPara processParaMain)
	{
    String code = "";
    
    ChanInfoEnv channelMSEnv = Util.getChannelMSEnvAnn(processParaMain);

    ProcChanEnv procChanEnv = Util.getProcChanEnvAnn(processParaMain);
    ChanUseEnv chanUseEnvHid = procChanEnv.getChanUseEnvHid();
    String comma = "";
    Iterator <String> it = channelMSEnv.iteratorKeys ();
		while (it.hasNext ())
		{
      String channelName = it.next ();
      // hidden channels are not passed as parameters
      if (chanUseEnvHid.containsKey(channelName))
        continue;
      code = code + comma + channelName;
      
      comma = ", ";
		}

    return code;
	}

  private String paramList (final List <String> codeForActuals)
	{
    String code = "";
    String comma = "";
    for (int i = 0; i < codeForActuals.size (); i++)
    {
      code = code + comma + codeForActuals.get (i);
      comma = ", ";
    }
    
    return code;
	}
  
  /**
   * Joins the channel arguments with the actual-parameter code, which is present only for a
   * ParamProcess. The comma goes in only when both parts are non-empty, so "a, b" and "3" give "a,
   * b, 3", while no channels give just "3".
   */
  private String paramsCode (ProcInfo processInfo)
	{
    String code = "";

    CircusProcess circusProcess = processInfo.getProcessPara ().getCircusProcess ();
    
    String procParamCode = "";
    if (circusProcess instanceof ParamProcess)
      procParamCode = paramList (processInfo.getCodeForActuals ());

    String chanParamCode = paramPassageCode (processInfo.getProcessPara ());
    
    if (chanParamCode.equals ("") || procParamCode.equals (""))
      code = chanParamCode + procParamCode;
    else
      code = chanParamCode + ", " + procParamCode;

    return code;
	}

	
	/**
	 * Generates statements that run the process and its Gui_ companion in parallel. A single pass
	 * over the channel environment builds the Gui argument list used without barriers, along with
	 * the barrier-mode argument lists and variable names. Afterwards, either the p_ variables or
	 * the constructor and controller expressions are placed in a parallel composition that is run.
	 */
	public String processCallCode (final ProcInfo processInfo) throws LorneLorException
    {
		String code = "";

		String processName = processInfo.getProcessName ();
		CircusProcess circusProcess = processInfo.getProcessPara ().getCircusProcess ();
    
		ChanInfoEnv chanInfoEnv = Util.getChannelMSEnvAnn(processInfo.getProcessPara ());
		Integer procId = Util.getIdCircusProcessAnn(circusProcess).getId();
		ProcessPara processPara = processInfo.getProcessPara();
		ProcChanEnv procChanEnv = Util.getProcChanEnvAnn(processPara); 
    ChanUseEnv chanUseEnvHid = procChanEnv.getChanUseEnvHid();

    String params = paramsCode (processInfo);
		String processNameGui = getNameGui (processName);
		
    List <String> listProcessesCode = new ArrayList <String> ();
    
		String paramsGui = "";
    String comma = ", ";
    Iterator <String> it = chanInfoEnv.iteratorKeys ();
    
    String params4Par = "";
    
    // Barrier-mode variable names grow by one channel per key; for example, channels a and b give
    // p_a_b_ and p_gui_a_b_.
    String p_name = "p_";
    String p_gui_name = "p_gui_";

    String list_of_gpse_p_channels = "";
    String list_of_gpse_gui_channels = "";
    
    // Counts the keys visited so far, starting at 1, to decide whether a separator follows in the
    // process's argument list.
    int counter_gpse_channels = 1;
    
		while (it.hasNext ())
		{
			String channelName = it.next ();
      ProcChanUseEnv chanMSEnv = chanInfoEnv.get (channelName);
      
      // Only channels that are neither synchronised nor hidden reach the Gui's arguments. Each
      // entry starts with a comma because the quoted process name is prepended after the loop.
      if ((!chanMSEnv.isSync ()) && !chanUseEnvHid.containsKey(channelName))
      {
        if (isTranslatedAsSimpleSynchronized (channelName))
          paramsGui += comma + "/*V*/" + channelName + "/*new "  + "GeneralChannel"  + "(" + channelName + ", " + "new Integer(-1))*/";
        else
 	 				paramsGui += comma + "/*V*/ GPSE.getProcessSyncEnds (new Integer (-1), " + channelName + ")" + "/*new "  + "GeneralChannel"  + "(" + channelName + ", " + "new Integer(-1))*/";
      
			}
      
			if (useBarriers)
      {
        p_name += channelName + "_";
        p_gui_name += channelName + "_"; 
        
        if (!chanMSEnv.isSync ())
        {
          list_of_gpse_gui_channels += ", ";
          // For a process flagged by the parallel-process environment, every channel is passed
          // plain. Otherwise non-simple channels are wrapped by GPSE.getProcessSyncEnds, with
          // procId for the process and -1 for the Gui.
          if (!elv.getEnvLoadingParProcessEnv().get(processName))
          {
            if (!isTranslatedAsSimpleSynchronized (channelName))
            {
              list_of_gpse_p_channels += "GPSE.getProcessSyncEnds (new Integer (" + procId + "), " + channelName + ")";
              list_of_gpse_gui_channels += "GPSE.getProcessSyncEnds (new Integer (-1), " + channelName + ")";
            }
            else
            {
              list_of_gpse_p_channels += channelName;              
              list_of_gpse_gui_channels += channelName;              
            }
          }
          else
          {
            list_of_gpse_p_channels += channelName;
            list_of_gpse_gui_channels += channelName;              
          }
        }
        else
          list_of_gpse_p_channels += channelName;
        
				// The process's separator is omitted only after the last key, counted against the
				// size of the whole environment; the Gui's list puts one before each of its channels.
				if (counter_gpse_channels < chanInfoEnv.size ())
        {
          list_of_gpse_p_channels += ", ";
        }
        counter_gpse_channels++;
      }
		}

		if (useBarriers)
    {
      listProcessesCode.add(p_name);
      listProcessesCode.add(p_gui_name);
      // For example, process P with channel a gives P p_a_ = new P(a); the Gui line puts the
      // quoted name first, so its list, which begins with ", ", follows directly: new Gui_P("P",
      // a).
      params4Par += processName + " " + p_name + " = " + "new " + processName + "(" + list_of_gpse_p_channels + ");" + "\n";
      params4Par += "\t\t" + getNameGui (processName) + " " + p_gui_name + " = " + "new " + getNameGui (processName) + "(" + "\"" + processName + "\"" + list_of_gpse_gui_channels + ");" + "\n";
    }
		paramsGui = "\"" + processName + "\"" + paramsGui;

    String parCodeLeft, parCodeRight;
		// With no multi-synchronised channel, the process and its Gui are composed directly;
		// otherwise the process-manager and controllers-manager calls take their place.
		if (chanInfoEnv.noMultiSync() == 0)
    {
			parCodeLeft = cspProcessCallCode (processName, params);
      parCodeRight = cspProcessCallCode (processNameGui, paramsGui);
      System.out.println();
    }
    else
    {
      parCodeLeft = processManagerCallCode (processName, params, processNameGui, paramsGui);
      parCodeRight = controllersManagerCallCode (chanInfoEnv);
    }

    // In barrier mode these expressions are built but not added, so only the p_ and p_gui_
    // variables run.
    if (!useBarriers)
    {
      listProcessesCode.add(parCodeLeft);
      listProcessesCode.add(parCodeRight);
    }

    // The declarations come first so that the variables exist before the parallel composition that
    // runs them.
    code = code + params4Par;    
    code = code + parallelCallRunCode (listProcessesCode, true);
    return code;
	}
}
