/*
 * Plain carrier of an EAS role's id, code and name strings, with no behaviour beyond accessors.
 * Unset fields are null.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * EAS角色
 */
public class EASRoleDTO {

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
