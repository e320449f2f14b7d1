// Stand-in for the host class com.dornemex.eas.basedata.assistant.GlobalRoamingFactory.
package com.dornemex.eas.basedata.assistant;

import com.dornemex.stub.HostSession;

public final class GlobalRoamingFactory {
    private GlobalRoamingFactory() {
    }

    public static IGlobalRoaming getRemoteInstance() {
        return new IGlobalRoaming(HostSession.current());
    }
}
