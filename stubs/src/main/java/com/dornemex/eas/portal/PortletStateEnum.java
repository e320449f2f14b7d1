// Stand-in for the host class com.dornemex.eas.portal.PortletStateEnum.
package com.dornemex.eas.portal;

/** Whether a host portal portlet runs; the value is stored (t_portal_portlet.FEnable). */
public enum PortletStateEnum {
    PORTLET_RUN(1),
    PORTLET_STOP(2);

    private final int value;

    PortletStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
