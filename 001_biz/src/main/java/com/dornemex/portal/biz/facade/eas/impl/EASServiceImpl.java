/*
 * Serves the portal's requests against the back-end platform by taking the BOS `Context` stored in
 * the portal context's meta info under "eas_context" and calling remote or local factories, query
 * executors and raw SQL through `DbUtil`. Menu lookups share one pattern: a SQL text is assembled
 * in a fixed order (select columns, where clause, level or child filter, order by) with one bound
 * parameter per placeholder, and the resulting rows are mapped to `MenuItemInfo` by a builder
 * matching the select aliases. OA template menus and SHR JSON menus take separate paths with their
 * own builders and path formats. Organisation switching lists, person and user contact details,
 * password changes, portlet listing, licence release and same-user session handling make up the
 * rest. The only instance state is `isOAExist`, which a failed OA permission lookup turns false.
 * Many methods log or print exceptions and return a default value instead of throwing.
 */
package com.dornemex.portal.biz.facade.eas.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.swing.LanguageInfo;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemCollection;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.util.CryptException;
import com.dornemex.bos.util.CryptoTean;
import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.LicenseBaseInfo;
import com.dornemex.eas.base.license.LicenseException;
import com.dornemex.eas.base.license.LicenseUserInfo;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.eas.base.log.AppLogFactory;
import com.dornemex.eas.base.log.LoginAndLogoutFactory;
import com.dornemex.eas.base.param.util.MutilLangeToolForParam;
import com.dornemex.eas.base.param.util.ParamManager;
import com.dornemex.eas.base.permission.Administrator;
import com.dornemex.eas.base.permission.IUser;
import com.dornemex.eas.base.permission.PermissionCommonUtil;
import com.dornemex.eas.base.permission.SecurityInfo;
import com.dornemex.eas.base.permission.UserException;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.utils.SecurityValidator;
import com.dornemex.eas.base.usermonitor.NotAllowRepeatLoginUserFactory;
import com.dornemex.eas.base.usermonitor.UserMonitorFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CompanyOrgUnitInfo;
import com.dornemex.eas.basedata.org.FullOrgUnitCollection;
import com.dornemex.eas.basedata.org.FullOrgUnitFactory;
import com.dornemex.eas.basedata.org.FullOrgUnitInfo;
import com.dornemex.eas.basedata.org.INewOrgF7Facade;
import com.dornemex.eas.basedata.org.NewOrgF7FacadeFactory;
import com.dornemex.eas.basedata.org.OrgSwitchFacadeFactory;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.org.OrgViewType;
import com.dornemex.eas.basedata.org.PositionInfo;
import com.dornemex.eas.basedata.org.helper.OrgTypeInfo;
import com.dornemex.eas.basedata.org.helper.OrgTypeInfoMgr;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.portal.EasServiceImplFacadeFactory;
import com.dornemex.eas.portal.IEasServiceImplFacade;
import com.dornemex.eas.util.ResourceBase;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.EASWebLicenceHelper;
import com.dornemex.portal.biz.common.util.PrivacyProtectUtil;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.facade.eas.util.DataSHRTools;
import com.dornemex.portal.biz.facade.eas.util.DataTools;
import com.dornemex.portal.biz.facade.eas.util.DataToolsEx;
import com.dornemex.portal.biz.facade.eas.util.PersonUtil;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.dto.PersonPhotoDTO;
import com.dornemex.portal.biz.module.page.dto.SHRMenuDTO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;

import org.jfree.util.Log;
import org.slf4j.LoggerFactory;

/**
 * <p/>
 * EAS service implement class.
 */
public class EASServiceImpl
        implements EASService {
    /**
     * Logger instance.
     */
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(EASServiceImpl.class);
    /**
     * Starts true and is set to false only by the OA branch of getPermessionArrayExt when its
     * lookup throws; nothing in this class sets it back to true, so one failure sticks for the
     * life of this instance.
     */
    private boolean isOAExist = true;

    @Override
    public List<PersonPhotoDTO> generatePhotoURL(PortalContext ctx, HttpServletRequest request, String[] personIds)
            throws Exception {
        // Passes the whole id array straight to PersonUtil; this method adds no error handling of
        // its own.
        return PersonUtil.generatePhotoURL(ctx, request, personIds);
    }

    @Override
    public String getPersonLogoUrl(PortalContext ctx, HttpServletRequest request, String personId)
            throws PortalBizException {
        // Single-id form of the photo lookup: any exception from PersonUtil is logged with the
        // person id and rethrown as a PortalBizException carrying the cause, and on success only
        // the image path of the returned DTO is handed back.
        PersonPhotoDTO dto = null;
        try {
            dto = PersonUtil.generatePhotoURL(ctx, request, personId);
        } catch (Exception e) {
            logger.error(" 获取职员" + personId + "头象信息失败！", e);
            throw new PortalBizException("获取职员头象信息失败！", e);
        }

        return dto.getImgPath();

    }

    @Override
    public Map getPersonBaseInfo(HttpServletRequest request, PortalContext portalContext, String personId)
            throws PortalBizException {
        // Builds a flat map of one person's display data for the given locale; every value is
        // looked up remotely, and any failure outside the inner best-effort block becomes a
        // PortalBizException.
        Map personMap = new HashMap();
        Locale local = portalContext.getLocale();
        PersonInfo info = null;
        try {
            // Three remote lookups with the same id: the person record, the primary admin org and
            // the primary position; BOSUuid.read parses the id string, so a malformed id throws
            // here and lands in the outer catch.
            info = PersonFactory.getRemoteInstance().getPersonInfo(new ObjectUuidPK(personId));
            AdminOrgUnitInfo adminInfo = PersonFactory.getRemoteInstance()
                    .getPrimaryAdminOrgUnit(BOSUuid.read(personId));
            PositionInfo posInfo = PersonFactory.getRemoteInstance().getPrimaryPosition(BOSUuid.read(personId));
            String position = null;
            String hrOrgName = "";
            String imgUrl = "";
            // Position, org name and photo URL are best effort: an exception here is swallowed, so
            // whatever was set before it stays and the rest keep their defaults (position null,
            // org name "", image URL ""), and the map is still built.
            try {
                if (null != posInfo) {
                    position = posInfo.getDisplayName(local);
                }
                if (null != adminInfo) {
                    hrOrgName = adminInfo.getName(local);
                }
                imgUrl = getPersonLogoUrl(portalContext, request, personId);
            } catch (Exception e) {

            }
            personMap.put("id", personId);
            personMap.put("name", info.getName(local));
            personMap.put("hrOrgName", hrOrgName);
            personMap.put("position", position);
            personMap.put("email", info.getEmail());
            personMap.put("backupEMail", info.getBackupEMail());
            personMap.put("officePhone", info.getOfficePhone());

            // 判断是否需要隐私保护
            if (info.isIsHideSensitive()) {
                personMap.put("homePhone", null);
                personMap.put("cell", null);
                personMap.put("backupcell", null);
            } else {
                personMap.put("homePhone", info.getHomePhone());
                personMap.put("cell", info.getCell());
                personMap.put("backupcell", info.getBackupCell());
            }
            String rootPath = request.getContextPath();
            // An empty or null photo URL falls back to the bundled default icon under the web
            // context path, e.g. context path "/portal" gives
            // "/portal/res/img/global/icons/default-user-logo.png".
            if (null == imgUrl || "".equals(imgUrl)) {
                //替换成默认图片
                imgUrl = rootPath + "/res/img/global/icons/default-user-logo.png";
            }

            personMap.put("imgUrl", imgUrl);
            return personMap;
        } catch (Exception e) {
            Log.error(" 获取职员基本信息失败！", e);
            throw new PortalBizException("获取职员基本信息失败！", e);
        }
    }

    /**
     * Returns one level of a menu tree, chosen by type: OA template types or the templates of one
     * type, SHR menu items at the root or under one path, or rows from a menu-item table; any
     * failure is logged and rethrown as a PortalBizException without the original cause attached.
     */
    @Override
    public List<MenuItemInfo> getExternalLinkList(PortalContext ctx, NodeTypeEnum type, String longnumber,
                                                  int parentLevel, boolean isSys) throws PortalBizException {
        List<MenuItemInfo> list = null;
        try {
            if (NodeTypeEnum.EXTERNAL_LINK_OA == type) {
                com.dornemex.bos.Context bosCtx = (Context) ctx.getMetaInfo().get("eas_context");
                // For OA, an empty longnumber means the top level, which is the list of template
                // types; a non-empty one is a template type id whose templates are wanted.
                if (StringUtils.isEmpty(longnumber)) {
                    IRowSet rs = DataTools.getAllTemplateType(bosCtx, null);
                    list = buildMenuItemListFromOATemplateType(rs);
                } else {
                    // The type id is placed inside a quoted literal, so escapeSqlLiteral doubles
                    // each single quote first, e.g. A'1 becomes A''1.
                    IRowSet rs = DataTools.getAllTemplate(bosCtx, " and FTemplateTypeID='" + escapeSqlLiteral(longnumber) + "' ");
                    list = buildMenuItemListFromOATemplate(rs, longnumber);
                }
            } else if (NodeTypeEnum.EXTERNAL_LINK_SHR == type) {
                com.dornemex.bos.Context bosCtx = (Context) ctx.getMetaInfo().get("eas_context");
                // The SHR builder uses this locale code to pick the display-name language.
                String locale = bosCtx.getLocale().toString();
                if (StringUtils.isEmpty(longnumber)) {
                    // The full SHR menu list is fetched on every call; the root-or-subtree choice
                    // is made later in buildMenuItemListFromSHR, driven by longnumber.
                    JSONArray jsonArray = DataSHRTools.findSHRMenuList(bosCtx);
                    list = buildMenuItemListFromSHR(jsonArray, null, false, locale);
                } else {
                    JSONArray jsonArray = DataSHRTools.findSHRMenuList(bosCtx);
                    list = buildMenuItemListFromSHR(jsonArray, longnumber, false, locale);
                }
            } else {
                IRowSet rs = getMenuItem4Import(ctx, type, longnumber, parentLevel, isSys);
                list = buildMenuItemList(rs);
            }
        } catch (Exception e) {
            logger.error("获取外部菜单异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("获取EAS菜单失败！");
        }
        return list;
    }

    /**
     * Builds and runs the level query for the menu-item tables; the append calls must run in this
     * order, because each part continues the SQL text left by the one before.
     */
    private IRowSet getMenuItem4Import(PortalContext ctx, NodeTypeEnum type, String longnumber, int parentLevel,
                                       boolean isSys) throws BOSException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        Locale locale = context.getLocale();
        StringBuilder sql = new StringBuilder();
        appendSelectPart(sql, locale.toString(), isSys);
        appendWhereTruePart(sql, type);
        appendLevelFilterPart(sql, longnumber, parentLevel);
        appendOrderPart(sql, parentLevel);
        List<Object> params = new ArrayList<Object>();
        // appendLevelFilterPart adds a single "?" only when longnumber is non-empty, so exactly
        // one parameter is bound then and none otherwise. For longnumber "01!02" the pattern
        // "01!02!%" matches descendants such as "01!02!03" but not "01!02" itself.
        if (!StringUtils.isEmpty(longnumber)) {
            params.add(longnumber + "!%");
        }
        return DbUtil.executeQuery(context, sql.toString(), params.toArray());
    }

    /**
     * Picks the localised name column by locale code, e.g. locale "L2" selects fname_L2 aliased as
     * fname, and reads from the system menu table when isSys is set, otherwise from the main menu
     * table; buildMenuItemList reads these exact aliases.
     */
    private void appendSelectPart(StringBuilder sql, String locale, boolean isSys) {
        sql.append("select fid, fname_").append(locale).append(" fname, flongnumber, fparent, flevel, fisleaf, ")
                .append("fuiclassname,fimagepath,fuiclassparam,fuioprt,fopenmethod").append(" from ");
        if (isSys) {
            sql.append(" T_BAS_SysMenuItem");
        } else {
            sql.append(" T_PM_MainMenuItem");
        }
    }

    private void appendWhereTruePart(StringBuilder sql, NodeTypeEnum type) {
        // The constant "1=1" lets every later condition start with " and", whatever the type is.
        sql.append(" where 1=1 ");
        // EXTERNAL_LINK limits rows to menu type 5, EXTERNAL_LINK_G to rows with no type or type
        // 10; any other type adds no type condition.
        if (NodeTypeEnum.EXTERNAL_LINK == type) {
            sql.append(" and fmenutype=5");
        } else if (NodeTypeEnum.EXTERNAL_LINK_G == type) {
            sql.append(" and (fmenutype is null or fmenutype=10)");
        }
    }

    private void appendLevelFilterPart(StringBuilder sql, String longnumber, int parentLevel) {
        // A positive parentLevel restricts rows to the next level down, e.g. parentLevel 2 adds
        // "flevel = 3"; zero or a negative value adds no level condition.
        if (parentLevel > 0) {
            sql.append(" and flevel = ").append(parentLevel + 1);
        }
        // Without a longnumber only root rows (no parent) are returned; with one, rows are matched
        // by a bound LIKE pattern whose value the caller supplies.
        if (StringUtils.isEmpty(longnumber)) {
            sql.append(" and fparent is null ");
        } else {
            sql.append(" and flongnumber like ?");
        }
    }

    private static String escapeSqlLiteral(String value) {
        // Doubles single quotes so the value can sit between quotes in SQL text; a null value is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    private static String placeholders(int count) {
        // Builds a comma-separated run of "?" markers, e.g. count 3 gives "?,?,?"; a count of zero
        // or less gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    private void appendOrderPart(StringBuilder sql, int parentLevel) {
        // With a positive parentLevel rows are sorted by long number, which keeps each parent
        // ahead of its descendants because a child's long number extends its parent's; otherwise
        // the stored forder column sets the order.
        if (parentLevel > 0) {
            sql.append(" order by flongnumber asc ");
        } else {
            sql.append(" order by forder asc ");
        }
    }

    /**
     * Returns the menu items named by the caller's selection arrays, used when the whole set is
     * needed at once rather than one level; failures are logged and rethrown as a
     * PortalBizException without the cause.
     */
    @Override
    public List<MenuItemInfo> getExternalLinkList(PortalContext ctx, NodeTypeEnum type,
                                                  String[] menuItemLongNumberColl, String[] menuItemIdColl, boolean isSys) throws PortalBizException {
        List<MenuItemInfo> list = null;
        try {
            if (NodeTypeEnum.EXTERNAL_LINK_OA == type) {

                // Two IN lists are built by hand: the first collects template or type ids, the
                // second collects template type ids whose templates should all be included.
                StringBuffer selectCondition1 = new StringBuffer();
                StringBuffer selectCondition2 = new StringBuffer();
                selectCondition1.append(" fid in (");
                selectCondition2.append(" or FTemplateTypeID in (");
                boolean byTempType = false;
                ArrayList<String> longNumberCol = new ArrayList<String>();
                // Each entry is a "|"-separated path whose last segment is the item id, e.g.
                // "T1|X9" gives id "X9". A single-segment entry is a template type, so it also
                // goes into the type list.
                for (String longNumber : menuItemLongNumberColl) {
                    String[] numberIDs = longNumber.split("\\|");
                    String numberID = numberIDs[numberIDs.length - 1];
                    // Only single-segment entries are URL-decoded, matching the URL-encoded long
                    // numbers given to template types, and only when a '%' appears after the first
                    // character.
                    if (numberIDs.length == 1 && numberID.indexOf("%") > 0) {
                        numberID = URLDecoder.decode(numberID);
                    }
                    // Duplicates are kept out of the first list only; the type list may repeat an
                    // id.
                    if (!longNumberCol.contains(numberID)) {
                        longNumberCol.add(numberID);
                        selectCondition1.append("'").append(escapeSqlLiteral(numberID)).append("', ");
                    }

                    if (numberIDs.length == 1) {
                        byTempType = true;//是否有单据分类
                        String tempTypeID = numberIDs[0];
                        if (tempTypeID.indexOf("%") > 0) {
                            tempTypeID = URLDecoder.decode(tempTypeID);
                        }
                        selectCondition2.append("'").append(escapeSqlLiteral(tempTypeID)).append("', ");
                    }
                }

                //去掉末尾的 ', '
                selectCondition1.replace(selectCondition1.length() - 2, selectCondition1.length(), "");
                // The trailing ", " has been cut off before the closing bracket is added. The type
                // list is trimmed and closed the same way, though it is used only when byTempType
                // is set.
                selectCondition1.append(")");
                selectCondition2.replace(selectCondition2.length() - 2, selectCondition2.length(), "");
                selectCondition2.append(")");

                com.dornemex.bos.Context bosCtx = (Context) ctx.getMetaInfo().get("eas_context");

                // Template types whose id is in the first list become the top-level items of the
                // result.
                IRowSet rs = DataTools.getAllTemplateType(bosCtx, " and " + selectCondition1.toString());

                list = buildMenuItemListFromOATemplateType(rs);
                // With at least one type selected, templates match by their own id or by belonging
                // to a selected type; otherwise only by their own id.
                if (byTempType)
                    rs = DataTools.getAllTemplate(bosCtx, " and (" + selectCondition1.toString()
                            + selectCondition2.toString() + ")");
                else
                    rs = DataTools.getAllTemplate(bosCtx, " and " + selectCondition1.toString());

                // Templates are built with no parent path, so each one's long number is just its
                // own id.
                List<MenuItemInfo> tmpList = buildMenuItemListFromOATemplate(rs);
                if (tmpList != null)
                    list.addAll(tmpList);
            } else if (NodeTypeEnum.EXTERNAL_LINK_SHR == type) {
                // For SHR the selection arrays are not consulted: every SHR menu item is returned
                // (isAll is true).
                com.dornemex.bos.Context bosCtx = (Context) ctx.getMetaInfo().get("eas_context");
                String locale = bosCtx.getLocale().toString();
                JSONArray jsonArray = DataSHRTools.findSHRMenuList(bosCtx);
                list = buildMenuItemListFromSHR(jsonArray, null, true, locale);
            } else {
                IRowSet rs = getAllMenuItems(ctx, type, menuItemLongNumberColl, menuItemIdColl, isSys);
                list = buildMenuItemList(rs);
            }
        } catch (Exception e) {
            logger.error("获取外部菜单异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("获取EAS菜单失败！");
        }
        return list;
    }

    /**
     * Builds one query for the selected items and all their descendants, e.g. ids ["a"] and long
     * numbers ["01","02"] give "... and (1=0 or fid in (?) or flongnumber in (?,?) or flongnumber
     * like ? or flongnumber like ?)" with parameters [a, 01, 02, 01!%, 02!%].
     */
    private IRowSet getAllMenuItems(PortalContext ctx, NodeTypeEnum type, String[] menuItemLongNumberColl,
                                    String[] menuItemIdColl, boolean isSys) throws BOSException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        Locale locale = context.getLocale();
        StringBuilder sql = new StringBuilder();
        appendSelectPart(sql, locale.toString(), isSys);
        appendWhereFalsePart(sql, type);
        appendChildrenFilterPart(sql, menuItemLongNumberColl, menuItemIdColl);
        // Passing 1 forces ordering by long number, so parents come before their children in the
        // result.
        appendOrderPart(sql, 1);
        List<Object> params = new ArrayList<Object>();
        // Parameters must be added in the same order as the placeholders appendChildrenFilterPart
        // writes: ids first, then long numbers for the IN list, then one LIKE pattern per long
        // number.
        if (menuItemIdColl != null && menuItemIdColl.length > 0) {
            for (String id : menuItemIdColl) {
                params.add(id);
            }
        }
        if (menuItemLongNumberColl != null && menuItemLongNumberColl.length > 0) {
            for (String longNumber : menuItemLongNumberColl) {
                params.add(longNumber);
            }
            for (String longNumber : menuItemLongNumberColl) {
                params.add(longNumber + "!%");
            }
        }
        return DbUtil.executeQuery(context, sql.toString(), params.toArray());
    }

    private void appendWhereFalsePart(StringBuilder sql, NodeTypeEnum type) {
        sql.append(" where 1=1");
        if (NodeTypeEnum.EXTERNAL_LINK == type) {
            sql.append(" and fmenutype=5");
        } else if (NodeTypeEnum.EXTERNAL_LINK_G == type) {
            sql.append(" and (fmenutype is null or fmenutype=10)");
        }
        // Opens an OR group seeded with the always-false "1=0"; appendChildrenFilterPart must be
        // called next to add alternatives and close the bracket. With no ids and no long numbers
        // the group stays "(1=0)" and no row matches.
        sql.append(" and (1=0");
    }

    private void appendChildrenFilterPart(StringBuilder sql, String[] menuItemLongNumberColl, String[] menuItemIdColl) {
        // Each branch is added only for a non-empty array, and each long number gets two
        // conditions: an exact IN match and a LIKE for its descendants.
        if (menuItemIdColl != null && menuItemIdColl.length > 0) {
            sql.append(" or fid in (").append(placeholders(menuItemIdColl.length)).append(")");
        }
        if (menuItemLongNumberColl != null && menuItemLongNumberColl.length > 0) {
            sql.append(" or flongnumber in (").append(placeholders(menuItemLongNumberColl.length))
                    .append(")");
            for (int i = 0; i < menuItemLongNumberColl.length; i++) {
                sql.append(" or flongnumber like ?");
            }
        }
        // Closes the group opened by appendWhereFalsePart.
        sql.append(")");
    }

    /**
     * Maps template type rows to non-leaf, parentless top-level items. A null name becomes "", and
     * the long number is the URL-encoded id, which the selection overload decodes again when it is
     * sent back.
     */
    private List<MenuItemInfo> buildMenuItemListFromOATemplateType(IRowSet rs) throws SQLException {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        MenuItemInfo item = null;
        while (rs.next()) {
            item = new MenuItemInfo();
            item.setId(rs.getString("fid"));
            String name = rs.getString("fname");
            if (name == null) {
                name = "";
            }
            item.setName(name);
            item.setParentId(null);
            item.setLeaf(false);
            item.setLongNumber(URLEncoder.encode(item.getId()));
            list.add(item);
        }
        return list;
    }

    private List<MenuItemInfo> buildMenuItemListFromOATemplate(IRowSet rs) throws SQLException {
        return buildMenuItemListFromOATemplate(rs, null);
    }

    /**
     * Maps template rows to leaf items whose parent is their template type and whose click target
     * is a URL built from the form id and template id.
     */
    private List<MenuItemInfo> buildMenuItemListFromOATemplate(IRowSet rs, String longnumber) throws SQLException {

        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        MenuItemInfo item = null;
        while (rs.next()) {
            item = new MenuItemInfo();
            item.setId(rs.getString("fid"));
            String name = rs.getString("fname");
            if (name == null) {
                name = "";
            }
            item.setName(name);
            item.setParentId(rs.getString("FTemplateTypeID"));
            item.setUiClassName(
                    DataTools.getTemplateUrlByFormIdAndTempId(rs.getString("fformID"), rs.getString("fid")));


            item.setLeaf(true);
            // With a parent path the long number is "parent|id", e.g. parent "T1" and id "X9" give
            // "T1|X9", which the selection overload later splits on "|" to recover "X9".
            if (StringUtils.isEmpty(longnumber)) {
                item.setLongNumber(item.getId());
            } else {
                item.setLongNumber(longnumber + "|" + item.getId());
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Converts the SHR JSON array to SHRMenuDTO objects and keeps every item when isAll is set.
     * Otherwise it keeps root items when longNumber is empty, or items under the longNumber path
     * when it is not.
     */
    private List<MenuItemInfo> buildMenuItemListFromSHR(JSONArray jsonArray, String longNumber, boolean isAll,
                                                        String locale) throws SQLException {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        MenuItemInfo item = null;

        List list1 = JSONArray.toList(jsonArray, SHRMenuDTO.class);
        Iterator it = list1.iterator();
        while (it.hasNext()) {
            item = new MenuItemInfo();
            SHRMenuDTO dto = (SHRMenuDTO) it.next();
            item = new MenuItemInfo();
            if (isAll) {
                item.setId(dto.getId());
                item.setName(getLocaleName(dto.getDisplayName(), locale));
                item.setParentId(dto.getParentId());
                item.setUiClassName(dto.getUrl());
                item.setLongNumber(dto.getUrlPath());
                item.setLeaf(Boolean.valueOf(dto.getIsLeaf()));
                item.setLevel(dto.getLevel());
                item.setDisplayName(dto.getDisplayName());
                list.add(item);
            } else {
                // Root mode: only items without a parent id are kept, and their parent id is
                // stored as "" rather than null.
                if (StringUtils.isEmpty(longNumber) && StringUtils.isEmpty(dto.getParentId())) {
                    item.setId(dto.getId());
                    item.setName(getLocaleName(dto.getDisplayName(), locale));
                    item.setParentId(dto.getParentId());
                    item.setParentId("");
                    item.setUiClassName(dto.getUrl());
                    item.setLongNumber(dto.getUrlPath());
                    item.setLeaf(Boolean.valueOf(dto.getIsLeaf()));
                    item.setLevel(dto.getLevel());
                    item.setDisplayName(dto.getDisplayName());
                    list.add(item);
                } else {
                    // Subtree mode keeps every descendant, not only direct children. For
                    // longNumber "M1", the paths "M1!M2" and "M1!M2!M3" match, while "M10!X" does
                    // not, because the prefix must be followed by "!".
                    if (!StringUtils.isEmpty(longNumber) && !StringUtils.isEmpty(dto.getParentId())
                            && dto.getUrlPath().startsWith(longNumber + "!")) {
                        item.setId(dto.getId());
                        item.setName(getLocaleName(dto.getDisplayName(), locale));
                        item.setParentId(dto.getParentId());
                        item.setParentId(dto.getParentId());
                        item.setUiClassName(dto.getUrl());
                        item.setLongNumber(dto.getUrlPath());
                        item.setLeaf(Boolean.valueOf(dto.getIsLeaf()));
                        item.setLevel(dto.getLevel());
                        item.setDisplayName(dto.getDisplayName());
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 按语言获取显示名称，取不到时使用简体中文名称
     */
    private String getLocaleName(DisplayName displayName, String locale) {
        // A null display name gives "". Otherwise "L1" picks the English name, "L2" simplified
        // Chinese and "L3" traditional Chinese, compared ignoring case; any other code, or an
        // empty result, falls back to the simplified Chinese name, which may itself be empty or
        // null.
        String name = "";
        if (displayName == null)
            return name;
        if ("L1".equalsIgnoreCase(locale)) {
            name = displayName.getEn();
        } else if ("L2".equalsIgnoreCase(locale)) {
            name = displayName.getZh_CN();
        } else if ("L3".equalsIgnoreCase(locale)) {
            name = displayName.getZh_TW();
        }

        if (StringUtils.isEmpty(name))
            name = displayName.getZh_CN();

        return name;
    }

    /**
     * Maps rows of the menu-item queries to MenuItemInfo using the aliases from appendSelectPart;
     * a null name becomes "", and fisleaf and flevel are read as boolean and int.
     */
    private List<MenuItemInfo> buildMenuItemList(IRowSet rs) throws SQLException {
        List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
        MenuItemInfo item = null;
        while (rs.next()) {
            item = new MenuItemInfo();
            item.setId(rs.getString("fid"));
            String name = rs.getString("fname");
            if (name == null) {
                name = "";
            }
            item.setName(name);
            item.setParentId(rs.getString("fparent"));
            item.setUiClassName(rs.getString("fuiclassname"));
            item.setLongNumber(rs.getString("flongnumber"));
            item.setLeaf(rs.getBoolean("fisleaf"));
            item.setLevel(rs.getInt("flevel"));
            item.setImagePath(rs.getString("fimagepath"));
            item.setUiClassParam(rs.getString("fuiclassparam"));
            item.setUiOprt(rs.getString("fuioprt"));
            item.setOpenMethod(rs.getString("fopenmethod"));

            list.add(item);
        }
        return list;
    }

    /**
     * Returns the ids the current user may open, each mapped to "1", plus the special key
     * "idString" holding them as a comma-joined string. The map comes from one of three sources
     * chosen by type.
     */
    @Override
    public Map<String, String> getPermessionArrayExt(Context ctx, NodeTypeEnum type, boolean withAll)
            throws PortalBizException {
        Map<String, String> ids = null;
        try {
            if (NodeTypeEnum.EXTERNAL_LINK_OA == type) {
                StringBuilder idBuilder = new StringBuilder();
                IRowSet rs = null;
                try {
                    String perId = null;
                    // A user with no linked person passes a null person id to the template lookup.
                    if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null)
                        perId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
                    ids = DataToolsEx.getAllNewTemp(ctx, perId);
                    // When any templates are allowed, every template type id is added as well and
                    // prepended to the existing idString, e.g. types A and B with idString "x,y"
                    // give "A,B,x,y"; with none allowed, idString is set to "".
                    if (ids.size() > 0) {
                        rs = DataTools.getAllTemplateType(ctx, null);
                        while (rs.next()) {
                            ids.put(rs.getString("fid"), "1");
                            idBuilder.append(rs.getString("fid") + ",");
                        }
                        ids.put("idString", idBuilder.toString() + ids.get("idString"));
                    } else {
                        ids.put("idString", "");
                    }
                } catch (Exception e) {
                    logger.error("获取协同权限菜单异常，继续抛出Portal业务异常", e);
                    isOAExist = false;
                }

            } else if (NodeTypeEnum.EXTERNAL_LINK_SHR == type) {
                if (ids == null)
                    ids = new HashMap<String, String>();
                // The SHR permission list arrives as one comma-separated string; each id is marked
                // "1", and the raw string (or "" when empty) becomes idString.
                String menus = DataSHRTools.findSHRPermMenuList(ctx);
                if (StringUtils.isEmpty(menus))
                    menus = "";
                else {
                    String[] menu = menus.split(",");
                    for (String val : menu) {
                        ids.put(val, "1");
                    }
                }
                ids.put("idString", menus);
            } else {
                // Clears the "allMenuRowSet" entry of the "login.all_menu" cache before the
                // permission map is fetched remotely.
                com.dornemex.bos.framework.cache.CustomCacheService cacheService = new com.dornemex.bos.framework.cache.CustomCacheService(
                        "login.all_menu");
                cacheService.remove("allMenuRowSet");

                IEasServiceImplFacade easServiceImplFacade = null;
                easServiceImplFacade = EasServiceImplFacadeFactory.getRemoteInstance();
                ids = easServiceImplFacade.getPermessionArrayExt(withAll);
                // A user with no linked person loses this one fixed entry; removing a key that is
                // absent has no effect.
                if (ContextUtil.getCurrentUserInfo(ctx).getPerson() == null) {
                    String cobId = ids.get("hg9BjNTjQ1eTPaicu9NuIRdCz6U=");
                    if (!StringUtil.isEmpty(cobId))
                        ids.remove("hg9BjNTjQ1eTPaicu9NuIRdCz6U=");
                }
                IObjectPK userPK = ctx.getCaller();
                // The user counts as an admin when any one of the super-admin, CU-admin or
                // business-admin checks holds.
                boolean isAdmin = Administrator.isSuperAdmin(userPK) || Administrator.isCUAdmin(ctx, userPK)
                        || Administrator.isBizAdmin(ctx, userPK);
                // 非管理员或子系统控制策略下，移除以下菜单权限
                if (!isAdmin || "Subsystem".equalsIgnoreCase(com.dornemex.eas.base.license.client.LicenseSrvAgentFactory.getLocalInstance(ctx).getControlPolicy())) {
                    ids.remove("2FRp8wXKTEGwVTcNhYZn9RdCz6U=");
                    ids.remove("70XZjIDGQ2OLeYMgt/5lOBdCz6U=");
                    ids.remove("dLMCIBL5DfXgU0A+qMD7iBdCz6U=");
                    ids.remove("pKZ3FNCATHC8fuRItlB/5RdCz6U=");
                    ids.remove("orTblwPsS1OD7HJGvwqOFxdCz6U=");
                    ids.remove("WOOT7eDUQ9aKn2YNRjCheBdCz6U=");
                    ids.remove("uKmYq5soR1amBNeW3AG7ExdCz6U=");
                }
                // 非超级CU管理员，移除以下菜单权限
                if (!Administrator.isSuperCUAdmin(userPK)) {
                    ids.remove("gTLH9RxmRpyGSRP2qqz+AxdCz6U=");
                    ids.remove("iCe7z9hRRGyRoe9VVjrJtBdCz6U=");
                    ids.remove("r7y7r6QkRiWFMHVDxFlrchdCz6U=");
                    ids.remove("ST1GNjxTQKmlub76IZ1QzBdCz6U=");
                    ids.remove("P48KfVYJTaOmVOV6G+qv9RdCz6U=");
                    ids.remove("3kf81N1FS7OLueqeuWMJzxdCz6U=");
                    ids.remove("krudynkBQxCWMnG5D7DcpBdCz6U=");
                    ids.remove("FTB968i2R86SGJWQJ5KosxdCz6U=");
                    ids.remove("g1SDcwutR+KDbuxGSAekABdCz6U=");
                    ids.remove("Cnhr9SPAT+mdA132pxHmWhdCz6U=");
                    ids.remove("F9VpTKx5S0mx7jRgil+tMhdCz6U=");
                    ids.remove("0Lc1AKmET4aEYc7+sB7pIxdCz6U=");
                    ids.remove("2vzwnj6qQ+OVDZj6VA9B2xdCz6U=");
                    ids.remove("cfUW+JCTT82Z6E6G7KgVHBdCz6U=");
                    ids.remove("1rmaR0OSSfWgYEne+oCjaxdCz6U=");
                    ids.remove("7P6NTajfT0K99EUd5FduBhdCz6U=");
                    ids.remove("8HA+hzDsSia4F/XHUha8mhdCz6U=");
                    ids.remove("1DfgElYVSGavByp6D60eGBdCz6U=");
                    ids.remove("kidEwTZ5RE+t9GaS+P42aBdCz6U=");
                    ids.remove("+QBYu254RbSbZXqGu1IlJRdCz6U=");
                    ids.remove("tv0tYkMKT6OiGXCisgU2MBdCz6U=");
                    ids.remove("q71C1Fw+QkyKa+i/pHhhpxdCz6U=");
                    ids.remove("Sg6q2rm1RYeiMOKWktuKXxdCz6U=");
                    ids.remove("RB56xVa3S2+rdoNzSC6oUBdCz6U=");
                    ids.remove("65+g3uwZSRy9TpKOfZg6TBdCz6U=");
                    ids.remove("bk4iKfg6RRKlVb8XL57AGRdCz6U=");
                    ids.remove("QYmmezXFShaDdOObgwbePRdCz6U=");
                    ids.remove("wb7vNqyvQ/2mtl7H/BgNgBdCz6U=");
                    ids.remove("EX6Rmm0QTWaqF55acdfsnBdCz6U=");
                    ids.remove("TYpvyxOfTYKhz/+b2PP+qxdCz6U=");
                    ids.remove("VGlp8Xx3QqSZQWM6Yv3XXxdCz6U=");
                    ids.remove("usZqx5gqTwS2q1IpoysR7RdCz6U=");
                    ids.remove("9wyGrD+ySsSDnzRpAfRBCxdCz6U=");
                    ids.remove("6xT1M9WESKOBJFF+CDScERdCz6U=");
                    ids.remove("g1C3HiQpTNmnXFXeAo11XxdCz6U=");
                    ids.remove("XetlUETSRUmQtehxAFxCGRdCz6U=");
                }
                // 以下用户移除该菜单权限
                String userId = userPK.toString();
                // The caller's key is compared ignoring case against five fixed user keys; a match
                // drops one more entry.
                if ("00000000-0000-0000-0000-00000000000213B7DE7F".equalsIgnoreCase(userId)
                        || "Wp3rRSFxRCaPFjuE2apQjRO33n8=".equalsIgnoreCase(userId)
                        || "00000000-0000-0000-0000-00000000000113B7DE7F".equalsIgnoreCase(userId)
                        || "IpyedAEWEADgAAmlwKgTMBO33n8=".equalsIgnoreCase(userId)
                        || "256c221a-0106-1000-e000-10d7c0a813f413B7DE7F".equalsIgnoreCase(userId)) {
                    ids.remove("Pvk1O9YsSA+dnL9eUjaFMRdCz6U=");
                }
            }
        } catch (com.dornemex.bos.BOSException e) {
            e.printStackTrace();
            logger.error("获取web权限菜单异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("300", e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取web权限菜单异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("300", e);
        }
        return ids;
    }

    @Override
    public boolean removeEASSession(String id) {
        // Always reports true; whatever removeSession does with an unknown id is not checked here.
        com.dornemex.bos.framework.session.SessionManager.getInstance().removeSession(id);
        return true;
    }

    @Override
    public String writeEASlog(String logType) {
        IObjectPK logPK = null;
        try {
            com.dornemex.eas.base.log.ILoginAndLogout iLoginAndLogout = LoginAndLogoutFactory
                    .getRemoteInstance();
            com.dornemex.eas.base.log.IAppLog iLog = AppLogFactory.getRemoteInstance();
            // For any other logType no entry is written and logPK stays null, so null is returned.
            if ("login".equalsIgnoreCase(logType)) {
                logPK = iLog.writeLog("UserLogin()", iLoginAndLogout.getType(), null, null, "UserLoginLog");
            } else if ("logout".equalsIgnoreCase(logType)) {
                logPK = iLog.writeLog("UserLogout()", iLoginAndLogout.getType(), null, null, "UserLogoutLog");
            }
            iLog.upateLogStatus(logPK);
        } catch (BOSException e) {
            e.printStackTrace();
        }
        if (logPK != null)
            return logPK.toString();
        else
            return null;
    }

    /**
     * Loads the organisations the user can switch to and returns them under "result", with their
     * count under "total".
     */
    @Override
    public Map<String, Object> getFullOrgColl(PortalContext ctx, String type, String longNumber,
                                              boolean isShowSealedUp) throws PortalBizException {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            IMetaDataPK queryPK = null;
            queryPK = new MetaDataPK("com.dornemex.eas.basedata.org.app", "NewOrgF7Query");
            // Type "0" uses the base-unit query, whose columns are read unprefixed; every other
            // type uses the query whose unit columns carry the "unit." prefix. longNumber is read
            // unprefixed in both cases.
            if ("0".equals(type)) {
                queryPK = new MetaDataPK("com.dornemex.eas.basedata.org.app", "NewOrgF74BaseUnitQuery");
            }
            IQueryExecutor exec = QueryExecutorFactory.getRemoteInstance(queryPK);
            // The view carries the assistant-org, sealed-up, user org-range and optional subtree
            // filters, sorted by long number.
            EntityViewInfo viewInfo = getEntityViewExceptTreeFilter(ctx, type, longNumber, isShowSealedUp);
            exec.setObjectView(viewInfo);
            IRowSet rowSet = exec.executeQuery();
            FullOrgUnitCollection fullColl = new FullOrgUnitCollection();
            FullOrgUnitInfo fullOrgUnitInfo = null;
            if ("0".equals(type)) {
                while (rowSet.next()) {
                    fullOrgUnitInfo = new FullOrgUnitInfo();
                    fullOrgUnitInfo.setId(BOSUuid.read(rowSet.getString("id")));
                    fullOrgUnitInfo.setNumber(rowSet.getString("number"));
                    fullOrgUnitInfo.setName(rowSet.getString("name"));
                    fullOrgUnitInfo.setLongNumber(rowSet.getString("longNumber"));
                    fullOrgUnitInfo.setCode(rowSet.getString("code"));
                    fullOrgUnitInfo.setOrgTypeStr(rowSet.getString("orgTypeStr"));
                    fullColl.add(fullOrgUnitInfo);
                }
            } else {
                while (rowSet.next()) {
                    fullOrgUnitInfo = new FullOrgUnitInfo();
                    fullOrgUnitInfo.setId(BOSUuid.read(rowSet.getString("unit.id")));
                    fullOrgUnitInfo.setNumber(rowSet.getString("unit.number"));
                    fullOrgUnitInfo.setName(rowSet.getString("unit.name"));
                    fullOrgUnitInfo.setLongNumber(rowSet.getString("longNumber"));
                    fullOrgUnitInfo.setCode(rowSet.getString("unit.code"));
                    fullOrgUnitInfo.setOrgTypeStr(rowSet.getString("unit.orgTypeStr"));
                    fullColl.add(fullOrgUnitInfo);
                }
            }
            map.put("result", fullColl);
            map.put("total", fullColl.size());
        } catch (UuidException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (BOSException e) {
            logger.error("获取待切换的组织数据失败！", e);
            throw new PortalBizException("300", e);
        }
        return map;
    }

    /**
     * Builds the filter and sort for the org queries. Every column name gets the "unit." prefix
     * except for type "0", and the filter parts are added and merged with "and".
     */
    private EntityViewInfo getEntityViewExceptTreeFilter(PortalContext ctx, String type, String longNumber,
                                                         boolean isShowSealedUp) throws BOSException {

        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");

        String userId = ContextUtil.getCurrentUserInfo(context).getId().toString();
        String prefix = "0".equals(type) ? "" : "unit.";

        String treeId = "";
        // For types other than "0" the type code is parsed as an int and mapped to its org tree
        // id; a non-numeric type throws NumberFormatException, which no caller here catches.
        if (!"0".equals(type)) {
            int orgTypeValue = Integer.parseInt(type);

            OrgViewType orgViewType = OrgViewType.getEnum(orgTypeValue);
            OrgTypeInfo orgTypeInfo = OrgTypeInfoMgr.getInstance().getOrgTypeInfo(orgViewType);
            treeId = orgTypeInfo.getOrgTreeID();
        }

        EntityViewInfo result = new EntityViewInfo();
        FilterInfo filter = new FilterInfo();
        result.setFilter(filter);

        // Both flags are fixed locals, so the assistant-org condition is always added and the
        // virtual-org condition never.
        boolean isNeedAddAssistant = true;
        boolean isNeedAddVirtual = false;
        if (isNeedAddAssistant) {
            CompanyOrgUnitInfo currentCompany = ContextUtil.getCurrentFIUnit(context);
            // The flag in the filter follows the current financial company: 1 when that company is
            // an assistant org, else 0, including when there is no current company.
            if (currentCompany != null && currentCompany.isIsAssistantOrg()) {
                filter.getFilterItems()
                        .add(new FilterItemInfo(prefix + "isAssistantOrg", Integer.valueOf(1), CompareType.EQUALS));
            } else {
                filter.getFilterItems()
                        .add(new FilterItemInfo(prefix + "isAssistantOrg", Integer.valueOf(0), CompareType.EQUALS));
            }
        }
        if (isNeedAddVirtual) {
            filter.getFilterItems()
                    .add(new FilterItemInfo(prefix + "partAdmin.isVirtual", Integer.valueOf(0), CompareType.EQUALS));
        }

        // Sealed-up units are excluded unless the caller asks to show them; a null filter item
        // from getSealUpOrgFilter leaves them included.
        if (!isShowSealedUp) {
            FilterItemInfo itemInfo = getSealUpOrgFilter(context, type, prefix);
            if (itemInfo != null)
                filter.getFilterItems().add(itemInfo);
        }

        // Restricts rows to the org range recorded for the current user; a null filter, returned
        // on a parse error, adds no restriction.
        FilterInfo outerFilter = getOuterFilterInfo(userId, type);
        if (outerFilter != null) {
            filter.mergeFilter(outerFilter, "and");
        }

        // A non-empty longNumber narrows the result to that node's subtree within the type's tree.
        if (!StringUtil.isEmpty(longNumber)) {
            FilterInfo tmpOuterFilter = buildTreeNodeFilter(longNumber, treeId);
            if (tmpOuterFilter != null) {
                filter.mergeFilter(tmpOuterFilter, "and");
            }
        }

        SorterItemCollection coll = new SorterItemCollection();
        coll.add(new SorterItemInfo("longNumber"));
        result.setSorter(coll);
        return result;
    }

    /**
     * The mask "(#0 or #1)" joins the two items by their index, so the node itself and its
     * descendants match, e.g. "01!02" matches "01!02" and "01!02!03" but not "01!020".
     */
    private FilterInfo buildTreeNodeFilter(String longNumber, String treeId) throws BOSException {
        FilterInfo filter = new FilterInfo();

        filter.getFilterItems().add(new FilterItemInfo("longNumber", longNumber, CompareType.EQUALS));
        filter.getFilterItems().add(new FilterItemInfo("longNumber", longNumber + "!%", CompareType.LIKE));
        filter.setMaskString("(#0 or #1)");

        // The tree condition is ANDed onto the node condition.
        filter.mergeFilter(getOrgTreeFilter(treeId), "and");
        return filter;
    }

    private FilterInfo getOrgTreeFilter(String treeId) {
        // An empty tree id, as for type "0", gives a filter with no items.
        if (StringUtils.isEmpty(treeId)) {
            return new FilterInfo();
        }

        FilterInfo filter = new FilterInfo();
        filter.getFilterItems().add(new FilterItemInfo("tree.id", treeId, CompareType.EQUALS));
        return filter;
    }

    /**
     * 根据当前用户，获取用户对应的组织范围FILTER。
     */
    private FilterInfo getOuterFilterInfo(String userPK, String type) {
        try {
            FilterInfo orgRangeFilter = null;
            // Builds the OQL range condition from the user key and type; a parse failure is logged
            // and null is returned.
            String oql = getOrgRangeOql(userPK, type);
            if (StringUtil.isEmpty(oql)) {
                return null;
            }
            orgRangeFilter = new FilterInfo(getOrgRangeOql(userPK, type));
            return orgRangeFilter;
        } catch (ParserException e) {
            logger.error("getOrgRangeFilter error.", e);
            return null;
        }
    }

    /**
     * 是否基本组织类型。
     *
     * @param orgType 所给组织类型。
     * @return 是否基本组织类型。
     */
    private boolean isBasicOrgType(OrgType orgType) {
        // False for a null type or one unknown to OrgTypeInfoMgr; otherwise the manager's own flag
        // decides.
        if (orgType == null) {
            return false;
        }

        OrgTypeInfo orgTypeInfo = OrgTypeInfoMgr.getInstance().getOrgTypeInfoByOrgType(orgType);

        if (orgTypeInfo == null) {
            return false;
        }

        return orgTypeInfo.isBasicOrgType();
    }

    /**
     * 根据用户，组织类型，返回对应权限组织OQL。
     *
     * @param userPK 当前用户。
     * @param type   组织类型。
     * @return 组织范围OQL。
     */
    private String getOrgRangeOql(String userPK, String type) {
        StringBuffer result = new StringBuffer();
        StringBuffer temp = new StringBuffer();

        // Selects the org ids recorded for the user in T_PM_OrgRange with FType 10, e.g. user "u1"
        // and type "3" give "UNIT.id in (SELECT FOrgID FROM T_PM_OrgRange  WHERE FUserID = 'u1'
        // AND FType = 10)"; type "0" uses "id" instead of "UNIT.id".
        temp.append("SELECT FOrgID").append(" FROM T_PM_OrgRange ").append(" WHERE FUserID = '").append(userPK)
                .append("' AND FType = ").append(10);

        if ("0".equals(type))
            result.append("id in (").append(temp.toString()).append(")");
        else
            result.append("UNIT.id in (").append(temp.toString()).append(")");

        return result.toString();
    }

    @Override
    public List<GroupDTO> getPagingSwitchOrgList(PortalContext ctx, Object coll, PagingParam param)
            throws PortalBizException {
        // 整个机构
        FullOrgUnitCollection fullCol = (FullOrgUnitCollection) coll;
        // The collection must be a FullOrgUnitCollection, such as the "result" value from
        // getFullOrgColl. The page is the half-open range [start, start + pageSize), cut short at
        // the collection size.
        int size = fullCol.size();
        int start = param.getStartIndex();
        int end = start + param.getPageSize();
        String id = "";
        StringBuffer numberBuffer = null;
        StringBuffer nameBuffer = new StringBuffer();
        String code = "";
        String Longnumber = "";
        FullOrgUnitInfo info = null;
        List<GroupDTO> groupList = new ArrayList<GroupDTO>();
        GroupDTO group = null;
        for (int i = start; i < size && i < end; i++) {
            info = fullCol.get(i);
            id = info.getId() != null ? info.getId().toString() : "";// 唯一标识
            Longnumber = info.getLongNumber();

            int num = 0;// 先初始个数为0
            // Counts the "!" separators to find the node depth, e.g. "01!02!03" gives 2; the loop
            // stops when no "!" is left or the remaining text starts with one.
            while (Longnumber.indexOf("!") > 0) {
                num++;
                Longnumber = Longnumber.substring(Longnumber.indexOf("!") + 1, Longnumber.length());
            }
            numberBuffer = new StringBuffer();
            nameBuffer = new StringBuffer();
            // Each depth level adds three non-breaking spaces in front of both number and name, so
            // a depth-2 row is indented by six.
            while (num > 0) {
                numberBuffer.append("&nbsp;&nbsp;&nbsp;");// 显示的时候重新拼装
                nameBuffer.append("&nbsp;&nbsp;&nbsp;");// 显示的时候重新拼装
                num--;
            }
            numberBuffer.append(info.getNumber());// 编码
            nameBuffer.append(StringUtils.cnulls(info.getName()));// 名称(简称)

            code = info.getCode();
            // An empty code is replaced by an HTML space entity so the display cell is not empty.
            if (StringUtils.isEmpty(code))
                code = "&nbsp";

            group = new GroupDTO();
            group.setId(id);
            group.setNumber(numberBuffer.toString());
            group.setName(nameBuffer.toString());
            group.setCode(code);
            // This overload also fills the business-unit flag from the org type string; the search
            // overload does not.
            group.setBizUnitFlag(info.getOrgTypeStr());
            groupList.add(group);
        }
        return groupList;
    }

    @Override
    public String switchOrgUnit(PortalContext ctx, String orgId) throws PortalBizException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // A failed switch is only printed, and the name of whatever org unit is current afterwards
        // is returned in either case.
        try {
            OrgSwitchFacadeFactory.getRemoteInstance().orgSwitch(orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCurrentOUName(context);
    }


    /**
     * 获取当前OU名称
     *
     * @return OU框显示名称。
     */
    private String getCurrentOUName(Context context) {
        // Reads the current org unit from the context and names it in the context's locale.
        return ContextUtil.getCurrentOrgUnit(context).getName(context.getLocale());
    }

    @Override
    public String getOrgName(PortalContext ctx) throws PortalBizException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        return getCurrentOUName(context);
    }

    @Override
    public String getOrgDisplayName(PortalContext ctx) throws PortalBizException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // Same lookup as getOrgName but returns the display name instead of the name.
        return ContextUtil.getCurrentOrgUnit(context).getDisplayName(context.getLocale());
    }

    @Override
    public String getPersonMainPosition(PortalContext ctx) throws PortalBizException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // Returns "" when the user has no person, the person has no id, the remote lookup fails,
        // or no primary position exists; otherwise the position name in the context locale.
        PersonInfo info = ContextUtil.getCurrentUserInfo(context).getPerson();
        BOSUuid id = null;
        PositionInfo pinfo = null;
        if (info != null)
            id = info.getId();
        if (id != null)
            try {
                pinfo = PersonFactory.getRemoteInstance().getPrimaryPosition(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (pinfo != null) {
            return pinfo.getName(context.getLocale());
        } else {
            return "";
        }
    }

    @Override
    public Map getPersonMetaInfo(PortalContext ctx) throws PortalBizException {
        // Fills contact details from the person record when the user is linked to a person,
        // otherwise from the user record. When the privacy setting is on, displayed values are
        // masked.
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        PersonInfo info = ContextUtil.getCurrentUserInfo(context).getPerson();
        HashMap map = new HashMap();
        boolean sensitiveDef = PrivacyProtectUtil.isSensitiveDef();
        // Reloads the full person record by id. "isBackupCell" is "true" in this branch and
        // "false" in the user branch, which always sends an empty backup cell.
        if (info != null && info.getId() != null) {
            try {
                info = PersonFactory.getRemoteInstance().getPersonInfo(new ObjectUuidPK(info.getId()));
                if (sensitiveDef) {
                    map.put("isBackupCell", "true");
                    //隐私保护
                    map.put("backupCell", PrivacyProtectUtil.hidePhoneInfo(info.getBackupCell()));
                    map.put("name", info.getName(context.getLocale()));
                    map.put("backupEMail", PrivacyProtectUtil.hideEmailInfo(info.getBackupEMail()));
                    // The mobile number shown is the NCell field, which is the field
                    // updatePersonMetaInfoNew writes.
                    map.put("cell", PrivacyProtectUtil.hidePhoneInfo(info.getNCell()));
                    map.put("globalRoaming", info.getGlobalRoaming());
                    map.put("email", PrivacyProtectUtil.hideEmailInfo(info.getEmail()));
                    map.put("officePhone", PrivacyProtectUtil.hidePhoneInfo(info.getOfficePhone()));
                    map.put("homePhone", PrivacyProtectUtil.hidePhoneInfo(info.getHomePhone()));
                } else {
                    map.put("isBackupCell", "true");
                    map.put("backupCell", info.getBackupCell());
                    map.put("name", info.getName(context.getLocale()));
                    map.put("backupEMail", info.getBackupEMail());
                    map.put("cell", info.getNCell());
                    map.put("globalRoaming", info.getGlobalRoaming());
                    map.put("email", info.getEmail());
                    map.put("officePhone", info.getOfficePhone());
                    map.put("homePhone", info.getHomePhone());
                }
                /**
                 * 查看人员信息时将原值传回
                 */
                map.put("backupCellReal", info.getBackupCell());
                map.put("backupEMailReal", info.getBackupEMail());
                map.put("cellReal", info.getNCell());
                map.put("emailReal", info.getEmail());
                map.put("officePhoneReal", info.getOfficePhone());
                map.put("homePhoneReal", info.getHomePhone());
            } catch (Exception e) {
                // A failure is only printed; the map may then be empty or partly filled.
                e.printStackTrace();
            }
        } else {
            UserInfo userInfo;
            try {
                userInfo = UserFactory.getRemoteInstance().getUserInfo(context.getCaller());
                if (sensitiveDef) {
                    map.put("isBackupCell", "false");
                    map.put("backupCell", "");
                    //隐私保护
                    map.put("name", userInfo.getName(context.getLocale()));
                    map.put("backupEMail", PrivacyProtectUtil.hideEmailInfo(userInfo.getBackupEMail()));
                    map.put("cell", PrivacyProtectUtil.hidePhoneInfo(userInfo.getNCell()));
                    map.put("globalRoaming", userInfo.getGlobalRoaming());
                    map.put("email", PrivacyProtectUtil.hideEmailInfo(userInfo.getEmail()));
                    map.put("officePhone", PrivacyProtectUtil.hidePhoneInfo(userInfo.getOfficePhone()));
                    map.put("homePhone", PrivacyProtectUtil.hidePhoneInfo(userInfo.getHomePhone()));
                } else {
                    map.put("isBackupCell", "false");
                    map.put("backupCell", "");
                    map.put("name", userInfo.getName(context.getLocale()));
                    map.put("backupEMail", userInfo.getBackupEMail());
                    map.put("cell", userInfo.getNCell());
                    map.put("globalRoaming", userInfo.getGlobalRoaming());
                    map.put("email", userInfo.getEmail());
                    map.put("officePhone", userInfo.getOfficePhone());
                    map.put("homePhone", userInfo.getHomePhone());
                }
                /**
                 * 查看人员信息时将原值传回
                 */
                map.put("backupEMailReal", userInfo.getBackupEMail());
                map.put("cellReal", userInfo.getNCell());
                map.put("emailReal", userInfo.getEmail());
                map.put("officePhoneReal", userInfo.getOfficePhone());
                map.put("homePhoneReal", userInfo.getHomePhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @Override
    public void updatePersonMetaInfo(PortalContext ctx, HashMap map) throws PortalBizException {
        // Saves edited contact details to the person record, or to the user record when no person
        // is linked. Every key read must be present in the map: a missing key throws on toString
        // and is reported as PortalBizException("error").
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        PersonInfo info = ContextUtil.getCurrentUserInfo(context).getPerson();
        try {
            if (info != null && info.getId() != null) {
                IPerson person = PersonFactory.getRemoteInstance();
                PersonInfo pInfo = person.getPersonInfo(new ObjectUuidPK(info.getId()));
                // This version writes the Cell field; updatePersonMetaInfoNew writes NCell and
                // clears Cell instead.
                pInfo.setCell(map.get("cell").toString());
                pInfo.setBackupCell(map.get("backupCell").toString());
                pInfo.setEmail(map.get("email").toString());
                pInfo.setBackupEMail(map.get("backupEMail").toString());
                pInfo.setOfficePhone(map.get("officePhone").toString());
                pInfo.setHomePhone(map.get("homePhone").toString());
                person.update(new ObjectUuidPK(pInfo.getId()), pInfo);
            } else {
                // The user record has no backup cell, so "backupCell" is not read in this branch.
                IUser user = UserFactory.getRemoteInstance();
                UserInfo userinfo = user.getUserInfo(context.getCaller());
                userinfo.setCell(map.get("cell").toString());
                userinfo.setEmail(map.get("email").toString());
                userinfo.setBackupEMail(map.get("backupEMail").toString());
                userinfo.setOfficePhone(map.get("officePhone").toString());
                userinfo.setHomePhone(map.get("homePhone").toString());
                user.update(new ObjectUuidPK(userinfo.getId()), userinfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PortalBizException("error");
        }
    }

    @Override
    public int updatePersonMetaInfoNew(PortalContext ctx, HashMap map) throws PortalBizException {
        // Returns 0 on success, or 1 when the person record was saved but copying it to the linked
        // user failed; any other failure throws PortalBizException("error").
        int flag = 0;
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        PersonInfo info = ContextUtil.getCurrentUserInfo(context).getPerson();
        try {
            if (info != null && info.getId() != null) {
                IPerson person = PersonFactory.getRemoteInstance();
                PersonInfo pInfo = person.getPersonInfo(new ObjectUuidPK(info.getId()));
                // The new number goes to NCell and the Cell field is set to "", so
                // getPersonMetaInfo, which reads NCell, shows the new value. The map must also
                // hold "globalRoaming".
                pInfo.setNCell(map.get("cell").toString());
                pInfo.setCell("");
                pInfo.setBackupCell(map.get("backupCell").toString());
                pInfo.setEmail(map.get("email").toString());
                pInfo.setBackupEMail(map.get("backupEMail").toString());
                pInfo.setOfficePhone(map.get("officePhone").toString());
                pInfo.setHomePhone(map.get("homePhone").toString());
                pInfo.setGlobalRoaming(map.get("globalRoaming").toString());
                person.update(new ObjectUuidPK(pInfo.getId()), pInfo);
                try {
                    // The person update has already been saved, so a failure here is only flagged
                    // and does not undo it.
                    person.updateUserInfo(pInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = 1;
                }
            } else {
                IUser user = UserFactory.getRemoteInstance();
                UserInfo userinfo = user.getUserInfo(context.getCaller());
                userinfo.setNCell(map.get("cell").toString());
                userinfo.setCell("");
                userinfo.setEmail(map.get("email").toString());
                userinfo.setBackupEMail(map.get("backupEMail").toString());
                userinfo.setOfficePhone(map.get("officePhone").toString());
                userinfo.setHomePhone(map.get("homePhone").toString());
                userinfo.setGlobalRoaming(map.get("globalRoaming").toString());
                user.update(new ObjectUuidPK(userinfo.getId()), userinfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PortalBizException("error");
        }
        return flag;
    }

    @Override
    public void updateLoginUserPWD(PortalContext portalContext, String oldPwd, String newPwd) throws PortalBizException {
        try {

            // Both passwords must be non-null; the generic exception thrown otherwise is mapped to
            // error code "102" below.
            String userId = portalContext.getLoginUser().getId();
            if (oldPwd == null || newPwd == null) {
                throw new Exception("can not update password. old password or new password is null.");
            }

            ObjectUuidPK pk = new ObjectUuidPK(BOSUuid.read(userId));

            IUser user = UserFactory.getRemoteInstance();
            UserInfo userInfo = user.getUserByID(pk);

            // Old and new passwords are encrypted with the user's number as the key before being
            // passed to updatePass.
            String enc_oldPwd = PermissionCommonUtil.encrypt(userInfo.getNumber(), oldPwd);

            String enc_newPwd = PermissionCommonUtil.encrypt(userInfo.getNumber(), newPwd);

            user.updatePass(pk, enc_oldPwd, enc_newPwd);

        } catch (Exception ex) {

            // Error mapping: a PortalBizException passes through unchanged; a UserException whose
            // sub-code marks the account locked becomes code "104"; every other failure becomes
            // "102". The message goes into both errMsg and errDesc.
            if (ex instanceof PortalBizException) {
                throw (PortalBizException) ex;
            }

            if (ex instanceof UserException) {
                if (UserException.USER_IS_LOCKED_BY_UPDATEPW.getCode().equals(((UserException) ex).getSubCode())
                        || UserException.USER_IS_LOCKED.getCode().equals(((UserException) ex).getSubCode())) {
                    Map<String, Object> contextParams = new HashMap<String, Object>();
                    contextParams.put("errMsg", ex.getMessage());
                    contextParams.put("errDesc", ex.getMessage());
                    throw new PortalBizException("104", ex, contextParams);
                } else {
                    Map<String, Object> contextParams = new HashMap<String, Object>();
                    contextParams.put("errMsg", ex.getMessage());
                    contextParams.put("errDesc", ex.getMessage());
                    throw new PortalBizException("102", ex,
                            contextParams);
                }
            } else {
                Map<String, Object> contextParams = new HashMap<String, Object>();
                contextParams.put("errMsg", ex.getMessage());
                contextParams.put("errDesc", ex.getMessage());
                throw new PortalBizException("102", ex, contextParams);
            }
        }
    }

    @Override
    public List<PortletDefinition> getPortletList(PortalContext ctx) throws PortalBizException {

        // Loads the portal's own portlet definitions of this widget type, so that old portlets
        // already present in them can be left out.
        List<PortletDefinition> portletDefList = PortalServiceFacade.getPortletDefinitionServiceFacade()
                .findPortletDefinitionList(ctx, "plt_widget", "EASPortlet", null);


        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        List<PortletDefinition> list = new ArrayList<PortletDefinition>();
        IRowSet rs;
        try {
            rs = queryPortlets(context);
            PortletDefinition define = null;
            // Each old portlet row becomes a PortletDefinition unless its id appears in an
            // existing definition's preferences. The extension URLs are stored as theme id and
            // template id, and the flag as keywords.
            while (rs.next()) {
                String pltId = rs.getString("id");
                if (isExisted4EasPortlet(pltId, portletDefList)) {
                    continue;
                }
                define = new PortletDefinition();
                define.setDisplayName(rs.getString("portletname"));
                define.setId(pltId);
                define.setDescription(rs.getString("description"));
                define.setStatus(transStatus(rs.getInt("enable")));
                define.setKeywords(rs.getString("flag"));
                define.setThemeId(rs.getString("defurl"));
                define.setTmplId(rs.getString("insurl"));
                list.add(define);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (BOSException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 判断老ID是否存在4E部件列表中
     *
     * @param oldPltId       老ID
     * @param portletDefList 4E部件列表
     * @return true/false
     */
    private boolean isExisted4EasPortlet(String oldPltId, List<PortletDefinition> portletDefList) {

        // A match needs the old id to appear in the preferences text after the first character,
        // e.g. preferences "{id:abc}" contains "abc" at index 4 and matches; a null preferences
        // value is converted by StringUtil.convNull before the search.
        if (portletDefList != null) {
            for (PortletDefinition portletDefinition : portletDefList) {
                String preferences = StringUtil.convNull(portletDefinition.getPreferences());
                if (preferences.indexOf(oldPltId) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private StatusEnum transStatus(int enable) {
        // Only 1 maps to ENABLE; every other value maps to DISABLE. Rows with value 3 are already
        // excluded by queryPortlets.
        if (enable == 1)
            return StatusEnum.ENABLE;
        else
            return StatusEnum.DISABLE;
    }

    private IRowSet queryPortlets(com.dornemex.bos.Context ctx) throws BOSException {
        Locale locale = ctx.getLocale();
        StringBuffer sb = new StringBuffer();
        // Name and description come from the locale-suffixed columns, e.g. fportletname_L2. The
        // left join keeps portlets with no extension row, whose two URL columns then read as null.
        sb.append("select p.fid id, p.fportletname_").append(locale).append(" portletname, p.fenable enable, p.fflag flag")
                .append(", p.fdescription_").append(locale).append(" description")
                .append(", pxt.fbizdefurl defurl, pxt.fbizinsurl insurl");
        sb.append(" from t_portal_portlet p ");
        sb.append(" left outer join t_portal_portletext pxt on p.fportletextid = pxt.fid ");
        sb.append(" where p.fenable != 3 ");
        return DbUtil.executeQuery(ctx, sb.toString());
    }

    @Override
    public String getOnlineServiceURL() throws PortalBizException {
        // Returns the service site URL as resolved by the platform utility, with no handling of
        // its own.
        return com.dornemex.eas.base.uiframe.utils.KingdeeServiceUtil.getRealSitUrlFromServer();
    }

    @Override
    public void deleteUserMonitor(PortalContext portalContext) throws PortalBizException {

        try {
            com.dornemex.bos.Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

            // The context id serves as the session id to remove. A missing context is only logged,
            // and any exception is printed without being rethrown.
            if (ctx != null) {
                String sessionId = ctx.getContextID();

                com.dornemex.eas.base.usermonitor.IUserMonitor iUserMonitor = UserMonitorFactory.getRemoteInstance();
                iUserMonitor.deleteSessionAndUserMonitorInfo(sessionId, null);
            } else {
                logger.error("easserviceimpl deleteUserMonitor ctx is null!");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public String getCurrentPersonId(PortalContext ctx) {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // Returns the current user's person id, or null when the user has no linked person.
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
        if (userInfo.getPerson() != null) {
            return userInfo.getPerson().getId().toString();
        } else {
            return null;
        }
    }

    @Override
    public void releaseNewContainerLicense(Context ctx, String uipk) {
        try {
            // Releases the licence held under this context's id and the given uipk; a licence
            // error is only printed.
            com.dornemex.eas.base.license.client.LicenseSrvAgentFactory.getRemoteInstance()
                    .releaseLicense(ctx.getContextID(), uipk);
        } catch (LicenseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseWebLicense(PortalContext ctx, String clientIP) {
        com.dornemex.bos.Context contex = (Context) ctx.getMetaInfo().get("eas_context");
        logger.debug("*********releaseWebLicense begin *********");
        // Logs "true" when the context is missing, in which case nothing is released.
        logger.debug("*********contex is:" + (contex == null) + "*********");
        if (contex != null) {
            try {
                logger.debug("*********context id:" + contex.getContextID() + "*********");
                com.dornemex.eas.base.license.ILicenseSrvAgent iLicenseSrvAgent = LicenseSrvAgentFactory
                        .getRemoteInstance();
                if (iLicenseSrvAgent != null) {
                    logger.debug("**********iLicenseSrvAgent********");
                    // Releases every licence recorded for this session id.
                    iLicenseSrvAgent.releaseLicenseBySessionID(contex.getContextID());
                } else {
                    logger.debug("**********iLicenseSrvAgent is null ********");
                }
            } catch (LicenseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteUserMonitorAllOtherPortalUser(PortalContext ctx, String clientIP, String sessionId) {
        // Ends every other session of the same user name in the same data center, keeping the one
        // given by sessionId. Each one is sent an optional kick-out message, has its licence
        // released and its monitor entry deleted, and all errors are swallowed.
        com.dornemex.bos.Context contex = (Context) ctx.getMetaInfo().get("eas_context");
        String username = contex.getUserName();
        String dbcenter = contex.getAIS();
        try {
            List userList = UserMonitorFactory.getRemoteInstance().findUsers(dbcenter, username);
            if (userList == null || userList.isEmpty()) {
                return;
            }
            com.dornemex.eas.base.usermonitor.IUserMonitor iUserMonitor = UserMonitorFactory
                    .getRemoteInstance();
            // Read once before the loop, so every session in this call gets the same decision.
            boolean needSendTickoutMessage = needSendTickoutMessage(contex);

            for (int i = 0; i < userList.size(); i++) {
                com.dornemex.eas.base.usermonitor.UMRegistryInfo info = (com.dornemex.eas.base.usermonitor.UMRegistryInfo) userList
                        .get(i);

                if (!info.getId().equals(sessionId)) {
                    // The message goes out before the session's licence and monitor entry are
                    // removed. The same localised map is passed for both message arguments, and
                    // the user-name map for the sender.
                    if (needSendTickoutMessage) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String kickTime = sdf.format(new Date());
                        Map kickOutMap = getSouceInfo("kickOutMessage", clientIP, info.getClientIPAddress(),
                                username, username, kickTime);
                        Map userNameMap = getSouceInfoBySet(username);
                        iUserMonitor.sendMessageToUser(info.getId(), userNameMap, kickOutMap, kickOutMap);
                    }

                    String sessionID = info.getId();
                    // When the registry entry has no id, the GUI user id is used for the licence
                    // release and the monitor deletion.
                    if (sessionID == null) {
                        sessionID = info.getGUIUserId();
                    }
                    // 释放license
                    try {
                        com.dornemex.eas.base.license.ILicenseSrvAgent agent = LicenseSrvAgentFactory
                                .getRemoteInstance();
                        agent.releaseLicenseBySessionID(sessionID);
                    } catch (Exception e) {
                    }

                    iUserMonitor.deleteSessionAndUserMonitorInfo(sessionID, null);
                }
            }
        } catch (Exception e) {
        }
    }

    private Map getSouceInfo(String sourceName, String kickIp, String beKickIp, String kickUserName,
                             String beKickUserName, String kickTime) {
        Map sourceMap = new HashMap();
        LanguageInfo[] allLanguage = MutilLangeToolForParam.getLanuageInfo();
        for (int i = 0; i < allLanguage.length; i++) {
            Locale curLocal = allLanguage[i].getLocale();
            String msgBody = StringUtils.cnulls(ResourceBase.getString(
                    "com.dornemex.eas.base.usermonitor.UserMonitorCommonResource", sourceName, curLocal));

            // replaceAll treats the placeholder words as regular expressions and the values as
            // replacement strings.
            String msg = msgBody.replaceAll("beKickUserName", beKickUserName);
            msg = msg.replaceAll("kickIp", kickIp);
            msg = msg.replaceAll("kickTime", kickTime);
            msg = msg.replaceAll("kickUserName", kickUserName);
            sourceMap.put(curLocal, msg);
        }
        return sourceMap;
    }

    private Map getSouceInfoBySet(String value) {
        // Puts the same value under every available language's Locale.
        Map sourceMap = new HashMap();
        LanguageInfo[] allLanguage = MutilLangeToolForParam.getLanuageInfo();
        for (int i = 0; i < allLanguage.length; i++) {
            Locale curLocal = allLanguage[i].getLocale();
            sourceMap.put(curLocal, StringUtils.cnulls(value));
        }
        return sourceMap;
    }

    @Override
    public List<com.dornemex.eas.base.usermonitor.UMRegistryInfo> findSameUsers(com.dornemex.bos.Context ctx) {
        // Looks up other sessions of the same user name and data center; returns an empty list,
        // never null, when none are found or the lookup fails.
        List<com.dornemex.eas.base.usermonitor.UMRegistryInfo> userList = new ArrayList<com.dornemex.eas.base.usermonitor.UMRegistryInfo>();
        try {
            logger.info("findSameUsers begin=====");

            List tempList = UserMonitorFactory.getLocalInstance(ctx).findUsers(ctx.getAIS(),
                    ctx.getUserName());

            logger.info("findSameUsers begin ===ctx.getAIS()==" + ctx.getAIS() + "==ctx.getUserName()="
                    + ctx.getUserName());
            if (tempList != null) {
                logger.info("findSameUsers begin tempList.size()=====" + tempList.size());
            }
            if (tempList != null && tempList.size() > 0) {
                userList = tempList;
                logger.info("findSameUsers begin userList.size()=====" + userList.size());
            }
        } catch (Exception e) {

            logger.error("login check error:", e);
        }
        return userList;
    }

    @Override
    public boolean findHaveSamePortalUser(com.dornemex.bos.Context ctx, String sessionId) {
        // Asks the user monitor whether another portal session with the same name exists apart
        // from sessionId; any error is logged and reported as false.
        boolean haveSameUser = false;
        try {
            haveSameUser = UserMonitorFactory.getRemoteInstance().isSameNamePortalUserExists(ctx.getAIS(),
                    ctx.getUserName(), sessionId);
        } catch (EASBizException e) {
            logger.error("login check error:", e);
        } catch (BOSException e) {
            logger.error("login check error:", e);
        }
        return haveSameUser;
    }

    @Override
    public boolean checkAllowUserRepeatLogin(com.dornemex.bos.Context ctx) {
        // Defaults to allowing repeat logins: a user name with no matching user number, or any
        // error, leaves the result true.
        boolean allowRepeatLogin = true;
        try {
            UserInfo user = UserFactory.getRemoteInstance().getUserInfoByNumber(ctx.getUserName());
            if (user != null) {
                allowRepeatLogin = NotAllowRepeatLoginUserFactory.getRemoteInstance()
                        .isAllowRepeatLogin(user.getId().toString());
            }
        } catch (Exception e) {
            logger.error("login check error:", e);
        }
        return allowRepeatLogin;
    }

    /*
     * 用户重复登录时是否提醒，取系统参数isAwokeAtUserReLoginForPortal
     * @see com.dornemex.portal.biz.facade.eas.EASService#isAwokeAtUserReLogin()
     */
    @Override
    public boolean isAwokeAtUserReLogin(com.dornemex.bos.Context userCtx) {
        // Only the value "true", ignoring case, keeps the reminder on; a missing or other value
        // turns it off, but an exception while reading the parameter leaves it on.
        boolean flag = true;

        String paramkey = "isAwokeAtUserReLoginForPortal";
        try {
            // 从EAS获取参数值
            String paravalue = ParamManager
                    .getParamValue(userCtx, null, paramkey);
            // 系统参数不是“true”则禁用检查
            if (paravalue != null && "true".equalsIgnoreCase(paravalue))
                flag = true;
            else
                flag = false;
        } catch (Exception e) {
            logger.error("login check error:", e);

        }
        return flag;

    }

    /**
     * 如果超过限制用户数则返回true
     */
    @Override
    public boolean isReachUserLimitCount(com.dornemex.bos.Context ctx) {
        // An error leaves the result true, so a failed check is treated as the limit being
        // reached.
        boolean flag = true;
        // 检验当前用户是否已达到服务器的最大限制
        // flag:是否达到在线用户数的最大限制
        try {
            flag = UserMonitorFactory.getLocalInstance(ctx).isOverLicenseCount(ctx.getUserName(),
                    ctx.getAIS(), ctx.getContextID());
        } catch (Exception e) {
            logger.error("isReachUserLimitCount error:", e);

        }
        return flag;
    }

    /**
     * 是否发送踢去用户的消息
     */
    private boolean needSendTickoutMessage(com.dornemex.bos.Context ctx) {
        // Only "true", ignoring case, enables the kick-out message; an exception while reading the
        // parameter leaves it enabled.
        boolean flag = true;
        String paramkey = "needSendTickoutMessage";
        try {
            // 从EAS获取参数值
            String paravalue = ParamManager
                    .getParamValue(ctx, null, paramkey);
            // 系统参数不是“true”则不发送
            if (paravalue != null && "true".equalsIgnoreCase(paravalue))
                flag = true;
            else
                flag = false;
        } catch (Exception e) {
            logger.error("needSendTickoutMessage error:", e);
        }
        return flag;
    }

    @Override
    public boolean passWillBeExpired(com.dornemex.bos.Context ctx) {
        // Checks the current user's password age through the shared permission utility.
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        return PermissionCommonUtil.passWillBeExpired(user);
    }

    @Override
    public String getExpireWarnMsg(com.dornemex.bos.Context ctx) {
        // Returns the warning text the shared permission utility builds for the current user.
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        return PermissionCommonUtil.getExpireWarnMsg(user);
    }

    @Override
    public boolean isRequireChangePassword(com.dornemex.bos.Context ctx) {
        boolean isChgPass = false;
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        // Without "encryptPassword" in the context no check is made and false is returned.
        String encryptPassword = (String) ctx.get("encryptPassword");
        if (encryptPassword != null) {
            // Works on a clone so the plaintext password is never set on the context's own user
            // object. A failed decryption leaves the password null on the copy, and the copy is
            // validated anyway.
            UserInfo userInfoCopy = (UserInfo) user.clone();
            String plainPassword = null;
            try {
                // Decrypts with the user's number as the key, so the value stored by
                // updatePassword must be in this encrypted form.
                plainPassword = CryptoTean.decrypt(user.getNumber(), encryptPassword);
            } catch (CryptException e) {
                logger.error("password decrypt error:", e);
            }
            userInfoCopy.setPassword(plainPassword);
            isChgPass = SecurityValidator.isRequireChangePassword(userInfoCopy);
        }
        return isChgPass;
    }

    @Override
    public void updatePassword(com.dornemex.bos.Context ctx, String oldPassword, String newPassword)
            throws BOSException, EASBizException {
        IUser iUser = UserFactory.getRemoteInstance();
        iUser.updatePass(ctx.getCaller(), oldPassword, newPassword);
        // Stores the new password as given under "encryptPassword", where isRequireChangePassword
        // later decrypts it.
        ctx.put("encryptPassword", newPassword);
    }

    @Override
    public String getSerialNum() {
        // Returns "unknow" when the licence service throws a LicenseException; other exceptions
        // propagate.
        String serialNum = "unknow";
        try {
            ILicenseSrvAgent agent = LicenseSrvAgentFactory.getRemoteInstance();
            LicenseBaseInfo baseInfo = agent.getLicenseBaseInfo();
            serialNum = baseInfo.getSerialNum();
        } catch (LicenseException e) {
            e.printStackTrace();
            logger.error("Can not get serial Num:", e);
        }
        return serialNum;
    }

    @Override
    public String getUserCodeByUserId(PortalContext ctx, String userId) throws BOSException {
        try {
            com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
            StringBuilder sql = new StringBuilder();
            // The user id is bound as a parameter. Returns "" when no row matches; any failure is
            // logged and rethrown as a BOSException.
            sql.append("select fnumber from t_pm_user where fid=?");
            IRowSet rs = DbUtil.executeQuery(context, sql.toString(), new Object[] { userId });
            String userCode = "";
            if (rs != null && rs.size() > 0) {
                if (rs.next()) {
                    userCode = rs.getString("fnumber");
                }
            }
            return userCode;
        } catch (Exception e) {
            logger.error("获取外部菜单异常，继续抛出Portal业务异常", e);
            throw new BOSException("获取EAS菜单失败！");
        }

    }

    @Override
    public List<MenuItemInfo> getGuiListByIds(PortalContext ctx, List<String> ids, boolean isSys)
            throws PortalBizException {
        List<MenuItemInfo> list = null;
        try {
            // Loads menu items by id from the system or main menu table and maps them with the
            // shared menu-row builder.
            IRowSet rs = getMenuItemByIds(ctx, ids, isSys);
            list = buildMenuItemList(rs);
        } catch (Exception e) {
            logger.error("获取外部菜单异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("获取EAS菜单失败！");
        }
        return list;
    }

    private IRowSet getMenuItemByIds(PortalContext ctx, List<String> ids, boolean isSys) throws BOSException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        Locale locale = context.getLocale();
        StringBuilder sql = new StringBuilder();
        appendSelectPart(sql, locale.toString(), isSys);
        appendWhere(sql, ids);
        // The ids list is passed as the parameter array, one value per "?" written by appendWhere.
        return DbUtil.executeQuery(context, sql.toString(), ids.toArray());
    }

    private void appendWhere(StringBuilder sql, List<String> ids) {
        // The leading '' literal keeps the IN list non-empty, so the SQL stays valid even with
        // zero ids; each id adds ",?", e.g. two ids give " where fid in('',?,?)".
        sql.append(" where fid in(''");
        for (int i = 0; i < ids.size(); i++) {
            sql.append(",?");
        }
        sql.append(")");
    }

    @Override
    public List<GroupDTO> getAllOrgType(PortalContext ctx) {
        List<GroupDTO> orgTypeList = new ArrayList<GroupDTO>();
        // Lists every org type known to OrgTypeInfoMgr, with the enum's numeric value as level and
        // its text as name.
        Collection orgTypeInfoCol = OrgTypeInfoMgr.getInstance().getAllOrgTypeInfo();
        Iterator it = orgTypeInfoCol.iterator();
        while (it.hasNext()) {
            GroupDTO gd = new GroupDTO();
            OrgTypeInfo orgTypeInfo = (OrgTypeInfo) it.next();
            gd.setLevel(orgTypeInfo.getOrgType().getValue());
            gd.setName(orgTypeInfo.getOrgType().toString());
            orgTypeList.add(gd);
        }

        return orgTypeList;
    }

    @Override
    public List<GroupDTO> getPagingSwitchOrgList(PortalContext ctx, Object coll, PagingParam param, String inputValue)
            throws PortalBizException {
        // 整个机构
        FullOrgUnitCollection fullCol = (FullOrgUnitCollection) coll;
        int size = fullCol.size();
        int start = param.getStartIndex();
        int end = start + param.getPageSize();
        // With a search text the page's upper bound is dropped, so matching runs from the start
        // index to the end of the collection and returns every match from there.
        if (!StringUtil.isEmpty(inputValue)) {
            end = size;
        }
        String id = "";
        StringBuffer numberBuffer = null;
        StringBuffer nameBuffer = new StringBuffer();
        String code = "";
        String Longnumber = "";
        String displayName = "";
        String snumber = "";
        FullOrgUnitInfo info = null;
        List<GroupDTO> groupList = new ArrayList<GroupDTO>();
        GroupDTO group = null;
        for (int i = start; i < size && i < end; i++) {
            info = fullCol.get(i);
            snumber = info.getNumber();
            displayName = StringUtils.cnulls(info.getName());
            String lc_snumber = snumber.toLowerCase();
            String lc_displayName = displayName.toLowerCase();
            // Matches when the search text, ignoring case, occurs in either the number or the
            // name, e.g. "sal" matches the name "Sales Dept"; rows that fail are skipped before
            // any other work.
            if (!StringUtil.isEmpty(inputValue)) {
                String lc_inputValue = inputValue.toLowerCase();
                if (lc_snumber.indexOf(lc_inputValue) < 0 && lc_displayName.indexOf(lc_inputValue) < 0) {
                    continue;
                }
            }
            id = info.getId() != null ? info.getId().toString() : "";// 唯一标识
            Longnumber = info.getLongNumber();

            int num = 0;// 先初始个数为0
            while (Longnumber.indexOf("!") > 0) {
                num++;
                Longnumber = Longnumber.substring(Longnumber.indexOf("!") + 1, Longnumber.length());
            }
            numberBuffer = new StringBuffer();
            nameBuffer = new StringBuffer();
            while (num > 0) {
                numberBuffer.append("&nbsp;&nbsp;&nbsp;");// 显示的时候重新拼装
                nameBuffer.append("&nbsp;&nbsp;&nbsp;");// 显示的时候重新拼装
                num--;
            }
            numberBuffer.append(info.getNumber());// 编码
            nameBuffer.append(displayName);// 名称(简称)

            code = info.getCode();
            if (StringUtils.isEmpty(code))
                code = "&nbsp";

            group = new GroupDTO();
            group.setId(id);
            group.setNumber(numberBuffer.toString());
            group.setName(nameBuffer.toString());
            group.setCode(code);
            groupList.add(group);
        }
        return groupList;
    }


    @Override
    public int checkPortalLicense(Context ctx) throws PortalBizException {
        // Starts at 4 and keeps that value when anything fails; otherwise the licence service's
        // result for the portal action is returned.
        int licenseFlag = 4;
        try {
            LicenseUserInfo licenseUserInfo = EASWebLicenceHelper.createLicenseUserInfo(ctx.getClientHostIP(), ctx);
            licenseFlag = LicenseSrvAgentFactory.getRemoteInstance().requestLicenseOnInvalid(licenseUserInfo, "com.dornemex.eas.portal.web.action.PortalAction");
        } catch (Exception e) {
            logger.error("Portal checkPortalLicense errpr===", e);
        }
        return licenseFlag;
    }

    @Override
    public List<String> getFullOrgIds(PortalContext ctx, String longNumber, boolean isShowSealedUp)
            throws PortalBizException {
        List<String> list = new ArrayList<String>();
        try {
            IMetaDataPK queryPK = null;
            // Always uses the base-unit query and type "0", so ids are read from the unprefixed
            // "id" column.
            queryPK = new MetaDataPK("com.dornemex.eas.basedata.org.app", "NewOrgF74BaseUnitQuery");

            IQueryExecutor exec = QueryExecutorFactory.getRemoteInstance(queryPK);
            EntityViewInfo viewInfo = getEntityViewExceptTreeFilter(ctx, "0", longNumber, isShowSealedUp);
            exec.setObjectView(viewInfo);
            IRowSet rowSet = exec.executeQuery();
            while (rowSet.next()) {
                list.add(rowSet.getString("id"));
            }
        } catch (UuidException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (BOSException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds the condition that leaves sealed-up units out. Types "0" and "10" test the unit's own
     * isOUSealUp column; the union-debt view gets no condition; other types use the unit ids in
     * that type's table whose FIsSealUp is 0.
     */
    protected FilterItemInfo getSealUpOrgFilter(Context context, String orgType, String prefix) {
        try {
            INewOrgF7Facade ifacade;
            ifacade = NewOrgF7FacadeFactory.getLocalInstance(context);

            // The type code is parsed before the "0"/"10" check, so a non-numeric code ends in the
            // catch and null is returned, which keeps sealed-up units in the result.
            OrgViewType orgViewType = OrgViewType.getInstance("", Integer.parseInt(orgType), null, null);
            if ("0".equals(orgType) || "10".equals(orgType)) {
                return new FilterItemInfo(prefix + "isOUSealUp", Integer.valueOf(0), CompareType.EQUALS);
            }
            if(orgViewType == OrgViewType.UNIONDEBT){
                return null;
            }
            // An empty table name gives null, and no sealed-up condition is added for that type.
            String tableName = ifacade.getTableNameByOrgTypeView(orgViewType);
            if (StringUtils.isEmpty(tableName))
                return null;
            String sql = "select funitid from " + tableName + " where FIsSealUp = 0";
            return new FilterItemInfo(prefix + "id", sql, CompareType.INNER);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isStartSHR(com.dornemex.bos.Context ctx) throws PortalBizException {
        // True when at least one admin org has SHR started; a query error is printed and reported
        // as false.
        String sql = "select 1 from t_org_admin where fisstartshr= 1";
        try {
            IRowSet rs = DbUtil.executeQueryNoTx(ctx, sql);
            if (rs.size() <= 0) {
                return false;
            }
            return true;
        } catch (BOSException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isExpiredPassCanChg(com.dornemex.bos.Context ctx) {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        // False when there is no current user or the user has no security settings; otherwise the
        // security setting decides.
        if (user == null)
            return false;
        SecurityInfo security = user.getSecurity();
        if (security == null)
            return false;
        return security.isExpiredPassCanChg();
    }

    @Override
    public boolean isPassExpired(com.dornemex.bos.Context ctx) {
        // A missing current user is reported as not expired.
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
        if (userInfo == null) {
            return false;
        } else {
            return PermissionCommonUtil.isPassExpired(userInfo);
        }
    }

    /*
     *  是否允许用户名admin使用登录号登录EAS，取系统参数AdminLoginByLoginNumber
     */
    @Override
    public boolean isAdminLoginByLoginNumber(com.dornemex.bos.Context userCtx) {
        // Only "true", ignoring case, enables it; a missing value, any other value, or an
        // exception gives false.
        boolean flag = false;
        String paramkey = "AdminLoginByLoginNumber";
        String paravalue = "";
        try {
            // 从EAS获取参数值
            paravalue = ParamManager
                    .getParamValue(userCtx, null, paramkey);
            if (paravalue != null && "true".equalsIgnoreCase(paravalue)) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            logger.error("login check error:", e);
        }
        return flag;
    }

    @Override
    public String getOrgDefault(PortalContext ctx) throws PortalBizException {
        com.dornemex.bos.Context context = (Context) ctx.getMetaInfo().get("eas_context");
        UserInfo userInfo = null;
        try {
            // Returns null when the user has no default org unit or either lookup fails.
            userInfo = UserFactory.getLocalInstance(context).getUserInfo(context.getCaller());
            if (userInfo.getDefOrgUnit() == null || userInfo.getDefOrgUnit().getId() == null) {
                return null;
            }
        } catch (EASBizException e1) {
            e1.printStackTrace();
            return null;
        } catch (BOSException e1) {
            e1.printStackTrace();
            return null;
        }
        FullOrgUnitInfo OrgDefaultName = null;
        try {
            // Fetches only the name of the default org by an OQL string holding its id, and
            // returns that name in the context locale.
            OrgDefaultName = FullOrgUnitFactory.getLocalInstance(context)
                    .getFullOrgUnitInfo("select name where id = '" + userInfo.getDefOrgUnit().getId() + "'");
        } catch (EASBizException e) {
            e.printStackTrace();
            return null;
        } catch (BOSException e) {
            e.printStackTrace();
            return null;
        }
        return OrgDefaultName.getName(context.getLocale());
    }
}
