package com.dornemex.portal.plt.cm.module.comment.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CommentActionTest extends CmCase {
    static final String A = "/plt_cm/comment/";

    private JSONObject list(String uri, String... filter) throws Exception {
        return call(A + uri, join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10", "commentTitle", "Commented 05"));
    }

    @Test
    public void comments() throws Exception { // 005-05
        signIn("administrator", "admin");
        assertEquals("/plt_cm/pages/comment/personalCommentManager.jsp", view(A + "personalCommentManager.action"));
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "adminCommentManager.action"));
        String c = column("Comments 05"), doc = content(c, klass(c, ""), "Commented 05");
        assertTrue(call(A + "editComment.action", "commentId", "", "comment", "first", "contentId", doc).getBooleanValue("success"));
        assertTrue(call(A + "editComment.action", "commentId", "null", "comment", "second", "contentId", doc).getBooleanValue("success"));
        signIn("cm005", "cm005");
        assertTrue(call(A + "editComment.action", "commentId", "", "comment", "third", "contentId", doc).getBooleanValue("success"));
        assertEquals(1, list("getPersonalComment.action").getIntValue("total")); // a user's own comments only
        signIn("administrator", "admin");
        assertEquals(2, list("getPersonalComment.action").getIntValue("total"));
        assertEquals(3, list("getAdminComment.action").getIntValue("total"));
        JSONObject row = list("getAdminComment.action", "commentContent", "sec").getJSONArray("rows").getJSONObject(0);
        String id = row.getString("id");
        assertEquals(doc, row.getString("commentContentId"));
        assertTrue(call(A + "updateCommentState.action", "ids", id, "state", "2").getBooleanValue("success"));
        assertEquals(1, list("getAdminComment.action", "commentState", "2").getIntValue("total"));
        assertEquals(2, list("getAdminComment.action", "commentState", "1").getIntValue("total"));
        JSONObject found = call(A + "getContentByCommentId.action", "commentId", id).getJSONObject("result");
        assertEquals(doc, found.getString("effect"));
        assertEquals("10", found.getString("columnType"));
        assertTrue(call(A + "editComment.action", "commentId", id, "comment", "edited", "contentId", doc).getBooleanValue("success"));
        assertEquals("edited", value("SELECT FCommentContent FROM T_CM_Comment WHERE FID = ?", id));
        assertTrue(call(A + "deleteCommentByIds.action", "ids", id).getBooleanValue("success"));
        assertEquals(2, list("getAdminComment.action").getIntValue("total"));
        assertFalse(call(A + "editComment.action", "commentId", "", "comment", "x", "contentId", "").getBooleanValue("success")); // no content
    }
}
