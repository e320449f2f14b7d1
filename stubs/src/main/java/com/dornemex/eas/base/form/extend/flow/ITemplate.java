// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.ITemplate.
package com.dornemex.eas.base.form.extend.flow;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

public class ITemplate extends HostBiz<TemplateInfo, TemplateCollection> {
    public ITemplate(Context ctx) {
        super(ctx, "T_BAS_Template", TemplateInfo.class, TemplateCollection.class);
    }

    public TemplateCollection getTemplateCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public TemplateCollection getTemplateCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
