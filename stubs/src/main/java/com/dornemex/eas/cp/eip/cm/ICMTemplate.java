// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMTemplate.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** Content templates in T_CM_Template. */
public class ICMTemplate extends com.dornemex.stub.HostBiz<CMTemplateInfo, CMTemplateCollection> {
    public ICMTemplate(Context ctx) {
        super(ctx, "T_CM_Template", CMTemplateInfo.class, CMTemplateCollection.class);
    }

    public CMTemplateCollection getCMTemplateCollection() throws BOSException {
        return collection("");
    }

    public CMTemplateCollection getCMTemplateCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public CMTemplateInfo getCMTemplateInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
