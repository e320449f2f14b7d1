package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Before;
import org.junit.Test;

/** 010-06 the user's service records by state; rating flag; delete. */
public class MyServiceRecordActionTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/";

    @Before
    public void user() throws Exception {
        seed();
        signIn("user", "user");
    }

    private JSONObject records(String state) throws Exception {
        return call(A + "findMyServiceRecord.action", "state", state, "pagingParam.pageNo", "1", "pagingParam.pageSize", "100");
    }

    private int mine(String state, String flag) throws Exception {
        return count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FUserId = ?" + (state == null ? "" : " AND FState = '" + state + "'")
                + (flag == null ? "" : " AND FMarkFlag = '" + flag + "'"), USER);
    }

    @Test
    public void recordsByStateWithCurrentStepAndScore() throws Exception {
        String draft = bill(hostContext(), SVC3), running = bill(hostContext(), SVC3), done = bill(hostContext(), SVC3);
        String proc = start(hostContext(), running);
        approve(hostContext(), start(hostContext(), done));
        String doneIns = (String) value("SELECT FId FROM T_JP_ServiceInstance WHERE FInsParam = ?", done);
        sql("INSERT INTO T_JP_ServiceMarking (FId, FServiceId, FBillId, FScore) VALUES (?, ?, ?, 5)", id("ist-mark"), SVC3, doneIns);
        assertTrue(col(records("DRAFT").getJSONArray("rows"), "insParam").contains(draft));
        assertEquals(mine("DRAFT", null), records("DRAFT").getIntValue("total"));
        JSONArray run = records("RUNNING").getJSONArray("rows");
        JSONObject r = run.getJSONObject(col(run, "procInstId").indexOf(proc));
        assertEquals("审批 Uli User; ", r.getString("currentNode"));
        assertTrue(col(records("EVAL").getJSONArray("rows"), "insParam").contains(done));
        assertEquals(mine("COMPLETE", "NO"), records("EVAL").getIntValue("total"));
        assertTrue(call(A + "updateMyServiceState.action", "fid", doneIns, "markFlag", "YES").getBooleanValue("result"));
        JSONArray all = records("ALL").getJSONArray("rows");
        assertEquals(mine(null, null), all.size());
        assertEquals("5", all.getJSONObject(col(all, "insParam").indexOf(done)).getString("score"));
        assertEquals(mine("COMPLETE", null), records("COMPLETE").getIntValue("total"));
    }

    @Test
    public void deleteRecord() throws Exception {
        String bill = bill(hostContext(), SVC3);
        String ins = (String) value("SELECT FId FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill);
        assertTrue(call(A + "delMyServiceInstanceByid.action", "fid", ins).getBooleanValue("result"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FId = ?", ins));
        assertFalse(call(A + "delMyServiceInstanceByid.action", "fid", "").getBooleanValue("result"));
    }
}
