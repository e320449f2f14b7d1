/*
 * Serves a remote facade over the T_JP_Page tree. It reads a node's direct children, searches
 * enabled pages under a node by display name, and adds and removes external-link pages. It also
 * checks whether a URL already appears in a page's node extension, rewrites card ids inside
 * portlet runtime preferences, and maps a plan node to its parent. Tree position is held in
 * FNodePath, a slash-separated chain of ids, together with FNodeLevel, so children are found by
 * matching "/parentId/" in the path at one level deeper. Most methods query through DbUtil with
 * the caller's Context; searchPageFolder instead needs the PageDAO set through setPageDAO first.
 * Many failures are logged or printed and end as a null, false or empty result rather than an
 * exception.
 */
package com.dornemex.portal.biz.facade.portal.facade.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.MainMenuItemFactory;
import com.dornemex.eas.base.permission.MainMenuItemInfo;
import com.dornemex.eas.base.uiframe.BizTypeEnum;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.CnToSpell;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.facade.portal.facade.PageRemoteServiceFacade;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.perm.entity.User;
import com.dornemex.portal.common.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageRemoteServiceFacadeImpl  implements PageRemoteServiceFacade {

  private final Logger logger = LoggerFactory.getLogger(getClass());
  /**
   * Set through setPageDAO; only searchPageFolder reads it, so it must be set before that method
   * is called.
   */
  private PageDAO pageDAO;

  /**
   * Runs two queries: one for the parent's level, then one for rows whose path holds the parent id
   * and whose level is one deeper, ordered by node order and then creation time. An empty
   * parentId, an unknown parent or a failing first query all give null; exceptions never reach the
   * caller.
   */
  @Override
  public List<Page> getPageFolderByParentId(Context ctx, String parentId) {

    LocalErr localErr = null;
    List<Page> folderList = null;
    try {
      if (StringUtil.isEmpty(parentId)) {
        localErr = new LocalErr();
        localErr.setDesc("parentId is null !");
      } else {
        IRowSet rset = null;
        try {
          rset = DbUtil.executeQuery(ctx, "select FNodeLevel from T_JP_Page where fid=?", new Object[]{parentId});

          Page parentPage = null;

          if (rset != null) {
            // If more than one row has this id, the last row read sets the level.
            while (rset.next()) {
              parentPage = new Page();
              parentPage.setNodeLevel(rset.getInt("FNodeLevel"));
            }
          }
          // No parent row was found; the catch below rewraps this as "204", and the outer catch
          // turns it into a null result.
          if (parentPage == null) {
            throw new PortalBizException("210");
          }

          // The level is appended as a number, so a parent at level 2 gives "FNodeLevel =3"; the
          // path match alone would also return grandchildren.
          StringBuilder sql = new StringBuilder();
          sql.append("select FNodeLevel,FId,FDisplayName,FNodePath,FIcon,FParentNodeId,FNodeType,FNodeExt,FNodeOrder,FPageNumber,FPreferences,FSettingInfo,FPermViewCtrl,FPermEditCtrl")
                  .append(" from T_JP_Page where FNodePath like ? ").append(" and FNodeLevel =").
                  append(parentPage.getNodeLevel() + 1).
                  append(" order by FNodeOrder asc,FCreateTime asc");

          // The id is wrapped in slashes on both sides, so it only matches as a whole path segment
          // that has at least one more segment after it.
          IRowSet rs = DbUtil.executeQuery(ctx, sql.toString(), new Object[]{"%/" + parentId + "/%"});

          Page page = null;

          if (rs != null) {
            folderList = new ArrayList<Page>();
            while (rs.next()) {
              page = new Page();
              page.setNodeLevel(rs.getInt("FNodeLevel"));
              page.setId(rs.getString("FId"));
              page.setDisplayName(rs.getString("FDisplayName"));
              page.setNodePath(rs.getString("FNodePath"));
              page.setIcon(rs.getString("FIcon"));
              page.setParentNodeId(rs.getString("FParentNodeId"));
              // valueOf throws for a null or unknown type name, and the catch below turns that
              // into a failure of the whole call.
              page.setNodeType(NodeTypeEnum.valueOf(rs.getString("FNodeType")));
              page.setNodeExt(rs.getString("FNodeExt"));
              page.setNodeOrder(rs.getInt("FNodeOrder"));
              page.setPageNumber(rs.getString("FPageNumber"));
              page.setPreferences(rs.getString("FPreferences"));
              page.setSettingInfo(rs.getString("FSettingInfo"));
              page.setPermViewCtrl(rs.getBoolean("FPermViewCtrl"));
              page.setPermEditCtrl(rs.getBoolean("FPermEditCtrl"));
              folderList.add(page);
            }
          }
        } catch (Exception e) {
          logger.error(e.getMessage());
          throw new PortalBizException("204", e);
        }
      }
    } catch (PortalBizException e) {
      localErr = new LocalErr();
      localErr.setDesc(e.getMessage());
    }
    return folderList;

  }

  /**
   * Loads every enabled page below parentId, or below a fixed built-in node when parentId is
   * empty. It keeps those at level + 1 whose display name contains searchKey. Each hit is returned
   * as a copy whose node path is replaced by a readable breadcrumb. A DataAccessException gives
   * null.
   */
  @Override
  public List<Page> searchPageFolder(Context ctx, String parentId, String searchKey, int level) {

    Page entity = new Page();
    entity.setStatus(StatusEnum.ENABLE);
    List<Page> pageList = null;
    try {
      // The level limit means only pages at levels 0 to 4 are loaded; a level argument of 4 asks
      // for level 5 and always finds nothing.
      List<Page> allList = pageDAO.findList(entity,
              this.getNodePathFilter(parentId),
              new FieldFilter("nodeLevel", "<", 5),
              new OrderFilter("nodeLevel", OrderEnum.ASC),
              new OrderFilter("nodeOrder", OrderEnum.ASC),
              new OrderFilter("createTime", OrderEnum.ASC));

      // No matching rows leave the result null rather than an empty list.
      if (allList != null && allList.size() > 0) {
        pageList = new ArrayList<Page>();
        String locale = ctx.getLocale().toString();
        for (Page cpage : allList) {
          // The test is a case-sensitive substring search on the stored display name string, not
          // on the localized text.
          if (cpage.getNodeLevel() == (level + 1) &&
                  cpage.getDisplayName().indexOf(searchKey) != -1) {
            Page newPage = this.setPage4Perm(cpage, true, false);
            String pathInfo = "";
            String nodePath = cpage.getNodePath();
            // Builds the breadcrumb from each path segment whose page is in allList. The parent
            // node itself and its ancestors never match the path filter, so they are skipped. For
            // example, path "/r/p/a/b" searched under p gives "A > B".
            String[] paths = nodePath.split("/");
            for (int i = 0; i < paths.length; i++) {
              // Scans the whole list once per segment, so each hit costs segments times list size.
              for (Page page : allList) {
                if (page != null && page.getId().equals(paths[i])) {
                  DisplayName dn = new DisplayName(page.getDisplayName(), locale);
                  pathInfo += dn.getLocaleText() + " > ";
                }
              }
            }
            // Drops the trailing " > " (three characters); "A > B > " of length 8 becomes "A > B".
            // The length check keeps an empty breadcrumb from reaching substring.
            if (pathInfo.length() > 2) {
              pathInfo = pathInfo.substring(0, pathInfo.length() - 3);
            }
            newPage.setNodePath(pathInfo);
            pageList.add(newPage);
          }
        }
      }
    } catch (DataAccessException e) {
      logger.error(e.getMessage());
      try {
        throw new PortalBizException("204", e);
      } catch (PortalBizException e1) {
        e1.printStackTrace();
      }
    }
    return pageList;
  }

  /**
   * Builds the same whole-segment LIKE pattern used by the SQL queries; an empty id falls back to
   * a fixed node id.
   */
  private FieldFilter getNodePathFilter(String id) {
    if (StringUtil.isEmpty(id)) {
      return new FieldFilter("nodePath", "like", "%/2b7f4215-aa17-4d89-952e-efc97833cee6/%");
    }
    return new FieldFilter("nodePath", "like", new StringBuilder("%/")
            .append(id).append("/%").toString());
  }

  /**
   * Returns a new Page holding only display and tree-position fields, so the caller's page is not
   * changed. For LINK nodes flagged for SSO, the URL in the extension is rewritten to pass through
   * /portal/openSSOUrlServlet.
   */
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
    if (page.getNodeType().equals(NodeTypeEnum.LINK)
            && page.getNodeExt() != null) {
      // SSO链接处理
      LinkNodeExt ext = new LinkNodeExt(nodeExt);
      // getSso is a Boolean, so it is checked for null before unboxing.
      if (ext.getSso() != null && ext.getSso()) {
        try {
          ext.setUrl("/portal/openSSOUrlServlet?url=" + URLEncoder.encode(String.valueOf(ext.getUrl()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          // Every Java platform must support UTF-8, so this branch is not expected to run.
          throw new IllegalStateException(e);
        }
        nodeExt = ext.toString();
      }
    }
    newPage.setNodeExt(nodeExt);
    return newPage;
  }

  /**
   * Reports whether any page's FNodeExt contains url as a substring. The result starts true and is
   * set false only when the query succeeds with no row, so a failed query reports true.
   */
  @Override
  public boolean hasImportPage(Context ctx, String url) {
    boolean result = true;
    try {
      Page page = null;
      // The url is placed inside the LIKE pattern as is, so any % or _ in it acts as a wildcard.
      IRowSet rs = DbUtil.executeQuery(ctx,
              "select FId from T_JP_Page where FNodeExt like ?", new Object[]{"%" + url + "%"});

      if (rs != null) {
        while (rs.next()) {
          page = new Page();
          page.setId(rs.getString("FId"));
        }
      }

      if (page == null) {
        result = false;
      }
    } catch (Exception e) {
      logger.error(e.getMessage());
      try {
        throw new PortalBizException("204", e);
      } catch (PortalBizException e1) {
        e1.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Reads the parent row, parses displayName and url from the JSON and registers a web menu item.
   * It then inserts an EXTERNAL_LINK row one level below the parent. The result holds the new Page
   * on success and is empty when the parent is missing or the insert fails.
   */
  @Override
  public List<Page> savePageToPortal(Context ctx, String pageJson, String parentId) {
    List<Page> resultList = new ArrayList<Page>();
    Page parentPage = null;
    try {
      IRowSet rs = DbUtil
              .executeQuery(ctx,
                      "select FNodeLevel,FId,FDisplayName,FNodePath,FNodeType,FNodeExt,FNodeOrder from T_JP_Page where fid=?",
                      new Object[]{parentId});
      // If more than one row has this id, the last row read wins.
      if (rs != null) {
        while (rs.next()) {
          parentPage = new Page();
          parentPage.setNodeLevel(rs.getInt("FNodeLevel"));
          parentPage.setId(rs.getString("FId"));
          parentPage.setDisplayName(rs.getString("FDisplayName"));
          parentPage.setNodePath(rs.getString("FNodePath"));
          parentPage.setNodeType(NodeTypeEnum.valueOf(rs.getString("FNodeType")));
          parentPage.setNodeExt(rs.getString("FNodeExt"));
          parentPage.setNodeOrder(rs.getInt("FNodeOrder"));
        }
      }
    } catch (Exception e1) {
      logger.error("savePageToPortal find parent error===" + e1.getMessage());
      try {
        throw new PortalBizException("210");
      } catch (PortalBizException e) {
        e.printStackTrace();
      }
    }
    if (parentPage == null) {
      logger.error("savePageToPortal parent is null===");
      try {
        throw new PortalBizException("210");
      } catch (PortalBizException e) {
        e.printStackTrace();
      }
    } else {
      JSONObject obj = JSONObject.fromObject(pageJson);
      String dispalyName = obj.getString("displayName");
      String url = obj.getString("url");
      String permItem = null;

      Page page = new Page();
      page.setDisplayName(dispalyName);
      page.setDescription(dispalyName);
      page.setNodeType(NodeTypeEnum.EXTERNAL_LINK);
      page.setParentNode(parentPage);
      page.setStatus(StatusEnum.ENABLE);
      // The returned Page, the inserted row and the menu item each get their page number from a
      // separate generatePageNumber call.
      page.setPageNumber(PageHelper.generatePageNumber());
      page.setPermViewCtrl(false);
      page.setPermEditCtrl(false);
      page.setCanAddFav(true);
      page.setCanSearch(true);
      page.setPreferences("2");

      String externalId = null;
      try {
        // A failed menu registration is only printed; the page is still saved, with a null
        // external id in its extension.
        externalId = this.savePageToEAS(ctx, url, dispalyName, permItem);
      } catch (PortalBizException e2) {
        e2.printStackTrace();
      }
      // The extension's string form is both stored on the returned Page and bound as FNODEEXT in
      // the insert.
      ELinkNodeExt ext = new ELinkNodeExt();
      ext.setUrl(url);
      ext.setExternalId(externalId);
      ext.setLeaf(true);
      ext.setTarget("TAB");
      page.setNodeExt(ext.toString());
      page.setResLevel(ResLevelEnum.EXT);
      page.setNodeOrder(10000);
      page.setPortalContext(this.buildPortalContext(ctx));
      page.setUserId("portal_template_user");
      page.setAllSpell(this.getCnSpell(dispalyName, false));
      page.setFirstSpell(this.getCnSpell(dispalyName, true));

      try {
        StringBuilder saveSql = new StringBuilder();
        // One timestamp is used for both create and update time and is embedded as a JDBC {ts
        // '...'} escape.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = df.format(new Date());
        // The random id is both the row key and the last segment of the new node path.
        String id = UUID.randomUUID().toString();
        // Most columns are literals: hidden 0, order 10000, type EXTERNAL_LINK, status
        // ENABLE, both permission flags 1, resource level EXT and preferences "2". Changes to the
        // Page fields above do not reach the row unless they are mirrored here. The level is the
        // parent level plus one.
        saveSql.append(
                "Insert Into T_JP_Page(FID,FCREATETIME,FCREATOR,FLASTUPDATETIME,FLASTUPDATER,FHIDDEN,FNODELEVEL,FNODEORDER,FNODEPATH,FPARENTNODEID,FPAGENUMBER,FDISPLAYNAME,FNODETYPE,FNODEEXT,FDESCRIPTION,FSETTINGINFO,FSTATUS,FICON,FPERMVIEWCTRL,FPERMEDITCTRL,FRESLEVEL,FUSERID,FPREFERENCES,FDEFAULTPAGEID,FCONTROLPARAM,FSHOWPLTBUTTON,FFIRSTSPELL,FALLSPELL,FCANSEARCH,FCANADDFAV)")
                .append(" Values('")
                .append(id)
                .append("',")
                .append("{ts'")
                .append(nowTime)
                .append("'}")
                .append(",")
                .append("?,")
                .append("{ts'")
                .append(nowTime)
                .append("'}")
                .append(",")
                .append("?,")
                .append("0,?,10000,")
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
        // Binds the placeholders in order: creator, updater, level, path, parent id, page number,
        // display name, extension, description, first spell, all spell. A parent at level 2 with
        // path "/r/p" gives level 3 and path "/r/p/" plus the new id.
        DbUtil.execute(ctx, saveSql.toString(), new Object[]{
                ctx.getUserName(),
                ctx.getUserName(),
                parentPage.getNodeLevel() + 1,
                parentPage.getNodePath() + "/" + id,
                parentPage.getId(),
                PageHelper.generatePageNumber(),
                dispalyName,
                ext.toString(),
                dispalyName,
                this.getCnSpell(dispalyName, true),
                this.getCnSpell(dispalyName, false)});
        // The id is set and the page returned only after a successful insert.
        page.setId(id);
        resultList.add(page);
      } catch (Exception e) {
        logger.error("savePageToPortal create page error===" + e.getMessage());
        try {
          throw new PortalBizException("202");
        } catch (PortalBizException e1) {
          e1.printStackTrace();
        }
      }
    }
    return resultList;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.dornemex.portal.biz.facade.portal.facade.PageRemoteServiceFacade#
   * updateQingCardID(com.dornemex.bos.Context, java.util.Map)
   */
  @Override
  public boolean updateQingCardID(
      Context context,
      Map<String, String> cardIDMap) throws PortalBizException {

    // For each old-to-new id pair, finds preference rows whose text contains the old id and
    // rewrites them. Changes are kept per FID in pendingPreferences, so a row hit by several pairs
    // gets all its replacements before one batched update. For example, a row "a1,b2" with {a1→x,
    // b2→y} becomes "x,b2" and then "x,y".
    String oldID = "";
    String newID = "";

    String oldPreferences = "";
    String newPreferences = "";

    String fid = "";

    String findSql
        = "select FID,FPreferences from T_JP_PortletRuntimePreferences where FPreferences like ?";

    String updSql
        = "update T_JP_PortletRuntimePreferences set FPreferences = ? where  FID = ?";

    ResultSet rs = null;

    Connection connection = null;

    PreparedStatement updateStmt = null;

    PreparedStatement stmt = null;

    try {
      connection = EJBFactory.getConnection(context);
      updateStmt = connection.prepareStatement(updSql);
      // LinkedHashMap keeps rows in first-seen order, and each FID is written only once even when
      // several pairs match it.
      Map<String, String> pendingPreferences = new LinkedHashMap<String, String>();
      for (Map.Entry<String, String> entry : cardIDMap.entrySet()) {
        oldID = entry.getKey();
        newID = entry.getValue();

        stmt = connection.prepareStatement(findSql);
        stmt.setString(1, "%" + oldID + "%");
        // Lookups read the stored text, not pending changes, so a pair whose old id only appears
        // after an earlier replacement finds nothing.
        rs = stmt.executeQuery();

        while (rs.next()) {
          fid = rs.getString("FID");
          oldPreferences = pendingPreferences.containsKey(fid)
              ? pendingPreferences.get(fid) : rs.getString("FPreferences");
          // replaceAll treats oldID as a regular expression and newID as a replacement pattern, so
          // characters such as ".", "$" or "\" are not taken literally.
          newPreferences = oldPreferences.replaceAll(oldID, newID);
          pendingPreferences.put(fid, newPreferences);
        }

      }
      // An empty map queues nothing, and the batch below runs empty.
      for (Map.Entry<String, String> pending : pendingPreferences.entrySet()) {
        updateStmt.setString(1, pending.getValue());
        updateStmt.setString(2, pending.getKey());
        updateStmt.addBatch();
      }
      updateStmt.executeBatch();
      return true;
    } catch (Exception e) {
      // Any failure, including a null map, reaches the caller as a PortalBizException with code
      // "300".
      throw new PortalBizException("300", e);
    } finally {
      // Close errors are ignored so that the remaining resources are still closed.
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          // ignore
        }
        rs = null;
      }

      if (updateStmt != null) {
        try {
          updateStmt.close();
        } catch (Exception e) {
          // ignore
        }
        updateStmt = null;
      }

      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception e) {
          // ignore
        }
        stmt = null;
      }

      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException e) {
          // ignore
        }
        connection = null;
      }
    }
  }

  /**
   * Creates a visible, enabled web menu item at level 2 under a fixed parent menu item and returns
   * the new item's id as a string. A missing parent or any save failure reaches the caller as code
   * "212", because the catch rewraps the inner "210".
   */
  private String savePageToEAS(Context ctx, String url, String displayName,
                               String permItem) throws PortalBizException {
    String externalId = null;
    try {
      MainMenuItemInfo parent = MainMenuItemFactory.getLocalInstance(ctx)
              .getMainMenuItemInfo(
                      new ObjectUuidPK("6u3K38SWTu6Z1Fjesbpc5f033J8="));
      if (parent == null) {
        logger.error("savePageToEAS eas web parent is null===");
        throw new PortalBizException("210");
      } else {
        MainMenuItemInfo menu = new MainMenuItemInfo();
        menu.setAvailable(true);
        // The id is created before the save so it can be returned and stored as the page's
        // external id.
        BOSUuid uuId = BOSUuid.create(menu.getBOSType());
        menu.setId(uuId);
        String number = PageHelper.generatePageNumber();
        // Drops the first two characters of a fresh page number; a value of "PG123" would give
        // number "123" and long number "portalAuto!123".
        number = number.substring(2, number.length());
        menu.setNumber(number);
        menu.setLongNumber("portalAuto!" + number);
        menu.setOrder("255");
        menu.setMenutype(BizTypeEnum.webmenu);
        menu.setVisible(true);
        menu.setEnabled(true);
        DisplayName nameInfo = new DisplayName(displayName);
        // Only the zh_CN text of the display name is used as the menu name.
        menu.setName(nameInfo.getZh_CN());
        menu.setLevel(2);
        menu.setParent(parent);
        CtrlUnitInfo cu = new CtrlUnitInfo();
        cu.setId(BOSUuid.read("00000000-0000-0000-0000-000000000000CCE7AED4"));
        menu.setCU(cu);
        MainMenuItemFactory.getLocalInstance(ctx).addnew(menu);
        externalId = uuId.toString();
      }
    } catch (Exception e) {
      logger.error("savePageToEAS save error ===" + e.getMessage());
      throw new PortalBizException("212");
    }
    return externalId;
  }

  /**
   * Builds the context stored on a new page: loopback IP, China locale, the current time, and a
   * user made from the caller id and user name. The original Context is also kept in the meta map
   * under "eas_context".
   */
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
    // Passes the Context's AIS value to DSObserver.putDSName on every page save, beyond filling
    // the returned object.
    DSObserver.putDSName(ctx.getAIS());
    return portalContext;
  }


  /**
   * Spells out the zh_CN part of the display name, giving initials only when onlyFirstSpell is
   * true; savePageToPortal calls it four times, twice per mode.
   */
  private String getCnSpell(String displayName, boolean onlyFirstSpell) {
    DisplayName nameInfo = new DisplayName(displayName);
    String cnName = nameInfo.getZh_CN();
    return CnToSpell.getSpell(cnName, onlyFirstSpell);
  }

  /**
   * Deletes a page only when its type is one of the three external-link types. It returns false
   * for an empty id, a null row set, a missing row, any other type or any database error, and true
   * after a delete.
   */
  @Override
  public boolean deletePageFromPortal(Context ctx, String pageId) {
    try {

      if (StringUtil.isEmpty(pageId)) {
        throw new PortalBizException("201");
      } else {
        IRowSet rs = DbUtil
                .executeQuery(ctx,
                        "select FId,FNodePath,FNodeType from T_JP_Page where fid=?",
                        new Object[]{pageId});
        if (rs == null) {
          throw new PortalBizException("207");
        }

        Page page = null;

        while (rs.next()) {
          page = new Page();
          page.setId(rs.getString("FId"));
          page.setNodePath(rs.getString("FNodePath"));
          page.setNodeType(NodeTypeEnum.valueOf(rs.getString("FNodeType")));
        }

        // When no row matches, page stays null and this check throws, which the catch turns into
        // false.
        if (page.getNodeType() == NodeTypeEnum.EXTERNAL_LINK
                || page.getNodeType() == NodeTypeEnum.EXTERNAL_LINK_G
                || page.getNodeType() == NodeTypeEnum.EXTERNAL_LINK_OA) {
          DbUtil.execute(ctx, "delete from T_JP_Page where fid=?", new Object[]{pageId});
        } else {
          throw new Exception(
                  "nodeType 为："
                          + page.getNodeType().name()
                          + "不能删除！");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /*
   * （非 Javadoc）
   * @see com.dornemex.portal.biz.facade.portal.facade.PageRemoteServiceFacade#getRealPageId()
   */
  @Override
  public String getRealPageId(Context ctx, String pageId) {

    try {
      IRowSet rs = DbUtil.executeQuery(ctx,
              "SELECT FNodeType,FParentNodeId FROM T_JP_PAGE where  fid = ?", new Object[]{pageId});
      if (rs.next()) {
        String nodeType = rs.getString("FNodeType");
        if (NodeTypeEnum.PLAN.toString().equalsIgnoreCase(nodeType)) {
          pageId = rs.getString("FParentNodeId");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return pageId;
  }

  public PageDAO getPageDAO() {
    return pageDAO;
  }

  /**
   * Injection point for the DAO that searchPageFolder needs.
   */
  public void setPageDAO(PageDAO pageDAO) {
    this.pageDAO = pageDAO;
  }

}
