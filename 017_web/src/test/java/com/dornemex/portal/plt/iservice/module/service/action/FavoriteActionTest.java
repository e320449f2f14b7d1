/*
 * Drives the service detail, flowchart and weibo actions over HTTP as the administrator and checks
 * the JSON each one returns against rows seeded into the service tables. Each case builds on the
 * shared category from seed(), and may add a fresh service or rows of its own. The last case also
 * signs in as "user" to show that weibo access follows the signed-in person.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.*;

/** A service's detail and flow, contact by weibo. */
public class FavoriteActionTest extends JobTestCase {
    /**
     * Every action under test is addressed relative to this namespace.
     */
    private static final String A = "/plt_iservice/service/";

    /**
     * seed() writes the shared category and services only once per run, so every case can rely on
     * them, then signs in as the administrator.
     */
    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    @Test
    public void detailWithDocumentsManagerAndMeanScore() throws Exception {
        // A fresh OTHER service managed by USER, so the documents and markings counted below
        // belong to it alone.
        String s = service("OTHER", 0, USER);
        sql("INSERT INTO T_JP_ServiceDocument (FId, FServiceDefId, FDocType, FDisplayName) VALUES (?, ?, 'DOC', 'Form')", id("ist-doc"), s);
        // Two markings with scores 4 and 1 give the service a mean of 2.5.
        sql("INSERT INTO T_JP_ServiceMarking (FId, FServiceId, FBillId, FScore, FCreateTime) VALUES (?, ?, 'b1', 4, NOW()), (?, ?, 'b2', 1, NOW())",
                id("ist-mark"), s, id("ist-mark"), s);
        // The paging parameters apply to the documents page, whose totalCount is read below.
        JSONObject r = call(A + "findMyServiceDetail.action", "definition.id", s, "pagingParam.pageNo", "1", "pagingParam.pageSize", "5").getJSONObject("result");
        assertEquals(s, r.getJSONObject("definition").getString("id"));
        assertEquals(1, r.getJSONObject("documents").getIntValue("totalCount"));
        assertEquals(2, r.getJSONArray("servMarkingList").size());
        // From scores 4 and 1 the mean is 2.5, and the result reports it as the whole number 2.
        assertEquals(2, r.getIntValue("score"));
        // The manager stored as USER comes back as the user code "user".
        assertEquals("user", r.getString("userCode"));
    }

    @Test
    public void flowIsTheFlowchartAndDescription() throws Exception {
        // def() stores "img-" plus the id as the flowchart image and "About " plus the id as the
        // description, and this action returns them as icon and servDec.
        JSONObject r = call(A + "findMyServiceFlow.action", "definition.id", SVC1).getJSONObject("result");
        assertEquals("img-" + SVC1, r.getString("icon"));
        assertEquals("About " + SVC1, r.getString("servDec"));
        // An id with no definition makes the action report success false.
        assertFalse(call(A + "findMyServiceFlow.action", "definition.id", "ist-none").getBooleanValue("success"));
    }

    @Test
    public void weiboOnlyForABoundPerson() throws Exception {
        assertTrue(call(A + "checkWeibo.action").getJSONObject("result").getBooleanValue("isWeiboOpen")); // Ada's seeded account
        // After switching to "user" the same check reports weibo as not open.
        signIn("user", "user");
        assertFalse(call(A + "checkWeibo.action").getJSONObject("result").getBooleanValue("isWeiboOpen"));
        // Sending a message does not depend on that flag, and the content is stored under the
        // given person id.
        assertTrue(call(A + "sendMessage.action", "personId", "ist-person", "content", "Please call").getBooleanValue("success"));
        assertEquals("Please call", value("SELECT FContent FROM T_WB_DirectMessage WHERE FPersonID = 'ist-person'"));
    }
}
