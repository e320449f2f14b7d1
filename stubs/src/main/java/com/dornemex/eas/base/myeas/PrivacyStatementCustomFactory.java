// Stand-in for the host class com.dornemex.eas.base.myeas.PrivacyStatementCustomFactory.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.Context;

public final class PrivacyStatementCustomFactory {
    private PrivacyStatementCustomFactory() {
    }

    public static IPrivacyStatementCustom getLocalInstance(Context ctx) {
        return new IPrivacyStatementCustom(ctx);
    }
}
