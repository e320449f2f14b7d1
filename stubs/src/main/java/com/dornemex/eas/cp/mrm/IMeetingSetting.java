// Stand-in for the host class com.dornemex.eas.cp.mrm.IMeetingSetting.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

/** Meeting settings (key and value per control unit) in T_MRM_MeetingSetting. */
public class IMeetingSetting extends com.dornemex.stub.HostBiz<MeetingSettingInfo, MeetingSettingCollection> {
    public IMeetingSetting(Context ctx) {
        super(ctx, "T_MRM_MeetingSetting", MeetingSettingInfo.class, MeetingSettingCollection.class);
    }

    public MeetingSettingCollection getMeetingSettingCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public void saveCollection(MeetingSettingCollection settings) throws BOSException, com.dornemex.eas.common.EASBizException {
        for (MeetingSettingInfo info : settings) {
            table.save(info);
        }
    }
}
