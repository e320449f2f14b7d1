package com.dornemex.portal.plt.portal.module.pub.action;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

public class PubActionsTest extends JobTestCase {
    @Test
    public void simplifiedAndTraditional() throws Exception { // 012-69
        signIn("user", "user");
        assertEquals("國家門戶", call("/plt_portal/pub/multiLanguage/CHSToCHT.action", "transChar", "国家门户").getString("result"));
        assertEquals("国家门户", call("/plt_portal/pub/multiLanguage/CHTToCHS.action", "transChar", "國家門戶").getString("result"));
    }

    @Test
    public void exportTables() throws Exception { // 012-67, 012-68
        signIn("administrator", "admin");
        assertTrue(call("/plt_portal/pub/exportData/exportData.action", "tableNames", "T_JP_PortletTmpl", "exportType", "sql").getBooleanValue("success"));
        assertTrue(call("/plt_portal/pub/multiLanguage/exportData.action", "tableNames", "T_JP_PortletTheme", "exportType", "sql").getBooleanValue("success"));
    }
}
