/*
 * Holds one related-document link: its own id, a title, a URL, and a separate docId. The accessors
 * store and return values unchanged.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

public class RelateDocDTO {
	private String id;
	private String title;
	private String url;
	private String docId;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}
}
