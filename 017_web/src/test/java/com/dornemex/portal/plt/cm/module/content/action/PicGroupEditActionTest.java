package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class PicGroupEditActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    private static String picture(String bo) throws Exception {
        SimpleAttachmentInfo f = new SimpleAttachmentInfo();
        f.setMainName("p");
        f.setExtName("png");
        f.setContent("png-bytes".getBytes());
        return new AttachmentServerManager(null).addNewAttachment(null, bo, f);
    }

    private static String img(String id, String desc, int order) {
        return "{\"imgId\":\"" + id + "\",\"description\":\"" + desc + "\",\"imgMode\":\"h\",\"order\":" + order + "}";
    }

    @Test
    public void pictureGroup() throws Exception { // 005-15
        signIn("administrator", "admin");
        System.setProperty("EAS_HOME", System.getProperty("java.io.tmpdir") + "/cm-eas-home");
        String c = column("Albums 15", "columnType", "PIC_GROUP"), k = klass(c, ""), id = BOSUuid.create("CMCT").toString();
        String p1 = picture(id), p2 = picture(id);
        JSONObject r = call(A + "savePicGroupContent.action", "id", id, "classId", k, "columnId", c, "title", "Album", "keyWord", "a", "isContribute",
                "false", "operType", "add", "columnType", "80", "imgList", "[" + img(p1, "one", 2) + "," + img(p2, "two", 1) + "]");
        assertTrue(r.toString(), r.getBooleanValue("success"));
        JSONArray imgs = call(A + "getImgsByContentId.action", "contentId", id).getJSONArray("result");
        assertEquals("two", imgs.getJSONObject(0).getString("description")); // in order
        assertTrue(imgs.getJSONObject(0).getString("imgPath").startsWith("/plt_cp/resource/"));
        assertTrue(call(A + "removeImg.action", "contentId", id, "imgId", p1).getBooleanValue("success"));
        assertEquals(1, call(A + "getImgsByContentId.action", "contentId", id).getJSONArray("result").size());
        assertTrue(call(A + "postPicGroupEditor.action", "id", id, "classId", k, "columnId", c, "title", "Album 2", "keyWord", "a", "isContribute",
                "false", "operType", "update", "columnType", "80", "ifPost", "true", "ifPostEditor", "false", "imgList", "[" + img(p2, "two", 1) + "]")
                .getBooleanValue("success"));
        JSONObject g = call(A + "getPicGroupContent.action", "id", id).getJSONObject("result");
        assertEquals("Album 2", g.getString("title"));
        assertEquals("Albums 15", g.getString("columnName"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_Content WHERE FID = ? AND FStatus = 1", id)); // posted
        assertEquals("contentId is null", call(A + "savePicGroupContent.action", "id", "", "classId", k, "imgList", "[]").getString("result"));
        assertEquals("ClassId is null", call(A + "savePicGroupContent.action", "id", id, "classId", "", "imgList", "[]").getString("result"));
    }
}
