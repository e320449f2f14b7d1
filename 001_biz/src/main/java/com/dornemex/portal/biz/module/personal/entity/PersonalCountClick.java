/*
 * Maps a row of T_JP_ComFunCount holding a user ID, a function ID and a hit count, and adds only
 * plain accessors to its base entity.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 
 * 描述：　快捷交易个人统计点击类 <br>
 */
@Entity
@Table(name = "T_JP_ComFunCount")
public class PersonalCountClick extends CoreBaseEntity {

    @Column(name = "FUserId", length = 44)
    private String userId;

    @Column(name = "FComFunctionId", length = 44)
    private String comFunctionId;
    
    /**
     * hits is an Integer, so a new instance holds null rather than 0; code that increments it must
     * handle that.
     */
    @Column(name = "FHits", length = 4)
    private Integer hits;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getComFunctionId() {
		return comFunctionId;
	}

	public void setComFunctionId(String comFunctionId) {
		this.comFunctionId = comFunctionId;
	}

	public Integer getHits() {
		return hits;
	}

	public void setHits(Integer hits) {
		this.hits = hits;
	}
	
}
