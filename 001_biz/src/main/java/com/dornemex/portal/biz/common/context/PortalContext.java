package com.dornemex.portal.biz.common.context;

import com.dornemex.portal.biz.module.perm.entity.User;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 门户上下文：登录用户、语言、IP、登录时间、会话，以及 metaInfo（eas_context、current_data_center 等）
 */
public class PortalContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> metaInfo = new HashMap<String, Object>();

	private User loginUser;

	private Locale locale;

	private String ip;

	private Date loginDate;

	private String sessionId;

	public Map<String, Object> getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(Map<String, Object> metaInfo) {
		this.metaInfo = metaInfo;
	}

	public User getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(User loginUser) {
		this.loginUser = loginUser;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
