// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingTypeFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MeetingTypeFactory {
    private MeetingTypeFactory() {
    }

    public static IMeetingType getLocalInstance(Context ctx) throws BOSException {
        return new IMeetingType(ctx);
    }

    public static IMeetingType getRemoteInstance() throws BOSException {
        return new IMeetingType(null);
    }
}
