// Stand-in for the host class com.dornemex.eas.base.uiframe.globlelogin.GlobleLoginConfigFactory.
package com.dornemex.eas.base.uiframe.globlelogin;

import com.dornemex.bos.Context;

public final class GlobleLoginConfigFactory {
    private GlobleLoginConfigFactory() {
    }

    public static IGlobleLoginConfig getLocalInstance(Context ctx) {
        return new IGlobleLoginConfig();
    }
}
