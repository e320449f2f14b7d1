// Stand-in for the host class com.dornemex.eas.basedata.org.INewOrgF7Facade.
package com.dornemex.eas.basedata.org;

/** Org selection helpers. */
public class INewOrgF7Facade {
    /** The table holding the seal-up flag (FUnitID, FIsSealUp) of an org type's units: in the stand-in the unit's own flag, for every type. */
    public String getTableNameByOrgTypeView(OrgViewType viewType) {
        return "T_ORG_UnitSeal";
    }
}
