/*
 * Serializable holder for one search input: a label, an input string and an optional list of
 * choices of any type. The setter keeps the given list reference and the getter returns it, so
 * callers share the same list.
 */
package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;
import java.util.List;

public class SearchParamDTO implements Serializable {

	private static final long serialVersionUID = 4926831106584605084L;

	private String label;
	private String inputString;
	private List<Object> selectList;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getInputString() {
		return inputString;
	}

	public void setInputString(String inputString) {
		this.inputString = inputString;
	}

	public List<Object> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<Object> selectList) {
		this.selectList = selectList;
	}

}
