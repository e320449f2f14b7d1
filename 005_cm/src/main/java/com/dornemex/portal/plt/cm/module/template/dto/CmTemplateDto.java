/*
 * Holds one template's id, title, description and content body as strings; each accessor only
 * stores or returns its field, so unset fields stay null.
 */
package com.dornemex.portal.plt.cm.module.template.dto;

public class CmTemplateDto {
	private String id;
	private String title;
	private String desc;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
