// Stand-in for the host class com.dornemex.bos.service.message.agent.SenderAgent.
package com.dornemex.bos.service.message.agent;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.service.message.Message;
import com.dornemex.stub.HostTable;
import java.sql.Timestamp;

/** Delivers a message into its receiver's inbox: an unread row of T_BAS_Message. */
public class SenderAgent {
    private static final SenderAgent AGENT = new SenderAgent();

    public static SenderAgent getSenderAgent() {
        return AGENT;
    }

    public void sendMessage(Message message) throws BOSException {
        message.setId(null); // every send is a new message, also when one Message object goes to several receivers
        message.put("status", 0);
        message.put("receiveTime", new Timestamp(System.currentTimeMillis()));
        new HostTable("T_BAS_Message").save(message);
    }
}
