/*
 * Checks that starting a bill's process moves its service instance from DRAFT to RUNNING and
 * records the process instance id that start returns.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Workflow hook: when the first manual step completes, the bill's instance runs under the process. */
public class IserviceActivityEventHandlerTest extends JobTestCase {
    @Test
    public void firstManualStepMakesTheInstanceRun() throws Exception {
        seed();
        signIn("administrator", "admin");
        String bill = bill(hostContext(), SVC3);
        String proc = start(hostContext(), bill);
        assertEquals("RUNNING", value("SELECT FState FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
        assertEquals(proc, value("SELECT FProcInstId FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
    }
}
