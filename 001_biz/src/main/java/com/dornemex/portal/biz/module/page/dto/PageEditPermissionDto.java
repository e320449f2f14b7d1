/*
 * Carries three page permission flags, edit, customer and save-as, each false until set. The
 * setters drop the is-prefix: setCanEdit writes isCanEdit and isCanEdit() reads it.
 */
package com.dornemex.portal.biz.module.page.dto;

public class PageEditPermissionDto {
	private boolean isCanEdit=false;
	private boolean isCanCustomer=false;
	private boolean isCanSaveAs=false;
	public boolean isCanEdit() {
		return isCanEdit;
	}
	public void setCanEdit(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
	}
	public boolean isCanCustomer() {
		return isCanCustomer;
	}
	public void setCanCustomer(boolean isCanCustomer) {
		this.isCanCustomer = isCanCustomer;
	}
	public boolean isCanSaveAs() {
		return isCanSaveAs;
	}
	public void setCanSaveAs(boolean isCanSaveAs) {
		this.isCanSaveAs = isCanSaveAs;
	}
	
}
