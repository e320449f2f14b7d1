/*
 * Walks a picture-group content through its actions. It saves the content with two pictures, reads
 * them back in order and removes one. It then fails a save with a too-long description, posts the
 * content, and checks the id and class checks. The form array holds the fields the saves share.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class PicGroupEditActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    /**
     * Builds one picture entry as JSON text; desc goes in unescaped, so it must not hold quotes.
     */
    private static String img(String id, String desc, int order) {
        return "{\"imgId\":\"" + id + "\",\"description\":\"" + desc + "\",\"imgMode\":\"h\",\"order\":" + order + "}";
    }

    @Test
    public void pictureGroup() throws Exception {
        as("administrator");
        // The content id is made up front so the attachments can be tied to it before the content
        // is saved.
        String c = column("Albums 15", "columnType", "PIC_GROUP"), k = klass(c, ""), id = BOSUuid.create("CMCT").toString();
        String p1 = attachment(id, "p", "png", "1"), p2 = attachment(id, "p", "png", "2");
        String[] form = {"id", id, "classId", k, "columnId", c, "keyWord", "a", "isContribute", "false", "columnType", "80"};
        // p1 has order 2 and p2 order 1, so the list comes back with p2, described two, first.
        done("savePicGroupContent", join(form, "title", "Album", "operType", "add", "imgList", "[" + img(p1, "one", 2) + "," + img(p2, "two", 1) + "]"));
        JSONArray imgs = js("getImgsByContentId", "contentId", id).getJSONArray("result");
        assertEquals("two", imgs.getJSONObject(0).getString("description")); // in order
        assertTrue(imgs.getJSONObject(0).getString("imgPath").startsWith("/plt_cp/resource/"));
        assertTrue(ok("removeImg", "contentId", id, "imgId", p1));
        assertEquals(1, js("getImgsByContentId", "contentId", id).getJSONArray("result").size());
        char[] tooLong = new char[1001];
        java.util.Arrays.fill(tooLong, 'd');
        fail("savePicGroupContent", join(form, "title", "Album", "operType", "update", "imgList", "[" + img(p2, new String(tooLong), 1) + "]")); // the picture row can't be saved
        done("postPicGroupEditor", join(form, "title", "Album 2", "operType", "update", "ifPost", "true", "ifPostEditor", "false", "imgList", "[]"));
        // The posting save's new title comes back together with the column's name.
        assertEquals("Album 2 Albums 15", fields(obj("getPicGroupContent", "id", id), "title", "columnName"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_Content WHERE FID = ? AND FStatus = 1", id)); // posted
        // A save with an empty id is refused with the id message; with an id but no class, the
        // class message comes back.
        assertEquals("contentId is null", fail("savePicGroupContent", "id", "", "classId", k, "imgList", "[]"));
        assertEquals("ClassId is null", fail("savePicGroupContent", "id", id, "classId", "", "imgList", "[]"));
    }
}
