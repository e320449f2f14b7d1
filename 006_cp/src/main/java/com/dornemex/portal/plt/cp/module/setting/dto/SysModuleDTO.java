/*
 * Holds a module's id, name and number as strings, plus an int index. index reads 0 when it has
 * never been set, while the string fields read null.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class SysModuleDTO {
	private String id;
	private String name;
	private String number;
	private int index;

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
