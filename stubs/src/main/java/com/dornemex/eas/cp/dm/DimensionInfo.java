// Stand-in for the host class com.dornemex.eas.cp.dm.DimensionInfo (row of T_DM_Dimension).
package com.dornemex.eas.cp.dm;

import com.dornemex.stub.HostDm;

/** A dimension: level 1 dimensions head a tree (FLv1dimensionID), kept by FParentID, FLongNumber and FLevel. */
public class DimensionInfo extends com.dornemex.stub.HostInfo {
    public DmState getState() {
        return get("state") == null ? null : DmState.getEnum(getInt("state"));
    }

    /** The parent dimension, read in full. */
    public DimensionInfo getParent() {
        return getLoaded("parent", DimensionInfo.class, "T_DM_Dimension");
    }

    public DimensionInfo getLv1dimension() {
        return getObject("lv1dimension", DimensionInfo.class);
    }

    public String getDescription() {
        return getString("description_l2");
    }

    public String getLongNumber() {
        return getString("longNumber");
    }

    public int getLevel() {
        return getInt("level");
    }

    public boolean isIsLeaf() {
        return getBoolean("isLeaf");
    }

    /** The admin orgs of the dimension and their permissions (T_DM_DimensionAdmin). */
    public DimensionAdminCollection getAdmin() {
        return HostDm.entries(this, "admin", new DimensionAdminCollection(), DimensionAdminInfo.class, "T_DM_DimensionAdmin");
    }
}
