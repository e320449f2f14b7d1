/*
 * Mutable bean for one bound person; verified is a primitive boolean, so a new instance reads
 * false until setVerified is called.
 */
package com.dornemex.portal.biz.module.weibo;

/**
 * 已绑定微博的人员
 */
public class BindPersonInfo {
	private String id;
	private String email;
	private String name;
	private boolean verified;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
