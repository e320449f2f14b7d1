/*
 * Keeps one cache row per page and user, holding a page-info string (layout template, display
 * name, margins, portlet-button flag) and a JSON list of portlet instances. buildPageCache fills
 * such a row from the current page, personal extension and portlet data, updating an existing row
 * or inserting a new one. findPageCache4Show is the read path and branches on the page kind: new
 * and plan pages, admin pages whose shared "portal_template_user" row seeds each user's own row on
 * first visit, and all other pages, which get a blank row persisted when none exists. DAO failures
 * are rethrown as PortalBizException with a numeric code, and the class-level transaction rolls
 * back on BizException.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.PortletIns;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.enums.PageStatusEnum;
import com.dornemex.portal.biz.module.page.common.json.PageInfo;
import com.dornemex.portal.biz.module.page.common.json.PageMargin;
import com.dornemex.portal.biz.module.page.dao.PageCacheDAO;
import com.dornemex.portal.biz.module.page.dao.PagePersonalExtDAO;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageCache;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 对页面缓存的创建、更新、删除操作
 * 
 * 
 */
@Transactional(rollbackFor = BizException.class)
public class PageCacheServiceImpl implements PageCacheService {

	private PageCacheDAO pageCacheDAO;// 页面缓存数据访问组件

	private PagePersonalExtDAO pagePersonalExtDAO;// 个人化页面设置数据访问组件

	private PortletService portletService;// 构造portlet列表的服务组件

	private PageService pageService;// 构造页面的服务组件

	/*
	 * 组件接口，注入接口实现
	 */
	private OnlineEditPageService onlineEditPageService;

	/**
	 * 构造PageCache，如果PageCache已经存在则更新PageCache
	 * 
	 * 
	 */
	@Override
	public void buildPageCache(PortalContext ctx, String pageId, String userId)
			throws PortalBizException {
		// Existence is checked by a separate query before choosing update or create, so an
		// existing row for the pair is rewritten in place; a DataAccessException from either path
		// becomes code 221, but a failure in the existence check itself already surfaces as 223
		// from findPageCache.
		try {
			if (isExistedOfPageCache(pageId, userId)) {
				updatePageCache(ctx, pageId, userId);
			} else {
				createPageCache(ctx, pageId, userId);
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("221", e);
		}
	}

	/**
	 * 基于PageModel构造一个用于显示的临时的PageCache对象，不保存到数据库
	 */
	@Override
	public PageCache buildTempPageCache4PageModel(PortalContext ctx, PageModel pageModel)
			throws PortalBizException {
		// Nothing is written to the database: only the two JSON strings are set, with no page id,
		// user id or status, so the object serves to render a PageModel directly.
		PageCache pageCache = new PageCache();
		String pageInfoJSON = buildPageInfoJSON(pageModel.getPage(), pageModel.getPagePersonalExt());
		String portletListJSON = buildPortletListJSON(ctx, pageModel.getPltInsList());
		pageCache.setPageInfo(pageInfoJSON);
		pageCache.setPortletList(portletListJSON);
		return pageCache;
	}

	/**
	 * 查询页面缓存信息，供页面显示使用。如果第一次找不到缓存，则会主动生成页面缓存，此过程可能会耗时
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = BizException.class)
	public PageCache findPageCache4Show(PortalContext ctx, String pageId, String userId)
			throws PortalBizException {
		try {
			// A missing page stops the read with code 207 and the page id as parameter, before any
			// cache lookup.
			Page page = pageService.findPageById(ctx, pageId);
			if (page == null) {
				Map<String, Object> exceptionParam = new HashMap<String, Object>();
				exceptionParam.put("pageId", pageId);
				throw new PortalBizException("207", null,
						exceptionParam);
			}
			// 新建页面 和 方案化的页面 取缓存
			if (NodeTypeEnum.NEW_PAGE.equals(page.getNodeType())
					|| NodeTypeEnum.PLAN.equals(page.getNodeType())) {
				List<PageCache> pageCacheList = null;
				// 页面创建者不是当前登录用户时，取公共页面缓存
				if (!page.getUserId().equalsIgnoreCase(ctx.getLoginUser().getId())) {
					userId = "portal_template_user";
				}
				pageCacheList = pageCacheDAO.findList(new Filter[] {
						new FieldFilter("pageId", "=", pageId),
						new FieldFilter("userId", "=", userId) });
				// On a miss the row is built for that same user id and queried again; only the
				// first result is returned, even if several rows match.
				if (pageCacheList == null || pageCacheList.size() == 0){
					buildPageCache(ctx, pageId, userId);
					pageCacheList = pageCacheDAO.findList(new Filter[] {
							new FieldFilter("pageId", "=", pageId),
							new FieldFilter("userId", "=", userId) });
				}
				return pageCacheList.get(0);
			}

			// 站点管理页面
			if (pageService.isAdminPage(ctx, page)) {

				// 模板用户的缓存为所有用户共用，不存在时先构造
				if ("portal_template_user".equals(userId)) {
					// The template user's row is shared by all users, so it is read or built here
					// without looking at any personal row.
					PageCache pageCache = findPageCache(ctx, pageId, userId);
					if (pageCache == null) {
						buildPageCache(ctx, pageId, userId);
						return findPageCache(ctx, pageId, userId);
					} else {
						return pageCache;
					}
				}
				// 非模板用户的请求，查询模板用户和当前用户的页面和对应缓存
				String[] userIds = new String[] { "portal_template_user", userId };
				// 理论上最多两条记录
				List<PageCache> pageCacheList = pageCacheDAO.findPageCacheList(ctx, pageId, userIds);
				if (pageCacheList == null || pageCacheList.isEmpty()) {
					buildPageCache(ctx, pageId, "portal_template_user");
					pageCacheList = pageCacheDAO.findPageCacheList(ctx, pageId, userIds);
				}
				// Case choice by what came back: only the template row means this user has no row
				// yet, so personal settings are synced from the admin page and the user's own row
				// is built and returned; only the user's row is returned as is; with both, the
				// user's row wins, e.g. [template, userA] returns userA's row.
				if (pageCacheList.size() == 1
						&& "portal_template_user".equals(pageCacheList.get(0).getUserId())) {
					// 第一次登录该站点，同步该用户的个人化信息和页面缓存
					onlineEditPageService.syncPersonalPageFormAdmin(ctx, pageId, userId);
					// 生成当前登陆用户的页面缓存
					buildPageCache(ctx, pageId, userId);
					// 查找页面缓存信息
					PageCache pc = findPageCache(ctx, pageId, userId);
					// OVERDUE is set on the returned object after the build; no update call writes
					// it back here.
					pc.setStatus(PageStatusEnum.OVERDUE);
					return pc;
				} else if (pageCacheList.size() == 1
						&& !"portal_template_user".equals(pageCacheList.get(0).getUserId())) {
					return pageCacheList.get(0);
				} else if (pageCacheList.size() > 1) {
					// 返回非模板用户ID的缓存
					for (PageCache temp : pageCacheList) {
						if (!"portal_template_user".equals(temp.getUserId())) {
							return temp;
						}
					}
					return null;
				} else {
					// An empty result even after the template rebuild ends here with null.
					return null;
				}

			}

			// Any other page kind reads the caller's exact row and, when there is none, persists a
			// blank one instead of building it from page data.
			PageCache filter = new PageCache();
			filter.setPageId(pageId);
			filter.setUserId(userId);
			PageCache pageCache = pageCacheDAO.findObject(filter);
			if (pageCache != null) {
				return pageCache;
			} else {
				return buildBlankPageCache(ctx, pageId, userId);
			}
		} catch (DataAccessException e) {
			throw new PortalBizException(
					"223", e);
		}
	}

	/**
	 * 根据页面ID和用户ID查找PageCache对象
	 * 
	 * 
	 */
	@Override
	public PageCache findPageCache(PortalContext ctx, String pageId, String userId)
			throws PortalBizException {
		try {
			PageCache pageCache = new PageCache();
			pageCache.setPageId(pageId);
			pageCache.setUserId(userId);
			// The probe carries only pageId and userId, so findObject matches on that pair;
			// callers treat a null result as no row, and the context argument is not used.
			return pageCacheDAO.findObject(pageCache);
		} catch (DataAccessException e) {
			throw new PortalBizException(
					"223", e);
		}
	}

	/**
	 * 获取个人化页面缓存-同步模板页面开关设置信息
	 * 
	 * 
	 */
	@Override
	public SyncSettingInfo findSyncSettingInfo(PortalContext portalContext, String pageId, String userId)
			throws PortalBizException {
		try  {
			SyncSettingInfo syncSettingInfo = null;
			// With no row, or an empty sync setting string (which updatePageCache leaves behind),
			// every sync switch below defaults to true.
			PageCache pageCache = findPageCache(portalContext, pageId, userId);

			// 如果pageCache为空，返回默认全是，pageCache非空，返回信息
			if (pageCache != null && !StringUtil.isEmpty(pageCache.getSyncSettingInfo())) {
				syncSettingInfo = (SyncSettingInfo) JSONUtil
						.getObject4Json(pageCache.getSyncSettingInfo(),
								SyncSettingInfo.class);
			} else {
				syncSettingInfo = new SyncSettingInfo();
				syncSettingInfo.setDynamicPortlet(true);
				syncSettingInfo.setDelPersonalPortlet(true);
				syncSettingInfo.setPageLayoutTmpl(true);
				syncSettingInfo.setPortletOutlook(true);
				syncSettingInfo.setPortletPreferences(true);
			}
			return syncSettingInfo;
		} catch (Exception e) {
			// The broad catch also turns JSON parsing failures of the stored setting into code
			// 223.
			throw new PortalBizException(
					"223", e);
		}
	}

	/**
	 * 删除PageCache
	 * 
	 * 
	 */
	@Override
	public void deletePageCache(PortalContext ctx, String pageIds, String userId)
			throws PortalBizException {

		// pageIds is comma separated, e.g. "p1,p2" deletes the rows of both pages for the one
		// userId.
		String[] pageIdList = pageIds.split(",");
		try {
			pageCacheDAO.deletePageCacheList(pageIdList, userId);
		} catch (DataAccessException e) {
			throw new PortalBizException(
					"224", e);
		}
	}

	/**
	 * 禁用个人化页面缓存
	 * 
	 * 
	 */
	@Override
	public void disablePersonalPageCache(PortalContext ctx, String pageId,
										 SyncSettingInfo syncSettingInfo) throws PortalBizException {
		try {
			// Every exception, not only DataAccessException, becomes code 225, the same code
			// refreshPageBaseInfo uses.
			pageCacheDAO.disablePersonalPageCache(pageId, syncSettingInfo);
		} catch (Exception e) {
			throw new PortalBizException(
					"225", e);
		}
	}

	/**
	 * 启用（恢复到系统站点管理）个人化页面缓存
	 * 
	 * 
	 */
	@Override
	public void enablePersonalPageCache(PortalContext ctx, String pageId, String userId)
			throws PortalBizException {
		try {
			pageCacheDAO.enablePersonalPageCache(pageId, userId);
		} catch (Exception e) {
			throw new PortalBizException(
					"227", e);
		}
	}

	/**
	 * 刷新个人化页面的基础信息
	 * 
	 * 
	 */
	@Override
	public void refreshPageBaseInfo(PortalContext ctx, String pageId)
			throws PortalBizException {
		try {
			// The DAO gets a new SyncSettingInfo on which nothing is set here, not the all-true
			// defaults built in findSyncSettingInfo.
			SyncSettingInfo syncSettingInfo = new SyncSettingInfo();
			pageCacheDAO.refreshPersonalPageBaseInfo(pageId, syncSettingInfo);
		} catch (DataAccessException e) {
			throw new PortalBizException(
					"225", e);
		}
	}

	/**
	 * 构造一个空白的PageCache对象
	 * 
	 * 
	 * @warn DO NOT call this method outside.
	 */
	private PageCache buildBlankPageCache(PortalContext ctx, String pageId, String userId)
			throws DataAccessException {
		// The blank row is persisted at once with an empty portlet array and ENABLE status, so the
		// next read for this page and user finds it instead of creating another.
		PageCache pageCache = new PageCache();
		pageCache.setUserId(userId);
		pageCache.setPageId(pageId);
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageId(pageId);
		// Fixed layout template id; the same literal is DEFAULT_PAGE_LAYOUT_ID in the layout
		// template service, whose lookup by id falls back to it.
		pageInfo.setLayoutTmplId("e47663a6-25a8-4ee0-b136-a052581ee8ca");
		pageCache.setPageInfo(pageInfo.toString());
		pageCache.setPortletList("[]");
		pageCache.setStatus(PageStatusEnum.ENABLE);
		pageCache.setPortalContext(ctx);
		pageCacheDAO.create(pageCache);
		return pageCache;
	}

	/**
	 * 判断pageCache是否存在
	 * 
	 * 
	 */
	private boolean isExistedOfPageCache(String pageId, String userId)
			throws PortalBizException {
		// findPageCache does not use the context, so null is passed.
		PageCache pageCache = findPageCache(null, pageId, userId);
		return pageCache == null ? false : true;
	}

	/**
	 * 更新PageCache对象
	 * 
	 * 
	 */
	private void updatePageCache(PortalContext portalContext, String pageId, String userId)
			throws PortalBizException, DataAccessException {
		// Both JSON strings are rebuilt from current page data before the row is reloaded;
		// buildPageCache has just checked that the row exists.
		String pageInfoJSON = buildPageInfoJSON(portalContext, pageId, userId);
		String portletListJSON = buildPortletListJSON(portalContext, pageId, userId);
		PageCache pageCache = findPageCache(portalContext, pageId, userId);
		pageCache.setPageInfo(pageInfoJSON);
		pageCache.setPortletList(portletListJSON);
		pageCache.setStatus(PageStatusEnum.ENABLE);
		// 清除同步设置
		pageCache.setSyncSettingInfo(null);
		pageCache.setPortalContext(portalContext);
		pageCacheDAO.update(pageCache);
	}

	/**
	 * 新增PageCache对象
	 * 
	 * 
	 */
	private void createPageCache(PortalContext portalContext, String pageId, String userId) throws DataAccessException, PortalBizException {
		findPagePersonalExt4PageCache(pageId, userId);
		// Page info and portlet JSON are built the same way as in updatePageCache, and the new row
		// starts ENABLE with no sync settings given.
		String pageInfoJSON = buildPageInfoJSON(portalContext, pageId, userId);
		String portletListJSON = buildPortletListJSON(portalContext, pageId, userId);
		// 插入新纪录
		PageCache pageCache = new PageCache(pageId, userId, pageInfoJSON, portletListJSON,
				PageStatusEnum.ENABLE);
		pageCache.setPortalContext(portalContext);
		pageCacheDAO.create(pageCache);
	}

	/**
	 * 查询页面的个人化扩展信息
	 */
	private PagePersonalExt findPagePersonalExt4PageCache(String pageId, String userId)
			throws DataAccessException {

		PagePersonalExt filter = new PagePersonalExt();
		filter.setPageId(pageId);
		filter.setUserId(userId);
		return pagePersonalExtDAO.findObject(filter);
	}

	/**
	 * 构造PageInfo的JSON对象
	 * 
	 * 
	 */
	private String buildPageInfoJSON(Page page, PagePersonalExt pagePersonalExt) {
		// A personal extension supplies layout and page id; without one the layout comes from the
		// portal profile's "default_page_layout" entry and the id from the page; display name and
		// margins always come from the page.
		PageInfo pageInfo = new PageInfo();
		// 优先使用页面个人化信息
		if (pagePersonalExt != null) {
			pageInfo.setLayoutTmplId(pagePersonalExt.getLayoutTmplId());
			pageInfo.setPageId(pagePersonalExt.getPageId());
		} else {
			pageInfo.setLayoutTmplId((String) PortalCache.getPortalProfileMap().get("default_page_layout"));
			pageInfo.setPageId(page.getId());
		}
		pageInfo.setDisplayName(page.getDisplayName());
		PageMargin pageMargin = new PageMargin();
		// Each side defaults to 10 and is replaced only by a key present in controlParam, e.g.
		// {"marginLeft":20,"marginTop":"5"} gives left 20, right 10, top 5, bottom 10; values go
		// through toString and parseInt, so a non-integer value such as "abc" throws
		// NumberFormatException.
		if (StringUtil.isEmpty(page.getControlParam())) {
			pageMargin.setLeft(10);
			pageMargin.setRight(10);
			pageMargin.setTop(10);
			pageMargin.setBottom(10);
		} else {
			int left = 10, right = 10, top = 10, bottom = 10;
			Map marginMap = JSONUtil.getMap4Json(page.getControlParam());
			if (marginMap.get("marginLeft") != null)
				left = Integer.parseInt(marginMap.get("marginLeft").toString());
			pageMargin.setLeft(left);
			if (marginMap.get("marginRight") != null)
				right = Integer
						.parseInt(marginMap.get("marginRight").toString());
			pageMargin.setRight(right);
			if (marginMap.get("marginTop") != null)
				top = Integer.parseInt(marginMap.get("marginTop").toString());
			pageMargin.setTop(top);
			if (marginMap.get("marginBottom") != null)
				bottom = Integer.parseInt(marginMap.get("marginBottom").toString());
			pageMargin.setBottom(bottom);
		}
		pageInfo.setPageMargin(pageMargin);
		Boolean showPltButton = page.getShowPltButton();
		// A page with no stored setting shows the portlet buttons.
		if (showPltButton != null) {
			pageInfo.setShowPltButton(showPltButton);
		} else {
			pageInfo.setShowPltButton(true);
		}
		
		return pageInfo.toString();
	}

	/**
	 * 构造PageInfo的JSON对象
	 * 
	 * 
	 */
	private String buildPageInfoJSON(PortalContext portalContext, String pageId, String userId)
			throws PortalBizException, DataAccessException {
		Page page = pageService.findPageById(portalContext, pageId);
		// The personal extension is looked up for this exact page and user, so the template user
		// and a normal user can get different layouts.
		PagePersonalExt pagePersonalExt = findPagePersonalExt4PageCache(pageId, userId);
		return buildPageInfoJSON(page, pagePersonalExt);
	}

	/**
	 * 构造portlet列表的JSON字符串
	 * 
	 * 
	 */
	private String buildPortletListJSON(PortalContext ctx, String pageId, String userId)
			throws PortalBizException {
		// Portlet instances are built from what is stored for the page and user and serialized as
		// a JSON list.
		List<PortletIns> portletInsJSONList = portletService
				.buildPortletInsList(ctx, pageId, userId);
		return JSONUtil.getJson4List(portletInsJSONList);
	}

	/**
	 * 构造portlet列表的JSON字符串 参数：portlet实例组成的List
	 * 
	 * 
	 */
	private String buildPortletListJSON(PortalContext ctx, List<PortletInstance> pltInsList)
			throws PortalBizException {
		// Unlike the overload above, the list comes from the given instances, which lets
		// buildTempPageCache4PageModel render unsaved data.
		List<PortletIns> portletInsJSONList = portletService
				.buildPortletInsList(ctx, pltInsList);
		return JSONUtil.getJson4List(portletInsJSONList);
	}

	/** 以下为依赖注入的setter方法 */
	public void setPageCacheDAO(PageCacheDAO pageCacheDAO) {
		// Dependencies arrive only through these setters, and each must be set before the first
		// service call because the methods use the fields without null checks.
		this.pageCacheDAO = pageCacheDAO;
	}

	public void setPagePersonalExtDAO(PagePersonalExtDAO pagePersonalExtDAO) {
		this.pagePersonalExtDAO = pagePersonalExtDAO;
	}

	public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}

	public void setPageService(PageService pageService) {
		this.pageService = pageService;
	}

	public void setOnlineEditPageService(OnlineEditPageService onlineEditPageService) {
		this.onlineEditPageService = onlineEditPageService;
	}
	
}
