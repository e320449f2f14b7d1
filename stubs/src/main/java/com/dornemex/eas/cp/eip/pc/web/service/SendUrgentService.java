// Stand-in for the host class com.dornemex.eas.cp.eip.pc.web.service.SendUrgentService.
package com.dornemex.eas.cp.eip.pc.web.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import java.util.Set;

/**
 * The host's sender of urgent text messages and to-read messages of circulated documents. The implementation is the
 * one registered in META-INF/services/com.dornemex.eas.cp.eip.pc.web.service.SendUrgentService; the host's web service
 * (com.dornemex.stub.SendUrgentServlet) calls it.
 */
public abstract class SendUrgentService {
    public abstract boolean SendUrgentMobile(String sender, Set<PersonInfo> receiver, String content) throws BOSException, EASBizException;

    public abstract boolean sendMSG(Context ctx, String[] ids, String pritoty, String title, String content, String billId)
            throws BOSException, EASBizException;
}
