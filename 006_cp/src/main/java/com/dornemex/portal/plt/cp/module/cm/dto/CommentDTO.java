/*
 * Carries one comment on a content item, tied to that item by contentid, with a title, body,
 * creator id and name, a time kept as text, and a numeric score.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

public class CommentDTO {
	private String id;
	/**
	 * Several property names are lower case after the first word, such as getCommenttitle and
	 * getContentid, and any mapping by property name has to match that exact spelling.
	 */
	private String commenttitle;
	private String commentcontent;
	private String contentid;
	private String creatorName;
	private String creatorid;
	private String commenttime;
	/**
	 * score is a primitive int, so a score that was never set reads as 0.
	 */
	private int score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommenttitle() {
		return commenttitle;
	}

	public void setCommenttitle(String commenttitle) {
		this.commenttitle = commenttitle;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getCommenttime() {
		return commenttime;
	}

	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
