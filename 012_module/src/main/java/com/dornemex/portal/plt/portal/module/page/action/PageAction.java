/*
 * Handles the page-tree administration and app-center screens. Each public method reads request
 * parameters or the bound pageDto and perm fields, calls services looked up by bean name when the
 * action is built, and then either returns a result name or writes JSON to the response. The tree
 * endpoints load Page lists and turn them through buildPageListArr into node objects carrying id,
 * pId, isParent, name, icon and isLeaf. The editing endpoints hand work to PageService and report
 * through writeAjaxData as a success flag, an error and a payload. The app-center endpoints read
 * JSON menu data from an AppCenterCache and per-user AppCenterPersonal rows, and save changes back
 * with permission grants.
 */
package com.dornemex.portal.plt.portal.module.page.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.BizPageNodeExt;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.ViewTmplPreferences;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dto.AppCenterCacheDTO;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.dto.PageDTO;
import com.dornemex.portal.biz.module.page.dto.PortalCenterClassDTO;
import com.dornemex.portal.biz.module.page.entity.AppCenterCache;
import com.dornemex.portal.biz.module.page.entity.AppCenterMenuJson;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.AppCenterPersonalService;
import com.dornemex.portal.biz.module.page.service.AppCenterService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.page.service.PageSpacePersonalExtService;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;
import com.dornemex.portal.biz.module.perm.dto.EASRoleDTO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.service.PermRefResService;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.portal.biz.module.personal.service.PresetService;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class PageAction extends BaseAction {

	private static final long serialVersionUID = -5587441272318412930L;

	/**
	 * Request-bound DTO. Most actions call pageDto.getPage() without a null check, so it must be
	 * filled before they run. preAddPage and findPage replace the page it holds, so later reads of
	 * pageDto see the new object.
	 */
	private PageDTO pageDto;
	
	/**
	 * This service and the ones below are fetched from PortalServiceLocator by bean name when each
	 * action instance is created, so a bean of the wrong type fails with a ClassCastException
	 * during construction rather than on first use.
	 */
	private PermService permService = (PermService) PortalServiceLocator.getBean("permService");

	private PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
	
	private PortletDefinitionService portletDefinitionService = (PortletDefinitionService) PortalServiceLocator.getBean("portletDefinitionService");

	private EASService easService = (EASService) PortalServiceLocator.getBean("easService");
	
	private PageSpacePersonalExtService spaceExtService = (PageSpacePersonalExtService) PortalServiceLocator.getBean("spaceExtService");
	
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");

	private AppCenterService appCenterService = (AppCenterService) PortalServiceLocator.getBean("appCenterService");
	
	private PresetService presetService = (PresetService) PortalServiceLocator.getBean("presetService");

	private PersonalFavoriteService personalFavoriteService = (PersonalFavoriteService) PortalServiceLocator.getBean("personalFavoriteService");
	
	private AppCenterPersonalService appCenterPersonalService = (AppCenterPersonalService) PortalServiceLocator.getBean("appCenterPersonalService");
	
	private PermRefResService permRefResService  = (PermRefResService) PortalServiceLocator.getBean("permRefResService");
	
	/**
	 * Filled only by the menuEdit branch of getMenuManager from the authorization map, and exposed
	 * through the getter after that call.
	 */
	private List<EASRoleDTO> easRoleList;
	
	/**
	 * Filled alongside easRoleList in getMenuManager from the "groupList" entry of the same
	 * authorization map.
	 */
	private List<GroupDTO> groupList;
	
	/**
	 * Must be non-null before getMenuManager is called with type menuEdit, because that branch
	 * sets permInfo to VIEW on it and passes it to findAuthorizeByPageId.
	 */
	private PermRefRes perm;
	
	public PermRefRes getPerm() {
		return perm;
	}

	public void setPerm(PermRefRes perm) {
		this.perm = perm;
	}

	public List<EASRoleDTO> getEasRoleList() {
		return easRoleList;
	}

	public void setEasRoleList(List<EASRoleDTO> easRoleList) {
		this.easRoleList = easRoleList;
	}

	public PageDTO getPageDto() {
		return pageDto;
	}

	public void setPageDto(PageDTO pageDto) {
		this.pageDto = pageDto;
	}

	/**
	 * Returns the result name without reading any state.
	 */
	public String nav() {
		return "success";
	}

	/**
	 * Writes a flat search result. Nodes built with isSearch true carry no pId or isParent, so the
	 * client shows them as a list and not as nested levels. On a PortalBizException "[]" is
	 * written, and null is returned because the body has already been written.
	 */
	public String searchPageList() {
		JSONArray array = null;
		List<Page> pages = new ArrayList<Page>();
		try {
			
			// Under this one fixed parent id the search goes through searchPlanList, restricted to
			// PLAN nodes and the requested status. Any other parent uses the generic search by
			// name and the requested node type.
			if("0858ad87-d6d6-4916-bb3d-c776fd0a7e8a".equals(pageDto.getPage().getParentNodeId())){
				pages = pageService.searchPlanList(getPortalContext(), pageDto.getPage().getDisplayName(), NodeTypeEnum.PLAN, pageDto.getPage().getStatus());
			} else{
				pages = execSearch(pageDto.getPage().getParentNodeId(), pageDto.getPage().getDisplayName(), pageDto.getPage().getNodeType());
			}
			
			// The parent id is passed as sourceId, so that node's default page decides which
			// result gets the default-open suffix in its name.
			array = buildPageListArr(pageDto.getPage().getParentNodeId(), pages, true,"","");
		} catch (PortalBizException e) {
			logger.error("获取页签树数据出错", e);
			array = new JSONArray();
		}

		writeData2Response(getResponse(), array.toString());
		return null;
	}

	/**
	 * Thin wrapper so both search paths share the same portal context lookup.
	 */
	private List<Page> execSearch(String rootId, String name, NodeTypeEnum t) throws PortalBizException {
		return pageService.searchPageList(getPortalContext(), rootId, name, t);
	}

	/**
	 * Lazy-loads the children of one tree node. id selects the node to expand, sourceId names the
	 * root used for the default-page lookup, and leafCanAddLeaf and maxLevel control how isParent
	 * is computed in buildPageListArr.
	 */
	public String findPageList() {
		HttpServletRequest request = getRequest();
		String pageId = request.getParameter("id");
		String sourceId = request.getParameter("sourceId");
		String leafCanAddLeaf = request.getParameter("leafCanAddLeaf");
		String maxLevel = request.getParameter("maxLevel");
		JSONArray array = null;
		try {
			List<Page> pages = null;
			// For this fixed id the children are not read by parent. Instead, the first page of
			// NEW_PAGE nodes is loaded with the maximum page size, and the level rule is forced on
			// with a limit of 100, so nodes up to level 100 are marked expandable.
			if ("0858ad87-d6d6-4916-bb3d-c776fd0a7e8a".equals(pageId)) { 
				// 如果当前打开节点的编号==新的Page新建临时的文件夹编号
				PagingResult<Page> result = pageService.findPageListByType(getPortalContext(),
						NodeTypeEnum.NEW_PAGE, new PagingParam(1,
								PagingParam.MAX_PAGE_SIZE));
				pages = result.getRecords();
				leafCanAddLeaf = "true";
				maxLevel = "100";
			} else {
				// An empty id makes getPageList return the sourceId node itself as the only root.
				pages = getPageList(pageId, sourceId);
			}
			array = buildPageListArr(sourceId, pages, false, leafCanAddLeaf,maxLevel);
		} catch (PortalBizException e) {
			logger.error("获取页签树数据出错", e);
			array = new JSONArray();
		}

		writeData2Response(getResponse(), array.toString());

		return null;
	}
	
	/**
	 * 查询文件结构展示到第几层，查询文件夹层级，弹出添加是不显示
	 */
	public void findPageFolderLevel(){
		// count starts at 1 and the loop stops at the first folder-like child, so the reply is
		// only ever 1 or 2. Children [PAGE, FOLDER] give 2, and [PAGE, LINK] give 1. Any
		// exception, including one raised while reading an external link's node extension, is
		// reported as a failure through handleErr.
		boolean success = true;
		LocalErr localErr = null;
		String pageId = getRequest().getParameter("id");
		String sourceId = getRequest().getParameter("sourceId");
		int count = 1;
		try {
			List<Page> pages = getPageList(pageId, sourceId);
			for (Page page : pages) {
				// 存在文件夹或非叶子外部链接时层级加一
				if(page.getNodeType().equals(NodeTypeEnum.FOLDER)
						|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK) && !new ELinkNodeExt(page.getNodeExt()).getLeaf())
						|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_G) && !new ELinkNodeExt(page.getNodeExt()).getLeaf())
						|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_OA) && !new ELinkNodeExt(page.getNodeExt()).getLeaf())
						|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_SHR) && !new ELinkNodeExt(page.getNodeExt()).getLeaf())){
					count++;
					break;
				}
			}
		} catch (Exception e) {
			success = false;
			localErr = handleErr(e);
		}
		writeAjaxData(success, localErr, count);
	}

	/**
	 * Picks the child query from the parent. An empty parent id yields the root node from
	 * sourceId. A NEW_PAGE parent is filtered with the single user id "portal_template_user". Any
	 * other parent returns its plain children.
	 */
	private List<Page> getPageList(String parentId, String sourceId) throws PortalBizException {
		if (StringUtil.isEmpty(parentId)) {
			return getBaseNodeArr(sourceId);
		}
		Page page = pageService.findPageById(getPortalContext(), parentId);
		if (NodeTypeEnum.NEW_PAGE.equals(page.getNodeType())) { // 如果父节点为 新版页签目录，则需要区分当前用户对这个目录的所在节点权限
			return pageService.findPageListByParentIdAndUserIds(getPortalContext(), parentId, new String[]{"portal_template_user"});
		}
		return pageService.findPageListByParentId(getPortalContext(), parentId);
	}

	/**
	 * 父节点为空时，读取sourceId对应的节点作为根节点
	 * 
	 * @param sourceId 根节点编号
	 * @return
	 * @throws PortalBizException
	 */
	private List<Page> getBaseNodeArr(String sourceId) throws PortalBizException {
		// The result always holds exactly one element, the node looked up by sourceId, which
		// serves as the tree root when no parent is given.
		List<Page> pages = new ArrayList<Page>();
		Page page =pageService.findPageById(getPortalContext(), sourceId);
		pages.add(page);
		
		return pages;
	}

	/**
	 * Returns null when sourceId matches no page, so no node in the built array gets the
	 * default-open suffix.
	 */
	private String getDefaultPageId(PortalContext ctx, String sourceId) throws PortalBizException {
		Page page = pageService.findPageById(getPortalContext(), sourceId);
		if (page == null) {
			return null;
		}
		return page.getDefaultPageId();
	}

	/**
	 * Turns pages into tree node objects in list order. isParent is computed only when isSearch is
	 * false: it uses the level limit when leafCanAddLeaf is "true", and the node-type rule in
	 * isParentNode otherwise. isLeaf always comes from getIsLeaf, so the two flags can disagree.
	 */
	private JSONArray buildPageListArr(String sourceId, List<Page> pages, boolean isSearch,String leafCanAddLeaf,String maxLevel) throws PortalBizException {
		PortalContext ctx = getPortalContext();
		String defaultId = getDefaultPageId(ctx, sourceId);
		JSONArray array = new JSONArray();
		JSONObject treeNode = null;
		int size = pages.size();
		for (int i = 0; i < size; i++) {
			Page page = pages.get(i);
			NodeTypeEnum t = page.getNodeType();
			treeNode = new JSONObject();
			treeNode.put("id", page.getId());
			if (isSearch) { // search not expan parent node
			} else {
				// 不是搜索 才把挂接树的结构展示完整的操作
				int iMaxLevel = 0;
				if (!StringUtil.isEmpty(maxLevel)) {
					iMaxLevel = Integer.parseInt(maxLevel);
				}
				// The comparison is strict. With maxLevel "3", a node at level 3 stays a parent
				// and a node at level 4 does not.
				boolean isParent = true;
				if (iMaxLevel < page.getNodeLevel().intValue()) {
					isParent = false;
				}
				if (leafCanAddLeaf != null
						&& leafCanAddLeaf.equals("true")) {
					treeNode.put("isParent", isParent);
				} else {
					treeNode.put("isParent", isParentNode(t, page.getNodeExt()));
				}
				treeNode.put("pId", page.getParentNodeId());
			}

			treeNode.put("name", getFinalDisplayName(ctx, defaultId, page));
			treeNode.put("open", false); // 默认不展开
			treeNode.put("t", t);
			treeNode.put("icon", getIconByType(t));
			// isLeaf is set independently of isParent. In level mode a PAGE node at or under the
			// limit is sent with both isParent true and isLeaf true.
			treeNode.put("isLeaf", getIsLeaf(t, page.getNodeExt()));
			array.add(treeNode);
		}
		return array;
	}
	
	
	
	/**
	 * 判断是否是叶子节点
	 */
	private boolean getIsLeaf(NodeTypeEnum nt,String nodeExt) {
		// PAGE and LINK are always leaves. The four external link types are leaves only when their
		// extension's leaf flag is exactly TRUE, so a missing flag means not a leaf. Every other
		// type, including FOLDER, NEW_PAGE and PLAN, is not a leaf.
		boolean isLeaf = false;
		if(nt.equals(NodeTypeEnum.PAGE)
				|| nt.equals(NodeTypeEnum.LINK)
				|| (nt.equals(NodeTypeEnum.EXTERNAL_LINK) && Boolean.TRUE.equals(new ELinkNodeExt(nodeExt).getLeaf()))
				|| (nt.equals(NodeTypeEnum.EXTERNAL_LINK_G) && Boolean.TRUE.equals(new ELinkNodeExt(nodeExt).getLeaf()))
				|| (nt.equals(NodeTypeEnum.EXTERNAL_LINK_OA) && Boolean.TRUE.equals(new ELinkNodeExt(nodeExt).getLeaf()))
				|| (nt.equals(NodeTypeEnum.EXTERNAL_LINK_SHR) && Boolean.TRUE.equals(new ELinkNodeExt(nodeExt).getLeaf()))
				) {
			isLeaf = true;
		}
		return isLeaf;
	}

	/**
	 * Resolves the locale text first, then appends the localized default-open label in parentheses
	 * when this page is the default. A page "Home" that is the default becomes "Home(" + label +
	 * ")".
	 */
	private String getFinalDisplayName(PortalContext ctx, String defaultId, Page page) throws PortalBizException {
		String name = getLocaleDisplayName(ctx.getLocale().toString(), page.getDisplayName());
		StringBuilder str = new StringBuilder(name);
		if (!StringUtil.isEmpty(defaultId) && defaultId.equals(page.getId())) {
			str.append("(").append(i18nService.getText(ctx, "res.portal.i18n.page.nav.Nav", "Nav.label.defaultopen"));
			str.append(")");
		}

		return str.toString();
	}

	/**
	 * Every icon lives under one fixed directory. Types not listed, such as NEW_PAGE and PLAN,
	 * keep the initial page.gif, so LINK gives "/portal/res/img/ui/ztree/icon_link.png" and
	 * NEW_PAGE gives "/portal/res/img/ui/ztree/page.gif".
	 */
	private String getIconByType(NodeTypeEnum t) {
		final String DEFAULT_ICON = "/portal/res/img/ui/ztree/";
		String iconName = "page.gif";
		switch (t) {
			case PAGE:
				iconName = "page.gif";
				break;
			case SPACE:
			case BIZ_PAGE:
			case SYS_NAV:
			case FOLDER:
				iconName = "folder_Open.gif";
				break;
			case LINK:
				iconName = "icon_link.png";
				break;
			case EXTERNAL_LINK:
				iconName = "icon_menu.png";
				break;
			case EXTERNAL_LINK_G:
				iconName = "icon_menu.png";
				break;
			case EXTERNAL_LINK_OA:
				iconName = "icon_menu.png";
				break;
			case EXTERNAL_LINK_SHR:
				iconName = "icon_menu.png";
				break;

			default:
				break;
		}
		return DEFAULT_ICON + iconName;
	}

	/**
	 * 是否为父节点：
	 * 若节点的类型为挂接节点或者页签, 则不生成子节点(叶子)
	 * 若为外部链接挂接节点 且 NODEEXT.LEAF不为空, 则LEAF为false时为父节点，否则为叶子节点
	 * @param nodeType 节点类型
	 * @return 是否为父节点：true为父节点，false 不是父节点
	 */
	private boolean isParentNode(NodeTypeEnum nodeType,String ext) {
		// NEW_PAGE and PLAN are also treated as non-parents here, beyond the two types named in
		// the Javadoc.
		if (NodeTypeEnum.PAGE.equals(nodeType) || NodeTypeEnum.LINK.equals(nodeType) || NodeTypeEnum.NEW_PAGE.equals(nodeType) || NodeTypeEnum.PLAN.equals(nodeType)) {
			return false;
		}
		if (NodeTypeEnum.EXTERNAL_LINK.equals(nodeType) || NodeTypeEnum.EXTERNAL_LINK_G.equals(nodeType) 
				|| NodeTypeEnum.EXTERNAL_LINK_OA.equals(nodeType) || NodeTypeEnum.EXTERNAL_LINK_SHR.equals(nodeType)) {
			ELinkNodeExt t = new ELinkNodeExt(ext);
			// An external link whose extension has no leaf flag falls through to the final return
			// and counts as a parent.
			if(t.getLeaf() != null) {
				return !t.getLeaf();
			}
		}
		return true;
	}

	/**
	 * Builds a DisplayName from the stored name and the locale string, and returns the text it
	 * selects for that locale.
	 */
	private String getLocaleDisplayName(String locale, String displayName) {
		DisplayName dn = new DisplayName(displayName, locale);
		return dn.getLocaleText();
	}

	/**
	 * 保存节点基本信息
	 */
	public String savePage() {
		Page page = pageDto.getPage();
		boolean succ = false;
		LocalErr localErr = null;
		// For SPACE nodes a failed name check ends the request early with the success flag true
		// and the data "nameHasExisted" in place of an id, so the client must inspect the data to
		// tell this case apart from a saved page.
		if (page.getNodeType().equals(NodeTypeEnum.SPACE) && !pageService.checkDisplayName(page)) {
			succ = true;
			writeAjaxData(succ, localErr, "nameHasExisted");
			return null;
		}

		String viewTmpl = getRequest().getParameter("viewTmpl");
		String mutiTab = getRequest().getParameter("mutiTab");
		String showPath = getRequest().getParameter("showPath");

		// Preferences and the XSS-cleaned description are rebuilt only when a viewTmpl parameter
		// is present. A missing or non-"true" mutiTab, showPath or leafCanAddLeaf is stored as
		// false.
		if (viewTmpl != null) {
			String leafCanAddLeaf = getRequest().getParameter("leafCanAddLeaf");
			ViewTmplPreferences pre = new ViewTmplPreferences();
			boolean muti = false;
			boolean spath = false;
			if (mutiTab != null && mutiTab.equals("true"))
				muti = true;
			if (showPath != null && showPath.equals("true"))
				spath = true;
			pre.setViewTmpl(viewTmpl);
			pre.setMutiTab(muti);
			pre.setShowPath(spath);

			boolean addLeaf = false;
			if (leafCanAddLeaf != null && leafCanAddLeaf.equals("true"))
				addLeaf = true;

			pre.setLeafCanAddLeaf(addLeaf);
			// 过滤html标签和js特殊符号
			String description = FilterSpecialCharactersTool.cleanXSS(page.getDescription());
			page.setDescription(description);
			page.setPreferences(pre.toString());
		}

		try {
			// page is the same object that pageDto holds, so the ENABLE status set here reaches
			// createPage through pageDto.
			if (StringUtil.isEmpty(page.getId())) { // Add
				// 新建业务导航时默认启用
				if (NodeTypeEnum.BIZ_PAGE.equals(page.getNodeType())) {
					page.setStatus(StatusEnum.ENABLE);
				}
				page = pageService.createPage(getPortalContext(), pageDto);
			} else { // Update
				page = pageService.updatePage(getPortalContext(), pageDto);
			}
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}

		// If the service threw, page is still the submitted object, so a failed add reports its
		// empty id together with succ false.
		writeAjaxData(succ, localErr, page.getId());
		return null;
	}

	/**
	 * Sends the bound page to the rename service and replies with only a flag and any error.
	 */
	public String renamePage() {
		boolean succ = true;
		LocalErr localErr = null;
		try {
			pageService.renamePage(getPortalContext(), pageDto.getPage());
		} catch (PortalBizException e) {
			succ = false;
			localErr = handleErr(e);
		}

		writeAjaxData(succ, localErr, null);
		return null;
	}

	/**
	 * Deletion takes both the page id and its settingInfo from the bound page. A
	 * PortalBizException becomes a failure reply.
	 */
	public String removePage() {
		boolean succ = true;
		LocalErr localErr = null;
		try {
			pageService.deletePageById(getPortalContext(), pageDto.getPage().getId(),
					pageDto.getPage().getSettingInfo());
		} catch (PortalBizException e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
		return null;
	}

	/**
	 * The order matters. folderInfo must read the selected page's preferences and level before
	 * reSetPageParams replaces pageDto's page with a blank child. The license flag is read from
	 * the EAS context stored in the request.
	 */
	public String preAddPage() {
		HttpServletRequest request = getRequest();
		request.setAttribute("folderInfo", folderInfo(pageDto.getSource(), pageDto.getPage()));
		//判断是否能 操作 挑转菜单
		Context ctx = WebContextUtil.getEasContext(request);
		request.setAttribute("hasLicence", PortalCache.getLicenseFlag(ctx));//是否具有许可权限
		reSetPageParams(pageDto);

		return "success";
	}

	/**
	 * 根据挂接树结构限制控制生成层级的范围 用户重新生成挂接树结构
	 */
	private String folderInfo(String source, Page page) {
		// Here preferences is parsed as an integer level limit, defaulting to 2. Preferences "4"
		// gives a limit of 3, so a node at level 3 yields the message sup + 4 + " " + dires and a
		// node at level 2 yields null. Non-numeric preferences throw NumberFormatException out of
		// preAddPage.
		int maxLevel = 2;
		if (!StringUtil.isEmpty(page.getPreferences())) {
			maxLevel = Integer.parseInt(page.getPreferences()) - 1;
		}
		if (isLevelUnExpected(maxLevel, page)) { // 判断这个挂接节点除去根节点层级后是否处于限制范围内
			maxLevel = maxLevel + 1;
			try {
				String sup = i18nService.getText(getPortalContext(), "res.portal.i18n.page.nav.Nav", "Nav.label.supt");
				String dires = i18nService.getText(getPortalContext(), "res.portal.i18n.page.nav.Nav", "Nav.label.dires");
				return sup + maxLevel + " " + dires;
			} catch (PortalBizException e) {
				// If the labels cannot be loaded, the error is only logged and the method falls
				// through to return null, the same as within limits.
				logger.error("获取i18n资源文件错误");
			}
		}
		return null;
	}

	/**
	 * @param level
	 *            层级
	 * @param page
	 *            节点
	 * @return 是否超限制
	 *         <p>
	 *         true 超出限制 false
	 */
	private boolean isLevelUnExpected(int level, Page page) {
		// The comparison includes the limit itself, and it unboxes nodeLevel.
		return page.getNodeLevel() >= level;
	}

	/**
	 * The new child takes the selected node as its parent and copies that node's level unchanged,
	 * so any level adjustment for the child is left to later steps.
	 */
	private void reSetPageParams(PageDTO pageDto) {
		Page selectPage = pageDto.getPage(); // 前台在节点上点"增加"时提交的对象
		Page page = new Page();
		page.setParentNodeId(selectPage.getId());
		page.setNodeLevel(selectPage.getNodeLevel());
		pageDto.setPage(page);
	}

	/**
	 * Loads an existing page, or fills defaults into the submitted one when it has no id. New
	 * pages also get a generated page number. The view name returned comes from getNodeTypeStr, or
	 * "error" when any step throws.
	 */
	public String findPage() {
		Page page = null;
		try {
			page = getPageObj(pageDto.getPage());
			if (StringUtil.isEmpty(page.getId())) {
				page.setPageNumber(PageHelper.generatePageNumber());
			}
			String description = page.getDescription();
			page.setDescription(FilterSpecialCharactersTool.cleanXSS(description));
			pageDto.setPage(page);
			// The parent name, and with it the portlet category, is looked up only when the DTO
			// arrived without a parent name. So the category is loaded only for existing pages
			// whose parent name was empty.
			if (StringUtil.isEmpty(pageDto.getParentNodeName())) {
				Page parent = pageService.findPageById(getPortalContext(), page.getParentNodeId());
				DisplayName name = new DisplayName(parent.getDisplayName(), getPortalContext().getLocale().toString());
				pageDto.setParentNodeName(name.getLocaleText());
				// 查询当前页签的面板分类
				if(page.getId() != null){
					PortletDefinition portletDefinition = portletDefinitionService.findPltByPageId(getPortalContext(), page.getId());
					if(portletDefinition != null){
						pageDto.setCategoryId(portletDefinition.getCategoryId());
					}
				}
			}
		} catch (Exception e) {
			logger.error("获取节点基本信息出错", e);
			return "error";
		}

		return getNodeTypeStr(page);

	}

	/**
	 * 如果是属于 外部链接类型，单独提取外部链接导入的视图
	 * @param page
	 * @return
	 */
	private String getNodeTypeStr(Page page) {
		NodeTypeEnum t = page.getNodeType();
		if (StringUtil.isEmpty(page.getId()) && (
				t == NodeTypeEnum.EXTERNAL_LINK || t == NodeTypeEnum.EXTERNAL_LINK_G
						|| t == NodeTypeEnum.EXTERNAL_LINK_OA || t == NodeTypeEnum.EXTERNAL_LINK_SHR)){
			return "external_link_import";
		}
		// Otherwise the result name is the lower-cased enum name, so BIZ_PAGE maps to "biz_page".
		return t.toString().toLowerCase();
	}

	/**
	 * For a new page the incoming object itself is modified and returned. For an existing one the
	 * stored copy replaces it.
	 */
	private Page getPageObj(Page page) throws PortalBizException {
		if (StringUtil.isEmpty(page.getId())) {
			return buildDefaultPage(page);
		}
		return pageService.findPageById(getPortalContext(), page.getId());
	}

	/**
	 * Applies permission, parent and extension defaults in turn, and every new node starts
	 * enabled.
	 */
	private Page buildDefaultPage(Page page) {
		setDefaultPermCtrl(page);
		setDefaultParentId(page);
		setDefaultNodeExt(page);
		page.setStatus(StatusEnum.ENABLE);
		return page;
	}

	private void setDefaultPermCtrl(Page page) {
		// View control is always off by default, and edit control is on only for PAGE nodes.
		switch (page.getNodeType()) {
			case PAGE:
				page.setPermViewCtrl(false);
				page.setPermEditCtrl(true);
				break;
			default:
				page.setPermViewCtrl(false);
				page.setPermEditCtrl(false);
				break;
		}
	}

	/**
	 * 生成业务导航、空间时 新增时，设置默认parentNodeId
	 */
	private void setDefaultParentId(Page page) {
		if (page.getNodeType() == NodeTypeEnum.BIZ_PAGE || page.getNodeType() == NodeTypeEnum.SPACE) {
			// A fixed parent id replaces whatever parent the client sent for these two types.
			page.setParentNodeId("2f9ef722-255b-4e4b-8d07-5277e353a321");
		}
	}

	private void setDefaultNodeExt(Page page) {
		// Only LINK and BIZ_PAGE get a default extension, serialized through toString. Other types
		// keep the extension they were submitted with.
		if (page.getNodeType() == NodeTypeEnum.LINK) {
			page.setNodeExt(new LinkNodeExt().toString());
		} else if (page.getNodeType() == NodeTypeEnum.BIZ_PAGE) {
			page.setNodeExt(new BizPageNodeExt().toString());
		}
	}

	/**
	 * Writes raw JSON with content type "text/json;charset=utf-8". An IOException is only logged,
	 * so the client may receive an empty or partial body.
	 */
	private void writeData2Response(HttpServletResponse response, String data) {
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}
	
	/**
	 * sortIds is a comma-separated id list, so "a,b,c" becomes ["a","b","c"]. An empty value
	 * passes null rather than an empty array. Any exception becomes a failure reply.
	 */
	public void sortPages() {
		HttpServletRequest request = getRequest();
		String pageId = request.getParameter("pageId");
		String parentId = request.getParameter("parentId");
		String sortIds = request.getParameter("sortIds");

		try {
			if (StringUtil.isEmpty(sortIds)) {
				movePage1(pageId,parentId, null);
			} else { 
				movePage1(pageId,parentId, sortIds.split(","));
			}
			
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
			return;
		}
		
		writeAjaxData(true, null, null);
	}
	
	/**
	 * Thin wrapper that forwards the move and the optional order to PageService.
	 */
	private void movePage1(String pageId,String parentId,String[] sorts) throws PortalBizException {
		pageService.movePage(getPortalContext(), pageId, parentId, sorts);
	}
	
	/**
	 * When the request contains SQL special characters, nothing is written to the response at all.
	 * bizLevel is parsed before the try block, and an empty value means level 0. isSys becomes
	 * true only for "true", ignoring case.
	 */
	public String findExternalLinkList(){
		HttpServletRequest request = getRequest();
		if (FilterSpecialCharactersTool.isContainSQLSpecialCharacters(request)){
			logger.error("exists SQL SpecialCharacters !!!");
			return null;
		}
		String parentLevel = request.getParameter("bizLevel");
		String type = request.getParameter("type");
		String isSys = request.getParameter("isSys");
		String longnumber = request.getParameter("longnumber");
		int level = 0;
		if(!StringUtil.isEmpty(parentLevel))
			level = Integer.parseInt(parentLevel);
		String result = ""; 
		try {
			// type must be the exact name of a NodeTypeEnum constant. Otherwise valueOf throws,
			// the error is logged, and an empty string is written.
			List<MenuItemInfo> list = easService.getExternalLinkList(getPortalContext(),
					NodeTypeEnum.valueOf(type), longnumber, level, Boolean.valueOf(isSys));
			result = buildExternalLinkStr(list);
		} catch (Exception e1) {
			logger.error("获取外部菜单数据出错", e1);
		}
		writeData2Response(getResponse(), result);
		return null;
	}

	/**
	 * isParent is always the negation of isLeaf. link carries the menu's UI class name and
	 * bizLevel its level, which the client can send back as bizLevel to load the next layer.
	 */
	private String buildExternalLinkStr(List<MenuItemInfo> list) throws UnsupportedEncodingException {
		JSONArray array = new JSONArray();
		for (MenuItemInfo info : list) {
			JSONObject treeNode = new JSONObject();

			treeNode.put("id", info.getId());
			treeNode.put("name", info.getName());
			treeNode.put("pId", info.getParentId());
			treeNode.put("link", info.getUiClassName());
			treeNode.put("longnumber", info.getLongNumber());
			treeNode.put("isLeaf", info.isLeaf());
			treeNode.put("isParent", !info.isLeaf());
			treeNode.put("bizLevel", info.getLevel());

			array.add(treeNode);
		}
		return array.toString();
	}

	/**
	 * 导入外部莱单
	 */
	public String createExternalLink() {
		HttpServletRequest request = getRequest();
		if (FilterSpecialCharactersTool.isContainSQLSpecialCharacters(request)){
			logger.error("exists SQL SpecialCharacters !!!");
			return null;
		}
		boolean succ = true;
		LocalErr localErr = null;
		Page page = null;
		try {
			page = pageService.importExternalLink(getPortalContext(), pageDto.getSource(), pageDto.getPage(),
					pageDto.getElink());
		}catch (PortalBizException pe){
			succ = false;
			localErr = handleErr(pe);
			page = new Page();
			logger.error("importExternalLink  error===== "+pe);
		}
		catch (Exception e) {
			succ = false;
			localErr = handleErr(e);
			page = new Page();
			logger.error("importExternalLink  error===== "+e);
		}

		writeAjaxData(succ, localErr, page.getId());
		return null;
	}
	
	/**
	 * Hands the bound page to setDefault, whose result is shown in the default-open suffix that
	 * buildPageListArr adds to names.
	 */
	public String setDefault() {
		boolean succ = true;
		LocalErr localErr = null;
		try {
			pageService.setDefault(getPortalContext(), pageDto.getPage());
		} catch (PortalBizException e) {
			succ = false;
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
		return null;
	}
	
	/**
	 * 分页获取业务导航页签信息
	 * 
	 */
	public String findBizPageList() {
		// Uses the inherited pagingParam. On any error an empty PagingResult is written, so the
		// client receives an empty page rather than an error.
		PagingResult<PageDTO> pagingResult;
		try {
			pagingResult = pageService.findPageDTOListByType(getPortalContext(), NodeTypeEnum.BIZ_PAGE, pagingParam);
		} catch (Exception e) {
			logger.error("获取业务导航数据出错", e);
			pagingResult = new PagingResult<PageDTO>();
		}

		writePagingResult(pagingResult);
		return null;
	}
	
	/**
	 * 添加页面元素时，获取当前页面及其父级页面信息
	 */
	public void getBizPageData() {
		String pageId = getRequest().getParameter("pageId");//当前页面id
		String getBizType = getRequest().getParameter("getBizType");//图标取值方式
		boolean success = false;
		LocalErr localErr = null;
		String bizPages = "";
		List<Page> pages=null;
		try {
			// The page list is filtered by getPermMap. defaultPageId stays "" when the current
			// page is not found, and success is set only after every step has finished.
			pages =  pageService.findBizPageList(getPortalContext(), pageId, getPermMap());
			Page page=pageService.findPageById(getPortalContext(), pageId);//当前页面
			String defaultPageId="";
			if(page!=null){
				defaultPageId =page.getDefaultPageId();
			}
			bizPages = getJSON4BizPage(pages,defaultPageId,getBizType);
			success = true;
		} catch (Exception e) {
			logger.error("获取业务导航配置节点信息出错", e);
			localErr = handleErr(e);
		}
		writeAjaxData(success, localErr, bizPages);
	}
	
	/**
	 * Runs one pruning pass. A FOLDER is kept only if some node in the same list names it as
	 * parent. An EXTERNAL_LINK is kept when its leaf flag is true or when it has a child. Every
	 * other type is kept, including the EXTERNAL_LINK_G, OA and SHR variants, because types are
	 * compared by their exact names.
	 */
	private List<Page> removeEmptyNode(List<Page> pages){
		List<Page> list=new ArrayList<Page>();
		label:for(int i=0;i<pages.size();i++){
			Page page=pages.get(i);
			String id=page.getId();
			if(page.getNodeType().toString().equals("FOLDER")){
				for(int j=0;j<pages.size();j++){
					Page page_=pages.get(j);
					if(id.equals(page_.getParentNodeId())){
						list.add(page);
						continue label;
					}
				}
			}else if(page.getNodeType().toString().equals("EXTERNAL_LINK")){
				String nodeExt=page.getNodeExt();
				// leaf may be stored as a Boolean or a String. A missing key or any other type
				// counts as not a leaf.
				JSONObject nodeExtObj=JSONObject.fromObject(nodeExt);
				Object leaf=nodeExtObj.get("leaf");
				boolean isLeaf=false;
				if(leaf instanceof Boolean){
					isLeaf=((Boolean) leaf);
				}else if(leaf instanceof String){
					isLeaf=Boolean.valueOf((String) leaf);
				}
				if(isLeaf){
					list.add(page);
					continue label;
				}else{
					for(int j=0;j<pages.size();j++){
						Page page_=pages.get(j);
						if(id.equals(page_.getParentNodeId())){
							list.add(page);
							continue label;
						}
					}
				}
			}else{
				list.add(page);
			}
		}
		return list;
	}
	
	private String getJSON4BizPage(List<Page> pages,String defaultPageId,String getBizType){
		String locale = getPortalContext().getLocale().toString();
		JSONArray arr=new JSONArray();
		JSONObject obj=null;
		List<Page> newPages=new ArrayList<Page>();
		newPages.addAll(pages);
		// Removing a childless folder can leave its parent childless, so the filter runs three
		// times. With F1 as parent of F2 and no other nodes, pass one drops F2 and pass two drops
		// F1. Chains of empty folders deeper than three levels can still keep their top nodes.
		for(int j=0;j<3;j++){
			newPages=this.removeEmptyNode(newPages);
		}
		for(int i=0;i<newPages.size();i++){
			Page page=newPages.get(i);
			obj=new JSONObject();
			obj.put("id", page.getId());
			obj.put("pId", page.getParentNodeId());
			obj.put("t", page.getNodeType().toString());
			obj.put("nodeExt", page.getNodeExt());
			obj.put("name", getLocaleDisplayName(locale, page.getDisplayName()));
			obj.put("permEditCtrl",page.getPermEditCtrl());
			// Only the first remaining node carries defaultPageId, so the client must read it from
			// index 0.
			if(i==0){
				obj.put("defaultPageId",defaultPageId);
			}
			obj.put("pathInfo", page.getNodePath());
			// With getBizType "tree" the icon comes from the node type. Any other value uses the
			// icon stored on the page.
			if(getBizType!=null&&getBizType.equals("tree")){
				obj.put("icon", this.getIconByType(page.getNodeType()));
			}else{
				obj.put("icon", page.getIcon());
			}
			obj.put("preferences", page.getPreferences());
			arr.add(obj);
		}
		return arr.toString();
	}
	
	/**
	 * 获取应用中心的首级菜单和子孙菜单
	 */
	public void getAppCenterData() {
		boolean success = false;
		LocalErr localErr = null;
		AppCenterCache appcenterCache = null;
		AppCenterCacheDTO appCenterCacheDTO = new AppCenterCacheDTO();
		try {
			// The tree content variant is chosen by the EAS context locale string: "l1" and "l3"
			// pick their own variant, and any other value uses the L2 content. The three menu-id
			// mappings are copied regardless of locale.
			Context context = (Context) getPortalContext().getMetaInfo().get("eas_context");
			String lang = context.getLocale().toString();
			appcenterCache =  appCenterService.getAppCenterData(getPortalContext());
			if(lang.equals("l1")){
				appCenterCacheDTO.setTreeContent(new String(appcenterCache.getTreeContentL1()));
			}else if(lang.equals("l3")){
				appCenterCacheDTO.setTreeContent(new String(appcenterCache.getTreeContentL3()));
			}else{
				appCenterCacheDTO.setTreeContent(new String(appcenterCache.getTreeContentL2()));
			}
			appCenterCacheDTO.setOneToTwoMenuId(new String(appcenterCache.getOneToTowMemuId()));
			appCenterCacheDTO.setTwoToThreeMemuId(new String(appcenterCache.getTwoToThreeMemuId()));
			appCenterCacheDTO.setTreeToFourMemuId(new String(appcenterCache.getTreeToFourMemuId()));
			success = true;
		} catch (Exception e) {
			logger.error("获取业务导航配置节点信息出错", e);
			localErr = handleErr(e);
		}
		writeAjaxData(success, localErr, appCenterCacheDTO);
	}
	
	/**
	 * 获取应用中心的等级菜单管理
	 */
	public String getMenuManager() {
		try {
			HttpServletRequest request = getRequest();
			String type = request.getParameter("type");
			if("class".equalsIgnoreCase(type))
				return "class";
			if("addMenu".equalsIgnoreCase(type))
				return "menuManager";
			if("menuEdit".equalsIgnoreCase(type)){
				String pageId = request.getParameter("pageId");
				Page page = pageService.findPageById(getPortalContext(), pageId);
				pageDto.setPage(page);
				perm.setPermInfo("VIEW");
				// findAuthorizeByPageId returns a map whose "easRoleList" and "groupList" entries
				// are cast to typed lists, and both are expected to be present and non-null.
				Map<String,Object> member = permRefResService.findAuthorizeByPageId(getPortalContext(), perm);
				StringBuilder permIds = new StringBuilder();
				StringBuilder names = new StringBuilder();
				easRoleList=(List<EASRoleDTO>) member.get("easRoleList");
				for(EASRoleDTO role :easRoleList){
					permIds.append(role.getId()).append(",");
					names.append(role.getName()).append(",");
				}
				
				String permIdsStr="";
				String namesStr="";
				// This trims the trailing comma. Roles r1/Admin and r2/Dev give "r1,r2" and
				// "Admin,Dev", and an empty list leaves both strings "". The names string is
				// trimmed on the same condition that checks the id buffer.
				if(permIds.toString().length()>1){
					permIdsStr=permIds.toString().substring(0, permIds.length()-1);
					namesStr=names.toString().substring(0, names.length()-1);
				}
				request.setAttribute("role_permIds", permIdsStr);
				request.setAttribute("role_names", namesStr);
				groupList=(List<GroupDTO>) member.get("groupList");
				permIds = new StringBuilder();
				names = new StringBuilder();
				permIdsStr="";
				namesStr="";
				for(GroupDTO group :groupList){
					permIds.append(group.getId()).append(",");
					names.append(group.getName()).append(",");
				}
				
				if(permIds.toString().length()>1){
					permIdsStr=permIds.toString().substring(0, permIds.length()-1);
					namesStr=names.toString().substring(0, names.length()-1);
				}
				request.setAttribute("org_permIds", permIdsStr);
				request.setAttribute("org_names", namesStr);
				return "menuManager";
			}
			if("classEdit".equalsIgnoreCase(type) || "classAdd".equalsIgnoreCase(type))
				return "classManager";
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 获取应用中心的首级菜单
	 */
	public void getPageCenterClass() {
		try {
			// Lists the children of the fixed parent id under which saveAppcenterPersonal creates
			// new class pages. On failure only a stack trace is printed, and nothing is written.
			List<Page> classList = pageService.findPageListByParentId(getPortalContext(), "793e3c69-d245-4fa1-ac95-df9bd30586e3");
			writeAjaxData(true, null, classList);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取应用中心的首级菜单
	 */
	public void getSwitchClassList() {
		try {
			List<Page> pageList = pageService.findPageListByParentId(getPortalContext(), "793e3c69-d245-4fa1-ac95-df9bd30586e3");
			// totalCount is the size of the full child list, while the records come from the paged
			// service call with a null input filter.
			int total = pageList.size();
			String inputValue = null;
			List<PortalCenterClassDTO> classList = pageService.findClassListByPagingParam(getPortalContext(), pagingParam,pageList,inputValue);
			
			PagingResult<PortalCenterClassDTO> pagingResult = new PagingResult<PortalCenterClassDTO>();
			pagingResult.setRecords(classList);
			pagingResult.setTotalCount(total);
			pagingResult.setPagingParam(pagingParam);
			// 调用方法向前台写数据(records/totalCount)
			writePagingResult(pagingResult);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取应用中心受权范围内的树结构数据
	 */
	public void getAppCenterTree() {
		// The cached tree JSON is put under pageList next to the user's favorites, which are
		// filtered by the permission map. getAppCenterData is called outside the try block.
		AppCenterCache appcenterCache =  appCenterService.getAppCenterData(getPortalContext());
		try {
			String appcenterTreeJson = new String(appcenterCache.getAppcenterTree());
			List<PersonalFavoriteDTO> favMenuList = personalFavoriteService.findPersonalFavoriteList(getPortalContext(),getPermMap());
			JSONObject obj = new JSONObject();
			obj.put("pageList",appcenterTreeJson);
			obj.put("favList",favMenuList);
			writeAjaxData(true, null, obj);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取三四级页签
	 */
	public void getThirdAndForthPages() {
		Context context = (Context) getPortalContext().getMetaInfo().get("eas_context");
		String secondMenuID = getRequest().getParameter("secondMenuID");
		// The incoming new-page id is first translated into a menu id, because the cached mappings
		// are keyed by menu id.
		secondMenuID = pageService.findMenuIDByNewPageID(context ,secondMenuID);
		AppCenterCache appcenterCache =  appCenterService.getAppCenterData(getPortalContext());
		String twoToThreeMemuId = new String(appcenterCache.getTwoToThreeMemuId());
		String  threeToFourMemuId= new String(appcenterCache.getTreeToFourMemuId());
		JSONArray twoToThreeMemuIdArray = JSONArray.fromObject(twoToThreeMemuId);
		JSONArray threeToFourMemuIdArray = JSONArray.fromObject(threeToFourMemuId);
		List<String> thirdPageIds = new LinkedList<String>();
		List<String> firthPageIds = new LinkedList<String>();
		
		// Takes the sub-menu ids of the first second-to-third entry whose menuId matches, ignoring
		// case. These are the third-level ids.
		for(Object object :twoToThreeMemuIdArray){
			JSONObject twoToThreeObject = JSONObject.fromObject(object);
			AppCenterMenuJson appcenterMenuJson = (AppCenterMenuJson) JSONUtil.getObject4Json(twoToThreeObject.toString(), AppCenterMenuJson.class);
			if(appcenterMenuJson.getMenuId().equalsIgnoreCase(secondMenuID)){
				thirdPageIds = appcenterMenuJson.getSubMenuId();
				break;
			}
		}
		
		// flag counts matched third-level entries and stops the scan once every third-level id has
		// been found. Because the size check follows the match check, an empty third list stops
		// after the first entry. For example, third ids [T1,T2] with entries T1→[F1] and
		// T2→[F2,F3] give [F1,F2,F3].
		int flag = 0;
		for(Object object :threeToFourMemuIdArray){
			JSONObject threeToFourObject = JSONObject.fromObject(object);
			AppCenterMenuJson appcenterMenuJson = (AppCenterMenuJson) JSONUtil.getObject4Json(threeToFourObject.toString(), AppCenterMenuJson.class);
			if(thirdPageIds.contains(appcenterMenuJson.getMenuId())){
				firthPageIds.addAll(appcenterMenuJson.getSubMenuId());
				flag++;
			}
			if(thirdPageIds.size()<=flag){
				break;
			}
		}
		// Third-level ids are appended after the fourth-level ones, so the id array sent to
		// getPageByIdsAndOrder is [F1,F2,F3,T1,T2] in the example above.
		firthPageIds.addAll(thirdPageIds);
		
		try {
			List<Page> pageList = pageService.getPageByIdsAndOrder(getPortalContext(), firthPageIds.toArray(new String[firthPageIds.size()]),OrderEnum.ASC);
			JSONObject obj = new JSONObject();
			obj.put("pageList",pageList);
			writeAjaxData(true, null, obj);
		} catch (PortalBizException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves a page built from the raw displayName, description and parentId parameters and writes
	 * no reply.
	 */
	public void createNewPageCenter() {
		HttpServletRequest request = getRequest();
		String displayName = request.getParameter("displayName");
		String description = request.getParameter("description");
		String parentNodeId = request.getParameter("parentId");
		Page page = new Page ();
		page.setDisplayName(displayName);
		page.setDescription(description);
		page.setParentNodeId(parentNodeId);
		pageService.saveNewPageCenter(getPortalContext(),page);
	}

	
	/**
	 * Falls back in order: the user's personal layout, then the admin layout, then a layout built
	 * from the level-3 class pages and level-4 pages.
	 */
	public void getFirstAndSecondPages(){
		List resultList = new ArrayList();
		try {
			boolean isPersonalAppCenter = appCenterPersonalService.getIsPersonalAppCenter(getPortalContext());
			if (isPersonalAppCenter) {
				resultList = appCenterPersonalService.getPageByIdsAndOrder(getPortalContext(), "personal", OrderEnum.ASC);
			}

			if (resultList == null || resultList.size() == 0) {
				boolean isAdminAppCenter = appCenterPersonalService.getIsAdminAppCenter(getPortalContext());
				if (isAdminAppCenter) {
					resultList = appCenterPersonalService.getPageByIdsAndOrder(getPortalContext(), "admin", OrderEnum.ASC);
				}
			}
			if (resultList == null || resultList.size() == 0) {
				String classId = "";
				List<Page> pageClassList  = pageService.findPageCenterList(getPortalContext(), 3);
				List<Page> newPageList  = pageService.findPageCenterList(getPortalContext(),4);
				// Each group is a list with the class first and its children after it. Classes
				// without children are left out, so class C with pages P1 and P2 becomes [C, P1,
				// P2].
				for (Page pageClass : pageClassList) {
					List<Page> pageList = new ArrayList<Page>();
					classId = pageClass.getId();
					for (Page page : newPageList) {
						if (classId.equalsIgnoreCase(page.getParentNodeId())) {
							pageList.add(page);
						}
					}
					if (pageList.size() > 0) {
						pageList.add(0, pageClass);
						resultList.add(pageList);
					}
				}
			}
			writeAjaxData(true, null, resultList);
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	public void resetAppcenterPersonal() {
		// Removes the current user's personal app-center rows. Only when the login user id equals
		// this fixed value does it also call deleteNotSysPortalPages.
		appCenterPersonalService.deleteAppcenterPersonalByUserID(getPortalContext());
		if ("00000000-0000-0000-0000-00000000000013B7DE7F".equalsIgnoreCase(getPortalContext().getLoginUser().getId()))
			pageService.deleteNotSysPortalPages(getPortalContext());
		writeAjaxData(true, null, null);
	}

	/**
	 * pageInfo is a JSON array of menu entries. name, description, pageID and nodeParentID must be
	 * present, and nodeOrder and nodeLevel must be integers. A PortalBizException writes a failure
	 * and returns before anything is saved, and the response is written only on that path.
	 */
	public void saveAppcenterPersonal() {
		ArrayList<AppCenterPersonal> arrayList = new ArrayList<AppCenterPersonal>();
		String parameter = getRequest().getParameter("pageInfo");
		JSONArray pageInfo =JSONArray.fromObject(parameter);
		String pageId ="";
		String parentId ="";
		String icon="";
		String pageNumber = "";
		Map<String,String> classIdsMap = new HashMap<String, String>();
		// pageTemp is a single Page shared by every iteration, so each save call receives it with
		// whatever fields earlier entries set and this entry did not overwrite.
		Page pageTemp = new  Page();
		try {
			for(Object pagePersonal : pageInfo){
				JSONObject  pageObject = JSONObject.fromObject(pagePersonal);
				AppCenterPersonal appCenterPersonal = new AppCenterPersonal();
				String name = pageObject.get("name").toString();
				String description = pageObject.get("description").toString();
				pageId = pageObject.get("pageID").toString();
				parentId = pageObject.get("nodeParentID").toString();
				pageNumber =pageObject.get("pageNumber")==null?"":pageObject.get("pageNumber").toString();
				icon = pageObject.get("icon")== null?"":pageObject.get("icon").toString();
				
				// A placeholder class id creates a class page under the fixed parent and records
				// pageNumber → new id. pageId is then replaced, so the entry no longer matches
				// "temp_id" below.
				if(pageId.contains("temp_firstmenu_id")){
					pageTemp.setDisplayName(name);
					pageTemp.setDescription(description);
					pageTemp.setParentNodeId("793e3c69-d245-4fa1-ac95-df9bd30586e3");
					pageTemp.setPageNumber(pageObject.get("pageNumber").toString());
					pageId = pageService.saveNewPageCenterClass(getPortalContext(),pageTemp);
					classIdsMap.put(pageObject.get("pageNumber").toString(), pageId);
				}
				
				String permIds = "";
				
				
				PermRefRes perm = new PermRefRes();
				perm.setPermInfo("VIEW");
				perm.setSourceType("PAGE");
				perm.setResType(ResTypeEnum.NEW_PAGE);
				
				// A new page whose parent is "temp_firstmenu_id7" splits into ["", "7"] and takes
				// the id stored for pageNumber "7". This works only when the class entry comes
				// earlier in the array.
				if("temp_id".equalsIgnoreCase(pageId)){
					//首先查找tempId对应的保存后的PageID
					if(parentId.contains("temp_firstmenu_id")){
						String[] split = parentId.split("temp_firstmenu_id");
						parentId = classIdsMap.get(split[1]);
					}					
					pageTemp.setParentNodeId(parentId);
					pageTemp.setDisplayName(name);
					pageTemp.setDescription(description);
					pageTemp.setIcon(icon);
					
					pageId =  pageService.saveNewPageCenter(getPortalContext(),pageTemp);
					
					// New pages get both role and group VIEW grants from role_permIds and
					// org_permIds, which must both be present for this branch.
					permIds = pageObject.get("role_permIds").toString();
					perm.setResId(pageId);
					
					perm.setPermType(PermTypeEnum.EAS_ROLE);
					permRefResService.batchCreatePermRefRes(getPortalContext(), perm, permIds.split(","), new String[0]);
					
					permIds = pageObject.get("org_permIds").toString();
					perm.setPermType(PermTypeEnum.GROUP);
					permRefResService.batchCreatePermRefRes(getPortalContext(), perm, permIds.split(","), new String[0]);
				}else if(pageObject.get("role_permIds") != null){
					perm.setResId(pageId);
					perm.setPermType(PermTypeEnum.EAS_ROLE);
					permRefResService.delPermRefResAll(getPortalContext(), perm);
					permIds = pageObject.get("role_permIds").toString();
					permRefResService.batchCreatePermRefRes(getPortalContext(), perm, permIds.split(","), new String[0]);
				}else if(pageObject.get("org_permIds") != null){
					perm.setResId(pageId);
					perm.setPermType(PermTypeEnum.GROUP);
					permRefResService.delPermRefResAll(getPortalContext(), perm);
					permIds = pageObject.get("org_permIds").toString();
					permRefResService.batchCreatePermRefRes(getPortalContext(), perm, permIds.split(","), new String[0]);
				}
				
				appCenterPersonal.setPageID(pageId);
				appCenterPersonal.setDisplayName(name);
				appCenterPersonal.setDescription(description);
				appCenterPersonal.setIcon(icon);
				appCenterPersonal.setPageNumber(pageNumber);
				// The saved row is owned by the login user, with parentId already resolved from
				// any placeholder.
				appCenterPersonal.setUserId(getPortalContext().getLoginUser().getId());
				appCenterPersonal.setNodeOrder((Integer)pageObject.get("nodeOrder"));
				appCenterPersonal.setParentNodeId(parentId);
				appCenterPersonal.setNodeLevel((Integer)pageObject.get("nodeLevel"));
				arrayList.add(appCenterPersonal);
			}
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
			return;
		}
		// The collected rows are saved only after every entry has been processed without a
		// PortalBizException.
		appCenterPersonalService.saveAppCenterPersonalPages(arrayList);
	}
	
	public void getFavAndRightPage(){
		try {
			String subMenuIds = getRequest().getParameter("subMenuIds");
			if(!StringUtil.isEmpty(subMenuIds)){
				// subMenuIds is split on semicolons, and the pages come back in ascending order.
				// The preset favorites are configured before the favorites list is read, so both
				// calls use the same permission map.
				String[] menuIds = subMenuIds.split(";");
				List<Page> pageList = pageService.getPageByIdsAndOrder(getPortalContext(), menuIds,OrderEnum.ASC);
				presetService.configPresetFav(getPortalContext(), getPermMap(), "function");
				List<PersonalFavoriteDTO> list = personalFavoriteService.findPersonalFavoriteList(getPortalContext(),getPermMap());
				JSONObject obj = new JSONObject();
				obj.put("pageList",pageList);
				obj.put("favList",list);
				writeAjaxData(true, null, obj);
			}else{
				writeAjaxData(false, handleErr(new Exception("subMenuIds is empty!")), null);
			}
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	
	@SuppressWarnings("unused")
	private List<Map> getList4AppPage(List<Page> pages){
		List<Map> _pages=new ArrayList<Map>();
		for(int i=0;i<pages.size();i++){
			Page page=pages.get(i);
			Map<String,Object> p=new HashMap<String,Object>();
			p.put("parentNodeId", page.getParentNodeId());
			p.put("id", page.getId());
			p.put("nodeType", page.getNodeType());
			p.put("nodeExt", page.getNodeExt());
			p.put("displayName", page.getDisplayName());
			p.put("permEditCtrl",page.getPermEditCtrl());
			p.put("icon",page.getIcon());
			p.put("preferences", page.getPreferences());
			p.put("nodeLevel", page.getNodeLevel());
			_pages.add(p);
		}
		return _pages;
	}

	/**
	 * 按节点层级拆分应用中心菜单，并标记需要展示的菜单
	 * @param pages 数据来源
	 * @return
	 */
	private Map<String,List<Map>> buildAppForthLevelMenu(List<Map> pages){
		List<Map> firstLevelMenu = new ArrayList<Map>();
		List<Map> secondLevelMenu = new ArrayList<Map>();
		List<Map> thirdLevelMenu = new ArrayList<Map>();
		List<Map> forthLevelMenu = new ArrayList<Map>();

		for(int i=0;i<pages.size();i++){
			Map page= pages.get(i);
			// nodeLevel must be a non-null Integer. Levels 2 to 5 map to the first through fourth
			// menus, and any other level is dropped.
			switch ((Integer)page.get("nodeLevel")) {
				case 2:
					firstLevelMenu.add(page);
					break;
				case 3:
					secondLevelMenu.add(page);
					break;
				case 4:
					thirdLevelMenu.add(page);
					break;
				case 5:
					forthLevelMenu.add(page);
					break;
				default :
					break;
			}
		}
		// Marking runs bottom-up and the order matters. A third-level item is shown if it has any
		// fourth-level child. A second-level item is shown only if one of its third-level children
		// was shown, and the first level follows the second in the same way.
		thirdLevelMenu = markDisplayForThirdMenu(thirdLevelMenu,forthLevelMenu);
		secondLevelMenu = markDisplay(secondLevelMenu,thirdLevelMenu);
		firstLevelMenu = markDisplay(firstLevelMenu,secondLevelMenu);

		Map<String,List<Map>> appCenterMenu = new HashMap<String, List<Map>>();
		appCenterMenu.put("firstLevelMenu", firstLevelMenu);
		appCenterMenu.put("secondLevelMenu", secondLevelMenu);
		appCenterMenu.put("thirdLevelMenu", thirdLevelMenu);
		appCenterMenu.put("forthLevelMenu", forthLevelMenu);
		return appCenterMenu;
	}

	/**
	 * 标记是否需要展示
	 * @param list 需要标记的列表
	 * @param subList 对应标记的子列表
	 */
	private List markDisplay(List list,List subList){
		// Only "block" is propagated. Items with no shown child get no display key at all, not a
		// hidden value.
		for(int i=0;i< list.size();i++){
			Map map = (Map) list.get(i);
			String firstId = (String)map.get("id");
			for(int j=0;j<subList.size();j++){
				Map subMap = (Map)subList.get(j);
				String subId = (String)subMap.get("parentNodeId");
				String display = (String)subMap.get("display");
				if(firstId.equals(subId)){
					if("block".equals(display)){
						map.put("display", "block");
						break;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 标记是否需要展示(针对三层)
	 * @param list 需要标记的列表
	 * @param subList 对应标记的子列表
	 */
	private List markDisplayForThirdMenu(List list,List subList){
		// Unlike markDisplay, any child at all is enough to mark the parent as shown.
		for(int i=0;i< list.size();i++){
			Map map = (Map) list.get(i);
			String firstId = (String)map.get("id");
			for(int j=0;j<subList.size();j++){
				Map subMap = (Map)subList.get(j);
				String subId = (String)subMap.get("parentNodeId");
				if(firstId.equals(subId)){
					map.put("display", "block");
					break;
				}
			}
		}
		return list;
	}

	/**
	 * 页签导入层级递归导入
	 */
	public String importPage() {
		boolean succ = false;
		LocalErr localErr = null;
		List<Page> pageList = null;
		int maxLevel = 0;
		// An empty maxLevel ends the request with a failure and an explicit message. A non-numeric
		// value throws from parseInt before the try block.
		if(StringUtil.isEmpty(pageDto.getMaxLevel())){
			localErr = new LocalErr();
			localErr.setDesc("MaxLevel is null!");
			writeAjaxData(false, localErr, null);
			return null;
		}
		maxLevel = Integer.parseInt(pageDto.getMaxLevel());
		try {
			pageList = pageService.importPage(getPortalContext(), pageDto, true, maxLevel);
			succ = true;
		}catch (PortalBizException pe){
			localErr = handleErr(pe);
			logger.error("importPage  error===== "+pe);
		}
		catch (Exception e) {
			localErr = handleErr(e);
			logger.error("importPage  error===== "+e);
		}

		writeAjaxData(succ, localErr, pageList);
		return null;
	}
	
	public void findSpaceList(){
		// Starts from an empty result so that a failed query still writes an empty paged reply.
		PagingResult<Page> pagingResult = new PagingResult<Page>();
		try {
			pagingResult = pageService.findSpaceList(getPortalContext(), pagingParam);
		} catch (PortalBizException e) {
			logger.error("findSpaceList  err===== "+e);
		}
		writePagingResult(pagingResult);
	}
	
	
	
	public void sortSpaceList(){
		boolean succ = false;
		LocalErr localErr = null;
		HttpServletRequest request = getRequest();
		String sortType = request.getParameter("sortType");
		String id = request.getParameter("id");
		try {
			// sortType and id pass unchanged to the service, and succ stays false on a
			// PortalBizException.
			pageService.sortSpaceList(getPortalContext(), sortType,id);
			succ = true;
		}catch (PortalBizException pe){
			localErr = handleErr(pe);
			logger.error("sortSpaceList  error===== "+pe);
		}

		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * 第一个参数：固定在页签条的页签id
	 * 第二个参数：固定在页签条的页签url
	 * 第三个参数：页签显示名称
	 * 固定页签到页签条
	 */
	public void lockPageToTabbar(){
		boolean succ = false;
		LocalErr localErr = null;
		HttpServletRequest request = getRequest();
		String pageId = request.getParameter("pageId");
		String pageUrl = request.getParameter("pageUrl");
		String displayName = request.getParameter("displayName");
		String spaceId = request.getParameter("spaceId");
		String secondPageID = request.getParameter("secondPageID");
		PortalContext ctx = getPortalContext();
		try {
			// The check rejects a null value or one containing a single quote or an opening
			// parenthesis, first for pageId and then for pageUrl, each with its own localized
			// message. succ otherwise comes from the service.
			if(pageId != null && pageId.indexOf("'") <= -1 && pageId.indexOf("(") <= -1){
				if(pageUrl != null && pageUrl.indexOf("'") <= -1 && pageUrl.indexOf("(") <= -1){
					succ = pageService.lockPageToTabbar(ctx,pageId,pageUrl,displayName,spaceId,secondPageID);
				}else{
					succ = false;
					localErr = new LocalErr();
					localErr.setDesc(i18nService.getText(ctx, "res.portal.i18n.page.viewtmpl.viewtmpl", "pagelock.info.pageUrlErr"));
				}
			}else{
				succ = false;
				localErr = new LocalErr();
				localErr.setDesc(i18nService.getText(ctx, "res.portal.i18n.page.viewtmpl.viewtmpl", "pagelock.info.pageIdErr"));
			}
		}catch (PortalBizException pe){
			localErr = handleErr(pe);
			logger.error("lockPageToTabbar  error===== "+pe);
		}
		
		writeAjaxData(succ, localErr, null);
	}
	
	
	/**
	 * 第一个参数：固定在页头的页签id
	 * 第二个参数：页签显示名称
	 * 固定页签到页头
	 */
	public void lockPageToHeader(){
		boolean succ = false;
		LocalErr localErr = null;
		HttpServletRequest request = getRequest();
		String pageId = request.getParameter("pageId");
		String displayName = request.getParameter("displayName");
		String spaceId = request.getParameter("spaceId");
		PortalContext ctx = getPortalContext();
		try {
			// Only pageId is checked here, with the same rule as lockPageToTabbar.
			if(pageId != null && pageId.indexOf("'") <= -1 && pageId.indexOf("(") <= -1){
				succ = pageService.lockPageToHeader(ctx,pageId,displayName,spaceId);
			}else{
				succ = false;
				localErr = new LocalErr();
				localErr.setDesc(i18nService.getText(ctx, "res.portal.i18n.page.viewtmpl.viewtmpl", "pagelock.info.pageIdErr"));
			}
		}catch (PortalBizException pe){
			localErr = handleErr(pe);
			logger.error("lockPageToTabbar  error===== "+pe);
		}
		
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * 更新门户排版类型
	 */
	public void changePortalLayoutType(){
		boolean succ = false;
		HttpServletRequest request = getRequest();

		// The context is taken from the request through PortalContextUtil, and its stored EAS
		// context is used.
		PortalContext portalContext = PortalContextUtil.getPortalContext(request);
		Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
		String layoutType = request.getParameter("layoutType");
		try{
			// The value is re-read after the update and echoed back. If validation fails or a call
			// throws before that re-read, the request value is echoed with succ false.
			if(!StringUtils.isEmpty(layoutType) && FilterSpecialCharactersTool.checkParamsValid(layoutType)){
				//更新
				pageService.updatePortalLayoutType(ctx,layoutType);
				//修改之后查询出来的才是用户的门户排版
				layoutType = pageService.findPortalLayoutType(ctx);
				succ = true;
			}
		}catch (Exception e){
			logger.error("updatePortalLayoutType Error !!!",e);
		}
		writeAjaxData(succ, null, layoutType);
	}

	/**
	 * 查询门户排版类型
	 */
	public void findPortalLayoutType(){
		// Falls back to "common" when the lookup throws, and always replies with success true.
		String layoutType = "common";
		try{
			HttpServletRequest request = getRequest();
			PortalContext portalContext = PortalContextUtil.getPortalContext(request);
			Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
			layoutType = pageService.findPortalLayoutType(ctx);
		}catch (Exception e){
			logger.error("findPortalLayoutType Error !!!",e);
		}
		writeAjaxData(true, null, layoutType);
	}
}
