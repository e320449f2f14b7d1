// Stand-in for the host class com.dornemex.eas.base.uiframe.MainFunctionMenuFactory.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.Context;

public final class MainFunctionMenuFactory {
    private MainFunctionMenuFactory() {
    }

    public static IMainFunctionMenu getLocalInstance(Context ctx) {
        return new IMainFunctionMenu(ctx);
    }
}
