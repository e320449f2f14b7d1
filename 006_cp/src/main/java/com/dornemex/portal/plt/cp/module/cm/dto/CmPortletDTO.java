/*
 * Carries the settings for rendering one column as a portlet, together with the column's items as
 * a CmDocDTO list. The settings cover the scroll mode, grid size in rows and columns, content
 * dimensions, the styles for read and unread items, and where link pictures appear. Every member
 * is a direct field accessor with no derived values.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

import com.dornemex.eas.cp.eip.cm.LinkPicShowTypeEnum;
import com.dornemex.eas.cp.eip.cm.ScrollTypeEnum;

import java.util.List;

public class CmPortletDTO {

	private String columnID;

	/**
	 * The setter stores the given list reference; it does not build a new list.
	 */
	private List<CmDocDTO> docList;

	/**
	 * This is the only boxed flag here, so it has three states: true, false, or null when never
	 * set. Its accessor pair is getIsDisplayClass and setIsDisplayClass, unlike the isX/setX pairs
	 * of the primitive flags.
	 */
	private Boolean isDisplayClass;

	private boolean isDisplayAuthor;

	private boolean isDisplayDate;

	private boolean isDisplayNew;

	private boolean isCanContribute;

	private ScrollTypeEnum scrollType;

	/**
	 * The primitive size fields default to 0 when not set, so a consumer cannot tell an unset
	 * value from an explicit zero.
	 */
	private int displayRows;

	private int displayCols;

	private String columnPicture;

	/**
	 * The styles for read and unread items are held as separate strings; they presumably pair with
	 * the read flag that each CmDocDTO in the item list carries.
	 */
	private String readedStyle;

	private String unReadedStyle;

	private int contentHight;

	private int contentWidth;

	/**
	 * An int counter kept next to the display settings; like the other primitives it is 0 until
	 * set.
	 */
	private int viewCount;

	private LinkPicShowTypeEnum linkPicShowType; //链接图片显示区域

	public int getContentHight() {
		return contentHight;
	}

	public void setContentHight(int contentHight) {
		this.contentHight = contentHight;
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}

	public String getColumnPicture() {
		return columnPicture;
	}

	public void setColumnPicture(String columnPicture) {
		this.columnPicture = columnPicture;
	}

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	public Boolean getIsDisplayClass() {
		return isDisplayClass;
	}

	public void setIsDisplayClass(Boolean isDisplayClass) {
		this.isDisplayClass = isDisplayClass;
	}

	public boolean isDisplayAuthor() {
		return isDisplayAuthor;
	}

	public void setDisplayAuthor(boolean isDisplayAuthor) {
		this.isDisplayAuthor = isDisplayAuthor;
	}

	public boolean isDisplayDate() {
		return isDisplayDate;
	}

	public void setDisplayDate(boolean isDisplayDate) {
		this.isDisplayDate = isDisplayDate;
	}

	public boolean isCanContribute() {
		return isCanContribute;
	}

	public void setCanContribute(boolean isCanContribute) {
		this.isCanContribute = isCanContribute;
	}

	public ScrollTypeEnum getScrollType() {
		return scrollType;
	}

	public void setScrollType(ScrollTypeEnum scrollType) {
		this.scrollType = scrollType;
	}

	public int getDisplayRows() {
		return displayRows;
	}

	public void setDisplayRows(int displayRows) {
		this.displayRows = displayRows;
	}

	public int getDisplayCols() {
		return displayCols;
	}

	public void setDisplayCols(int displayCols) {
		this.displayCols = displayCols;
	}

	public boolean isDisplayNew() {
		return isDisplayNew;
	}

	public void setDisplayNew(boolean isDisplayNew) {
		this.isDisplayNew = isDisplayNew;
	}

	public List<CmDocDTO> getDocList() {
		return docList;
	}

	public void setDocList(List<CmDocDTO> docList) {
		this.docList = docList;
	}

	public String getReadedStyle() {
		return readedStyle;
	}

	public void setReadedStyle(String readedStyle) {
		this.readedStyle = readedStyle;
	}

	public String getUnReadedStyle() {
		return unReadedStyle;
	}

	public void setUnReadedStyle(String unReadedStyle) {
		this.unReadedStyle = unReadedStyle;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public LinkPicShowTypeEnum getLinkPicShowType() {
		return linkPicShowType;
	}

	public void setLinkPicShowType(LinkPicShowTypeEnum linkPicShowType) {
		this.linkPicShowType = linkPicShowType;
	}
}
