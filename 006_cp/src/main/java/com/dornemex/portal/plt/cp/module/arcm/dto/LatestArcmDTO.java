/*
 * Carries one entry of a latest-items list: an id, a title, an enable time already formatted as
 * text, and a read flag.
 */
package com.dornemex.portal.plt.cp.module.arcm.dto;

public class LatestArcmDTO {
	private String id;
	private String title;
	private String enableTime;
	/**
	 * readed is primitive, so it defaults to false, and its getter is isReaded.
	 */
	private boolean readed;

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

	public String getEnableTime() {
		return enableTime;
	}

	public void setEnableTime(String enableTime) {
		this.enableTime = enableTime;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
