// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.SolutionFactory.
package com.dornemex.eas.base.reportmeta.ireport;

import com.dornemex.bos.BOSException;

public final class SolutionFactory {
    private SolutionFactory() {
    }

    public static ISolution getRemoteInstance() throws BOSException {
        return new ISolution(null);
    }
}
