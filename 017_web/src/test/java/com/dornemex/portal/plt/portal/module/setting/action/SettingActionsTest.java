/*
 * Exercises the portal setting actions under the prefix S through the base-class request helpers:
 * global parameters, host extraction from a site URL, personal backgrounds and logos, and
 * floating-button lookups. Each test signs in first, then sends requests and checks the JSON
 * answers, sometimes against rows read back from T_JP_PortalProfile. The logo tests depend on call
 * order: an upload stages a file in the session map "logoMaps" under its insId,
 * modifyPersonalSetting saves it, and LogoImgServlet serves it. Files created on disk are removed
 * in finally blocks.
 */
package com.dornemex.portal.plt.portal.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.portal.web.servlet.LogoImgServlet;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class SettingActionsTest extends JobTestCase {
    /**
     * Prefix joined with every action path in this class, e.g. S +
     * "globalParams/findGlobalParams.action".
     */
    static final String S = "/plt_portal/setting/";

    @Test
    public void globalParams() throws Exception { // the licensed parameters are saved from the step after the check
        signIn("administrator", "admin");
        // The first save happens before the license step, so only the plain tab limits are sent;
        // maxtab 9 is read back as max_tab_num "9" below.
        assertEquals("The parameters are saved.", call(S + "globalParams/modifyGlobalParams.action", "maxtab", "9", "maxtab_portal", "4").getString("result"));
        JSONObject r = call(S + "globalParams/findGlobalParams.action").getJSONObject("result");
        assertEquals("9", r.getString("max_tab_num"));
        licensed();
        // ctmaxtab is only sent after licensed(); the query that follows checks that its value 5
        // reached the profile row container_max_tab.
        call(S + "globalParams/modifyGlobalParams.action", "maxtab", "9", "ctmaxtab", "5");
        assertEquals("5", value("SELECT FConfigValue FROM T_JP_PortalProfile WHERE FConfigItem = 'container_max_tab'"));
    }

    @Test
    public void hostOfUrl() throws Exception {
        signIn("user", "user");
        assertEquals("portal.example.test:8080/a", call(S + "guiParams/getWebSiteInfo.action", "webSite", "http://portal.example.test:8080/a").getString("result"));
        // With no webSite parameter the answer is an empty result rather than an error.
        assertEquals("", call(S + "guiParams/getWebSiteInfo.action").getString("result"));
    }

    @Test
    public void logosAndBackgrounds() throws Exception {
        signIn("administrator", "admin");
        // the default background pictures come from the host's login web app beside portal.ear
        assertEquals("操作成功", call(S + "personalSetting/restoreBG.action", "insId", "i77", "lang", "ch", "dataCenter", "dnx").getString("result"));
        assertEquals("true", call(S + "personalSetting/modifyPersonalSetting.action", "plttmpl", F + "12", "plttheme", F + "11", "pagetheme", "blue",
                "insId", "i77", "dataCenter", "dnx").getString("result"));
        // After the save above, switching the language reports background mode "3".
        assertEquals("3", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "ch").getString("bgMode"));
        // The pagetheme sent to modifyPersonalSetting is stored as default_page_theme.
        assertEquals("blue", value("SELECT FConfigValue FROM T_JP_PortalProfile WHERE FConfigItem = 'default_page_theme'"));
        assertTrue(call(S + "personalSetting/findPersonalSetting.action").getBooleanValue("success"));
        call(S + "personalSetting/modifyPersonalSetting.action", "plttmpl", F + "12", "plttheme", F + "11", "pagetheme", "gray", "insId", "i77", "dataCenter", "dnx");
        assertEquals("3", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "en").getString("bgMode")); // the seeded mode
        // Switches mode to ALL_BG for insId i77; the langChange call after it must report that
        // mode instead of "3".
        assertNotNull(body(S + "personalSetting/bgModeChange.action", "bgMode", "ALL_BG", "insId", "i77", "lang", "en"));
        assertEquals("ALL_BG", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "en").getString("bgMode"));
        // Ends with clearSession for the same insId used throughout the test.
        assertNotNull(body(S + "personalSetting/clearSession.action", "insId", "i77"));
    }

    @Test
    public void floatingButtons() throws Exception {
        signIn("administrator", "admin");
        // Nothing is configured for the floating buttons yet, so the lookup answers "false" while
        // the other two lookups still succeed.
        assertEquals("false", call(S + "suspensionBtn/findSuspensionBtnInfo.action").getString("result"));
        JSONObject r = call(S + "suspensionBtn/findFirstBtnConfig.action");
        assertTrue(r.getBooleanValue("success"));
        assertTrue(call(S + "suspensionBtn/findSecondLinkConfig.action").getBooleanValue("success"));
    }

    @Test
    public void savedTopLogoIsServed() throws Exception { // the saved logo is the one served, saved again too
        signIn("administrator", "admin");
        new File(Constant.TEMP_UPLOAD_PATH).mkdirs();
        // Snapshot of the names already in the temp upload folder, so the finally block deletes
        // only files this test added.
        Set<String> uploads = new HashSet<String>(Arrays.asList(new File(Constant.TEMP_UPLOAD_PATH).list()));
        // Logo file for type top, data center dnx and language tw; it is deleted afterwards, so no
        // later run sees a logo left by this one.
        File cached = new File(Constant.SYSTEM_ROOT_PATH + "res/img/global/common/top_logo_dnx_tw.png");
        try {
            // Two rounds with different bytes: the second round passes only if saving again
            // replaces the logo served from the first round, so {4, 5} must come back, not {1, 2,
            // 3}.
            for (byte[] logo : new byte[][] {{1, 2, 3}, {4, 5}}) {
                // A fresh request per step keeps parameters from the previous call out of this
                // one.
                newRequest();
                postMultipart(S + "personalSetting/uploadLogo.action", null, "upload", "logo.png", "image/png", logo,
                        "insId", "i22", "type", "top", "chooseLanguage_top", "tw", "dataCenter", "dnx");
                assertEquals("true", call(S + "personalSetting/modifyPersonalSetting.action", "insId", "i22", "dataCenter", "dnx").getString("result"));
                newRequest();
                request.setRequestURI("/portal/logoImgServlet");
                // The servlet parameters match the upload's type, data center and
                // chooseLanguage_top value, so the servlet picks the file just saved.
                params("type", "top", "dataCenter", "dnx", "language", "tw");
                serve(new LogoImgServlet(), true);
                assertArrayEquals(logo, response.getContentAsByteArray());
            }
        } finally {
            cached.delete();
            for (String f : new File(Constant.TEMP_UPLOAD_PATH).list()) {
                if (!uploads.contains(f)) {
                    new File(Constant.TEMP_UPLOAD_PATH, f).delete();
                }
            }
        }
    }

    @Test
    public void uploadWithoutAFileIsReported() throws Exception { // the upload form sent with no file chosen
        signIn("administrator", "admin");
        // An empty file name with zero bytes stands for the form sent with no file chosen.
        postMultipart(S + "personalSetting/uploadLogo.action", null, "upload", "", "application/octet-stream", new byte[0],
                "insId", "i98", "type", "top", "chooseLanguage_top", "tw", "dataCenter", "dnx");
        assertEquals("/plt_portal/pages/setting/uploadLogo.jsp", response.getForwardedUrl());
        assertEquals(Boolean.FALSE, request.getAttribute("success"));
        java.util.Map<?, ?> logoMaps = (java.util.Map<?, ?>) request.getSession().getAttribute("logoMaps");
        // The session may hold no map at all or a map from other tests; either way it must have no
        // entry for i98.
        assertTrue(logoMaps == null || !logoMaps.containsKey("i98"));
    }

    @Test
    public void failedLogoSaveKeepsTheStagedLogo() throws Exception { // the staged file cannot be read back when the settings are saved
        signIn("administrator", "admin");
        new File(Constant.TEMP_UPLOAD_PATH).mkdirs();
        postMultipart(S + "personalSetting/uploadLogo.action", null, "upload", "logo.png", "image/png", new byte[] {1, 2, 3},
                "insId", "i432", "type", "top", "chooseLanguage_top", "en", "dataCenter", "dnx");
        // The upload stores, per insId, a map whose "topLogo_en" entry is the path of the staged
        // file.
        java.util.Map<?, ?> staged = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) request.getSession().getAttribute("logoMaps")).get("i432");
        File upload = new File(staged.get("topLogo_en").toString());
        // Removing the staged file makes the following save fail to read it.
        assertTrue(upload.delete());
        assertEquals("false", call(S + "personalSetting/modifyPersonalSetting.action", "insId", "i432", "dataCenter", "dnx").getString("result"));
        // assertSame: the failed save neither removes nor replaces the session entry for i432.
        assertSame(staged, ((java.util.Map<?, ?>) request.getSession().getAttribute("logoMaps")).get("i432"));
        body(S + "personalSetting/clearSession.action", "insId", "i432");
    }
}
