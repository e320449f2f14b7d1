// Stand-in for the host class com.dornemex.eas.cp.tfv.SetParameterFactory.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class SetParameterFactory {
    private SetParameterFactory() {
    }

    public static ISetParameter getLocalInstance(Context ctx) throws BOSException {
        return new ISetParameter(ctx);
    }
}
