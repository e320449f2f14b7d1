/*
 * Immutable carrier: the constructor fixes person id, domain and email for good, since no setter
 * can change them afterward.
 */
package com.dornemex.portal.biz.module.weibo;

/**
 * 微博注册待选信息：人员、微博域名、邮箱
 */
public class RegisterInfo {
	private String personId;
	private String domain;
	private String email;

	public RegisterInfo(String personId, String domain, String email) {
		this.personId = personId;
		this.domain = domain;
		this.email = email;
	}

	public String getPersonId() {
		return personId;
	}

	public String getDomain() {
		return domain;
	}

	public String getEmail() {
		return email;
	}
}
