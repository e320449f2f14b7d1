package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class IssueRangeActionTest extends CmCase {
    static final String A = "/plt_cm/content/", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", ULI = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=";

    private JSONArray range(String kind) throws Exception {
        return JSON.parseArray(call(A + "get" + kind + "Range.action").getString("result"));
    }

    @Test
    public void publishRange() throws Exception { // 005-14
        signIn("administrator", "admin");
        String readers = role("Readers 14"), editors = role("Editors 14");
        assertTrue(call(A + "addRoleRange.action", "ids", readers + "," + editors, "names", "Readers 14,Editors 14").getBooleanValue("success"));
        assertEquals(2, range("Role").size());
        assertTrue(call(A + "deleteRoleRange.action", "ids", editors).getBooleanValue("success"));
        assertEquals(readers, range("Role").getJSONObject(0).getString("id"));
        assertTrue(call(A + "addPersonRange.action", "ids", ULI, "names", "Uli User", "adminIds", SALES, "depNames", "Sales", "depFullNames",
                "Dornemex_Sales").getBooleanValue("success"));
        assertEquals(1, range("Person").size());
        assertTrue(call(A + "addAdminRange.action", "ids", SALES + "|x", "names", "Sales", "isLeaf", "true", "depFullNames", "D").getBooleanValue("success"));
        assertEquals(0, range("Admin").size()); // lists of different lengths are not taken
        assertTrue(call(A + "addAdminRange.action", "ids", SALES, "names", "Sales", "isLeaf", "false", "depFullNames", "Dornemex_Sales")
                .getBooleanValue("success"));
        assertTrue(call(A + "setRoleDeptmentLeaf.action", "adminId", SALES, "check", "true").getBooleanValue("success"));
        assertEquals("true", range("Admin").getJSONObject(0).getString("isLeaf"));
        String c = column("Range 14"), doc = content(c, klass(c, ""), "Ranged"); // saving takes the session's range
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_CMRoleAdmin WHERE FContentID = ?", doc));
        assertTrue(call(A + "deletePersonRange.action", "ids", ULI).getBooleanValue("success"));
        assertTrue(call(A + "deleteAdminRange.action", "ids", SALES).getBooleanValue("success"));
        assertEquals(0, range("Person").size());
        assertEquals(0, range("Admin").size());
        JSONObject saved = JSON.parseObject(call(A + "listRoleRange.action", "id", doc).getString("result")); // back from the content
        assertEquals(1, JSON.parseArray(saved.getString("role")).size());
        assertEquals("Sales", JSON.parseArray(saved.getString("person")).getJSONObject(0).getString("depName"));
        assertEquals(1, JSON.parseArray(saved.getString("admin")).size());
        assertEquals(1, range("Person").size());
        assertFalse(call(A + "listRoleRange.action", "id", "").getBooleanValue("success"));
    }
}
