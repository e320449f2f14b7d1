/*
 * Saves a picture link content with an uploaded picture and reads it back. It then edits the
 * content with a new link and sign-on flag while keeping the picture, and checks that it was
 * posted to the editor. The form pairs shared by both saves sit in one array, joined with the
 * pairs that differ.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class PicLinkEditActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    @Test
    public void pictureLink() throws Exception {
        as("administrator");
        String c = column("Links 16", "columnType", "LINK"), k = klass(c, "");
        // Column type 20 is sent for the link column made above.
        String[] form = {"classId", k, "columnId", c, "contentTip", "tip", "beginDate", "2024-01-01", "endDate", "2030-01-01", "isContribute", "false",
                "columnType", "20"};
        upload("savePicOrLinkContent", "pic.png", png(), join(form, "title", "Example", "contentLink", "http://a.test", "contentIsSso", "false",
                "displayNew", "true"));
        // The save answers with the new content's id in result.
        String id = JSONObject.parseObject(response.getContentAsString()).getString("result");
        JSONObject d = obj("getPicLinkContent", "id", id);
        String picId = d.getString("picId");
        assertEquals("http://a.test", d.getString("linkUrl"));
        assertFalse(picId.isEmpty());
        // Sending the stored picId back keeps the same picture, as the read-back expects.
        assertTrue(ok("postPicOrLinkEditor", join(form, "ID", id, "title", "Example 2", "contentLink", "http://b.test", "contentIsSso", "true",
                "displayNew", "false", "ifPost", "false", "ifPostEditor", "true", "picId", picId)));
        assertEquals("http://b.test true " + picId, fields(obj("getPicLinkContent", "id", id), "linkUrl", "isSSo", "picId"));
        // The query selects FStatus itself, so the expected 3 is the status value after
        // ifPostEditor true.
        assertEquals(3, count("SELECT FStatus FROM T_CM_Content WHERE FID = ?", id)); // posted to the editor
        // An empty classId fails with the message checked here.
        assertEquals("ClassId is null", fail("savePicOrLinkContent", "classId", ""));
    }
}
