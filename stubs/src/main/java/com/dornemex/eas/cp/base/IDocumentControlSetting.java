// Stand-in for the host class com.dornemex.eas.cp.base.IDocumentControlSetting.
package com.dornemex.eas.cp.base;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;

/** Document editor settings in T_DD_DocumentControlSetting. */
public class IDocumentControlSetting extends com.dornemex.stub.HostBiz<DocumentControlSettingInfo, DocumentControlSettingCollection> {
    public IDocumentControlSetting(Context ctx) {
        super(ctx, "T_DD_DocumentControlSetting", DocumentControlSettingInfo.class, DocumentControlSettingCollection.class);
    }

    public DocumentControlSettingInfo getDocumentControlSettingInfo(String oql) throws BOSException, EASBizException {
        return info(oql);
    }

    public DocumentControlSettingInfo getDocumentControlSettingInfo(com.dornemex.bos.dao.IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public DocumentControlSettingCollection getDocumentControlSettingCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws BOSException {
        return collection(view);
    }

    public void save(com.dornemex.eas.framework.CoreBaseCollection infos) throws BOSException, EASBizException {
        for (com.dornemex.stub.HostInfo info : infos) {
            table.save(info);
        }
    }

    public void delete(com.dornemex.bos.metadata.entity.FilterInfo filter) throws BOSException, EASBizException {
        table.delete(filter);
    }
}
