/*
 * Describes one picture attached to a content item and linked to it by contentId, with its path,
 * description, mode and position; the accessors store and return values unchanged.
 */
package com.dornemex.portal.plt.cm.module.content.dto;

public class PicAttachmentDto {
	private String imgId;
	private String contentId;
	private String description;
	private String imgMode;
	/**
	 * order is a primitive int, so a position that was never set reads as 0 and cannot be told
	 * apart from an explicit 0.
	 */
	private int order;
	private String imgPath;

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgMode() {
		return imgMode;
	}

	public void setImgMode(String imgMode) {
		this.imgMode = imgMode;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
