// Stand-in for the host class com.dornemex.bos.metadata.access.MetaDataAccessFactory.
package com.dornemex.bos.metadata.access;

import com.dornemex.bos.Context;

public final class MetaDataAccessFactory {
    private MetaDataAccessFactory() {
    }

    public static IMetaDataAccess getLocalInstance(Context ctx) {
        return new IMetaDataAccess();
    }

    public static IMetaDataAccess getRemoteInstance() {
        return new IMetaDataAccess();
    }
}
