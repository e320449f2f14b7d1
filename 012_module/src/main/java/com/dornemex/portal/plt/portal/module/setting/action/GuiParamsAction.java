/*
 * Takes a web site address from the request, filters special characters out of it, and returns the
 * address without its scheme prefix through an AJAX response.
 */
package com.dornemex.portal.plt.portal.module.setting.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiParamsAction extends BaseAction{
	
	private static final long serialVersionUID = -7033993586500715544L;
	private static final Logger logger = LoggerFactory.getLogger(GuiParamsAction.class);

	public String getWebSiteInfo() throws Exception{
		HttpServletRequest request = getRequest();
		String webSite = request.getParameter("webSite");
		logger.info("GuiParamsAction getWebSiteInfo:"+webSite);
		//过滤特殊字符
		webSite = FilterSpecialCharactersTool.cleanXSS(webSite);
		String address = null;
		if(webSite != null && !"".equals(webSite)){
			address = webSite.startsWith("https") ? webSite.substring(8)
					: webSite.substring(7);
		}
		writeAjaxData(true,null, address);
		return null;
	}
	
}
