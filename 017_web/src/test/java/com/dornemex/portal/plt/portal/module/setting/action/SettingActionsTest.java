package com.dornemex.portal.plt.portal.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

public class SettingActionsTest extends JobTestCase {
    static final String S = "/plt_portal/setting/";

    @Test
    public void globalParams() throws Exception { // 012-75 (the licensed parameters are saved from the step after the check)
        signIn("administrator", "admin");
        assertEquals("The parameters are saved.", call(S + "globalParams/modifyGlobalParams.action", "maxtab", "9", "maxtab_portal", "4").getString("result"));
        JSONObject r = call(S + "globalParams/findGlobalParams.action").getJSONObject("result");
        assertEquals("9", r.getString("max_tab_num"));
        licensed();
        call(S + "globalParams/modifyGlobalParams.action", "maxtab", "9", "ctmaxtab", "5");
        assertEquals("5", value("SELECT FConfigValue FROM T_JP_PortalProfile WHERE FConfigItem = 'container_max_tab'"));
    }

    @Test
    public void hostOfUrl() throws Exception { // 012-76
        signIn("user", "user");
        assertEquals("portal.example.test:8080/a", call(S + "guiParams/getWebSiteInfo.action", "webSite", "http://portal.example.test:8080/a").getString("result"));
        assertEquals("", call(S + "guiParams/getWebSiteInfo.action").getString("result"));
    }

    @Test
    public void logosAndBackgrounds() throws Exception { // 012-77
        signIn("administrator", "admin");
        // the default background pictures come from the host's login web app beside portal.ear
        assertEquals("操作成功", call(S + "personalSetting/restoreBG.action", "insId", "i77", "lang", "ch", "dataCenter", "dnx").getString("result"));
        assertEquals("true", call(S + "personalSetting/modifyPersonalSetting.action", "plttmpl", F + "12", "plttheme", F + "11", "pagetheme", "blue",
                "insId", "i77", "dataCenter", "dnx").getString("result"));
        assertEquals("3", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "ch").getString("bgMode"));
        assertEquals("blue", value("SELECT FConfigValue FROM T_JP_PortalProfile WHERE FConfigItem = 'default_page_theme'"));
        assertTrue(call(S + "personalSetting/findPersonalSetting.action").getBooleanValue("success"));
        call(S + "personalSetting/modifyPersonalSetting.action", "plttmpl", F + "12", "plttheme", F + "11", "pagetheme", "gray", "insId", "i77", "dataCenter", "dnx");
        assertEquals("3", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "en").getString("bgMode")); // the seeded mode
        assertNotNull(body(S + "personalSetting/bgModeChange.action", "bgMode", "ALL_BG", "insId", "i77", "lang", "en"));
        assertEquals("ALL_BG", call(S + "personalSetting/langChange.action", "insId", "i77", "lang", "en").getString("bgMode"));
        assertNotNull(body(S + "personalSetting/clearSession.action", "insId", "i77"));
    }

    @Test
    public void floatingButtons() throws Exception { // 012-78
        signIn("administrator", "admin");
        assertEquals("false", call(S + "suspensionBtn/findSuspensionBtnInfo.action").getString("result"));
        JSONObject r = call(S + "suspensionBtn/findFirstBtnConfig.action");
        assertTrue(r.getBooleanValue("success"));
        assertTrue(call(S + "suspensionBtn/findSecondLinkConfig.action").getBooleanValue("success"));
    }
}
