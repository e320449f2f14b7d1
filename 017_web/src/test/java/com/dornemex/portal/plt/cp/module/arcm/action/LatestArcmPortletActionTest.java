/*
 * Reads the latest dispatch feed for two users. The user sees both seeded dispatches, with read
 * flags and the unread colour, while the administrator sees only the public one.
 */
package com.dornemex.portal.plt.cp.module.arcm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import java.util.Arrays;
import org.junit.Test;

public class LatestArcmPortletActionTest extends CpCase {
    static final String PUBLIC = "iAU/v0PoOg3lGsqZRRbI20FSREQ=", TO_ULI = "VFh96yICqUzo1LYurNWwBEFSREQ="; // seeded dispatches

    @Test
    public void feed() throws Exception {
        signIn("user", "user");
        // The answer's result holds the dispatch list and the unread colour.
        JSONObject r = ok("/plt_cp/arcm/getLatestArcmList.action", "skin", "gray").getJSONObject("result");
        JSONArray list = r.getJSONArray("arcmList");
        assertTrue(col(list, "id").containsAll(Arrays.asList(PUBLIC, TO_ULI)));
        // Finds each dispatch by its index in the id column, so the test does not rely on the feed
        // order.
        JSONObject d1 = list.getJSONObject(col(list, "id").indexOf(PUBLIC));
        assertEquals(true, d1.get("readed"));
        assertEquals("2024-01-02", d1.get("enableTime"));
        assertEquals(false, list.getJSONObject(col(list, "id").indexOf(TO_ULI)).get("readed"));
        assertEquals("#cc0000", r.get("unReadCss"));
        admin();
        list = ok("/plt_cp/arcm/getLatestArcmList.action", "skin", "gray").getJSONObject("result").getJSONArray("arcmList");
        // The dispatch to the user is absent for the administrator.
        assertTrue(col(list, "id").contains(PUBLIC) && !col(list, "id").contains(TO_ULI));
    }
}
