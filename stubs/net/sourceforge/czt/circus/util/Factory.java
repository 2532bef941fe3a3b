// Stand-in for the CZT library (not served here), written for this project: makes each node, empty or from its parts.
package net.sourceforge.czt.circus.util;

import java.util.List;
import net.sourceforge.czt.circus.ast.ActionPara;
import net.sourceforge.czt.circus.ast.BasicChannelSetExpr;
import net.sourceforge.czt.circus.ast.BasicProcess;
import net.sourceforge.czt.circus.ast.CallAction;
import net.sourceforge.czt.circus.ast.CallProcess;
import net.sourceforge.czt.circus.ast.ChannelDecl;
import net.sourceforge.czt.circus.ast.ChannelPara;
import net.sourceforge.czt.circus.ast.ChaosAction;
import net.sourceforge.czt.circus.ast.CircusChannelSet;
import net.sourceforge.czt.circus.ast.CircusFieldList;
import net.sourceforge.czt.circus.ast.Communication;
import net.sourceforge.czt.circus.ast.DotField;
import net.sourceforge.czt.circus.ast.ExtChoiceAction;
import net.sourceforge.czt.circus.ast.ExtChoiceProcess;
import net.sourceforge.czt.circus.ast.GuardedAction;
import net.sourceforge.czt.circus.ast.HideAction;
import net.sourceforge.czt.circus.ast.HideProcess;
import net.sourceforge.czt.circus.ast.InputField;
import net.sourceforge.czt.circus.ast.IntChoiceAction;
import net.sourceforge.czt.circus.ast.IntChoiceProcess;
import net.sourceforge.czt.circus.ast.InterleaveAction;
import net.sourceforge.czt.circus.ast.InterleaveProcess;
import net.sourceforge.czt.circus.ast.MuAction;
import net.sourceforge.czt.circus.ast.ParallelAction;
import net.sourceforge.czt.circus.ast.ParallelProcess;
import net.sourceforge.czt.circus.ast.ParamAction;
import net.sourceforge.czt.circus.ast.ParamProcess;
import net.sourceforge.czt.circus.ast.PrefixingAction;
import net.sourceforge.czt.circus.ast.ProcessPara;
import net.sourceforge.czt.circus.ast.SeqAction;
import net.sourceforge.czt.circus.ast.SeqProcess;
import net.sourceforge.czt.circus.ast.SkipAction;
import net.sourceforge.czt.circus.ast.StopAction;
import net.sourceforge.czt.circus.impl.ExtChoiceActionImpl;
import net.sourceforge.czt.z.ast.ApplExpr;
import net.sourceforge.czt.z.ast.Decl;
import net.sourceforge.czt.z.ast.Expr;
import net.sourceforge.czt.z.ast.RefExpr;
import net.sourceforge.czt.z.ast.Spec;
import net.sourceforge.czt.z.ast.TupleExpr;
import net.sourceforge.czt.z.ast.ZDeclList;
import net.sourceforge.czt.z.ast.ZExprList;
import net.sourceforge.czt.z.ast.ZName;
import net.sourceforge.czt.z.ast.ZParaList;
import net.sourceforge.czt.z.ast.ZSect;

public class Factory {
	public ActionPara createActionPara() {
		return new ActionPara();
	}

	public ApplExpr createApplExpr() {
		return new ApplExpr();
	}

	public BasicChannelSetExpr createBasicChannelSetExpr() {
		return new BasicChannelSetExpr();
	}

	public BasicProcess createBasicProcess() {
		return new BasicProcess();
	}

	public CallAction createCallAction() {
		return new CallAction();
	}

	public CallProcess createCallProcess() {
		return new CallProcess();
	}

	public ChannelDecl createChannelDecl() {
		return new ChannelDecl();
	}

	public ChannelPara createChannelPara() {
		return new ChannelPara();
	}

	public ChaosAction createChaosAction() {
		return new ChaosAction();
	}

	public CircusChannelSet createCircusChannelSet() {
		return new CircusChannelSet();
	}

	public CircusFieldList createCircusFieldList() {
		return new CircusFieldList();
	}

	public DotField createDotField() {
		return new DotField();
	}

	public ExtChoiceProcess createExtChoiceProcess() {
		return new ExtChoiceProcess();
	}

	public GuardedAction createGuardedAction() {
		return new GuardedAction();
	}

	public HideAction createHideAction() {
		return new HideAction();
	}

	public HideProcess createHideProcess() {
		return new HideProcess();
	}

	public InputField createInputField() {
		return new InputField();
	}

	public IntChoiceAction createIntChoiceAction() {
		return new IntChoiceAction();
	}

	public IntChoiceProcess createIntChoiceProcess() {
		return new IntChoiceProcess();
	}

	public InterleaveAction createInterleaveAction() {
		return new InterleaveAction();
	}

	public InterleaveProcess createInterleaveProcess() {
		return new InterleaveProcess();
	}

	public MuAction createMuAction() {
		return new MuAction();
	}

	public ParallelAction createParallelAction() {
		return new ParallelAction();
	}

	public ParallelProcess createParallelProcess() {
		return new ParallelProcess();
	}

	public ParamAction createParamAction() {
		return new ParamAction();
	}

	public ParamProcess createParamProcess() {
		return new ParamProcess();
	}

	public PrefixingAction createPrefixingAction() {
		return new PrefixingAction();
	}

	public ProcessPara createProcessPara() {
		return new ProcessPara();
	}

	public RefExpr createRefExpr() {
		return new RefExpr();
	}

	public SeqAction createSeqAction() {
		return new SeqAction();
	}

	public SeqProcess createSeqProcess() {
		return new SeqProcess();
	}

	public SkipAction createSkipAction() {
		return new SkipAction();
	}

	public Spec createSpec() {
		return new Spec();
	}

	public StopAction createStopAction() {
		return new StopAction();
	}

	public TupleExpr createTupleExpr() {
		return new TupleExpr();
	}

	public ZExprList createZExprList() {
		return new ZExprList();
	}

	public ZParaList createZParaList() {
		return new ZParaList();
	}

	public ZSect createZSect() {
		return new ZSect();
	}

	/** The external choices it makes are ExtChoiceActionImpl objects. */
	public ExtChoiceAction createExtChoiceAction() {
		// Only this method returns an impl class in this stub; the others return the plain node
		// classes. In CZT the ast node types are interfaces, and the factory returns objects of
		// the impl classes.
		return new ExtChoiceActionImpl();
	}

	public RefExpr createRefExpr(ZName name) {
		RefExpr refExpr = new RefExpr();
		refExpr.setName(name);
		return refExpr;
	}

	public ZName createZName(String word) {
		return new ZName(word);
	}

	public ZExprList createZExprList(List<? extends Expr> exprs) {
		ZExprList list = new ZExprList();
		list.addAll(exprs);
		return list;
	}

	public ZDeclList createZDeclList(List<? extends Decl> decls) {
		ZDeclList list = new ZDeclList();
		list.addAll(decls);
		return list;
	}

	public Communication createCommunication(RefExpr channelExpr, CircusFieldList circusFieldList, Object commUsage,
			Object commPattern, Integer multiSych, Boolean indexed) {
		return new Communication(channelExpr, circusFieldList, commUsage, commPattern, multiSych, indexed);
	}
}
