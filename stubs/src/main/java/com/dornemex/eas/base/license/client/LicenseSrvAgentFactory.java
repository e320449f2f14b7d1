// Stand-in for the host class com.dornemex.eas.base.license.client.LicenseSrvAgentFactory.
package com.dornemex.eas.base.license.client;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.agent.LicenseSrvAgent;

public final class LicenseSrvAgentFactory {
    private LicenseSrvAgentFactory() {
    }

    public static ILicenseSrvAgent getLocalInstance(Context ctx) {
        return new LicenseSrvAgent();
    }

    public static ILicenseSrvAgent getRemoteInstance() {
        return new LicenseSrvAgent();
    }
}
