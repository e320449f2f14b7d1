/*
 * Serves a user's personal app-center layout: a two-level tree of pages stored per user in
 * T_JP_AppCenterPersonal, where level-2 rows point to a level-1 parent through a parent node ID.
 * Reads go either through the injected DAO or through raw SQL run with the EAS Context stored in
 * the portal context's meta info under "eas_context". getPageByIdsAndOrder builds the displayed
 * tree and, unless the login user is the fixed ID it checks, filters children through
 * getPermPageIdsByUserId, which matches level-2 pages against cached portal page permissions.
 * Saving replaces a user's rows by deleting them and then inserting the new ones. Most read
 * methods print and swallow failures, returning null, an empty result or false.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.dao.AppCenterPersonalDAO;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.AppCenterPersonalService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.common.json.PermInfo;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.service.PermService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Rolls back only on BizException. DataAccessException is caught and printed inside the methods,
 * so a failed DAO call still lets the transaction commit, except in saveAppCenterPersonalPages,
 * which marks the transaction rollback-only.
 */
@Transactional(rollbackFor = BizException.class)
public class AppCenterPersonalServiceImpl implements AppCenterPersonalService {
    /**
     * Handles the entity-level find, create and delete calls; the raw-SQL queries below do not go
     * through it.
     */
    private AppCenterPersonalDAO appCenterPersonalDAO;
    private PermService permService;
    /**
     * Loads full Page records, whose node type and view-control flag drive the permission check.
     */
    private PageService pageService;

    @Override
    public List<AppCenterPersonal> getAppCenterPersonalByUserID(PortalContext ctx) {
        // Stays null if the DAO fails, so callers get null rather than an empty list; only level-1
        // rows are fetched.
        List<AppCenterPersonal> pagesPersonal = null;
        try {
            int nodeLevel = 1;
            String userId = ctx.getLoginUser().getId();
            pagesPersonal = appCenterPersonalDAO.findPagesByUserIdAndLevel(userId, nodeLevel);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return pagesPersonal;
    }

    @Override
    public String[] getMenuIdsByNodeLevel(PortalContext ctx, String nodeLevel) {
        // Starts empty so a failed query returns a zero-length array; if reading rows fails after
        // the array is sized, the unfilled slots stay null.
        String [] menuIds=new String[0];
        try {
            String sql = "SELECT t.FPageId FROM T_JP_AppCenterPersonal t WHERE t.FuserId=? and t.FnodeLevel=?";
            String  userId=ctx.getLoginUser().getId();
            List<String> paramList = new ArrayList<String>();
            paramList.add(userId);
            paramList.add(nodeLevel);
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), paramList
                    .toArray());
            // Sized from the row count so each row fills one slot in result order, e.g. three rows
            // give a length-3 array.
            menuIds = new String[dataSet.size()];
            int count = 0;
            while (dataSet.next())
            {
                menuIds[count++] = dataSet.getString("FpageID");
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return menuIds;
    }

    @Override
    public boolean saveAppCenterPersonalPages(List<AppCenterPersonal> personalPages) {
        try {
            // Rows are deleted by the first entry's user ID only, so the list should hold a single
            // user's pages; an empty list makes get(0) throw IndexOutOfBoundsException, which this
            // catch does not handle.
            appCenterPersonalDAO.deleteByUserID(personalPages.get(0).getUserId());
            // Runs after the delete in the same transaction, so a DataAccessException here returns
            // false and rolls the delete back.
            appCenterPersonalDAO.create(personalPages);
            return true;
        } catch (DataAccessException e) {
            e.printStackTrace();
            // currentTransactionStatus needs an active Spring-managed transaction and throws if
            // none is bound to the thread.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    public void deleteAppcenterPersonalByUserID(PortalContext ctx) {
        String userID = ctx.getLoginUser().getId();
        // There is no catch here, so any exception from the DAO reaches the caller.
        appCenterPersonalDAO.deleteByUserID(userID);
    }

    @Override
    public List getPageByIdsAndOrder(PortalContext portalContext, String userType,OrderEnum asc) {
        // userType "personal" reads the login user's tree; any other value, including null, reads
        // the tree stored under the fixed ID.
        String userID = "";
        String currentUserId = portalContext.getLoginUser().getId();
        if ("personal".equals(userType)){
            userID = currentUserId;
        } else {
            userID = "00000000-0000-0000-0000-00000000000013B7DE7F";
        }
        // Compared case-insensitively with the login user rather than with userID, so whether
        // children are filtered depends on who is logged in, whichever tree is read.
        boolean isAdmin = "00000000-0000-0000-0000-00000000000013B7DE7F".equalsIgnoreCase(currentUserId);

        AppCenterPersonal entity = new AppCenterPersonal();
        entity.setUserId(userID);
        entity.setNodeLevel(1);

        List resultList = new ArrayList();
        Map<String,Integer>permMap = null;
        List<AppCenterPersonal> firstList;
        try {

            // The first query runs with level 1 and no parent set; the same entity is then reused
            // as the filter for every child query.
            firstList = appCenterPersonalDAO.findList(entity);
            // Sorting uses AppCenterPersonal's own compareTo, so parent order and child order
            // follow that ordering.
            Collections.sort(firstList);
            ListIterator<AppCenterPersonal> listIterator = firstList.listIterator();

            if (!isAdmin){
                //非管理员登陆，查找当前用户对页面的权限
                permMap = getPermPageIdsByUserId(portalContext,userID);
            }

            String pageID=null;
            while (listIterator.hasNext()) {
                List<Page> pageList = new ArrayList<>();
                AppCenterPersonal firstNode = listIterator.next();
                String firstId = firstNode.getPageID();

                // Overwritten on every pass, so each query returns only the children of the
                // current parent.
                entity.setNodeLevel(2);
                entity.setParentNodeId(firstId);

                    List<AppCenterPersonal> secondList = appCenterPersonalDAO.findList(entity);
                    Collections.sort(secondList);
                    ListIterator<AppCenterPersonal> listIterator2 = secondList.listIterator();
                    AppCenterPersonal next;

                    while (listIterator2.hasNext()) {
                        next = listIterator2.next();
                        pageID=next.getPageID();
                        // A child without permission is skipped and the scan goes on with its
                        // siblings. A null map (lookup failed) hides every child.
                        if (!isAdmin && (permMap == null || permMap.get(pageID) == null)){
                            //非管理员并且权限表里没权限
                            continue;
                        }
                        Page page = new Page();
                        page.setId(pageID);
                        page.setNodeLevel(next.getNodeLevel());
                        page.setNodeOrder(next.getNodeOrder());
                        page.setDisplayName(next.getDisplayName());
                        page.setDescription(next.getDescription());
                        page.setAllSpell(next.getAllSpell());
                        page.setIcon(next.getIcon());
                        pageList.add(page);
                    }

                    //first data 中有节点
                    if (pageList.size() > 0) {
                        Page page = new Page();
                        page.setId(firstNode.getPageID());
                        page.setPageNumber(firstNode.getPageNumber());
                        page.setNodeLevel(firstNode.getNodeLevel());
                        page.setNodeOrder(firstNode.getNodeOrder());
                        page.setDisplayName(firstNode.getDisplayName());
                        page.setDescription(firstNode.getDescription());
                        page.setAllSpell(firstNode.getAllSpell());
                        page.setIcon(firstNode.getIcon());
                        pageList.add(0, page);
                        resultList.add(pageList);
                    }
                }
            // The result is a list of inner lists, one per shown parent in sorted order; on a DAO
            // failure the groups built so far are returned.
            return resultList;
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public boolean getIsPersonalAppCenter(PortalContext portalContext) {
        try {
            // True as soon as one row exists for the login user; a query failure also yields
            // false.
            String sql = "SELECT 1 FROM T_JP_AppCenterPersonal t WHERE t.FuserId=?";
            String  userId=portalContext.getLoginUser().getId();
            List<String> paramList = new ArrayList<String>();
            paramList.add(userId);
            Context context = (Context) portalContext.getMetaInfo().get("eas_context");
            IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), paramList
                    .toArray());
            if(dataSet.next())
                return true;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override public boolean getIsAdminAppCenter(PortalContext portalContext) {
        try {
            String sql = "SELECT 1 FROM T_JP_AppCenterPersonal t WHERE t.FuserId=?";
            // Same check as getIsPersonalAppCenter, but for the fixed ID instead of the login
            // user.
            String  userId="00000000-0000-0000-0000-00000000000013B7DE7F";
            List<String> paramList = new ArrayList<String>();
            paramList.add(userId);
            Context context = (Context) portalContext.getMetaInfo().get("eas_context");
            IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), paramList
                    .toArray());
            if(dataSet.next())
                return true;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public Map<String,Integer> getPermPageIdsByUserId(PortalContext ctx,String userId)
    {
        try {
            String sql = "SELECT t.FPageId FROM T_JP_AppCenterPersonal t WHERE t.FuserId=? and t.FnodeLevel=?";
            List<String> paramList = new ArrayList<String>();
            paramList.add(userId);
            // Only level-2 page IDs are collected, since getPageByIdsAndOrder filters only
            // children.
            paramList.add("2");
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), paramList.toArray());

            String[] menuIds = new String[dataSet.size()];
            int count = 0;
            while (dataSet.next()) {
                menuIds[count++] = dataSet.getString("FpageID");
            }

            // The permission entries come from the portal cache rather than a fresh query.
            List<PermRefRes> permList = PortalCache.getPortalPagePerm(ctx);
            List<Page> pageList = pageService.findPageListByIds(ctx, menuIds);
            List<String> resultList = new ArrayList<>();
            Map<String,Integer> resultMap = new HashMap<>();
            for (Page page : pageList) {
                boolean result = false;
                // The first cache entry with the same ID and the same type, compared by their
                // string forms, grants the page, and the break stops the search there.
                for (PermRefRes ref : permList) {
                    if (page.getId().equals(ref.getResId()) && page.getNodeType().toString().equals(ref.getResType().toString())) {
                        PermInfo pi = new PermInfo(ref.getPermInfo());
                        Page newPage = setPage4Perm(page, true, pi.isEdit());
                        resultList.add(newPage.getId());
                        // The value is always 1; getPageByIdsAndOrder only checks that the key is
                        // present.
                        resultMap.put(newPage.getId(),1);
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    // A page with no matching entry is still granted when getPermViewCtrl() is
                    // false. For example, pages P (matched), Q (no match, flag false) and R (no
                    // match, flag true) give {P=1, Q=1}.
                    if (!page.getPermViewCtrl()) {
                        Page newPage = setPage4Perm(page, true, false);
                        resultMap.put(newPage.getId(),1);
                    }
                }
            }
            return resultMap;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, from the query, the cache or the page service, ends here with null
        // instead of an empty map.
        return null;
    }

    /**
     * Copies the page with the given permission flags. For a LINK node with SSO enabled, the URL
     * in nodeExt is rewritten to pass through the SSO servlet, e.g. "x?a=1" becomes
     * "/portal/openSSOUrlServlet?url=x%3Fa%3D1". The original page is left unchanged.
     */
    private Page setPage4Perm(Page page,boolean viewCtrl,boolean editCtrl){
        Page newPage = new Page();
        newPage.setDescription(page.getDescription());
        newPage.setDisplayName(page.getDisplayName());
        newPage.setHidden(page.getHidden());
        newPage.setIcon(page.getIcon());
        newPage.setId(page.getId());
        newPage.setNodeLevel(page.getNodeLevel());
        newPage.setNodeOrder(page.getNodeOrder());
        newPage.setNodePath(page.getNodePath());
        newPage.setNodeType(page.getNodeType());
        newPage.setPageNumber(page.getPageNumber());
        newPage.setParentNodeId(page.getParentNodeId());
        newPage.setResLevel(page.getResLevel());
        newPage.setSettingInfo(page.getSettingInfo());
        newPage.setStatus(page.getStatus());
        newPage.setUserId(page.getUserId());
        //权限扩展信息
        newPage.setPermViewCtrl(viewCtrl);
        newPage.setPermEditCtrl(editCtrl);
        newPage.setPreferences(page.getPreferences());

        // Kept as is unless the page is a LINK with a non-null ext and SSO set to true; a null
        // getSso() counts as false.
        String nodeExt = page.getNodeExt();
        if(page.getNodeType().equals(NodeTypeEnum.LINK) && page.getNodeExt() != null){
            LinkNodeExt ext = new LinkNodeExt(nodeExt);
            if(ext.getSso() != null && ext.getSso()){
                // The URL is appended URL-encoded.
                try {
                    ext.setUrl("/portal/openSSOUrlServlet?url=" + URLEncoder.encode(String.valueOf(ext.getUrl()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    throw new IllegalStateException(e);
                }
                nodeExt = ext.toString();
            }
        }

        // pageUrl is copied unchanged; only the URL inside nodeExt is rewritten.
        newPage.setPageUrl(page.getPageUrl());
        newPage.setNodeExt(nodeExt);

        return newPage;
    }

    public AppCenterPersonalDAO getAppCenterPersonalDAO() {
        return appCenterPersonalDAO;
    }


    /**
     * Dependencies are injected through these setters and no field is null-checked, so each must
     * be set before the service methods run.
     */
    public void setAppCenterPersonalDAO(
            AppCenterPersonalDAO appCenterPersonalDAO) {
        this.appCenterPersonalDAO = appCenterPersonalDAO;
    }

    public void setPermService(PermService permService) {
        this.permService = permService;
    }

    public void setPageService(PageService pageService) {
        this.pageService = pageService;
    }

}
