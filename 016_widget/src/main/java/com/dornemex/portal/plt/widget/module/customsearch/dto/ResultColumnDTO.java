/*
 * Serializable pair of a result column's name and description. findMethodDetail reads a list of
 * these from the catalogue under the method name plus "-rcs" and puts it on the search detail.
 */
package com.dornemex.portal.plt.widget.module.customsearch.dto;

import java.io.Serializable;

public class ResultColumnDTO implements Serializable{

	private static final long serialVersionUID = 1159332443336199268L;

	private String colomnName;
	private String colomnDesc;
	
	public String getColomnName() {
		return colomnName;
	}
	
	public void setColomnName(String colomnName) {
		this.colomnName = colomnName;
	}
	
	public String getColomnDesc() {
		return colomnDesc;
	}
	
	public void setColomnDesc(String colomnDesc) {
		this.colomnDesc = colomnDesc;
	}
	
}
