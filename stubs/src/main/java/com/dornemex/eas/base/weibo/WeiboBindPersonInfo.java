// Stand-in for the host class com.dornemex.eas.base.weibo.WeiboBindPersonInfo.
package com.dornemex.eas.base.weibo;

/** A weibo account bound to an e-mail (and a person), a row of T_WB_BindPerson. */
public class WeiboBindPersonInfo implements java.io.Serializable {
    private final String id;
    private final String email;
    private final String name;
    private final boolean verified;

    WeiboBindPersonInfo(String id, String email, String name, boolean verified) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.verified = verified;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public boolean isVerified() {
        return verified;
    }
}
