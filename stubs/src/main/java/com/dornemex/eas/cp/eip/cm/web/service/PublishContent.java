// Stand-in for the host class com.dornemex.eas.cp.eip.cm.web.service.PublishContent.
package com.dornemex.eas.cp.eip.cm.web.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.ContentStatus;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** Publishes a content: its state becomes "published". */
public class PublishContent {
    public void addContent(Context ctx, CMContentInfo info) throws BOSException {
        try {
            HostDb.update("UPDATE T_CM_Content SET FStatus = ? WHERE FID = ?", ContentStatus.PUBLISH.getValue(), info.getId().toString());
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
