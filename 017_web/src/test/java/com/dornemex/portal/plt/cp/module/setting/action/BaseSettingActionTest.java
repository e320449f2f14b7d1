/*
 * Checks which settings tabs the base settings page turns on for different signed-in users. After
 * each page view it reads eight request attributes into a string of '1's and '0's and compares
 * that string with the expected pattern.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class BaseSettingActionTest extends CpCase {
    /**
     * Builds one character per tab in the listed order: '1' where the attribute equals
     * Boolean.TRUE, '0' otherwise. A missing attribute is null and would throw on equals, so call
     * this only after a view that set all eight. For example '00000100' means only the sixth tab,
     * thematic, is on.
     */
    private String tabs() {
        StringBuilder sb = new StringBuilder();
        for (String a : new String[] {"globleSet", "amodule", "documentControlSetting", "imInfo", "confidential", "thematic", "latestPRS", "odmUrl"}) {
            sb.append(request.getAttribute(a).equals(Boolean.TRUE) ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void tabsByPermission() throws Exception {
        admin();
        assertEquals("/plt_cp/pages/setting/baseSettingManager.jsp", view(SET + "baseSettingManagerBaseSetting.action"));
        assertEquals("11111110", tabs());
        // The odm type also turns on the last tab, odmUrl, which the plain view leaves off.
        view(SET + "baseSettingManagerBaseSetting.action", "type", "odm");
        assertEquals("11111111", tabs());
        signIn("cleo", "cleo"); // the seeded user whose role grants the thematic settings only
        view(SET + "baseSettingManagerBaseSetting.action");
        assertEquals("00000100", tabs());
        // This account gets the no-person error page in place of the settings page.
        signIn("service", "service");
        assertEquals("/plt_cp/fragments/error/noPerson.jsp", view(SET + "baseSettingManagerBaseSetting.action"));
    }
}
