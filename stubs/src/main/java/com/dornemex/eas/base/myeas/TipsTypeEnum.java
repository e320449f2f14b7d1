// Stand-in for the host class com.dornemex.eas.base.myeas.TipsTypeEnum.
package com.dornemex.eas.base.myeas;

/** Kind of service-expiry tip shown to a user (the portal names none of its own). */
public enum TipsTypeEnum {
}
