// Stand-in for the host class com.dornemex.eas.base.weibo.WeiboPrepareInfo.
package com.dornemex.eas.base.weibo;

/** A bound person's sign-in data for the weibo system: person, e-mail, login token. */
public class WeiboPrepareInfo implements java.io.Serializable {
    private final String personId;
    private final String email;
    private final String loginToken;

    WeiboPrepareInfo(String personId, String email, String loginToken) {
        this.personId = personId;
        this.email = email;
        this.loginToken = loginToken;
    }

    public String getPersonId() {
        return personId;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
