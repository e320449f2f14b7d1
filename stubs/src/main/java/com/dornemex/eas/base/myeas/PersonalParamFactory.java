// Stand-in for the host class com.dornemex.eas.base.myeas.PersonalParamFactory.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.Context;

public final class PersonalParamFactory {
    private PersonalParamFactory() {
    }

    public static IPersonalParam getLocalInstance(Context ctx) {
        return new IPersonalParam(ctx);
    }

    public static IPersonalParam getRemoteInstance() {
        return new IPersonalParam(null);
    }
}
