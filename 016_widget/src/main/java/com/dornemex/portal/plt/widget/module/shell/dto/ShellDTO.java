/*
 * Carries a shell portlet definition as a serializable bean of String fields: its id, display
 * name, description, category and icon; one page path each for view, edit and help mode; the
 * instance id it is opened from; a hash code string; and the page to show next. Each setter stores
 * its argument with no checks.
 */
package com.dornemex.portal.plt.widget.module.shell.dto;

import java.io.Serializable;

/**
 * A shell template portlet as the designer edits it: definition fields, the JSP page per mode,
 * the instance it is opened from and the view to show next.
 */
public class ShellDTO implements Serializable {

	/**
	 * Fixed at 1, so Java serialization does not derive a version from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	private String portletId;
	private String displayName;
	private String description;
	private String categoryId;
	private String icon;
	private String viewPage;
	private String editPage;
	private String helpPage;
	private String pltInsId;
	/**
	 * An ordinary String field that happens to be named hashCode; it does not override
	 * Object.hashCode, whose int result it leaves untouched.
	 */
	private String hashCode;
	private String showPage;

	public String getPortletId() {
		return portletId;
	}

	public void setPortletId(String portletId) {
		this.portletId = portletId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getViewPage() {
		return viewPage;
	}

	public void setViewPage(String viewPage) {
		this.viewPage = viewPage;
	}

	public String getEditPage() {
		return editPage;
	}

	public void setEditPage(String editPage) {
		this.editPage = editPage;
	}

	public String getHelpPage() {
		return helpPage;
	}

	public void setHelpPage(String helpPage) {
		this.helpPage = helpPage;
	}

	public String getPltInsId() {
		return pltInsId;
	}

	public void setPltInsId(String pltInsId) {
		this.pltInsId = pltInsId;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	public String getShowPage() {
		return showPage;
	}

	public void setShowPage(String showPage) {
		this.showPage = showPage;
	}
}
