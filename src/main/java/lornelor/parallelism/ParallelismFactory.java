/*
 * Rebuilds Circus syntax-tree nodes (expressions, communication fields, communications, channel
 * sets, actions and processes) as freshly created nodes. Each method checks the input's runtime
 * type and builds a node of the same kind with the factory. Composite actions and processes
 * rebuild their children by recursion before attaching them. Prefixing actions go through
 * createCommunication, which uses createCFL, which in turn uses createField for each field. Input
 * kinds that no branch recognises fall back to an empty RefExpr, a stop action or an empty basic
 * process.
 */
package lornelor.parallelism;

import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.ChannelSet;
import net.sourceforge.czt.circus.ast.CircusAction;
import net.sourceforge.czt.circus.ast.CircusChannelSet;
import net.sourceforge.czt.circus.ast.CircusFieldList;
import net.sourceforge.czt.circus.ast.CircusProcess;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.DotField;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.ExtChoiceProcess;
import net.sourceforge.czt.circus.ast.Field;
import net.sourceforge.czt.circus.ast.GuardedAction;
import net.sourceforge.czt.circus.ast.HideAction;
import net.sourceforge.czt.circus.ast.HideProcess;
import net.sourceforge.czt.circus.ast.InputField;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.IntChoiceProcess;
import net.sourceforge.czt.circus.ast.InterleaveAction;
import net.sourceforge.czt.circus.ast.InterleaveProcess;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.ParallelProcess;
import net.sourceforge.czt.circus.ast.ParamAction;
import net.sourceforge.czt.circus.ast.ParamProcess;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.SeqAction;
import net.sourceforge.czt.circus.ast.SeqProcess;
import net.sourceforge.czt.circus.ast.SkipAction;
import net.sourceforge.czt.circus.util.Factory;
import net.sourceforge.czt.z.ast.ApplExpr;
import net.sourceforge.czt.z.ast.Expr;
import net.sourceforge.czt.z.ast.RefExpr;
import net.sourceforge.czt.z.ast.TupleExpr;

public class ParallelismFactory {
	/**
	 * Factory used by the two instance methods, createChannelSet and the recursive action/process
	 * builders; it is set once in the constructor.
	 */
	Factory f;

	public ParallelismFactory() {
		f = new Factory();
	}

	/**
	 * A minimal entry point function that handles Expr. 
	 * <br>Everything should depend on Expr the most. 
	 * As the underlyingly used classes does not have 
	 * public constructors, we can't just change and create 
	 * an Expr passed as an entry point, therefore, we construct
	 * a new one, and the only way to do it is check the instance 
	 * and make the proper construction.
	 * @param expr
	 * @return a new Expr
	 */
	public static Expr createExpr (Expr expr) {
		// A static method cannot reach the instance factory, so each static helper builds its own
		// Factory per call.
		Factory f = new Factory();
		// Only RefExpr, ApplExpr and TupleExpr are rebuilt; any other expression kind returns a
		// new RefExpr with nothing taken from the input.
		if (expr instanceof RefExpr) {
			RefExpr exprref = (RefExpr)expr;
			RefExpr ref = f.createRefExpr();
			ref.setExplicit(exprref.getExplicit());
			// The argument list, mixfix flag and name are passed to the new node exactly as the
			// source's getters return them; only the RefExpr node itself is newly created.
			ref.setExprList(exprref.getExprList());
			ref.setMixfix(exprref.getMixfix());
			ref.setName(exprref.getName());
			// Annotations are appended to the new node's own list, so later changes to that list
			// do not alter the source's list.
			ref.getAnns().addAll(exprref.getAnns());
			return ref;
		}
		else if (expr instanceof ApplExpr) {
			ApplExpr exprappl = (ApplExpr) expr;
			ApplExpr appl = f.createApplExpr();
			appl.setLeftExpr(exprappl.getLeftExpr());
			appl.setRightExpr(exprappl.getRightExpr());
			appl.setMixfix(exprappl.getMixfix());
			appl.getAnns().addAll(exprappl.getAnns());
			return appl;
		}
		else if (expr instanceof TupleExpr) {
			TupleExpr exprtuple = (TupleExpr)expr;
			TupleExpr tuple = f.createTupleExpr();
			// The tuple's elements are put into a list built by the factory from the source's
			// ZExprList, keeping their order.
			tuple.setExprList(f.createZExprList(exprtuple.getZExprList()));
			tuple.getAnns().addAll(exprtuple.getAnns());
			return tuple;
		}
		else return f.createRefExpr();
	}

	/**
	 * Creates a Field
	 * @param field
	 * @return new field
	 */
	public static Field createField (Field field) {
		Factory f = new Factory();
		// Any field that is not an InputField must be a DotField, or the cast in the else branch
		// throws ClassCastException.
		if (field instanceof InputField) {
			InputField nfield = f.createInputField();
			nfield.setVariableName(((InputField)field).getVariableName());
			// Both the bound variable name and its optional restriction predicate are carried
			// over.
			nfield.setRestriction(((InputField)field).getRestriction());
			nfield.getAnns().addAll(field.getAnns());
			return nfield;
		}
		else {
			DotField nfield = f.createDotField();
			nfield.setExpr(((DotField)field).getExpr());
			nfield.getAnns().addAll(field.getAnns());
			return nfield;
		}
	}

	/**
	 * Creates a circus field list
	 * @param cfl
	 * @return new cfl
	 */
	public static CircusFieldList createCFL (CircusFieldList cfl) {
		Factory f = new Factory();
		CircusFieldList cfl2 = f.createCircusFieldList();
		// Fields are rebuilt in index order, so their order is kept; an empty list gives an empty
		// new list that still gets the source's annotations.
		for (int i=0;i<cfl.size();++i) 
			cfl2.add(createField(cfl.get(i)));        
		cfl2.getAnns().addAll(cfl.getAnns());
		return cfl2;
	}

	/**
	 * Creates a communication
	 * @param c
	 * @return new communication
	 */
	public static Communication createCommunication (Communication c) {
		Factory f = new Factory();
		// Only the channel name is kept; the channel expression is rebuilt as a plain reference
		Communication c2 = f.createCommunication(f.createRefExpr(f.createZName(c.getChannelExpr().getName().toString())), 
				createCFL(c.getCircusFieldList()),
				c.getCommUsage(),
				c.getCommPattern(),
				c.getMultiSych(),
				c.getIndexed());

		// Annotations are copied after construction because the factory call above does not take
		// them.
		c2.getAnns().addAll(c.getAnns());

		return c2;
	}

	/**
	 * Creates a channel set carrying the expression of the given one.
	 * @param channelSet
	 * @return new ChannelSet object
	 */
	public ChannelSet createChannelSet (CircusChannelSet channelSet) {
		// Only the channel set's expression is carried over; its annotations are not copied.
		CircusChannelSet circusChannelSet = this.f.createCircusChannelSet();
		circusChannelSet.setExpr(channelSet.getExpr());
		return circusChannelSet;
	}

	/**
	 * Recursively rebuilds an action tree: each composite rebuilds its sub-actions first, then
	 * attaches them to the new node. Leaves are handled directly, and unrecognised kinds become
	 * Stop.
	 */
	public CircusAction createCircusAction (CircusAction action) {
		if (action instanceof ParamAction) {
			ParamAction param = f.createParamAction();
			// The declaration list is wrapped in a factory-made ZDeclList, and the parameterised
			// body is rebuilt by recursion.
			param.setDeclList(f.createZDeclList(((ParamAction)action).getZDeclList()));
			param.setCircusAction(createCircusAction(((ParamAction)action).getCircusAction()));
			return param;
		}
		else if (action instanceof PrefixingAction) {
			PrefixingAction typed = (PrefixingAction) action;
			PrefixingAction copy = f.createPrefixingAction();
			copy.setCommunication(createCommunication(typed.getCommunication()));
			copy.setCircusAction(createCircusAction(typed.getCircusAction()));
			copy.getAnns().addAll(typed.getAnns());
			return copy;
		}
		else if (action instanceof ExtChoiceAction) {
			ExtChoiceAction typed = (ExtChoiceAction) action;
			ExtChoiceAction eca = f.createExtChoiceAction();
			eca.setLeftAction(createCircusAction(typed.getLeftAction()));
			eca.setRightAction(createCircusAction(typed.getRightAction()));
			// The new choice node gets the annotations of its two branches, not of the source
			// choice node; for example, a left branch with one annotation and a right branch with
			// two give the new node three, left ones first.
			eca.getAnns().addAll(typed.getLeftAction().getAnns());
			eca.getAnns().addAll(typed.getRightAction().getAnns());
			return eca;
		}
		else if (action instanceof IntChoiceAction) {
			IntChoiceAction typed = (IntChoiceAction) action;
			IntChoiceAction ica = f.createIntChoiceAction();
			ica.setLeftAction(createCircusAction(typed.getLeftAction()));
			ica.setRightAction(createCircusAction(typed.getRightAction()));
			ica.getAnns().addAll(typed.getLeftAction().getAnns());
			ica.getAnns().addAll(typed.getRightAction().getAnns());
			return ica;
		}    		
		else if (action instanceof ParallelAction) {
			ParallelAction typed = (ParallelAction) action;
			ParallelAction pa = f.createParallelAction();
			pa.setLeftAction(createCircusAction(typed.getLeftAction()));
			pa.setRightAction(createCircusAction(typed.getRightAction()));
			// Name sets are passed unchanged. The channel set must be a CircusChannelSet, or the
			// cast throws ClassCastException.
			pa.setLeftNameSet(typed.getLeftNameSet()); 
			pa.setRightNameSet(typed.getRightNameSet());
			pa.setChannelSet(createChannelSet((CircusChannelSet) typed.getChannelSet()));
			pa.getAnns().addAll(typed.getLeftAction().getAnns());
			pa.getAnns().addAll(typed.getRightAction().getAnns());
			return pa;
		}    		
		else if (action instanceof InterleaveAction) {
			InterleaveAction typed = (InterleaveAction) action;
			InterleaveAction pa = f.createInterleaveAction();
			pa.setLeftAction(createCircusAction(typed.getLeftAction()));
			pa.setRightAction(createCircusAction(typed.getRightAction()));
			// Interleaving has no channel set, so only the name sets are carried over.
			pa.setLeftNameSet(typed.getLeftNameSet()); 
			pa.setRightNameSet(typed.getRightNameSet());
			pa.getAnns().addAll(typed.getLeftAction().getAnns());
			pa.getAnns().addAll(typed.getRightAction().getAnns());
			return pa;
		}    				
		else if (action instanceof SeqAction) {
			SeqAction typed = (SeqAction) action;
			SeqAction pa = f.createSeqAction();
			// The left action is rebuilt before the right one, so sequence order is kept.
			pa.setLeftAction(createCircusAction(typed.getLeftAction()));
			pa.setRightAction(createCircusAction(typed.getRightAction()));
			pa.getAnns().addAll(typed.getLeftAction().getAnns());
			pa.getAnns().addAll(typed.getRightAction().getAnns());
			return pa;
		}    		
		else if (action instanceof CallAction) {
			CallAction copy = f.createCallAction();
			// A call carries only the action name and its argument list, with no recursion because
			// a call has no child action.
			copy.setName(((CallAction)action).getName());
			copy.setExprList(((CallAction)action).getExprList());
			return copy;
		}    		
		else if (action instanceof GuardedAction) {
			GuardedAction typed = (GuardedAction) action;
			GuardedAction copy = f.createGuardedAction();
			copy.setCircusAction(createCircusAction(typed.getCircusAction()));
			// The guard predicate is passed over as returned, while the guarded body is rebuilt
			// recursively.
			copy.setPred(typed.getPred());
			return copy;
		}    		
		else if (action instanceof HideAction) {
			HideAction typed = (HideAction) action;
			HideAction copy = f.createHideAction();
			copy.setCircusAction(createCircusAction(typed.getCircusAction()));
			// As with parallel actions, a hidden channel set that is not a CircusChannelSet makes
			// this cast throw.
			copy.setChannelSet(createChannelSet((CircusChannelSet)typed.getChannelSet()));
			return copy;
		}    		
		else if (action instanceof SkipAction) {
			// Skip has no content, so a new one is enough.
			return f.createSkipAction();
		}    		
		else {
			// Stop itself and every kind not matched above end up here as a new stop action.
			return f.createStopAction();
		}
	}

	/**
	 * Rebuilds a process tree in the same way as createCircusAction. Operands are rebuilt
	 * recursively, and annotations from both operands are gathered onto binary nodes. Unrecognised
	 * kinds become an empty BasicProcess.
	 */
	public CircusProcess createCircusProcess (CircusProcess process) {
		if (process instanceof ParamProcess) {
			ParamProcess param = f.createParamProcess();
			// The declaration list is passed as returned, unlike the action case, which wraps it
			// with createZDeclList.
			param.setDeclList(((ParamProcess)process).getDeclList());
			// The parameterised body is read through getCircusBasicProcess and rebuilt
			// recursively.
			param.setCircusProcess(createCircusProcess(((ParamProcess)process).getCircusBasicProcess()));
			return param;
		}
		else if (process instanceof BasicProcess) {
			BasicProcess basic = f.createBasicProcess();
			// Only the paragraph list is carried over; no recursion into the paragraphs' actions
			// and no annotations are copied.
			basic.setParaList(((BasicProcess)process).getParaList());
			return basic;
		}
		else if (process instanceof ExtChoiceProcess) {
			ExtChoiceProcess typed = (ExtChoiceProcess) process;
			ExtChoiceProcess ecp = f.createExtChoiceProcess();
			ecp.setLeftProcess(createCircusProcess(typed.getLeftProcess()));
			ecp.setRightProcess(createCircusProcess(typed.getRightProcess()));
			ecp.getAnns().addAll(typed.getLeftProcess().getAnns());
			ecp.getAnns().addAll(typed.getRightProcess().getAnns());
			return ecp;
		}
		else if (process instanceof IntChoiceProcess) {
			IntChoiceProcess typed = (IntChoiceProcess) process;
			IntChoiceProcess ecp = f.createIntChoiceProcess();
			ecp.setLeftProcess(createCircusProcess(typed.getLeftProcess()));
			ecp.setRightProcess(createCircusProcess(typed.getRightProcess()));
			ecp.getAnns().addAll(typed.getLeftProcess().getAnns());
			ecp.getAnns().addAll(typed.getRightProcess().getAnns());
			return ecp;
		}
		else if (process instanceof ParallelProcess) {
			ParallelProcess typed = (ParallelProcess) process;
			ParallelProcess pp = f.createParallelProcess();
			pp.setLeftProcess(createCircusProcess(typed.getLeftProcess()));
			pp.setRightProcess(createCircusProcess(typed.getRightProcess()));
			// The parallel process keeps its channel set but, unlike ParallelAction, has no name
			// sets to carry.
			pp.setChannelSet(createChannelSet((CircusChannelSet)typed.getChannelSet()));
			pp.getAnns().addAll(typed.getLeftProcess().getAnns());
			pp.getAnns().addAll(typed.getRightProcess().getAnns());
			return pp;
		}
		else if (process instanceof InterleaveProcess) {
			InterleaveProcess typed = (InterleaveProcess) process;
			InterleaveProcess pp = f.createInterleaveProcess();
			pp.setLeftProcess(createCircusProcess(typed.getLeftProcess()));
			pp.setRightProcess(createCircusProcess(typed.getRightProcess()));
			pp.getAnns().addAll(typed.getLeftProcess().getAnns());
			pp.getAnns().addAll(typed.getRightProcess().getAnns());
			return pp;
		}
		else if (process instanceof SeqProcess) {
			SeqProcess typed = (SeqProcess) process;
			SeqProcess pa = f.createSeqProcess();
			pa.setLeftProcess(createCircusProcess(typed.getLeftProcess()));
			pa.setRightProcess(createCircusProcess(typed.getRightProcess()));
			pa.getAnns().addAll(typed.getLeftProcess().getAnns());
			pa.getAnns().addAll(typed.getRightProcess().getAnns());
			return pa;
		}    		
		else if (process instanceof CallProcess) {
			CallProcess copy = f.createCallProcess();
			// Call expression, actual arguments and usage are carried over; a call has no
			// sub-process to recurse into.
			copy.setCallExpr(((CallProcess)process).getCallExpr());
			copy.setActuals(((CallProcess)process).getActuals());
			copy.setUsage(((CallProcess)process).getUsage());
			return copy;
		}    		
		else if (process instanceof HideProcess) {
			HideProcess typed = (HideProcess) process;
			HideProcess copy = f.createHideProcess();
			// The hidden process body is rebuilt first, then the hidden channel set, which must be
			// a CircusChannelSet.
			copy.setCircusProcess(createCircusProcess(typed.getCircusProcess()));
			copy.setChannelSet(createChannelSet((CircusChannelSet)typed.getChannelSet()));
			return copy;
		}    		
		else {
			// Fallback for unmatched process kinds: an empty basic process with no paragraphs
			// taken from the input.
			return f.createBasicProcess();
		}
	}
}
