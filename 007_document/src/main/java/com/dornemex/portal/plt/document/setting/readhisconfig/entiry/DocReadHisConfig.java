/*
 * JPA entity for the reading-history setting, mapped to table t_dm_DocReadHisConfig; it keeps the
 * organisation-tree flag and the control unit set when the record is created.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.entiry;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 阅读历史配置信息
 */
@Entity
@Table(name = "t_dm_DocReadHisConfig")
public class DocReadHisConfig extends DMObjectBaseEntiry {

	/**
	 * 是否显示组织树
	 */
	@Column(name = "FIsShowCUTree")
	private Integer isShowCUTree;

	/**
	 * 所在组织
	 */
	@Column(name = "FControlUnitID", length = 44)
	private String controlUnitID;

	public Integer getIsShowCUTree() {
		return isShowCUTree;
	}

	public void setIsShowCUTree(Integer isShowCUTree) {
		this.isShowCUTree = isShowCUTree;
	}

	public String getControlUnitID() {
		return controlUnitID;
	}

	public void setControlUnitID(String controlUnitID) {
		this.controlUnitID = controlUnitID;
	}

	@Override
	public String getBosTypeStr() {
		// Returns a fixed type code, the same for every instance, overriding the base entity's
		// method.
		return "28ADFF3C";
	}

}
