/*
 * Builds and stores, for each login user, a cached rendering of the application-center menu in
 * three language slots. getAppCenterData reads the user's AppCenterCache row. When there is no
 * row, or the per-language flag marks that slot stale, it calls updateAppCenterCache. That method
 * loads the pages under a fixed root page id, runs buildAppCenterCache, and then creates or
 * updates the row through the DAO. buildAppCenterCache splits the pages by node level, drops
 * parents with no visible descendants from the bottom up, and derives the HTML menu, three
 * parent-to-child id maps and a JSON tree from the pruned lists. The pruning sets a display flag
 * on the shared Page objects, and the rendering steps read it, so pruning must run first.
 */
package com.dornemex.portal.biz.module.page.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.json.PageNodeExt;
import com.dornemex.portal.biz.module.page.dao.AppCenterDAO;
import com.dornemex.portal.biz.module.page.entity.AppCenterCache;
import com.dornemex.portal.biz.module.page.entity.AppCenterMenuJson;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.AppCenterService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.service.PermService;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用中心菜单缓存业务功能.
 * 
 */
@Transactional(rollbackFor = { BizException.class })
public class AppCenterServiceImpl implements AppCenterService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    // Reads and writes the per-user cache rows; supplied through its setter, like the other two
    // dependencies.
    private AppCenterDAO appCenterDAO;
    private PageService pageService;
    private II18nService i18nService;

    // Returns the stored row for the login user as it is, with no staleness check or rebuild, so
    // the result can be null for a user who has none yet.
    public AppCenterCache getAppCenterDataByUserId(PortalContext ctx) throws Exception {
        String userId = ctx.getLoginUser().getId();
        AppCenterCache appCache = appCenterDAO
                .findObject(new Filter[] { new FieldFilter("userId", "=", userId) });
        return appCache;
    }

    public void updateAppCenterCacheByLanguage(PortalContext ctx, String language,
            AppCenterCache oldCache) throws Exception {
        // Does the same rebuild as updateAppCenterCache, but lets every exception propagate and
        // never touches the CacheL1/L2/L3 refresh flags.
        String userId = ctx.getLoginUser().getId();
        AppCenterCache newCache = null;
        AppCenterCache appcenterCacheTemp = null;
        // 获得应用中心集合
        String pageId = "2b7f4215-aa17-4d89-952e-efc97833cee6";
        // Loads the application-center pages under the fixed root page id; the same id is used by
        // updateAppCenterCache and by the root check in buildLeftMenuToHtml.
        List<Page> pageList = pageService.findAppCenterList(ctx, pageId, null);
        // The tree is built once; the same content string is copied into whichever language slots
        // the branch below selects.
        appcenterCacheTemp = buildAppCenterCache(ctx, language, pageList);

        if (oldCache == null) {
            // 用户缓存不存在
            newCache = new AppCenterCache();
            // language must be non-null, since equals is called on it; any code other than l1, l2
            // or l3 rewrites all three slots with the same content.
            if (language.equals("l1")) {
                // 英文
                newCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
            } else if (language.equals("l3")) {
                // 繁体
                newCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
            } else if (language.equals("l2")) {
                // 中文
                newCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
            } else {
                // 如果都不是，刷新所有的缓存
                newCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
                newCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
                newCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
            }

            newCache.setUserId(userId);
            // The id maps and the JSON tree have no per-language slot, so every rebuild overwrites
            // them, whichever language was refreshed.
            newCache.setOneToTowMemuId(appcenterCacheTemp.getOneToTowMemuId());
            newCache.setTwoToThreeMemuId(appcenterCacheTemp.getTwoToThreeMemuId());
            newCache.setTreeToFourMemuId(appcenterCacheTemp.getTreeToFourMemuId());
            newCache.setAppcenterTree(appcenterCacheTemp.getAppcenterTree());
            newCache = appCenterDAO.create(newCache);
        } else {
            // 用户缓存已存在
            if (language.equals("l1")) {
                // 英文
                oldCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
            } else if (language.equals("l3")) {
                // 繁体
                oldCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
            } else if (language.equals("l2")) {
                // 中文
                oldCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
            } else {
                oldCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
                oldCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
                oldCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
            }

            oldCache.setOneToTowMemuId(appcenterCacheTemp.getOneToTowMemuId());
            oldCache.setTwoToThreeMemuId(appcenterCacheTemp.getTwoToThreeMemuId());
            oldCache.setTreeToFourMemuId(appcenterCacheTemp.getTreeToFourMemuId());
            oldCache.setAppcenterTree(appcenterCacheTemp.getAppcenterTree());

            newCache = appCenterDAO.update(oldCache);
        }
    }

    /**
     * 获取应用中心缓存菜单数据
     * @param ctx
     * @return
     */
    public AppCenterCache getAppCenterData(PortalContext ctx) {
        // Starts as null, so a failure before the lookup finishes makes the method return null.
        AppCenterCache appCache = null;
        try {
            String userId = ctx.getLoginUser().getId();
            // The locale is read from the "eas_context" entry of the meta info and lowercased so
            // it can be compared with "l1" and "l3"; any other value falls into the l2 branches
            // downstream.
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            String lang = context.getLocale().toString().toLowerCase();
            appCache = appCenterDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId) });
            if (appCache == null) {
                // 若不存在缓存，初始化当前用户模块权限session
                PermService permService = (PermService) PortalServiceLocator.getBean("permService");
                // The user's permission session is set up only on the first build for that user,
                // and only when a license flag has already been placed in the shared cache.
                if (CacheProxy.getCache().get("portal_license_flag") != null) {
                    boolean licenseFlag = (boolean) CacheProxy.getCache().get("portal_license_flag");
                    permService.findPermSession(ctx, licenseFlag);
                }
                // 用户缓存不存在,生成缓存
                appCache = updateAppCenterCache(ctx, lang, null);
            } else {
                // 用户缓存已存在
                if (judgeNeedRefreshAppCache(appCache, lang)) {
                    // 对应语言缓存需要刷新
                    appCache = updateAppCenterCache(ctx, lang, appCache);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the caller then gets whatever appCache held at that
            // moment: null, or the existing row not yet refreshed.
            logger.error("AppCenterServiceImpl = getAppCenterData = error===", e);
        }
        return appCache;
    }

    /**
     * 更新应用中心菜单缓存
     * @param ctx
     * @param lang
     * @param oldCache
     * @return
     */
    private AppCenterCache updateAppCenterCache(PortalContext ctx, String lang, AppCenterCache oldCache) {
        // Rebuilds the slot for one language and writes the row. A failure in either block is
        // logged rather than thrown.
        String userId = ctx.getLoginUser().getId();
        AppCenterCache newCache = null;
        AppCenterCache appcenterCacheTemp = null;
        //获得应用中心集合
        try {
            String pageId = "2b7f4215-aa17-4d89-952e-efc97833cee6";
            List<Page> pageList = pageService.findAppCenterList(ctx, pageId, null);
            appcenterCacheTemp = buildAppCenterCache(ctx, lang, pageList);
        } catch (Exception e) {
            // If the build fails, appcenterCacheTemp stays null. The update block then throws on
            // its first use of it, logs that failure too, and null is returned.
            logger.error("updateAppCenterCache = buildTreeContent =error==", e);
        }

        //更新缓存
        try {
            if (oldCache == null) {
                //用户缓存不存在,生成缓存
                newCache = new AppCenterCache();
                // For a new row, the built language's flag is set to false (fresh) and the other
                // two to true. For example, a first request in "l3" stores L3 content with
                // L3=false, L1=true, L2=true, so the first request in l1 or l2 triggers its own
                // rebuild.
                if (lang.equals("l1")) {
                    //英文
                    newCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
                    newCache.setCacheL1Flag(false);
                    newCache.setCacheL2Flag(true);
                    newCache.setCacheL3Flag(true);
                } else if (lang.equals("l3")) {
                    //繁体
                    newCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
                    newCache.setCacheL1Flag(true);
                    newCache.setCacheL2Flag(true);
                    newCache.setCacheL3Flag(false);
                } else {
                    //中文
                    newCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
                    newCache.setCacheL1Flag(true);
                    newCache.setCacheL2Flag(false);
                    newCache.setCacheL3Flag(true);
                }
                newCache.setUserId(userId);
                newCache.setOneToTowMemuId(appcenterCacheTemp.getOneToTowMemuId());
                newCache.setTwoToThreeMemuId(appcenterCacheTemp.getTwoToThreeMemuId());
                newCache.setTreeToFourMemuId(appcenterCacheTemp.getTreeToFourMemuId());
                newCache.setAppcenterTree(appcenterCacheTemp.getAppcenterTree());
                newCache = appCenterDAO.create(newCache);
            } else {
                //用户缓存已存在
                if (lang.equals("l1")) {
                    //英文
                    oldCache.setTreeContentL1(appcenterCacheTemp.getTreeContent().getBytes());
                    // Only the rebuilt language's flag is cleared; the other two flags keep their
                    // stored values.
                    oldCache.setCacheL1Flag(false);
                } else if (lang.equals("l3")) {
                    oldCache.setTreeContentL3(appcenterCacheTemp.getTreeContent().getBytes());
                    oldCache.setCacheL3Flag(false);
                } else {
                    //中文
                    oldCache.setTreeContentL2(appcenterCacheTemp.getTreeContent().getBytes());
                    oldCache.setCacheL2Flag(false);
                }
                oldCache.setOneToTowMemuId(appcenterCacheTemp.getOneToTowMemuId());
                oldCache.setTwoToThreeMemuId(appcenterCacheTemp.getTwoToThreeMemuId());
                oldCache.setTreeToFourMemuId(appcenterCacheTemp.getTreeToFourMemuId());
                oldCache.setAppcenterTree(appcenterCacheTemp.getAppcenterTree());
                // The entity returned by the DAO is what getAppCenterData hands back to its
                // caller.
                newCache = appCenterDAO.update(oldCache);
            }
        } catch (Exception e) {
            logger.error("updateAppCenterCache = updateCache =error==", e);
        }
        return newCache;
    }

    /**
    * 判断是否要更新缓存,如果应用中心页面缓存数据过期后再从后台拉，否则直接取数据库数据。
    * @param appCache
    * @param lang
    * @return
    */
    private boolean judgeNeedRefreshAppCache(AppCenterCache appCache, String lang) {
        // Defaults to true, so an exception while reading a flag forces a rebuild instead of
        // serving a possibly stale slot.
        boolean result = true;
        try {
            // "l1" and "l3" read their own flags; "l2" and any unrecognised code read the L2 flag,
            // matching the branches in updateAppCenterCache.
            if (lang.equals("l1")) {
                result = appCache.getCacheL1Flag();
            } else if (lang.equals("l3")) {
                result = appCache.getCacheL3Flag();
            } else {
                result = appCache.getCacheL2Flag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
    * 根据应用中心的页面集合生成树形结构
    * @param ctx
    * @param lang
    * @param pages
    * @return
    */
    private AppCenterCache buildAppCenterCache(PortalContext ctx, String lang, List<Page> pages) {
        AppCenterCache newCache = new AppCenterCache();
        List<Page> firstLevelMenu = new ArrayList<Page>();
        List<Page> secondLevelMenu = new ArrayList<Page>();
        List<Page> thirdLevelMenu = new ArrayList<Page>();
        List<Page> forthLevelMenu = new ArrayList<Page>();

        //按照节点层数分别放入不同集合
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            switch (page.getNodeLevel()) {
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
            }
        }

        //三级和四级关系层级结构检查
        thirdLevelMenu = markDisplayForThirdMenu(thirdLevelMenu, forthLevelMenu);
        //二级与三级关系层级结构检查
        secondLevelMenu = markDisplay(secondLevelMenu, thirdLevelMenu);
        //一级和二级菜单可显示结构检查
        firstLevelMenu = markDisplay(firstLevelMenu, secondLevelMenu);

        //构建Html内容缓存
        String treeContent = buildContentToHtml(ctx, lang, firstLevelMenu, secondLevelMenu, thirdLevelMenu,
                forthLevelMenu);
        // The HTML is held in treeContent; the update methods copy its bytes into the language
        // slot they refresh.
        newCache.setTreeContent(treeContent);

        //构建一级菜单与二级菜单关系缓存
        String oneToTwoMenuIds = perToSubMunuId(firstLevelMenu, secondLevelMenu);
        // getBytes() uses the platform default charset, so whatever decodes these stored bytes
        // must use the same charset.
        newCache.setOneToTowMemuId(oneToTwoMenuIds.getBytes());

        //构建二级菜单与三级菜单关系缓存
        String twoToThreeMenuIds = perToSubMunuId(secondLevelMenu, thirdLevelMenu);
        newCache.setTwoToThreeMemuId(twoToThreeMenuIds.getBytes());

        //构建三级菜单与四级菜单关系缓存
        String threeToFourMenuIds = perToSubMunuId(thirdLevelMenu , forthLevelMenu);
        newCache.setTreeToFourMemuId(threeToFourMenuIds.getBytes());
        //构建应用中心响应缓存（树状菜单）
        String appcenterTree = buildAppcenterTree(firstLevelMenu, secondLevelMenu);
        newCache.setAppcenterTree(appcenterTree.getBytes());
        return newCache;
    }

    /**
     * 构建树状菜单JSON
     * @param firstLevelMenu
     * @param secondLevelMenu
     * @return
     */
    private String buildAppcenterTree(List<Page> firstLevelMenu, List<Page> secondLevelMenu) {
        List<String> firstMenuList = new ArrayList<String>();

        /**
         * 数据结构设计如下
         * JSONArray，每个元素为
         * {currentMenu:一级菜单,
         * subMenus:[二级菜单1,二级菜单2..]
         * }
         */
        for (Page page : firstLevelMenu) {
            String id = page.getId();
            List<Page> secondMenuList = new ArrayList<>();
            for (Page page2 : secondLevelMenu) {
                String parentNodeId = page2.getParentNodeId();
                // Parent ids are matched without regard to case here, unlike the exact equals
                // matches used by the other builders.
                if (id.equalsIgnoreCase(parentNodeId)) {
                    secondMenuList.add(page2);
                }
            }
            JSONObject firstMenuObj = new JSONObject();
            // json-lib serializes the Page and the child list as beans into this object.
            firstMenuObj.put("currentMenu", page);
            firstMenuObj.put("subMenus", secondMenuList);
            String jsonStr = firstMenuObj.toString();
            // Each first-level entry is turned into a string before the list of strings is
            // converted into the JSON array.
            firstMenuList.add(jsonStr);
        }

        String appcenterTreeJson = JSONArray.fromObject(firstMenuList).toString();
        return appcenterTreeJson;
    }

    /**
     * 构建展示层次列表
     * @param list  父级
     * @param subList 子级
     * @return newList
     */
    private List<Page> markDisplay(List<Page> list, List<Page> subList) {
        // Returns a new list holding only the parents that have at least one displayed child, and
        // sets display to true on those shared Page objects. Parents that are left out are not
        // modified.
        List<Page> newList = new ArrayList<Page>();
        for (int i = 0; i < list.size(); i++) {
            Page page = list.get(i);
            String firstId = page.getId();
            for (int j = 0; j < subList.size(); j++) {
                Page subPage = subList.get(j);
                String subId = subPage.getParentNodeId();
                boolean display = subPage.isDispaly();
                // break stops at the first qualifying child, so each parent is added at most once
                // however many children qualify.
                if (firstId.equals(subId) && display) {
                    page.setDispaly(true);
                    newList.add(page);
                    break;
                }
            }
        }
        return newList;
    }

    /**
     * 构建三级展示层次列表（存在四级子菜单的三级菜单）
     * @param list
     * @param subList
     * @return
     */
    private List<Page> markDisplayForThirdMenu(List<Page> list, List<Page> subList) {
        // Unlike markDisplay, any child counts here whatever its display flag is, because
        // fourth-level pages are never pruned or marked.
        List<Page> newList = new ArrayList<Page>();
        //一层遍历
        for (int i = 0; i < list.size(); i++) {
            Page page = list.get(i);
            String firstId = page.getId();
            //二层遍历
            for (int j = 0; j < subList.size(); j++) {
                Page subPage = subList.get(j);
                String subId = subPage.getParentNodeId();
                if (firstId.equals(subId)) {
                    page.setDispaly(true);
                    newList.add(page);
                    break;
                }
            }
        }
        return newList;
    }

    /**
     * 构建树形html结构
     * @param firstLevelMenu 一级菜单
     * @param secondLevelMenu 二级菜单
     * @param thirdLevelMenu 三级菜单
     * @param forthLevelMenu 四级菜单
     * @return
     */
    private String buildContentToHtml(PortalContext ctx, String lang, List<Page> firstLevelMenu,
            List<Page> secondLevelMenu, List<Page> thirdLevelMenu, List<Page> forthLevelMenu) {
        StringBuilder htmlContent = new StringBuilder();
        htmlContent.append("<div class='viewTmpl-leftNav'> <dl class='KdAccordion accordion'>");
        String leftHtml = buildLeftMenuToHtml(ctx, lang, firstLevelMenu, secondLevelMenu);

        // Empty left HTML means no first-level menu passed the root and display check, so the
        // localised no-permission text is placed inside the same wrapper instead.
        if (leftHtml.length() > 0) {
            htmlContent.append(leftHtml).append("</dl></div>");
        } else {
            try {
                //无权限
                String nodataTip = i18nService.getText(ctx, "res.portal.i18n.page.viewtmpl.viewtmpl",
                        "viewtmpl.result.nopermisson");
                htmlContent.append(nodataTip).append("</dl></div>");
            } catch (PortalBizException e) {
                e.printStackTrace();
            }
        }
        return htmlContent.toString();
    }

    /**
    * 构造应用中心左侧菜单
    * @param ctx
    * @param firstLevelMenu
    * @param secondLevelMenu
    * @return
    */
    private String buildLeftMenuToHtml(PortalContext ctx, String lang, List<Page> firstLevelMenu,
            List<Page> secondLevelMenu) {
        StringBuilder htmlContent = new StringBuilder();
        // Only first-level menus whose parent is this root id are rendered. First-level pages
        // under another parent are skipped here, though they still appear in the id maps and the
        // JSON tree.
        String pId = "2b7f4215-aa17-4d89-952e-efc97833cee6";
        for (Page flm : firstLevelMenu) {
            if (pId.equals(flm.getParentNodeId()) && flm.isDispaly()) {
                String firstId = flm.getId();
                String menuName = getlocaleStr(ctx, lang, flm.getDisplayName());
                String className;
                // Chooses the icon class suffix by first-level id, and the first id that matches
                // in the chain decides; ids not listed get the default class "zidingyicaidan".
                if ("6a3d1ba4-c7ca-4eef-b2d0-bb5c150d2901".equals(firstId)) {
                    className = "zhanlveguanli";
                } else if ("89064a33-395d-4bed-a180-3cf3ad1a95cf".equals(firstId)) {
                    className = "shangyefenxi";
                } else if ("d86a366a-04d5-4a45-a531-66bedd19eec5".equals(firstId)) {
                    className = "caiwuhuiji";
                } else if ("6709d072-8251-489b-a762-1eb4ecd03b5b".equals(firstId)) {
                    className = "caiwugongxiang";
                } else if ("b14574e4-3804-4f07-b6e6-d2eab0ffb464".equals(firstId)) {
                    className = "guanlihuiji";
                } else if ("951bf690-c211-4a8b-98e1-839219bfca1f".equals(firstId)) {
                    className = "xietongguanli";
                } else if ("ec3f8128-d4ca-465a-bddc-e1ffad35a785".equals(firstId)) {
                    className = "qiyejianmo";
                } else if ("666c6822-5e05-4b58-89a3-7203c4c3346f".equals(firstId)) {
                    className = "xitongpingtai";
                } else if ("c6ce6520-bc9f-4edc-b7fb-973184441da6".equals(firstId)) {
                    className = "zichanguanli";
                } else if ("b924a80b-1720-49f7-8099-4dfcebb761fa".equals(firstId)) {
                    className = "gongyinglianguanli";
                } else if ("375dc55f-fda5-4790-8cb7-2429e7293022".equals(firstId)) {
                    className = "zijinguanli";
                } else if ("66e7efc0-8652-4302-9f29-d823b909bd15".equals(firstId)) {
                    className = "tiaomaguanli";
                } else if ("8c6a1a55-d7f9-461f-9282-55cf2dcdac08".equals(firstId)) {
                    className = "jichengguanli";
                } else if ("6a82811f-c78d-4eae-b655-211b80c1794e".equals(firstId)) {
                    className = "shengchanzhizao";
                } else if ("6fce81d9-5ac0-4a57-97d0-dec5c1065653".equals(firstId)) {
                    className = "zhiliangguanli";
                } else if ("2215f19f-b4c0-4213-8897-c58e54ff5053".equals(firstId)) {
                    className = "renliziyuan";
                } else if ("b14574e4-3804-4f07-b6e6-d2eab0ffb464".equals(firstId)) {
                    className = "chengbenguanli";
                } else if ("da00444a-fb15-4b56-a69c-aa78a3f3a816".equals(firstId)) {
                    className = "shuiwuguanli";
                } else if ("6e92fb5e-c0d5-443b-a28c-4d1ea2e02c41".equals(firstId)) {
                    className = "menu GPTzhushou";
                } else if ("84d65068-aa63-4817-9f89-6c68777bc5d6".equals(firstId)) {
                    className = "menu caiwujiqiren";
                } else if ("96ba563a-4a01-4b23-8ce4-c63152fb234b".equals(firstId)) {
                    className = "menu shuzikanban2";
                } else if ("944c7c9f-060d-4183-9f82-0e8d93429f61".equals(firstId)) {
                    className = "menu yidongmenhu";
                } else {
                    className = "zidingyicaidan";
                }
                // Ids and display names pass through escapeHtml; the icon class comes only from
                // the fixed literals above.
                htmlContent.append("<dt id='dt_").append(escapeHtml(firstId)).append("'>")
                        .append("<i class='iconfont icon-").append(className).append("'></i>")
                        .append(escapeHtml(menuName)).append("</dt><dd><ul class='appCenter-leftTreeUL' id='icon_")
                        .append(escapeHtml(flm.getId())).append("'>");
                for (Page slm : secondLevelMenu) {
                    if (firstId.equals(slm.getParentNodeId()) && slm.isDispaly()) {
                        String nodeType = slm.getNodeType().name();
                        String nodeExt = slm.getNodeExt();
                        // isLeaf stays empty when nodeExt is missing, so an external-link page
                        // qualifies only when its nodeExt parses and its leaf value prints as
                        // "false", as for {"leaf":false}.
                        String isLeaf = "";
                        if (nodeExt != null && nodeExt.length() > 0) {
                            JSONObject nodeExtObj = JSONObject.fromObject(nodeExt);
                            PageNodeExt pageNodeExt = (PageNodeExt) JSONObject.toBean(nodeExtObj,
                                    PageNodeExt.class);
                            isLeaf = String.valueOf(pageNodeExt.getLeaf());
                        }

                        // Only folders and non-leaf external links of the three listed types
                        // become second-level items. Other second-level pages, such as an
                        // EXTERNAL_LINK whose leaf is true, are left out of the HTML but stay in
                        // the id maps.
                        if (nodeType.equals("FOLDER") //文件夹
                                //非叶子的外联页面
                                || (nodeType.equals("EXTERNAL_LINK") && isLeaf.equals("false"))
                                || (nodeType.equals("EXTERNAL_LINK_SHR") && isLeaf.equals("false"))
                                || (nodeType.equals("EXTERNAL_LINK_G") && isLeaf.equals("false"))) {
                            String displayName = getlocaleStr(ctx, lang, slm.getDisplayName());
                            htmlContent.append("<li class='viewTmpl-link' id='a_").append(escapeHtml(slm.getId()))
                                    .append("' ");
                            htmlContent.append("pageType='").append(slm.getNodeType()).append("' ");
                            htmlContent.append("pageId='").append(escapeHtml(slm.getId())).append("' ");
                            htmlContent.append("pId='").append(escapeHtml(firstId)).append("' ");
                            htmlContent.append("permEditCtrl='").append(slm.getPermEditCtrl()).append("' ");
                            // The enclosing check has already required isDispaly(), so this branch
                            // always runs and closes the li start tag.
                            if (slm.isDispaly()) {
                                htmlContent.append("style='display:block'>");
                            }
                            htmlContent.append("<span class='appcenterLeftTree' ").append(">");
                            htmlContent.append(escapeHtml(displayName)).append("</span></li>");
                        }
                    }
                }
                // Closes the list for this first-level menu even when none of its second-level
                // pages produced an item.
                htmlContent.append("</ul></dd>");
            }
        }
        return htmlContent.toString();
    }

    /**
    * 构造父级菜单与子级菜单关系ID
    * @param perLevelMenu 父级
    * @param subLevelMenu 子级
    */
    private String perToSubMunuId(List<Page> perLevelMenu, List<Page> subLevelMenu) {
        List<AppCenterMenuJson> appCenterMenuList = new ArrayList<AppCenterMenuJson>();
        int len = perLevelMenu.size();
        for (int i = 0; i < len; i++) {
            Page page = perLevelMenu.get(i);
            // Each displayed parent yields one entry that lists the ids of its matching children
            // in subLevelMenu, or an empty list if there are none. Example: parent P with children
            // X and Y gives an entry with menu id P and sub ids [X, Y].
            if (page.isDispaly()) {
                String perId = perLevelMenu.get(i).getId();
                AppCenterMenuJson appCenterMenuJson = new AppCenterMenuJson();
                appCenterMenuJson.setMenuId(perId);
                List<String> subIdList = new ArrayList<String>();
                int p = subLevelMenu.size();
                for (int l = 0; l < p; l++) {
                    if (perId.equals(subLevelMenu.get(l).getParentNodeId())) {
                        subIdList.add(subLevelMenu.get(l).getId());
                    }
                }
                appCenterMenuJson.setSubMenuId(subIdList);
                appCenterMenuList.add(appCenterMenuJson);
            }
        }
        // The entries are serialized by json-lib, so the JSON key names follow the bean properties
        // of AppCenterMenuJson.
        return JSONArray.fromObject(appCenterMenuList).toString();
    }

    /**
     * 根据国际化语言环境获取文本
     * @param ctx
     * @param lang
     * @param str
     * @return
     */
    private String getlocaleStr(PortalContext ctx, String lang, String str) {
        // The display name is parsed as JSON only when it contains ':' after its first character;
        // otherwise the method logs and returns "". Example: {"en":"Finance","zh_CN":"…"} with
        // lang "l1" returns "Finance", while "l2" or any unknown code reads "zh_CN".
        if (str != null && str.length() > 0 && str.indexOf(":") > 0) {
            JSONObject jsonObj = JSONObject.fromObject(str);
            // ctx is checked only after parsing; a null context logs and returns an empty name.
            if (ctx != null) {
                if (lang.equals("l1")) {
                    return jsonObj.getString("en");
                } else if (lang.equals("l3")) {
                    return jsonObj.getString("zh_TW");
                } else {
                    return jsonObj.getString("zh_CN");
                }
            } else {
                logger.error("PortalContext is null", new Exception("PortalContext is null"));
                return "";
            }
        } else {
            logger.error("localeStr is error localeStr=" + str, new Exception("localeStr is error localeStr"));
            return "";
        }
    }

    // Replaces the five HTML-special characters with entities and copies every other character
    // unchanged; for example "a<b" becomes "a&lt;b". A null input is returned as null.
    private static String escapeHtml(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public AppCenterDAO getAppCenterDAO() {
        return appCenterDAO;
    }

    public void setAppCenterDAO(AppCenterDAO appCenterDAO) {
        this.appCenterDAO = appCenterDAO;
    }

    public PageService getPageService() {
        return pageService;
    }

    public void setPageService(PageService pageService) {
        this.pageService = pageService;
    }

    public II18nService getI18nService() {
        return i18nService;
    }

    public void setI18nService(II18nService i18nService) {
        this.i18nService = i18nService;
    }
}
