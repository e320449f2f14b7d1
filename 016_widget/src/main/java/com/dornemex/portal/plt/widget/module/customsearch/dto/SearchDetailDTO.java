/*
 * Holds one custom search definition as a serializable bean: the service and method it calls with
 * their descriptions, the name and description shown for it, a view source string, and the lists
 * of parameter and result-column DTOs. Nothing is computed; each setter stores its argument as
 * given.
 */
package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A custom search built on one service method: names, descriptions, the view source XML and the
 * method's params and result columns.
 */
public class SearchDetailDTO implements Serializable {

	/**
	 * Fixed at 1, so Java serialization uses this value and does not compute one from the class's
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	private String serviceName;
	private String methodName;
	private String serviceDesc;
	private String methodDesc;
	private String displayName;
	private String description;
	private String viewSource;
	/**
	 * The list references are stored, not copied, so changes the caller makes to a list after
	 * setParams or setResultColumns show through the getters. Either list may be null.
	 */
	private List<MethodParamsDTO> params;
	private List<ResultColumnDTO> resultColumns;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getMethodDesc() {
		return methodDesc;
	}

	public void setMethodDesc(String methodDesc) {
		this.methodDesc = methodDesc;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getViewSource() {
		return viewSource;
	}

	public void setViewSource(String viewSource) {
		this.viewSource = viewSource;
	}

	public List<MethodParamsDTO> getParams() {
		return params;
	}

	public void setParams(List<MethodParamsDTO> params) {
		this.params = params;
	}

	public List<ResultColumnDTO> getResultColumns() {
		return resultColumns;
	}

	public void setResultColumns(List<ResultColumnDTO> resultColumns) {
		this.resultColumns = resultColumns;
	}
}
