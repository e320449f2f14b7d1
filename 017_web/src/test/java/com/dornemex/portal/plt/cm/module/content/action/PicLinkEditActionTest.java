package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;

public class PicLinkEditActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    @Test
    public void pictureLink() throws Exception { // 005-16
        signIn("administrator", "admin");
        String c = column("Links 16", "columnType", "LINK"), k = klass(c, "");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String[] form = {"classId", k, "columnId", c, "contentTip", "tip", "beginDate", "2024-01-01", "endDate", "2030-01-01", "isContribute", "false",
                "columnType", "20"};
        upload(A + "savePicOrLinkContent.action", "pic.png", "image/png", png.toByteArray(),
                join(form, "title", "Example", "contentLink", "http://example.com", "contentIsSso", "false", "displayNew", "true"));
        JSONObject r = JSONObject.parseObject(response.getContentAsString());
        assertTrue(r.toString(), r.getBooleanValue("success"));
        String id = r.getString("result");
        JSONObject d = call(A + "getPicLinkContent.action", "id", id).getJSONObject("result");
        assertEquals("http://example.com", d.getString("linkUrl"));
        String picId = d.getString("picId");
        assertFalse(picId.isEmpty());
        assertTrue(call(A + "postPicOrLinkEditor.action", join(form, "ID", id, "title", "Example 2", "contentLink", "http://example.org", "contentIsSso",
                "true", "displayNew", "false", "ifPost", "false", "ifPostEditor", "true", "picId", picId)).getBooleanValue("success"));
        d = call(A + "getPicLinkContent.action", "id", id).getJSONObject("result");
        assertEquals("http://example.org", d.getString("linkUrl"));
        assertEquals("true", d.getString("isSSo"));
        assertEquals(picId, d.getString("picId")); // kept without a new upload
        assertEquals(3, count("SELECT FStatus FROM T_CM_Content WHERE FID = ?", id)); // posted to the editor
        assertEquals("ClassId is null", call(A + "savePicOrLinkContent.action", "classId", "").getString("result"));
    }
}
