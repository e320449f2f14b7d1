// Stand-in for the host class com.dornemex.eas.basedata.org.helper.OrgTypeInfoMgr.
package com.dornemex.eas.basedata.org.helper;

import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.org.OrgViewType;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The org types the stand-in knows, with their trees. */
public final class OrgTypeInfoMgr {
    private static final OrgTypeInfoMgr INSTANCE = new OrgTypeInfoMgr();
    private final List<OrgTypeInfo> infos = Arrays.asList(new OrgTypeInfo(OrgType.Company, "tree-company", true),
            new OrgTypeInfo(OrgType.Admin, "tree-admin", true), new OrgTypeInfo(OrgType.UnionDebt, "tree-uniondebt", false));

    public static OrgTypeInfoMgr getInstance() {
        return INSTANCE;
    }

    public Collection<OrgTypeInfo> getAllOrgTypeInfo() {
        return infos;
    }

    public OrgTypeInfo getOrgTypeInfoByOrgType(OrgType orgType) {
        for (OrgTypeInfo info : infos) {
            if (info.getOrgType() == orgType) {
                return info;
            }
        }
        return null;
    }

    public OrgTypeInfo getOrgTypeInfo(OrgViewType viewType) {
        for (OrgTypeInfo info : infos) {
            if (viewType != null && info.getOrgType().getValue() == viewType.getValue()) {
                return info;
            }
        }
        return null;
    }
}
