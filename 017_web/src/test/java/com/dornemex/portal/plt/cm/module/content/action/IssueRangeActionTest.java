/*
 * Builds a publish range in the session from roles, persons and admin units. It checks that saving
 * a content stores the range, then clears the session and loads the range back from the content.
 * Each get{kind}Range call reads the session list for one kind, so every assertion depends on the
 * add and delete calls made before it.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class IssueRangeActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    /**
     * Ids of a seeded unit and a seeded person used as range entries.
     */
    static final String SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", ULI = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=";

    /**
     * Builds the action name from the kind, as getRoleRange, getPersonRange or getAdminRange, and
     * parses its answer as an array.
     */
    private JSONArray range(String kind) throws Exception {
        return JSON.parseArray(done("get" + kind + "Range"));
    }

    @Test
    public void publishRange() throws Exception {
        as("administrator");
        String readers = READERS, editors = EDITORS;
        // Ids and names are parallel comma lists, two of each.
        assertTrue(ok("addRoleRange", "ids", readers + "," + editors, "names", "Readers 14,Editors 14"));
        assertEquals(2, range("Role").size());
        assertTrue(ok("deleteRoleRange", "ids", editors));
        assertEquals(readers, range("Role").getJSONObject(0).getString("id"));
        assertTrue(ok("addPersonRange", "ids", ULI, "names", "Uli User", "adminIds", SALES, "depNames", "Sales", "depFullNames",
                "Dornemex_Sales"));
        assertEquals(1, range("Person").size());
        // The ids hold two entries against one name. The call succeeds but adds nothing.
        assertTrue(ok("addAdminRange", "ids", SALES + "|x", "names", "Sales", "isLeaf", "true", "depFullNames", "D"));
        assertEquals(0, range("Admin").size()); // lists of different lengths are not taken
        assertTrue(ok("addAdminRange", "ids", SALES, "names", "Sales", "isLeaf", "false", "depFullNames", "Dornemex_Sales"));
        // Marks the unit as a leaf, turning the false it was added with into true.
        assertTrue(ok("setRoleDeptmentLeaf", "adminId", SALES, "check", "true"));
        assertEquals("true", range("Admin").getJSONObject(0).getString("isLeaf"));
        String c = column("Range 14"), doc = content(c, klass(c, ""), "Ranged"); // saving takes the session's range
        // A single row in T_CM_CMRoleAdmin is expected for the new content.
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_CMRoleAdmin WHERE FContentID = ?", doc));
        assertTrue(ok("deletePersonRange", "ids", ULI) && ok("deleteAdminRange", "ids", SALES));
        assertEquals(0, range("Person").size() + range("Admin").size());
        JSONObject saved = JSON.parseObject(done("listRoleRange", "id", doc)); // the content's range, back in the session too
        // The saved range comes back as role, admin and person strings, and the person entry
        // includes its unit name.
        assertTrue(saved.getString("role").contains(readers) && saved.getString("admin").contains(SALES) && saved.getString("person").contains("Sales"));
        // Loading refilled the person list that was emptied just before.
        assertEquals(1, range("Person").size());
        // An empty content id fails.
        assertFalse(ok("listRoleRange", "id", ""));
    }
}
