/*
 * Mutable bean for one tree node that refers to its parent through pId; open and power are
 * primitive booleans, false until set.
 */
package com.dornemex.portal.plt.cm.module.column.dto;

public class TreeDto {
	private String id;
	private String name;
	private String pId;
	private boolean open;
	private String type;
	private boolean power;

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

	/**
	 * The lowercase p in getpId and setpId makes bean tools name the property pId; with getPId it
	 * would come out as PId.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isPower() {
		return power;
	}

	public void setPower(boolean power) {
		this.power = power;
	}
}
