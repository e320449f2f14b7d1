// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MRSummaryFactory {
    private MRSummaryFactory() {
    }

    public static IMRSummary getLocalInstance(Context ctx) throws BOSException {
        return new IMRSummary(ctx);
    }

    public static IMRSummary getRemoteInstance() throws BOSException {
        return new IMRSummary(null);
    }
}
