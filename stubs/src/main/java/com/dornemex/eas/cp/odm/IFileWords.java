// Stand-in for the host class com.dornemex.eas.cp.odm.IFileWords.
package com.dornemex.eas.cp.odm;

/** File words (document number prefixes) in T_ODM_FileWords. */
public class IFileWords extends com.dornemex.stub.HostCoreBiz<FileWordsInfo, FileWordsCollection> {
    public IFileWords(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_FileWords", FileWordsInfo.class, FileWordsCollection.class);
    }

    public FileWordsInfo getFileWordsInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public void setStatus(String id, IsEnabledEnum status) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        FileWordsInfo info = info(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id));
        info.setIsEnable(status);
        update(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id), info);
    }
}
