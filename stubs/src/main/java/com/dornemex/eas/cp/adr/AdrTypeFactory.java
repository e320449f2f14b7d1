// Stand-in for the host class com.dornemex.eas.cp.adr.AdrTypeFactory.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class AdrTypeFactory {
    private AdrTypeFactory() {
    }

    public static IAdrType getLocalInstance(Context ctx) throws BOSException {
        return new IAdrType(ctx);
    }

    public static IAdrType getRemoteInstance() throws BOSException {
        return new IAdrType(null);
    }
}
