// Stand-in for the host class com.dornemex.eas.basedata.org.IOrgSwitchFacade.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;

/** Switches the org a session works in (read back by ContextUtil.getCurrentOrgUnit). */
public class IOrgSwitchFacade {
    private final Context ctx;

    IOrgSwitchFacade(Context ctx) {
        this.ctx = ctx;
    }

    public void orgSwitch(String orgId) throws BOSException {
        if (ctx == null) {
            throw new BOSException("no signed-in session to switch");
        }
        ctx.put(ContextUtil.CURRENT_ORG, orgId);
    }
}
