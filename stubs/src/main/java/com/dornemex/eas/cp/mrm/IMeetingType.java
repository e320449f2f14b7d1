// Stand-in for the host class com.dornemex.eas.cp.mrm.IMeetingType.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.eas.common.EASBizException;

/** Meeting types in T_MRM_MeetingType. */
public class IMeetingType extends com.dornemex.stub.HostBillBiz<MeetingTypeInfo, MeetingTypeCollection> {
    public IMeetingType(Context ctx) {
        super(ctx, "T_MRM_MeetingType", MeetingTypeInfo.class, MeetingTypeCollection.class);
    }

    public MeetingTypeInfo getMeetingTypeInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public MeetingTypeCollection getMeetingTypeCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public MeetingTypeCollection getMeetingTypeCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
