// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingSettingFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MeetingSettingFactory {
    private MeetingSettingFactory() {
    }

    public static IMeetingSetting getLocalInstance(Context ctx) throws BOSException {
        return new IMeetingSetting(ctx);
    }

    public static IMeetingSetting getRemoteInstance() throws BOSException {
        return new IMeetingSetting(null);
    }
}
