// Stand-in for the host class com.dornemex.eas.cp.eip.sso.ltpa.LtpaToken.
package com.dornemex.eas.cp.eip.sso.ltpa;

/** A signed token for a user: Base64 of "user%expiry%signature". */
public class LtpaToken {
    private final String value;

    LtpaToken(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
