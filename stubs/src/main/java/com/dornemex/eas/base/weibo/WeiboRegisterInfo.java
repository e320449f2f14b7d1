// Stand-in for the host class com.dornemex.eas.base.weibo.WeiboRegisterInfo.
package com.dornemex.eas.base.weibo;

/** What a person registers with: person, weibo domain, e-mail. */
public class WeiboRegisterInfo implements java.io.Serializable {
    private final String personId;
    private final String domain;
    private final String email;

    WeiboRegisterInfo(String personId, String domain, String email) {
        this.personId = personId;
        this.domain = domain;
        this.email = email;
    }

    public String getPersonId() {
        return personId;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }
}
