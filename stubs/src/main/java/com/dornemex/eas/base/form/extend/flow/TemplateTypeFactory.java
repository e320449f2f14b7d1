// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateTypeFactory.
package com.dornemex.eas.base.form.extend.flow;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class TemplateTypeFactory {
    private TemplateTypeFactory() {
    }

    public static ITemplateType getLocalInstance(Context ctx) throws BOSException {
        return new ITemplateType(ctx);
    }

    public static ITemplateType getRemoteInstance() throws BOSException {
        return new ITemplateType(null);
    }
}
