// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMRoleRole.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.stub.HostInfo;

/** A content's publish range rows in T_CM_CMRoleRole. */
public class ICMRoleRole extends com.dornemex.stub.HostBiz<CMRoleRoleInfo, CMRoleRoleCollection> {
    public ICMRoleRole(Context ctx) {
        super(ctx, "T_CM_CMRoleRole", CMRoleRoleInfo.class, CMRoleRoleCollection.class);
    }

    public void delete(String oql) throws BOSException {
        for (CMRoleRoleInfo info : collection(oql)) {
            table.delete(info.getId().toString());
        }
    }

    public void addnew(CoreBaseCollection infos) throws BOSException, EASBizException {
        for (HostInfo info : infos) {
            table.save(info);
        }
    }
}
