/*
 * Sends a service message through the serviceMessageSend bean and checks the T_BAS_Message row it
 * leaves, found by the bill id written into FSourceIDs as '||id|'. A message with a user id is
 * stored with that user as receiver and its text as body. The same object, sent again with no
 * user, leaves no row at all.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.iservice.module.service.dto.ServiceMessage;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMessageSend;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** A workflow message to a user about a bill; none without a receiver. */
public class ServiceMessageSendImplTest extends JobTestCase {
    @Test
    public void messageToTheReceiver() throws Exception {
        signIn("administrator", "admin");
        ServiceMessage m = new ServiceMessage();
        m.setMessageStr("Visa ready");
        m.setSenderStr("Service centre");
        m.setBillId("ist-bill-msg");
        m.setUserId(USER);
        ServiceMessageSend send = (ServiceMessageSend) applicationContext.getBean("serviceMessageSend");
        send.sendMessage(hostContext(), m);
        assertEquals(USER, value("SELECT FReceiver FROM T_BAS_Message WHERE FSourceIDs = '||ist-bill-msg|'"));
        assertEquals("Visa ready", value("SELECT FBody_l2 FROM T_BAS_Message WHERE FSourceIDs = '||ist-bill-msg|'"));
        // The bill id changes as well, so the count below cannot see the row of the first send.
        m.setUserId(null);
        m.setBillId("ist-bill-none");
        send.sendMessage(hostContext(), m);
        assertEquals(0, count("SELECT COUNT(*) FROM T_BAS_Message WHERE FSourceIDs = '||ist-bill-none|'"));
    }
}
