// Stand-in for the host class com.dornemex.eas.basedata.org.PositionMemberFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PositionMemberFactory {
    private PositionMemberFactory() {
    }

    public static IPositionMember getLocalInstance(Context ctx) throws BOSException {
        return new IPositionMember(ctx);
    }

    public static IPositionMember getRemoteInstance() throws BOSException {
        return new IPositionMember(null);
    }
}
