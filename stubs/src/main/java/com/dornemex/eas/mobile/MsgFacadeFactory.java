// Stand-in for the host class com.dornemex.eas.mobile.MsgFacadeFactory.
package com.dornemex.eas.mobile;

public final class MsgFacadeFactory {
    private MsgFacadeFactory() {
    }

    public static IMsgFacade getRemoteInstance() {
        return new IMsgFacade();
    }
}
