// Stand-in for the host class com.dornemex.eas.cp.common.web.util.DataCenterManager.
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.base.common.DCRegister;
import java.util.List;

public class DataCenterManager {
    public DataCenterManager(Context ctx) {
    }

    public List<DCInfo> getDCList() {
        try {
            return new DCRegister().getDCList();
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of the context's data center, or null when it is not registered. */
    public String getDatacenterName(Context ctx) {
        for (DCInfo dc : getDCList()) {
            if (dc.getNumber().equals(ctx.getAIS())) {
                return dc.getName();
            }
        }
        return null;
    }
}
