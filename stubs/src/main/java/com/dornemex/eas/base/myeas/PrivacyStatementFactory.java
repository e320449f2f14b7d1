// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementFactory.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.Context;

public final class PrivacyStatementFactory {
    private PrivacyStatementFactory() {
    }

    public static IPrivacyStatement getLocalInstance(Context ctx) {
        return new IPrivacyStatement(ctx);
    }
}
