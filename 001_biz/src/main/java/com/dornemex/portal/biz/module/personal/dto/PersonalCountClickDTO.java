/*
 * Extends the favorite shortcut DTO with one click-count record, so a caller can pass a shortcut's
 * display data and that user's hit count together as a single object.
 */
package com.dornemex.portal.biz.module.personal.dto;

import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;

public class PersonalCountClickDTO extends PersonalFavoriteDTO {
	private PersonalCountClick click; // 被点击的快捷交易信息
	
	public PersonalCountClickDTO(){
	}
	
	/**
	 * Passes the eight shortcut values to the parent constructor, which leaves hasFind false, and
	 * then keeps the click record as given.
	 */
	public PersonalCountClickDTO(PersonalFavorite favorite, String name, String url, String target, Boolean permEditCtrl,
			String icon, String preferences, String nodePath, PersonalCountClick click) {
		super(favorite, name, url, target, permEditCtrl, icon, preferences, nodePath);
		this.click = click;
	}

	public PersonalCountClick getClick() {
		return click;
	}

	public void setClick(PersonalCountClick click) {
		this.click = click;
	}

}
