// Stand-in for the host class com.dornemex.eas.basedata.org.PositionMemberInfo.
package com.dornemex.eas.basedata.org;

/** A person holding a position, a row of T_ORG_PositionMember. */
public class PositionMemberInfo extends com.dornemex.stub.HostInfo {
    public PositionInfo getPosition() {
        return getObject("position", PositionInfo.class);
    }

    public boolean isIsPrimary() {
        return getBoolean("isPrimary");
    }
}
