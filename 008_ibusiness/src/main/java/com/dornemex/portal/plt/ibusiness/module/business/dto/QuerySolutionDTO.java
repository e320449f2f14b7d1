package com.dornemex.portal.plt.ibusiness.module.business.dto;

/**
 * A query solution offered for a list UI.
 */
public class QuerySolutionDTO {

	/**
	 * Only id and name are carried; both are null until set.
	 */
	private String id;

	private String name;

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
}
