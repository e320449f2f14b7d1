// Stand-in for the host class com.dornemex.eas.base.fme.service.FMEServiceFactory.
package com.dornemex.eas.base.fme.service;

import com.dornemex.bos.Context;

public final class FMEServiceFactory {
    private FMEServiceFactory() {
    }

    public static IFMEConsoleService getConsoleServiceInstance(Context ctx) {
        return new IFMEConsoleService();
    }

    public static IFMEService getServiceInstance(Context ctx) {
        return new IFMEService(ctx);
    }
}
