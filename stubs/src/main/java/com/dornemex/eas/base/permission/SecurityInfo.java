// Stand-in for the host class com.dornemex.eas.base.permission.SecurityInfo.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.stub.HostTable;

/** A password policy, a row of T_PM_Security (valid days, warn days, min length, whether an expired password may be changed). */
public class SecurityInfo extends com.dornemex.stub.HostInfo {
    static SecurityInfo read(String id) {
        try {
            return id == null ? null : new HostTable("T_PM_Security").get(SecurityInfo.class, id);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isExpiredPassCanChg() {
        return getBoolean("expiredPassCanChg");
    }
}
