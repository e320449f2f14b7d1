package com.dornemex.portal.biz.facade.portal.common.context;

import java.io.Serializable;

/**
 * 外部调用门户接口时传入的简单上下文：用户ID、用户编码、数据中心
 */
public class SimplePortalContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String userCode;

	private String dataCenter;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getDataCenter() {
		return dataCenter;
	}

	public void setDataCenter(String dataCenter) {
		this.dataCenter = dataCenter;
	}
}
