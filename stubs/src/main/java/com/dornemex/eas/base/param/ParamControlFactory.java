// Stand-in for the host class com.dornemex.eas.base.param.ParamControlFactory.
package com.dornemex.eas.base.param;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class ParamControlFactory {
    private ParamControlFactory() {
    }

    public static IParamControl getLocalInstance(Context ctx) throws BOSException {
        return new IParamControl();
    }

    public static IParamControl getRemoteInstance() throws BOSException {
        return new IParamControl();
    }
}
