/*
 * Maps one row of table t_cm_Class to a Java object through JPA. On top of what CoreBaseEntity
 * supplies, it adds three numbered name, description and display-name slots, code columns, the
 * level, isleaf, longnumber and parentid columns, id strings for related rows, and creator and
 * update audit columns. Each field has a getter that returns it as stored and a setter that
 * overwrites it without any check, so the object holds no logic. Because this type is named Class
 * and shares a package with the other entities, code in that package that writes Class unqualified
 * gets this entity, not java.lang.Class.
 */
package com.dornemex.portal.plt.cp.module.cm.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 栏目分类
 * 
 *
 */
@Entity
@Table(name="t_cm_Class")
public class Class extends CoreBaseEntity
{
    /**
     * simpleclass.name_l1
     */
    @Column(name="fnameL1")
    private String nameL1;
    /**
     * simpleclass.name_l2
     */
    @Column(name="fnameL2")
    private String nameL2;
    /**
     * simpleclass.name_l3
     */
    @Column(name="fnameL3")
    private String nameL3;
    /**
     * simpleclass.number
     */
    @Column(name="fnumber")
    private String number;
    /**
     * simpleclass.description_l1
     */
    @Column(name="fdescriptionL1")
    private String descriptionL1;
    /**
     * simpleclass.description_l2
     */
    @Column(name="fdescriptionL2")
    private String descriptionL2;
    /**
     * simpleclass.description_l3
     */
    @Column(name="fdescriptionL3")
    private String descriptionL3;
    /**
     * simpleclass.simplename
     */
    @Column(name="fsimplename")
    private String simplename;
    /**
     * simpleclass.isleaf
     */
    @Column(name="fisleaf")
    private Long isleaf;
    /**
     * simpleclass.level
     */
    @Column(name="flevel")
    private Long level;
    /**
     * simpleclass.longnumber
     */
    @Column(name="flongnumber")
    private String longnumber;
    /**
     * simpleclass.columnid
     */
    @Column(name="fcolumnid")
    private String columnid;
    /**
     * simpleclass.classadmin
     */
    @Column(name="fclassadmin")
    private String classadmin;
    /**
     * simpleclass.classdep
     */
    @Column(name="fclassdep")
    private String classdep;
    /**
     * simpleclass.templateid
     */
    @Column(name="ftemplateid")
    private String templateid;
    /**
     * simpleclass.creatorid
     */
    @Column(name="fcreatorid")
    private String creatorid;
    /**
     * simpleclass.createtime
     */
    @Column(name="fcreatetime")
    private java.sql.Timestamp createtime;
    /**
     * simpleclass.lastupdateuserid
     */
    @Column(name="flastupdateuserid")
    private String lastupdateuserid;
    /**
     * simpleclass.lastupdatetime
     */
    @Column(name="flastupdatetime")
    private java.sql.Timestamp lastupdatetime;
    /**
     * simpleclass.controlunitid
     */
    @Column(name="fcontrolunitid")
    private String controlunitid;
    /**
     * simpleclass.parentid
     */
    @Column(name="fparentid")
    private String parentid;
    /**
     * simpleclass.displayname_l1
     */
    @Column(name="fdisplaynameL1")
    private String displaynameL1;
    /**
     * simpleclass.displayname_l2
     */
    @Column(name="fdisplaynameL2")
    private String displaynameL2;
    /**
     * simpleclass.displayname_l3
     */
    @Column(name="fdisplaynameL3")
    private String displaynameL3;

	/**
	 * The L1, L2 and L3 name accessors work on independent fields. Setting one slot leaves the
	 * other two unchanged, and any slot may stay null.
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
	 * number is a String, so any sorting or comparing that callers do is textual: "10" sorts
	 * before "9" because '1' is less than '9'.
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

	/**
	 * isleaf is a Long, not a boolean, so it can hold null or any number. The code here gives no
	 * meaning to particular values, and unboxing a null result to long throws a
	 * NullPointerException.
	 */
	public Long getIsleaf()
	{
		return isleaf;
	}

	public void setIsleaf(Long isleaf)
	{
		this.isleaf = isleaf;
	}

	/**
	 * level is a nullable Long with no range check. Nothing here keeps it in step with parentid or
	 * longnumber, so a caller that changes one must update the others itself.
	 */
	public Long getLevel()
	{
		return level;
	}

	public void setLevel(Long level)
	{
		this.level = level;
	}

	public String getLongnumber()
	{
		return longnumber;
	}

	public void setLongnumber(String longnumber)
	{
		this.longnumber = longnumber;
	}

	public String getColumnid()
	{
		return columnid;
	}

	public void setColumnid(String columnid)
	{
		this.columnid = columnid;
	}

	public String getClassadmin()
	{
		return classadmin;
	}

	public void setClassadmin(String classadmin)
	{
		this.classadmin = classadmin;
	}

	public String getClassdep()
	{
		return classdep;
	}

	public void setClassdep(String classdep)
	{
		this.classdep = classdep;
	}

	public String getTemplateid()
	{
		return templateid;
	}

	public void setTemplateid(String templateid)
	{
		this.templateid = templateid;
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
	 * The Timestamp accessors hand the same object in and out without copying. If a caller later
	 * changes a Timestamp it passed in or got back, the value held by this entity changes too.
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
	 * A null parentid is stored as given. This class attaches no meaning to null, so how null is
	 * read is up to callers and queries.
	 */
	public String getParentid()
	{
		return parentid;
	}

	public void setParentid(String parentid)
	{
		this.parentid = parentid;
	}

	/**
	 * The display-name slots are separate columns from the name slots. Setting nameL1 never
	 * changes displaynameL1, so both must be written when both should match.
	 */
	public String getDisplaynameL1()
	{
		return displaynameL1;
	}

	public void setDisplaynameL1(String displaynameL1)
	{
		this.displaynameL1 = displaynameL1;
	}

	public String getDisplaynameL2()
	{
		return displaynameL2;
	}

	public void setDisplaynameL2(String displaynameL2)
	{
		this.displaynameL2 = displaynameL2;
	}

	public String getDisplaynameL3()
	{
		return displaynameL3;
	}

	/**
	 * Like every setter in this class, it overwrites without validation and reports no change.
	 * Whether the new value reaches the database depends on how the caller's JPA session handles
	 * this object.
	 */
	public void setDisplaynameL3(String displaynameL3)
	{
		this.displaynameL3 = displaynameL3;
	}

    
   
}
