/*
 * Maps a row of T_JP_PresetFavPageList that links a preset group, through pFId, to one page, along
 * with the page's data source, its sort position and an isNew flag. The class only holds these
 * values through getters and setters; any ordering or grouping is left to the code that reads
 * them.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 
 * 描述：　预置群组对应页面的关系信息类。<br>
 */
@Entity
@Table(name = "T_JP_PresetFavPageList")
public class PresetFavPageList extends ObjectBaseEntity {
    /**
     * 描述：与预置群组的关系ID。<br>
     */
    @Column(name = "FPFId", length = 44)
    private String pFId;

    /**
     * 描述：页面ID。<br>
     */
    @Column(name = "FPageId", length = 44)
    private String pageId;

    /**
     * 描述：数据来源。<br>
     * 
     * <pre>
     * CNYP/CNECS/DEFAULT等
     * </pre>
     */
    @Column(name = "FSourceId", length = 44)
    private String sourceId;

    /**
     * 描述：排序序号。<br>
     */
    @Column(name = "FOrderNumber")
    private Integer orderNumber;

    /**
     * 描述：用户是否为新。<br>
     */
    @Column(name = "FIsNew")
    private Boolean isNew;

    /**
     * 描述：get与预置群组的关系ID。<br>
     * 
     * @return 与预置群组的关系ID
     */
    public String getpFId() {
        // The accessors are spelled getpFId and setpFId to match the field pFId, and callers must
        // use that exact spelling.
        return pFId;
    }

    /**
     * 描述：set与预置群组的关系ID。<br>
     * 
     * @param pFId
     *            与预置群组的关系ID
     */
    public void setpFId(String pFId) {
        this.pFId = pFId;
    }

    /**
     * 描述：get页面ID。<br>
     * 
     * @return 页面ID
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * 描述：set页面ID。<br>
     * 
     * @param pageId
     *            页面ID
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * 描述：get数据来源。<br>
     * 
     * @return 数据来源
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * 描述：set数据来源。<br>
     * 
     * @param sourceId
     *            数据来源
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 描述：get排序序号。<br>
     * 
     * @return 排序序号
     */
    public Integer getOrderNumber() {
        // orderNumber is an Integer and may be null, so code that sorts by it must decide where
        // such rows go.
        return orderNumber;
    }

    /**
     * 描述：set排序序号。<br>
     * 
     * @param orderNumber
     *            排序序号
     */
    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * 描述：get用户是否为新。<br>
     * 
     * @return 用户是否为新
     */
    public Boolean getIsNew() {
        // Returns the Boolean as stored, so the result can be null as well as true or false.
        return isNew;
    }

    /**
     * 描述：set用户是否为新。<br>
     * 
     * @param isNew
     *            用户是否为新
     */
    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

}
