// Stand-in for the host class com.dornemex.eas.cp.base.IDocumentControlSetting.
package com.dornemex.eas.cp.base;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;

/** Document editor settings in T_CP_DocumentControlSetting. */
public class IDocumentControlSetting extends com.dornemex.stub.HostBiz<DocumentControlSettingInfo, DocumentControlSettingCollection> {
    public IDocumentControlSetting(Context ctx) {
        super(ctx, "T_CP_DocumentControlSetting", DocumentControlSettingInfo.class, DocumentControlSettingCollection.class);
    }

    public DocumentControlSettingInfo getDocumentControlSettingInfo(String oql) throws BOSException, EASBizException {
        return info(oql);
    }
}
