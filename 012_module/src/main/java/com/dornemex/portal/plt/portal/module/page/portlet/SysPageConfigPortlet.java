/*
 * Prepares the space configuration page. doView asks pageService for a page of SPACE-type nodes
 * and exposes those records as the "spaces" attribute. When the first space has preferences with a
 * view template, it splits that template on commas and exposes the second field as tmplAppearance
 * and the fourth as maxLevel. The context and service are fetched before the try, so an exception
 * there is not caught by the handler below. Errors from the query or the parsing are logged, and
 * the JSP is still included.
 */
package com.dornemex.portal.plt.portal.module.page.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ViewTmplPreferences;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;

import java.io.IOException;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysPageConfigPortlet extends GenericPortlet { 
	private static final Logger logger = LoggerFactory.getLogger(SysPageConfigPortlet.class);

	/**
	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html"); 
		PortalContext ctx = PortalContextUtil.getPortalContext(request);
		PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");  
		try {
			//获取一个空间的外观模板
			PagingResult<Page> spaces = pageService.findPageListByType(ctx, NodeTypeEnum.SPACE, new PagingParam(1));
			List<Page> pageList = spaces.getRecords();
			// Only the first record is checked for an appearance template; the templates of later
			// spaces are ignored. An empty or null record list leaves page as null, so maxLevel
			// and tmplAppearance are not set.
			Page page = (pageList != null && !pageList.isEmpty()) ? pageList.get(0) : null;
			if (page != null && page.getPreferences() != null){
				ViewTmplPreferences pre = new ViewTmplPreferences(page.getPreferences());
				String viewTmpl = pre.getViewTmpl();
				if (viewTmpl != null){
					// The fields are positional. For "a,b,c,d", maxLevel becomes "d" and
					// tmplAppearance "b". A value with fewer than four fields throws at view[3]
					// before either attribute is set, and the jump to the catch also skips setting
					// "spaces".
					String[] view = viewTmpl.split(",");
					request.setAttribute("maxLevel", view[3]);
					request.setAttribute("tmplAppearance", view[1]);
				}
			}
			// This is set last, so it is missing from the request whenever any earlier step inside
			// the try throws.
			request.setAttribute("spaces", spaces.getRecords());
		} catch (Exception e) {
			logger.error("获取空间列表出错", e);
		}
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/config/SysPageConfigPortlet_view.jsp");
		dispatcher.include(request, response);
	}

	/**
	 * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
	 *      javax.portlet.ActionResponse)
	 */
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {

	}
}
