/*
 * JPA entity stored in T_JP_ServiceDefinition that extends TreeBaseEntity and adds the descriptive
 * fields of a service: display text, node and service type enums, contact details, a document
 * count, a score and flags. Accessors are plain and nothing is validated in Java, so the only
 * limits are the column definitions below.
 */
package com.dornemex.portal.plt.iservice.module.service.entity;

import com.dornemex.portal.biz.common.entity.TreeBaseEntity;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceOpenTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_ServiceDefinition")
public class ServiceDefinition extends TreeBaseEntity {
	
	@Column(name = "FDisplayName", length = 300)
	private String displayName;
	
	@Column(name = "FExternalId", length = 44)
	private String externalId;
	
	/**
	 * Stored by constant name in a 60-character column. Renaming a NodeTypeEnum constant leaves
	 * existing rows unreadable, while reordering the constants is harmless.
	 */
	@Column(name = "FNodeType", length = 60)
    @Enumerated(EnumType.STRING)
	private NodeTypeEnum nodeType;
	
	/**
	 * Uses the same by-name mapping as nodeType; a stored value that matches no ServiceTypeEnum
	 * constant makes loading the row fail.
	 */
	@Column(name = "FServiceType", length = 60)
	@Enumerated(EnumType.STRING)
	private ServiceTypeEnum serviceType;
	
	@Column(name = "FDefParam", length = 255)
	private String defParam;

	@Column(name = "FIntro", length = 300)
	private String intro;

	/**
	 * Has no length because it is numeric; as a Double it may be null, so readers must not unbox
	 * it unchecked.
	 */
	@Column(name = "FServiceStandard")
	private Double serviceStandard;

	/**
	 * Kept in a 44-character column, the same width as managerId, externalId and the id columns of
	 * ServiceInstance and ServiceFavorite.
	 */
	@Column(name = "FDeptId", length = 44)
	private String deptId;
	
	/**
	 * Stored next to deptId, but nothing in this class keeps the name in step with the id, so both
	 * must be updated together.
	 */
	@Column(name = "FDeptDisplayName", length = 300)
	private String deptDisplayName;
	
	@Column(name = "FServiceObject", length = 300)
	private String serviceObject;

	@Column(name = "FServiceLocation", length = 300)
	private String serviceLocation;
	
	@Column(name = "FIcon", length = 100)
	private String icon;
	
	@Column(name = "FManagerId", length = 44)
	private String managerId;

	/**
	 * Pairs with managerId the same way deptDisplayName pairs with deptId; the two are set
	 * independently.
	 */
	@Column(name = "FManagerDisplayName", length = 300)
	private String managerDisplayName;
	
	/**
	 * Holds at most 20 characters, so a longer number with extensions or separators will not fit
	 * the column.
	 */
	@Column(name = "FTel", length = 20)
	private String tel;
	
	@Column(name = "FEmail", length = 60)
	private String email;
	
	@Column(name = "FDescription", length = 900)
	private String description;
	
	@Column(name = "FWorkflowImg", length = 44)
	private String workflowImg;
	
	/**
	 * Boxed Integer, so a row without a count loads as null rather than 0.
	 */
	@Column(name = "FDocCount")
	private Integer docCount;
	
	@Column(name = "FOpenType", length = 60)
	@Enumerated(EnumType.STRING)
	private ServiceOpenTypeEnum openType;
	
	/**
	 * Mapped by name like the other enums, so every ServiceStateEnum constant name must fit in 60
	 * characters.
	 */
	@Column(name = "FState", length = 60)
	@Enumerated(EnumType.STRING)
	private ServiceStateEnum state;
	
	/**
	 * A nullable Double kept separately from serviceStandard; this class computes neither value.
	 */
	@Column(name = "FServiceScore")
	private Double serviceScore;
	
	/**
	 * favFlag and permViewCtrl are Boolean objects, so each has three states (true, false and
	 * null), and a plain if on either one throws NullPointerException when it is null.
	 */
	@Column(name = "FFavFlag")
	private Boolean favFlag;
	
	@Column(name = "FPermViewCtrl")
	private Boolean permViewCtrl;
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public NodeTypeEnum getNodeType() {
		return nodeType;
	}

	public void setNodeType(NodeTypeEnum nodeType) {
		this.nodeType = nodeType;
	}

	public ServiceTypeEnum getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceTypeEnum serviceType) {
		this.serviceType = serviceType;
	}

	public String getDefParam() {
		return defParam;
	}

	public void setDefParam(String defParam) {
		this.defParam = defParam;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public Double getServiceStandard() {
		return serviceStandard;
	}

	public void setServiceStandard(Double serviceStandard) {
		this.serviceStandard = serviceStandard;
	}

	public String getServiceObject() {
		return serviceObject;
	}

	public void setServiceObject(String serviceObject) {
		this.serviceObject = serviceObject;
	}

	public String getServiceLocation() {
		return serviceLocation;
	}

	public void setServiceLocation(String serviceLocation) {
		this.serviceLocation = serviceLocation;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWorkflowImg() {
		return workflowImg;
	}

	public void setWorkflowImg(String workflowImg) {
		this.workflowImg = workflowImg;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptDisplayName() {
		return deptDisplayName;
	}

	public void setDeptDisplayName(String deptDisplayName) {
		this.deptDisplayName = deptDisplayName;
	}

	public String getManagerDisplayName() {
		return managerDisplayName;
	}

	public void setManagerDisplayName(String managerDisplayName) {
		this.managerDisplayName = managerDisplayName;
	}

	public Integer getDocCount() {
		return docCount;
	}

	public void setDocCount(Integer docCount) {
		this.docCount = docCount;
	}

	public ServiceOpenTypeEnum getOpenType() {
		return openType;
	}

	public void setOpenType(ServiceOpenTypeEnum openType) {
		this.openType = openType;
	}

	public ServiceStateEnum getState() {
		return state;
	}

	public void setState(ServiceStateEnum state) {
		this.state = state;
	}

	public Double getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(Double serviceScore) {
		this.serviceScore = serviceScore;
	}

	public Boolean getFavFlag() {
		return favFlag;
	}

	public void setFavFlag(Boolean favFlag) {
		this.favFlag = favFlag;
	}

	public Boolean getPermViewCtrl() {
		return permViewCtrl;
	}

	public void setPermViewCtrl(Boolean permViewCtrl) {
		this.permViewCtrl = permViewCtrl;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

}
