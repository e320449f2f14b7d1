/*
 * Starts processes through the host workflow service, then checks the pending-task actions against
 * the T_WFR_Assign rows those processes create. showPendingAssign lists the user's open
 * assignments, using the page and count settings and an optional SQL condition.
 * handlePendingAssign returns the address of one assignment by the kind of its step.
 * getCirculateData lists the messages circulated to the user. startProcess returns a process
 * instance id, which assignOf maps to its assignment; both helpers are shared with the portlet
 * test.
 */
package com.dornemex.portal.plt.wfpc.pendingassign.action;

import static com.dornemex.portal.plt.wfpc.notice.action.NoticeActionTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.bos.workflow.service.ormrpc.IEnactmentService;
import com.dornemex.portal.web.PortalTestCase;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;

/** Pending tasks are the open assignments of the host's workflow; open one; what was circulated to me. */
public class PendingAssignActionTest extends PortalTestCase {
    static final String USER = "cGF1bGEtdXNlci0wMDAwMVVTRVI="; // seeded Paula

    /** Starts a process on a bill through the host's workflow stand-in: its approval step is assigned to the initiator. */
    public static String startProcess(String initiator, String bill) throws Exception {
        // Starts definition t15Def with the bill name as a variable and the bill under key bill +
        // "Id". The returned instance id is the one assignOf and T_WFR_ProcInst.FID are matched
        // against.
        return workflow(initiator).createAndCompleteFiristActivity("t15Def", Collections.singletonMap("billName", bill), initiator, Collections.singletonMap(bill + "Id", bill));
    }

    public static IEnactmentService workflow(String user) throws Exception {
        // The context is built on the given user id, so the process runs as that user.
        return EnactmentServiceFactory.createEnactService(new Context(new ObjectUuidPK(user), "x", "dnx", new Locale("l2"), null));
    }

    public static String assignOf(String procInst) throws Exception {
        // Only the first row is read, so each instance passed in must already have its assignment.
        com.dornemex.jdbc.rowset.IRowSet rs = com.dornemex.stub.HostDb.query("SELECT FAssignID FROM T_WFR_Assign WHERE FProcInstID = ?", procInst);
        rs.next();
        return rs.getString(1);
    }

    /**
     * Every call asks for page 1; further parameters come as name/value pairs.
     */
    private JSONObject call(String uri, String... params) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json(uri);
    }

    @Test
    public void tasksOfTheWorkflowShowUntilDone() throws Exception {
        startProcess(USER, "t15 Bill A");
        String second = startProcess(USER, "t15 Bill B");
        signIn("paula", "paula");
        // Page size and total count of 10 leave room for both open tasks on one page.
        JSONArray rows = call("/plt_wfpc/pendingAssign/showPendingAssign.action", "pageSizeSetting", "10", "totalCountSetting", "10").getJSONArray("rows");
        assertEquals(2, rows.size());
        // Row order isn't fixed, so the subjects are compared as a sorted set.
        assertEquals("[t15 Bill A, t15 Bill B]", new java.util.TreeSet<Object>(java.util.Arrays.asList(
                rows.getJSONObject(0).getString("subject"), rows.getJSONObject(1).getString("subject"))).toString());
        assertEquals("Paula Pending", rows.getJSONObject(0).getString("sender"));
        // The sql setting is added to the query as a condition on the assignment subject column
        // a.FSUBJECT_L2, which leaves only Bill A.
        assertEquals(1, call("/plt_wfpc/pendingAssign/showPendingAssign.action", "pageSizeSetting", "10", "totalCountSetting", "10",
                "sql", " and a.FSUBJECT_L2 like '%Bill A%'").getJSONArray("rows").size());
        assertEquals(5, call("/plt_wfpc/pendingAssign/showPendingAssign.action").getIntValue("total")); // no settings: 5
        // After this update only the first bill's task is still listed.
        sql("UPDATE T_WFR_Assign SET FState = 4 WHERE FAssignID = ?", assignOf(second)); // done on the host's approval page
        assertEquals(1, call("/plt_wfpc/pendingAssign/showPendingAssign.action", "pageSizeSetting", "10", "totalCountSetting", "10")
                .getJSONArray("rows").size());
    }

    @Test
    public void openGivesTheAddressByStepKind() throws Exception {
        String other = assignOf(startProcess("00000000-0000-0000-0000-00000000000013B7DE7F", "t15 Bill C"));
        String approve = assignOf(startProcess("00000000-0000-0000-0000-00000000000013B7DE7F", "t15 Bill D"));
        // Setting the step's business function to MultiApproveUIFunction gets the tag "approve";
        // the untouched one gets "other", with its assignment id in the url.
        sql("UPDATE T_WFR_Assign SET FBizFunction = 'MultiApproveUIFunction' WHERE FAssignID = ?", approve);
        signIn("administrator", "admin");
        JSONObject url = JSON.parseObject(call("/plt_wfpc/pendingAssign/handlePendingAssign.action", "assignID", other).getString("result"));
        assertEquals("other", url.getString("tag"));
        assertTrue(url.getString("url").contains("assignmentID=" + other));
        url = JSON.parseObject(call("/plt_wfpc/pendingAssign/handlePendingAssign.action", "assignID", approve).getString("result"));
        assertEquals("approve", url.getString("tag"));
        // An unknown assignment id gives an empty result, not an error.
        assertEquals("", call("/plt_wfpc/pendingAssign/handlePendingAssign.action", "assignID", "t15NoSuchAssign").getString("result"));
    }

    @Test
    public void circulatedToMeWhileTheProcessRunsOrWhenNotTracked() throws Exception {
        String user = "Y2lyYS11c2VyLTAwMDAwMVVTRVI="; // seeded Cira
        String open = startProcess(user, "t15 Bill E");
        String done = startProcess(user, "t15 Bill F");
        sql("UPDATE T_WFR_Assign SET FState = 4 WHERE FAssignID = ?", assignOf(done));
        // For the second bill, both the assignment and the process instance are closed.
        sql("UPDATE T_WFR_ProcInst SET FState = 'closed.completed' WHERE FID = ?", done);
        // FSourceIDs holds the process instance as the third colon field and a tracked flag last.
        // A tracked message is listed while its process runs. An untracked one is listed even
        // though its process is closed.
        message("t15cOpen", user, "Circulated open", 0, 0, "s1", "PASS:x:" + open + ":x:x:true", "2026-06-01 10:00:00");
        message("t15cDone", user, "Circulated done", 0, 0, "s2", "PASS:x:" + done + ":x:x:true", "2026-06-02 10:00:00");
        message("t15cFree", user, "Circulated untracked", 0, 0, "s3", "PASS:x:" + done + ":x:x:false", "2026-06-03 10:00:00");
        // This message is tracked and its process is open, but the reply below leaves it out of
        // the list.
        message("t15cReplied", user, "Circulated replied", 0, 0, "s4", "PASS:x:" + open + ":x:x:true", "2026-06-04 10:00:00");
        // The reply's FSourceID names the replied message, which drops it from the circulated
        // list.
        message("t15cReply", "00000000-0000-0000-0000-00000000000013B7DE7F", "Reply", 0, 0, "t15cReplied", null, "2026-06-05 10:00:00");
        // A message without source ids is not a circulated one and is not listed.
        message("t15cPlain", user, "Plain", 0, 0, null, null, "2026-06-06 10:00:00");
        signIn("cira", "cira");
        request.addParameter("pageSize", "5");
        JSONArray rows = JSON.parseArray(executeAction("/plt_wfpc/pendingAssign/getCirculateData.action"));
        assertEquals(2, rows.size());
        // The two listed messages come newest first: the untracked one, received later, then the
        // open one.
        assertEquals("Circulated untracked", rows.getJSONObject(0).getString("title"));
        assertEquals("Circulated open", rows.getJSONObject(1).getString("title"));
        newRequest();
        request.addParameter("pageSize", "1");
        // pageSize 1 cuts the array to a single message.
        assertEquals(1, JSON.parseArray(executeAction("/plt_wfpc/pendingAssign/getCirculateData.action")).size());
    }
}
