/*
 * Saves comments on a newly created content item as the ordinary user and reads them back through
 * the comment service. The save action answers with the new comment's creator name and text. A
 * second save, sent with every '+' in the id turned into a blank, still lands on the same
 * document, so the list holds two. An empty docId yields an empty body instead of JSON.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.cm.dto.CommentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.impl.CommentServiceImpl;
import java.util.List;
import org.junit.Test;

public class CommentActionTest extends CpCase {
    @Test
    public void comment() throws Exception {
        String doc = content(column("cp05 news", 10), "cp05 Report");
        signIn("user", "user");
        JSONObject r = ok("/plt_cp/cm/saveComment.action", "docId", doc, "content", "Nice one");
        assertEquals("Uli User", r.get("creatorName"));
        assertEquals("Nice one", r.get("commentcontent"));
        ok("/plt_cp/cm/saveComment.action", "docId", doc.replace('+', ' '), "content", "Second");
        List<?> comments = CommentServiceImpl.getInstance().queryCommentList(ctx(), doc);
        assertEquals(2, comments.size());
        assertEquals("Uli User", ((CommentDTO) comments.get(0)).getCreatorName());
        assertEquals("", body("/plt_cp/cm/saveComment.action", "docId", "", "content", "x"));
    }
}
