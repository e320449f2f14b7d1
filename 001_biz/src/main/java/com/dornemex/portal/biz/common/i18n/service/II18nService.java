package com.dornemex.portal.biz.common.i18n.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;

import java.util.Locale;

/**
 * 
 * @description: 国际化
 */
public interface II18nService {
	
	
	
	/**
	 * @title: getText
	 * @description: 读取国际化资源
	 * @return
	 * @throws PortalBizException
	 */
	public String getText(PortalContext pcontext, String sourceFileName, String keyName) throws PortalBizException;
	
	/**
	 * @title: getText
	 * @description: 读取国际化资源
	 * @param sourceFileName
	 *            国际化资源文件
	 * @param keyName
	 *            对应键名
	 * @param locale
	 *            语言国家代码
	 * @return
	 * @throws PortalBizException
	 */
	public String getText(PortalContext pcontext, String sourceFileName, String keyName, Locale locale)
			throws PortalBizException;
}
