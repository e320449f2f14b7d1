// Stand-in for the host class com.dornemex.bos.workflow.service.ormrpc.IEnactmentService.
package com.dornemex.bos.workflow.service.ormrpc;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.ProcessInstInfo;
import com.dornemex.bos.workflow.define.ActivityDef;
import com.dornemex.bos.workflow.define.ActivityEvent;
import com.dornemex.bos.workflow.define.ActivityType;
import com.dornemex.bos.workflow.define.ProcessEvent;
import com.dornemex.bos.workflow.define.StartActivityDef;
import com.dornemex.bos.workflow.enactment.IWfActivity;
import com.dornemex.bos.workflow.enactment.IWfProcess;
import com.dornemex.bos.workflow.enactment.handler.AbstractActivityEventHandler;
import com.dornemex.bos.workflow.enactment.handler.AbstractProcessEventHandler;
import com.dornemex.bos.workflow.metas.AssignInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * The workflow engine. Every process runs the same steps: start, the initiator's submit step, one approval
 * step (assigned to the initiator; the host's approval pages complete it), end. Processes, assignments and approvals
 * are rows of T_WFR_ProcInst, T_WFR_Assign and T_BAS_MultiApprove; the handlers registered in META-INF/services run at
 * step and process events.
 */
public class IEnactmentService {
    private static final HostTable PROCESSES = new HostTable("T_WFR_ProcInst");
    private static final HostTable ASSIGNS = new HostTable("T_WFR_Assign");
    private static final StartActivityDef START = new StartActivityDef();
    private static final ActivityDef SUBMIT = new ActivityDef("提交", ActivityType.MANPOWER, START);
    private static final ActivityDef APPROVE = new ActivityDef("审批", ActivityType.MANPOWER, SUBMIT);
    private final Context ctx;

    IEnactmentService(Context ctx) {
        this.ctx = ctx;
    }

    public ProcessInstInfo getProcessInstInfo(String procInstId) throws BOSException {
        ProcessInstInfo info = PROCESSES.get(ProcessInstInfo.class, procInstId);
        if (info == null) {
            throw new BOSException("no process instance " + procInstId);
        }
        return info;
    }

    /** Starts a process on the bills (the keys of boMap): the submit step completes, the approval is assigned. */
    public String createAndCompleteFiristActivity(String procDefId, Map invokeContext, String initiatorId, Map boMap) throws BOSException {
        ProcessInstInfo info = new ProcessInstInfo();
        info.put("procDefID", procDefId);
        info.put("state", "open.running");
        info.put("createdTime", new Timestamp(System.currentTimeMillis()));
        info.put("initiatorID", initiatorId);
        info.put("bizObjIDs", String.join(",", boMap.keySet()));
        PROCESSES.save(info);
        IWfProcess process = new IWfProcess(ctx, info);
        new IWfActivity(process, START);
        activityCompleted(new IWfActivity(process, SUBMIT));
        AssignInfo assign = new AssignInfo();
        assign.setId(BOSUuid.create("WFAS"));
        assign.put("assignID", assign.getId().toString());
        assign.put("procInstID", info.getProcInstId());
        assign.put("actdefName", APPROVE.getName());
        assign.put("personUserID", initiatorId);
        assign.put("personUserName", userName(initiatorId));
        assign.put("state", 1);
        assign.put("bizObjID", process.getBizObjIds().length > 0 ? process.getBizObjIds()[0] : null);
        Object billName = invokeContext == null ? null : invokeContext.get("billName");
        assign.put("subject_l1", billName);
        assign.put("subject_l2", billName);
        assign.put("subject_l3", billName);
        assign.put("createdTime", info.getCreatedTime());
        ASSIGNS.save(assign);
        return info.getProcInstId();
    }

    /** Ends the open processes holding the bill. */
    public void abortProcessByHoldedObjectId(String bizObjId) throws BOSException {
        for (ProcessInstInfo info : PROCESSES.list(ProcessInstInfo.class, "where state = 'open.running'")) {
            IWfProcess process = new IWfProcess(ctx, info);
            if (java.util.Arrays.asList(process.getBizObjIds()).contains(bizObjId)) {
                close(process, "closed.aborted", ProcessEvent.OnProcessAborted);
            }
        }
    }

    public com.dornemex.bos.workflow.AssignmentInfo getAssignmentById(String assignId) throws BOSException {
        java.util.List<com.dornemex.bos.workflow.AssignmentInfo> list = ASSIGNS.list(com.dornemex.bos.workflow.AssignmentInfo.class,
                "where assignID = ?", assignId);
        if (list.isEmpty()) {
            throw new BOSException("no assignment " + assignId);
        }
        return list.get(0);
    }

    private void close(IWfProcess process, String state, ProcessEvent event) throws BOSException {
        process.getInstanceInfo().put("state", state);
        PROCESSES.save(process.getInstanceInfo());
        for (AbstractProcessEventHandler h : ServiceLoader.load(AbstractProcessEventHandler.class)) {
            h.execute(event, process);
        }
    }

    private void activityCompleted(IWfActivity activity) throws BOSException {
        for (AbstractActivityEventHandler h : ServiceLoader.load(AbstractActivityEventHandler.class)) {
            try {
                h.execute(ActivityEvent.OnActivityComplete, activity);
            } catch (Exception e) {
                throw new BOSException(e);
            }
        }
    }

    private static String userName(String userId) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FName_l2 FROM T_PM_User WHERE FID = ?", userId);
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
