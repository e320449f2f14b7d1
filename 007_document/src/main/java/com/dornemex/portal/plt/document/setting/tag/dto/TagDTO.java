/*
 * Carries a Tag for display along with the names of its creator and last updater, which are kept
 * in inherited fields.
 */
package com.dornemex.portal.plt.document.setting.tag.dto;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseDTO;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;

public class TagDTO extends DMObjectBaseDTO {
	private Tag tag;
	
	public TagDTO(Tag tag,String creatorName,String lastUpdateUserName){
		this.tag = tag;
		this.creatorName = creatorName;
		this.lastUpdateUserName = lastUpdateUserName;
	}

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

}
