/*
 * Maps one row of table t_cm_Column to a Java object through JPA and extends CoreBaseEntity. It
 * holds three numbered name and description slots, codes, admin and department id strings, and
 * audit columns. It also holds display and behaviour settings: nullable Boolean flags, Long and
 * Integer counts and sizes, and portlet and workflow id strings. Each field pairs with a getter
 * that returns it unchanged and a setter that overwrites it without checks. No method reads
 * another field, so the order of calls does not matter.
 */
package com.dornemex.portal.plt.cp.module.cm.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 栏目
 * 
 *
 */
@Entity
@Table(name="t_cm_Column")
public class Columns extends CoreBaseEntity
{
    /**
     * column.nameL1
     */
	@Column(name="fnameL1")
    private String nameL1;
    /**
     * column.nameL2
     */
	@Column(name="fnameL2")
    private String nameL2;
    /**
     * column.nameL3
     */
	@Column(name="fnameL3")
    private String nameL3;
    /**
     * columns.number
     */
	@Column(name="fnumber")
    private String number;
    /**
     * columns.descriptionL1
     */
	@Column(name="fdescriptionL1")
    private String descriptionL1;
    /**
     * columns.descriptionL2
     */
	@Column(name="fdescriptionL2")
    private String descriptionL2;
    /**
     * columns.descriptionL3
     */
	@Column(name="fdescriptionL3")
    private String descriptionL3;
    /**
     * simplename
     */
	@Column(name="fsimplename")
    private String simplename;
    /**
     * 栏目管理员
     */
	@Column(name="fcolumnadmin")
    private String columnadmin;
    /**
     * 栏目管理部门
     */
	@Column(name="fcolumndep")
    private String columndep;
    /**
     * 创建人id
     */
	@Column(name="fcreatorid")
    private String creatorid;
    /**
     * 创建时间
     */
	@Column(name="fcreatetime")
    private java.sql.Timestamp createtime;
    /**
     * 修改人id
     */
	@Column(name="flastupdateuserid")
    private String lastupdateuserid;
    /**
     * lastupdatetime 
     */
	@Column(name="flastupdatetime")
    private java.sql.Timestamp lastupdatetime;
    /**
     * controlunitid
     */
	@Column(name="fcontrolunitid")
    private String controlunitid;
    /**
     * effect
     */
	@Column(name="feffect")
    private Boolean effect;
    /**
     * creatportlet
     */
	@Column(name="fcreatportlet")
    private Boolean creatportlet;
    /**
     * cufilter
     */
	@Column(name="fcufilter")
    private Long cufilter;
    /**
     * portletid
     */
	@Column(name="fportletid")
    private String portletid;
    /**
     * scrollcount
     */
	@Column(name="fscrollcount")
    private Long scrollcount;
    /**
     * displayauthor
     */
	@Column(name="fdisplayauthor")
    private Boolean displayauthor;
    /**
     * displaycount
     */
	@Column(name="fdisplaycount")
    private Long displaycount;
    /**
     * columnpicture
     */
	@Column(name="fcolumnpicture")
    private String columnpicture;
    /**
     * columntype
     */
	@Column(name="fcolumntype")
    private String columntype;
    /**
     * scrolltype
     */
	@Column(name="fscrolltype")
    private String scrolltype;
    /**
     * audit
     */
	@Column(name="faudit")
    private Boolean audit;
    /**
     * processinfo
     */
	@Column(name="fprocessinfo")
    private String processinfo;
    /**
     * displayclass
     */
	@Column(name="fdisplayclass")
    private Boolean displayclass;
    /**
     * colcount  
     */
	@Column(name="fcolcount")
    private Long colcount;
    /**
     * innewportlet
     */
	@Column(name="finnewportlet")
    private Boolean innewportlet;
    /**
     * showinnotice
     */
	@Column(name="fshowinnotice")
    private Boolean showinnotice;
    /**
     * cancontribute
     */
	@Column(name="fcancontribute")
    private Boolean cancontribute;
    /**
     * displaydate
     */
	@Column(name="fdisplaydate")
    private Boolean displaydate;
    /**
     * subeditorworkflow
     */
	@Column(name="fsubeditorworkflow")
    private String subeditorworkflow;
    /**
     * contentwidth
     */
	@Column(name="fcontentwidth")
    private Integer contentwidth;
    /**
     * contenthight
     */
	@Column(name="fcontenthight")
    private Integer contenthight;
    /**
     * publishtodesktop
     */
	@Column(name="fpublishtodesktop")
    private Boolean publishtodesktop;
    /**
     * newportletid
     */
	@Column(name="fnewportletid")
    private String newportletid;

	/**
	 * The name accessors keep three independent slots. Writing one leaves the others untouched,
	 * and each can be null.
	 */
	public String getNameL1()
	{
		return nameL1;
	}

	public void setNameL1(String nameL1)
	{
		this.nameL1 = nameL1;
	}

	public String getNameL2()
	{
		return nameL2;
	}

	public void setNameL2(String nameL2)
	{
		this.nameL2 = nameL2;
	}

	public String getNameL3()
	{
		return nameL3;
	}

	public void setNameL3(String nameL3)
	{
		this.nameL3 = nameL3;
	}

	/**
	 * number is a String, so comparisons by callers are textual and "010" and "10" count as
	 * different values.
	 */
	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getDescriptionL1()
	{
		return descriptionL1;
	}

	public void setDescriptionL1(String descriptionL1)
	{
		this.descriptionL1 = descriptionL1;
	}

	public String getDescriptionL2()
	{
		return descriptionL2;
	}

	public void setDescriptionL2(String descriptionL2)
	{
		this.descriptionL2 = descriptionL2;
	}

	public String getDescriptionL3()
	{
		return descriptionL3;
	}

	public void setDescriptionL3(String descriptionL3)
	{
		this.descriptionL3 = descriptionL3;
	}

	public String getSimplename()
	{
		return simplename;
	}

	public void setSimplename(String simplename)
	{
		this.simplename = simplename;
	}

	public String getColumnadmin()
	{
		return columnadmin;
	}

	public void setColumnadmin(String columnadmin)
	{
		this.columnadmin = columnadmin;
	}

	public String getColumndep()
	{
		return columndep;
	}

	public void setColumndep(String columndep)
	{
		this.columndep = columndep;
	}

	public String getCreatorid()
	{
		return creatorid;
	}

	public void setCreatorid(String creatorid)
	{
		this.creatorid = creatorid;
	}

	/**
	 * The Timestamp accessors share the object with the caller rather than copying it. Changing
	 * the Timestamp afterwards through its own setters changes this entity's value.
	 */
	public java.sql.Timestamp getCreatetime()
	{
		return createtime;
	}

	public void setCreatetime(java.sql.Timestamp createtime)
	{
		this.createtime = createtime;
	}

	public String getLastupdateuserid()
	{
		return lastupdateuserid;
	}

	public void setLastupdateuserid(String lastupdateuserid)
	{
		this.lastupdateuserid = lastupdateuserid;
	}

	public java.sql.Timestamp getLastupdatetime()
	{
		return lastupdatetime;
	}

	public void setLastupdatetime(java.sql.Timestamp lastupdatetime)
	{
		this.lastupdatetime = lastupdatetime;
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
	 * effect and the other Boolean fields are wrapper types, so each has three states: TRUE, FALSE
	 * and null. A caller doing if (getEffect()) throws a NullPointerException when the column is
	 * null, while Boolean.TRUE.equals(getEffect()) treats null as false.
	 */
	public Boolean getEffect()
	{
		return effect;
	}

	public void setEffect(Boolean effect)
	{
		this.effect = effect;
	}

	public Boolean getCreatportlet()
	{
		return creatportlet;
	}

	public void setCreatportlet(Boolean creatportlet)
	{
		this.creatportlet = creatportlet;
	}

	/**
	 * cufilter is a nullable Long with no range check. This class gives no meaning to any value,
	 * so the rules for it live with its callers.
	 */
	public Long getCufilter()
	{
		return cufilter;
	}

	public void setCufilter(Long cufilter)
	{
		this.cufilter = cufilter;
	}

	/**
	 * portletid and newportletid are separate string columns. Setting one never updates the other,
	 * and both accept null.
	 */
	public String getPortletid()
	{
		return portletid;
	}

	public void setPortletid(String portletid)
	{
		this.portletid = portletid;
	}

	/**
	 * scrollcount, displaycount and colcount are Long wrappers with no lower bound. Zero, negative
	 * numbers and null are all stored as given, so callers that use them as counts must check them
	 * first.
	 */
	public Long getScrollcount()
	{
		return scrollcount;
	}

	public void setScrollcount(Long scrollcount)
	{
		this.scrollcount = scrollcount;
	}

	public Boolean getDisplayauthor()
	{
		return displayauthor;
	}

	public void setDisplayauthor(Boolean displayauthor)
	{
		this.displayauthor = displayauthor;
	}

	public Long getDisplaycount()
	{
		return displaycount;
	}

	public void setDisplaycount(Long displaycount)
	{
		this.displaycount = displaycount;
	}

	public String getColumnpicture()
	{
		return columnpicture;
	}

	public void setColumnpicture(String columnpicture)
	{
		this.columnpicture = columnpicture;
	}

	/**
	 * columntype and scrolltype are free text. No value set is enforced here, so a misspelled type
	 * is stored exactly as passed.
	 */
	public String getColumntype()
	{
		return columntype;
	}

	public void setColumntype(String columntype)
	{
		this.columntype = columntype;
	}

	public String getScrolltype()
	{
		return scrolltype;
	}

	public void setScrolltype(String scrolltype)
	{
		this.scrolltype = scrolltype;
	}

	/**
	 * audit is a Boolean flag stored separately from processinfo and subeditorworkflow. Setting
	 * one does not clear or fill the others.
	 */
	public Boolean getAudit()
	{
		return audit;
	}

	public void setAudit(Boolean audit)
	{
		this.audit = audit;
	}

	public String getProcessinfo()
	{
		return processinfo;
	}

	public void setProcessinfo(String processinfo)
	{
		this.processinfo = processinfo;
	}

	public Boolean getDisplayclass()
	{
		return displayclass;
	}

	public void setDisplayclass(Boolean displayclass)
	{
		this.displayclass = displayclass;
	}

	/**
	 * colcount is a Long, so a caller that passes it where an int is needed must narrow it.
	 * Casting 4294967297L to int, for example, gives 1.
	 */
	public Long getColcount()
	{
		return colcount;
	}

	public void setColcount(Long colcount)
	{
		this.colcount = colcount;
	}

	public Boolean getInnewportlet()
	{
		return innewportlet;
	}

	public void setInnewportlet(Boolean innewportlet)
	{
		this.innewportlet = innewportlet;
	}

	public Boolean getShowinnotice()
	{
		return showinnotice;
	}

	public void setShowinnotice(Boolean showinnotice)
	{
		this.showinnotice = showinnotice;
	}

	public Boolean getCancontribute()
	{
		return cancontribute;
	}

	public void setCancontribute(Boolean cancontribute)
	{
		this.cancontribute = cancontribute;
	}

	public Boolean getDisplaydate()
	{
		return displaydate;
	}

	public void setDisplaydate(Boolean displaydate)
	{
		this.displaydate = displaydate;
	}

	public String getSubeditorworkflow()
	{
		return subeditorworkflow;
	}

	public void setSubeditorworkflow(String subeditorworkflow)
	{
		this.subeditorworkflow = subeditorworkflow;
	}

	/**
	 * contentwidth and contenthight are Integer wrappers with no range check. A null, zero or
	 * negative size is stored unchanged, and unboxing null throws a NullPointerException.
	 */
	public Integer getContentwidth()
	{
		return contentwidth;
	}

	public void setContentwidth(Integer contentwidth)
	{
		this.contentwidth = contentwidth;
	}

	public Integer getContenthight()
	{
		return contenthight;
	}

	public void setContenthight(Integer contenthight)
	{
		this.contenthight = contenthight;
	}

	/**
	 * publishtodesktop follows the same three-state Boolean rule as the other flags, so null and
	 * FALSE are different stored values.
	 */
	public Boolean getPublishtodesktop()
	{
		return publishtodesktop;
	}

	public void setPublishtodesktop(Boolean publishtodesktop)
	{
		this.publishtodesktop = publishtodesktop;
	}

	public String getNewportletid()
	{
		return newportletid;
	}

	public void setNewportletid(String newportletid)
	{
		// The last setter overwrites without checks, like all the others. Persisting the change
		// depends on the caller's JPA session.
		this.newportletid = newportletid;
	}

    
   
}
