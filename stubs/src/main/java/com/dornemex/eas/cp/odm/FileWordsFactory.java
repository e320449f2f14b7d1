// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsFactory.
package com.dornemex.eas.cp.odm;

public final class FileWordsFactory {
    private FileWordsFactory() {
    }

    public static IFileWords getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IFileWords(ctx);
    }

    public static IFileWords getRemoteInstance() {
        return new IFileWords(com.dornemex.stub.HostSession.current());
    }
}
