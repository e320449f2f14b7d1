/*
 * Maps one row of table t_cm_content to a Java object through JPA and extends CoreBaseEntity. The
 * fields cover audit columns, the class and column id strings a row belongs to, text fields, a
 * department, a view counter, numeric status, source and type codes, Boolean option flags, and a
 * begin and end time. Each field has a getter and a setter that only return or overwrite it, with
 * no validation and no links between fields.
 */
package com.dornemex.portal.plt.cp.module.cm.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @name Content
 */
@Entity
@Table(name = "t_cm_content")
public class Content extends CoreBaseEntity
{
	
	@Column(name="fcreatorid")
	private String creatorid;
	
	@Column(name="fcreatetime")
	private java.sql.Timestamp createtime;
	
	@Column(name="flastupdateuserid")
	private String lastupdateuserid;
	
	@Column(name="flastupdatetime")
	private java.sql.Timestamp lastupdatetime;
	
	@Column(name="fcontrolunitid")
	private String controlunitid;
	
	@Column(name="fclassid")
	private String classid;
	
	@Column(name="fcolumnid")
	private String columnid;
	
	@Column(name="ftitle")
	private String title;
	
	@Column(name="fkeyword")
	private String keyword;
	
	@Column(name="fsummary")
	private String summary;
	
	/**
	 * 发文部门
	 */
	@Column(name="fdep")
	private String dep;
	
	/**
	 * 浏览次数
	 */
	@Column(name="fclicks")
	private Integer clicks;
	
	/**
	 * 状态：暂存、审核中、已审核
	 */
	@Column(name="fstatus")
	private Integer status;
	
	/**
	 * 来源：原创、转贴
	 */
	@Column(name="fsource")
	private Integer source;
	
	@Column(name="fissendmobile")
	private Boolean issendmobile;
	
	@Column(name="fiscomment")
	private Boolean iscomment;
	
	/**
	 * file holds a single string, so any list of attachments must be encoded into that text by
	 * callers.
	 */
	@Column(name="ffile")
	private String file;
	
	/**
	 * begindate and enddate are independent nullable Timestamps. The setters accept any pair,
	 * including an end earlier than the begin, so range checks belong to callers.
	 */
	@Column(name="fbegindate")
	private java.sql.Timestamp begindate;
	
	@Column(name="fenddate")
	private java.sql.Timestamp enddate;
	
	@Column(name="fprocessinfo")
	private String processinfo;
	
	@Column(name="fcancopy")
	private Boolean cancopy;
	
	@Column(name="fdisplaynew")
	private Boolean displaynew;
	
	@Column(name="fpicdisplay")
	private Boolean picdisplay;
	
	@Column(name="fisrolecontrol")
	private Boolean isrolecontrol;
	
	/**
	 * contenttype is an Integer code with no enum or set of allowed values declared here.
	 */
	@Column(name="fcontenttype")
	private Integer contenttype;

	public String getCreatorid()
	{
		return creatorid;
	}

	public void setCreatorid(String creatorid)
	{
		this.creatorid = creatorid;
	}

	public String getLastupdateuserid()
	{
		return lastupdateuserid;
	}

	public void setLastupdateuserid(String lastupdateuserid)
	{
		this.lastupdateuserid = lastupdateuserid;
	}

	public String getControlunitid()
	{
		return controlunitid;
	}

	public void setControlunitid(String controlunitid)
	{
		this.controlunitid = controlunitid;
	}

	/**
	 * The class and column ids are set separately. Changing classid does not change columnid, so
	 * callers moving a row must write both if both should change.
	 */
	public String getClassid()
	{
		return classid;
	}

	public void setClassid(String classid)
	{
		this.classid = classid;
	}

	public String getColumnid()
	{
		return columnid;
	}

	public void setColumnid(String columnid)
	{
		this.columnid = columnid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getDep()
	{
		return dep;
	}

	public void setDep(String dep)
	{
		this.dep = dep;
	}

	/**
	 * clicks is a nullable Integer and nothing here increments it. To count a view, a caller reads
	 * it, treats null as zero, adds one and sets it back: a null read becomes 1.
	 */
	public Integer getClicks() {
		return clicks;
	}

	public void setClicks(Integer clicks) {
		this.clicks = clicks;
	}

	/**
	 * issendmobile and the other Boolean flags have three states. if (getIscomment()) throws a
	 * NullPointerException on null, while Boolean.TRUE.equals(getIscomment()) reads null as false.
	 */
	public Boolean getIssendmobile()
	{
		return issendmobile;
	}

	public void setIssendmobile(Boolean issendmobile)
	{
		this.issendmobile = issendmobile;
	}

	public Boolean getIscomment()
	{
		return iscomment;
	}

	public void setIscomment(Boolean iscomment)
	{
		this.iscomment = iscomment;
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	/**
	 * The Timestamp accessors share the object with the caller without copying. Changing it
	 * afterwards changes the value held by this entity.
	 */
	public java.sql.Timestamp getCreatetime() {
		return createtime;
	}

	public void setCreatetime(java.sql.Timestamp createtime) {
		this.createtime = createtime;
	}

	public java.sql.Timestamp getLastupdatetime()
	{
		return lastupdatetime;
	}

	public void setLastupdatetime(java.sql.Timestamp lastupdatetime)
	{
		this.lastupdatetime = lastupdatetime;
	}

	public java.sql.Timestamp getBegindate()
	{
		return begindate;
	}

	public void setBegindate(java.sql.Timestamp begindate)
	{
		this.begindate = begindate;
	}

	public java.sql.Timestamp getEnddate()
	{
		return enddate;
	}

	public void setEnddate(java.sql.Timestamp enddate)
	{
		this.enddate = enddate;
	}

	public String getProcessinfo()
	{
		return processinfo;
	}

	public void setProcessinfo(String processinfo)
	{
		this.processinfo = processinfo;
	}

	public Boolean getCancopy()
	{
		return cancopy;
	}

	public void setCancopy(Boolean cancopy)
	{
		this.cancopy = cancopy;
	}

	public Boolean getDisplaynew()
	{
		return displaynew;
	}

	public void setDisplaynew(Boolean displaynew)
	{
		this.displaynew = displaynew;
	}

	public Boolean getPicdisplay()
	{
		return picdisplay;
	}

	public void setPicdisplay(Boolean picdisplay)
	{
		this.picdisplay = picdisplay;
	}

	public Boolean getIsrolecontrol()
	{
		return isrolecontrol;
	}

	public void setIsrolecontrol(Boolean isrolecontrol)
	{
		this.isrolecontrol = isrolecontrol;
	}

	/**
	 * status is a bare Integer, and this class does not fix which number stands for which of the
	 * draft, in-review and approved states its field comment lists. Any value, including null, is
	 * stored.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSource() {
		return source;
	}

	/**
	 * source is an Integer code like status. Callers decide which numbers mean original and which
	 * mean reposted, and this setter accepts any value.
	 */
	public void setSource(Integer source) {
		this.source = source;
	}

	public Integer getContenttype() {
		return contenttype;
	}

	public void setContenttype(Integer contenttype) {
		this.contenttype = contenttype;
	}
	
}
