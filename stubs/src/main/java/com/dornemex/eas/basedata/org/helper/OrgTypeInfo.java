// Stand-in for the host class com.dornemex.eas.basedata.org.helper.OrgTypeInfo.
package com.dornemex.eas.basedata.org.helper;

import com.dornemex.eas.basedata.org.OrgType;

/** An org type and the org tree (T_ORG_Structure.FTreeID) that arranges its units. */
public class OrgTypeInfo {
    private final OrgType orgType;
    private final String orgTreeID;
    private final boolean basic;

    OrgTypeInfo(OrgType orgType, String orgTreeID, boolean basic) {
        this.orgType = orgType;
        this.orgTreeID = orgTreeID;
        this.basic = basic;
    }

    public OrgType getOrgType() {
        return orgType;
    }

    public String getOrgTreeID() {
        return orgTreeID;
    }

    public boolean isBasicOrgType() {
        return basic;
    }
}
