/*
 * Checks the base index actions as the administrator and then as the ordinary user: the data page
 * view, the first landing model, and the menu tree for the seeded console. tree() posts the
 * console id and parses the result string as a JSON array, so each call queries again under
 * whoever is signed in at that moment.
 */
package com.dornemex.portal.plt.cp.module.base.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class SysIndexActionTest extends CpCase {
    private static final String A = "/plt_cp/base/", CONSOLE = "T9kasdJshQ34qwxN OgHlkZDR1I="; // the seeded console, '+' sent as a blank
    private static final String FOLDER = "dyGUvIlx6H7sJXtQ7o656UZUUk4=", OPEN = "17fh75umYBz4ZMsyV7+EP0ZUUk4=", GUARDED = "JHVxBNXLx5v60SsWVhQJ50ZUUk4=";

    private JSONArray tree() throws Exception {
        return JSON.parseArray(ok(A + "sysIndex.action", "systemID", CONSOLE).getString("result"));
    }

    @Test
    public void landingAndMenu() throws Exception {
        admin();
        assertEquals("/plt_cp/pages/base/sysIndexData.jsp", view(A + "sysIndexData.action"));
        com.alibaba.fastjson.JSONObject landing = JSON.parseArray(ok(A + "modelData.action", "systemID", CONSOLE).getString("result")).getJSONObject(0);
        assertEquals("Collaboration", landing.get("modelName"));
        assertEquals(OPEN, landing.get("menuId"));
        // The administrator gets all three menu entries in folder, open, guarded order, and the
        // first entry hangs from the root parent "0".
        assertEquals(java.util.Arrays.asList(FOLDER, OPEN, GUARDED), col(tree(), "id"));
        assertEquals("0", tree().getJSONObject(0).get("pId"));
        signIn("user", "user");
        // After signIn the same request drops the guarded entry, so menu visibility follows the
        // signed-in user rather than a tree built earlier.
        assertEquals(java.util.Arrays.asList(FOLDER, OPEN), col(tree(), "id"));
    }
}
