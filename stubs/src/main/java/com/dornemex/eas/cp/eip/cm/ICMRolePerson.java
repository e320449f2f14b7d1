// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMRolePerson.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.stub.HostInfo;

/** A content's publish range rows in T_CM_CMRolePerson. */
public class ICMRolePerson extends com.dornemex.stub.HostBiz<CMRolePersonInfo, CMRolePersonCollection> {
    public ICMRolePerson(Context ctx) {
        super(ctx, "T_CM_CMRolePerson", CMRolePersonInfo.class, CMRolePersonCollection.class);
    }

    public void delete(String oql) throws BOSException {
        for (CMRolePersonInfo info : collection(oql)) {
            table.delete(info.getId().toString());
        }
    }

    public void addnew(CoreBaseCollection infos) throws BOSException, EASBizException {
        for (HostInfo info : infos) {
            table.save(info);
        }
    }
}
