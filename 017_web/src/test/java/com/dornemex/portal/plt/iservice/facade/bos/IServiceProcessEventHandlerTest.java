/*
 * Checks that ending a workflow process sets the bill's service instance to COMPLETE, whether the
 * process is approved to the end or aborted. The bills are created and started through
 * IServiceData helpers in the administrator's host context.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Workflow hook: a completed or aborted process completes the bill's instance. */
public class IServiceProcessEventHandlerTest extends JobTestCase {
    @Test
    public void endedProcessCompletesTheInstance() throws Exception {
        seed();
        signIn("administrator", "admin");
        String bill = bill(hostContext(), SVC3);
        approve(hostContext(), start(hostContext(), bill));
        assertEquals("COMPLETE", value("SELECT FState FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
        // Ending by approval also stamps the end time.
        assertNotNull(value("SELECT FEndTime FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
        String aborted = bill(hostContext(), SVC3);
        start(hostContext(), aborted);
        // The process to abort is found through the bill id it holds.
        EnactmentServiceFactory.createEnactService(hostContext()).abortProcessByHoldedObjectId(aborted);
        assertEquals("COMPLETE", value("SELECT FState FROM T_JP_ServiceInstance WHERE FInsParam = ?", aborted));
    }
}
