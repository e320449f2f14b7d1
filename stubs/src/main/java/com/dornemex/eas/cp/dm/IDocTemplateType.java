// Stand-in for the host class com.dornemex.eas.cp.dm.IDocTemplateType.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** Template types in T_DM_DocTemplateType. */
public class IDocTemplateType extends com.dornemex.stub.HostBiz<DocTemplateTypeInfo, DocTemplateTypeCollection> {
    public IDocTemplateType(Context ctx) {
        super(ctx, "T_DM_DocTemplateType", DocTemplateTypeInfo.class, DocTemplateTypeCollection.class);
    }

    public DocTemplateTypeInfo getDocTemplateTypeInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
