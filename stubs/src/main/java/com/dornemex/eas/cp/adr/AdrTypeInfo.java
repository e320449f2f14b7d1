// Stand-in for the host class com.dornemex.eas.cp.adr.AdrTypeInfo.
package com.dornemex.eas.cp.adr;

/** A personal contact group, a row of T_ADR_AdrType (FUserId: the owner's person id). */
public class AdrTypeInfo extends com.dornemex.stub.HostInfo {
    public void setPublicFlg(String value) {
        put("publicFlg", value);
    }

    public String getUserId() {
        return getString("userId");
    }

    public void setUserId(String value) {
        put("userId", value);
    }
}
