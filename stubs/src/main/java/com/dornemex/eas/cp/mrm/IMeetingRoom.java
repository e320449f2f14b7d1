// Stand-in for the host class com.dornemex.eas.cp.mrm.IMeetingRoom.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.eas.common.EASBizException;

/** Meeting rooms in T_MRM_MeetingRoom; the control units a room is shared with are rows of T_MRM_MeetingRoomShareCU. */
public class IMeetingRoom extends com.dornemex.stub.HostBillBiz<MeetingRoomInfo, MeetingRoomCollection> {
    public IMeetingRoom(Context ctx) {
        super(ctx, "T_MRM_MeetingRoom", MeetingRoomInfo.class, MeetingRoomCollection.class);
        entry("ShareCU", MeetingRoomShareCUInfo.class, MeetingRoomShareCUCollection.class);
    }

    public MeetingRoomInfo getMeetingRoomInfo(IObjectPK pk) throws BOSException, EASBizException {
        return full(pk);
    }

    public MeetingRoomCollection getMeetingRoomCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }

    public MeetingRoomCollection getMeetingRoomCollection(String oql) throws BOSException {
        return collection(oql);
    }
}
