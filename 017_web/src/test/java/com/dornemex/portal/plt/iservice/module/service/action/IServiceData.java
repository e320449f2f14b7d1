package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.eas.cp.adr.AdrTypeInfo;
import com.dornemex.eas.cp.adr.IAdrType;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.plt.iservice.facade.bos.IServiceServerListener;
import com.dornemex.stub.HostDb;
import java.util.*;

/** 010's input: a category with three services (SVC2 view-controlled, SVC1 managed by "user"); bills through the workflow. */
public final class IServiceData {
    /**
     * Fixed ids so that the tests can refer to them; CAT sits under ROOT.
     */
    public static final String ROOT = "iservice-root", CAT = "ist-cat", SVC1 = "ist-svc1", SVC2 = "ist-svc2", SVC3 = "ist-svc3";
    /**
     * The guard makes seed write its rows only once per JVM, and synchronized keeps concurrent
     * tests from racing it.
     */
    private static boolean done;

    private IServiceData() {
    }

    public static synchronized void seed() throws Exception {
        if (!done) {
            def(CAT, ROOT, "CATEGORY", null, 0, null);
            def(SVC1, CAT, "URL", "OTHER", 0, "cEuCjfmo5MZaWRZDrvayNlVTRVI=");
            def(SVC2, CAT, "URL", "WORKFLOW", 1, null);
            def(SVC3, CAT, "URL", "WORKFLOW", 0, null);
            done = true;
        }
    }

    /**
     * Writes one definition with MERGE on FId, so writing the same id again replaces the row. The
     * level is 1 under ROOT and 2 otherwise. The path assumes the parent is ROOT or CAT: CAT gives
     * "/iservice-root/ist-cat" and SVC1 gives "/iservice-root/ist-cat/ist-svc1". The display name
     * is the id in all three languages, and icon and description are "img-<id>" and "About <id>".
     */
    private static void def(String id, String parent, String type, String serviceType, int permViewCtrl, String manager) throws Exception {
        HostDb.update("MERGE INTO T_JP_ServiceDefinition (FId, FCreator, FLastUpdater, FNodeLevel, FNodeOrder, FNodePath, FParentNodeId, FDisplayName, FNodeType,"
                + " FServiceType, FState, FDocCount, FPermViewCtrl, FManagerId, FWorkflowImg, FDescription) KEY(FId) VALUES (?, 'x', 'x', ?, 90, ?, ?, ?, ?, ?, 'ENABLE', 0, ?, ?, ?, ?)",
                id, ROOT.equals(parent) ? 1 : 2, "/" + ROOT + (ROOT.equals(parent) ? "" : "/" + CAT) + "/" + id, parent,
                "{\"en\":\"" + id + "\",\"zh_CN\":\"" + id + "\",\"zh_TW\":\"" + id + "\"}", type, serviceType, permViewCtrl, manager, "img-" + id, "About " + id);
    }

    /** A new enabled service in the category; returns its id. */
    public static String service(String serviceType, int permViewCtrl, String manager) throws Exception {
        // A random id, so each test gets a service with no favourites, documents or instances.
        String id = "ist-" + UUID.randomUUID();
        def(id, CAT, "URL", serviceType, permViewCtrl, manager);
        return id;
    }

    /** A bill of the service saved in the host (the listener registered at start writes its instance); returns its id. */
    public static String bill(Context ctx, String serviceId) throws Exception {
        // The listener is registered before the save so that the save writes the instance.
        new IServiceServerListener().contextInitialized(null);
        AdrTypeInfo bill = new AdrTypeInfo();
        bill.put("ISERVICE_ServiceID", serviceId); // the extended property the host's bill form carries
        return new IAdrType(ctx).addnew(bill).toString();
    }

    /** Sends the bill into the workflow (its first manual step completes); returns the process instance id. */
    public static String start(Context ctx, String billId) throws Exception {
        // The bill id is the process's held object and is also passed as billName.
        return EnactmentServiceFactory.createEnactService(ctx).createAndCompleteFiristActivity("ist-process",
                Collections.singletonMap("billName", billId), ctx.getCaller().toString(), Collections.singletonMap(billId, null));
    }

    /** The approver passes the open approval step as the host's approval page does; the process ends and its handler runs. */
    public static void approve(Context ctx, String procInstId) throws Exception {
        // Reads the open assignment of the process; only the first row is used, so one open step
        // is assumed.
        IRowSet rs = HostDb.query("SELECT a.FAssignID, p.FBizObjIDs FROM T_WFR_Assign a JOIN T_WFR_ProcInst p ON p.FID = a.FProcInstID"
                + " WHERE a.FProcInstID = ? AND a.FState = 1", procInstId);
        rs.next();
        HostDb.update("UPDATE T_WFR_Assign SET FState = 4 WHERE FAssignID = ?", rs.getString(1));
        // FBizObjIDs is comma-separated, and each bill gets an approval with the opinion "fine".
        for (String billId : rs.getString(2).split(",")) {
            HostDb.update("INSERT INTO T_BAS_MultiApprove (FID, FBillID, FAssignment, FIsPass, FOpinion, FCreateTime, FCreatorID) VALUES (?, ?, ?, 1, 'fine', ?, ?)",
                    UUID.randomUUID().toString(), billId, rs.getString(1), new java.sql.Timestamp(System.currentTimeMillis()), ctx.getCaller().toString());
        }
        // The process is closed first and then the handler is called directly.
        HostDb.update("UPDATE T_WFR_ProcInst SET FState = 'closed.completed' WHERE FID = ?", procInstId);
        new com.dornemex.portal.plt.iservice.facade.bos.IServiceProcessEventHandler().execute(com.dornemex.bos.workflow.define.ProcessEvent.OnProcessComplete,
                new com.dornemex.bos.workflow.enactment.IWfProcess(ctx, EnactmentServiceFactory.createEnactService(ctx).getProcessInstInfo(procInstId)));
    }
}
