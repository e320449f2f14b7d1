// Stand-in for the host's portal page renderer: serves a portal page's portlet instances through the embedded Pluto driver.
package com.dornemex.portal.web.system;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.PortletIns;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.PageStatusEnum;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageCache;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.driver.AttributeKeys;
import org.apache.pluto.driver.config.DriverConfiguration;
import org.apache.pluto.driver.services.portal.PageConfig;
import org.apache.pluto.driver.services.portal.PortletWindowConfig;

/**
 * Sits before Pluto's PortalDriverServlet on /pluto/page/*. For /pluto/page/&lt;pageId&gt; it reads the page's portlet
 * instances shown to the signed-in user (the page cache picks whose instances, as for the portal's own pages) and hands
 * the driver a page named "page/&lt;pageId&gt;" whose window ids carry each instance id:
 * "portal.&lt;portletName&gt;!&lt;instanceId&gt;|&lt;n&gt;" (read by PortletUtil.getPortletInsId and PortalPreferencesService).
 * /pluto/page lists the signed-in user's spaces and their pages, one link each.
 */
public class PortalPageFilter implements Filter {

	/** the portlet application of WEB-INF/portlet.xml, as pluto-portal-driver-services-config.xml registers it */
	private static final String CONTEXT = "/portal";
	/**
	 * Used both to parse the request path and to name the page, so change both together.
	 */
	static final String PAGE_PREFIX = "page/";
	/** the window ids this filter built, each carrying an instance id; Pluto's fixed pages name theirs "&lt;page name hash&gt;|&lt;n&gt;" */
	static final Set<String> WINDOWS = ConcurrentHashMap.newKeySet();
	/** held while a page is in the driver's configuration and served, as each user's page shares its name */
	private static final Object PAGE_LOCK = new Object();

	public void init(FilterConfig filterConfig) {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		PortalContext ctx = PortalContextUtil.getPortalContext(request);
		String path = request.getPathInfo(); // "/page/<pageId>/<Pluto's URL state>" below the driver's /pluto
		// For example, "/page/abc/x" yields substring(6) "abc/x" and page id "abc". "/page" and
		// "/page/" yield "".
		String pageId = path == null || path.length() <= PAGE_PREFIX.length() + 1 ? "" : path.substring(PAGE_PREFIX.length() + 1).split("/")[0];
		try {
			// No page id means the listing of spaces and pages is shown, and the driver is never
			// called.
			if (pageId.length() == 0) {
				request.setAttribute("pages", findPages(ctx));
				request.getRequestDispatcher("/WEB-INF/pluto/pages.jsp").forward(req, resp);
				return;
			}
			DriverConfiguration config = (DriverConfiguration) request.getServletContext().getAttribute(AttributeKeys.DRIVER_CONFIG);
			PageConfig page = buildPage(ctx, pageId);
			// Loops over a copy, so removing ids inside the loop does not disturb the iteration.
			for (String id : new ArrayList<String>(page.getPortletIds())) {
				try {
					config.getPortletConfig(id);
				} catch (PortletContainerException e) { // an instance of a portlet this war does not declare
					page.removePortlet(id);
				}
			}
			// Every user's version of a page has the same name, so adding it and rendering must
			// not interleave. Requests for pages are served one at a time, however slow a portlet
			// is.
			synchronized (PAGE_LOCK) {
				config.getRenderConfigService().addPage(page);
				chain.doFilter(req, resp);
			}
		} catch (PortalBizException e) {
			throw new ServletException(e);
		}
	}

	/** The Pluto page of a portal page: one window per portlet instance, in the page's order. */
	public static PageConfig buildPage(PortalContext ctx, String pageId) throws PortalBizException {
		PageCacheService pageCacheService = (PageCacheService) PortalServiceLocator.getBean("pageCacheService");
		PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
		// The cache chosen here decides whose instances are shown. Its userId, not the login
		// user's id, is used below.
		PageCache cache = pageCacheService.findPageCache4Show(ctx, pageId, ctx.getLoginUser().getId());
		String userId = cache.getUserId();
		if (PageStatusEnum.OVERDUE.equals(cache.getStatus())) { // the template changed: bring the user's copy up to date, as the portal's page does (PageAction.findPageCache4Sync)
			OnlineEditPageService onlineEditPageService = (OnlineEditPageService) PortalServiceLocator.getBean("onlineEditPageService");
			onlineEditPageService.syncPersonalPageFormAdmin(ctx, pageId, userId);
			// Rebuilt only after the sync, so the cache reflects the synced copy.
			pageCacheService.buildPageCache(ctx, pageId, userId);
		}
		List<String> ids = new ArrayList<String>();
		for (PortletIns ins : portletService.buildPortletInsList(ctx, pageId, userId)) {
			// The "|n" suffix is the instance's position on the page, which keeps window ids
			// unique even if one instance appears twice. Under the form in the class comment, the
			// third instance "abc" of portlet "news" gets "portal.news!abc|2".
			ids.add(PortletWindowConfig.createPortletId(CONTEXT, ins.getPortletName(), ins.getInsId() + "|" + ids.size()));
		}
		// This class only adds ids, so the set keeps every window id built since class load.
		WINDOWS.addAll(ids);
		PageConfig page = new PageConfig();
		// The same name for every user, which is why PAGE_LOCK guards serving.
		page.setName(PAGE_PREFIX + pageId);
		page.setUri("/WEB-INF/pluto/page.jsp");
		page.setPortletIds(ids);
		return page;
	}

	/** The signed-in user's spaces, each with its first-level pages. */
	private static Map<Page, List<Page>> findPages(PortalContext ctx) throws PortalBizException {
		PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
		Map<Page, List<Page>> pages = new LinkedHashMap<Page, List<Page>>();
		// Null when the map has no "spaceList", and then no spaces are listed.
		List<Page> spaces = (List<Page>) pageService.findPersonalSpaceMap(ctx, null).get("spaceList");
		if (spaces != null) {
			for (Page space : spaces) {
				if (space == null) { // the administrator's fixed default space, when it is not there
					continue;
				}
				// A space whose map lacks "firstLevelPages" is listed with null.
				pages.put(space, (List<Page>) pageService.findPersonalPageMap(ctx, space.getId(), 5, null, 2).get("firstLevelPages"));
			}
		}
		return pages;
	}
}
