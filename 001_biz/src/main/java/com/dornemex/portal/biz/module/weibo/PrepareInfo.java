/*
 * Immutable carrier: the constructor fixes person id, email and token, and with no setters they
 * can only be read back.
 */
package com.dornemex.portal.biz.module.weibo;

/**
 * 微博登录准备信息：人员、邮箱、登录令牌
 */
public class PrepareInfo {
	private String personId;
	private String email;
	private String token;

	public PrepareInfo(String personId, String email, String token) {
		this.personId = personId;
		this.email = email;
		this.token = token;
	}

	public String getPersonId() {
		return personId;
	}

	public String getEmail() {
		return email;
	}

	public String getToken() {
		return token;
	}
}
