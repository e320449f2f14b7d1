/*
 * Bundles an id, a name, an isForced value and a file type, all as strings. isForced is a String
 * rather than a boolean, so the text it holds depends on the code that writes it.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class DocCtrlDTO {
	private String id;
	private String name;
	private String isForced;
	private String fileType;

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

	public String getIsForced() {
		return isForced;
	}

	public void setIsForced(String isForced) {
		this.isForced = isForced;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
