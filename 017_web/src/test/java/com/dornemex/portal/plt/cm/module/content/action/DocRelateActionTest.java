/*
 * Builds a list of related links in the session and reads it back through getRelateJson. The steps
 * are a url relate, two document relates, a removal, and a reload from a saved content that
 * replaces the session list. Each step depends on the list the earlier calls left behind.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class DocRelateActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    /**
     * Parses getRelateJson's answer as an array.
     */
    private JSONArray related() throws Exception {
        return JSON.parseArray(done("getRelateJson"));
    }

    @Test
    public void relatedDocs() throws Exception {
        as("administrator");
        String c = column("Relate 13"), k = klass(c, ""), a = content(c, k, "Related A"), b = content(c, k, "Related B");
        assertTrue(ok("addUrlRelate", "title", "Site", "url", "http://example.com/"));
        // A javascript: url is refused.
        assertFalse(ok("addUrlRelate", "title", "Bad", "url", "javascript:alert(1)"));
        assertFalse(ok("addUrlRelate", "title", "", "url", "/x")); // empty title
        assertTrue(ok("addDocUrlRelates", "ids", a + "," + b));
        JSONArray docs = related();
        assertEquals(3, docs.size());
        // The url entry comes first, so the first document sits at index 1, linked by its id to
        // the common view action.
        assertEquals("/plt_cp/cm/viewCommon.action?docId=" + a, docs.getJSONObject(1).getString("url"));
        // Removing the first entry by its id leaves the two document relates.
        assertTrue(ok("deleteRelate", "ids", docs.getJSONObject(0).getString("id")));
        assertEquals(2, related().size());
        assertTrue(ok("listDocRelate", "id", a)); // the saved ones of a content replace the session's
        // The saved content has no relates, so the session list is now empty.
        assertEquals(0, related().size());
    }
}
