/*
 * Manages the tree of portal pages stored through PageDAO: spaces, folders, pages, plans, business
 * pages and imported external menu links. Each node carries a slash-separated nodePath, a
 * nodeLevel and a nodeOrder. Create, update, move and delete paths keep side records in step with
 * the node: personal layout and theme extensions, portlet instances, published portlet
 * definitions, page-number mappings and page caches. Most write paths end by raising the
 * app-center cache flag through PortalCacheFacade. Read paths query by nodePath prefix, filter the
 * rows through PermService.selectPermPageList, then shape them into level maps, breadcrumb paths
 * or menu DTOs. The class also stores per-user tab and header locks, the theme and layout choices
 * kept in personal parameters and cached in the platform Context, and a mapping table from menu
 * ids to new page ids.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.biz.common.util.CnToSpell;
import com.dornemex.eas.base.myeas.PersonalParamCollection;
import com.dornemex.eas.base.myeas.PersonalParamFactory;
import com.dornemex.eas.base.permission.MainMenuItemFactory;
import com.dornemex.eas.base.permission.MainMenuItemInfo;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.BizTypeEnum;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;
import com.dornemex.portal.biz.common.enums.PlanTypeEnum;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.ResTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.facade.portal.facade.PortalCacheFacade;
import com.dornemex.portal.biz.module.frame.entity.SpaceDefault;
import com.dornemex.portal.biz.module.frame.service.SpaceDefaultService;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.GuiPreferences;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.PageNodeExt;
import com.dornemex.portal.biz.module.page.common.json.ViewTmplPreferences;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dao.AppCenterPersonalDAO;
import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.biz.module.page.dao.PageLockDAO;
import com.dornemex.portal.biz.module.page.dao.PagePersonalExtDAO;
import com.dornemex.portal.biz.module.page.dao.PageSpacePersonalExtDAO;
import com.dornemex.portal.biz.module.page.dto.CustomMenuDTO;
import com.dornemex.portal.biz.module.page.dto.ExternalLinkDTO;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.dto.NavConfigDTO;
import com.dornemex.portal.biz.module.page.dto.PageDTO;
import com.dornemex.portal.biz.module.page.dto.PageEditPermissionDto;
import com.dornemex.portal.biz.module.page.dto.PortalCenterClassDTO;
import com.dornemex.portal.biz.module.page.dto.SearchAllDTO;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;
import com.dornemex.portal.biz.module.page.entity.PageLock;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.page.entity.PageSpacePersonalExt;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageIdMapCodeService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.page.service.PageSpacePersonalExtService;
import com.dornemex.portal.biz.module.perm.common.json.PermInfo;
import com.dornemex.portal.biz.module.perm.dto.PlanDto;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.entity.User;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.portlet.RenderRequest;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements both PageService and PageSpacePersonalExtService. The class-level transaction rolls
 * back on BizException, while most read methods override it with Propagation.SUPPORTS and
 * readOnly.
 */
@Transactional(rollbackFor = { BizException.class })
public class PageServiceImpl implements PageService,PageSpacePersonalExtService{

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private PageDAO pageDAO;
	
	private PagePersonalExtDAO pagePersonalExtDAO;
	
	private PageSpacePersonalExtDAO pageSpacePersonalExtDAO;
	
	private PageLockDAO pageLockDAO;
	
	private SettingService settingService;
	
	// Page cache. updatePage refreshes a page's base info here, and deletes remove the entries
	// held for "portal_template_user".
	private PageCacheService pageCacheService;
	
	private PortletService portletService;
	
	private PortletDefinitionService portletDefinitionService;
	
	private PortletCategoryService portletCategoryService;
	
	private PermService permService;
	
	private EASService easService;
	
	private II18nService i18nService;
	
	private OnlineEditPageService onlineEditPageService;
	
	// Keeps page-id to page-number mappings: they are written for page numbers starting with "C-"
	// and removed when pages are deleted.
	private PageIdMapCodeService pageIdMapCodeService;
	
	private PersonalFavoriteService personalFavoriteService;
	
	private AppCenterPersonalDAO appCenterPersonalDAO;

	public AppCenterPersonalDAO getAppCenterPersonalDAO() {
		return appCenterPersonalDAO;
	}

	public void setAppCenterPersonalDAO(AppCenterPersonalDAO appCenterPersonalDAO) {
		this.appCenterPersonalDAO = appCenterPersonalDAO;
	}

	// This collaborator is injected by field autowiring, while every other collaborator in the
	// class arrives through a setter.
	@Autowired
	private SpaceDefaultService spaceDefaultService;

	// Looks the page up by id, so an empty id throws "201" through emptyCheck, then delegates to
	// the Page overload.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean isAdminPage(PortalContext ctx, String pageId) throws PortalBizException {
		Page page = findPageById(ctx, pageId);
		return isAdminPage(ctx, page);
	}

	// A page counts as admin-owned only when its userId is the literal "portal_template_user". A
	// null page gives false.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean isAdminPage(PortalContext ctx, Page page) throws PortalBizException {
		boolean result = false;
		if (page != null && "portal_template_user".equals(page.getUserId())) {
			result = true;
		}
		return result;
	}

	// Creates the node first, then its side records in a fixed order. A NEW_PAGE node gets one
	// default portlet instance, a SPACE node a theme extension, and PAGE, NEW_PAGE and PLAN nodes
	// a layout extension. A BIZ_PAGE node gets a published portlet definition. Any exception,
	// including a missing "eas_context" entry, surfaces as PortalBizException "202".
	@Override
	public Page createPage(PortalContext ctx, PageDTO pageDto) throws PortalBizException {
		Page page = pageDto.getPage();
		try {
			// This must run first, because every later step reads the id that the DAO generates
			// here.
			page = innerCreatePage(ctx, page);
			if (page.getNodeType().equals(NodeTypeEnum.NEW_PAGE)) {
				createPortletIns(ctx, page);
			}
			createSpaceExt(ctx, page);
			createPageExt(ctx, page);
			publishPortlet(ctx, pageDto);
			
			// The platform Context travels in the portal context's metaInfo under the key
			// "eas_context"; several write methods below read it the same way.
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			PortalCacheFacade.updateAppCenterCacheFlag(context);
			
			return page;
		} catch (Exception e) {
			throw new PortalBizException("202", e);
		}
	}
	
	// Adds one instance of a fixed portlet definition to the page, at order 1 and owned by
	// "portal_template_user", plus an empty runtime-preferences row keyed by the new instance id.
	// A PortalBizException is printed and swallowed, so the page itself stays created without the
	// instance.
	private void createPortletIns(PortalContext ctx, Page page){
		String portletDefId = "15251661-4aa2-4934-8831-db593cb13be9";
		try {
			PortletDefinition portletDefinition = portletDefinitionService.findPortletDefinitionById(portletDefId);
			int orderNum = 1;
			//生成组件实例
			Map<String,Object> pltInsMap = onlineEditPageService.buildNewPortletInstanceMap(ctx, page.getId(), "portal_template_user",portletDefinition,orderNum);
			// Only the "portletInstance" entry of the returned map is used, and the context must
			// be set on it before portletService creates it.
			PortletInstance portletInstance = (PortletInstance) pltInsMap.get("portletInstance");
			portletInstance.setPortalContext(ctx);
			
			portletService.createPortletInstance(ctx, portletInstance);
			
			//创建运行时参数
			PortletRuntimePreferences preferences = new PortletRuntimePreferences();
			// The preferences row refers to the instance id, so the instance must be created
			// before this row.
			preferences.setInsId(portletInstance.getId());
			portletService.createPortletRuntimePreferences(ctx, preferences);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 添加新的目录
	 */
	@Override
	public String saveNewPageCenterClass(PortalContext portalContext, Page page) {		
		// Forces the incoming page into an enabled FOLDER with view and edit permission control
		// off, no icon, preferences "4", and both search and favourites off, then creates it.
		// createPageExt writes nothing for FOLDER and publishPortlet acts only on BIZ_PAGE, so in
		// practice only the node row is written. Returns the new id, or "" when any step throws,
		// since the exception is only printed.
		String pageID = "";
		
		page.setNodeType(NodeTypeEnum.FOLDER);
		page.setPermEditCtrl(false);
		page.setPermViewCtrl(false);
		page.setStatus(StatusEnum.ENABLE);
		page.setIcon(null);
		
		page.setShowPltButton(true);
		page.setPreferences("4");
		page.setCanSearch(false);
		page.setCanAddFav(false);
		
		try {
			page = innerCreatePage(portalContext, page);
			createPageExt(portalContext, page);
			
			PageDTO pageDto = new PageDTO();
			pageDto.setPage(page);
			
			publishPortlet(portalContext, pageDto);
			
			pageID = page.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return pageID;
	}
	
	/**
	 * 添加新的页签（新建页面）
	 */
	@Override
	public String saveNewPageCenter(PortalContext portalContext, Page page) {
		
		// Builds an enabled NEW_PAGE tab with view permission control on, a fresh page number, a
		// TAB target and fixed margins: 0 left and right, 10 top and bottom. It then creates the
		// node, its layout extension from "default_newpage_layout" and, last, the default portlet
		// instance. pageID is assigned before the instance step, so a failure there still returns
		// the id.
		String pageID = "";
		
		page.setNodeType(NodeTypeEnum.NEW_PAGE);
		page.setPermEditCtrl(false);
		page.setPermViewCtrl(true);
		
		page.setPageNumber(PageHelper.generatePageNumber());
		page.setStatus(StatusEnum.ENABLE);
		// Keeps the caller's icon, whereas the folder variant above clears it.
		page.setIcon(page.getIcon());
		
		page.setShowPltButton(true);
		page.setNodeExt("{\"target\":\"TAB\"}");		
		page.setControlParam("{\"useMargin\":\"true\",\"marginLeft\":\"0\",\"marginRight\":\"0\",\"marginTop\":\"10\",\"marginBottom\":\"10\"}");		
		
		page.setPreferences("4");
		page.setCanSearch(false);
		page.setCanAddFav(false);
		
		try {
			page = innerCreatePage(portalContext, page);
			createPageExt(portalContext, page);
			
			PageDTO pageDto = new PageDTO();
			pageDto.setPage(page);
			
			publishPortlet(portalContext, pageDto);
			
			pageID = page.getId();
			
			//创建默认组件实例
			createPortletIns(portalContext, page);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return pageID;
	}

	
	/**
	 * 根据菜单对应的名称、描述和上级节点新建页面
	 */
	@Override
	public String createNewPage(PortalContext portalContext,String menuID) {
		// Copies the display name, description and parent id from the AppCenterPersonal row whose
		// pageID is menuID. It then creates an enabled NEW_PAGE under that parent with preferences
		// "1" and a layout extension. A DataAccessException in the lookup is only printed and
		// leaves the fields as "", so creation proceeds with an empty parent id. Returns "" if
		// creation throws.
		String pageID = "";
		String displayName = "";
		String description = "";
		String parentNodeId = "";
		String isPersonalAppCenter = "personalAppCenter";
		try {
			if("personalAppCenter".equals(isPersonalAppCenter)){
				AppCenterPersonal entity = new AppCenterPersonal();
				entity.setPageID(menuID);
				AppCenterPersonal result = appCenterPersonalDAO.findObject(entity);
				displayName = result.getDisplayName();
				description = result.getDescription();
				parentNodeId = result.getParentNodeId();
			}else{
				Page result = pageDAO.findById(menuID);
				displayName = result.getDisplayName();
				description = result.getDescription();
				parentNodeId = result.getParentNodeId();
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		
		Page page = new Page();
		page.setParentNodeId(parentNodeId);
		page.setNodeType(NodeTypeEnum.NEW_PAGE);
		page.setPermEditCtrl(false);
		page.setPermViewCtrl(false);
		page.setDisplayName(displayName);
		page.setDescription(description);
		page.setPageNumber(PageHelper.generatePageNumber());
		page.setStatus(StatusEnum.ENABLE);
		page.setIcon(null);
		page.setShowPltButton(true);
		page.setNodeExt("{\"target\":\"TAB\"}");		
		page.setControlParam("{\"useMargin\":\"true\",\"marginLeft\":\"0\",\"marginRight\":\"0\",\"marginTop\":\"10\",\"marginBottom\":\"10\"}");		
		page.setPreferences("1");
		page.setCanSearch(false);
		page.setCanAddFav(false);
		
		try {
			page = innerCreatePage(portalContext, page);
			createPageExt(portalContext, page);
			
			pageID = page.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return pageID;
	}

	
	// Records a menu id and new page id pair in T_JP_SecondPageAndNewPage under a random UUID key.
	// findNewPageIDByMenuID and findMenuIDByNewPageID read this pair back. Insert failures are
	// printed, not rethrown.
	@Override
	public void createNewPageAndMenuID(Context ctx, String menuId, String newPageID) {
		try {
			String id = UUID.randomUUID().toString();
			String sql = "insert into T_JP_SecondPageAndNewPage(FID,FPageID,FNewPageID) values (?,?,?)";
			DbUtil.execute(ctx, sql, new Object[] { id, menuId, newPageID });
		} catch (BOSException e) {
			e.printStackTrace();
		}	
	}
	
	// Returns true when the page's multilingual name clashes with no level-1 SPACE; the page's own
	// row is skipped by id. A DAO failure returns false, so the caller sees the name as a clash.
	@Override
	public boolean checkDisplayName(Page page) {
		Page entity = new Page();
		entity.setNodeType(NodeTypeEnum.SPACE);
		entity.setNodeLevel(1);
		try {
			List<Page> allSpaceList = pageDAO.findList(entity, orderFilter());
			for(Page space : allSpaceList) {
				if(space.getId().equals(page.getId())) {
					continue;			
				}
				boolean isDistinct = innerCheckDisplayName(page.getDisplayName(),space.getDisplayName());
				if(!isDistinct) {
					return false;
				}
			}
			return true;
		} catch (DataAccessException e) {
			e.printStackTrace();
			return false;
		} 
		
	}
	
	/**
	 * 两个名称在任一语言下重名时返回false
	 */
	private boolean innerCheckDisplayName(String displayName1, String displayName2) {
		// Both names are JSON objects keyed "en", "zh_CN" and "zh_TW". English is compared only
		// when the first name's value is non-empty, so two blank English names do not clash; both
		// Chinese keys are always compared. Example: {"en":"","zh_CN":"X","zh_TW":"Y"} against
		// {"en":"","zh_CN":"Z","zh_TW":"Y"} returns false on zh_TW.
		Map<String,String> map1 = JSONObject.fromObject(displayName1);
		Map<String,String> map2 = JSONObject.fromObject(displayName2);
		
		if(!map1.get("en").equals("") && map1.get("en").equals(map2.get("en"))) {
			return false;
		}
		if(map1.get("zh_CN").equals(map2.get("zh_CN"))) {
			return false;
		}
		if(map1.get("zh_TW").equals(map2.get("zh_TW"))) {
			return false;
		}
		return true;
	}

	// Prepares a page for insert. It clears the id so the DAO assigns one and links the parent
	// found by parentNodeId. It marks the node as resource level EXT with order 10000, so the node
	// sorts after siblings with smaller orders in the ascending nodeOrder queries. Every type
	// except PLAN gets the owner "portal_template_user"; a PLAN keeps the owner its caller set.
	// Both spellings come from the zh_CN name through getCnSpell.
	private Page innerCreatePage(PortalContext ctx, Page page)
			throws DataAccessException {
		Page parent = pageDAO.findById(page.getParentNodeId());
		
		page.setId(null);
		page.setParentNode(parent);
		page.setResLevel(ResLevelEnum.EXT);
		page.setNodeOrder(10000);
		page.setPortalContext(ctx);
		if(!NodeTypeEnum.PLAN.equals(page.getNodeType())) {
			page.setUserId("portal_template_user");
		}
		
		page.setAllSpell(getCnSpell(page.getDisplayName(),false));
		page.setFirstSpell(getCnSpell(page.getDisplayName(),true));
		return pageDAO.create(page);
	}
	
	// Parses the JSON display name, takes its zh_CN text and converts it with CnToSpell.
	// onlyFirstSpell true asks for the initials form, false for the full spelling.
	private String getCnSpell(String displayName,boolean onlyFirstSpell) {
		DisplayName nameInfo = new DisplayName(displayName);
		String cnName = nameInfo.getZh_CN();
		return CnToSpell.getSpell(cnName, onlyFirstSpell);
	}
	
	// Acts on SPACE nodes only. It stores the theme id from the "default_page_theme" profile
	// setting, the literal theme code "Code" and the template owner; any other node type writes
	// nothing.
	private void createSpaceExt(PortalContext ctx, Page page) throws PortalBizException, DataAccessException {
		if (page.getNodeType() == NodeTypeEnum.SPACE) {
			PageSpacePersonalExt spaceExt = new PageSpacePersonalExt();
			spaceExt.setPageId(page.getId());
			PortalProfile profile = settingService.findPortalProfileByConfigItem("default_page_theme");
			spaceExt.setThemeId(profile.getConfigValue());
			spaceExt.setThemeCode("Code");
			spaceExt.setUserId("portal_template_user");
			spaceExt.setPortalContext(ctx);
			pageSpacePersonalExtDAO.create(spaceExt);
		}
	}

	// PAGE, NEW_PAGE and PLAN nodes get a layout extension. PAGE takes its layout from profile key
	// "default_page_layout"; NEW_PAGE and PLAN take it from "default_newpage_layout".
	private void createPageExt(PortalContext ctx, Page page) throws PortalBizException, DataAccessException {
		if (page.getNodeType() == NodeTypeEnum.PAGE || page.getNodeType() == NodeTypeEnum.NEW_PAGE || page.getNodeType() == NodeTypeEnum.PLAN) {
			PagePersonalExt pageExt = new PagePersonalExt();
			pageExt.setPageId(page.getId());
			String key = (page.getNodeType() == NodeTypeEnum.PAGE ? "default_page_layout" : "default_newpage_layout");
			PortalProfile profile = settingService.findPortalProfileByConfigItem(key);
			pageExt.setLayoutTmplId(profile.getConfigValue());
			pageExt.setUserId("portal_template_user");
			pageExt.setPortalContext(ctx);
			pagePersonalExtDAO.create(pageExt);
		}
	}
	
	// Acts on BIZ_PAGE nodes only: copies a portlet definition from the "plt_portal" application
	// into the DTO's category, using the page's name, description and icon. Page preferences hold
	// a comma-separated view template: element 0 names the portlet to copy, element 1 is the
	// appearance and element 4, when present, is the page name. Example:
	// "ThreeLevelPortlet,NOCONTENT,x,3" copies ThreeLevelPortlet with tmplAppearance NOCONTENT and
	// pageName "".
	private void publishPortlet(PortalContext ctx, PageDTO pageDto) throws PortalBizException{
		Page page = pageDto.getPage();
		if(page.getNodeType() == NodeTypeEnum.BIZ_PAGE) {
			PortletParam param = new PortletParam();
			param.setDisplayName(new DisplayName(page.getDisplayName()));
			param.setDescription(new Description(page.getDescription()));
			if (!StringUtil.isEmpty(page.getIcon())) {
				param.setIcon(page.getIcon());
			}
			// Portlet used when the page has no preferences to choose one.
			String portletName = "IconViewPortlet";
			//封装页面属性到Perference
			if(page.getPreferences() != null) {
				Boolean canAddFav = page.getCanAddFav();
				// A null flag is treated as false so the toString call below cannot fail.
				if(canAddFav == null) { canAddFav = false; }
				
				ViewTmplPreferences pre = new ViewTmplPreferences(page.getPreferences());
				String[] viewTmpl = pre.getViewTmpl().split(",");
				
				String pageName = "";
				if(viewTmpl.length>4){
					pageName = viewTmpl[4];
				}
				
				portletName = viewTmpl[0];
				
				Preferences prefs = new Preferences();
				// disposeIfBizPage reads a copied definition's page id from the first "values"
				// entry in its preference string, so "pageId" is the first preference added.
				prefs.addPreference(new Preference("pageId", page.getId()));
				prefs.addPreference(new Preference("tmplAppearance",viewTmpl[1]));
				prefs.addPreference(new Preference("mutiTab", pre.getMutiTab().toString()));
				prefs.addPreference(new Preference("showPath", pre.getShowPath().toString()));
				prefs.addPreference(new Preference("canAddFav", canAddFav.toString()));
				prefs.addPreference(new Preference("pageName", pageName));
				param.setPreferences(prefs);
			}
			portletDefinitionService.copyPortletDefinition(ctx, "plt_portal", portletName, param, pageDto.getCategoryId());
		}
	}

	// Rejects null or empty ids, as judged by StringUtil.isEmpty, with PortalBizException "201"
	// before any DAO call.
	private void emptyCheck(String pageId) throws PortalBizException {
		if (StringUtil.isEmpty(pageId)) {
			throw new PortalBizException("201");
		}
	}
	
	// Requires a page id. It updates the page's portlet definition first, merges the DTO onto the
	// stored row with buildUpdatePage, saves the row and refreshes the base-info cache. BIZ_PAGE
	// saves also pass canAddFav on through updateBizPageCanAddFav. Every failure is printed and
	// rethrown as "203".
	@Override
	public Page updatePage(PortalContext ctx, PageDTO pageDto) throws PortalBizException {
		Page page = pageDto.getPage();
		emptyCheck(page.getId());
		try {
			// Must run before buildUpdatePage. When no portlet exists, updatePortlet writes
			// default view-template preferences into this page object, and buildUpdatePage then
			// copies them onto the stored row.
			updatePortlet(ctx, pageDto);
			Page original = pageDAO.findById(page.getId());
			Page update = buildUpdatePage(ctx, page, original);
			Page page4DB = pageDAO.update(update);
			
			pageCacheService.refreshPageBaseInfo(ctx, page.getId());
			
			if(NodeTypeEnum.BIZ_PAGE.equals(page.getNodeType())) {
				pageDAO.updateBizPageCanAddFav(ctx, page4DB);
			}
			
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			PortalCacheFacade.updateAppCenterCacheFlag(context);
			
			return page4DB;
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortalBizException("203", e);
		}
	}
	
	/**
	 * 更新页面对应的Portlet，没有对应Portlet时按默认三级模板发布
	 */
	private void updatePortlet(PortalContext ctx, PageDTO pageDto) throws PortalBizException {
		// When a definition is found, its name, description and category are overwritten, and its
		// icon only when the page has one. For BIZ_PAGE nodes its "canAddFav" preference is
		// replaced in place or appended. When no definition is found, the defaults go into the
		// DTO's page and publishPortlet copies a definition, which happens only for BIZ_PAGE. A
		// PortalBizException from either branch is rewrapped as "300".
		Page page = pageDto.getPage();
		try {
			PortletDefinition plt = portletDefinitionService.findPltByPageId(ctx, page.getId());
			if (plt != null) {
				plt.setDisplayName(new DisplayName(page.getDisplayName()).toString());
				plt.setDescription(page.getDescription());
				plt.setCategoryId(pageDto.getCategoryId());
				if(NodeTypeEnum.BIZ_PAGE.equals(page.getNodeType())) {
					Boolean canAddFav = page.getCanAddFav();
					if(canAddFav == null) { canAddFav = false; }
					
					Preferences preferences = PortletHelper.convPreferences(plt.getPreferences());
					// Scans every preference. If the name repeats, k ends on the last match, and
					// only that entry is rewritten.
					int k = -1;
					for(int i=0;i<preferences.getPreferences().size();i++) {
						if(preferences.getPreferences().get(i).getName().equals("canAddFav")) {
							k = i;
						}
					}
					if(k != -1) {
						List<String> addFav = new ArrayList<String>();
						addFav.add(canAddFav.toString());
						preferences.getPreferences().get(k).setValues(addFav);
					}else {
						preferences.getPreferences().add(new Preference("canAddFav",canAddFav.toString()));
					}
					plt.setPreferences(preferences.toString());
				}
				
				if (!StringUtil.isEmpty(page.getIcon())) {
					plt.setIcon(page.getIcon());
				}
				portletDefinitionService.updatePortlet(ctx, plt);
			} else {
				ViewTmplPreferences pre = new ViewTmplPreferences();
				pre.setViewTmpl("ThreeLevelPortlet,NOCONTENT,1424b3b9-258a-4a46-9ae3-bf534c6f17d0,3");
				pre.setMutiTab(false);
				pre.setShowPath(false);
				pre.setCanAddFav(false);//page.getCanAddFav()可能为空
				page.setPreferences(pre.toString());
				this.publishPortlet(ctx, pageDto);
			}
		} catch (PortalBizException e) {
			throw new PortalBizException("300", e);
		}
	}

	// Copies the editable fields from the submitted page onto the loaded row and re-links the
	// parent by parentNodeId. settingInfo, status and preferences are overwritten only when
	// non-null, so a form that omits them keeps the stored values. Every other listed field,
	// including icon, nodeExt and controlParam, is overwritten even with null. The spellings are
	// recomputed from the new name.
	private Page buildUpdatePage(PortalContext ctx, Page page, Page original) throws DataAccessException {
		Page parent = pageDAO.findById(page.getParentNodeId());
		original.setDescription(page.getDescription());
		original.setDisplayName(page.getDisplayName());
		original.setPageNumber(page.getPageNumber());
		original.setIcon(page.getIcon());
		original.setNodeExt(page.getNodeExt());
		original.setParentNodeId(page.getParentNodeId());
		original.setParentNode(parent);
		original.setPermViewCtrl(page.getPermViewCtrl());
		if (page.getSettingInfo() != null)
			original.setSettingInfo(page.getSettingInfo());
		if (page.getStatus() != null)
			original.setStatus(page.getStatus());
		original.setPortalContext(ctx);
		if (page.getPreferences() != null)
			original.setPreferences(page.getPreferences());
		original.setShowPltButton(page.getShowPltButton());
		original.setControlParam(page.getControlParam());
		
		original.setAllSpell(getCnSpell(page.getDisplayName(),false));
		original.setFirstSpell(getCnSpell(page.getDisplayName(),true));
		
		original.setCanAddFav(page.getCanAddFav());
		original.setCanSearch(page.getCanSearch());
		
		return original;
	}

	// Changes only the display name and its spellings. A cache-flag failure is printed and
	// ignored, so the rename still returns; DAO errors become "203".
	@Override
	public Page renamePage(PortalContext ctx, Page page) throws PortalBizException {
		emptyCheck(page.getId());
		Page original = null;
		try {
			original = pageDAO.findById(page.getId());
			original.setDisplayName(page.getDisplayName());
			original.setAllSpell(getCnSpell(page.getDisplayName(),false));
			original.setFirstSpell(getCnSpell(page.getDisplayName(),true));
			original.setPortalContext(ctx);
			original = pageDAO.update(original);
			try {
				Context context = (Context) ctx.getMetaInfo().get("eas_context");
				PortalCacheFacade.updateAppCenterCacheFlag(context);
			} catch(Exception e) {
				e.printStackTrace();
			}

			return original;
		} catch (DataAccessException e) {
			throw new PortalBizException("203", e);
		}
	}

	// Deletes without a published portlet id, so a BIZ_PAGE's portlet definition is left in place.
	@Override
	public void deletePageById(PortalContext ctx, String pageId) throws PortalBizException {
		deletePageById(ctx, pageId, null);
	}

	// An empty id throws "201". DAO errors become "205", and the page id is passed along in the
	// exception's parameter map.
	@Override
	public void deletePageById(PortalContext ctx, String pageId, String portletId) throws PortalBizException {
		emptyCheck(pageId);
		try {
			//根据类型删除
			dispatchDelete(ctx, pageId, portletId);
		} catch (DataAccessException e) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("pageId", pageId);
			throw new PortalBizException("205", e, param);
		}
		//重置默认值
		resetDefault(pageId);
	}
	
	// Chooses how much to remove by node type. PAGE, PLAN and NEW_PAGE remove just the node and
	// its related data. SPACE, FOLDER and all external-link types remove the whole subtree under
	// nodePath. BIZ_PAGE does the same and also deletes the published portlet definition when
	// portletId is given. LINK removes only the row and its page-number mapping. Other types
	// delete nothing but still raise the cache flag. If findById returns null, the switch throws.
	private void dispatchDelete(PortalContext ctx, String pageId, String portletId) throws DataAccessException, PortalBizException {
		Page page = pageDAO.findById(pageId);
		switch (page.getNodeType()) {
		case PAGE: //单页面
		case PLAN:
		case NEW_PAGE:
			deletePageNode(ctx, page);
			break;
		case SPACE: //空间 
		case FOLDER: //文件夹
		case EXTERNAL_LINK_OA: //外部菜单链接  OA平台
		case EXTERNAL_LINK_G: //外部菜单链接  GUI
		case EXTERNAL_LINK: //外部菜单链接
			deleteWithParent(ctx, page);
			break;
		case EXTERNAL_LINK_SHR: //外部菜单链接  SHR
			deleteWithParent(ctx, page);
			break;
		case BIZ_PAGE:	//业务组件
			deletePublishedPortletDefinition(ctx, portletId);
			deleteWithParent(ctx, page);
			break;
		case LINK: //快捷链接页面
			innerDeletePage(page.getId());
			pageIdMapCodeService.deletePageIdMapCode(ctx, page.getId());
			break;
		}
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			PortalCacheFacade.updateAppCenterCacheFlag(context);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除单页面及其相关信息
	 */
	private void deletePageNode(PortalContext ctx, Page page) throws DataAccessException, PortalBizException {
		// The related data is removed before the row itself.
		deleteRelated(ctx, cast2List(page));
		innerDeletePage(page.getId());
	}
	
	// Removes the side data for a set of pages: portlet instances, the template owner's page-cache
	// entries, personal layout extensions and page-number mappings. The ids are joined with commas
	// for the services that take a string, and deletePortletIns splits them back into an array.
	private void deleteRelated(PortalContext ctx, List<Page> pages) throws PortalBizException, DataAccessException {
		String pageIds = buildIdStrByList(pages);
		deletePortletIns(ctx, pageIds);
		deletePageCache(ctx, pageIds);
		deletePageExt(pages);
		pageIdMapCodeService.deletePageIdMapCode(ctx, pageIds);
	}

	private List<Page> cast2List(Page page) {
		List<Page> pages = new ArrayList<Page>();
		pages.add(page);
		return pages;
	}

	//拼接页面Id，以逗号分隔
	private String buildIdStrByList(List<Page> pages) {
		// Example: pages a and b give "a,b" because the trailing comma is trimmed; an empty list
		// gives "".
		StringBuilder ids = new StringBuilder();
		for (Page page : pages) {
			ids.append(page.getId()).append(",");
		}
		String pageIds = ids.toString();
		if (pageIds.endsWith(",")) {
			pageIds = pageIds.substring(0, pageIds.length() - 1);
		}
		return pageIds;
	}

	private void deletePortletIns(PortalContext ctx, String pageIds) throws PortalBizException  {
		portletService.deletePltInsAllByPageIds(ctx, pageIds.split(","));
	}
	
	private void deletePageCache(PortalContext ctx, String pageIds) throws PortalBizException {
		// Only the cache entries of "portal_template_user" are removed.
		pageCacheService.deletePageCache(ctx, pageIds, "portal_template_user");
	}
	
	private void deletePageExt(List<Page> pages) throws DataAccessException {
		pagePersonalExtDAO.deleteByPageList(pages);
	}

	/**
	 * 删除节点及其所有下级节点
	 */
	private void deleteWithParent(PortalContext ctx, Page page)
			throws DataAccessException, PortalBizException {
		// Related data for the node and all its descendants is gathered and removed first, because
		// deleteByNodePath then removes the rows that lookup needs.
		deleteRelated(ctx, findPageListDeep(page));
		deletePageByParent(page);
	}

	private List<Page> findPageListDeep(Page parent) throws DataAccessException {
		String path = parent.getNodePath();
		// The node itself and the paths under it ("/r/a/%"), not a sibling path "/r/ab...".
		List<Page> pages = pageDAO.findList(new Filter[] { new FieldFilter("nodePath",
				"like", path + "/%") });
		// The parent is appended after the query because the "path/%" pattern matches only deeper
		// paths, not the node's own path.
		pages.add(parent);
		return pages;
	}

	private void deletePageByParent(Page parent) throws DataAccessException {
		pageDAO.deleteByNodePath(parent.getNodePath());
	}

	private void innerDeletePage(String pageId) throws DataAccessException {
		pageDAO.deleteById(pageId);
	}

	// Does nothing when no portlet id is given.
	private void deletePublishedPortletDefinition(PortalContext ctx, String portletId) throws PortalBizException {
		if (!StringUtil.isEmpty(portletId)) {
			portletDefinitionService.deletePortletDefinitionByIds(ctx, new String[] {portletId});
		}
	}

	private void resetDefault(String pageId) {
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Page findPageById(PortalContext ctx, String pageId) throws PortalBizException {
		emptyCheck(pageId);
		try {
			return pageDAO.findById(pageId);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Pages through the level-1 SPACE nodes, ordered by nodeOrder and then createTime. Unlike most
	// reads here, it runs in the class-level read-write transaction.
	@Override
	public PagingResult<Page> findSpaceList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException {
		Page entity = new Page();
		entity.setNodeType(NodeTypeEnum.SPACE);
		entity.setNodeLevel(1);
		try {
			return pageDAO.findList(entity, pagingParam, new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Returns the children of parentId, or the level-0 root nodes when parentId is empty, sorted
	// by level, then order, then creation time.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findPageListByParentId(PortalContext ctx, String parentId) throws PortalBizException {
		Page entity = queryEntity4PageId(parentId);
		Filter[] filters = orderFilter();
		try {
			return pageDAO.findList(entity, filters);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Builds the query-by-example entity. For one fixed parent id, only SPACE children are
	// returned.
	private Page queryEntity4PageId(String parentId) {
		Page filter = new Page();
		if (StringUtil.isEmpty(parentId)) {
			filter.setNodeLevel(0);
		} else {
			filter.setParentNodeId(parentId);
		}
		if ("2f9ef722-255b-4e4b-8d07-5277e353a321".equals(parentId)) {
			filter.setNodeType(NodeTypeEnum.SPACE);
		}
		return filter;
	}

	// Shared sort for tree reads. Level comes first so parents precede children, then sibling
	// order, then creation time to break ties between equal orders such as the 10000 given to new
	// nodes.
	private Filter[] orderFilter() {
		Filter[] filters = new Filter[] { new OrderFilter("nodeLevel", OrderEnum.ASC),
				new OrderFilter("nodeOrder", OrderEnum.ASC),
				new OrderFilter("createTime", OrderEnum.ASC) };
		return filters;
	}

	// Both ids are required. moveInto reparents the page when its parent differs and returns the
	// new parent id. If sortIds are given, those siblings are then renumbered 1..n in array order.
	// DAO errors become "203".
	@Override
	public void movePage(PortalContext ctx, String pageId, String parentId, String[] sortIds) throws PortalBizException {
		emptyCheck(pageId);
		emptyCheck(parentId);
		try {
			String pid = moveInto(ctx, pageId, parentId);
			if (pid != null) {
				parentId = pid;
			}
			if (sortIds != null && sortIds.length > 0) {
				sortPages(ctx, parentId, sortIds);
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("203", e);
		}
	}
	
	// Returns null when the page already sits under parentId, so only sorting happens. Otherwise
	// the page is reparented with order 10000 and path parentPath/pageId. For FOLDER nodes the
	// descendants' old path prefix is rewritten along with sortLevel, which is the new level
	// (parent level + 1) minus the page's level as returned from the update. Example: parent at
	// level 2 and page at level 5 give (2+1)-5 = -2.
	private String moveInto(PortalContext ctx, String pageId, String parentId) throws DataAccessException {
		Page page = pageDAO.findById(pageId);
		if (isSameParent(page, parentId)) {
			return null;
		}
		// Captured before the update, because updatePageParent overwrites nodePath while the
		// descendants still carry the old prefix.
		String oldPath = page.getNodePath();
		Page parent = pageDAO.findById(parentId);
		page = updatePageParent(ctx, page, parentId);
		int sortLevel = (parent.getNodeLevel() + 1) - page.getNodeLevel();
		if (hasChildren(page)) {
			updateNodePath4Children(oldPath, page.getNodePath(), sortLevel);
		}
		return page.getParentNodeId();
	}

	private boolean isSameParent(Page old, String parentId) {
		return parentId.equals(old.getParentNodeId());
	}

	// The path is rebuilt as parentPath + "/" + id. Order 10000 places the page after existing
	// siblings until sortPages runs.
	private Page updatePageParent(PortalContext ctx, Page page, String parentId) throws DataAccessException {
		Page parent = pageDAO.findById(parentId);
		page.setParentNodeId(parentId);
		page.setParentNode(parent);
		page.setNodeOrder(10000);
		page.setNodePath(parent.getNodePath() + "/" + page.getId());
		page.setPortalContext(ctx);
		return pageDAO.update(page);
	}

	// Only FOLDER nodes count as having descendants whose paths must be rewritten.
	private boolean hasChildren(Page page) {
		return page.getNodeType() == NodeTypeEnum.FOLDER;
	}

	private void updateNodePath4Children(String old, String newPath, int sortLevel)
			throws DataAccessException {
		pageDAO.updateNodePath(old, newPath, sortLevel);
	}

	// Loads each id and takes the first page's parent as the required parent; "203" is thrown if a
	// later page has a different parent. Orders become 1, 2, 3… in array order, and all pages are
	// saved in one batch update. Example: sortIds [c, a, b] give c=1, a=2, b=3.
	private void sortPages(PortalContext ctx, String newParentId, String[] sortIds) throws DataAccessException, PortalBizException {
		List<Page> pages = new ArrayList<Page>();
		String parentId = "";
		int size = sortIds.length;
		for (int i=0; i<size; i++) {
			Page page = pageDAO.findById(sortIds[i]);
			if (i == 0) {
				parentId = page.getParentNodeId();
			}
			if (!isSameParent(page, parentId)) {
				throw new PortalBizException("203");
			}
			page.setNodeOrder(i+1);
			page.setPortalContext(ctx);
			pages.add(page);
		}
		pageDAO.update(pages);
	}

	// Imports an external menu tree from easService.getExternalLinkList under the page's parent,
	// as nodes of the page's type. Each item is linked to an already-created parent through
	// pageIdMap, keyed by menu id, with "null" standing for the import root. Items whose parent is
	// not yet in the map are skipped, so a child is attached only when its parent was created
	// earlier in the loop. Returns the root page.
	@Override
	public Page importExternalLink(PortalContext ctx, String source, Page page, ExternalLinkDTO elink)
			throws PortalBizException {
		int maxLevel = 2;
		// Preferences hold the maximum depth as a number. Example: "3" gives maxLevel 2, so
		// checkAndSetLevel rejects non-leaf items whose parent is already at depth 2. Without
		// preferences the limit is 2.
		if (!StringUtil.isEmpty(page.getPreferences())) {
			maxLevel = Integer.parseInt(page.getPreferences()) - 1;
		}
		Map<String, Page> pageIdMap = createPageMenuMap(page);
		Map<String, Integer> levelMap = createLevelMap(page);

		String[] menuItemLongNumberColl = null;
		String[] menuItemIdColl = null;
		String[] menuItemIdNoParentColl = null;
		
		if(!StringUtil.isEmpty(elink.getMenuItemLongNumberColl())) {
			menuItemLongNumberColl = elink.getMenuItemLongNumberColl().split(",");
		}
		if(!StringUtil.isEmpty(elink.getMenuItemIdColl())) {
			menuItemIdColl = elink.getMenuItemIdColl().split(",");
		}
		if(!StringUtil.isEmpty(elink.getMenuItemIdNoParentColl())) {
			menuItemIdNoParentColl = elink.getMenuItemIdNoParentColl().split(",");
		}
		
		String openType = elink.getOpenType();
		List<MenuItemInfo> items = easService.getExternalLinkList(ctx, page.getNodeType(), menuItemLongNumberColl, menuItemIdColl, elink.getIsSys());

		StatusEnum status = page.getStatus();

		int nodeOrder = 100;
		try {
			// Numbering starts from the DAO's maximum for the parent; if that lookup fails, 100 is
			// kept. Example: a maximum of 7 and three selected ids give orders 8, 9 and 10 in
			// levelList.
			nodeOrder = pageDAO.findMaxNodeLevelById(page.getParentNodeId());
		} catch (DataAccessException e) {
			//ignore
		}

		// levelList[k] holds the order of the k-th selected id, so selected items follow the order
		// of menuItemIdColl whatever order the menu list returns them in.
		int[] levelList = new int[menuItemIdColl.length];
		for (int z=0; z<menuItemIdColl.length; z++) {
			nodeOrder++;
			levelList[z] = nodeOrder;
		}

		int subOrder = 0;
		//C4 桌面 (c41caf30-2cb6-4033-9ef0-97c79bdce021)默认选中所有子目录的节点，不论是父目录是否为选中。
		Page _tPage = page;
		if(NodeTypeEnum.EXTERNAL_LINK_SHR.equals(page.getNodeType()) && "c41caf30-2cb6-4033-9ef0-97c79bdce021".equals(page.getParentNodeId())){
			try {
				_tPage = pageDAO.findById("c41caf30-2cb6-4033-9ef0-97c79bdce021");
			} catch (DataAccessException e) {
				logger.error(e.getMessage(), e);
			}
		}	
		for (MenuItemInfo info : items) {
			boolean isLeaf = info.isLeaf();
			String menuId = info.getId();
			String menuParentId = "null";
			boolean isSelect = false;
			int order = 0;
			// Linear scan of the selected ids; the first match wins. A selected item keeps "null"
			// as its parent key, so it attaches at the import root.
			for (int k=0; k<menuItemIdColl.length; k++){
				if (menuItemIdColl[k].equals(menuId)) {
					order = levelList[k];
					isSelect = true;
					break;
				}
			}
			// Unselected items attach under their own menu parent and draw from one running
			// counter, so their orders are unique across the whole import rather than per parent.
			if(!isSelect){
				menuParentId = info.getParentId();
				subOrder++;
				order = subOrder;
			}
			
			//C4 桌面 特殊处理，桌面下某些没选中的节点不需要被导入
			if(NodeTypeEnum.EXTERNAL_LINK_SHR.equals(page.getNodeType())){
				// For EXTERNAL_LINK_SHR, an item deeper than the root's node level that still has
				// no parent key takes its menu parent. Selected deep items therefore attach under
				// their menu parent instead of the root.
				if(info.getLevel()>pageIdMap.get("null").getNodeLevel() && (StringUtil.isEmpty(menuParentId) || "null".equals(menuParentId))){
					menuParentId = info.getParentId();
				}
				// Under the fixed parent, items at level 2 or less are skipped. Deeper items are
				// imported only if selected, or if they are at level 4 under an already-created
				// parent other than the fixed node. A selected item whose parent is missing gets
				// _tPage registered under that parent id.
				if("c41caf30-2cb6-4033-9ef0-97c79bdce021".equals(page.getParentNodeId())){
					if(info.getLevel() <= 2){
						//忽略桌面目录两级目录，只获取第三级和其级别以下的级目录作为桌面目录
						continue;
					}else{
						Page tPage = pageIdMap.get(menuParentId);
						if(isSelect || (info.getLevel()==4 && null != tPage && !"c41caf30-2cb6-4033-9ef0-97c79bdce021".equals(tPage.getId()))){
							if(null == tPage){
								pageIdMap.put(menuParentId, _tPage);
							}
						}else{
							continue;
						}
					}
				}
			}
			// The depth check runs before the page is built. A rejection throws "208" and stops
			// the rest of the import.
			checkAndSetLevel(isLeaf, levelMap, menuId, menuParentId, maxLevel);
			
			Page pageAdd = new Page();
			pageAdd.setNodeType(page.getNodeType());
			
			// Menu items that have a multilingual DisplayName use it as is; otherwise the plain
			// name is copied into all three languages.
			if(info.getDisplayName() != null) {
				fillDisplayName(pageAdd, info.getDisplayName());
			}else {
				fillDisplayName(pageAdd, info.getName());
			}
			
			
			
			fillNodeExt(pageAdd, info.getUiClassName(), menuId, isLeaf, openType);

			// An unlinked item is dropped without error and never enters pageIdMap, so its own
			// children are dropped too.
			boolean linked = fillParentNode(pageAdd, pageIdMap, menuParentId);
			if (!linked) {
				continue;
			}

			fillDefaultExternalLink(pageAdd, order);

			pageAdd.setStatus(status);
			pageAdd.setPortalContext(ctx);
			
			// Example: image path "abc" becomes icon "sys_abc.png". An empty path is stored
			// unchanged.
			String icon = info.getImagePath();
			if(!StringUtil.isEmpty(icon)) {
				icon = "sys_"+info.getImagePath()+".png";
			}
			pageAdd.setIcon(icon);
			pageAdd.setPreferences(buildGuiPre(info).toString());
			
			pageAdd.setAllSpell(getCnSpell(pageAdd.getDisplayName(),false));
			pageAdd.setFirstSpell(getCnSpell(pageAdd.getDisplayName(),true));
			
			try {
				pageAdd = pageDAO.create(pageAdd);
			} catch (DataAccessException e) {
				throw new PortalBizException("202", e);
			}

			// Registers the new page under its menu id so that later items can find it as their
			// parent.
			pageIdMap.put(menuId, pageAdd);
		}
		try {
			//更新外部菜单的缓存标志
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			// Each external-link family has its own cache flag: FOAFlag for EXTERNAL_LINK_OA,
			// FSHRFlag for EXTERNAL_LINK_SHR and FClientFlag for the rest. A failure here is only
			// logged.
			String flagName = "FClientFlag";
			if ("EXTERNAL_LINK_OA".equals(page.getNodeType().toString())){
				flagName = "FOAFlag";
			} else if ("EXTERNAL_LINK_SHR".equals(page.getNodeType().toString())){
				flagName = "FSHRFlag";
			}
			
			PortalCacheFacade.updateCacheFlag(context, flagName);
		} catch (Exception e) {
			logger.error("batchCreatePermRefRes updateCacheFlag error ==", e);
		}
		return pageIdMap.get("null");
	}

	// Copies the menu item's open method, UI class parameter and UI operation into the preferences
	// JSON. getCustomPage reads these back for EXTERNAL_LINK_G nodes.
	private GuiPreferences buildGuiPre(MenuItemInfo info) {
		GuiPreferences gp = new GuiPreferences();
		gp.setOpenMethod(info.getOpenMethod());
		gp.setUiClassParam(info.getUiClassParam());
		gp.setUiOprt(info.getUiOprt());
		return gp;
	}

	// Seeds the id map with the import root, the page's parent, under the key "null". Selected
	// items find their parent through this key, and importExternalLink returns this entry.
	private Map<String, Page> createPageMenuMap(Page page) throws PortalBizException {
		Page basePage = null;
		try {
			basePage = pageDAO.findById(page.getParentNodeId());
		} catch (DataAccessException e) {
			throw new PortalBizException("202", e);
		}
		Map<String, Page> pageIdMap = new HashMap<String, Page>();
		pageIdMap.put("null", basePage);
		return pageIdMap;
	}

	// Seeds depth tracking. The key "null" gets the page's own nodeLevel, so items attached at the
	// root are recorded one level deeper.
	private Map<String, Integer> createLevelMap(Page page) {
		Map<String, Integer> levelMap = new HashMap<String, Integer>();
		levelMap.put("null", page.getNodeLevel());
		return levelMap;
	}

	private Set<String> createNoParentItemSet(String[] menuItemIdNoParentColl) {
		Set<String> noParentItemSet = new HashSet<String>();
		for (String id : menuItemIdNoParentColl) {
			noParentItemSet.add(id);
		}
		return noParentItemSet;
	}

	// A parent missing from the map counts as level 0. A non-leaf item whose parent is at or
	// beyond maxLevel throws "208"; leaves are never rejected. The item is then recorded at parent
	// level + 1. Example: with maxLevel 2 and the parent at 2, a folder item throws and a leaf is
	// stored at 3.
	private void checkAndSetLevel(boolean isLeaf, Map<String, Integer> levelMap, String menuId, String menuParentId,
			int maxLevel) throws PortalBizException {
		int parentLevel = 0;
		if (levelMap.get(menuParentId) != null) {
			parentLevel = levelMap.get(menuParentId);
		}
		if (!isLeaf && parentLevel >= maxLevel) {
			throw new PortalBizException("208");
		}
		levelMap.put(menuId, parentLevel + 1);
	}

	private void fillDisplayName(Page page, DisplayName displayName) {
		page.setDisplayName(displayName.toString());
	}

	// Plain names are copied into en, zh_CN and zh_TW, so later per-locale lookups and getCnSpell
	// always find text.
	private void fillDisplayName(Page page, String name) {
		DisplayName nameInfo = new DisplayName();
		nameInfo.setEn(name);
		nameInfo.setZh_CN(name);
		nameInfo.setZh_TW(name);
		page.setDisplayName(nameInfo.toString());
	}

	// Builds the external-link nodeExt JSON: target from openType, URL normalised by transWebMenu,
	// external id set to the menu id, and the leaf flag that findPageListNoNull and
	// hasFullChildren read later.
	private void fillNodeExt(Page page, String url, String externalId, boolean isLeaf, String openType) {
		ELinkNodeExt ext = new ELinkNodeExt();
		ext.setTarget(openType);
		ext.setUrl(transWebMenu(url));
		ext.setExternalId(externalId);
		ext.setLeaf(isLeaf);
		page.setNodeExt(ext.toString());
	}

	// Returns false and leaves the page untouched when no created page is stored under the parent
	// key.
	private boolean fillParentNode(Page page, Map<String, Page> pageIdMap, String parentId) {
		boolean linked = false;
		Page tmpParentPage = pageIdMap.get(parentId);
		if (tmpParentPage != null) {
			page.setParentNodeId(tmpParentPage.getId());
			page.setParentNode(tmpParentPage);
			linked = true;
		}
		return linked;
	}

	// Imported links get a new page number, the given order, the template owner, level EXT, and
	// both view and edit permission control on.
	private void fillDefaultExternalLink(Page page, int nodeOrder) {
		page.setPageNumber(PageHelper.generatePageNumber());
		page.setNodeOrder(nodeOrder);
		page.setUserId("portal_template_user");
		page.setResLevel(ResLevelEnum.EXT);
		page.setPermViewCtrl(true);
		page.setPermEditCtrl(true);
	}

	/**
	 * web菜单地址转化规则  1. 以 .xhtml 结尾的，还原成 .jsf；
	 *                    2. 含 .jsf 且不以 “/easweb” 开头的，增加前缀 “/easweb”
	 */
	private String transWebMenu(String link) {
		// Empty input or the literal "null" becomes "". Example: "/a/b.xhtml" becomes "/a/b.jsf"
		// and then "/easweb/a/b.jsf". Because the test is indexOf > 0, a ".jsf" at position 0 gets
		// no prefix.
		if (StringUtil.isEmpty(link) || "null".equals(link)) {
			return "";
		}
		
		if (link.endsWith(".xhtml")) {
			link = link.replace(".xhtml", ".jsf");
		}
		
		if (link.indexOf(".jsf") > 0 && !link.startsWith("/easweb")) {
			link = "/easweb" + link;
		}
		
		return link;
	}
	
	// Lists the enabled level-1 spaces, keeps those PermService allows for the login user, and
	// resolves that user's default space. Returns a map with "spaceList" and "defaultSpace"; DAO
	// errors become "204".
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Map<String, Object> findPersonalSpaceMap(PortalContext ctx, Map<String, Object> permMap) throws PortalBizException {
		Map<String, PermInfo> permResMap = getPermResMap(ctx, ResTypeEnum.SPACE);
		List<Page> spaceList = null;
		Page space = null;
		try {
			List<Page> allSpaceList = getPersonalSpaceList(permResMap);
			String userId = ctx.getLoginUser().getId();

			spaceList =  permService.selectPermPageList(ctx, allSpaceList, permMap, userId);
			space = getDefaultSpace(ctx);
			
			boolean flag = false;
			// For this one fixed user id, a fixed system default space is appended when permission
			// filtering removed it from the list.
			String amdinID = "00000000-0000-0000-0000-00000000000013B7DE7F";
			if(amdinID.equals(userId)){
				String sysDefaultSpaceID = "303e5452-1200-4ccf-9a93-f398f48f12f7";
				for(Page page:spaceList){
					if(sysDefaultSpaceID.equals(page.getId())){
						flag = true;
						break;
					}
				}
				if(!flag){
					Page systemDefaultSpace = pageDAO.findById(sysDefaultSpaceID);
					spaceList.add(systemDefaultSpace);
				}
				
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
		Map<String, Object> spaceData = new HashMap<String, Object>();
		spaceData.put("spaceList", spaceList);
		spaceData.put("defaultSpace",space);
		return spaceData;
	}
	
	private Map<String, PermInfo> getPermResMap(PortalContext ctx, ResTypeEnum resType) {
		return null;
	}
	
	private List<Page> getPersonalSpaceList(Map<String, PermInfo> map) throws DataAccessException {
		Page entity = new Page();
		entity.setNodeType(NodeTypeEnum.SPACE);
		entity.setStatus(StatusEnum.ENABLE);
		entity.setNodeLevel(1);
		return pageDAO.findList(entity, orderFilter());
	}
	
	// Uses the space id the user saved through SpaceDefaultService, or else a fixed system space
	// id. If the chosen space row no longer exists, it retries with the fixed id, so the result is
	// null only when that row is missing too.
	private Page getDefaultSpace(PortalContext ctx) throws DataAccessException {
		Page entity = new Page();
		String userId = ctx.getLoginUser().getId();
		SpaceDefault spaceDefault = spaceDefaultService.findSpaceByUserId(userId);
		if(spaceDefault!=null){
			entity.setId(spaceDefault.getSpaceId());
		}else{
			entity.setId("303e5452-1200-4ccf-9a93-f398f48f12f7");// 如果没有默认空间,设置系统的默认空间
		}
		Page defaultPage =  pageDAO.findObject(entity);
		if(defaultPage==null){//该默认空间已被删除，设置系统默认空间
			entity.setId("303e5452-1200-4ccf-9a93-f398f48f12f7");
			defaultPage =  pageDAO.findObject(entity);
		}
		return defaultPage;
	}

	// Loads the permitted, displayable pages of a space below level ilevel and picks those at
	// exactly firstLevel. Each picked id maps to the pages in the same list for which
	// Page.hasChildNode returns true. Returns "firstLevelPages" and "multiTreeNodes"; load errors
	// become "204".
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Map<String, Object> findPersonalPageMap(PortalContext ctx, String spaceId, int ilevel, Map<String, Object> permMap, int firstLevel) throws PortalBizException {
		Map<String, PermInfo> permResMap = getPermResMap(ctx, null);
		List<Page> pageList = null;
		try {
			pageList = getPersonalPageList(ctx, spaceId, permResMap, ilevel, permMap);
		} catch (Exception e) {
			throw new PortalBizException("204", e);
		}
		List<Page> firstLevelPages = getFirstLevelPages(pageList, firstLevel);
		
		Map<String, List<Page>> multiTreeNodes = getMultiTreeNodes(firstLevelPages, pageList);
		
		Map<String, Object> personalData = new HashMap<String, Object>();
		personalData.put("firstLevelPages", firstLevelPages);
		personalData.put("multiTreeNodes", multiTreeNodes);
		return personalData;
	}
	
	// Queries the enabled, template-owned pages under the space's path, orders them by level,
	// order and creation time, and filters them by permission for the login user. Empty containers
	// are then dropped by findPageListNoNull. ilevel is an exclusive bound, and
	// findEditPermPageList passes 100 to take every level below that.
	private List<Page> getPersonalPageList(PortalContext ctx, String spaceId, Map<String, PermInfo> permResMap, int ilevel, Map<String, Object> permMap) throws DataAccessException, PortalBizException {
		//直接查出权限对应页面,然后ServiceImpl凑出目录树
		String userId = ctx.getLoginUser().getId();
		Page entity = new Page();
		entity.setUserId("portal_template_user");
		entity.setStatus(StatusEnum.ENABLE);
		//ilevel参数含义:为小于该参数的所有节点
		List<Page> allPageList = pageDAO.findList(entity, getRootNodePathFilter(spaceId), 
				new FieldFilter("nodeLevel", "<", ilevel),
				new OrderFilter("nodeLevel", OrderEnum.ASC),
				new OrderFilter("nodeOrder", OrderEnum.ASC),
				new OrderFilter("createTime", OrderEnum.ASC));
		List<Page>  pageList = permService.selectPermPageList(ctx, allPageList, permMap, userId);
		return findPageListNoNull(pageList);
	}

	// Keeps every leaf-like node: any type but FOLDER, where the EXTERNAL_LINK, _G, _OA and _SHR
	// types count only when their nodeExt leaf flag is true. A folder or non-leaf link is kept
	// only if some listed node under it (by hasChildNode, skipping level-2 nodes) is leaf-like or
	// has a listed child of its own. Containers emptied by permission filtering therefore
	// disappear. Any exception, such as unreadable nodeExt JSON, becomes "204".
	private List<Page> findPageListNoNull(List<Page> pageList)
			throws PortalBizException {
		List<Page> newList = new ArrayList<Page>();
		try {
			boolean keep;
			for (Page firstPage : pageList) {
				keep = false;
				String nodeType = firstPage.getNodeType().toString();
				if ((!nodeType.equals("FOLDER") && (!nodeType
						.equals("EXTERNAL_LINK") || Boolean.TRUE.equals(new ELinkNodeExt(
						firstPage.getNodeExt()).getLeaf())))
						&& (!nodeType.equals("EXTERNAL_LINK_G") || Boolean.TRUE.equals(new ELinkNodeExt(
								firstPage.getNodeExt()).getLeaf()))
						&& (!nodeType.equals("EXTERNAL_LINK_OA") || Boolean.TRUE.equals(new ELinkNodeExt(
								firstPage.getNodeExt()).getLeaf()))
						&& (!nodeType.equals("EXTERNAL_LINK_SHR") || Boolean.TRUE.equals(new ELinkNodeExt(
								firstPage.getNodeExt()).getLeaf()))) {
					newList.add(firstPage);
				} else { // FOLDER\非LEAF菜单
					for (Page page : pageList) {
						if (page.getNodeLevel() != 2
								&& firstPage.hasChildNode(page)) {
							String nType = page.getNodeType().toString();
							if (!nType.equals("FOLDER")
									&& (!nType.equals("EXTERNAL_LINK") || Boolean.TRUE.equals(new ELinkNodeExt(
											page.getNodeExt()).getLeaf()))
									&& (!nType.equals("EXTERNAL_LINK_G") || Boolean.TRUE.equals(new ELinkNodeExt(
											page.getNodeExt()).getLeaf()))
									&& (!nType.equals("EXTERNAL_LINK_OA") || Boolean.TRUE.equals(new ELinkNodeExt(
											page.getNodeExt()).getLeaf()))
									&& (!nType.equals("EXTERNAL_LINK_SHR") || Boolean.TRUE.equals(new ELinkNodeExt(
											page.getNodeExt()).getLeaf()))) {
								keep = true;
							} else {
								for (Page pg : pageList) {
									if (page.hasChildNode(pg)) {
										keep = true;
										break;
									}
								}
							}
							if (keep)
								break;
						}
					}
					if (keep) {
						newList.add(firstPage);
					}
				}
			}
			return newList;
		} catch (Exception e) {
			throw new PortalBizException("204", e);
		}
	}

	// A null list gives an empty result. Only pages whose level equals ilevel exactly are kept.
	private List<Page> getFirstLevelPages(List<Page> allPages,
			int ilevel) {
		List<Page> firstLevelPages = new ArrayList<Page>();
		if(allPages != null) {
			for(Page page: allPages) {
				if(page.getNodeLevel() == ilevel) {
					firstLevelPages.add(page);
				}
			}
		}
	   return firstLevelPages;
	}
	
	// For each first-level page, collects every page in allPages for which
	// firstPage.hasChildNode(page) is true, keyed by the first-level id. A first-level page with
	// no such pages maps to an empty list.
	private Map<String, List<Page>> getMultiTreeNodes(List<Page> firstLevelPags, List<Page> allPages) {
		Map<String, List<Page>> pageMap = new HashMap<String, List<Page>>();
		if(firstLevelPags != null) {
			List<Page> pageList = null;
			for (Page firstPage : firstLevelPags) {
				pageList = new ArrayList<Page>();
				for (Page page : allPages) {
					if(firstPage.hasChildNode(page)) {
						pageList.add(page);
					}
				}
				pageMap.put(firstPage.getId(), pageList);
			}
		}
		
		return pageMap;
	}
	
	// An empty id falls back to a fixed business-page root. Loads the enabled nodes under it,
	// filters them by permission and drops empty containers, then groups them by level with
	// buildBizPageMap.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public Map<String, Object> findBizPageMapWithLevel(PortalContext ctx, String bizPageId, Map<String, Object> permMap) throws PortalBizException {
		if(StringUtil.isEmpty(bizPageId)) {
			bizPageId = "4c2a38f9-3b59-4bd9-92fb-22df530ffb6f";
		}
		List<Page> bizPages = null;
		List<Page> noNullList = null;
		try {
			bizPages = getBizPageList(ctx, bizPageId, permMap);
			noNullList = findPageListNoNull(bizPages);
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
			
		return buildBizPageMap(noNullList);
	}
	
	// Returns the permitted enabled nodes under the root, each with nodePath replaced by a
	// readable breadcrumb of ancestor names in the context's locale. An empty id or a null context
	// throws "204". Ancestor names come from the unfiltered query result, so only ancestors below
	// the root appear.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findBizPageList(PortalContext ctx, String bizPageId, Map<String, Object> permMap) throws PortalBizException {
		if(StringUtil.isEmpty(bizPageId)) {
			throw new PortalBizException("204");
		}
		List<Page> bizPages = null;
		try {
			if(ctx == null) {
				throw new PortalBizException("204");
			}
			String userId = ctx.getLoginUser().getId();
			
			Page entity = new Page();
			entity.setStatus(StatusEnum.ENABLE);
			List<Page> allList = pageDAO.findList(entity, getRootNodePathFilter(bizPageId),
					new OrderFilter("nodeLevel", OrderEnum.ASC),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			bizPages = permService.selectPermPageList(ctx, allList, permMap, userId);
			String locale = ctx.getLocale().toString();
			for(Page cpage: bizPages) {
				String pathInfo="";
				String nodePath = cpage.getNodePath();
				//获取路径上所有的目录id
				String[] paths = nodePath.split("/");
				for(int i=0;i<paths.length;i++){
					for(Page page:allList){
						if(page != null && page.getId().equals(paths[i])){
							DisplayName dn = new DisplayName(page.getDisplayName(),locale);
							pathInfo += dn.getLocaleText()+" > ";
						}
					}
				}
				// Trims the trailing " > " of three characters. Example: "Sales > Orders > "
				// becomes "Sales > Orders"; the length test leaves an empty path empty.
				if(pathInfo.length()>2){
					pathInfo = pathInfo.substring(0,pathInfo.length()-3);
				}
				
				// Overwritten on the returned entities, so callers receive a display string here,
				// not a node path.
				cpage.setNodePath(pathInfo);
			}
			return bizPages;
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
	}
	
	
	// Returns the permitted enabled nodes at exactly nodeLevel whose path has one fixed id below
	// the fixed top root, with at least one segment before it and one after it. No permMap is
	// passed to PermService.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findPageCenterList(PortalContext ctx, int nodeLevel) throws PortalBizException {
		String rootId = "793e3c69-d245-4fa1-ac95-df9bd30586e3";
		List<Page> bizPages = null;
		try {
			if(ctx == null) {
				throw new PortalBizException("204");
			}
			String userId = ctx.getLoginUser().getId();
			
			Page entity = new Page();
			entity.setStatus(StatusEnum.ENABLE);
			FieldFilter fieldFilter = new FieldFilter("nodePath","like","/"+"2f9ef722-255b-4e4b-8d07-5277e353a321"+"/%/"+rootId+"/%");
			FieldFilter fieldFilter2 = new FieldFilter("nodeLevel","=",nodeLevel);
			List<Page> allList = pageDAO.findList(entity, fieldFilter, fieldFilter2,
					new OrderFilter("nodeLevel", OrderEnum.ASC),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			bizPages = permService.selectPermPageList(ctx, allList, null, userId);
			
			return bizPages;
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
	}
	
	
	// Runs the same query and permission filter as findBizPageList, but returns the pages with
	// their real node paths.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findAppCenterList(PortalContext ctx, String bizPageId, Map<String, Object> permMap) throws PortalBizException {
		if(StringUtil.isEmpty(bizPageId)) {
			throw new PortalBizException("204");
		}
		List<Page> bizPages = null;
		try {
			if(ctx == null) {
				throw new PortalBizException("204");
			}
			String userId = ctx.getLoginUser().getId();
			
			Page entity = new Page();
			entity.setStatus(StatusEnum.ENABLE);
			List<Page> allList = pageDAO.findList(entity, getRootNodePathFilter(bizPageId),
					new OrderFilter("nodeLevel", OrderEnum.ASC),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			bizPages = permService.selectPermPageList(ctx, allList, permMap, userId);
			
			return bizPages;
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
	}
	
	
	
	// Returns only level-2 nodes that are not FOLDER, under the root, ordered by order and then
	// creation time, and filtered by permission.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findBizPageList4Icon(PortalContext ctx, String bizPageId, Map<String, Object> permMap) throws PortalBizException {
		if(StringUtil.isEmpty(bizPageId)) {
			throw new PortalBizException("204");
		}
		List<Page> bizPages = null;
		try {
			if(ctx == null) {
				throw new PortalBizException("204");
			}
			String userId = ctx.getLoginUser().getId();
			
			Page entity = new Page();
			entity.setStatus(StatusEnum.ENABLE);
			entity.setNodeLevel(2);
			List<Page> allList = pageDAO.findList(entity, getRootNodePathFilter(bizPageId),
					new FieldFilter("nodeType","<>",NodeTypeEnum.FOLDER),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			bizPages = permService.selectPermPageList(ctx, allList, permMap, userId);
			
			return bizPages;
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
	}
	
	
	// A null context is allowed: the user id stays "" and the null context is still passed to
	// PermService.
	private List<Page> getBizPageList(PortalContext ctx, String bizPageId, Map<String, Object> permMap) throws DataAccessException, PortalBizException {
		//直接查出权限对应页面,然后ServiceImpl凑出目录树
		Page entity = new Page();
		entity.setStatus(StatusEnum.ENABLE);
		List<Page> allList = pageDAO.findList(entity, getRootNodePathFilter(bizPageId),
				new OrderFilter("nodeLevel", OrderEnum.ASC),
				new OrderFilter("nodeOrder", OrderEnum.ASC),
				new OrderFilter("createTime", OrderEnum.ASC));
		String userId = "";
		if(ctx != null) {
			userId = ctx.getLoginUser().getId();
		}
		return permService.selectPermPageList(ctx, allList, permMap, userId);
	}
	
	// Example: id X gives "/<top root>/X/%", matching every node below X. An empty id gives "/%",
	// matching every node whose path starts with a slash.
	private FieldFilter getRootNodePathFilter(String id) {
		if(StringUtil.isEmpty(id)) {
			return new FieldFilter("nodePath","like", "/%");
		}
		return new FieldFilter("nodePath","like","/" + "2f9ef722-255b-4e4b-8d07-5277e353a321" + "/" + id + "/%");
	}
	
	// Groups nodes by level: level 2 goes into a flat list, levels 3 and 4 into maps keyed by
	// parent id, and other levels are not kept. Each list keeps the input order, which the query
	// already sorted.
	private Map<String, Object> buildBizPageMap(List<Page> bizPages) {
		List<Page> firstLevel = new ArrayList<Page>();
		Map<String, List<Page>> secendLevel = new HashMap<String, List<Page>>();
		Map<String, List<Page>> thirdLevel = new HashMap<String, List<Page>>();
		for(Page p: bizPages) {
			switch(p.getNodeLevel()) {
				case 2: //第一级,目录
					firstLevel.add(p);
					break;
				case 3: //第二级,组件
					setLevelPageMap(secendLevel, p);
					break;
				case 4: //第三级
					setLevelPageMap(thirdLevel, p);
					break;
			}
		}
		//四级以后的节点不处理
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("firstLevel", firstLevel);
		maps.put("secendLevel", secendLevel);
		maps.put("thirdLevel", thirdLevel);
		return maps;
	}
	
	// Appends to the parent's list, creating the list on first use; putting back a list that is
	// already stored changes nothing.
	private void setLevelPageMap(Map<String, List<Page>> levelMap, Page page) {
		List<Page> pages = levelMap.get(page.getParentNodeId());
		if(pages == null) {
			pages = new ArrayList<Page>();
		}
		pages.add(page);
		levelMap.put(page.getParentNodeId(), pages);
	}
	
	// Counter shared by every setDefault call on this instance. Successive calls give the new
	// default page order 0, -1, -2 and so on, so the most recent default sorts first under
	// ascending nodeOrder.
	public int defaultPageOrder = 0;
	@Override
	public void setDefault(PortalContext ctx, Page page) throws PortalBizException {
		String pageId = page.getId();
		String spaceId = page.getParentNodeId(); //空间Id
		emptyCheck(pageId);
		PageSpacePersonalExt space = new PageSpacePersonalExt();
		space.setPageId(spaceId);
		PageSpacePersonalExt ext = null;
		
		try {
			//空间当前默认页面
			if (page.getNodeType().equals(NodeTypeEnum.SPACE)) {
				ext = pageSpacePersonalExtDAO.findObject(space);
				ext.setDefaultPageId(pageId);
				ext.setPortalContext(ctx);
				pageSpacePersonalExtDAO.update(ext);
			}
			
			//空间当前默认页面
			Page oldPage = pageDAO.findById(spaceId);
			oldPage.setDefaultPageId(pageId);
			pageDAO.update(oldPage);
			
			//将默认页面暂时放置到第一位
			Page newPage = pageDAO.findById(pageId);
			newPage.setNodeOrder(-defaultPageOrder);
			pageDAO.update(newPage);
			defaultPageOrder++;
		} catch (DataAccessException e) {
			throw new PortalBizException("203", e);
		}
	}
	
	// Wraps each page with its portlet category name. Names are memoised by page.getIcon(), which
	// for BIZ_PAGE lists holds the copied definition id placed there by disposeIfBizPage. A page
	// without a definition or category gets "".
	@Override
	public PagingResult<PageDTO> findPageDTOListByType(PortalContext ctx, NodeTypeEnum type, PagingParam pagingParam) throws PortalBizException {
		PagingResult<PageDTO> result = new PagingResult<PageDTO>();
		PagingResult<Page> pagingResult = findPageListByType(ctx, type, pagingParam);
		result.setPagingParam(pagingResult.getPagingParam());
		result.setTotalCount(pagingResult.getTotalCount());
		
		Map<String, String> categoryId2Name = new HashMap<String, String>();
		List<PageDTO> records = new ArrayList<PageDTO>();
		for (Page page : pagingResult.getRecords()) {
			String categoryName = categoryId2Name.get(page.getIcon());
			if (categoryName == null) {
				PortletDefinition plt = portletDefinitionService.findPltByPageId(ctx, page.getId());
				if (plt != null && plt.getCategoryId() != null) {
					categoryName = getPortletCategoryNameById(plt.getCategoryId());
					categoryId2Name.put(page.getIcon(), categoryName);
				}
			}
			if (categoryName == null) {
				categoryName = "";
			}
			
			PageDTO pageDTO = new PageDTO();
			pageDTO.setCategoryName(categoryName);
			pageDTO.setPage(page);
			records.add(pageDTO);
		}
		result.setRecords(records);
		return result;
	}
	
	// Returns "" when the category lookup finds nothing.
	private String getPortletCategoryNameById(String categoryId) throws PortalBizException {
		PortletCategory category = new PortletCategory();
		category.setId(categoryId);
		category = portletCategoryService.findCategoryById(category);
		if (category != null) {
			return category.getCategoryName();
		} else {
			return "";
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<Page> findPageListByType(PortalContext ctx, NodeTypeEnum type, PagingParam pagingParam) throws PortalBizException {
		Page entity = new Page();
		entity.setNodeType(type);
		entity.setStatus(StatusEnum.ENABLE);
		PagingResult<Page> result = null;
		try {
			result = pageDAO.findList(entity, pagingParam, new FieldFilter("nodeLevel", "!=", 0), new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
		return disposeIfBizPage(ctx, type, result);
	}
	
	// Loads one page of up to 10000 "plt_portal" definitions and, for the copied ones, reads a
	// page id from their preferences. Each BIZ_PAGE record then gets that definition's display
	// name in settingInfo and its id in icon, replacing the page's own values for display. Pages
	// with no copied definition get null in both fields.
	private PagingResult<Page> disposeIfBizPage(PortalContext ctx, NodeTypeEnum type, PagingResult<Page> result) throws PortalBizException {
		if (type != NodeTypeEnum.BIZ_PAGE) {
			return result;
		}
		
		PagingParam pagingParam = new PagingParam(1, 10000);
		PagingResult<PortletDefinition> pagingResult = portletDefinitionService.findPortletList(ctx, pagingParam, "plt_portal", "%%", null);
		List<PortletDefinition> portlets = pagingResult.getRecords();
		Map<String, String> portletNames = new HashMap<String, String>();
		Map<String, String> portletIds = new HashMap<String, String>();
		String pageId = "";
		for (PortletDefinition define : portlets) {
			if (define.getCopy()) {
				String prefs = define.getPreferences();
				if (prefs != null) {
					// Example: a preference string such as [{"name":"pageId","values":["p1"]},…]
					// yields "p1", the text after the first values":[" up to the next quote.
					String key = "values\":[\"";
					int index = prefs.indexOf(key);
					prefs = prefs.substring(index + key.length());
					prefs = prefs.substring(0, prefs.indexOf("\""));
					pageId = prefs;
					portletNames.put(pageId, define.getDisplayName());
					portletIds.put(pageId, define.getId());
				}
			}
		}
		List<Page> pages = result.getRecords();
		for (Page page : pages) {
			page.setSettingInfo(portletNames.get(page.getId()));
			page.setIcon(portletIds.get(page.getId()));
		}
		return result;
	}
	
	// Matches nodes below the root, of any type when type is null, whose displayName JSON contains
	// name in the current locale's entry. Level 0 is excluded.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> searchPageList(PortalContext ctx, String rootId, String name, NodeTypeEnum type) throws PortalBizException {
		Page entity = new Page();
		if (type != null) {
			entity.setNodeType(type);
		}
		try {
			return pageDAO.findList(entity, 
					new FieldFilter("nodeLevel","!=",0),
					getRootNodePathFilter(rootId),
					new FieldFilter("displayName", "like", getWildcardName(name, ctx.getLocale().toString())));
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	// Returns template-owned nodes of the given type whose current-locale name matches, newest
	// first. Status filters only when it is given.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> searchPlanList(PortalContext ctx, String name, NodeTypeEnum type , StatusEnum status) throws PortalBizException {
		Page entity = new Page();
		if(status != null) {
			entity.setStatus(status);
		}
		try {
			return pageDAO.findList(entity, 
					new FieldFilter("nodeLevel","!=",0),
					new FieldFilter("nodeType","=",type),
					new FieldFilter("userId","=","portal_template_user"),
					new FieldFilter("displayName", "like", getWildcardName(name, ctx.getLocale().toString())),
					new OrderFilter("createTime", OrderEnum.DESC));
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	// Builds a LIKE pattern over the stored JSON. Example: name "ord" with locale zh_CN gives
	// %"zh_CN":"%ord%"%, which matches {"zh_CN":"words"}.
	private String getWildcardName(String name, String locale) {
		return "%\"" + locale + "\":\"%" + name + "%\"%";
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findPageListByIds(PortalContext ctx, String[] pageIds) throws PortalBizException {
		try {
			return pageDAO.findListByIds(pageIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Loads the pages by id in the requested order, then keeps those the login user may see, with
	// no permMap.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> getPageByIdsAndOrder(PortalContext ctx, String[] ids, OrderEnum order) throws PortalBizException {
		try {
			String userId = ctx.getLoginUser().getId();
			List<Page> pageListByIdsAndOrder = pageDAO.findPageListByIdsAndOrder(ctx, ids, order);
			pageListByIdsAndOrder = permService.selectPermPageList(ctx, pageListByIdsAndOrder, null, userId);
			return pageListByIdsAndOrder;
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Returns every enabled, template-owned node under the fixed top root, in tree order.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<Page> findAllEnabledSysPageList() throws PortalBizException {
		Page entity = new Page();
		entity.setUserId("portal_template_user");
		entity.setStatus(StatusEnum.ENABLE);
		try {
			return pageDAO.findList(entity
					, new FieldFilter("nodePath", "like", "/2f9ef722-255b-4e4b-8d07-5277e353a321/%")
					, new OrderFilter("nodeLevel", OrderEnum.ASC)
					, new OrderFilter("nodeOrder", OrderEnum.ASC)
					, new OrderFilter("createTime", OrderEnum.ASC));
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Returns true when at least one page uses the icon. Errors become "204".
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean hasUsed4Icon(PortalContext context, String icon)
			throws PortalBizException {
		try {
			Page page = new Page();
			page.setIcon(icon);
			List<Page> pageList = pageDAO.findList(page);
			if(pageList != null && pageList.size() > 0) {
				return true;
			}
		} catch(Exception e) {
			throw new PortalBizException("204", e);
		}
		return false;
	}

	// Takes all displayable pages of a space that the user may see and keeps those with
	// permEditCtrl set. Any failure becomes "204".
	@Override
	public List<Page> findEditPermPageList(PortalContext ctx, String spaceId, Map<String, Object> permMap) throws PortalBizException {
		try {
			List<Page> pageList = getPersonalPageList(ctx, spaceId, null, 100, permMap);
			List<Page> returnList = new ArrayList<Page>();
			for(Page page: pageList) {
				if(page.getPermEditCtrl()) {
					returnList.add(page);
				}
			}
			return returnList;
		} catch (Exception e) {
			throw new PortalBizException("204", e);
		}
	}

	// Same as findPersonalPageMap with firstLevel fixed at 2.
	@Override
	public Map<String, Object> findBizNavWithLevel(PortalContext ctx, String spaceId, int ilevel, Map<String, Object> permMap) throws PortalBizException {
		List<Page> pageList = null;
		try {
			pageList = getPersonalPageList(ctx, spaceId, null, ilevel, permMap);
		} catch (Exception e) {
			throw new PortalBizException("204", e);
		}
		List<Page> firstLevelPages = getFirstLevelPages(pageList, 2);
		
		Map<String, List<Page>> multiTreeNodes = getMultiTreeNodes(firstLevelPages, pageList);
		
		Map<String, Object> personalData = new HashMap<String, Object>();
		personalData.put("firstLevelPages", firstLevelPages);
		personalData.put("multiTreeNodes", multiTreeNodes);
		return personalData;
	}
	
	// Looks up the space extension by example with only pageId set. DAO errors become "204".
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public PageSpacePersonalExt findPageSpacePersonalExtByPageId(PortalContext ctx, String pageId)
			throws PortalBizException {
		PageSpacePersonalExt ext = new PageSpacePersonalExt();
		ext.setPageId(pageId);
		try {
			return pageSpacePersonalExtDAO.findObject(ext);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// An empty root becomes the fixed top path. The profile value "show_organization_qua_search"
	// is passed through to the DAO search, and non-empty results then go through
	// selectPermSearchList. Any failure becomes "204".
	@Override
	public List<SearchAllDTO> searchPageListByKey(PortalContext ctx, String bizPageId, String keyWord, Map<String, Object> permMap) throws PortalBizException {
		try {
			Page page = new Page();
			page.setStatus(StatusEnum.ENABLE);
			if(StringUtil.isEmpty(bizPageId)) {
				bizPageId = "/2f9ef722-255b-4e4b-8d07-5277e353a321/";
			}
			Map<String, String> portalProfileMap = PortalCache.getPortalProfileMap();
			String type = portalProfileMap.get("show_organization_qua_search");

			List<SearchAllDTO> allList = pageDAO.searchPageListByKeyNew(ctx, bizPageId, keyWord,type);
			if(null==allList||allList.size()==0)
				return allList;
			
			String userId = "";
			if(ctx != null) {
				userId = ctx.getLoginUser().getId();
			}
			return this.selectPermSearchList(ctx, allList, permMap, userId);
		} catch (Exception e) {	
			throw new PortalBizException("204", e);
		}
	}

	// Non-page results pass through unchecked. Results of type "page" are kept only while fewer
	// than 5 have been accepted and checkPagePerm allows them. Example: eight permitted pages
	// return only the first five in result order.
	private List<SearchAllDTO> selectPermSearchList(PortalContext ctx, List<SearchAllDTO> allList, Map<String, Object> permMap, String userId) throws PortalBizException{
		//最多支持5个页面搜索
		int pageCountMax = 5;
		List<SearchAllDTO> resultList = new ArrayList<SearchAllDTO>();
		int pageCount = 0;
		for(SearchAllDTO dto : allList) {
			String type = dto.getType();
			if("page".equals(type)){
				if(pageCount<pageCountMax && this.checkPagePerm(ctx, dto, permMap, userId)){
					pageCount++;
					resultList.add(dto);
				}
			}
			else
				resultList.add(dto);
		}
		
		return resultList;
	}

	// Folders and non-leaf EXTERNAL_LINK, _G and _OA entries are rejected at once. Otherwise a
	// minimal Page is built from the DTO, with permViewCtrl true only for the string "1", and
	// passed to PermService. The result is true only when exactly that one page comes back;
	// permission errors are logged and count as false.
	private boolean checkPagePerm(PortalContext ctx , SearchAllDTO dto, Map<String, Object> permMap, String userId) throws PortalBizException {
		
		if(dto.getNodeType().equals(NodeTypeEnum.FOLDER.name()) ||
				(dto.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK.name()) && !new ELinkNodeExt(dto.getNodeExt()).getLeaf()) || 
				(dto.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_G.name()) && !new ELinkNodeExt(dto.getNodeExt()).getLeaf()) ||
				(dto.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_OA.name()) && !new ELinkNodeExt(dto.getNodeExt()).getLeaf()))
			return false;
			
		Page newPage = new Page();
		newPage.setDisplayName(dto.getDisplayName());
		newPage.setId(dto.getId());
		newPage.setNodeExt(dto.getNodeExt());
		NodeTypeEnum myEnum = NodeTypeEnum.valueOf(dto.getNodeType());
		
		newPage.setNodeType(myEnum);
		newPage.setPermViewCtrl("1".equals(dto.getPermViewCtrl()));
		List<Page> newList = new ArrayList<Page>();
		newList.add(newPage);
		List<Page> pageList = null;
		try {
			pageList = permService.selectPermPageList(ctx, newList, permMap, userId);
		} catch (Exception e) {
			logger.error("检查某个查询结果是否有权限（type=page时）失败!",e);
		}
		boolean result = false;
		if(null != pageList && pageList.size() ==1)
			result = true;
		
		return result;
	}
	
	// Copies the pages named in the DTO's comma-separated menuItemIdColl, with their subtrees,
	// under the source page. It fails with "208" when the parent's level plus the copied depth
	// exceeds maxLevel. Example: parent at level 2, deepest selection two levels deep, maxLevel 3:
	// 3 < 4, so it is rejected. Returns the loaded source list.
	@Override
	public List<Page> importPage(PortalContext ctx, PageDTO pageDto, boolean copyPageContent, int maxLevel)
			throws PortalBizException {
		try {
			String sourceId = pageDto.getSource();
			String ids = pageDto.getElink().getMenuItemIdColl();
			emptyCheck(sourceId);
			emptyCheck(ids);
			List<Page> pageList = pageDAO.findAllPageListByids(new Page(),ids,true);
			if(pageList != null) {
				Page parent = pageDAO.findById(sourceId);
				int nodeLevel = parent.getNodeLevel();
				int copyLevel = getPageLevel(pageList, ids);
				if(maxLevel < nodeLevel + copyLevel) {
					throw new PortalBizException("208");
				}
				pageList = copyAllPage(ctx, pageList, parent, ids, copyPageContent, pageDto.getPage().getStatus(),pageDto.getPage());
				
				try {
					Context context = (Context) ctx.getMetaInfo().get("eas_context");
					PortalCacheFacade.updateAppCenterCacheFlag(context);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			return pageList;
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}

	// Walks the selected ids in order. Pages of type SYS_NAV, BIZ_PAGE and SYS_TMPL are not
	// copied, and the original then serves as the parent for its copied children. Folders and
	// non-leaf links have their subtree copied by copySonPage.
	private List<Page> copyAllPage(PortalContext ctx, List<Page> pageList, Page parent, String ids,
			boolean copyPageContent, StatusEnum status,Page bizPage) throws DataAccessException{
		for(String id:ids.split(",")) {
			for(Page page:pageList) {
				if(page.getId().equals(id)){
					Page newPage = null;
					if(!page.getNodeType().equals(NodeTypeEnum.SYS_NAV)
							&& !page.getNodeType().equals(NodeTypeEnum.BIZ_PAGE)
							&& !page.getNodeType().equals(NodeTypeEnum.SYS_TMPL)){
						newPage = copySinglePage(ctx, page, parent, copyPageContent, status,bizPage);
					}else {
						newPage = page;
					}
					if(hasFullChildren(page)) {
						copySonPage(ctx, pageList, page, newPage, copyPageContent, status,bizPage);
					}
				}
				
			}
		}
		return pageList;
	}

	// True for FOLDER, and for EXTERNAL_LINK, _G and _OA nodes whose nodeExt leaf flag is false.
	// EXTERNAL_LINK_SHR is not among them.
	private boolean hasFullChildren(Page page) {
		return page.getNodeType().equals(NodeTypeEnum.FOLDER) 
				|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK) && !new ELinkNodeExt(page.getNodeExt()).getLeaf()) 
				|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_G) && !new ELinkNodeExt(page.getNodeExt()).getLeaf()) 
				|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_OA) && !new ELinkNodeExt(page.getNodeExt()).getLeaf());
	}

	// Creates a template-owned EXT node with the source's fields, but a new page number, the
	// requested status, order 10001 and canAddFav taken from the DTO page. A source whose number
	// starts with "C-" also gets an id-to-number mapping for the copy. With copyPageContent, the
	// page content is copied through onlineEditPageService. Mapping and content failures are only
	// logged.
	private Page copySinglePage(PortalContext ctx, Page page, Page parent, boolean copyPageContent,
			StatusEnum status,Page bizPage)
			throws DataAccessException {
		String userId = "portal_template_user";
		Page createPage = new Page();
		createPage.setControlParam(page.getControlParam());
		createPage.setDefaultPageId(page.getDefaultPageId());
		createPage.setDescription(page.getDescription());
		createPage.setDisplayName(page.getDisplayName());
		createPage.setHidden(page.getHidden());
		createPage.setIcon(page.getIcon());
		createPage.setNodeExt(page.getNodeExt());
		createPage.setNodeType(page.getNodeType());
		createPage.setPermViewCtrl(page.getPermViewCtrl());
		createPage.setPermEditCtrl(page.getPermEditCtrl());
		createPage.setPreferences(page.getPreferences());
		createPage.setPageNumber(PageHelper.generatePageNumber());
		createPage.setSettingInfo(page.getSettingInfo());
		createPage.setShowPltButton(page.getShowPltButton());
		createPage.setStatus(status);
		createPage.setParentNode(parent);
		createPage.setResLevel(ResLevelEnum.EXT);
		createPage.setNodeOrder(10001);
		createPage.setPortalContext(ctx);
		createPage.setUserId("portal_template_user");
		
		createPage.setAllSpell(getCnSpell(page.getDisplayName(),false));
		createPage.setFirstSpell(getCnSpell(page.getDisplayName(),true));
		createPage.setCanAddFav(bizPage.getCanAddFav());
		Page newPage = pageDAO.create(createPage);
		// The mapping stores the copy's new id and number, not the source's.
		if(page.getPageNumber()!=null&&page.getPageNumber().indexOf("C-")==0) {
			PageIdMapCode ic = new PageIdMapCode();
			ic.setPageId(newPage.getId());
			ic.setPageNumber(newPage.getPageNumber());
			ic.setPortalContext(ctx);
			try {
				pageIdMapCodeService.savePageIdMapCode(ctx, ic, "create");
			} catch (PortalBizException e) {
				e.printStackTrace();
			}
		}
		
		//复制内容
		if(page!=null&&copyPageContent){
			try {
				onlineEditPageService.copyPage(ctx, page.getId(), userId, newPage.getId(), userId);
			} catch (PortalBizException e) {
				logger.error(e.getMessage());
			}
		}
		
		return newPage;
	}

	// Every page whose path contains the old node's path plus "/" is copied directly under parent,
	// so descendants at any depth land one level below the copy. Example: copying F with F/A and
	// F/A/B creates copies of A and B, both under the copy of F.
	private List<Page> copySonPage(PortalContext ctx, List<Page> pageList, Page oldPage, Page parent,
			boolean copyPageContent, StatusEnum status,Page bizPage)
			throws DataAccessException {
		for(Page page:pageList) {
			if(page.getNodePath().indexOf(oldPage.getNodePath()+"/") >-1 ) {
				copySinglePage(ctx, page, parent, copyPageContent, status,bizPage);
			}
		}
		return pageList;
	}

	// For each selected id, measures how far its deepest listed descendant lies below it, and
	// returns the largest value over all selections. Example: a selection at level 3 with
	// descendants at levels 4 and 5 gives 2. A selection without descendants leaves sonLevel at 0,
	// which never exceeds the running maximum.
	private int getPageLevel(List<Page> pageList, String ids) {
		int maxLevel = 0;
		for(String id:ids.split(",")) {
			int parentLevel=0;
			for(Page page:pageList) {
				if(page.getId().equals(id)){
					parentLevel = page.getNodeLevel();
					String nodePath = page.getNodePath();
					int sonLevel = 0;
					for(Page pg:pageList) {
						if(pg.getNodePath().indexOf(nodePath+"/") > -1 
								&& pg.getNodeLevel() > sonLevel ) {
							sonLevel = pg.getNodeLevel();
						}
					}
					if((sonLevel-parentLevel) > maxLevel) {
						maxLevel = sonLevel-parentLevel;
					}
				}
				
			}
		}
		return maxLevel;
	}

	// Writes nav-config attributes onto the render request: the localised title and description,
	// the parent id, and from the parent page's view template element 3 as maxLevel and element 1
	// as tmplAppearance. Always returns an empty NavConfigDTO; errors are only logged.
	@Override
	public NavConfigDTO findViewTmplForNavConfig(PortalContext ctx, NavConfigDTO ncd, RenderRequest request) throws PortalBizException {
		NavConfigDTO returnNf = new NavConfigDTO();
		try {
			String viewTmpl = "";
			String modelTitle = this.i18nService.getText(ctx, "res.portal.i18n.page.SysTmplConfigPortlet.SysTmplConfigPortlet", ncd.getModelTitle());
			String modelDesc = this.i18nService.getText(ctx, "res.portal.i18n.page.SysTmplConfigPortlet.SysTmplConfigPortlet", ncd.getModelDesc());
			Page page = this.findPageById(ctx, ncd.getParentId());
			if(page != null && page.getPreferences() != null) {
				ViewTmplPreferences pre = new ViewTmplPreferences(page.getPreferences());
				viewTmpl = pre.getViewTmpl();
				
				if(viewTmpl!=null){
					String[] view = viewTmpl.split(",");  //只取最大级数和菜单风格
					request.setAttribute("maxLevel", view[3]);
					request.setAttribute("tmplAppearance", view[1]);
				}
			}
			
			request.setAttribute("pageId", ncd.getParentId());
			request.setAttribute("modelTitle", modelTitle);
			request.setAttribute("modelDesc", modelDesc);

		} catch (Exception e) {
			logger.error("获取空间列表出错", e);
		}
		
		return returnNf;
	}
	
	// Creates the page when it has no id, otherwise updates it. Page numbers starting with "C-"
	// also save an id-to-number mapping in "create" or "update" mode, decided before the call
	// because createPage assigns the id. All failures become "202", including update errors that
	// began as "203".
	@Override
	public Page savePage(PortalContext ctx, PageDTO pageDto) throws PortalBizException {
		Page page=null;
		try {
			String codeType = "";
			Page ParamPage = pageDto.getPage();
			String pageNumber = ParamPage.getPageNumber();
			if(pageNumber!=null&&pageNumber.indexOf("C-")==0){
				if(StringUtil.isEmpty(ParamPage.getId())){
					codeType = "create";
				}else {
					codeType = "update";
				}
			}
			if(StringUtil.isEmpty(ParamPage.getId())){
				page = this.createPage(ctx, pageDto);
			}else{
				page = this.updatePage(ctx, pageDto);
			}
			if(codeType.length()>0){
				PageIdMapCode ic = new PageIdMapCode();
				ic.setPageId(page.getId());
				ic.setPageNumber(page.getPageNumber());
				ic.setPortalContext(ctx);
				this.pageIdMapCodeService.savePageIdMapCode(ctx, ic, codeType);
			}
		} catch (Exception e) {
			throw new PortalBizException("202", e);
		}
		return page;
	}

	// Builds menu DTOs for the permitted pages under rootId, whose node paths are already
	// breadcrumbs from findBizPageList, plus the root's defaultPageId. The map stays empty when
	// the page list is null; failures become "204".
	@Override
	public Map<String, Object> findCustomMenuMap(PortalContext ctx, String rootId, Map<String, Object> permMap, String getBizType, String canAddFav) throws PortalBizException {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			List<Page> pages = this.findBizPageList(ctx, rootId, permMap);
			if(pages != null) {
				List<CustomMenuDTO> rp = getCustomPage(ctx, pages, permMap, getBizType, canAddFav);
				Page page = this.findPageById(ctx, rootId);
				String defaultPageId="";
				if(page!=null){
					defaultPageId = page.getDefaultPageId();
				}
				map.put("defaultPageId", defaultPageId);
				map.put("pages", rp);
			}
		}catch(Exception e) {
			throw new PortalBizException("204", e);
		}
		return map;
	}
	
	// Produces one CustomMenuDTO per page. Each holds a trimmed Page copy with locale names and,
	// when getBizType is "tree", a type icon, plus nodeExt link fields and GUI preferences for
	// EXTERNAL_LINK_G. It also sets isShow ("true" when a listed page has it as parent), isLeaf
	// and the favourite state. A PortalBizException, such as a failed favourites lookup, is logged
	// and the list built so far is returned.
	private List<CustomMenuDTO> getCustomPage(PortalContext ctx,
			List<Page> pages, Map<String, Object> permMap, String getBizType, String canAddFav) {
		List<CustomMenuDTO> rp = new ArrayList<CustomMenuDTO>();
		try {
			List<PersonalFavoriteDTO> favList = personalFavoriteService.findPersonalFavoriteList(ctx,permMap);
			String locale = ctx.getLocale().toString();
			for (Page page : pages) {
				Page pg = new Page();
				CustomMenuDTO cm = new CustomMenuDTO();
				pg.setId(page.getId());
				pg.setParentNodeId(page.getParentNodeId());
				pg.setNodeType(page.getNodeType());
				pg.setNodeExt(page.getNodeExt());
				pg.setDisplayName(getLocaleDisplayName(locale, page.getDisplayName()));
				pg.setDescription(getLocaleDisplayName(locale, page.getDescription()));
				pg.setPermEditCtrl(page.getPermEditCtrl());
				pg.setNodePath(page.getNodePath());
				if(getBizType != null && getBizType.equals("tree")) { //业务组件树单独处理
					pg.setIcon(getIconByType(page.getNodeType()));
				}else {
					pg.setIcon(page.getIcon());
				}	
				//获取名称长度
				int nameLength = 0;
				// Length of the localised name in Java chars.
				if(pg.getDisplayName()!=null){
					nameLength = pg.getDisplayName().length();
				}
				cm.setNameLength(nameLength);
				
				PageNodeExt pn = null;
				if(page.getNodeExt() != null) {
					pn = new PageNodeExt(page.getNodeExt());
					if(pn.getExternalId()!=null)cm.setExternalId(pn.getExternalId());
					if(pn.getSso()!=null)cm.setSso(pn.getSso());
					if(pn.getTarget()!=null)cm.setTarget(pn.getTarget());
					if(pn.getUrl()!=null)cm.setUrl(pn.getUrl());					
				}
				
				pg.setPreferences(page.getPreferences());
				
				if(NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType()) && !StringUtil.isEmpty(page.getPreferences())) {
					GuiPreferences gp = new GuiPreferences(page.getPreferences());
					if(gp != null){
						cm.setOpenMethod(gp.getOpenMethod());
						cm.setUiClassParam(gp.getUiClassParam());
						cm.setUiOprt(gp.getUiOprt());
					}
				}
				
				String pageId = page.getId();
				cm.setIsShow("false");
				for(Page p:pages){
					String parentId = p.getParentNodeId();
					if(pageId.equals(parentId)){
						cm.setIsShow("true");
					}
				}

                // PAGE and LINK are leaves. The EXTERNAL_LINK, _G and _OA types take their nodeExt
                // leaf flag when it is set. Every other type, including NEW_PAGE and
                // EXTERNAL_LINK_SHR, stays "false".
                String isLeaf ="false";
                if(NodeTypeEnum.PAGE.equals(page.getNodeType()) || 
                       NodeTypeEnum.LINK.equals(page.getNodeType())) {
                        isLeaf = "true";
                    }
                if(NodeTypeEnum.EXTERNAL_LINK.equals(page.getNodeType()) ||
                       NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType()) ||
                       NodeTypeEnum.EXTERNAL_LINK_OA.equals(page.getNodeType())) {
                	ELinkNodeExt linkExt = new ELinkNodeExt(page.getNodeExt());
                	//getLeaf可能为空
                	if(linkExt.getLeaf()!=null)isLeaf=linkExt.getLeaf().toString();
                }
                // addFav is "0" when favourites are not requested or the node is not a leaf, "1"
                // when the node is in the user's favourites (favId is then set), and "2"
                // otherwise. GUI links match favourites on their external id, other nodes on the
                // page id; a later match overwrites favId.
                cm.setIsLeaf(isLeaf);
                //判断个人收藏
                if(!StringUtil.isEmpty(canAddFav) && canAddFav.equals("true") && isLeaf.equals("true")){
                	if(favList != null){
                		boolean isFind = false;
            			for(PersonalFavoriteDTO favDto:favList){
            				if(NodeTypeEnum.EXTERNAL_LINK_G.equals(page.getNodeType())){
            					if(favDto.getFavorite().getPageId().equals(pn.getExternalId())){
                    				isFind = true;
                    				cm.setFavId(favDto.getFavorite().getId());
                    				cm.setAddFav("1");
                    			}
            				}else{
            					if(favDto.getFavorite().getPageId().equals(page.getId())){
                    				isFind = true;
                    				cm.setFavId(favDto.getFavorite().getId());
                    				cm.setAddFav("1");
                    			}
            				}
                    	}
            			if(!isFind){
            				cm.setAddFav("2");
            			}
                	}else{
                		cm.setAddFav("2");
                	}
                }else{
                	cm.setAddFav("0");//不需要个人收藏
				}
                cm.setPage(pg);
				rp.add(cm);
			}
		} catch (PortalBizException e) {
			logger.error(e.getMessage());
		}
		
		return rp;
	}
	
	// Null or "" gives ""; otherwise the JSON name's text for the locale is returned.
	private String getLocaleDisplayName(String locale, String displayName) {
		if(displayName == null || displayName.equals("")) {
			return "";
		}
		DisplayName dn = new DisplayName(displayName, locale);
		return dn.getLocaleText();
	}
	
	// Example: FOLDER gives "/portal/res/img/ui/ztree/folder_Open.gif". Types not listed keep
	// page.gif.
	private String getIconByType(NodeTypeEnum nodeType) {
		String iconName = "page.gif";
		switch(nodeType) {
			case PAGE: iconName = "page.gif"; break;
			case SPACE:
			case FOLDER:
			case BIZ_PAGE:
			case SYS_NAV: iconName = "folder_Open.gif"; break;
			case EXTERNAL_LINK:
			case EXTERNAL_LINK_G:
			case EXTERNAL_LINK_OA: iconName = "icon_menu.png"; break;
			case LINK: iconName = "icon_link.png"; break;
		}
		return "/portal/res/img/ui/ztree/" + iconName;
	}

	// Takes the earliest-created page with the number and returns it only if the user may see it.
	// No match, no permission or a DAO error all give null.
	@Override
	public Page findPageByPageNumber(PortalContext ctx, String pageNumber, Map<String, Object> permMap) throws PortalBizException {
		Page page = new Page();
		page.setPageNumber(pageNumber);
		try {
			String userId = ctx.getLoginUser().getId();
			Page resultPage = null;
			Page pg = pageDAO.findObject(page,new OrderFilter("createTime", OrderEnum.ASC));
			if(pg!=null) {
				List<Page> pl = new ArrayList<Page>();
				pl.add(pg);
				List<Page> returnList = permService.selectPermPageList(ctx, pl, permMap, userId);
				if(returnList != null && returnList.size() > 0) {
					resultPage = returnList.get(0);
				}
			}
			return resultPage;
		} catch (DataAccessException e) {
			return null;
		}
	}

	// DAO errors return null instead of throwing.
	@Override
	public List<Page> findBizList4PresetFav(PortalContext ctx)
			throws PortalBizException {
		try {
			return pageDAO.findBizList4PresetFav(ctx);
		} catch (DataAccessException e) {
			return null;
		}
	}
	
	@Override
	public List<Page> findAddedPageList(PortalContext ctx, String roleId)
			throws PortalBizException {
			try {
			return pageDAO.findAddedPageList(ctx, roleId);
		} catch (DataAccessException e) {
			return null;
		}
	}
	
	// Returns the enabled nodes under pId in tree order, without permission filtering.
	// getRootNodePath builds the same pattern as getRootNodePathFilter.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Page> findBizTreeByPId(PortalContext ctx, String pId) throws PortalBizException {
		if(StringUtil.isEmpty(pId)) {
			throw new PortalBizException("204");
		}
		try {
			if(ctx == null) {
				throw new PortalBizException("204");
			}
			
			Page entity = new Page();
			entity.setStatus(StatusEnum.ENABLE);
			List<Page> allList = pageDAO.findList(entity, getRootNodePath(pId),
					new OrderFilter("nodeLevel", OrderEnum.ASC),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			
			return allList;
		} catch (DataAccessException e) {	
			throw new PortalBizException("204", e);
		}
	}
	
	private FieldFilter getRootNodePath(String pId) {
		if(StringUtil.isEmpty(pId)) {
			return new FieldFilter("nodePath","like", "/%");
		}
		return new FieldFilter("nodePath","like","/" + "2f9ef722-255b-4e4b-8d07-5277e353a321" + "/" + pId + "/%");
	}
	
	// Returns all level-1 spaces of any status, unordered and without permission filtering.
	@Override
	public List<Page> getSpaceList(PortalContext ctx,Map<String, Object> permMap) throws PortalBizException {
		Page entity = new Page();
		entity.setNodeType(NodeTypeEnum.SPACE);
		entity.setNodeLevel(1);
		try {
			return pageDAO.findList(entity);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	@Override
	public void sortSpaceList(PortalContext ctx ,String sortType, String id) throws PortalBizException {
		Page entity = new Page();
		entity.setNodeType(NodeTypeEnum.SPACE);
		entity.setNodeLevel(1);
		try {
			List<Page> pageList = pageDAO.findList(entity,
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			for(int i=0;i<pageList.size();i++){
				Page page = pageList.get(i);
				Integer nodeOrder = 0;
				Timestamp createTime = null;
				if(page.getId().equals(id)){
					nodeOrder = page.getNodeOrder();
					createTime = page.getCreateTime();
					//向下移动
					if(sortType.equals("down")){
						page.setNodeOrder(pageList.get(i+1).getNodeOrder());
						page.setCreateTime(pageList.get(i+1).getCreateTime());
						pageList.get(i+1).setNodeOrder(nodeOrder);
						pageList.get(i+1).setCreateTime(createTime);
					}else{
					//向上移动	
						page.setNodeOrder(pageList.get(i-1).getNodeOrder());
						page.setCreateTime(pageList.get(i-1).getCreateTime());
						pageList.get(i-1).setNodeOrder(nodeOrder);
						pageList.get(i-1).setCreateTime(createTime);
					}
				}
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	// DAO errors are logged and rethrown as "308".
	@Override
	public IRowSet findPresetFavPageList(PortalContext ctx, String presetId)
			throws PortalBizException {
		try {
			return pageDAO.findPresetFavPageList(ctx, presetId);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("308", e);
		}
	}
	
	// Turns the DAO row set into lightweight pages holding type, nodeExt, page number and id.
	// Unknown type strings become null through getNodeTypeEnum. Any failure becomes "308".
	@Override
	public List<Page> findPageListForPresetFav(PortalContext ctx, String userId, String userType)
			throws PortalBizException {
		try {
			IRowSet rs = pageDAO.findPageListForPresetFav(ctx, userId, userType);
			List<Page> pageList = new ArrayList<Page>();
			if( rs != null ){
				while (rs.next()) {
					Page page = new Page();
					page.setNodeType(this.getNodeTypeEnum(rs.getString("FNodeType")));
					page.setNodeExt(rs.getString("FNodeExt"));
					page.setPageNumber(rs.getString("FPageNumber"));
					page.setId(rs.getString("FId"));
					pageList.add(page);
				}
			}
			return pageList;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException("308", e);
		}
	}
	
	@Override
	public List<Page> findAppSecondPageList(PortalContext ctx)
			throws PortalBizException {
		try {
			return pageDAO.findAppSecondPageList(ctx);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException("308", e);
		}
	}
	
	// Maps only PAGE, the four external-link types, LINK and NEW_PAGE. Every other string,
	// including FOLDER and null, returns null.
	private NodeTypeEnum getNodeTypeEnum(String nodeType){
		if("PAGE".equals(nodeType))return NodeTypeEnum.PAGE;
		if("EXTERNAL_LINK".equals(nodeType))return NodeTypeEnum.EXTERNAL_LINK;
		if("EXTERNAL_LINK_G".equals(nodeType))return NodeTypeEnum.EXTERNAL_LINK_G;
		if("EXTERNAL_LINK_OA".equals(nodeType))return NodeTypeEnum.EXTERNAL_LINK_OA;
		if("EXTERNAL_LINK_SHR".equals(nodeType))return NodeTypeEnum.EXTERNAL_LINK_SHR;
		if("LINK".equals(nodeType))return NodeTypeEnum.LINK;
		if("NEW_PAGE".equals(nodeType))return NodeTypeEnum.NEW_PAGE;
		return null;
	}
	
	
	// Reads the pages linked to the login user's leaf favourite functions in T_BAS_ComFunction,
	// either by page id or when the function id occurs inside nodeExt (CHARINDEX). The user id is
	// a bound parameter. Errors are logged and the pages read so far are returned.
	@Override
    public List<Page> findFavPageList(PortalContext ctx) throws PortalBizException {
        Context context = (Context)ctx.getMetaInfo().get("eas_context");
        List<Page> pageList = new ArrayList<Page>();
        StringBuilder permSql = new StringBuilder();
        
        try {
            String userId = ctx.getLoginUser().getId();
            permSql.append("SELECT t.* FROM T_JP_Page t,T_BAS_ComFunction f ")
                       .append("where f.FUserID=? and f.FISLEAF=1 and ")
                       .append("(t.FId=f.FMenuFunctionID or ")
                       .append("  CHARINDEX(f.FMenuFunctionID,t.FNodeExt)>0 )");
            
            IRowSet rs = DbUtil.executeQuery(context, permSql.toString(), new Object[] { userId });
            if(rs != null) {
                while(rs.next()) {
                    Page page = new Page();
                    page.setDisplayName(rs.getString("FDisplayName"));
					page.setDescription(rs.getString("FDescription"));
                    page.setIcon(rs.getString("FIcon"));
					page.setParentNodeId(rs.getString("FParentNodeId"));
					
            		page.setPermViewCtrl(rs.getBoolean("FPermViewCtrl"));
            		page.setPermEditCtrl(rs.getBoolean("FPermEditCtrl"));
            		page.setPreferences(rs.getString("FPreferences"));
            		
            		page.setNodeType(this.getNodeTypeEnum(rs.getString("FNodeType")));    		
            		page.setNodeExt(rs.getString("FNodeExt"));
            		page.setPageNumber(rs.getString("FPageNumber"));
            		page.setStatus(this.getStatusEnum(rs.getString("FStatus")));
            		page.setNodePath(rs.getString("FNodePath"));
            		page.setId(rs.getString("FId"));
                    pageList.add(page);
                }
            }
        } catch (Exception ex) {
        	logger.error(ex.getMessage(), ex);
        }
        
        return pageList;
    }
	
	// Only "ENABLE" maps to ENABLE; null and every other value give DISABLE.
	private StatusEnum getStatusEnum(String status){
		if(status!=null&&"ENABLE".equals(status)){
			return StatusEnum.ENABLE;
		}
		return StatusEnum.DISABLE;
	}

	// Returns the direct children of parentId: nodes whose path contains "/parentId/" and whose
	// level is exactly one more than the parent's. A missing parent throws "210"; DAO errors
	// become "204".
	@Override
	public List<Page> getPageFolderByParentId(String parentId)
			throws PortalBizException {
		Page entity = new Page();
		entity.setStatus(StatusEnum.ENABLE);
		
		try {
			Page parentPage = pageDAO.findById(parentId);
			
			if(parentPage == null) {
				throw new PortalBizException("210");
			}
			
			List<Page> allList = pageDAO.findList(entity, getDirectNodePathFilter(parentId),
					new FieldFilter("nodeLevel", "=", parentPage.getNodeLevel()+1),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			
			return allList;
		} catch (DataAccessException e) {	
			logger.error(e.getMessage());
			throw new PortalBizException("204", e);
		}
	}
	
	// Matches the id as a whole path segment at any depth; the caller's level filter narrows the
	// result to children.
	private FieldFilter getDirectNodePathFilter(String id) {
		return new FieldFilter("nodePath","like", "%/" + id + "/%");
	}
	
	// Works under parentId, or a fixed default when it is empty, among nodes below level 5.
	// Returns copies of the nodes at level+1 whose raw displayName JSON contains searchKey, each
	// with a breadcrumb path built as in findBizPageList. Returns null, not an empty list, when
	// the query finds nothing. Matching runs on the JSON text, so a key such as "zh" also matches
	// the language keys.
	@Override
	public List<Page> searchPageFolder(Context ctx, String parentId,
			String searchKey,int level) throws PortalBizException {
		Page entity = new Page();
		entity.setStatus(StatusEnum.ENABLE);
		
		List<Page> pageList = null;
		try {
			List<Page> allList = pageDAO.findList(entity, getNodePathFilter(parentId),
					new FieldFilter("nodeLevel","<",5),
					new OrderFilter("nodeLevel", OrderEnum.ASC),
					new OrderFilter("nodeOrder", OrderEnum.ASC),
					new OrderFilter("createTime", OrderEnum.ASC));
			if(allList!=null&&allList.size()>0){
				pageList = new ArrayList<Page>();
				String locale = ctx.getLocale().toString();
				for(Page cpage:allList){
					//获取第一层的级别
					if(cpage.getNodeLevel()==level+1&&cpage.getDisplayName().indexOf(searchKey) != -1){
						Page newPage = this.setPage4Perm(cpage, true, false);
						String pathInfo="";
						String nodePath = cpage.getNodePath();
						//获取路径上所有的目录id
						String[] paths = nodePath.split("/");
						for(int i=0;i<paths.length;i++){
							for(Page page:allList){
								if(page != null && page.getId().equals(paths[i])){
									DisplayName dn = new DisplayName(page.getDisplayName(),locale);
									pathInfo += dn.getLocaleText()+" > ";
								}
							}
						}
						if(pathInfo.length()>2){
							pathInfo = pathInfo.substring(0,pathInfo.length()-3);
						}
						
						newPage.setNodePath(pathInfo);
						pageList.add(newPage);
					}
				}
			}
		} catch (DataAccessException e) {	
			logger.error(e.getMessage());
			throw new PortalBizException("204", e);
		}
		return pageList;
	}
	
	private FieldFilter getNodePathFilter(String id) {
		if(StringUtil.isEmpty(id)) {
			return new FieldFilter("nodePath","like", "%/2b7f4215-aa17-4d89-952e-efc97833cee6/%");
		}
		return new FieldFilter("nodePath","like", "%/" + id + "/%");
	}
	
	// Copies display fields only. For an SSO LINK node the URL is wrapped as
	// /portal/openSSOUrlServlet?url= followed by the original URL.
	private Page setPage4Perm(Page page, boolean viewCtrl, boolean editCtrl) {
		Page newPage = new Page();
		newPage.setDisplayName(page.getDisplayName());
		newPage.setIcon(page.getIcon());
		newPage.setId(page.getId());
		newPage.setNodeLevel(page.getNodeLevel());
		newPage.setNodeOrder(page.getNodeOrder());
		newPage.setNodePath(page.getNodePath());
		newPage.setNodeType(page.getNodeType());
		newPage.setPageNumber(page.getPageNumber());
		
		
		String nodeExt = page.getNodeExt();
		
		if(page.getNodeType().equals(NodeTypeEnum.LINK) && page.getNodeExt() != null) {
			LinkNodeExt ext = new LinkNodeExt(nodeExt);
			if(ext.getSso() != null && ext.getSso()) {
				ext.setUrl("/portal/openSSOUrlServlet?url="+ext.getUrl());
				nodeExt = ext.toString();
			}
		}
		
		newPage.setNodeExt(nodeExt);
		return newPage;
	}
	
	// Returns true when some page's nodeExt contains url anywhere. The match is a LIKE substring,
	// so a shorter URL also matches pages that store longer ones.
	@Override
	public boolean hasImportPage(Context ctx, String url) throws PortalBizException{
		boolean result = true;
		try {
			Page page = pageDAO.findObject(new Filter[] {
					new FieldFilter("nodeExt", "like", "%" + url + "%")
			});
			if(page == null) {
				result = false;
			}
			return result;
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("204", e);
		}
	}

	// Registers a web menu link. It first creates a menu item through savePageToEAS to obtain the
	// external id, then inserts the page row by SQL at level 5 and order 10000 under the parent.
	// Returns a Page object describing the row, with the generated id. A missing parent throws
	// "210" and an insert failure "202".
	@Override
	public List<Page> savePageToPortal(Context ctx, String pageJson, String parentId)
			throws PortalBizException {
		List<Page> resultList = new ArrayList<Page>();
		Page parent = null;
		try {
			parent = pageDAO.findById(parentId);
		} catch (DataAccessException e1) {
			logger.error("savePageToPortal find parent error==="+e1.getMessage());
			throw new PortalBizException("210");
		}
		
		if(parent == null) {
			logger.error("savePageToPortal parent is null===");
			throw new PortalBizException("210");
		}
		
		JSONObject obj = JSONObject.fromObject(pageJson);
		String dispalyName = obj.getString("displayName");
		// Drops the first and last character of the value. Example: "abcd" becomes "bc".
		dispalyName = dispalyName.substring(1, dispalyName.length()-1);
		String url = obj.getString("url");
		String permItem = null;
		//保存到portal
		Page page = new Page();
		page.setDisplayName(dispalyName);
		page.setDescription(dispalyName);
		page.setNodeType(NodeTypeEnum.EXTERNAL_LINK);
		page.setParentNode(parent);
		page.setStatus(StatusEnum.ENABLE);
		page.setPageNumber(PageHelper.generatePageNumber());
		page.setPermViewCtrl(false);
		page.setPermEditCtrl(false);
		page.setCanAddFav(true);
		page.setCanSearch(true);
		page.setPreferences("2");
		
		String externalId = this.savePageToEAS(ctx, url, dispalyName, permItem);
		ELinkNodeExt ext = new ELinkNodeExt();
		ext.setUrl(url);
		ext.setExternalId(externalId);
		ext.setLeaf(true);
		ext.setTarget("TAB");
		page.setNodeExt(ext.toString());
		
		page.setResLevel(ResLevelEnum.EXT);
		page.setNodeOrder(10000);
		page.setPortalContext(buildPortalContext(ctx));
		page.setUserId("portal_template_user");
		
		page.setAllSpell(getCnSpell(dispalyName,false));
		page.setFirstSpell(getCnSpell(dispalyName,true));
		
		try {
			StringBuilder saveSql = new StringBuilder();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			String nowTime = df.format(new Date());
			String id = UUID.randomUUID().toString();
			saveSql.append("Insert Into T_JP_Page(FID,FCREATETIME,FCREATOR,FLASTUPDATETIME,FLASTUPDATER,FHIDDEN,FNODELEVEL,FNODEORDER,FNODEPATH,FPARENTNODEID,FPAGENUMBER,FDISPLAYNAME,FNODETYPE,FNODEEXT,FDESCRIPTION,FSETTINGINFO,FSTATUS,FICON,FPERMVIEWCTRL,FPERMEDITCTRL,FRESLEVEL,FUSERID,FPREFERENCES,FDEFAULTPAGEID,FCONTROLPARAM,FSHOWPLTBUTTON,FFIRSTSPELL,FALLSPELL,FCANSEARCH,FCANADDFAV)")
			.append(" Values('")
			.append(id).append("',")
			.append("{ts'").append(nowTime).append("'}").append(",")
			.append("?,")
			.append("{ts'").append(nowTime).append("'}").append(",")
			.append("?,")
			.append("0,5,10000,")
			.append("?,")
			.append("?,")
			.append("?,")
			.append("?,")
			.append("'EXTERNAL_LINK',")
			.append("?,")
			.append("?,")
			.append("null,'ENABLE',null,1,1,'EXT','portal_template_user','2',")
			.append("null,null,null,")
			.append("?,")
			.append("?,")
			.append("1,1)");
			
			// The bind order follows the placeholders: creator and last updater (the user name),
			// nodePath as parentPath/id, parent id, a page number, display name, nodeExt JSON,
			// description (the name again), then the initials and full spelling for FFIRSTSPELL
			// and FALLSPELL. Both timestamps are formatted into {ts'…'} literals.
			DbUtil.execute(ctx, saveSql.toString(), new Object[] { ctx.getUserName(), ctx.getUserName(),
					parent.getNodePath() + "/" + id, parent.getId(), PageHelper.generatePageNumber(),
					dispalyName, ext.toString(), dispalyName,
					getCnSpell(dispalyName,true), getCnSpell(dispalyName,false) });
			page.setId(id);
		} catch (Exception e) {
			logger.error("savePageToPortal create page error==="+e.getMessage());
			throw new PortalBizException("202");
		}
		
		resultList.add(page);
		return resultList;
	}

	
	// Creates an available, visible and enabled web menu item under a fixed parent menu item with
	// a fixed control unit, named from the zh_CN text, and returns its new id as the external id.
	// Its number is a fresh page number without its first two characters, and its long number
	// prefixes that with "portalAuto!". Every failure, including the missing-parent "210", becomes
	// "212".
	private String savePageToEAS(Context ctx, String url, String displayName, String permItem) throws PortalBizException{
		String externalId = null;
		try {
			MainMenuItemInfo parent = MainMenuItemFactory.getLocalInstance(ctx).getMainMenuItemInfo(new ObjectUuidPK("6u3K38SWTu6Z1Fjesbpc5f033J8="));
			if(parent == null) {
				logger.error("savePageToEAS eas web parent is null===");
				throw new PortalBizException("210");
			}
			MainMenuItemInfo menu = new MainMenuItemInfo();
			menu.setAvailable(true);
			BOSUuid uuId = BOSUuid.create(menu.getBOSType());
			menu.setId(uuId);
			
			String number = PageHelper.generatePageNumber();
			number = number.substring(2, number.length());
			menu.setNumber(number);
			menu.setLongNumber("portalAuto!"+number);//长代码是非空字段
			menu.setOrder("255");
			menu.setMenutype(BizTypeEnum.webmenu);
			menu.setVisible(true);
			menu.setEnabled(true);							
			//displayName已经设为json格式
			DisplayName nameInfo = new DisplayName(displayName);
			menu.setName(nameInfo.getZh_CN());
			menu.setLevel(2);
			menu.setParent(parent);
			CtrlUnitInfo cu = new CtrlUnitInfo();
			cu.setId(BOSUuid.read("00000000-0000-0000-0000-000000000000CCE7AED4"));
			menu.setCU(cu);
			MainMenuItemFactory.getLocalInstance(ctx).addnew(menu);	
			externalId = uuId.toString();
		} catch (Exception e) {
			logger.error("savePageToEAS save error ==="+e.getMessage());
			throw new PortalBizException("212");
		}
		
		return externalId;
	}
	
	// Builds a minimal portal context from the platform Context: loopback IP, Locale.CHINA, the
	// current time, and a user made from the caller id and user name. The Context goes into
	// metaInfo under "eas_context", the key the other methods read. The Context's data source name
	// is also registered with DSObserver.
	private PortalContext buildPortalContext(Context ctx) {
		PortalContext portalContext = new PortalContext();
		portalContext.setIp("127.0.0.1");
		portalContext.setLocale(Locale.CHINA);
		portalContext.setLoginDate(new Date());
		
		User loginUser = new User();
		loginUser.setId(ctx.getCaller().toString());
		loginUser.setCode(ctx.getUserName());

		portalContext.setLoginUser(loginUser);
		portalContext.getMetaInfo().put("eas_context", ctx);
		DSObserver.putDSName(ctx.getAIS());
		return portalContext;
	}

	public void setI18nService(II18nService i18nService) {
		this.i18nService = i18nService;
	}

	public void setPermService(PermService permService) {
		this.permService = permService;
	}

	public void setPageDAO(PageDAO pageDAO) {
		this.pageDAO = pageDAO;
	}

	public void setPagePersonalExtDAO(PagePersonalExtDAO pagePersonalExtDAO) {
		this.pagePersonalExtDAO = pagePersonalExtDAO;
	}

	public void setSettingService(SettingService settingService) {
		this.settingService = settingService;
	}

	public void setPageSpacePersonalExtDAO(PageSpacePersonalExtDAO pageSpacePersonalExtDAO) {
		this.pageSpacePersonalExtDAO = pageSpacePersonalExtDAO;
	}
	
	public void setPageCacheService(PageCacheService pageCacheService) {
		this.pageCacheService = pageCacheService;
	}

	public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}

	public void setPortletDefinitionService(
			PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}

	public void setEasService(EASService easService) {
		this.easService = easService;
	}

	public void setOnlineEditPageService(OnlineEditPageService onlineEditPageService) {
		this.onlineEditPageService = onlineEditPageService;
	}
	
	public void setPortletCategoryService(PortletCategoryService portletCategoryService) {
		this.portletCategoryService = portletCategoryService;
	}

	public void setPageIdMapCodeService(PageIdMapCodeService pageIdMapCodeService) {
		this.pageIdMapCodeService = pageIdMapCodeService;
	}
	
	public void setPersonalFavoriteService(
			PersonalFavoriteService personalFavoriteService) {
		this.personalFavoriteService = personalFavoriteService;
	}
	

	
	public void setPageLockDAO(PageLockDAO pageLockDAO) {
		this.pageLockDAO = pageLockDAO;
	}
	
	// Replaces the user's locks for this space and second page. The old locks are deleted, then
	// one TABBAR lock is created per comma-separated entry, with orderNum 1, 2, 3 and so on. An
	// empty pageId or pageUrl only clears. Returns true unless the insert fails; a failed delete
	// is only logged.
	@Override
	public boolean lockPageToTabbar(PortalContext ctx, String pageId,String pageUrl, String displayName, String spaceId,String secondPageID)
			throws PortalBizException {
		boolean result = false;
		String userId = ctx.getLoginUser().getId();
		//先删除以前的记录
		this.deletePageLocks(userId, spaceId,secondPageID,null);
		
		try {
			// Entries are paired by position. Example: "p1,p2", "u1,u2" and "A,B" create
			// (p1,u1,A,1) and (p2,u2,B,2), so all three lists need the same number of entries.
			if(pageId.length()>0&&pageUrl.length()>0){
				List<PageLock> pageLockList = new ArrayList<PageLock>();
				String[] pageIds = pageId.split(",");
				String[] pageUrls = pageUrl.split(",");
				String[] displayNames = displayName.split(",");
				for(int i=0 ; i<pageIds.length;i++){
					PageLock newPageLock = new PageLock();
					newPageLock.setPageId(pageIds[i]);
					newPageLock.setUserId(userId);
					newPageLock.setPageUrl(pageUrls[i]);
					newPageLock.setOrderNum(i+1);
					newPageLock.setDisplayName(displayNames[i]);
					newPageLock.setSpaceId(spaceId);
					newPageLock.setNewSecondPageID(secondPageID);
					newPageLock.setLockType(LockTypeEnum.TABBAR);
					pageLockList.add(newPageLock);
				}
				pageLockDAO.create(pageLockList);
			}
			result = true;
		} catch (DataAccessException e) {
			logger.error("lockPageToTabbar error===",e);
		}
		
		return result;
	}
	
	// Same pattern for HEADER locks. Only the space's HEADER locks are deleted first, and the
	// display names are paired with page ids by position.
	@Override
	public boolean lockPageToHeader(PortalContext ctx, String pageId,String displayName, String spaceId)
			throws PortalBizException {
		boolean result = false;
		String userId = ctx.getLoginUser().getId();
		this.deletePageLocks(userId, spaceId,"",LockTypeEnum.HEADER);
		
		try {
			if(pageId.length()>0){
				List<PageLock> pageLockList = new ArrayList<PageLock>();
				String[] pageIds = pageId.split(",");
				String[] displayNames = displayName.split(",");
				for(int i=0 ; i<pageIds.length;i++){
					PageLock newPageLock = new PageLock();
					newPageLock.setPageId(pageIds[i]);
					newPageLock.setUserId(userId);
					newPageLock.setOrderNum(i+1);
					newPageLock.setDisplayName(displayNames[i]);
					newPageLock.setSpaceId(spaceId);
					newPageLock.setLockType(LockTypeEnum.HEADER);
					newPageLock.setPageUrl("temp"); //pageUrl不能为空，存入占位值
					pageLockList.add(newPageLock);
				}
				pageLockDAO.create(pageLockList);
			}
			result = true;
		} catch (DataAccessException e) {
			logger.error("lockPageToTabbar error===",e);
		}
		
		return result;
	}
	
	// Clears through deletePageLocks with no second page id and TABBAR, which routes to the DAO's
	// (userId, spaceId) delete, then writes TABBAR locks paired by position.
	@Override
	public boolean lockPageToTabbar(PortalContext ctx, String pageId,String pageUrl, String displayName, String spaceId)
			throws PortalBizException {
		boolean result = false;
		String userId = ctx.getLoginUser().getId();
		
		this.deletePageLocks(userId, spaceId,"",LockTypeEnum.TABBAR);
		
		try {
			if(pageId.length()>0&&pageUrl.length()>0){
				List<PageLock> pageLockList = new ArrayList<PageLock>();
				String[] pageIds = pageId.split(",");
				String[] pageUrls = pageUrl.split(",");
				String[] displayNames = displayName.split(",");
				for(int i=0 ; i<pageIds.length;i++){
					PageLock newPageLock = new PageLock();
					newPageLock.setPageId(pageIds[i]);
					newPageLock.setUserId(userId);
					newPageLock.setPageUrl(pageUrls[i]);
					newPageLock.setOrderNum(i+1);
					newPageLock.setDisplayName(displayNames[i]);
					newPageLock.setSpaceId(spaceId);
					newPageLock.setLockType(LockTypeEnum.TABBAR);
					
					pageLockList.add(newPageLock);
				}
				pageLockDAO.create(pageLockList);
			}
			
			result = true;
		} catch (DataAccessException e) {
			logger.error("lockPageToTabbar error===",e);
		}
		
		return result;
	}
	
	// A non-empty second page id selects the DAO delete by that id. Otherwise HEADER uses the
	// lock-type delete, and null or TABBAR use the (user, space) delete. Errors are logged only.
	private void deletePageLocks(String userId, String spaceId,String newSecondPageID,LockTypeEnum lockType){
		try {
			if(StringUtils.isEmpty(newSecondPageID)){
				if(lockType==null||lockType==LockTypeEnum.TABBAR){
					pageLockDAO.deletePageLocks(userId, spaceId);
				}
				else if(lockType==LockTypeEnum.HEADER){
					pageLockDAO.deletePageLocks(userId, spaceId,lockType);
				}
			}else{
				pageLockDAO.deletePageLocks(userId, spaceId,newSecondPageID);
			}
		} catch (DataAccessException e1) {
			logger.error("deletePageLocks error===",e1);
		}
	}
	
	@Override
	public List<Page> findLockPageList(PortalContext ctx, String spaceId,LockTypeEnum lockType)
			throws PortalBizException {
		List<Page> tempList = null;
		List<Page> newTempList = new ArrayList<Page>();
		String userId = ctx.getLoginUser().getId();
		try {
			List<PageLock> lockList = pageLockDAO.findList(
					new Filter[] {
							new FieldFilter("userId", "=", userId),
							new FieldFilter("spaceId", "=", spaceId),
							new FieldFilter("lockType", "=", lockType),
							new OrderFilter("orderNum", OrderEnum.ASC)
					});
			
			if(lockList.size()<1)
				return newTempList;
			
			String[] str = new String[lockList.size()];
			int i = 0; 
			for (PageLock pageLock : lockList) {
				str[i] = pageLock.getPageId();
				i++;
			}
			
			tempList = pageDAO.findLockPageListByPageIds(str);
			
			List<Page> permList = permService.selectPermPageList(ctx, tempList, null, userId);

			
			for (PageLock pageLock : lockList) {
				boolean isFind = false;
				for (Page page : permList) {
					if(page.getId().equals(pageLock.getPageId())){
						page.setPageUrl(pageLock.getPageUrl());
						newTempList.add(page);
						isFind = true;
						break;
					}
				}
				if(!isFind){
					newTempList.add(this.setPage4PageLock(pageLock));
				}
			}
		} catch (DataAccessException e) {
			logger.error("findLockPageList error===",e);
		}
		
		return newTempList;
	}
	
	// Same as the lock-type variant, but filtered by newSecondPageID.
	@Override
	public List<Page> findLockPageList(PortalContext ctx, String spaceId,String newPageID)
			throws PortalBizException {
		List<Page> tempList = null;
		List<Page> newTempList = new ArrayList<Page>();
		String userId = ctx.getLoginUser().getId();
		try {
			List<PageLock> lockList = pageLockDAO.findList(
					new Filter[] {
							new FieldFilter("userId", "=", userId),
							new FieldFilter("spaceId", "=", spaceId),
							new FieldFilter("newSecondPageID", "=", newPageID),
							new OrderFilter("orderNum", OrderEnum.ASC)
					});
			
			if(lockList.size()<1)
				return newTempList;
			
			String[] str = new String[lockList.size()];
			int i = 0; 
			for (PageLock pageLock : lockList) {
				str[i] = pageLock.getPageId();
				i++;
			}
			
			tempList = pageDAO.findLockPageListByPageIds(str);
			
			List<Page> permList = permService.selectPermPageList(ctx, tempList, null, userId);

			
			for (PageLock pageLock : lockList) {
				boolean isFind = false;
				for (Page page : permList) {
					if(page.getId().equals(pageLock.getPageId())){
						page.setPageUrl(pageLock.getPageUrl());
						newTempList.add(page);
						isFind = true;
						break;
					}
				}
				if(!isFind){
					newTempList.add(this.setPage4PageLock(pageLock));
				}
			}
		} catch (DataAccessException e) {
			logger.error("findLockPageList error===",e);
		}
		
		return newTempList;
	}
	
	// Same as the lock-type variant, but covering all locks of the space.
	@Override
	public List<Page> findLockPageList(PortalContext ctx, String spaceId)
			throws PortalBizException {
		List<Page> tempList = null;
		List<Page> newTempList = new ArrayList<Page>();
		String userId = ctx.getLoginUser().getId();
		try {
			List<PageLock> lockList = pageLockDAO.findList(
					new Filter[] {
							new FieldFilter("userId", "=", userId),
							new FieldFilter("spaceId", "=", spaceId),
							new OrderFilter("orderNum", OrderEnum.ASC)
					});
			
			if(lockList.size()<1)
				return newTempList;
			
			String[] str = new String[lockList.size()];
			int i = 0; 
			for (PageLock pageLock : lockList) {
				str[i] = pageLock.getPageId();
				i++;
			}
			
			tempList = pageDAO.findLockPageListByPageIds(str);
			
			List<Page> permList = permService.selectPermPageList(ctx, tempList, null, userId);

			
			for (PageLock pageLock : lockList) {
				boolean isFind = false;
				for (Page page : permList) {
					if(page.getId().equals(pageLock.getPageId())){
						page.setPageUrl(pageLock.getPageUrl());
						newTempList.add(page);
						isFind = true;
						break;
					}
				}
				if(!isFind){
					newTempList.add(this.setPage4PageLock(pageLock));
				}
			}
		} catch (DataAccessException e) {
			logger.error("findLockPageList error===",e);
		}
		
		return newTempList;
	}
	
	// Builds a LINK page at level 1 and order 1000 that opens the lock URL in a tab without SSO.
	// The stored plain name is copied into all three languages by configDisplayName.
	private Page setPage4PageLock(PageLock pageLock) {
		Page newPage = new Page();
		newPage.setDisplayName(this.configDisplayName(pageLock.getDisplayName()));
		newPage.setId(pageLock.getPageId());
		newPage.setNodeLevel(1);
		newPage.setNodeOrder(1000);
		newPage.setNodeType(NodeTypeEnum.LINK);
		newPage.setPageUrl(pageLock.getPageUrl());
		
		LinkNodeExt ext = new LinkNodeExt();
		ext.setSso(false);
		ext.setTarget("TAB"); //OPEN\TAB
		ext.setUrl(pageLock.getPageUrl());
		newPage.setNodeExt(ext.toString());
		
		return newPage;
	}
	
	private String configDisplayName(String cname){
		DisplayName dm = new DisplayName();
		dm.setZh_CN(cname);
		dm.setEn(cname);
		dm.setZh_TW(cname);
		return dm.toString();
	}

	// Stores the theme in the personal parameter "PORTAL_THEME_COLOR" through the remote factory,
	// then caches it in the Context, where findPortalThemeType checks first.
	@Override
	public void updatePortalThemeType(Context ctx, String themeName) throws EASBizException, BOSException 
	{
		
		PersonalParamFactory.getRemoteInstance().updatePersonalParam("PORTAL_THEME_COLOR", themeName);
		ctx.put("PORTAL_THEME_COLOR", themeName);
	}

	// Theme colours apply only to the new layout; any other layout returns "blue". Otherwise a
	// non-empty cached Context value is returned, and failing that the user's "PORTAL_THEME_COLOR"
	// parameter is read. Values other than blue, green, red, purple or orange (case-insensitive)
	// fall back to blue. The final value is cached in the Context; errors are printed and the
	// value reached so far is used.
	@Override
	public String findPortalThemeType(Context ctx) 
	{
		String themeName ="blue";
		String layoutType = "layout_old";
		
		try
		{
			if(ctx.get("webLayoutType") != null){
				layoutType = ctx.get("webLayoutType").toString();
				if(!"layout_new".equalsIgnoreCase(layoutType))
					return themeName ;
			}
			else {
				layoutType=findPortalLayoutType(ctx);
				ctx.put("webLayoutType", layoutType);
			}
			if(!"layout_new".equalsIgnoreCase(layoutType)){
				return themeName;
			}
			
			if(ctx.get("PORTAL_THEME_COLOR")!= null){
				themeName = ctx.get("PORTAL_THEME_COLOR").toString();
				if(!StringUtils.isEmpty(themeName))
					return themeName ;
			}
			
			UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
			StringBuilder filter = new StringBuilder();
			filter.append("where user.id='").append(user.getId()).append("' and paramName='").append("PORTAL_THEME_COLOR").append("'");
			PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().getPersonalParamCollection(filter.toString());
			if(coll != null && coll.size() > 0 && coll.get(0) != null){
				themeName=  coll.get(0).getParamValue();
			}
			
			// The layout is checked again through findPortalLayoutType, which by now answers from
			// the Context cache.
			if(!("blue".equalsIgnoreCase(themeName) ||
					"green".equalsIgnoreCase(themeName) ||
					"red".equalsIgnoreCase(themeName) ||
					"purple".equalsIgnoreCase(themeName) ||
					"orange".equalsIgnoreCase(themeName)) ||
					"layout_old".equalsIgnoreCase(findPortalLayoutType(ctx)))
			{
				themeName="blue";
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		ctx.put("PORTAL_THEME_COLOR", themeName);
		return themeName;
	}

	// Empty input means "layout_old". The personal parameter stores "1" for layout_old and "2" for
	// anything else, while the Context caches the name. findPortalLayoutType turns "1" back into
	// layout_old. Errors are printed.
	@Override
	public void updatePortalLayoutType(Context ctx, String layoutType) 
	{
		layoutType = StringUtils.isEmpty(layoutType)?"layout_old":layoutType;
		String layoutTypeNumber = "layout_old".equals(layoutType)?"1":"2";

		try {
			PersonalParamFactory.getRemoteInstance().updatePersonalParam("webLayoutType", layoutTypeNumber);
			ctx.put("webLayoutType", layoutType);
			
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		
	}

	// A cached Context value is returned as is, and an empty one reads as layout_new. Otherwise
	// the user's "webLayoutType" parameter is read and mapped: "1" becomes layout_old, and
	// anything else, including the default "2" and a missing row, becomes layout_new. The name is
	// then cached in the Context.
	@Override
	public String findPortalLayoutType(Context ctx) {
		String portalLayoutType="2";//默认为2
		
		try
		{
			if(ctx.get("webLayoutType") != null){
				portalLayoutType = ctx.get("webLayoutType").toString();
				if(StringUtils.isEmpty(portalLayoutType))
					return "layout_new";
				return portalLayoutType;
			}
			UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
			PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().getPersonalParamCollection("where user.id='" + user.getId() + "' and paramName='webLayoutType'");
			if(coll != null && coll.size() > 0 && coll.get(0) != null){
				portalLayoutType=  coll.get(0).getParamValue();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		portalLayoutType = "1".equals(portalLayoutType)?"layout_old":"layout_new";//将1变成layout_old,其余变成layout_new
		ctx.put("webLayoutType", portalLayoutType);
		return portalLayoutType;
	}

	// Reads only the first matching row; no row or an error gives "".
	@Override
	public String findNewPageIDByMenuID(Context ctx, String menuId) {
		String permSql = "select FNewPageID from T_JP_SecondPageAndNewPage where FpageId = ?";
		String newPageID="";
        try {
			IRowSet rs = DbUtil.executeQuery(ctx, permSql, new Object[] { menuId });
			if(rs != null && rs.next()) {
				newPageID = rs.getString("FNewPageID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return newPageID;
	}
	
	// Reverse of findNewPageIDByMenuID. Only the first matching row is read, and no row or an
	// error gives "".
	@Override
	public String findMenuIDByNewPageID(Context ctx, String newPageId) {
		String permSql = "select FPageID from T_JP_SecondPageAndNewPage where FnewPageId = ?";
		String menuID="";
        try {
			IRowSet rs = DbUtil.executeQuery(ctx, permSql, new Object[] { newPageId });
			if(rs != null && rs.next()) {
				menuID = rs.getString("FPageID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return menuID;
	}

	// DAO errors become "204".
	@Override
	public List<Page> findPageListByParentIdAndUserIds(PortalContext ctx, String parentId, String[] userIds)
			throws PortalBizException {
		try {
			return pageDAO.findPageListByParentIdAndUserIds(ctx, parentId, userIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	// DAO errors become "204".
	@Override
	public List<Page> findPageListByParentIdAndUserIdsAndStatus(PortalContext ctx, String parentId, String[] userIds, StatusEnum status)
			throws PortalBizException {
		try {
			return pageDAO.findPageListByParentIdAndUserIdsAndStatus(ctx, parentId, userIds, status);
		} catch (DataAccessException e) {
			throw new PortalBizException("204", e);
		}
	}
	
	// Only NEW_PAGE and PLAN nodes can be edited: by their owner, with ids compared
	// case-insensitively, or by one fixed user id when the page is template-owned.
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean hasPermission4Edit(PortalContext ctx, Page page) {
		boolean result = false;
		if(NodeTypeEnum.NEW_PAGE.equals(page.getNodeType()) || NodeTypeEnum.PLAN.equals(page.getNodeType())) {
			if(page.getUserId().equalsIgnoreCase(ctx.getLoginUser().getId())) {
				result = true;
			}
			if("00000000-0000-0000-0000-00000000000013B7DE7F".equals(ctx.getLoginUser().getId()) && page.getUserId().equals("portal_template_user"))
				result = true;
		}
		return result;
	}

	// Builds edit, save-as and customise flags for NEW_PAGE and PLAN pages; other types throw
	// UnsupportedOperationException. Ownership and the fixed user id set the starting values, and
	// a PLAN not owned by the user takes customise from its nodeExt. The cached PLAN_PERM entries
	// then override them: "saveAs_temp" sets save-as, and "canEdit_temp" sets customise and, when
	// true, edit. Later entries overwrite earlier ones until one grants the right.
	@Override
	public PageEditPermissionDto getNewPagePermission(PortalContext ctx,
			String pageId) throws PortalBizException {
		PageEditPermissionDto perm = new PageEditPermissionDto();
		Page page = this.findPageById(ctx, pageId);
		if(NodeTypeEnum.NEW_PAGE.equals(page.getNodeType()) || NodeTypeEnum.PLAN.equals(page.getNodeType())){
			
			if("00000000-0000-0000-0000-00000000000013B7DE7F".equals(ctx.getLoginUser().getId()) && page.getUserId().equals("portal_template_user")){
				perm.setCanEdit(true);
				perm.setCanSaveAs(true);
				perm.setCanCustomer(true);
			}
			// An owner can edit but gets customise set to false. Save-as is granted here only when
			// the owner is the fixed user id.
			if(page.getUserId().equalsIgnoreCase(ctx.getLoginUser().getId())) {
				perm.setCanEdit(true);
				perm.setCanCustomer(false);
				if("00000000-0000-0000-0000-00000000000013B7DE7F".equals(ctx.getLoginUser().getId())){
					perm.setCanSaveAs(true);
				}
			}else{
				if("00000000-0000-0000-0000-00000000000013B7DE7F".equals(ctx.getLoginUser().getId()) || NodeTypeEnum.NEW_PAGE.equals(page.getNodeType())){
					perm.setCanCustomer(true);
				}
				if(NodeTypeEnum.PLAN.equals(page.getNodeType())){
					PageNodeExt ext = new PageNodeExt(page.getNodeExt());
					boolean isCanCustomer= ext.getIsCanCustomer();
					perm.setCanCustomer(isCanCustomer);
				}
				
			}
			//获得当前用户所有的工作计划权限列表
			List<PermRefRes> permList = PortalCache.getPortalPagePerm(ctx);
			
			List<PermRefRes> permListNew = new ArrayList<PermRefRes>();
			for (PermRefRes permRefRes : permList) {
				if(permRefRes.getResType()==ResTypeEnum.PLAN_PERM){
					permListNew.add(permRefRes);
				}
			}
			
			//设置另存为权限
			for(PermRefRes ref: permListNew) {
				if(!"saveAs_temp".equalsIgnoreCase(ref.getResId())) continue;
				if(!NodeTypeEnum.PLAN.equals(page.getNodeType()) && !NodeTypeEnum.NEW_PAGE.equals(page.getNodeType())) continue;
				PermInfo pi = new PermInfo(ref.getPermInfo());
				
				boolean saveAs = pi.isSaveAs();
				perm.setCanSaveAs(saveAs);
				
				if(saveAs) {
					break;
				}
			}
			
			//设置自定义权限
			for(PermRefRes ref: permListNew) {
				if(!"canEdit_temp".equalsIgnoreCase(ref.getResId())) continue;
				if(!NodeTypeEnum.PLAN.equals(page.getNodeType()) && !NodeTypeEnum.NEW_PAGE.equals(page.getNodeType())) continue;
				PermInfo pi = new PermInfo(ref.getPermInfo());
				
				boolean canCustomer = pi.isCanCustomer();
				perm.setCanCustomer(canCustomer);
				
				if(canCustomer) {
					perm.setCanEdit(true);
					break;
				}
			}
		}else{
			throw new UnsupportedOperationException();
		}
		
		return perm;
	}

	// Returns plan DTOs for list positions from start to start+pageSize−1; with a search value the
	// upper bound becomes the list end, while start still applies. The search matches page number
	// or localised name, ignoring case. Type is DEFAULT for NEW_PAGE, SHARE for template-owned
	// pages and CUSTOM for the user's own; type and status are both turned into localised text.
	// Example: start 10, page size 10 and 25 plans give positions 10 to 19.
	@Override
	public List<PlanDto> getPagingPlanList(PortalContext portalContext,
			List<Page> list, PagingParam param,String inputValue) throws PortalBizException {
		if(list == null || list.size() < 1) return new ArrayList<PlanDto>();
		
		int size = list.size();
		int start = param.getStartIndex();
		int end = start + param.getPageSize();
		
		//当进行了关键字搜索的时候不进行分页
		if(!StringUtil.isEmpty(inputValue)){
			end = size;
		}

		String id = "",displayName = "",snumber = "";
		Page info = null;
		List<PlanDto> groupList = new ArrayList<PlanDto>();
		PlanDto group = null;
		for(int i = start; i < size;i++){
			if(i < end){
				info = list.get(i);
				snumber = info.getPageNumber();
				displayName = new DisplayName(info.getDisplayName(),portalContext.getLocale().toString()).getLocaleText();
				
				String lc_snumber = snumber.toLowerCase();
				String lc_displayName = displayName.toLowerCase();
				
				if(!StringUtil.isEmpty(inputValue)){
					String lc_inputValue = inputValue.toLowerCase();
					//查询条件，支持按照工作计划的对应名字和计划编码进行模糊查询
					if(lc_snumber.indexOf(lc_inputValue) < 0 && lc_displayName.indexOf(lc_inputValue) < 0) {
						continue;
					}
				}
				
				id = info.getId()!=null?info.getId().toString():""; //id不能toLowerCase()
				group = new PlanDto();
				group.setId(id);
				group.setNumber(snumber);
				group.setName(displayName);
				String type = null;
				if(NodeTypeEnum.NEW_PAGE.equals(info.getNodeType())){
					type = PlanTypeEnum.DEFAULT.toString();
				} else if("portal_template_user".equals(info.getUserId())){
					type = PlanTypeEnum.SHARE.toString();
				} else if (portalContext.getLoginUser().getId().equals(info.getUserId())) {
					type = PlanTypeEnum.CUSTOM.toString();
				}
				group.setType(i18nService.getText(portalContext, "res.portal.i18n.frame.global", "jPortal_core_engine_tool.planSwitch." + type));
				group.setStatu(i18nService.getText(portalContext, "res.portal.i18n.frame.global", "jPortal_core_engine_tool.planSwitch." + info.getStatus().toString()));
				
				groupList.add(group);
			}
		}

		return groupList;
	}

	// Slices only when the list is longer than one page. Example: pageSize 10 and 25 items give
	// positions 10 to 19 for pageNo 2 and 20 to 24 for pageNo 3. Each entry carries the localised
	// name, the page number and the id.
	@Override
	public List<PortalCenterClassDTO> findClassListByPagingParam(
			PortalContext portalContext,PagingParam pagingParam, List<Page> pageList,
			String inputValue) {
		int pageSize = pagingParam.getPageSize();
		int pageNo = pagingParam.getPageNo();
		int total = pageList.size();
		if(total>pageSize) pageList = pageList.subList(pageSize*(pageNo-1), Math.min(pageSize*pageNo, total));
		List<PortalCenterClassDTO> returnList = new ArrayList<PortalCenterClassDTO>();
		PortalCenterClassDTO classDTO = null;
		for(Page page: pageList) {
			classDTO = new PortalCenterClassDTO();
			classDTO.setName(this.getLocaleDisplayName(portalContext.getLocale().toString(), page.getDisplayName()));
			classDTO.setNumber(page.getPageNumber());
			classDTO.setId(page.getId());
			returnList.add(classDTO);
		}
		return returnList;
	}

	// Deletes one by one every page returned for a fixed three-segment path prefix, except the ids
	// from getSystemPortalPageIds. Errors are printed.
	@Override
	public void deleteNotSysPortalPages(PortalContext portalContext) {
		try {
			List<Page> allPortalPages = pageDAO.findSubIdsByNodePath("/2f9ef722-255b-4e4b-8d07-5277e353a321/2b7f4215-aa17-4d89-952e-efc97833cee6/793e3c69-d245-4fa1-ac95-df9bd30586e3/");
			List<String> systemPortalPageIds = getSystemPortalPageIds();
			for(Page page:allPortalPages) {
				if(systemPortalPageIds.indexOf(page.getId()) >-1) continue;
				pageDAO.delete(page);
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	}

	// Fixed ids of the pages that deleteNotSysPortalPages keeps.
	private List<String> getSystemPortalPageIds() {
		String[] strArr = {"b5e727c7-7c38-4611-9206-5289a0d572ed","6833d8a7-0215-4410-ac4d-9185cb664134"};
		List<String> systemPortalPageIds = Arrays.asList(strArr);
		return systemPortalPageIds;
	}

	
}
