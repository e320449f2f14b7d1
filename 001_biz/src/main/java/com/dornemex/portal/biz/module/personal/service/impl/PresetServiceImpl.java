/*
 * Manages role-based preset favorites, meaning the pages or services that get added to users'
 * favorites for a role. findRoleAndSource and findPresetMap feed an editor with roles, sources,
 * the items already chosen and a JSON node tree. savePresetFav stores one preset header per role
 * and fav type together with its item list. When new items target all users, it raises a refresh
 * flag through PresetUpdateService. configPresetFav runs for the logged-in user: it checks that
 * user's PresetUpdate record, queries the preset rows that apply, creates a favorite for each row
 * and clears the cached favorites list.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.biz.module.personal.dao.PresetFavDAO;
import com.dornemex.portal.biz.module.personal.dto.PresetInfoDTO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;
import com.dornemex.portal.biz.module.personal.entity.PresetUpdate;
import com.dornemex.portal.biz.module.personal.service.PersonalFavoriteService;
import com.dornemex.portal.biz.module.personal.service.PresetFavPageListService;
import com.dornemex.portal.biz.module.personal.service.PresetService;
import com.dornemex.portal.biz.module.personal.service.PresetUpdateService;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = { BizException.class })
public class PresetServiceImpl implements PresetService {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	// The collaborators below are set only through the setters at the end of the class, and every
	// public path dereferences some of them, so they must be wired before use.
	private RoleService roleService;

	private PageService pageService;

	private PresetFavDAO presetFavDAO;
	
	private PresetFavPageListService presetFavPageListService;
	
	private PresetUpdateService presetUpdateService;
	
	private PersonalFavoriteService personalFavoriteService;

	// addList is always returned. For favType "function" it holds the pages already saved for the
	// role, and treeList holds the JSON tree under the DTO's sourceId. Any other favType yields an
	// empty addList and no treeList key at all.
	@Override
	public Map<String, Object> findPresetMap(PortalContext ctx,
			PresetInfoDTO presetInfoDTO) throws PortalBizException {

		Map<String, Object> presetMap = new HashMap<String, Object>();

		List<AddedPageDTO> addList = new ArrayList<AddedPageDTO>();
		// 1.设置addList
		// 1.1判断presetInfoDTO中的favType
		if ("function".equals(presetInfoDTO.getPresetFav().getFavType())) {
			// 1.1.1 根据roleId 在t_jp_presetfav表和t_jp_page表中读取已经设置为常用功能页集合
			try {
					PresetFav entity=new PresetFav();
					entity.setRoleId(presetInfoDTO.getPresetFav().getRoleId());
					entity.setFavType(presetInfoDTO.getPresetFav().getFavType());
					
				// The lookup matches on role and fav type together.
				PresetFav pf = presetFavDAO.findObject(entity);
				if (pf != null) {
					// Rows are read by the column names fid, displayName, description and
					// sourceId. The two text columns go through the locale lookup, so callers get
					// text for ctx's locale.
					IRowSet rs = pageService.findPresetFavPageList(ctx, pf.getId());
					if (rs != null) {
						while (rs.next()) {
							AddedPageDTO ap = new AddedPageDTO();
							ap.setId(rs.getString("fid"));
							ap.setDisplayName(this.getLocaleDisplayName(ctx, rs.getString("displayName")));
							ap.setSourceName(this.getLocaleDisplayName(ctx, rs.getString("description")));
							ap.setSourceId(rs.getString("sourceId"));
							addList.add(ap);
						}
					}
				}
			} catch (Exception e) {
				// A failure while loading saved pages is only logged, so addList may come back
				// partial or empty while the tree below is still built.
				logger.error(e.getMessage());
			}
		
			// 1.1.2 根据sourceId获取功能系统下的功能菜单树
			presetMap.put("treeList", this.getTreeList(ctx, presetInfoDTO));
		} 
		presetMap.put("addList", addList);
		return presetMap;
	}

	// Serialises in "tree" mode, so icons come from getIconByType rather than from each page's
	// stored icon.
	@Override
	public String getTreeList(PortalContext ctx, PresetInfoDTO presetInfoDTO)
			throws PortalBizException {
		List<Page> treeList = pageService.findBizTreeByPId(ctx,
				presetInfoDTO.getSourceId());

		return this.getJSON4BizPage(ctx, treeList, "tree");
	}

	/**
	 * 获得业务的Json
	 */
	private String getJSON4BizPage(PortalContext ctx, List<Page> pages,
			String getBizType) {
		// Each page becomes one flat JSON object. pId carries the parent id, so the hierarchy
		// survives in a flat array.
		JSONArray arr = new JSONArray();
		JSONObject obj = null;
		for (int i = 0; i < pages.size(); i++) {
			Page page = pages.get(i);
			obj = new JSONObject();
			obj.put("id", page.getId());
			obj.put("pId", page.getParentNodeId());
			obj.put("t", page.getNodeType().toString());
			obj.put("nodeExt", page.getNodeExt());
			obj.put("name", this.getLocaleDisplayName(ctx, page.getDisplayName()));
			obj.put("permEditCtrl", page.getPermEditCtrl());
			obj.put("pathInfo", page.getNodePath());
			// Only the exact value "tree" picks the type-based icon. Null or any other mode keeps
			// the page's own icon.
			if (getBizType != null && getBizType.equals("tree")) {
				obj.put("icon", getIconByType(page.getNodeType()));
			} else {
				obj.put("icon", page.getIcon());
			}
			obj.put("preferences", page.getPreferences());

			boolean bl = false;
			// A node is selectable when it is a PAGE or LINK, or one of the three external-link
			// types whose nodeExt reports it as a leaf. For example, an EXTERNAL_LINK with a
			// non-leaf nodeExt gets canSelect false, as do folders and spaces.
			if (page.getNodeType().equals(NodeTypeEnum.PAGE)
					|| page.getNodeType().equals(NodeTypeEnum.LINK)
					|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK) && (new ELinkNodeExt(
							page.getNodeExt())).getLeaf())
					|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_G) && (new ELinkNodeExt(
							page.getNodeExt())).getLeaf())
					|| (page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_OA) && (new ELinkNodeExt(
							page.getNodeExt())).getLeaf())) {
				bl = true;
			}
			obj.put("canSelect", bl);

			arr.add(obj);
		}

		return arr.toString();
	}

	// Types not named in the switch fall back to page.gif, the same as PAGE. For example, FOLDER
	// yields /portal/res/img/ui/ztree/folder_Open.gif.
	private String getIconByType(NodeTypeEnum t) {
		String iconName = "page.gif";

		switch (t) {
		case PAGE:
			iconName = "page.gif";
			break;
		case SPACE:
		case BIZ_PAGE:
		case SYS_NAV:
		case FOLDER: {
			iconName = "folder_Open.gif";
			break;
		}
		case EXTERNAL_LINK:
		case EXTERNAL_LINK_G:
		case EXTERNAL_LINK_OA: {
			iconName = "icon_menu.png";
			break;
		}
		case LINK: {
			iconName = "icon_link.png";
			break;
		}
		default:
			break;
		}

		return "/portal/res/img/ui/ztree/" + iconName;
	}

	// The stored display name is resolved through DisplayName, with the locale passed in its
	// toString form.
	private String getLocaleDisplayName(PortalContext ctx, String displayName) {
		String locale = ctx.getLocale().toString();
		DisplayName dn = new DisplayName(displayName, locale);
		return dn.getLocaleText();
	}

	// roleList is always present. sourceList holds business pages for favType "function";
	// otherwise it holds the service tree.
	@Override
	public Map<String, Object> findRoleAndSource(PortalContext ctx,
			PresetInfoDTO presetInfoDTO) throws PortalBizException {

		Map<String, Object> presetMap = new HashMap<String, Object>();
		presetMap.put("roleList", getRoleList(ctx));

		if ("function".equals(presetInfoDTO.getPresetFav().getFavType())) {
			List<Page> pageList = pageService.findBizList4PresetFav(ctx);
			presetMap.put("sourceList", pageList);
		} else {
			try {
				// 通过反射调用服务定义服务获取服务树
				Class<?> sv = Class
						.forName("com.dornemex.portal.plt.iservice.module.service.service.impl.ServiceDefinitionServiceImpl");
				// The instance is created directly rather than taken from the bean container, so
				// its serviceDefinitionDAO field stays empty until it is set from the locator bean
				// on the next lines.
				Object obj = sv.newInstance();
				Class<?> sd = Class
						.forName("com.dornemex.portal.plt.iservice.module.service.dao.impl.ServiceDefinitionDAOImpl");
				Field field = sv.getDeclaredField("serviceDefinitionDAO");
				field.setAccessible(true);
				field.set(obj, PortalServiceLocator.getBean("serviceDefinitionDAO"));
				Method method = sv.getMethod("findServiceList4Tree",
						PortalContext.class, String.class);
				presetMap.put("sourceList", method.invoke(obj, ctx, ""));

			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		return presetMap;
	}

	// Only the first page of up to 1000 roles is fetched, so roles beyond that are not offered. On
	// PortalBizException it logs and returns null, so roleList can be null.
	private List<Role> getRoleList(PortalContext ctx) {
		PagingParam pagingParam = new PagingParam();
		pagingParam.setPageNo(1);
		pagingParam.setPageSize(1000);
		try {
			return roleService.findRoleList(ctx, pagingParam, null).getRecords();
		} catch (PortalBizException e) {
			logger.error(e.getMessage());
		}
		return null;
	}

	// A null pf returns null. A favType other than null, "function" or "service"
	// (case-insensitive) also returns null without saving. The header is saved first because its
	// id becomes the parent id of every item row.
	@Override
	public PresetFav savePresetFav(PortalContext ctx, PresetFav pf,
			List<PresetFavPageList> pageList) throws PortalBizException {
		PresetFav newPf = null;
		if (pf == null) {
			return newPf;
		}

		try {
			if (pf.getFavType() == null
					|| pf.getFavType().equalsIgnoreCase("function")
					|| pf.getFavType().equalsIgnoreCase("service")) {
				newPf = savePresetFavBasic(ctx, pf);

				boolean bl = false;
				// A null pageList fails here and surfaces as a PortalBizException through the
				// catch below. Any entry flagged isNew marks the save as containing new or changed
				// menus.
				for (PresetFavPageList pp : pageList) {
					pp.setpFId(newPf.getId());
					// 判断是否有新增/修改过的菜单
					if (pp.getIsNew()) {
						bl = true;
					}
				}

				presetFavPageListService.savePresetFavPageList(ctx, newPf.getId(), pageList);
				if (bl && "alluser".equals(pf.getActiveType())) {
					// 如果有新增/修改过的菜单，并且激活用户为全体用户时，更新PresetUpdate表
					presetUpdateService.updateIsNewFlag(pf.getFavType());
				}
			} else {
				return null;
			}

		} catch (Exception e) {
			// Every failure, including one from the item-list save, is rethrown as a
			// PortalBizException carrying only the message.
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
		return newPf;
	}

	// Upserts one header per role and fav type. With no match, the incoming pf is created as
	// given. Otherwise only activeType, favType and modifyType are copied onto the stored row, so
	// its id is kept.
	private PresetFav savePresetFavBasic(PortalContext ctx, PresetFav pf)
			throws PortalBizException {
		try {
			PresetFav entity=new PresetFav();
			entity.setRoleId( pf.getRoleId() );
			entity.setFavType(	pf.getFavType()  );
			PresetFav oldPf = presetFavDAO.findObject(entity);
			if (oldPf == null) {
				pf.setPortalContext(ctx);
				return presetFavDAO.create(pf);
			} else {
				oldPf.setActiveType(pf.getActiveType());
				oldPf.setFavType(pf.getFavType());
				oldPf.setModifyType(pf.getModifyType());
				oldPf.setPortalContext(ctx);
				return presetFavDAO.update(oldPf);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	@Override
	public void createPresetFav(PortalContext ctx, PresetFav pf)
			throws PortalBizException {

	}

	// With no PresetUpdate record, the user is treated as new: every applicable preset row is
	// fetched and a record with the flag false is created. With the flag true, only alluser rows
	// marked new are fetched and the flag is cleared. Otherwise nothing is added and null is
	// returned.
	@Override
	public IRowSet configPresetFav(PortalContext ctx,
			Map<String, Object> permMap, String favType)
			throws PortalBizException {
		IRowSet rs = null;
		
		String userId = ctx.getLoginUser().getId();
		PresetUpdate pu = presetUpdateService.findPresetUpdateByUserId(userId, favType);
		if (pu == null) {
			rs = this.findPageListForPresetFav(ctx, userId, "newUser", favType);
			PresetUpdate newPu = new PresetUpdate();
			newPu.setNeedUpdateFlag(false);
			newPu.setPortalContext(ctx);
			newPu.setUserId(userId);
			newPu.setFavType(favType);
			presetUpdateService.createPresetUpdate(newPu);
		} else if (pu.getNeedUpdateFlag()) {
			rs = this.findPageListForPresetFav(ctx, userId, "", favType);
			pu.setNeedUpdateFlag(false);
			presetUpdateService.updatePresetUpdate(pu);
		}
		try {
			if (rs != null) {
				// Each row becomes a minimal Page holding only type, nodeExt, number and id. An
				// FNodeType outside the five mapped names gives a null node type.
				while (rs.next()) {
					Page page = new Page();
					page.setNodeType(this
							.getNodeTypeEnum(rs.getString("FNodeType")));
					page.setNodeExt(rs.getString("FNodeExt"));
					page.setPageNumber(rs.getString("FPageNumber"));
					page.setId(rs.getString("FId"));
					personalFavoriteService.createFavoriteForPresetFav(ctx, page);
				}
				// The cached favorites list for ctx is cleared once after all rows are added.
				PortalCache.setFavoriteList(ctx, null);
			}

		} catch (Exception e) {
			 // Errors while creating favorites are printed and not rethrown, so the PresetUpdate
			 // change above stands. The returned rowset has already been read to its end.
			 e.printStackTrace();
		}
		return rs;
	}

	// Matches the five names exactly and case-sensitively. Anything else, including null, gives
	// null.
	private NodeTypeEnum getNodeTypeEnum(String nodeType) {
		if ("PAGE".equals(nodeType)) {
			return NodeTypeEnum.PAGE;
		}
		if ("EXTERNAL_LINK".equals(nodeType)) {
			return NodeTypeEnum.EXTERNAL_LINK;
		}
		if ("EXTERNAL_LINK_G".equals(nodeType)) {
			return NodeTypeEnum.EXTERNAL_LINK_G;
		}
		if ("EXTERNAL_LINK_OA".equals(nodeType)) {
			return NodeTypeEnum.EXTERNAL_LINK_OA;
		}
		if ("LINK".equals(nodeType)) {
			return NodeTypeEnum.LINK;
		}
		return null;
	}

	// Builds one SQL union of preset rows. It covers presets of roles the user holds, the preset
	// of one fixed role id with no user condition, and, when the user's org range covers a
	// role-group org, presets of roles bound to those groups. userType "" limits the first and
	// third parts to alluser rows with FIsNew=1. "newUser" takes all of them.
	private IRowSet findPageListForPresetFav(PortalContext ctx, String userId,
			String userType, String favType) throws PortalBizException {
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		StringBuilder userOrgRangeSql = new StringBuilder(100);
		StringBuilder orgBaseSql = new StringBuilder(50);
		StringBuilder permSql = new StringBuilder();
		boolean isHasUserOrgRange = false;
		try {
			String userSql = "";
			String sourceTable = "T_JP_Page";
			// favType "service" reads the service definition table. Any other value reads pages.
			if ("service".equals(favType)) {
				sourceTable = "T_JP_ServiceDefinition";
			}
			// First query: orgs in the user's org range entries of type 20, with their long
			// numbers.
			userOrgRangeSql
					.append("SELECT DISTINCT forgid, flongnumber FROM t_pm_orgrange RANGE,t_org_admin ORG")
					.append(" WHERE (RANGE.fuserid ='" + userId + "' ")
					.append("and RANGE.ftype=20  AND org.fid = range.forgid)");
			// Second query: every org used as a role group, with its long number.
			orgBaseSql
					.append("select ORG.Fid,ORG.flongnumber from T_JP_PermRefRoleGroup RGROUP,")
					.append("t_org_admin ORG where RGROUP.FGroupId=ORG.fid");
			IRowSet rs = DbUtil.executeQuery(context,
					userOrgRangeSql.toString());
			IRowSet rs2 = DbUtil.executeQuery(context, orgBaseSql.toString());

			// Each long number is followed by a comma. For example, two orgs give "01,0102,".
			StringBuilder flongnumbers = new StringBuilder();
			if (rs != null) {
				while (rs.next()) {
					String flongnumber = rs.getString("flongnumber");
					if (flongnumber != null) {
						flongnumbers.append(flongnumber).append(",");
					}
				}
			}

			// The list starts with an empty quoted literal so the IN clause is never empty. A
			// match appends its id, giving for example '','g1'.
			StringBuilder Fids = new StringBuilder();
			Fids.append("''");
			if (rs2 != null) {
				while (rs2.next()) {
					String flongnumber2 = rs2.getString("flongnumber");
					// Wrapping both sides in commas makes each match exact. With ",01,0102,", a
					// group org 01 matches but 010 does not.
					if (flongnumber2 != null
							&& ("," + flongnumbers).contains("," + flongnumber2 + ",")) {
						isHasUserOrgRange = true;
						Fids.append(",'").append(rs2.getString("Fid"))
								.append("'");
					}
				}
			}
			if ("".equals(userType)) {
				userSql = " and pf.FActiveType='alluser' and pfp.FIsNew=1 ";
			}
			// Because the parts are joined with union all, a row reached through several parts is
			// returned once per part and is handed to createFavoriteForPresetFav that many times.
			permSql.append("select p.* from ").append(sourceTable)
					.append(" p,T_JP_PresetFavPageList pfp,T_JP_PresetFav pf,T_JP_PermRefRoleUser ru ")
					.append("where pf.FRoleId=ru.FRoleId and ru.FUserId='")
					.append(userId).append("' and pf.FId=pfp.FPFId ")
					.append(userSql).append(" and pfp.FPageId=p.FId ")
					.append(" union all ").append(" select p.* from ")
					.append(sourceTable).append(
							" p,T_JP_PresetFavPageList pfp,T_JP_PresetFav pf ")
					.append("where pf.FRoleId = 'da276ac7-95b4-46a6-b6dd-737a2373b7e9' and pf.FId=pfp.FPFId and pfp.FPageId=p.FId") ;

			// The group part is added only when at least one group org matched.
			if (isHasUserOrgRange) {
				permSql.append(" union all ")
						.append("select p.* from ").append(sourceTable)
						.append(" p,T_JP_PresetFavPageList pfp,T_JP_PresetFav pf,T_JP_PermRefRoleGroup RGROUP")
						.append(" where pf.FRoleId=RGROUP.FRoleId  and pf.FId=pfp.FPFId ")
						.append(userSql)
						.append(" and pfp.FPageId=p.FId AND RGROUP.FGroupId IN (")
						.append(Fids).append(")");
			}
			return DbUtil.executeQuery(context, permSql.toString());

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Any failure is rethrown, so the caller does not mark the user as updated.
			throw new PortalBizException(e.getMessage());
		}
	}

	// pf goes to the DAO as the match probe. Unlike the save paths, a DataAccessException is
	// logged and turned into null, so null means either no match or a failed lookup.
	@Override
	public PresetFav findPresetFav(PortalContext ctx, PresetFav pf)
			throws PortalBizException {

		try {
			return presetFavDAO.findObject(pf);
			
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	public void setPageService(PageService pageService) {
		this.pageService = pageService;
	}

	public void setPresetFavDAO(PresetFavDAO presetFavDAO) {
		this.presetFavDAO = presetFavDAO;
	}

	public void setPresetFavPageListService(
			PresetFavPageListService presetFavPageListService) {
		this.presetFavPageListService = presetFavPageListService;
	}

	public void setPresetUpdateService(PresetUpdateService presetUpdateService) {
		this.presetUpdateService = presetUpdateService;
	}

	public void setPersonalFavoriteService(
			PersonalFavoriteService personalFavoriteService) {
		this.personalFavoriteService = personalFavoriteService;
	}

}
