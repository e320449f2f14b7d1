// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MeetingRoomFactory {
    private MeetingRoomFactory() {
    }

    public static IMeetingRoom getLocalInstance(Context ctx) throws BOSException {
        return new IMeetingRoom(ctx);
    }

    public static IMeetingRoom getRemoteInstance() throws BOSException {
        return new IMeetingRoom(null);
    }
}
