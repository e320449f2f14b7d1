/*
 * Carries a TemplateType to the service together with the creator and last-updater names, which
 * are stored in fields inherited from DMObjectBaseDTO. The action passes null for both names.
 */
package com.dornemex.portal.plt.document.setting.templatetype.dto;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseDTO;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;

public class TemplateTypeDTO extends DMObjectBaseDTO {
	private TemplateType templateType;

	public TemplateTypeDTO(TemplateType templateType, String creatorName,
			String lastUpdateUserName) {
		this.templateType = templateType;
		this.creatorName = creatorName;
		this.lastUpdateUserName = lastUpdateUserName;
	}

	public TemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(TemplateType templateType) {
		this.templateType = templateType;
	}

}
