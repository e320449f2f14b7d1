// Stand-in for the host class com.dornemex.eas.base.uiframe.gzh.info.TokenInfo.
package com.dornemex.eas.base.uiframe.gzh.info;

/** An access token as the cloud returns it (JSON). */
public class TokenInfo {
    private String accessToken;
    private long expiresIn;
    private long timestamp;
    private String notifyStatus;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }
}
