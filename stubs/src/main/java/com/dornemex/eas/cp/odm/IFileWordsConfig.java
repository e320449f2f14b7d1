// Stand-in for the host class com.dornemex.eas.cp.odm.IFileWordsConfig.
package com.dornemex.eas.cp.odm;

/** Which org units use which file words, in T_ODM_FileWordsConfig. */
public class IFileWordsConfig extends com.dornemex.stub.HostCoreBiz<FileWordsConfigInfo, FileWordsConfigCollection> {
    public IFileWordsConfig(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_FileWordsConfig", FileWordsConfigInfo.class, FileWordsConfigCollection.class);
    }
}
