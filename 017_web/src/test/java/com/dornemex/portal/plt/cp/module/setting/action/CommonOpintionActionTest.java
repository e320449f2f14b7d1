/*
 * Walks common opinions through their life cycle: a name check, saving one shared and one unshared
 * opinion, loading, enabling, moving up, deleting, and checking what another user sees. Every
 * opinion text starts with 'cp23', so mine() filters this test's rows out of other data. The steps
 * depend on their order: the move-up checks need both rows saved, and the second sign-in relies on
 * the share list given in the first save.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CommonOpintionActionTest extends CpCase {
    static final String C = SET + "commonOpintion";

    /**
     * Lists the opinions whose text matches 'cp23' and returns only the rows array.
     */
    private JSONArray mine() throws Exception {
        return page(C + "ListCommonOpintion.action", "opinionText", "cp23").getJSONArray("rows");
    }

    @Test
    public void opinions() throws Exception {
        admin();
        assertEquals(true, ok(C + "CheckCommonOpintion.action", "opinionText", "cp23 Agreed").get("result"));
        // The share list joins the user and admin person ids with ';'; the reply's result is the
        // new id.
        String agreed = ok(C + "SaveCommonOpintion.action", "opinionText", "cp23 Agreed", "shareIds", USER_PERSON + ";" + ADMIN_PERSON).getString("result");
        String rejected = ok(C + "SaveCommonOpintion.action", "opinionText", "cp23 Rejected").getString("result");
        // The check gave true before the save and gives false now that the text exists.
        assertEquals(false, ok(C + "CheckCommonOpintion.action", "opinionText", "cp23 Agreed").get("result"));
        // The later save is listed first.
        assertEquals(java.util.Arrays.asList(rejected, agreed), col(mine(), "id"));
        assertEquals("cp23 Agreed", ok(C + "LoadCommonOpintion.action", "id", agreed).getJSONObject("result").get("opinionText"));
        ok(C + "AbleCommonOpintion.action", "id", rejected, "op", "1");
        assertEquals("1", mine().getJSONObject(0).get("isEnabled"));
        // updown 1 moves rejected above agreed. The query confirms rejected now has the smaller
        // FOrderBy, and a second move up fails with an error because it is already at the top.
        ok(C + "UpdownCommonOpintion.action", "id", rejected, "updown", "1");
        assertEquals(true, count("SELECT COUNT(*) FROM T_ODM_CommonOpinion a, T_ODM_CommonOpinion b WHERE a.FID = ? AND b.FID = ? AND a.FOrderBy < b.FOrderBy",
                rejected, agreed) == 1);
        assertEquals("已经在最上面", call(C + "UpdownCommonOpintion.action", "id", rejected, "updown", "1").getJSONObject("errinfo").get("desc"));
        assertEquals(true, call(SET + "isHasSharePermCommonOpintion.action").get("success"));
        signIn("user", "user");
        // The plain user sees only the opinion shared with them, not the unshared one.
        assertEquals(java.util.Arrays.asList(agreed), col(mine(), "id"));
        assertEquals(false, call(SET + "isHasSharePermCommonOpintion.action").get("success"));
        admin();
        ok(C + "DeleteCommonOpintion.action", "id", rejected);
        // After deleting the rejected opinion, only the agreed one is left.
        assertEquals(java.util.Arrays.asList(agreed), col(mine(), "id"));
    }
}
