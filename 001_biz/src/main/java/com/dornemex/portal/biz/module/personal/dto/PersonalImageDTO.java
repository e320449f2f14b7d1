/*
 * Carries a user's avatar content together with a flag telling whether a custom avatar exists.
 */
package com.dornemex.portal.biz.module.personal.dto;

public class PersonalImageDTO {
	
	private boolean existed; //是否存在用户自定义头像
	private String content; //头像内容
	
	public String getContent() {
		return content;
	}
	public boolean isExisted() {
		return existed;
	}
	public void setExisted(boolean existed) {
		this.existed = existed;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
