/*
 * Rewrites Circus processes whose main action uses a channel in more than one parallel or
 * interleaved branch, giving each such use its own indexed copy of the channel. updateSpec picks
 * the processes that need it, updateProcessPara rewrites their action paragraphs, and
 * updateChannelDecls then declares the indexed names. Each prefix and call is first tagged with an
 * integer branch index by addAnnsToActionBranches, and ultimateConstructFriendshipSets maps every
 * visible channel to its sets of branch indexes. updatedParAction rebuilds the action tree,
 * splitting a prefix whose channel has several friendship sets into an external choice over the
 * renamed copies. The branch counter and the hid table are instance state shared across these
 * calls, so their order matters.
 */
package lornelor.parallelism;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.sourceforge.czt.circus.ast.Action1;
import net.sourceforge.czt.circus.ast.Action2;
import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.ChannelDecl;
import net.sourceforge.czt.circus.ast.ChannelPara;
import net.sourceforge.czt.circus.ast.ChaosAction;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.GuardedAction;
import net.sourceforge.czt.circus.ast.HideAction;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.InterleaveAction;
import net.sourceforge.czt.circus.ast.MuAction;
import net.sourceforge.czt.circus.ast.ParAction;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.ast.SeqAction;
import net.sourceforge.czt.circus.ast.SkipAction;
import net.sourceforge.czt.circus.ast.StopAction;
import net.sourceforge.czt.circus.impl.ExtChoiceActionImpl;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.Expr;
import net.sourceforge.czt.z.ast.NarrSect;
import net.sourceforge.czt.z.ast.Para;
import net.sourceforge.czt.z.ast.ParaList;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.ZDeclList;
import net.sourceforge.czt.z.ast.ZNameList;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

public class ParallelismVisitor {

	// index annotated on the branches of parallel operators
	int counterHash = 0;

	/**
	 * Shared static factory, not read by any method shown here.
	 */
	static ParallelismFactory pf = new ParallelismFactory();

	// call2call maps a call to a different call
	static HashMap<String, String> call2call = new LinkedHashMap<String, String>();

	static HashMap<String, HashMap<String, FriendshipSets>> call2pfe = new HashMap<String, HashMap<String, FriendshipSets>>();

	/**
	 * Annotation string whose presence on a paragraph's action marks it as a complementary action,
	 * as checked by isComplementaryActionPara.
	 */
	static String complementaryActionAnn = "complementaryAction";

	/**
	 * Set by updateSpec as soon as one process needs renaming, and never reset afterwards.
	 */
	public boolean parallelismBeingUsed = false;

	/**
	 * Collects, for each base channel, the renamed channel names produced by updateChannelDecl;
	 * updateChannelDecls stores it under the process name and then starts a fresh one.
	 */
	public HiddenFromGUIInfo hid = new HiddenFromGUIInfo();
	/**
	 * Per-process store of the hid tables, keyed by process name.
	 */
	public ProcHiddenFromGUIEnv prochid = new ProcHiddenFromGUIEnv();

	/**
	 * Records the base channel together with every indexed copy, e.g. "c" with indexes {1, 2}
	 * stores "c" against the names "c1" and "c2".
	 */
	private void hiddenPut(String chan, Integer[] renamingIndexes) {
		String[] hidden = arrayOfChannels(chan, renamingIndexes);
		hid.put(chan, HiddenFromGUIInfo.toVector(hidden));
	}

	/**
	 * Compares the action's String annotation with complementaryActionAnn; equals on the constant
	 * means a missing annotation simply gives false.
	 */
	public static boolean isComplementaryActionPara(ActionPara para) {
		if (complementaryActionAnn.equals(para.getCircusAction().getAnn(String.class))) {
			return true;
		}
		return false;
	}

	/**
	 * Both substrings must occur, and the check is case sensitive, so a name containing only
	 * "mainAction" does not match.
	 */
	public static boolean isMainActionPara(ActionPara para) {
		if (para.getName().toString().contains("MainAction") && para.getName().toString().contains("$$")) {
			return true;
		}
		return false;
	}

	private static boolean containsChannel(String channel, Object[] str) {
		boolean aux = false;
		for (int i = 0; i < str.length; i++) {
			if (str[i] == channel) {
				aux = true;
			}
		}
		return aux;
	}

	/**
	 * Appends each index to the channel name, e.g. "c" with [1, 3] gives ["c1", "c3"].
	 */
	private static String[] arrayOfChannels(String chanName, Integer[] x) {
		String[] str = new String[x.length];
		for (int i = 0; i < str.length; i++) {
			str[i] = chanName + x[i];
		}
		return str;
	}

	private static Vector<String> vectorOfChannels(String chanName, Integer[] x) {
		Vector<String> str = new Vector<String>();
		for (int i = 0; i < x.length; i++) {
			str.addElement(chanName + x[i]);
		}
		return str;
	}

	/**
	 * Scans the whole array with equals and reports whether any entry matches str.
	 */
	public static boolean contains(String str, String[] strs) {
		boolean aux = false;
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].equals(str)) {
				aux = true;
			}
		}
		return aux;
	}

	/**
	 * Matches by the string form of each declared name, so the channel must be given exactly as
	 * toString prints it.
	 */
	private static boolean channelIsOnNameList(String channel, ZNameList channelList) {
		boolean aux = false;
		for (int i = 0; i < channelList.size(); i++) {
			if (channelList.get(i).toString().equals(channel)) {
				aux = true;
			}
		}
		return aux;
	}

	public static boolean channelIsOnChannelDecl(String channel, ChannelDecl channelDecl) {
		ZNameList nameList = channelDecl.getZChannelNameList();
		return channelIsOnNameList(channel, nameList);
	}

	/**
	 * True when some name in the declaration equals the value hid holds for the given channel,
	 * which lets a renamed copy be added only to the declaration where its base channel lives.
	 */
	private boolean hasMainChannelOnDecl(String channel, ChannelDecl cdecl) {
		boolean aux = false;
		ZNameList names = cdecl.getZChannelNameList();
		int size = names.size();
		for (int i = 0; i < size; i++) {
			String name = names.get(i).toString();
			if (name.equals(hid.get(channel))) {
				aux = true;
			}
		}
		return aux;
	}

	/**
	 * Adds indexed channel names to one declaration and, through hiddenPut, records them in hid.
	 * The k-th key is read positionally from keySet().toArray(), which relies on the map not
	 * changing during the loop.
	 */
	private ChannelDecl updateChannelDecl(HashMap<String, FriendshipSets> map, Factory f, Expr expr,
			ChannelDecl cdecl) {

		for (int k = 0; k < map.keySet().size(); k++) {
			// Number of friendship sets of the k-th channel; this is only the repeat count of the
			// inner loop.
			int iSize = (map.get(map.keySet().toArray()[k])).getFriendshipSets().size();

			// Renaming indexes for the current position k, as computed by
			// FriendshipSets.renamingIndexes.
			HashMap<String, Integer[]> mapstrint = FriendshipSets.renamingIndexes(map, k);
			// rename all channels which are on the main channel decl and do not already
			// exist
			for (int i = 0; i < iSize; i++) {
				// Every index used for this channel across its friendship sets; the Object array
				// is cast element by element into Integers.
				Integer[] allindexes = objectToInteger(
						FriendshipSets.allIndexes((String) mapstrint.keySet().toArray()[k], map).toArray());
				String[] channelKeys = arrayOfChannels((String) mapstrint.keySet().toArray()[k], allindexes);
				// Fills hid before hasMainChannelOnDecl runs below, because that check looks the
				// channel up in hid.
				hiddenPut((String) mapstrint.keySet().toArray()[k], allindexes);
				for (int j = 0; j < channelKeys.length; j++) {
					// The body does not use i, so repeated passes make the same names; this test
					// keeps a name from being declared twice.
					if (!channelIsOnChannelDecl(channelKeys[j], cdecl)) {
						if (hasMainChannelOnDecl(channelKeys[j], cdecl)) {

							cdecl.getZChannelNameList().add(f.createZName(channelKeys[j]));
						}
						
					}
				}
			}

		}
		return cdecl;
	}

	/**
	 * Casts each element; any element that is not a String throws ClassCastException.
	 */
	public static String[] objectToString(Object[] o) {
		String[] str = new String[o.length];
		for (int i = 0; i < str.length; i++) {
			str[i] = (String) o[i];
		}
		return str;
	}

	/**
	 * Casts each element; any element that is not an Integer throws ClassCastException.
	 */
	public static Integer[] objectToInteger(Object[] o) {
		Integer[] str = new Integer[o.length];
		for (int i = 0; i < str.length; i++) {
			str[i] = (Integer) o[i];
		}
		return str;
	}

	private static Expr[] objectToExpr(Object[] o) {
		Expr[] str = new Expr[o.length];
		for (int i = 0; i < str.length; i++) {
			str[i] = (Expr) o[i];
		}
		return str;
	}

	/**
	 * Appends a copy of the paragraph named "Previous" plus a suffix, built from the same action
	 * object. A name containing "mainAction" becomes "PreviousMA", or "PreviousPreviousMA" if it
	 * already contains "Previous"; any other name gets the prefix in front.
	 */
	private void addAsPreviousActionPara(ActionPara para, ZParaList previousParas) {
		Factory f = new Factory();
		ActionPara previous = f.createActionPara();
		String name = "";
		if (para.getZName().toString().contains("mainAction") && !(para.getZName().toString().contains("Previous"))) {
			name = "MA";
		} else if (para.getZName().toString().contains("mainAction")) {
			name = "PreviousMA";
		} else {
			name = para.getZName().toString();
		}

		previous.setName(f.createZName("Previous" + name));
		previous.setCircusAction(para.getCircusAction());
		previousParas.add(previous);
	}

	/**
	 * Expands calls, tags the branches, builds the friendship sets, and returns true when any
	 * visible channel has more than one set, meaning it is used by separate parallel branches. The
	 * tags are removed again before returning.
	 */
	public boolean needsParallelismRenamingMethod(CircusAction action, CircusProcess process, String actionName) {
		// Calls are expanded first, so channels reached only through a called action are included
		// in the analysis.
		action = CallUtil.expandAction(action, process, new Consumer(new Vector<String>()));
		// Annotation has to come before ultimateConstructFriendshipSets, which reads each prefix's
		// Integer annotation as its branch index.
		addAnnsToActionBranches(action, process);
		// recursive construction of the friendship sets
		HashMap<String, FriendshipSets> map = ultimateConstructFriendshipSets(action, process, actionName);
		// all the visible channels of the action
		Vector<String> visibleChannels = getVisibleChannels(action, process, actionName);
		// a channel with more than one friendship set means parallelism inside the action
		boolean aux = false;
		// A channel found in the visible list must also be a key in the map, because get is
		// dereferenced directly.
		for (int i = 0; i < visibleChannels.size(); i++) {
			if (map.get(visibleChannels.elementAt(i)).getFriendshipSets().size() > 1) {
				aux = true;
			}
		}
		removeAnnsFromActionBranches(action, process);
		return aux;
	}

	/**
	 * Checks the process's combined main action, built by ParallelismProcessUtil, under the fixed
	 * name "mainAction".
	 */
	public boolean needsParallelismRenamingMethod(CircusProcess process, Spec spec) {
		CircusAction action = ParallelismProcessUtil.resultingMainAction2(process, spec);
		return needsParallelismRenamingMethod(action, process, "mainAction");
	}

	
	/**
	 * Rewrites every process paragraph whose main action needs channel renaming; all other
	 * paragraphs are left as they are.
	 */
	public void updateSpec(Spec spec) {
		
		ZSect zSect = null;
		// A leading narrative section is skipped, so the Z section is taken to be the first or
		// second section; either way it must be a ZSect for the cast to succeed.
		if (spec.getSect().get(0) instanceof NarrSect) {
			zSect = (ZSect) spec.getSect().get(1);
		} else {
			zSect = (ZSect) spec.getSect().get(0);
		}
		ZParaList paras = (ZParaList) zSect.getParaList();
		
		for (int i = 0; i < paras.size(); i++) {
			if (paras.get(i) instanceof ProcessPara) {
				ProcessPara para = (ProcessPara) paras.get(i);
				// if it needs parallelism
				if (needsParallelismRenamingMethod(para.getCircusProcess(), spec)) {
					parallelismBeingUsed = true;
					// The process becomes a basic process before updateProcessPara, which reads it
					// through getCircusBasicProcess.
					para.setCircusProcess(ParallelismProcessUtil.transformToBasicProcess(para.getCircusProcess(), spec));
					updateProcessPara(para, zSect);
				}
			}
		}
	}

	/**
	 * Runs three passes over the action paragraphs of a basic process. The first normalises each
	 * action and keeps a "Previous" copy. The second tags branches and rewrites actions,
	 * collecting called actions into newParas. The third rewrites those collected paragraphs.
	 * Channel declarations are updated only at the end.
	 */
	public void updateProcessPara(ProcessPara processPara, ZSect zSect) {
		ZParaList paras = (ZParaList) zSect.getParaList();
		ParallelismPrinter.printProcessPara(processPara);
		Factory f = new Factory();
		ZParaList newParas = f.createZParaList();
		HashMap<String, FriendshipSets> map = new HashMap<String, FriendshipSets>();
		ZParaList previousActionParas = f.createZParaList();

		// The cast to a basic process holds because updateSpec converts the process before calling
		// this method.
		BasicProcess process = processPara.getCircusBasicProcess();
		ParaList paraList = process.getParaList();
		for (int i = 0; i < ((ZParaList) paraList).size(); i++) {
			Para para = ((ZParaList) paraList).get(i);
			if (para instanceof ActionPara) {

				// Each action is numbered from 0, so branch indexes are local to one paragraph.
				counterHash = 0;
				// The paragraph is replaced in place by a version from CallUtil, and its action by
				// a sequential version, before any annotation takes place.
				para = CallUtil.similarRecursiveActionPara((ActionPara) para, process);
				((ActionPara) para).setCircusAction(CallUtil.seqVersionOfAction(((ActionPara) para).getCircusAction()));
				((ZParaList) paraList).set(i, para);

				// The copies are held in a separate list and appended only after all passes, so no
				// later pass ever sees them.
				addAsPreviousActionPara((ActionPara) para, previousActionParas);
			}
		}
		// annotate the branches and build the friendship sets of each action;
		// the previous actions are not updated

		for (int i = 0; i < ((ZParaList) paraList).size(); i++) {
			Para para = ((ZParaList) paraList).get(i);
			if (para instanceof ActionPara) {

				counterHash = 0;
				CircusAction action = ((ActionPara) para).getCircusAction();
				String actionName = ((ActionPara) para).getName().toString();
				// Tags every paragraph, including those whose name contains "Previous", but only
				// the others have friendship sets built below.
				addAnnsToActionBranches(action, process);

				// After the loop, map holds the friendship sets of the last non-Previous
				// paragraph, and that is the map updateChannelDecls uses.
				if (!actionName.contains("Previous")) {
					map = ultimateConstructFriendshipSets(action, process, actionName);
					// we invoke our transformation method
					CircusAction cA = updatedParAction(action, process, map,
							((ActionPara) para).getName().toString(), newParas);
					// The rebuilt tree is kept only when the top-level action is a parallel or
					// interleaving; otherwise only the call paragraphs collected in newParas come
					// out of this pass.
					if (action instanceof ParAction) {
						((ActionPara) para).setCircusAction(cA);
					}
				}
			}
		}
		// transform the action paras collected from the calls

		for (int i = 0; i < newParas.size(); i++) {
			// Each paragraph collected from a call gets its own friendship sets, built under its
			// own name.
			Para para = newParas.get(i);
			if (para instanceof ActionPara) {
				counterHash = 0;
				CircusAction action = ((ActionPara) para).getCircusAction();
				String actionName = ((ActionPara) para).getName().toString();
				HashMap<String, FriendshipSets> calledMap = ultimateConstructFriendshipSets(action, process, actionName);
				// A fresh list is passed here, so calls found inside these paragraphs are
				// collected but not processed any further.
				CircusAction cA = updatedParAction(action, process, calledMap, ((ActionPara) para).getName().toString(),
						f.createZParaList());
				// As in the second pass, only a parallel or interleaving top-level action is
				// replaced.
				if (action instanceof ParAction) {
					((ActionPara) para).setCircusAction(cA);
				}
				newParas.set(i, para);
			}
		}
		((ZParaList) paraList).addAll(previousActionParas);

		// only after the actions are transformed we update the channel declarations
		updateChannelDecls(processPara.getZName().toString(), paras, map);
		// The process is printed a second time so its state after the transformation can be
		// compared with the first print.
		ParallelismPrinter.printProcessPara(processPara);
	}

	/**
	 * Updates every channel declaration of every channel paragraph in the section, using the
	 * friendship sets of one action.
	 */
	private void updateChannelDecls(String proc, ZParaList paras, HashMap<String, FriendshipSets> map) {
		Factory f = new Factory();
		for (int i = 0; i < paras.size(); i++) {
			Para para = paras.get(i);
			if (para instanceof ChannelPara) {
				ChannelPara para2 = (ChannelPara) para;

				ZDeclList declList = para2.getZDeclList();
				int size = declList.size();
				for (int j = 0; j < size; j++) {
					ChannelDecl channelDecl = (ChannelDecl) declList.get(j);
					// type of the channel declaration
					Expr cDeclExpr = channelDecl.getExpr();

					// Extends the declaration in place and writes it back at the same position.
					declList.set(j, updateChannelDecl(map, f, cDeclExpr, channelDecl));
				}
				// hid is stored under the process name and a fresh one started, so renamings from
				// one channel paragraph do not mix with the next one.
				prochid.put(proc, hid);
				hid = new HiddenFromGUIInfo();
				para2.setDeclList(declList);
			}
		}

	}

	/**
	 * Collects the channel of every prefix reachable from the action, following calls, in a list
	 * that may contain duplicates. For a -> (b -> Skip), the inner call returns [b], and a is then
	 * appended to give [b, a].
	 */
	public static Vector<String> getVisibleChannels(CircusAction action, CircusProcess process, String actionParaName) {
		if (action instanceof PrefixingAction) {
			// Only the channel name is used; communication parameters are ignored.
			String chan = ((PrefixingAction) action).getCommunication().getChannelExpr().getName().toString();
			CircusAction ca = ((PrefixingAction) action).getCircusAction();
			Vector<String> vec = getVisibleChannels(ca, process, actionParaName);
			vec.add(chan);
			return vec;
		} else if (action instanceof Action2) {
			Vector<String> vec1 = getVisibleChannels(((Action2) action).getLeftAction(), process, actionParaName);
			Vector<String> vec2 = getVisibleChannels(((Action2) action).getRightAction(), process, actionParaName);
			vec1.addAll(vec2);
			return vec1;
		} else if (action instanceof Action1) {
			return getVisibleChannels(((Action1) action).getCircusAction(), process, actionParaName);
		} else if (action instanceof CallAction) {

			CircusAction action2 = CallUtil.getContentOfCallAction((CallAction) action, process);
			String newName = ((CallAction) action).getName().toString();
			// A direct call to the paragraph being analysed contributes nothing, which stops the
			// recursion. Any other call is analysed under the called name.
			if (newName.equals(actionParaName)) {
				return new Vector<String>();
			} else {
				return getVisibleChannels(action2, process, newName);
			}
		}
		return new Vector<String>();
	}

	/**
	 * Undoes addAnnsToActionBranches on prefixes and calls by removing the Integer annotation
	 * equal to the current counterHash; only binary operators are descended.
	 */
	public void removeAnnsFromActionBranches(CircusAction action, CircusProcess process) {
		if (action instanceof PrefixingAction) {
			action.getAnns().remove(new Integer(counterHash));
			CircusAction action2 = ((PrefixingAction) action).getCircusAction();
			removeAnnsFromActionBranches(action2, process);
		} else if (action instanceof CallAction) {
			action.getAnns().remove(new Integer(counterHash));
		}

		else if (action instanceof Action2) {
			removeAnnsFromActionBranches(((Action2) action).getLeftAction(), process);
			removeAnnsFromActionBranches(((Action2) action).getRightAction(), process);
		}
	}

	/**
	 * Gives each prefix and call the current counterHash as an Integer annotation and advances the
	 * counter at each split into parallel branches. Starting from 0, a -> (b -> Skip ||| c ->
	 * Skip) tags a with 0, the counter moves to 1 before the parallel, b is tagged 1, and c is
	 * tagged 2.
	 */
	public void addAnnsToActionBranches(CircusAction action, CircusProcess process) {
		if (action instanceof PrefixingAction) {
			action.getAnns().add(new Integer(counterHash));
			CircusAction action2 = ((PrefixingAction) action).getCircusAction();
			// Moving to a new index when a prefix leads into a parallel keeps the prefix's own
			// index apart from those of the branches that follow it.
			if (action2 instanceof ParAction) {
				counterHash++;
			}
			// then we go to the first action inside a possible parallel operation
			addAnnsToActionBranches(action2, process);
		} else if (action instanceof CallAction) {
			action.getAnns().add(new Integer(counterHash));

		} else if (action instanceof ParAction) {
			// The counter is advanced between the two sides, so the left and right branches always
			// receive different indexes.
			addAnnsToActionBranches(((ParAction) action).getLeftAction(), process);
			counterHash++;
			addAnnsToActionBranches(((ParAction) action).getRightAction(), process);
		} else
			if (action instanceof ExtChoiceAction || action instanceof IntChoiceAction) {
				addAnnsToActionBranches(((Action2) action).getLeftAction(), process);
				addAnnsToActionBranches(((Action2) action).getRightAction(), process);
			} else if (action instanceof Action2) {
				addAnnsToActionBranches(((Action2) action).getLeftAction(), process);
				addAnnsToActionBranches(((Action2) action).getRightAction(), process);
			}

	}

	/**
	 * Maps each visible channel to its friendship sets, where each set holds the branch indexes
	 * that must act together on that channel. Prefixes start the sets; choice and sequence merge
	 * the maps of their children; parallel operators combine them per channel.
	 */
	public HashMap<String, FriendshipSets> ultimateConstructFriendshipSets(CircusAction action, CircusProcess process,
			String actionParaName) {
		// prefaction
		if (action instanceof PrefixingAction) {
			// Every channel visible from this prefix, including those further down its
			// continuation, gets the single set {index of this prefix}.
			HashMap<String, FriendshipSets> map = new HashMap<String, FriendshipSets>();
			// each visible channel has only one friendship set, holding the ann of the prefix
			Vector<String> visibleChannels = getVisibleChannels(action, process, actionParaName);
			for (int i = 0; i < visibleChannels.size(); i++) {
				FriendshipSets pfe = new FriendshipSets();
				HashSet<HashSet<Integer>> friendshipSets = new HashSet<HashSet<Integer>>();
				HashSet<Integer> fSet = new HashSet<Integer>();
				// The annotation must have been set by addAnnsToActionBranches; without it the set
				// would hold null.
				fSet.add(action.getAnn(Integer.class));
				friendshipSets.add(fSet);
				pfe.setFriendshipSets(friendshipSets);
				map.put(visibleChannels.elementAt(i), pfe);
			}

			return map;

		} else
			// extchoiceaction
			if (action instanceof ExtChoiceAction) {
				// putAll lets the right branch's entry replace the left's when both use the same
				// channel.
				HashMap<String, FriendshipSets> map = ultimateConstructFriendshipSets(
						((ExtChoiceAction) action).getLeftAction(), process, actionParaName);
				HashMap<String, FriendshipSets> mapRight = ultimateConstructFriendshipSets(
						((ExtChoiceAction) action).getRightAction(), process, actionParaName);
				map.putAll(mapRight);
				return map;
			}
			// intchoiceaction
			else if (action instanceof IntChoiceAction) {
				HashMap<String, FriendshipSets> map = ultimateConstructFriendshipSets(
						((IntChoiceAction) action).getLeftAction(), process, actionParaName);
				HashMap<String, FriendshipSets> mapRight = ultimateConstructFriendshipSets(
						((IntChoiceAction) action).getRightAction(), process, actionParaName);
				map.putAll(mapRight);
				return map;
			}
			// parallel and interleave
			else if (action instanceof ParAction) {
				// For every channel seen on either side, shared unsynchronised channels go through
				// FriendshipSets.interleave, shared synchronised channels through
				// cartesianProduct, and one-sided channels keep that side's sets. alreadySeen
				// makes each channel be handled once.
				HashMap<String, FriendshipSets> map = new HashMap<String, FriendshipSets>();
				// The synchronisation set of the operator; for an interleaving it decides that no
				// shared channel is synchronised.
				Vector<String> channelSet = ParallelismUtil.channelSet(action);
				CircusAction leftAction;
				CircusAction rightAction;
				if (action instanceof ParallelAction) {
					leftAction = ((ParallelAction) action).getLeftAction();
					rightAction = ((ParallelAction) action).getRightAction();
				} else {
					leftAction = ((InterleaveAction) action).getLeftAction();
					rightAction = ((InterleaveAction) action).getRightAction();
				}
				Vector<String> leftVisible = getVisibleChannels(leftAction, process, actionParaName);
				Vector<String> rightVisible = getVisibleChannels(rightAction, process, actionParaName);
				// A visible list can repeat a channel, so this list keeps a repeated occurrence
				// from being combined twice.
				Vector<String> alreadySeen = new Vector<String>();
				for (int i = 0; i < leftVisible.size(); i++) {
					String chan = leftVisible.elementAt(i);
					if (rightVisible.contains(chan) && !channelSet.contains(chan)) {
						if (!alreadySeen.contains(chan)) {
							alreadySeen.add(chan);
							HashMap<String, FriendshipSets> ucfsleft = ultimateConstructFriendshipSets(leftAction,
									process, actionParaName);
							HashMap<String, FriendshipSets> ucfsright = ultimateConstructFriendshipSets(rightAction,
									process, actionParaName);
							// A side with no entry for the channel counts as having no friendship
							// sets.
							HashSet<HashSet<Integer>> leftSet = ucfsleft.keySet().contains(chan)
									? ucfsleft.get(chan).getFriendshipSets()
									: new HashSet<HashSet<Integer>>();
							HashSet<HashSet<Integer>> rightSet = ucfsright.keySet().contains(chan)
									? ucfsright.get(chan).getFriendshipSets()
									: new HashSet<HashSet<Integer>>();
							map.put(chan, new FriendshipSets(FriendshipSets.interleave(leftSet, rightSet)));
						}
					} else
						if (rightVisible.contains(chan) && channelSet.contains(chan)) {
							if (!alreadySeen.contains(chan)) {
								alreadySeen.add(chan);
								map.put(chan,
										new FriendshipSets(FriendshipSets.cartesianProduct(
												ultimateConstructFriendshipSets(leftAction, process, actionParaName)
														.get(chan).getFriendshipSets(),
												ultimateConstructFriendshipSets(rightAction, process, actionParaName)
														.get(chan).getFriendshipSets())));
							}
						} else {
							// the channel only occurs on the left side, so we take just the left
							// friendship sets of the channel
							if (!alreadySeen.contains(chan)) {
								alreadySeen.add(chan);
								map.put(chan, new FriendshipSets(ultimateConstructFriendshipSets(leftAction, process,
										actionParaName).get(chan).getFriendshipSets()));
							}
						}
				}
				// Channels shared by both sides were already handled in the loop above, so in
				// practice this loop adds only channels seen on the right alone.
				for (int i = 0; i < rightVisible.size(); i++) {
					String chan = rightVisible.elementAt(i);
					if (leftVisible.contains(chan) && !channelSet.contains(chan)) {
						if (!alreadySeen.contains(chan)) {
							alreadySeen.add(chan);
							map.put(chan, new FriendshipSets(FriendshipSets.interleave(
									ultimateConstructFriendshipSets(leftAction, process, actionParaName).get(chan)
											.getFriendshipSets(),
									ultimateConstructFriendshipSets(rightAction, process, actionParaName).get(chan)
											.getFriendshipSets())));
						}
					} else if (leftVisible.contains(chan) && channelSet.contains(chan)) {
						if (!alreadySeen.contains(chan)) {
							alreadySeen.add(chan);
							map.put(chan,
									new FriendshipSets(FriendshipSets
											.cartesianProduct(
													ultimateConstructFriendshipSets(leftAction, process, actionParaName)
															.get(chan).getFriendshipSets(),
													ultimateConstructFriendshipSets(rightAction, process, actionParaName)
															.get(chan).getFriendshipSets())));
						}
					} else {
						if (!alreadySeen.contains(chan)) {
							alreadySeen.add(chan);
							map.put(chan, new FriendshipSets(ultimateConstructFriendshipSets(rightAction, process,
									actionParaName).get(chan).getFriendshipSets()));
						}
					}
				}
				return map;
			}
			else if (action instanceof SeqAction) {
				// As with choice, the right side's entry wins for a channel used on both sides of
				// the sequence.
				HashMap<String, FriendshipSets> map = ultimateConstructFriendshipSets(
						((SeqAction) action).getLeftAction(), process, actionParaName);
				HashMap<String, FriendshipSets> mapRight = ultimateConstructFriendshipSets(
						((SeqAction) action).getRightAction(), process, actionParaName);
				map.putAll(mapRight);

				return map;
			} else if (action instanceof CallAction) {
				String newName = ((CallAction) action).getName().toString();
				// A direct self call contributes no channels, which ends the recursion; the called
				// action is visited under its own name, as getVisibleChannels does.
				if (newName.equals(actionParaName)) {
					return new HashMap<String, FriendshipSets>();
				} else {
					CircusAction action2 = CallUtil.getContentOfCallAction((CallAction) action, process);
					HashMap<String, FriendshipSets> map = ultimateConstructFriendshipSets(action2, process,
							newName);
					return map;
				}
			} else if (action instanceof GuardedAction) {
			// Guards, recursion binders and hiding add no branch structure, so only their bodies
			// are analysed.
			return ultimateConstructFriendshipSets(((GuardedAction) action).getCircusAction(), process, actionParaName);
		} else if (action instanceof MuAction) {
			return ultimateConstructFriendshipSets(((MuAction) action).getCircusAction(), process, actionParaName);
		} else if (action instanceof HideAction) {
			return ultimateConstructFriendshipSets(((HideAction) action).getCircusAction(), process, actionParaName);
		}

		// Skip, Stop, Chaos and any other action contribute no channels.
		return new HashMap<String, FriendshipSets>();
	}

	/**
	 * Builds an array of length y - x + 1 filled from the start of indexes. It is called here only
	 * with x = 0, where it returns the first y + 1 entries, e.g. indFromTo(0, 1, [4, 5, 6]) gives
	 * [4, 5].
	 */
	public static Integer[] indFromTo(int x, int y, Integer[] indexes) {
		int r1 = x;
		int r2 = y - x + 1;
		int counter = 0;
		Integer[] z = new Integer[r2];
		for (int i = r1; i < r2; i++) {
			z[i] = indexes[counter];
			counter++;
		}
		return z;
	}

	/**
	 * Renames the prefix to channel plus indexes[index] only when the channel has several
	 * friendship sets; otherwise the name is kept. The channel has to be a key of spfemap, because
	 * get is dereferenced.
	 */
	public static PrefixingAction prefixingActionWithRenamedComm(PrefixingAction pa, int index, Integer[] indexes,
			CircusAction action, CircusProcess process, HashMap<String, FriendshipSets> spfemap, String actionParaName,
			ZParaList paraList) {
		// channel of the prefixing action
		String name = pa.getCommunication().getChannelExpr().getName().toString();
		// verify if it has more than one friendship set
		if (spfemap.get(name).getFriendshipSets().size() > 1) {

			return RenamingUtil.prefixingActionWithRenamedComm(pa, name + indexes[index], action, process, spfemap,
					actionParaName, paraList);
		} else {
			return RenamingUtil.prefixingActionWithRenamedComm(pa, name, action, process, spfemap, actionParaName,
					paraList);
		}
	}

	/**
	 * Turns one prefix into a left-nested external choice over its renamed copies. With indexes
	 * [1, 2, 3] on channel c, the left side is built from [1, 2], which itself becomes c1 and c2
	 * in choice, and the right side is c3, giving (c1 [] c2) [] c3.
	 */
	public static CircusAction prefActToExtChoiceActWithRenamedComms(PrefixingAction pa, Integer[] indexes,
			CircusAction action, CircusProcess process, HashMap<String, FriendshipSets> spfemap, String actionParaName,
			ZParaList paraList) {
		// A null array is treated as empty, so a channel with no renaming indexes keeps its
		// original prefix.
		int length = indexes == null ? 0 : indexes.length;
		if (length == 1) {
			return prefixingActionWithRenamedComm(pa, 0, indexes, action, process, spfemap, actionParaName, paraList);
		} else if (length == 0) {
			return pa;
		} else {
			Factory f = new Factory();
			ExtChoiceActionImpl eca = (ExtChoiceActionImpl) f.createExtChoiceAction();
			eca.setLeftAction(prefActToExtChoiceActWithRenamedComms(pa, indFromTo(0, length - 2, indexes), action,
					process, spfemap, actionParaName, paraList));
			eca.setRightAction(prefixingActionWithRenamedComm(pa, length - 1, indexes, action, process, spfemap,
					actionParaName, paraList));
			return eca;
		}
	}

	/**
	 * Calls collect the called action's content here, and updateProcessPara later rewrites these
	 * paragraphs in its third pass.
	 */
	public static void addActionParaToProcess(ActionPara para, ZParaList paraList) {
		paraList.add(para);

	}

	/**
	 * Rebuilds the action with fresh nodes, copying annotations, and renames the channel of each
	 * prefix from the branch index stored on it. Calls become plain calls whose content is
	 * collected into paraList, and any action kind not handled explicitly becomes Stop.
	 */
	public static CircusAction updatedParAction(CircusAction action, CircusProcess process,
			HashMap<String, FriendshipSets> spfemap, String actionParaName, ZParaList paraList) {
		Factory f = new Factory();
		if (action instanceof PrefixingAction) {
			// A prefix without an Integer annotation uses branch index 0.
			int index = 0;
			if (action.getAnn(Integer.class) != null) {
				index = action.getAnn(Integer.class);
			}
			Communication c = ((PrefixingAction) action).getCommunication();

			// Renaming indexes for the prefix's branch; a channel absent from the result gives
			// null, which leaves the prefix unchanged.
			HashMap<String, Integer[]> mapstrint = FriendshipSets.renamingIndexes(spfemap, index);
			String commName = c.getChannelExpr().getName().toString();
			Integer[] indexes = mapstrint.get(commName);

			CircusAction circusaction = prefActToExtChoiceActWithRenamedComms((PrefixingAction) action, indexes, action,
					process, spfemap, actionParaName, paraList);

			return circusaction;
		} else if (action instanceof ExtChoiceAction) {
			// extchoiceaction
			ExtChoiceAction eca = f.createExtChoiceAction();
			// Annotations are copied onto the new node so the branch indexes survive the rebuild.
			eca.getAnns().addAll(action.getAnns());
			eca.setLeftAction(updatedParAction(((ExtChoiceAction) action).getLeftAction(), process, spfemap,
					actionParaName, paraList));
			eca.setRightAction(updatedParAction(((ExtChoiceAction) action).getRightAction(), process, spfemap,
					actionParaName, paraList));
			return eca;
		} else if (action instanceof IntChoiceAction) {

			// intchoiceaction
			IntChoiceAction ica = f.createIntChoiceAction();
			ica.getAnns().addAll(action.getAnns());
			ica.setLeftAction(updatedParAction(((IntChoiceAction) action).getLeftAction(), process, spfemap,
					actionParaName, paraList));
			ica.setRightAction(updatedParAction(((IntChoiceAction) action).getRightAction(), process, spfemap,
					actionParaName, paraList));
			return ica;
		} else if (action instanceof ParallelAction) {
			// parallelaction
			ParallelAction pa = f.createParallelAction();
			pa.getAnns().addAll(action.getAnns());

			pa.setLeftAction(updatedParAction(((ParallelAction) action).getLeftAction(), process, spfemap,
					actionParaName, paraList));
			pa.setRightAction(updatedParAction(((ParallelAction) action).getRightAction(), process, spfemap,
					actionParaName, paraList));

			Vector<String> visibleChannels = getVisibleChannels(pa, process, actionParaName);
			// The channel set and name sets are reused from the original operator unchanged, so
			// they still name the original channels.
			pa.setChannelSet(((ParallelAction) action).getChannelSet());
			pa.setLeftNameSet(((ParallelAction) action).getLeftNameSet());
			pa.setRightNameSet(((ParallelAction) action).getRightNameSet());
			return pa;
		} else if (action instanceof InterleaveAction) {

			// interleaveaction
			InterleaveAction ia = f.createInterleaveAction();
			ia.getAnns().addAll(action.getAnns());

			ia.setLeftAction(updatedParAction(((InterleaveAction) action).getLeftAction(), process, spfemap,
					actionParaName, paraList));
			ia.setRightAction(updatedParAction(((InterleaveAction) action).getRightAction(), process, spfemap,
					actionParaName, paraList));
			// An interleaving has no channel set, so only its name sets are copied.
			ia.setLeftNameSet(((InterleaveAction) action).getLeftNameSet());
			ia.setRightNameSet(((InterleaveAction) action).getRightNameSet());
			return ia;
		} else if (action instanceof SeqAction) {

			// seqaction
			SeqAction sa = f.createSeqAction();
			sa.getAnns().addAll(action.getAnns());
			sa.setLeftAction(updatedParAction(((SeqAction) action).getLeftAction(), process, spfemap, actionParaName,
					paraList));
			sa.setRightAction(
					updatedParAction(((SeqAction) action).getRightAction(), process, spfemap, actionParaName, paraList));
			return sa;

		} else if (action instanceof CallAction) {
			// The call is rebuilt under the same name with an empty expression list, so no
			// arguments are carried over.
			CallAction actionLinha = f.createCallAction();
			String actionLinhaName = ((CallAction) action).getName().toString();
			actionLinha.setName(f.createZName(actionLinhaName));
			actionLinha.setExprList(f.createZExprList());
			// The content is added as a paragraph under the call's name without being rewritten
			// here; updateProcessPara rewrites it later.
			CircusAction contentOfActionLinha = CallUtil.getContentOfCallAction((CallAction) action, process);
			ActionPara paraLinha = f.createActionPara();
			paraLinha.setName(f.createZName(actionLinhaName));
			paraLinha.setCircusAction(contentOfActionLinha);
			addActionParaToProcess(paraLinha, paraList);

			return actionLinha;
		}

		// guardedaction
		else if (action instanceof GuardedAction) {

			GuardedAction ga = f.createGuardedAction();
			ga.setPred(((GuardedAction) action).getPred());
			ga.setCircusAction(updatedParAction(((GuardedAction) action).getCircusAction(), process, spfemap,
			actionParaName, paraList));
			return ga;
		} else if (action instanceof HideAction) {
			// The hiding node itself is not rebuilt; only its transformed body is returned.
			return updatedParAction(((HideAction) action).getCircusAction(), process, spfemap, actionParaName,
			paraList);
		} else if (action instanceof SkipAction) {
			SkipAction skp = f.createSkipAction();
			skp.getAnns().addAll(action.getAnns());
			return skp;
		}
			else if (action instanceof ChaosAction) {
				ChaosAction chaos = f.createChaosAction();
				chaos.getAnns().addAll(action.getAnns());
				return chaos;
			} else if (action instanceof MuAction) {

				MuAction mu = f.createMuAction();
				// The recursion name is kept, so calls to it inside the rewritten body still
				// resolve.
				mu.setName(((MuAction) action).getName());
				mu.setCircusAction(updatedParAction(((MuAction) action).getCircusAction(), process, spfemap,
						actionParaName, paraList));

				return mu;
			}
			else

				// every other action becomes a stop
				if (action != null) {
					// Reached for any non-null action that none of the branches above handle, such
					// as a Stop.
					StopAction stp = f.createStopAction();
					stp.getAnns().addAll(action.getAnns());
					return stp;
				}



				// A null action becomes Skip.
				return f.createSkipAction();
	}
}
