/*
 * Lists, counts and deletes the signed-in user's service records, grouped by state. Bills on the
 * workflow service SVC3 are left as a draft, started, or started and approved. Each page's total
 * is then compared with a direct count of the user's instance rows. Rating flags, per-record
 * scores and deletion are checked too, including that a record of another user cannot be deleted.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import org.junit.*;

/** The user's service records by state; rating flag; delete. */
public class MyServiceRecordActionTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/";

    @Before
    public void user() throws Exception {
        seed();
        signIn("user", "user");
    }

    /**
     * A page size of 100 keeps all of the user's records on the first page, so row counts can be
     * compared with totals.
     */
    private JSONObject records(String state) throws Exception {
        return call(A + "findMyServiceRecord.action", "state", state, "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
    }

    /**
     * Counts USER's instances, where a null state or flag drops that filter: mine("COMPLETE",
     * "NO") adds both conditions, while mine(null, null) counts every row of the user.
     */
    private int mine(String state, String flag) throws Exception {
        return count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FUserId = ?" + (state == null ? "" : " AND FState = '" + state + "'")
                + (flag == null ? "" : " AND FMarkFlag = '" + flag + "'"), USER);
    }

    @Test
    public void recordsByStateWithCurrentStepAndScore() throws Exception {
        // Three bills on SVC3: the first stays a draft, the second is started, and the third is
        // started and approved.
        String draft = bill(hostContext(), SVC3), running = bill(hostContext(), SVC3), done = bill(hostContext(), SVC3);
        String proc = start(hostContext(), running);
        approve(hostContext(), start(hostContext(), done));
        // An instance is found through its FInsParam, which holds the bill id.
        String doneIns = (String) value("SELECT FId FROM T_JP_ServiceInstance WHERE FInsParam = ?", done);
        // A score of 5 is linked to the finished instance through FBillId.
        sql("INSERT INTO T_JP_ServiceMarking (FId, FServiceId, FBillId, FScore) VALUES (?, ?, ?, 5)", id("ist-mark"), SVC3, doneIns);
        assertEquals(1, JSONPath.eval(records("DRAFT"), "$.rows[insParam='" + draft + "'].size()"));
        assertEquals(mine("DRAFT", null), records("DRAFT").getIntValue("total"));
        // A running record's current node is the step name followed by the handler and "; ".
        assertEquals(Arrays.asList("审批 Uli User; "), JSONPath.eval(records("RUNNING"), "$.rows[procInstId='" + proc + "'].currentNode"));
        // EVAL lists finished records that are still unrated.
        assertEquals(1, JSONPath.eval(records("EVAL"), "$.rows[insParam='" + done + "'].size()"));
        assertEquals(mine("COMPLETE", "NO"), records("EVAL").getIntValue("total"));
        // The flag is changed by instance id, and the action returns true.
        assertTrue(call(A + "updateMyServiceState.action", "fid", doneIns, "markFlag", "YES").getBooleanValue("result"));
        JSONObject all = records("ALL");
        assertEquals(mine(null, null), all.getJSONArray("rows").size());
        assertEquals(Arrays.asList("5"), JSONPath.eval(all, "$.rows[insParam='" + done + "'].score"));
        assertEquals(mine("COMPLETE", null), records("COMPLETE").getIntValue("total"));
    }

    @Test
    public void deleteRecord() throws Exception {
        // Saving a bill is enough to create the user's instance, so it can be deleted at once.
        String bill = bill(hostContext(), SVC3);
        String ins = (String) value("SELECT FId FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill);
        assertTrue(call(A + "delMyServiceInstanceByid.action", "fid", ins).getBooleanValue("result"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FId = ?", ins));
        // An empty id deletes nothing and returns false.
        assertFalse(call(A + "delMyServiceInstanceByid.action", "fid", "").getBooleanValue("result"));
    }

    @Test
    public void othersRecordStays() throws Exception {
        String ins = id("ist-ins");
        // The instance belongs to ADMIN, but the signed-in user is "user".
        sql("INSERT INTO T_JP_ServiceInstance (FId, FCreator, FLastUpdater, FStartTime, FServiceDefId, FUserId, FState, FMarkFlag)"
                + " VALUES (?, 'x', 'x', NOW(), ?, ?, 'COMPLETE', 'NO')", ins, SVC3, ADMIN);
        assertFalse(call(A + "delMyServiceInstanceByid.action", "fid", ins).getBooleanValue("result"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FId = ?", ins));
    }
}
