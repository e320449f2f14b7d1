/*
 * Wraps an AttachmentSet entity for the service layer, adding the creator and last-updater names
 * held in the inherited DMObjectBaseDTO fields.
 */
package com.dornemex.portal.plt.document.setting.attachment.dto;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseDTO;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;

import java.io.Serializable;

public class AttachmentSetDTO extends DMObjectBaseDTO implements Serializable {

	private AttachmentSet attachmentSet;
	
	/**
	 * Both name arguments may be null; the action passes null for each when it creates or updates
	 * a rule.
	 */
	public AttachmentSetDTO(AttachmentSet attachmentSet, String creatorName, String lastUpdateUserName){
		this.attachmentSet = attachmentSet;
		this.creatorName = creatorName;
		this.lastUpdateUserName = lastUpdateUserName;
	}

	public AttachmentSet getAttachmentSet() {
		return attachmentSet;
	}

	public void setAttachmentSet(AttachmentSet attachmentSet) {
		this.attachmentSet = attachmentSet;
	}
	
	
}
