// Stand-in for the host class com.dornemex.eas.base.message.AssignReadFactory.
package com.dornemex.eas.base.message;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class AssignReadFactory {
    private AssignReadFactory() {
    }

    public static IAssignRead getLocalInstance(Context ctx) throws BOSException {
        return new IAssignRead(ctx);
    }
}
