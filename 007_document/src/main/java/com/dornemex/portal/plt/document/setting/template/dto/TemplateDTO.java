/*
 * Wraps a Template entity together with the creator and last-updater names, which the constructor
 * writes into the protected fields inherited from DMObjectBaseDTO. The template type name and
 * source unit name are added later through their setters.
 */
package com.dornemex.portal.plt.document.setting.template.dto;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;

/**
 * A template with the names of its creator, last updater, template type and source control unit.
 */
public class TemplateDTO extends DMObjectBaseDTO {
	private Template template;
	private String templateTypeName;
	private String sourceCUName;

	/**
	 * The only constructor, so every instance gets its template and both user names at creation;
	 * the template has no setter afterwards.
	 */
	public TemplateDTO(Template template, String creatorName, String lastUpdateUserName) {
		this.template = template;
		this.creatorName = creatorName;
		this.lastUpdateUserName = lastUpdateUserName;
	}

	public Template getTemplate() {
		return template;
	}

	public String getTemplateTypeName() {
		return templateTypeName;
	}

	public void setTemplateTypeName(String templateTypeName) {
		this.templateTypeName = templateTypeName;
	}

	public String getSourceCUName() {
		return sourceCUName;
	}

	public void setSourceCUName(String sourceCUName) {
		this.sourceCUName = sourceCUName;
	}
}
