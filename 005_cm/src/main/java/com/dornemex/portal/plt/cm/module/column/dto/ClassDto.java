/*
 * Carries the data of one class entry under a column as plain strings: its own, parent, column and
 * template IDs, a name and a description each with a JSON counterpart, and paired ID and name
 * lists of roles for adding documents and for editing. Every field starts null, is private and is
 * reached only through its getter and setter, which store and return the value with no check or
 * conversion.
 */
package com.dornemex.portal.plt.cm.module.column.dto;

public class ClassDto {
	private String id ;
	/**
	 * These IDs and the matching names in the next field are stored apart; setting one never
	 * updates the other, so callers must keep both in step.
	 */
	private String docAddRoleIDs ;
	private String docAddRoleNames;
	private String editorRoleIDs ;
	private String editorRoleNames;
	private String templetID ;
	private String columnID ;
	private String parentID ;
	private String name;
	/**
	 * Held next to name with no link between them; neither setter derives one from the other.
	 */
	private String nameJson;
	private String desc;
	private String descJson;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDocAddRoleIDs() {
		return docAddRoleIDs;
	}
	public void setDocAddRoleIDs(String docAddRoleIDs) {
		this.docAddRoleIDs = docAddRoleIDs;
	}
	public String getEditorRoleIDs() {
		return editorRoleIDs;
	}
	public void setEditorRoleIDs(String editorRoleIDs) {
		this.editorRoleIDs = editorRoleIDs;
	}
	public String getTempletID() {
		return templetID;
	}
	public void setTempletID(String templetID) {
		this.templetID = templetID;
	}
	public String getColumnID() {
		return columnID;
	}
	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public String getDocAddRoleNames() {
		return docAddRoleNames;
	}
	public void setDocAddRoleNames(String docAddRoleNames) {
		this.docAddRoleNames = docAddRoleNames;
	}
	public String getEditorRoleNames() {
		return editorRoleNames;
	}
	public void setEditorRoleNames(String editorRoleNames) {
		this.editorRoleNames = editorRoleNames;
	}
	public String getNameJson() {
		return nameJson;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNameJson(String nameJson) {
		this.nameJson = nameJson;
	}
	public String getDescJson() {
		return descJson;
	}
	public void setDescJson(String descJson) {
		this.descJson = descJson;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
