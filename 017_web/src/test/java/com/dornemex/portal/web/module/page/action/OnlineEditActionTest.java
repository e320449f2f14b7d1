/*
 * Drives the online page editor on page F + "02" of portal_template_user, as administrator, or as
 * user for the catalogs. Edit-mode changes (added portlets, order, layout, look and preferences)
 * are checked in the database after finishEditPage. View-mode saves are checked at once. Each
 * action call is preceded by newRequest, either directly or through edit, which also sets the page
 * and user parameters.
 */
package com.dornemex.portal.web.module.page.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.module.page.dto.OutlookDTO;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.portal.web.ViewForm;
import com.dornemex.stub.HostDb;
import com.dornemex.jdbc.rowset.IRowSet;
import org.junit.Test;

/** Plans, editor session, preferences, look, containers, catalogs. */
public class OnlineEditActionTest extends PortalTestCase {
    /**
     * Multilingual display name used by the look and save-as tests, with the same text under all
     * three locales.
     */
    private static final String DN = "{\"en\":\"Mine\",\"zh_CN\":\"Mine\",\"zh_TW\":\"Mine\"}";

    /** Runs an editor action on page P1's template (user portal_template_user) with the given extra parameters. */
    private JSONObject edit(String action, String... extra) throws Exception {
        newRequest();
        params("editPageDTO.pageId", F + "02", "editPageDTO.userId", "portal_template_user");
        params(extra);
        return json("/portal/page/" + action + ".action");
    }

    private String addPortlet(String defId) throws Exception {
        // orderNum 1 is sent for every added portlet, and the new instance id comes back as
        // result.insId.
        JSONObject r = edit("addPortlet", "editPageDTO.portletDefId", defId, "editPageDTO.orderNum", "1");
        assertTrue(r.getBooleanValue("success"));
        return r.getJSONObject("result").getString("insId");
    }

    @Test
    public void editAddLookPreferencesAndFinish() throws Exception { // edit mode
        signIn("administrator", "admin");
        assertTrue(edit("editPage").getBooleanValue("success"));
        JSONObject added = edit("addPortlet", "editPageDTO.portletDefId", F + "30", "editPageDTO.orderNum", "1").getJSONObject("result");
        String ins = added.getString("insId");
        // The added portlet reports its theme and template; for definition F + "30" these are gray
        // and plain.
        assertEquals("gray", added.getString("theme"));
        assertEquals("plain", added.getString("tmpl"));
        // portletOrderStr joins an area and an instance id with $, so c2$<id> puts the instance in
        // area c2, which is later read back as FArea.
        assertTrue(edit("savePortletOrder", "editPageDTO.portletOrderStr", "c2$" + ins).getBooleanValue("success"));
        // Switches the page to layout F + "10", which is recorded in T_JP_PagePersonalExt.
        assertTrue(edit("changLayout", "editPageDTO.layoutTmplId", F + "10").getBooleanValue("success"));
        // In edit mode, a look change does not ask for a page cache refresh. The height 300 shows
        // up in FHeight after finishing.
        assertFalse(edit("saveOutlookParam", "editPageDTO.pageMode", "EDIT", "editPageDTO.portletInsId", ins,
                "outlookDTO.portletIns.displayName", DN, "outlookDTO.portletIns.height", "300").getJSONObject("result").getBooleanValue("updatePageCache"));
        // Preference parameters carry the pref_ prefix, so pref_reportId R9 ends up in the runtime
        // preferences.
        assertTrue(edit("saveInsPref", "editPageDTO.pageMode", "EDIT", "editPageDTO.portletInsId", ins, "pref_reportId", "R9").getBooleanValue("success"));
        assertTrue(edit("finishEditPage").getBooleanValue("success"));

        // Joins the instance with its runtime preferences row; both must exist after finishing.
        IRowSet row = HostDb.query("SELECT i.FArea, i.FHeight, p.FPreferences FROM T_JP_PortletInstance i JOIN T_JP_PortletRuntimePreferences p ON p.FInsId = i.FId WHERE i.FId = ?", ins);
        assertTrue(row.next());
        assertEquals("c2", row.getString("FArea"));
        assertEquals("300", row.getString("FHeight"));
        assertTrue(row.getString("FPreferences").contains("R9"));
        assertTrue(HostDb.query("SELECT 1 FROM T_JP_PagePersonalExt WHERE FPageId = ? AND FLayoutTmplId = ?", F + "02", F + "10").next());
    }

    @Test
    public void viewModeLookAndPreferencesOfASavedInstance() throws Exception { // view mode
        signIn("administrator", "admin");
        // An instance is added and the edit finished, so the instance exists as saved before the
        // view-mode calls.
        edit("editPage");
        String ins = addPortlet(F + "30");
        edit("finishEditPage");

        newRequest();
        params("editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins);
        executeAction("/portal/page/editDefault.action");
        assertEquals("/portal/pages/page/onlineEdit/editDefault.jsp", response.getForwardedUrl());
        // The default preferences of definition F + "30" hold R1.
        assertTrue(request.getAttribute("preferences").toString().contains("R1"));
        // In view mode, the preference save is written at once without finishEditPage.
        assertTrue(edit("saveInsPref", "editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins, "pref_reportId", "R7").getBooleanValue("success"));
        assertTrue(HostDb.query("SELECT 1 FROM T_JP_PortletRuntimePreferences WHERE FInsId = ? AND FPreferences LIKE '%R7%'", ins).next());
        newRequest();
        params("editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins);
        // Resetting puts the default R1 back into the preferences attribute.
        executeAction("/portal/page/resetDefaultInsPref.action");
        assertTrue(((Preferences) request.getAttribute("preferences")).toString().contains("R1"));

        newRequest();
        params("editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins);
        executeAction("/portal/page/outlook.action");
        assertEquals("/portal/pages/page/onlineEdit/outlook.jsp", response.getForwardedUrl());
        // The outlook page offers a single portlet theme.
        assertEquals(1, ((OutlookDTO) request.getAttribute("outlookDTO")).getPortletThemeList().size());
        // A view-mode look change asks for a page cache refresh and is in the database right away.
        assertTrue(edit("saveOutlookParam", "editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins,
                "outlookDTO.portletIns.displayName", DN).getJSONObject("result").getBooleanValue("updatePageCache"));
        assertTrue(HostDb.query("SELECT 1 FROM T_JP_PortletInstance WHERE FId = ? AND FDisplayName LIKE '%Mine%'", ins).next());
        newRequest();
        params("editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins);
        // Resetting the look brings back the definition's display name, which contains Report.
        executeAction("/portal/page/resetDefOutlookParam.action");
        PortletInstance reset = ((OutlookDTO) request.getAttribute("outlookDTO")).getPortletIns();
        assertTrue(reset.getDisplayName().contains("Report"));
        assertNull(reset.getThemeId()); // the shipped settings name no default portlet theme
    }

    @Test
    public void unsafeNameIsNotSaved() throws Exception {
        signIn("administrator", "admin");
        edit("editPage");
        String ins = addPortlet(F + "30");
        // A display name containing a script tag is refused in edit mode.
        assertFalse(edit("saveOutlookParam", "editPageDTO.pageMode", "EDIT", "editPageDTO.portletInsId", ins,
                "outlookDTO.portletIns.displayName", "<script>x</script>").getBooleanValue("success"));
    }

    @Test
    public void unsafeNameIsNotSavedInViewMode() throws Exception {
        signIn("administrator", "admin");
        edit("editPage");
        String ins = addPortlet(F + "30");
        edit("finishEditPage");
        // In view mode, markup in the name is refused, and no name with <b> is stored.
        assertFalse(edit("saveOutlookParam", "editPageDTO.pageMode", "VIEW", "editPageDTO.portletInsId", ins,
                "outlookDTO.portletIns.displayName", "<b>Mine</b>").getBooleanValue("success"));
        assertFalse(HostDb.query("SELECT 1 FROM T_JP_PortletInstance WHERE FId = ? AND FDisplayName LIKE '%<b>%'", ins).next());
    }

    @Test
    public void removeAndCancelLeaveThePageAsItWas() throws Exception {
        signIn("administrator", "admin");
        edit("editPage");
        String ins = addPortlet(F + "30");
        assertTrue(edit("removePortlet", "editPageDTO.portletInsId", ins).getBooleanValue("success"));
        // Cancelling after the add and the remove leaves no row for the instance.
        assertTrue(edit("cancelEditPage").getBooleanValue("success"));
        assertFalse(HostDb.query("SELECT 1 FROM T_JP_PortletInstance WHERE FId = ?", ins).next());
        // editPage4Customer still answers page info that names F + "02".
        assertTrue(edit("editPage4Customer").getJSONObject("result").getString("pageInfo").contains(F + "02"));
    }

    @Test
    public void containerTakesOrdersAndReleasesPortlets() throws Exception {
        signIn("administrator", "admin");
        edit("editPage");
        // F + "31" is added as the container, and F + "30" as the portlet dragged into it.
        String container = addPortlet(F + "31");
        String ins = addPortlet(F + "30");
        // The container actions take pageId and userId without the editPageDTO prefix, plus
        // containerId and dragInsId.
        String[] c = {"pageId", F + "02", "userId", "portal_template_user", "editPageDTO.pageMode", "EDIT", "containerId", container, "dragInsId", ins};
        newRequest();
        params(c);
        JSONObject r = json("/portal/page/dragInstance2Container.action");
        assertTrue(r.getBooleanValue("success"));
        // The success text is a fixed message returned as result.
        assertEquals("成功将Portlet加入到容器中！", r.getString("result"));
        newRequest();
        params(c);
        assertFalse(json("/portal/page/dragInstance2Container.action").getBooleanValue("success")); // already inside
        String second = addPortlet(F + "30");
        newRequest();
        params(c);
        // Replaces the dragInsId taken from c with the second instance.
        request.setParameter("dragInsId", second);
        assertTrue(json("/portal/page/dragInstance2Container.action").getBooleanValue("success")); // a second one, under the seeded maximum
        // Each container action answers an empty result; insIdList names the first instance.
        for (String action : new String[] {"containerSetInsOrder", "containerDragOutIns", "containerRemoveIns"}) {
            newRequest();
            params(c);
            params("insIdList", ins);
            assertEquals("", executeAction("/portal/page/" + action + ".action"));
        }
        newRequest();
        params("editPageDTO.pageMode", "EDIT", "editPageDTO.pageId", F + "02", "editPageDTO.userId", "portal_template_user", "editPageDTO.portletInsId", container);
        executeAction("/portal/page/editDefault.action");
        // After these actions, the container's preferences no longer name the first instance.
        assertFalse(request.getAttribute("preferences").toString().contains(ins));
    }

    @Test
    public void saveAsPlanFromItsForm() throws Exception { // the fields toSaveAsPlan.jsp sends, a user id as the picker hands it back
        signIn("administrator", "admin");
        newRequest();
        params(ViewForm.submit("/portal/pages/page/onlineEdit/toSaveAsPlan.jsp", "saveAsPlan", "planNumber", "PL-F", "planName", DN, "pageMode", "VIEW",
                "editPageDTO.pageId", F + "02", "editPageDTO.userId", "portal_template_user", "permDto.userIds", USER_ID));
        assertTrue(json("/portal/page/saveAsPlan.action").getBooleanValue("success"));
    }

    @Test
    public void plansSaveAsAndPermission() throws Exception {
        signIn("administrator", "admin");
        // Each view action forwards to the JSP of the same name under onlineEdit.
        for (String view : new String[] {"planSwitch", "planSaveConfirm", "toSaveAsPlan"}) {
            newRequest();
            executeAction("/portal/page/" + view + ".action");
            assertEquals("/portal/pages/page/onlineEdit/" + view + ".jsp", response.getForwardedUrl());
        }
        // After these views, the session holds a non-empty number.
        assertTrue(((String) request.getSession().getAttribute("number")).length() > 0);
        // isCanCustomer true is saved with the plan and later read back as canCustomer.
        String plan = edit("saveAsPlan", "pageMode", "VIEW", "planNumber", "PL-1", "planName", DN, "isCanCustomer", "true",
                "permDto.userIds", USER_ID).getJSONObject("result").getString("pageId");
        // The new plan is stored as a T_JP_Page row of node type PLAN.
        IRowSet row = HostDb.query("SELECT FNodeType, FParentNodeId FROM T_JP_Page WHERE FId = ?", plan);
        assertTrue(row.next());
        assertEquals("PLAN", row.getString("FNodeType"));
        newRequest();
        params("editPageDTO.pageId", plan);
        JSONObject perm = json("/portal/page/getNewPagePermission.action").getJSONObject("result");
        assertNotNull(perm);
        assertTrue(perm.getBooleanValue("canCustomer"));
    }

    @Test
    public void templateTreeAndCardCatalogs() throws Exception {
        // The catalogs are read as the ordinary user.
        signIn("user", "user");
        assertTrue(json("/portal/page/findPortalTmplDataList.action").getJSONObject("result").containsKey("firstLevelPages"));
        newRequest();
        executeAction("/portal/page/findCardList.action");
        assertEquals("/portal/pages/page/onlineEdit/findCardList.jsp", response.getForwardedUrl());
        newRequest();
        // The first card category in the data is named Reports.
        assertEquals("Reports", json("/portal/page/findCardCategoryList.action").getJSONArray("result").getJSONObject(0).getString("name"));
    }
}
