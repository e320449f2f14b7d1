package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;

/**
 * One method of a service, listed under the service name in the service map.
 */
public class MethodDTO implements Serializable {

	/**
	 * Kept fixed, so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String methodName;
	private String methodDesc;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodDesc() {
		return methodDesc;
	}

	public void setMethodDesc(String methodDesc) {
		this.methodDesc = methodDesc;
	}
}
