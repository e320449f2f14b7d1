// Stand-in for the host class com.dornemex.eas.base.uiframe.SSOToYZJFacadeFactory.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.Context;

public final class SSOToYZJFacadeFactory {
    private SSOToYZJFacadeFactory() {
    }

    public static ISSOToYZJFacade getLocalInstance(Context ctx) {
        return new ISSOToYZJFacade();
    }
}
