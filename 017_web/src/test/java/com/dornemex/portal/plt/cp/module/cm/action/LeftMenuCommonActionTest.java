/*
 * Covers the left-menu actions: the hot list of a column, an attachment lookup by bill id, and
 * batch thumbnail paths. The item given nine clicks must head the hot list. Adding a third,
 * unclicked item does not raise the list above two entries.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class LeftMenuCommonActionTest extends CpCase {
    static final String A = "/plt_cp/cm/";

    @Test
    public void hotListAndPictures() throws Exception {
        String[] c = column("cp06 hot", 10);
        String a = content(c, "cp06 Read often");
        content(c, "cp06 Read once");
        sql("UPDATE T_CM_Content SET FClicks = 9 WHERE FID = ?", a);
        String bill = uuid("ATFL"), pic = uuid("ATFL");
        attach("cp06-att", bill, "form", "doc", "doc".getBytes());
        attach("cp06-pic", pic, "photo", "png", new byte[] {1, 2});
        admin();
        JSONObject hot = ok(A + "pointListLeftMenuCommon.action", "columnId", c[0]);
        assertEquals("cp06 Read often", hot.getJSONArray("result").getJSONObject(0).get("title"));
        content(c, "cp06 Late");
        assertEquals(2, ok(A + "pointListLeftMenuCommon.action", "columnId", c[0]).getJSONArray("result").size());
        // With isAttachmentID set to true the action looks up the attachment by billID and returns
        // its attachment id. An empty billID fails, with success false.
        assertEquals("cp06-att", ok(A + "pointListLeftMenuCommon.action", "isAttachmentID", "true", "billID", bill).getJSONObject("result").get("attID"));
        assertFalse(call(A + "pointListLeftMenuCommon.action", "isAttachmentID", "true", "billID", "").getBooleanValue("success"));
        // fileIds is a comma-separated list, and every id gets a key in the result object. The
        // picture maps to a min_ thumbnail path under the resource folder. An empty list yields an
        // empty result object.
        JSONObject img = ok(A + "asyncLoadImgLeftMenuCommon.action", "fileIds", pic + "," + bill, "columnType", "70").getJSONObject("result");
        assertTrue(img.getString(pic), img.getString(pic).matches("/plt_cp/resource/.*/min_.*\\.png"));
        assertEquals(2, img.size());
        assertEquals(0, ok(A + "asyncLoadImgLeftMenuCommon.action", "fileIds", "").getJSONObject("result").size());
    }
}
