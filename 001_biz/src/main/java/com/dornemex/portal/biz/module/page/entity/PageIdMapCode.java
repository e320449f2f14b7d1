/*
 * JPA entity that stores one page-number-to-page-id pair per row; the page number uses the same
 * 30-character width as Page's page number column.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PageIdMapCode")
public class PageIdMapCode extends ObjectBaseEntity {

    @Column(name = "FPageNumber", length = 30)
    private String pageNumber;
    
    /**
     * Page id kept as a plain 44-character string, not a JPA relationship.
     */
    @Column(name = "FPageId", length = 44)
    private String pageId;

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

}
