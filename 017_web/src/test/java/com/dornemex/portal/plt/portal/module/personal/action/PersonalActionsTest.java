/*
 * Exercises the personal favourite, click-count, recently-opened and preset-favourite actions as
 * the administrator. Test pages are made by inserting LINK rows directly into T_JP_Page under the
 * page F + "01". Ids read back from the database are then passed to the sort and delete actions.
 * Results are checked through the JSON answers and through counts on T_BAS_ComFunction and the
 * preset tables.
 */
package com.dornemex.portal.plt.portal.module.personal.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

public class PersonalActionsTest extends JobTestCase {
    static final String P = "/plt_portal/personal/personalFavorite/";

    /** A link node (it carries the node extension a favourite needs) under the fixture's space. */
    private String link(String n) throws Exception {
        // Level 2, order 9 and path /x/<id> place the row under parent F + "01". The display name
        // uses the multilingual JSON shape of the other tests, with one text under en, zh_CN and
        // zh_TW.
        String id = id("link55");
        sql("INSERT INTO T_JP_Page (FId, FNodeLevel, FNodeOrder, FNodePath, FParentNodeId, FHidden, FPageNumber, FDisplayName, FNodeType, FNodeExt, "
                + "FStatus, FPermViewCtrl, FPermEditCtrl, FResLevel, FUserId, FCreateTime) VALUES (?, 2, 9, ?, ?, 0, ?, ?, 'LINK', "
                + "'{\"url\":\"/x.jsp\",\"target\":\"_blank\"}', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', CURRENT_TIMESTAMP)",
                id, "/x/" + id, F + "01", n, "{\"en\":\"" + n + "\",\"zh_CN\":\"" + n + "\",\"zh_TW\":\"" + n + "\"}");
        return id;
    }

    @Test
    public void favourites() throws Exception { // the list passes the page-permission licence check
        signIn("administrator", "admin");
        licensed();
        String a = link("Fav 55a"), b = link("Fav 55b");
        JSONObject r = call(P + "createPersonalFavorite.action", "favorite.pageId", a);
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        assertTrue(call(P + "createPersonalFavorite.action", "favorite.pageId", b).getBooleanValue("success"));
        String list = call(P + "findPersonalFavoriteList.action").getJSONArray("result").toJSONString();
        assertTrue(list, list.contains(a) && list.contains(b));
        // A second create for page a must still report success but add no row, so the count below
        // stays 1 for ADMIN and a.
        assertTrue(call(P + "createPersonalFavorite.action", "favorite.pageId", a).getBooleanValue("success")); // again: the same favourite
        assertEquals(1, count("SELECT COUNT(*) FROM T_BAS_ComFunction WHERE FUserID = ? AND FMenuFunctionID = ?", ADMIN, a));
        assertTrue(call(P + "findFavAndServiceList.action").getBooleanValue("success"));
        String fa = value("SELECT FId FROM T_BAS_ComFunction WHERE FUserID = ? AND FMenuFunctionID = ?", ADMIN, a).toString();
        String fb = value("SELECT FId FROM T_BAS_ComFunction WHERE FUserID = ? AND FMenuFunctionID = ?", ADMIN, b).toString();
        // The sort parameter is a comma-separated list of favourite id and order, joined by an
        // underscore. Here fb_1,fa_2 puts b first, and the FOrderNum of 1 read back for fb
        // confirms it.
        assertTrue(call(P + "sortPersonalFavorite.action", "favorite.id", fb + "_1," + fa + "_2").getBooleanValue("success"));
        assertEquals(1, count("SELECT FOrderNum FROM T_BAS_ComFunction WHERE FId = ?", fb));
        assertTrue(call(P + "deletePersonalFavorite.action", "favorite.id", fa).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_BAS_ComFunction WHERE FId = ?", fa));
        // A page id that does not exist is refused.
        assertFalse(call(P + "createPersonalFavorite.action", "favorite.pageId", "no-such-page").getBooleanValue("success"));
    }

    @Test
    public void clickCounter() throws Exception {
        signIn("administrator", "admin");
        String a = link("Click 56");
        // The click counter answers with an empty body.
        assertEquals("", body(P + "PersonalCountClick.action", "click.pageId", a, "click.pageType", "LINK"));
    }

    @Test
    public void recentPages() throws Exception { // the list passes the page-permission licence check
        signIn("administrator", "admin");
        licensed();
        String a = link("Recent 57a"), b = link("Recent 57b");
        assertTrue(call(P + "recordOpenedPage.action", "pageId", a).getBooleanValue("success"));
        assertTrue(call(P + "recordOpenedPage.action", "pageId", b).getBooleanValue("success"));
        // numberRecently caps the list; with 10, both recorded pages are in openedList.
        String list = call(P + "findCommonList.action", "numberRecently", "10").getJSONObject("result").getJSONArray("openedList").toJSONString();
        assertTrue(list.contains(a) && list.contains(b));
        // With numberRecently 1, the list holds at most one page.
        assertTrue(call(P + "findCommonList.action", "numberRecently", "1").getJSONObject("result").getJSONArray("openedList").size() <= 1);
    }

    @Test
    public void presetFavourites() throws Exception {
        signIn("administrator", "admin");
        String a = link("Preset 58a"), b = link("Preset 58b");
        // presetFavPageList separates pages by semicolons. Each entry is a page id, an order, a
        // true or false flag and the role id, separated by commas. The two entries here give two
        // rows.
        JSONObject r = call("/plt_portal/personal/presetFavorite/savePresetFav.action", "presetFav.roleId", "role-58", "presetFav.sourceType", "ROLE",
                "presetFavPageList", a + ",1,true,role-58;" + b + ",2,false,role-58");
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        assertTrue(count("SELECT COUNT(*) FROM T_JP_PresetFavPageList WHERE FPageId IN (?, ?)", a, b) == 2);
        assertTrue(call("/plt_portal/personal/presetFavorite/findPresetMap.action", "presetInfoDTO.presetFav.roleId", "role-58").getBooleanValue("success"));
        assertFalse(call("/plt_portal/personal/presetFavorite/findRoleAndSource.action").getBooleanValue("success")); // nothing bound
    }

    @Test
    public void presetsOfRoleGroupsInTheOrgRange() throws Exception { // the administrator's org range holds "dnx" alone
        signIn("administrator", "admin");
        // orgs[0] and pages[0] form the in-range pair, and the new org with pages[1] forms the
        // out-of-range pair, as the page names say.
        String other = id("org-dn");
        sql("INSERT INTO T_ORG_Admin (FID, FNumber, FName_l2, FControlUnitID, FLongNumber) VALUES (?, 'dn', 'Dn Works', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dn')", other);
        String[] orgs = {"RZN7j0zyTjkvSKyZgr4FTk9SR1U=", other}, pages = {link("Preset in range"), link("Preset out of range")};
        // For each org, a new role is bound to it as a group, and that role gets a preset
        // favourite for the matching page.
        for (int i = 0; i < 2; i++) {
            String role = id("role-gr");
            sql("INSERT INTO T_JP_PermRefRoleGroup (FId, FRoleId, FGroupId) VALUES (?, ?, ?)", id("rg"), role, orgs[i]);
            assertTrue(call("/plt_portal/personal/presetFavorite/savePresetFav.action", "presetFav.roleId", role, "presetFav.favType", "function",
                    "presetFavPageList", pages[i] + ",1,true," + role).getBooleanValue("success"));
        }
        sql("DELETE FROM T_JP_PresetUpdate WHERE FUserId = ? AND FFavType = 'function'", ADMIN); // a user who has not had the presets yet
        // Loading favourites for pages[0] applies only the presets whose role group lies in the
        // administrator's org range. So only the first page becomes a favourite.
        assertTrue(call("/plt_portal/page/page/getFavAndRightPage.action", "subMenuIds", pages[0]).getBooleanValue("success"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_BAS_ComFunction WHERE FUserID = ? AND FMenuFunctionID = ?", ADMIN, pages[0]));
        assertEquals(0, count("SELECT COUNT(*) FROM T_BAS_ComFunction WHERE FUserID = ? AND FMenuFunctionID = ?", ADMIN, pages[1]));
    }
}
