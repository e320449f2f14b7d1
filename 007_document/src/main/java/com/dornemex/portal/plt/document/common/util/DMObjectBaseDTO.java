package com.dornemex.portal.plt.document.common.util;

/**
 * Base of the setting DTOs: the display names of the creator and last updater of the wrapped entity.
 */
public class DMObjectBaseDTO {

	/**
	 * Protected with no setters: only subclasses fill these, as TemplateDTO does in its
	 * constructor.
	 */
	protected String creatorName;

	protected String lastUpdateUserName;

	public String getCreatorName() {
		return creatorName;
	}

	public String getLastUpdateUserName() {
		return lastUpdateUserName;
	}
}
