// Stand-in for the host class com.dornemex.eas.basedata.org.INewOrgF7Facade.
package com.dornemex.eas.basedata.org;

/** Org selection helpers. */
public class INewOrgF7Facade {
    /** The table holding the seal-up flag (FUnitID, FIsSealUp) of an org type's units: companies (control units), admin units; none for another type. */
    public String getTableNameByOrgTypeView(OrgViewType viewType) {
        return viewType == OrgViewType.COMPANY ? "T_ORG_CompanySeal" : viewType == OrgViewType.ADMIN ? "T_ORG_UnitSeal" : null;
    }
}
