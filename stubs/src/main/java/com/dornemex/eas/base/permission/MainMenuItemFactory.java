// Stand-in for the host class com.dornemex.eas.base.permission.MainMenuItemFactory.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.Context;

public final class MainMenuItemFactory {
    private MainMenuItemFactory() {
    }

    public static IMainMenuItem getLocalInstance(Context ctx) {
        return new IMainMenuItem(ctx);
    }

    public static IMainMenuItem getRemoteInstance() {
        return new IMainMenuItem(null);
    }
}
