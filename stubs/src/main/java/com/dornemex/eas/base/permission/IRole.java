// Stand-in for the host class com.dornemex.eas.base.permission.IRole.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostBiz;

/** EAS roles in T_PM_Role. */
public class IRole extends HostBiz<RoleInfo, RoleCollection> {
    public IRole(Context ctx) {
        super(ctx, "T_PM_Role", RoleInfo.class, RoleCollection.class);
    }

    public RoleCollection getRoleCollection(String oql) throws BOSException {
        return collection(oql);
    }
}
