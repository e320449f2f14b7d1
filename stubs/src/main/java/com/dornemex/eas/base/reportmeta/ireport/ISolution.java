// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.ISolution.
package com.dornemex.eas.base.reportmeta.ireport;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostBiz;

/** Report solutions in T_RPTM_Solution. */
public class ISolution extends HostBiz<SolutionInfo, SolutionCollection> {
    public ISolution(Context ctx) {
        super(ctx, "T_RPTM_Solution", SolutionInfo.class, SolutionCollection.class);
    }

    public SolutionCollection getSolutionCollection() throws BOSException {
        return collection("");
    }
}
