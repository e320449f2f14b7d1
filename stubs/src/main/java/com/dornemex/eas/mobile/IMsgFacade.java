// Stand-in for the host class com.dornemex.eas.mobile.IMsgFacade.
package com.dornemex.eas.mobile;

import com.dornemex.bos.BOSException;
import com.dornemex.stub.HostTable;
import java.sql.Timestamp;

/** The text-message gateway: a message with mobile numbers is kept as sent in T_MOB_SendMessage. */
public class IMsgFacade {
    /** Whether the message went out: false when it names no mobile number. */
    public boolean sendMsg(SendMessageParamInfo info) throws BOSException {
        String numbers = info.getString("phoneNumber");
        if (numbers == null || numbers.length() == 0) {
            return false;
        }
        info.put("sendTime", new Timestamp(System.currentTimeMillis()));
        new HostTable("T_MOB_SendMessage").save(info);
        return true;
    }
}
