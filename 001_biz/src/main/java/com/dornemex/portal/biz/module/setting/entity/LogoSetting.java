/*
 * JPA entity for table T_JP_LogoSetting. Each row holds one logo image as raw bytes, together with
 * its file name, its portal language code and its data center. The id and update fields that the
 * service sets come from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.setting.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_LogoSetting")
public class LogoSetting extends ObjectBaseEntity {
	
	/**
	 * Four characters at most. The service stores short portal codes here, such as ch or tw.
	 */
	@Column(name = "FLanguage", length = 4)
	private String language;
	
	@Column(name = "FDataCenter", length = 60)
	private String dataCenter;
	
	/**
	 * Names built by the service look like type_logo_dataCenter_language.png, and they must fit in
	 * 60 characters.
	 */
	@Column(name = "FLogoName", length = 60)
	private String logoName;
	
	/**
	 * Because it is a large object marked lazy, the JPA provider may wait to load the bytes until
	 * getLogoContent is read.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "FLogoContent")
	private byte[] logoContent;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDataCenter() {
		return dataCenter;
	}

	public void setDataCenter(String dataCenter) {
		this.dataCenter = dataCenter;
	}

	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	public byte[] getLogoContent() {
		return logoContent;
	}

	public void setLogoContent(byte[] logoContent) {
		this.logoContent = logoContent;
	}

}
