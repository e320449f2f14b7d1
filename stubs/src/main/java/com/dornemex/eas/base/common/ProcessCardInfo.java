// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardInfo.
package com.dornemex.eas.base.common;

/** A process card (row of T_BAS_ProcessCard): name, status and display style. */
public class ProcessCardInfo extends com.dornemex.stub.HostInfo {
    public String getStatus() {
        return getString("status");
    }

    public ProcessCardStyleEnum getStyle() {
        String style = getString("style");
        return style == null ? null : new ProcessCardStyleEnum(style);
    }
}
