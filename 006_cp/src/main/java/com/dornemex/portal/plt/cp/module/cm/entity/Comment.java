/*
 * Maps one row of table t_cm_Comment to a Java object through JPA and extends CoreBaseEntity. A
 * row holds the id string of the content it belongs to, a title, the text, a numeric score and
 * state, audit columns, and a separate string time. Each accessor reads or writes a single field
 * with no checks or derived values.
 */
package com.dornemex.portal.plt.cp.module.cm.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 文档评论
 * 
 *
 */
@Entity
@Table(name="t_cm_Comment")
public class Comment extends CoreBaseEntity
{
    /**
     * contentid   文档ID
     */
    @Column(name="fcontentid")
    private String contentid;
    /**
     * commenttitle
     */
    @Column(name="fcommenttitle")
    private String commenttitle;
    /**
     * commentcontent
     */
    @Column(name="fcommentcontent")
    private String commentcontent;
    /**
     * score
     */
    @Column(name="fscore")
    private Long score;
    /**
     * creatorid
     */
    @Column(name="fcreatorid")
    private String creatorid;
    /**
     * createtime
     */
    @Column(name="fcreatetime")
    private java.sql.Timestamp createtime;

    /**
     * This field has no descriptive comment of its own. Like the other audit columns, it is a
     * plain string that nothing here fills in automatically.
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
     * state   评论状态
     */
    @Column(name="fstate")
    private Long state;

    /**
     * commenttime is a String and is kept separately from the createtime Timestamp. Setting one
     * never updates the other, and any text, including text that is not a date, is stored as
     * given.
     */
    @Column(name="fcommenttime")
    private String commenttime;

	public String getContentid()
	{
		return contentid;
	}

	public void setContentid(String contentid)
	{
		this.contentid = contentid;
	}

	public String getCommenttitle()
	{
		return commenttitle;
	}

	public void setCommenttitle(String commenttitle)
	{
		this.commenttitle = commenttitle;
	}

	public String getCommentcontent()
	{
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent)
	{
		this.commentcontent = commentcontent;
	}

	public Long getScore()
	{
		return score;
	}

	/**
	 * score is a nullable Long with no range check. Averaging scores in callers must skip null
	 * values, or unboxing throws a NullPointerException.
	 */
	public void setScore(Long score)
	{
		this.score = score;
	}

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

	public java.sql.Timestamp getCreatetime()
	{
		return createtime;
	}

	public void setCreatetime(java.sql.Timestamp createtime)
	{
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

	public String getControlunitid()
	{
		return controlunitid;
	}

	public void setControlunitid(String controlunitid)
	{
		this.controlunitid = controlunitid;
	}

	/**
	 * state is a numeric code whose meaning is not defined in this class. Any Long, including
	 * null, is accepted unchanged.
	 */
	public Long getState()
	{
		return state;
	}

	public void setState(Long state)
	{
		this.state = state;
	}

	public String getCommenttime()
	{
		return commenttime;
	}

	public void setCommenttime(String commenttime)
	{
		this.commenttime = commenttime;
	}
    
   
    
}
