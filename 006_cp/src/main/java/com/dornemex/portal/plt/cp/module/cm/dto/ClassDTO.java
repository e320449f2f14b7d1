/*
 * Pairs a class id with its display name and an isCuur marker string, all stored and returned
 * unchanged with no defaults.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

public class ClassDTO {
	private String id;
	private String name;
	private String isCuur;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsCuur() {
		return isCuur;
	}

	public void setIsCuur(String isCuur) {
		this.isCuur = isCuur;
	}
}
