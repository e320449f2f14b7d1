// Stand-in for the host class com.dornemex.eas.base.myeas.LoginTypeEnum.
package com.dornemex.eas.base.myeas;

/** The client a user signed in with. */
public enum LoginTypeEnum {
    PORTAL
}
