/*
 * Runs the page actions against seeded spaces, pages and menus and compares the answers through
 * their page numbers. Space lists depend on the licence and on the account, page trees on the
 * space, lock type and permission. A menu's new page is created on the first ask and found
 * afterwards, and a page cache is built, read, read for sync and deleted, in that order.
 */
package com.dornemex.portal.web.module.page.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Test;

/** Navigation data, new page of a menu, page cache, plan list. */
public class PageActionTest extends PortalTestCase {

    /**
     * Joins each page's pageNumber with one space and trims the last one, so three pages read "P1
     * F1 P2" and an empty array reads "".
     */
    private static String ids(JSONArray pages) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            s.append(pages.getJSONObject(i).getString("pageNumber")).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void withoutLicenceOnlyTheFreeSpaceShows() throws Exception { // licence check refused
        signIn("user", "user");
        assertEquals("S2", ids(json("/portal/page/findSpaceList.action").getJSONObject("result").getJSONArray("spaceList")));
        signIn("administrator", "admin"); // the administrator always gets the system default space too
        JSONObject r = json("/portal/page/findSpaceList.action").getJSONObject("result");
        // For the administrator, S0 follows S2 in the list and is also given as defaultSpace.
        assertEquals("S2 S0", ids(r.getJSONArray("spaceList")));
        assertEquals("S0", r.getJSONObject("defaultSpace").getString("pageNumber"));
    }

    @Test
    public void spacesAndMenuTreeWithLockedTab() throws Exception {
        signIn("user", "user");
        licensed();
        // Once licensed, the list holds all three spaces in the order S0 S1 S2.
        assertEquals("S0 S1 S2", ids(json("/portal/page/findSpaceList.action").getJSONObject("result").getJSONArray("spaceList")));
        newRequest();
        // With the tab bar locked, the first level holds three pages, so isMoreThan9 is false, and
        // page 02 is the default.
        params("spaceId", F + "01", "lockType", "tabbar");
        JSONObject r = json("/portal/page/findPageList.action").getJSONObject("result");
        assertEquals("P1 F1 P2", ids(r.getJSONArray("firstLevelPages")));
        assertEquals(F + "02", r.getString("defaultPageId"));
        assertFalse(r.getBooleanValue("isMoreThan9"));
        newRequest();
        params("spaceId", F + "01", "pageId", F + "03");
        // Given a pageId, the result is a plain array rather than an object, and it begins with
        // P2.
        assertTrue(ids(json("/portal/page/findPageList.action").getJSONArray("result")).startsWith("P2"));
    }

    @Test
    public void viewControlledPageOnlyForThePermissionHolder() throws Exception { // permission check, both sides
        // Each row is account, password and the first-level pages it must see; only the
        // administrator gets P4.
        for (String[] u : new String[][] {{"administrator", "admin", "P1 F1 P4"}, {"user", "user", "P1 F1"}}) {
            signIn(u[0], u[1]);
            licensed();
            params("spaceId", F + "01");
            assertEquals(u[2], ids(json("/portal/page/findPageList.action").getJSONObject("result").getJSONArray("firstLevelPages")));
        }
    }

    @Test
    public void lockedTabsFunctionsAndLayouts() throws Exception {
        signIn("user", "user");
        licensed();
        params("spaceId", F + "01", "secondPageID", F + "04");
        assertEquals("P2", ids(json("/portal/page/findLockPageListBySecondPageID.action").getJSONObject("result").getJSONArray("firstLevelPages")));
        newRequest();
        params("spaceId", F + "01");
        assertEquals("P2", ids(json("/portal/page/findLockPageListNoLicense.action").getJSONObject("result").getJSONArray("firstLevelPages")));
        newRequest();
        params("bizPageId", F + "01");
        // The function list of page 01 holds only P1 and F1 at first level, whereas the page tree
        // of space 01 also has P2.
        assertEquals("P1 F1", ids(json("/portal/page/findAllFuncList.action").getJSONObject("result").getJSONArray("firstLevel")));
        newRequest();
        assertTrue(json("/portal/page/findBasePageLayoutList.action").getJSONArray("result").toJSONString().contains(F + "10")); // after the system default layout
        newRequest();
        params("menuId", F + "06");
        assertEquals("P2", json("/portal/page/findSecondPageByMenuID.action").getJSONObject("result").getString("pageNumber"));
        newRequest();
        params("menuId", F + "02");
        // Menu 02 has no second page, and result is then an empty string instead of an object.
        assertEquals("", json("/portal/page/findSecondPageByMenuID.action").getString("result"));
    }

    @Test
    public void newPageOfAMenuIsCreatedOnceThenFound() throws Exception {
        signIn("administrator", "admin");
        params("menuId", F + "04");
        // The first ask creates the page and answers with its id.
        String pageId = json("/portal/page/findNewPageIDByMenuID.action").getString("result");
        assertNotEquals("", pageId);
        newRequest();
        params("menuId", F + "04");
        assertEquals(pageId, json("/portal/page/findNewPageIDByMenuID.action").getString("result"));
        // The repeat answers with the same id, and the stored row has node type NEW_PAGE.
        assertTrue(HostDb.query("SELECT 1 FROM T_JP_Page WHERE FId = ? AND FNodeType = 'NEW_PAGE'", pageId).next());
        newRequest();
        params("menuId", F + "02"); // not a level-3 menu
        assertEquals("", json("/portal/page/findNewPageIDByMenuID.action").getString("result"));
    }

    @Test
    public void pageCacheIsBuiltFoundAndDeleted() throws Exception {
        signIn("administrator", "admin");
        // The cache is keyed by page and user, given as nested pageCache fields on every request.
        params("pageCache.pageId", F + "02", "pageCache.userId", "portal_template_user");
        assertTrue(json("/portal/page/buildPageCache.action").getBooleanValue("success"));
        newRequest();
        params("pageCache.pageId", F + "02", "pageCache.userId", "portal_template_user");
        assertEquals(F + "02", json("/portal/page/findPageCache.action").getJSONObject("result").getString("pageId"));
        newRequest();
        params("pageCache.pageId", F + "02", "pageCache.userId", "portal_template_user");
        assertEquals(F + "02", json("/portal/page/findPageCache4Sync.action").getJSONObject("result").getString("pageId"));
        newRequest();
        params("pageCache.pageId", F + "02", "pageCache.userId", "portal_template_user");
        assertTrue(json("/portal/page/deletePageCache.action").getBooleanValue("success"));
        // After deletion, no row is left for that page and user.
        assertFalse(HostDb.query("SELECT 1 FROM T_JP_PageCache WHERE FPageId = ? AND FUserId = 'portal_template_user'", F + "02").next());
        newRequest();
        params("pageCache.pageId", "not-a-uuid", "pageCache.userId", "portal_template_user");
        // A page id that is no UUID still answers success rather than an error.
        assertTrue(json("/portal/page/findPageCache.action").getBooleanValue("success"));
    }

    @Test
    public void planListOfAPage() throws Exception {
        signIn("user", "user");
        params("pageId", F + "02", "pagingParam.pageNo", "1");
        JSONObject r = json("/portal/page/getPlanSwitchList.action");
        // Page 1 of the plan list for page 02 holds one plan, numbered P1.
        assertEquals(1, r.getIntValue("total"));
        assertEquals("P1", r.getJSONArray("rows").getJSONObject(0).getString("number"));
    }
}
