/*
 * Holds one cached permission entry: admin, role and person ids, a permission list, and the
 * document, category, document area and category numbers it concerns. Lists of these are handed to
 * the DocumentDAO category and document-area lookups. The constructor sets all nine values at
 * once, and setters can change each one afterwards.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import java.io.Serializable;

/**
 * Has no no-argument constructor, so every instance is built through the nine-argument one.
 */
public class DmPermCacheInfo implements Serializable{
	private String adminID;
	private String roleID;
	private String personID;
	/**
	 * The permission list is kept as one String; nothing here parses or checks its format.
	 */
	private String permList;
	private String docID;
	private String catID;
	private String docAreaID;
	private String catNumber;
	private String catLongNumber;
	
	
	
	/**
	 * All nine arguments are Strings, so passing them in the wrong order still compiles and
	 * silently fills the wrong fields.
	 */
	public DmPermCacheInfo(String adminID, String roleID, String personID,
			String permList, String docID, String catID, String docAreaID,
			String catNumber, String catLongNumber) {
		super();
		this.adminID = adminID;
		this.roleID = roleID;
		this.personID = personID;
		this.permList = permList;
		this.docID = docID;
		this.catID = catID;
		this.docAreaID = docAreaID;
		this.catNumber = catNumber;
		this.catLongNumber = catLongNumber;
	}
	public String getAdminID() {
		return adminID;
	}
	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	public String getRoleID() {
		return roleID;
	}
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public String getPermList() {
		return permList;
	}
	public void setPermList(String permList) {
		this.permList = permList;
	}
	public String getDocID() {
		return docID;
	}
	public void setDocID(String docID) {
		this.docID = docID;
	}
	public String getCatID() {
		return catID;
	}
	public void setCatID(String catID) {
		this.catID = catID;
	}
	public String getDocAreaID() {
		return docAreaID;
	}
	public void setDocAreaID(String docAreaID) {
		this.docAreaID = docAreaID;
	}
	public String getCatNumber() {
		return catNumber;
	}
	public void setCatNumber(String catNumber) {
		this.catNumber = catNumber;
	}
	public String getCatLongNumber() {
		return catLongNumber;
	}
	public void setCatLongNumber(String catLongNumber) {
		this.catLongNumber = catLongNumber;
	}
	

}
