// Stand-in for the host class com.dornemex.bos.metadata.bot.BOTMappingFactory.
package com.dornemex.bos.metadata.bot;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class BOTMappingFactory {
    private BOTMappingFactory() {
    }

    public static IBOTMapping getLocalInstance(Context ctx) throws BOSException {
        return new IBOTMapping(ctx);
    }

    public static IBOTMapping getRemoteInstance() throws BOSException {
        return new IBOTMapping(null);
    }
}
