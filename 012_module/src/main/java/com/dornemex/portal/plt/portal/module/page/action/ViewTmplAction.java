/*
 * Returns, as asynchronous data, the navigation view templates that are enabled. It fills a
 * NavViewTmpl with ENABLE status and NAV type as a filter and hands it to NavViewTmplService. It
 * then writes either the resulting list or the handled error.
 */
package com.dornemex.portal.plt.portal.module.page.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.TmplTypeEnum;
import com.dornemex.portal.biz.module.page.entity.NavViewTmpl;
import com.dornemex.portal.biz.module.page.service.NavViewTmplService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模板的Action类
 */

public class ViewTmplAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private NavViewTmpl vt;

	/**
	 * Both services come from the service locator when the action is built. The setters below can
	 * replace them afterwards.
	 */
	private NavViewTmplService navViewTmplService = (NavViewTmplService)PortalServiceLocator.getBean("navViewTmplService");
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");

	public void findEnableViewTmplList() {
		try {
			NavViewTmpl viewTmpl = new NavViewTmpl();
			viewTmpl.setStatus(StatusEnum.ENABLE);
			viewTmpl.setTmplType(TmplTypeEnum.NAV);

			List<NavViewTmpl> vtList = this.navViewTmplService.findEnableViewTmplList(getPortalContext(), viewTmpl);
			writeAjaxData(true, null, vtList);
		} catch (PortalBizException e) {
			logger.error("findEnableViewTmplList Error", e);
			writeAjaxData(false, handleErr(e), null);
		}
	}

	public NavViewTmpl getVt() {
		return vt;
	}

	public void setVt(NavViewTmpl vt) {
		this.vt = vt;
	}

	public void setViewTypeService(NavViewTmplService navViewTmplService) {
		this.navViewTmplService = navViewTmplService;
	}

	public void setI18nService(II18nService i18nService) {
		this.i18nService = i18nService;
	}
}
