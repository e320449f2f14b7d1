package com.dornemex.portal.plt.ibusiness.module.business.dto;

/**
 * A visible column of a list: field name, caption, width, alignment, position and bound object.
 */
public class TableFieldDTO {

	private String name;

	private String displayName;

	private String width;

	private String align;

	/**
	 * A primitive int, so it reads 0 when unset.
	 */
	private int seq;

	private String bindObject;

	/**
	 * No getters are declared, so these fields cannot be read by ordinary calls on this class.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setBindObject(String bindObject) {
		this.bindObject = bindObject;
	}
}
