/*
 * Checks the hook that mirrors host bills of a service into T_JP_ServiceInstance. Saving a bill
 * tied to a service creates one DRAFT instance owned by the signed-in user. Updating the bill adds
 * no second instance, and deleting the bill removes its instance.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;

import com.dornemex.bos.dao.ormapping.ObjectStringPK;
import com.dornemex.eas.cp.adr.AdrTypeInfo;
import com.dornemex.eas.cp.adr.IAdrType;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Host hook: the listener registered at start writes one DRAFT service instance per saved bill of a service. */
public class IServiceServerListenerTest extends JobTestCase {
    private static final String COUNT = "SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FInsParam = ?";

    @Test
    public void savedBillGetsOneDraftInstanceTillDeleted() throws Exception {
        seed();
        signIn("administrator", "admin");
        String bill = bill(hostContext(), SVC3);
        assertEquals("DRAFT", value("SELECT FState FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
        assertEquals(ADMIN, value("SELECT FUserId FROM T_JP_ServiceInstance WHERE FInsParam = ?", bill));
        AdrTypeInfo again = new AdrTypeInfo();
        again.put("ISERVICE_ServiceID", SVC3);
        // Updating with the same service id must leave exactly one instance.
        new IAdrType(hostContext()).update(new ObjectStringPK(bill), again);
        assertEquals(1, count(COUNT, bill));
        new IAdrType(hostContext()).delete(new ObjectStringPK(bill));
        assertEquals(0, count(COUNT, bill));
    }

    @Test
    public void billOfNoServiceGetsNoInstance() throws Exception {
        signIn("administrator", "admin");
        // The listener is started by hand with a null context, and that call must not fail. A bill
        // then saved with no ISERVICE_ServiceID must get no instance.
        new IServiceServerListener().contextInitialized(null);
        assertEquals(0, count(COUNT, new IAdrType(hostContext()).addnew(new AdrTypeInfo()).toString()));
    }
}
