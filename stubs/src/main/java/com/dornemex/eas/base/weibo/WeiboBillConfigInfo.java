// Stand-in for the host class com.dornemex.eas.base.weibo.WeiboBillConfigInfo.
package com.dornemex.eas.base.weibo;

/** A bill type whose events go to weibo, a row of T_WB_BillConfig. */
public class WeiboBillConfigInfo implements java.io.Serializable {
    private final String id;
    private final String bosType;
    private final String desc;

    WeiboBillConfigInfo(String id, String bosType, String desc) {
        this.id = id;
        this.bosType = bosType;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getBosType() {
        return bosType;
    }

    public String getDesc() {
        return desc;
    }
}
