/*
 * Maps one portlet-set row of T_DM_PortletSet, holding the display options a portlet uses to show
 * categorised articles. It also holds the two ids that tie the row to outside portal objects. The
 * service creates or updates both of those outside objects and writes their ids back into
 * newPortletID and portletID before the row is saved. The state field drives listing and enabling:
 * 1 is enabled, 0 is disabled, and rows in state 2 are excluded from list queries.
 */
package com.dornemex.portal.plt.document.setting.portlet.entity;

import com.dornemex.portal.plt.document.common.util.DMMultiLangObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="T_DM_PortletSet")
public class PortletSet extends DMMultiLangObjectBaseEntiry{
	
	/**
	 * A separate column from controlUnitID below; the service and the list query read and write
	 * only controlUnitID.
	 */
	@Column(name="FCtrlUnitID", length = 44)
	private String ctrlUnitID;
	
	//栏目内容
	@Column(name="FCatContent")
	private Integer catContent;
	
	//显示栏目
	@Column(name="FIsShowCat")
	private Integer isShowCat;
	
	//显示作者
	@Column(name="FIsShowAuthor")
	private Integer isShowAuthor;
	
	//显示日期
	@Column(name="FIsShowDate")
	private Integer isShowDate;
	
	//包含子类栏目	
	@Column(name="FIsIncludeSub")
	private Integer isIncludeSub;
	
	//显示行数
	@Column(name="FShowRows")
	private Integer showRows;
	
	//显示列数
	@Column(name="FShowColumns")
	private Integer showColumns;
	
	//滚动方向
	@Column(name="FScrollType")
	private Integer scrollType;
	
	//状态
	@Column(name="FState")
	private Integer state;
	
	//编码
	@Column(name="FNumber", length = 80)
	private String number;
	
	/**
	 * A short name stored beside the multi-language names inherited from the base entity.
	 */
	@Column(name="FSimpleName", length = 80)
	private String simpleName;
	
	/**
	 * Set on creation from the current control unit, and used as the equality filter in list
	 * queries.
	 */
	@Column(name="FControlUnitID", length = 44)
	private String controlUnitID;
	
	//门户系统中的栏目块ID
	@Column(name="FPortletID", length =100)
	private String portletID;
	
	//控制台中的栏目定义ID
	@Column(name="FNewPortletID", length =100)
	private String newPortletID;

	//文章标题行数
	@Column(name="FDisplayCount")
	private Integer displayCount;

	public Integer getCatContent() {
		return catContent;
	}

	public void setCatContent(Integer catContent) {
		this.catContent = catContent;
	}

	public Integer getIsShowCat() {
		return isShowCat;
	}

	public void setIsShowCat(Integer isShowCat) {
		this.isShowCat = isShowCat;
	}

	public Integer getIsShowAuthor() {
		return isShowAuthor;
	}

	public void setIsShowAuthor(Integer isShowAuthor) {
		this.isShowAuthor = isShowAuthor;
	}

	public Integer getIsShowDate() {
		return isShowDate;
	}

	public void setIsShowDate(Integer isShowDate) {
		this.isShowDate = isShowDate;
	}

	public Integer getIsIncludeSub() {
		return isIncludeSub;
	}

	public void setIsIncludeSub(Integer isIncludeSub) {
		this.isIncludeSub = isIncludeSub;
	}

	public Integer getShowRows() {
		return showRows;
	}

	public void setShowRows(Integer showRows) {
		this.showRows = showRows;
	}

	public Integer getShowColumns() {
		return showColumns;
	}

	public void setShowColumns(Integer showColumns) {
		this.showColumns = showColumns;
	}

	public Integer getScrollType() {
		return scrollType;
	}

	public void setScrollType(Integer scrollType) {
		this.scrollType = scrollType;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getControlUnitID() {
		return controlUnitID;
	}

	public void setControlUnitID(String controlUnitID) {
		this.controlUnitID = controlUnitID;
	}

	public String getPortletID() {
		return portletID;
	}

	public void setPortletID(String portletID) {
		this.portletID = portletID;
	}

	public String getNewPortletID() {
		return newPortletID;
	}

	public void setNewPortletID(String newPortletID) {
		this.newPortletID = newPortletID;
	}
	
	public String getCtrlUnitID() {
		return ctrlUnitID;
	}

	public void setCtrlUnitID(String ctrlUnitID) {
		this.ctrlUnitID = ctrlUnitID;
	}

	/**
	 * The service passes this type string to BOSUuid.create to generate the primary key for a new
	 * record.
	 */
	@Override
	public String getBosTypeStr() {
		return "3769819E";
	}

	public Integer getDisplayCount() {
		return displayCount;
	}

	public void setDisplayCount(Integer displayCount) {
		this.displayCount = displayCount;
	}

}
