/*
 * Exercises the portal page-tree actions as administrator: saving folders, spaces, pages, biz
 * pages, external links and app-center entries, then checking JSON replies, returned views and
 * rows in T_JP_Page and its related tables. The save helper is the common path: it posts a full
 * node form, asserts success and returns the new node's id, which later calls and SQL checks use.
 * Two tests put the fixture back at the end: navTree removes its remaining folder and spaces moves
 * SPACE back up. Others check rejection messages for bad input, such as a duplicate space name, a
 * page id that matches nothing or a script address.
 */
package com.dornemex.portal.plt.portal.module.page.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.portal.web.ViewForm;
import com.dornemex.portal.web.system.PortalPageFilter;
import org.junit.Test;

public class PageActionTest extends JobTestCase {
    /**
     * ROOT is the parent given to new spaces and biz pages, NEW_PAGES the parent of app-center
     * entries, and SPACE the parent of folders, links and pages; PAGE is the page locked to the
     * tab bar.
     */
    static final String A = "/plt_portal/page/page/", ROOT = "2f9ef722-255b-4e4b-8d07-5277e353a321", NEW_PAGES = "0858ad87-d6d6-4916-bb3d-c776fd0a7e8a", SPACE = F + "01", PAGE = F + "02";

    /**
     * Builds the localized name JSON with the same text under en, zh_CN and zh_TW; name("A") gives
     * {"en":"A","zh_CN":"A","zh_TW":"A"}.
     */
    static String name(String n) {
        return "{\"en\":\"" + n + "\",\"zh_CN\":\"" + n + "\",\"zh_TW\":\"" + n + "\"}";
    }

    /**
     * The page number is the first 12 characters of id("N"), and the name doubles as the
     * description; both permission controls are off.
     */
    private String save(String name, String type, String parent) throws Exception {
        JSONObject r = call(A + "savePage.action", "pageDto.page.displayName", name(name), "pageDto.page.nodeType", type,
                "pageDto.page.parentNodeId", parent, "pageDto.page.pageNumber", id("N").substring(0, 12),
                "pageDto.page.description", name(name), "viewTmpl", "IconViewPortlet,default,x,3", "pageDto.page.permViewCtrl", "false", "pageDto.page.permEditCtrl", "false");
        // The reply's JSON is the failure message, so a rejected save shows the server's reason.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    @Test
    public void navTree() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_portal/pages/page/nav.jsp", view(A + "nav.action"));
        String f1 = save("Folder 21a", "FOLDER", SPACE), f2 = save("Folder 21b", "FOLDER", SPACE);
        JSONArray kids = JSON.parseArray(body(A + "findPageList.action", "id", SPACE, "sourceId", ROOT));
        assertTrue(col(kids, "id").containsAll(java.util.Arrays.asList(PAGE, f1, f2)));
        // The name is cut at the first "(" so a bracketed suffix does not matter; "Office(3)"
        // becomes "Office".
        assertEquals("Office", JSON.parseArray(body(A + "findPageList.action", "sourceId", SPACE)).getJSONObject(0).getString("name").replaceAll("\\(.*", ""));
        assertTrue(call(A + "renamePage.action", "pageDto.page.id", f1, "pageDto.page.displayName", name("Folder 21c")).getBooleanValue("success"));
        assertTrue(value("SELECT FDisplayName FROM T_JP_Page WHERE FID = ?", f1).toString().contains("Folder 21c"));
        assertEquals(1, JSON.parseArray(body(A + "searchPageList.action", "pageDto.page.displayName", "Folder 21c",
                "pageDto.page.parentNodeId", SPACE, "pageDto.page.nodeType", "FOLDER")).size());
        // sortIds puts f2 before f1; the check afterwards is only that sorting left f2 under
        // SPACE.
        assertTrue(call(A + "sortPages.action", "pageId", f2, "parentId", SPACE, "sortIds", f2 + "," + f1).getBooleanValue("success"));
        assertEquals(SPACE, value("SELECT FParentNodeId FROM T_JP_Page WHERE FID = ?", f2));
        assertTrue(call(A + "removePage.action", "pageDto.page.id", f2).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_Page WHERE FID = ?", f2));
        assertEquals("/plt_portal/pages/page/findPage.jsp", view(A + "findPage.action", "pageDto.page.nodeType", "FOLDER", "pageDto.page.parentNodeId", SPACE));
        assertEquals("/plt_portal/pages/page/preAddPage.jsp", view(A + "preAddPage.action", "pageDto.page.id", SPACE, "pageDto.page.nodeLevel", "1"));
        assertEquals(false, request.getAttribute("hasLicence"));
        // The level comes back as a number in result; any level of at least 1 passes.
        assertTrue(call(A + "findPageFolderLevel.action", "id", SPACE, "sourceId", ROOT).getIntValue("result") >= 1);
        assertTrue(call(A + "removePage.action", "pageDto.page.id", f1).getBooleanValue("success")); // the fixture's space as it was
    }

    @Test
    public void newSpaceAndDefaultPage() throws Exception { // a space gets the seeded page theme; a page of the seeded Default space becomes its default; a NEW_PAGE node gets the system portlet
        String defaultSpace = "303e5452-1200-4ccf-9a93-f398f48f12f7";
        signIn("administrator", "admin");
        String space = save("Space 21", "SPACE", ROOT);
        assertEquals("gray", value("SELECT FThemeId FROM T_JP_PageSpacePersonalExt WHERE FPageId = ?", space));
        String page = save("Page 21", "PAGE", defaultSpace);
        // setDefault has to write both the personal extension row and the page's own row, as the
        // next two checks read.
        assertTrue(call(A + "setDefault.action", "pageDto.page.id", page, "pageDto.page.parentNodeId", defaultSpace, "pageDto.page.nodeType", "SPACE").getBooleanValue("success"));
        assertEquals(page, value("SELECT FDefaultPageId FROM T_JP_PageSpacePersonalExt WHERE FPageId = ?", defaultSpace));
        assertEquals(page, value("SELECT FDefaultPageId FROM T_JP_Page WHERE FId = ?", defaultSpace));
        String newPage = save("New page 21", "NEW_PAGE", defaultSpace);
        // The first portlet of the built page must be a container portlet, shown by its id prefix.
        assertTrue(PortalPageFilter.buildPage(portalContext(), newPage).getPortletIds().iterator().next().startsWith("portal.ContainerPortlet!"));
    }

    @Test
    public void pagesSavedFromTheNodeFormsReachThePlanList() throws Exception {
        signIn("administrator", "admin");
        // The same save is posted from both JSP forms; each pass starts a new request and fills
        // its parameters from that form's savePage submission.
        for (String jsp : new String[] {"preAddPage.jsp", "findPage.jsp"}) {
            newRequest();
            params(ViewForm.submit("/plt_portal/pages/page/" + jsp, "savePage", "pageDto.page.parentNodeId", SPACE, "pageDto.page.nodeType", "PAGE", "pageDto.page.status", "ENABLE",
                    "pageDto.page.pageNumber", "PN-" + jsp, "pageDto.page.displayName", name("Plan base"), "pageDto.page.permViewCtrl", "false",
                    "pageDto.page.permEditCtrl", "false"));
            // executeAction gives the raw body, so it is parsed here to read the new id.
            String id = JSON.parseObject(executeAction(A + "savePage.action")).getString("result");
            JSONObject plans = call("/portal/page/getPlanSwitchList.action", "pageId", id, "pagingParam.pageNo", "1");
            // The first plan row carries the page number sent, "PN-preAddPage.jsp" on the first
            // pass.
            assertEquals("PN-" + jsp, plans.getJSONArray("rows").getJSONObject(0).getString("number"));
            // Removing the page leaves the next pass to find only its own page.
            call(A + "removePage.action", "pageDto.page.id", id);
        }
    }

    @Test
    public void spaceNamesAreUnique() throws Exception { // duplicate space name
        signIn("administrator", "admin");
        // Office already exists under ROOT, so the save answers nameHasExisted in result instead
        // of an id.
        JSONObject r = call(A + "savePage.action", "pageDto.page.displayName", name("Office"), "pageDto.page.nodeType", "SPACE",
                "pageDto.page.parentNodeId", ROOT, "pageDto.page.pageNumber", "S21");
        assertEquals("nameHasExisted", r.getString("result"));
        // Importing SPACE fails with this description, read from errinfo.desc.
        assertEquals("MaxLevel is null!", call(A + "importPage.action", "pageDto.page.id", SPACE).getJSONObject("errinfo").getString("desc"));
    }

    @Test
    public void externalLinks() throws Exception {
        signIn("administrator", "admin");
        assertTrue(JSON.parseArray(body(A + "findExternalLinkList.action", "type", "EXTERNAL_LINK", "bizLevel", "0", "isSys", "true")) != null);
        // A longnumber holding quote characters gets an empty body, not a list.
        assertEquals("", body(A + "findExternalLinkList.action", "type", "EXTERNAL_LINK", "longnumber", "x' or '1'='1"));
        // Without a form's fields, the link creation reports no success.
        assertFalse(call(A + "createExternalLink.action", "pageDto.page.parentNodeId", SPACE).getBooleanValue("success"));
        // The highest order among SPACE's children before the link is added; if it is 7, the link
        // should get 8.
        int max = ((Number) value("SELECT MAX(FNodeOrder) FROM T_JP_Page WHERE FParentNodeId = ?", SPACE)).intValue();
        assertTrue(call(A + "createExternalLink.action", ViewForm.submit("/plt_portal/pages/page/external_link_import.jsp", "createExternalLink", // the import form
                "pageDto.page.parentNodeId", SPACE, "pageDto.page.nodeType", "EXTERNAL_LINK", "pageDto.elink.isSys", "false",
                "pageDto.elink.menuItemIdColl", "6u3K38SWTu6Z1Fjesbpc5f033J8=")).getBooleanValue("success"));
        assertEquals(max + 1, count("SELECT MAX(FNodeOrder) FROM T_JP_Page WHERE FParentNodeId = ? AND FNodeType = 'EXTERNAL_LINK' AND FDisplayName LIKE '%Portal links%'", SPACE)); // findMaxNodeLevelById: after the parent's children
        // A fresh folder with no children tests the first-order case below.
        String empty = save("Links 30", "FOLDER", SPACE);
        assertTrue(call(A + "createExternalLink.action", "pageDto.page.parentNodeId", empty, "pageDto.page.nodeType", "EXTERNAL_LINK", "pageDto.elink.isSys", "false",
                "pageDto.elink.menuItemIdColl", "6u3K38SWTu6Z1Fjesbpc5f033J8=").getBooleanValue("success"));
        assertEquals(1, count("SELECT MAX(FNodeOrder) FROM T_JP_Page WHERE FParentNodeId = ?", empty)); // a parent with no children yet: the first order
    }

    @Test
    public void bizNavigation() throws Exception {
        signIn("administrator", "admin");
        // tmpl has the same four comma-separated parts as the template the save helper sends.
        String b1 = save("Biz 23a", "BIZ_PAGE", ROOT), tmpl = "TreePortlet,HAVECONTENT,6b1f0c52-0d1e-4a8e-9c1a-012000000012,3";
        newRequest(); // the node form with its view template
        params(ViewForm.submit("/plt_portal/pages/page/findPage.jsp", "savePage", "pageDto.page.parentNodeId", ROOT, "pageDto.page.nodeType", "BIZ_PAGE",
                "pageDto.page.pageNumber", "PN-23b", "pageDto.page.displayName", name("Biz 23b"), "pageDto.page.description", name("Biz 23b"),
                "pageDto.page.permViewCtrl", "false", "pageDto.page.permEditCtrl", "false", "pageDto.page.nodeExt", "{}", "viewTmpl", tmpl));
        String b2 = JSON.parseObject(executeAction(A + "savePage.action")).getString("result");
        // The submitted view template is kept verbatim inside FPreferences.
        assertTrue(value("SELECT FPreferences FROM T_JP_Page WHERE FId = ?", b2).toString().contains(tmpl));
        JSONObject r = call(A + "findBizPageList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
        // At least the two biz pages just saved are counted; other biz pages may add to the total.
        assertTrue(r.getIntValue("total") >= 2);
        assertTrue(r.getJSONArray("rows").toJSONString().contains(b1) && r.getJSONArray("rows").toJSONString().contains(b2));
        assertTrue(call(A + "getBizPageData.action", "pageId", b1).getBooleanValue("success"));
        // Saving with the TreePortlet template makes exactly one copied TreePortlet definition
        // named after the page.
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FPortletName = 'TreePortlet' AND FCopy = 1 AND FDisplayName LIKE '%Biz 23b%'"));
    }

    @Test
    public void appCenter() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_portal/pages/page/class.jsp", view(A + "getMenuManager.action", "type", "class"));
        assertEquals("/plt_portal/pages/page/menuManager.jsp", view(A + "getMenuManager.action", "type", "addMenu"));
        assertEquals("/plt_portal/pages/page/classManager.jsp", view(A + "getMenuManager.action", "type", "classAdd"));
        assertTrue(call(A + "getAppCenterData.action").getBooleanValue("success"));
        assertTrue(call(A + "getPageCenterClass.action").getBooleanValue("success"));
        assertTrue(call(A + "getAppCenterTree.action").getBooleanValue("success"));
        // The reply is not checked; the entry is found afterwards by its parent, node type and
        // name.
        body(A + "createNewPageCenter.action", "displayName", name("Entry 24"), "description", name("Entry 24"), "parentId", NEW_PAGES);
        String entry = (String) value("SELECT FId FROM T_JP_Page WHERE FParentNodeId = ? AND FNodeType = 'NEW_PAGE' AND FDisplayName LIKE '%Entry 24%'", NEW_PAGES);
        assertTrue(PortalPageFilter.buildPage(portalContext(), entry).getPortletIds().iterator().next().startsWith("portal.ContainerPortlet!"));
        JSONObject r = call(A + "getFavAndRightPage.action");
        // getFavAndRightPage fails here, and the expected message keeps its trailing space, so the
        // text must match exactly.
        assertFalse(r.getBooleanValue("success"));
        assertEquals("subMenuIds is empty! ", r.getJSONObject("errinfo").getString("msg"));
    }

    @Test
    public void spaces() throws Exception {
        signIn("administrator", "admin");
        JSONObject r = call(A + "findSpaceList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
        assertTrue(col(r.getJSONArray("rows"), "id").contains(SPACE));
        assertTrue(r.getIntValue("total") >= 2);
        // Moving SPACE down and then up puts it back where the fixture had it.
        assertTrue(call(A + "sortSpaceList.action", "sortType", "down", "id", SPACE).getBooleanValue("success"));
        assertTrue(call(A + "sortSpaceList.action", "sortType", "up", "id", SPACE).getBooleanValue("success")); // back: other tests read the fixture's order
    }

    @Test
    public void lockPages() throws Exception {
        signIn("administrator", "admin");
        assertTrue(call(A + "lockPageToTabbar.action", "pageId", PAGE, "pageUrl", "/portal/x.jsp", "displayName", "Home", "spaceId", SPACE).getBooleanValue("success"));
        assertTrue(count("SELECT COUNT(*) FROM T_JP_PageLock WHERE FPageId = ?", PAGE) >= 1);
        // A page id that matches nothing is rejected with a not-found description.
        JSONObject bad = call(A + "lockPageToTabbar.action", "pageId", "x'", "pageUrl", "/p", "displayName", "X", "spaceId", SPACE);
        assertEquals("The page to lock was not found.", bad.getJSONObject("errinfo").getString("desc"));
        // A javascript: URL counts as no address, so the lock is refused.
        bad = call(A + "lockPageToTabbar.action", "pageId", PAGE, "pageUrl", "javascript:x(1)", "displayName", "X", "spaceId", SPACE);
        assertEquals("The page has no address to lock.", bad.getJSONObject("errinfo").getString("desc"));
        // Locking to the header takes no pageUrl, unlike the tab-bar lock above.
        assertTrue(call(A + "lockPageToHeader.action", "pageId", F + "04", "displayName", "Tasks", "spaceId", SPACE).getBooleanValue("success"));
    }

    @Test
    public void layoutType() throws Exception {
        signIn("administrator", "admin");
        // The change returns the new layout type in result, and the find call then reads the same
        // value back.
        assertEquals("layout2", call(A + "changePortalLayoutType.action", "layoutType", "layout2").getString("result"));
        assertEquals("layout2", call(A + "findPortalLayoutType.action").getString("result"));
        // An empty layout type is refused.
        assertFalse(call(A + "changePortalLayoutType.action", "layoutType", "").getBooleanValue("success"));
    }
}
