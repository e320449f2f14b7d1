// Stand-in for the host class com.dornemex.eas.base.form.extend.flow.TemplateFactory.
package com.dornemex.eas.base.form.extend.flow;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class TemplateFactory {
    private TemplateFactory() {
    }

    public static ITemplate getLocalInstance(Context ctx) throws BOSException {
        return new ITemplate(ctx);
    }

    public static ITemplate getRemoteInstance() throws BOSException {
        return new ITemplate(null);
    }
}
