// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.ITemplateType.
package com.dornemex.eas.base.form.extend.flow;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostBiz;

public class ITemplateType extends HostBiz<TemplateTypeInfo, TemplateTypeCollection> {
    public ITemplateType(Context ctx) {
        super(ctx, "T_BAS_TemplateType", TemplateTypeInfo.class, TemplateTypeCollection.class);
    }

    public TemplateTypeCollection getTemplateTypeCollection(String oql) throws BOSException {
        return collection(oql);
    }
}
