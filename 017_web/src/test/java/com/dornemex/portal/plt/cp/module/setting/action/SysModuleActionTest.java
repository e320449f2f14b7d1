/*
 * Tests the order and visibility of the seeded platform modules. It loads the visible and hidden
 * lists, saves a new visible order as a comma-joined id list, checks the result and saves the
 * seeded order back. Ids left out of the saved list become hidden, and the first id gets index 1.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class SysModuleActionTest extends CpCase {
    @Test
    public void orderAndVisibility() throws Exception { // on the seeded platform modules
        String cm = "cpSubSystemCm00000000000000=", stamp = "cpSubSystemStamp00000000000=";
        admin();
        JSONObject r = ok(SET + "loadSysModuleSysModule.action").getJSONObject("result");
        java.util.List<Object> seeded = col(r.getJSONArray("visibleList"), "id");
        assertTrue(seeded.contains(cm));
        assertTrue(col(r.getJSONArray("notVisibleList"), "id").contains(stamp));
        // Copies the seeded visible ids, drops cm and puts stamp first, so stamp becomes visible
        // at the top and cm becomes hidden.
        java.util.List<Object> visible = new java.util.ArrayList<Object>(seeded);
        visible.remove(cm);
        visible.add(0, stamp);
        ok(SET + "saveSysModuleSysModule.action", "sysModuleIds", join(visible));
        r = ok(SET + "loadSysModuleSysModule.action").getJSONObject("result");
        assertEquals(stamp, r.getJSONArray("visibleList").getJSONObject(0).get("id"));
        assertEquals(1, r.getJSONArray("visibleList").getJSONObject(0).getIntValue("index"));
        assertTrue(col(r.getJSONArray("notVisibleList"), "id").contains(cm));
        ok(SET + "saveSysModuleSysModule.action", "sysModuleIds", join(seeded)); // the seeded choice back
    }

    /**
     * Joins ids with commas and no trailing comma, for example [a, b, c] gives 'a,b,c'; an empty
     * list gives ''.
     */
    private static String join(java.util.List<Object> ids) {
        StringBuilder sb = new StringBuilder();
        for (Object id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }
}
