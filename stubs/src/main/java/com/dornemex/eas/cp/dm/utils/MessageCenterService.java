// Stand-in for the host class com.dornemex.eas.cp.dm.utils.MessageCenterService.
package com.dornemex.eas.cp.dm.utils;

import com.dornemex.bos.Context;
import com.dornemex.eas.basedata.person.PersonInfo;
import java.sql.Timestamp;
import java.util.List;

/** Sends document messages: one unread row of T_BAS_Message for each user of each receiving person. */
public final class MessageCenterService {
    private MessageCenterService() {
    }

    public static void sendMessage(Context ctx, List<PersonInfo> receivers, String title, String sender, String body, String sourceId)
            throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        for (PersonInfo person : receivers) {
            for (String user : com.dornemex.stub.HostDm.column("SELECT FID FROM T_PM_User WHERE FPersonID = ?", person.getId().toString())) {
                com.dornemex.stub.HostDm.update("INSERT INTO T_BAS_Message (FID, FTitle_l2, FSender_l2, FBody_l2, FSourceID, FReceiver, FReceiveTime, FStatus, FType)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0)", com.dornemex.bos.util.BOSUuid.create("MSG0").toString(), title, sender, body, sourceId,
                        user, new Timestamp(System.currentTimeMillis()));
            }
        }
    }
}
