/*
 * Pairs a BusinessFavorite entity with its own id, name, ui string and a Page, each set
 * separately. The id and name here are independent fields and are not read from the wrapped
 * entity, so a caller must keep them in step with it.
 */
package com.dornemex.portal.plt.ibusiness.module.business.dto;

import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.plt.ibusiness.module.business.entity.BusinessFavorite;

/**
 * A favourite query solution with its name, list UI and the page it opens on.
 */
public class BusinessFavoriteDTO {

	private BusinessFavorite businessFavorite;

	private String id;

	private String name;

	private String ui;

	private Page page;

	public BusinessFavorite getBusinessFavorite() {
		return businessFavorite;
	}

	public void setBusinessFavorite(BusinessFavorite businessFavorite) {
		this.businessFavorite = businessFavorite;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUi() {
		return ui;
	}

	public void setUi(String ui) {
		this.ui = ui;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
