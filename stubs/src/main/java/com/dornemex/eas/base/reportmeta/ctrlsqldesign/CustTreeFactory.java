// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeFactory.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

import com.dornemex.bos.BOSException;

public final class CustTreeFactory {
    private CustTreeFactory() {
    }

    public static ICustTree getRemoteInstance() throws BOSException {
        return new ICustTree(null);
    }
}
