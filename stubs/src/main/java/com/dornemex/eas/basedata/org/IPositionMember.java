// Stand-in for the host class com.dornemex.eas.basedata.org.IPositionMember.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;
import com.dornemex.stub.HostTable;

/** Position members in T_ORG_PositionMember; each comes with its position and the position's admin org unit. */
public class IPositionMember extends HostBiz<PositionMemberInfo, PositionMemberCollection> {
    public IPositionMember(Context ctx) {
        super(ctx, "T_ORG_PositionMember", PositionMemberInfo.class, PositionMemberCollection.class);
    }

    public PositionMemberCollection getPositionMemberCollection(String oql) throws BOSException {
        return withPositions(collection(oql));
    }

    public PositionMemberCollection getPositionMemberCollection(EntityViewInfo view) throws BOSException {
        return withPositions(collection(view));
    }

    private static PositionMemberCollection withPositions(PositionMemberCollection members) throws BOSException {
        HostTable positions = new HostTable("T_ORG_Position");
        HostTable admins = new HostTable("T_ORG_Admin");
        for (PositionMemberInfo member : members) {
            PositionInfo position = member.getPosition() == null ? null : positions.get(PositionInfo.class, member.getPosition().getId().toString());
            if (position != null && position.getString("adminOrgUnitID") != null) {
                position.put("adminOrgUnit", admins.get(AdminOrgUnitInfo.class, position.getString("adminOrgUnitID")));
            }
            member.put("position", position);
        }
        return members;
    }
}
