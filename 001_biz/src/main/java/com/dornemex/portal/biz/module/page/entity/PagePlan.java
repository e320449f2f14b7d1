/*
 * Holds a user id, two page ids and a number as 60-character column-mapped strings, with base
 * columns inherited from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;

public class PagePlan extends ObjectBaseEntity {

	@Column(name = "FUserId", length = 60)
	private String userId;
	
	@Column(name = "FOrginPageId", length = 60)
	private String orginPageId;
	
	@Column(name = "FSavePageId", length = 60)
	private String savePageId;
	
	@Column(name = "FNumber", length = 60)
	private String number;
	
}
