/*
 * Holds one document category's id, name, borrow days and five int flags for anonymity, attachment
 * printing, showing the creator's or author's department, and downloading, through plain getters
 * and setters. Nothing is validated, so any int can be stored.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

/**
 * 文档分类实体类
 * 
 */
public class Category {
	private String id;
	private String name;
	/**
	 * Defaults to 0 when never set.
	 */
	private int borrowDays;
	/**
	 * The is and can members are ints rather than booleans; an unset one reads as 0, and the
	 * meaning of other values is left to the code that fills them.
	 */
	private int isAnonymous;
	private int isPrintAttach;
	private int isShowCreatorDeptCom;
	private int isShowAuthorDeptCom;
	private int canDownload;
	
	
	

	/**
	 * @return the canDownload
	 */
	public int getCanDownload() {
		return canDownload;
	}

	
	/**
	 * @param canDownload the canDownload to set
	 */
	public void setCanDownload(int canDownload) {
		this.canDownload = canDownload;
	}

	/**
	 * @return the isShowCreatorDeptCom
	 */
	public int getIsShowCreatorDeptCom() {
		return isShowCreatorDeptCom;
	}

	/**
	 * @param isShowCreatorDeptCom the isShowCreatorDeptCom to set
	 */
	public void setIsShowCreatorDeptCom(int isShowCreatorDeptCom) {
		this.isShowCreatorDeptCom = isShowCreatorDeptCom;
	}

	/**
	 * @return the isShowAuthorDeptCom
	 */
	public int getIsShowAuthorDeptCom() {
		return isShowAuthorDeptCom;
	}

	/**
	 * @param isShowAuthorDeptCom the isShowAuthorDeptCom to set
	 */
	public void setIsShowAuthorDeptCom(int isShowAuthorDeptCom) {
		this.isShowAuthorDeptCom = isShowAuthorDeptCom;
	}
	
	
	public int getIsPrintAttach() {
		return isPrintAttach;
	}

	public void setIsPrintAttach(int isPrintAttach) {
		this.isPrintAttach = isPrintAttach;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBorrowDays() {
		return borrowDays;
	}

	public void setBorrowDays(int borrowDays) {
		this.borrowDays = borrowDays;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	
}
