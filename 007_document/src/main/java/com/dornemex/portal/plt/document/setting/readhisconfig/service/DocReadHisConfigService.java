/*
 * Contract the action uses to load, create and update the reading-history config; each method
 * takes the current request's portal context.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.readhisconfig.entiry.DocReadHisConfig;

/**
 * 文档阅读历史配置
 */
public interface DocReadHisConfigService {
	/**
	 * The shown implementation returns null when no config is found or the lookup fails.
	 */
	public DocReadHisConfig getDocReadHisConfig(PortalContext context)throws PortalBizException;

	public DocReadHisConfig createDocReadHisConfig(PortalContext context,
			DocReadHisConfig docReadHisConfig) throws PortalBizException;

	public DocReadHisConfig updateDocReadHisConfig(PortalContext context,
			DocReadHisConfig docReadHisConfig) throws PortalBizException;
}
