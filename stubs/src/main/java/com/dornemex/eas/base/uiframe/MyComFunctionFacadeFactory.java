// Stand-in for the host class com.dornemex.eas.base.uiframe.MyComFunctionFacadeFactory.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.Context;

public final class MyComFunctionFacadeFactory {
    private MyComFunctionFacadeFactory() {
    }

    public static IMyComFunctionFacade getLocalInstance(Context ctx) {
        return new IMyComFunctionFacade(ctx);
    }
}
