// Stand-in for the host class com.dornemex.eas.basedata.org.INewOrgUnitFacade.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostTable;

/** Org unit lookups across the org types. */
public class INewOrgUnitFacade {
    private final Context ctx;

    public INewOrgUnitFacade(Context ctx) {
        this.ctx = ctx;
    }

    /** The unit of the type that the admin unit belongs to: for Company, the base unit of the admin unit's control unit. */
    public OrgUnitInfo getDelegateUnit(String adminId, OrgType type) throws BOSException, com.dornemex.eas.common.EASBizException {
        AdminOrgUnitInfo admin = new HostTable("T_ORG_Admin").get(AdminOrgUnitInfo.class, adminId);
        if (admin == null) {
            return null;
        }
        if (type != OrgType.Company) {
            return admin;
        }
        String cu = admin.getString("controlUnitID");
        return cu == null ? null : new HostTable("T_ORG_BaseUnit").get(CompanyOrgUnitInfo.class, cu);
    }
}
