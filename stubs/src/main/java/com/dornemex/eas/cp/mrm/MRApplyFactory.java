// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MRApplyFactory {
    private MRApplyFactory() {
    }

    public static IMRApply getLocalInstance(Context ctx) throws BOSException {
        return new IMRApply(ctx);
    }

    public static IMRApply getRemoteInstance() throws BOSException {
        return new IMRApply(null);
    }
}
