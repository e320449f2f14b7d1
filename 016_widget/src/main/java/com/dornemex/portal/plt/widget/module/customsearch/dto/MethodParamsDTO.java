/*
 * Describes one parameter of a search method as a serializable bean of four String fields: name,
 * type, description and a required flag, each stored as given.
 */
package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;

/**
 * One parameter of a search method, listed in call order under the method name.
 */
public class MethodParamsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String paramName;
	private String paramType;
	private String paramDesc;
	/**
	 * The required flag is text, not a boolean, so callers decide which strings mean required; it
	 * may also be null.
	 */
	private String isRequired;

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamDesc() {
		return paramDesc;
	}

	public void setParamDesc(String paramDesc) {
		this.paramDesc = paramDesc;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}
}
