/*
 * Holds one comment's data as plain string properties with public getters and setters. It has no
 * logic of its own, so the values pass through exactly as they are set.
 */
package com.dornemex.portal.plt.cm.module.comment.dto;

public class CommentDto {
    private String id ;
    private String commentTitle ;
    private String commentContent ;
    private String commentContentId ;
    private String commentState ;
    /**
     * Score and time are stored as strings, with no parsing, range check or format check here.
     * Callers must agree on their textual form.
     */
    private String commentScore ;
    private String commnetTime ;
    private String commnetCreator ;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCommentTitle() {
		return commentTitle;
	}
	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	
	public String getCommentContentId() {
		return commentContentId;
	}
	public void setCommentContentId(String commentContentId) {
		this.commentContentId = commentContentId;
	}
	public String getCommentState() {
		return commentState;
	}
	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}
	public String getCommentScore() {
		return commentScore;
	}
	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}
	public String getCommnetTime() {
		return commnetTime;
	}
	public void setCommnetTime(String commnetTime) {
		this.commnetTime = commnetTime;
	}
	public String getCommnetCreator() {
		return commnetCreator;
	}
	public void setCommnetCreator(String commnetCreator) {
		this.commnetCreator = commnetCreator;
	}
}
