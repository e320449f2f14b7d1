/*
 * Plain serializable holder for a login user's id, code and name; it carries no JPA mapping, so
 * nothing in this class stores it in a table.
 */
package com.dornemex.portal.biz.module.perm.entity;

import java.io.Serializable;

/**
 * 登录用户（保存在会话的PortalContext中）：EAS用户ID、编码、名称
 */
public class User implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized copies readable after recompiles that make
	 * only compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
