/*
 * Tests the comment actions on fresh content. Comments are posted as administrator and cm005, then
 * the personal and admin listings, state change, content lookup, edit and delete are checked.
 * total filters every listing by the content title "Commented 05", so comments on other tests'
 * content are not counted. Its extra pairs add filters such as commentState.
 */
package com.dornemex.portal.plt.cm.module.comment.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CommentActionTest extends CmCase {
    {
        ns = "/plt_cm/comment/";
    }

    private int total(String uri, String... filter) throws Exception {
        return js(uri, join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10", "commentTitle", "Commented 05")).getIntValue("total");
    }

    private boolean comment(String id, String text, String doc) throws Exception {
        return ok("editComment", "commentId", id, "comment", text, "contentId", doc);
    }

    @Test
    public void comments() throws Exception {
        as("administrator");
        assertEquals("/plt_cm/pages/comment/personalCommentManager.jsp", page("personalCommentManager"));
        assertEquals(NOLICENSE, page("adminCommentManager"));
        String c = column("Comments 05"), doc = content(c, klass(c, ""), "Commented 05");
        // A commentId of "" or "null" both create a new comment, giving administrator two.
        assertTrue(comment("", "first", doc) && comment("null", "second", doc));
        as("cm005");
        assertTrue(comment("", "third", doc));
        // The personal list counts only the caller's own comments (1 for cm005, 2 for
        // administrator); the admin list counts all 3.
        assertEquals(1, total("getPersonalComment")); // a user's own only
        as("administrator");
        assertEquals(2, total("getPersonalComment"));
        assertEquals(3, total("getAdminComment"));
        // The content filter "sec" matches only the comment "second".
        JSONObject row = js("getAdminComment", "pagingParam.pageNo", "1", "pagingParam.pageSize", "10", "commentContent", "sec",
                "commentTitle", "Commented 05").getJSONArray("rows").getJSONObject(0);
        String id = row.getString("id");
        assertEquals(doc, row.getString("commentContentId"));
        // After setting state 2 on that comment, exactly one comment has state 2.
        assertTrue(ok("updateCommentState", "ids", id, "state", "2"));
        assertEquals(1, total("getAdminComment", "commentState", "2"));
        // The answer carries the content id in its effect field and the column type 10.
        assertEquals(doc + " 10", fields(obj("getContentByCommentId", "commentId", id), "effect", "columnType"));
        // An existing commentId replaces that comment's text in place.
        assertTrue(comment(id, "edited", doc));
        assertEquals("edited", value("SELECT FCommentContent FROM T_CM_Comment WHERE FID = ?", id));
        assertTrue(ok("deleteCommentByIds", "ids", id));
        assertEquals(2, total("getAdminComment"));
        // A comment without a content id is refused.
        assertFalse(comment("", "x", "")); // no content
    }
}
