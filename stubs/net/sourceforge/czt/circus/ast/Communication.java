// Stand-in for the CZT library (not served here), written for this project: the communication of a prefix.
package net.sourceforge.czt.circus.ast;

import net.sourceforge.czt.base.ast.Term;
import net.sourceforge.czt.z.ast.RefExpr;

public class Communication extends Term {
	private RefExpr channelExpr;
	private CircusFieldList circusFieldList;
	/**
	 * This stub types the usage and pattern as Object and accepts any value, where CZT uses its
	 * CommUsage and CommPattern enums.
	 */
	private Object commUsage;
	private Object commPattern;
	private Integer multiSych;
	private Boolean indexed;

	public Communication(RefExpr channelExpr, CircusFieldList circusFieldList, Object commUsage, Object commPattern,
			Integer multiSych, Boolean indexed) {
		this.channelExpr = channelExpr;
		this.circusFieldList = circusFieldList;
		this.commUsage = commUsage;
		this.commPattern = commPattern;
		this.multiSych = multiSych;
		this.indexed = indexed;
	}

	public RefExpr getChannelExpr() {
		return channelExpr;
	}

	public CircusFieldList getCircusFieldList() {
		return circusFieldList;
	}

	public Object getCommUsage() {
		return commUsage;
	}

	public Object getCommPattern() {
		return commPattern;
	}

	public Integer getMultiSych() {
		return multiSych;
	}

	public Boolean getIndexed() {
		return indexed;
	}
}
