/*
 * JPA entity for table T_DM_Tag holding a tag's order index, state, number, short name and control
 * unit. Multilingual names and audit fields such as the creator come from the base entity.
 */
package com.dornemex.portal.plt.document.setting.tag.entity;

import com.dornemex.portal.plt.document.common.util.DMMultiLangObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_DM_Tag")
public class Tag extends DMMultiLangObjectBaseEntiry {
	@Column(name = "FIndex")
	private Integer index;
	//状态：1启用0、未启用2废弃的
	@Column(name = "FState")
	private Integer state;
	@Column(name = "FNumber", length = 80)
	private String number;
	@Column(name = "FSimpleName", length = 80)
	private String simpleName;
	
	@Column(name = "FControlUnitID", length = 44)
	private String controlUnitID;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		// A null argument is stored as 0. The mapping annotations sit on fields, so values loaded
		// by JPA bypass this check.
		if(index==null){
			index=0;
		}
		this.index = index;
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
	
	/**
	 * Returns a constant type code for tags, not a value read from any column.
	 */
	public String getBosTypeStr(){
		return "2728D6C4";
	}
}
