package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class DocRelateActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    private JSONArray related() throws Exception {
        return JSON.parseArray(call(A + "getRelateJson.action").getString("result"));
    }

    @Test
    public void relatedDocs() throws Exception { // 005-13
        signIn("administrator", "admin");
        String c = column("Relate 13"), k = klass(c, ""), a = content(c, k, "Related A"), b = content(c, k, "Related B");
        assertTrue(call(A + "addUrlRelate.action", "title", "Site", "url", "http://example.com/").getBooleanValue("success"));
        assertFalse(call(A + "addUrlRelate.action", "title", "Bad", "url", "javascript:alert(1)").getBooleanValue("success"));
        assertFalse(call(A + "addUrlRelate.action", "title", "", "url", "/x").getBooleanValue("success")); // empty title
        assertTrue(call(A + "addDocUrlRelates.action", "ids", a + "," + b).getBooleanValue("success"));
        JSONArray docs = related();
        assertEquals(3, docs.size());
        assertEquals("/plt_cp/cm/viewCommon.action?docId=" + a, docs.getJSONObject(1).getString("url"));
        assertTrue(call(A + "deleteRelate.action", "ids", docs.getJSONObject(0).getString("id")).getBooleanValue("success"));
        assertEquals(2, related().size());
        assertTrue(call(A + "listDocRelate.action", "id", a).getBooleanValue("success")); // the saved ones of a content replace the session's
        assertEquals(0, related().size());
    }
}
