// Stand-in for the host class com.dornemex.bos.metadata.MetaDataLoaderFactory.
package com.dornemex.bos.metadata;

public final class MetaDataLoaderFactory {
    private MetaDataLoaderFactory() {
    }

    public static IMetaDataLoader getLocalMetaDataLoader(com.dornemex.bos.Context ctx) {
        return new IMetaDataLoader();
    }

    public static IMetaDataLoader getRemoteMetaDataLoader() {
        return new IMetaDataLoader();
    }
}
