// Stand-in for the host class com.dornemex.eas.basedata.org.IAdminOrgUnit.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;

/** Admin org units in T_ORG_Admin. */
public class IAdminOrgUnit extends HostBiz<AdminOrgUnitInfo, AdminOrgUnitCollection> {
    public IAdminOrgUnit(Context ctx) {
        super(ctx, "T_ORG_Admin", AdminOrgUnitInfo.class, AdminOrgUnitCollection.class);
    }

    public AdminOrgUnitInfo getAdminOrgUnitInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    /** The matching units, each marked isLeaf when no unit has it as parent. */
    public AdminOrgUnitCollection getAdminOrgUnitCollection(EntityViewInfo view) throws BOSException {
        AdminOrgUnitCollection units = collection(view);
        for (AdminOrgUnitInfo unit : units) {
            FilterInfo children = new FilterInfo();
            children.getFilterItems().add(new FilterItemInfo("parent.id", unit.getId().toString()));
            unit.put("isLeaf", !table.exists(children));
        }
        return units;
    }
}
