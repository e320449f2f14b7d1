// Stand-in for the host class com.dornemex.eas.cp.mrm.IMRAdmin.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;

/** Meeting room administrators in T_MRM_MRAdmin; the control unit is kept in FCUID and FControlUnitID. */
public class IMRAdmin extends com.dornemex.stub.HostBillBiz<MRAdminInfo, MRAdminCollection> {
    public IMRAdmin(Context ctx) {
        super(ctx, "T_MRM_MRAdmin", MRAdminInfo.class, MRAdminCollection.class);
    }

    public MRAdminCollection getMRAdminCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }

    protected void stamp(MRAdminInfo info) {
        super.stamp(info);
        info.put("controlUnit", info.get("CU"));
    }
}
