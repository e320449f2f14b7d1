// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsConfigFactory.
package com.dornemex.eas.cp.odm;

public final class FileWordsConfigFactory {
    private FileWordsConfigFactory() {
    }

    public static IFileWordsConfig getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IFileWordsConfig(ctx);
    }

    public static IFileWordsConfig getRemoteInstance() {
        return new IFileWordsConfig(com.dornemex.stub.HostSession.current());
    }
}
