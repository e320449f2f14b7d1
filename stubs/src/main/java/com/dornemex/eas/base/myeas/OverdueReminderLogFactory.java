// Stand-in for the host class com.dornemex.eas.base.myeas.OverdueReminderLogFactory.
package com.dornemex.eas.base.myeas;

public final class OverdueReminderLogFactory {
    private OverdueReminderLogFactory() {
    }

    public static IOverdueReminderLog getRemoteInstance() {
        return new IOverdueReminderLog(null);
    }
}
