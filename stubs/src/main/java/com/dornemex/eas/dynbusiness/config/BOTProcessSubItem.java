// Stand-in for the host class com.dornemex.eas.dynbusiness.config.BOTProcessSubItem.
package com.dornemex.eas.dynbusiness.config;

/** One bill transform step: source and target bill type, the key its result is kept under, the mapping rule. */
public class BOTProcessSubItem implements java.io.Serializable {
    private final String srcBosType;
    private final String destBosType;
    private final String key;
    private final String ruleId;

    private BOTProcessSubItem(String srcBosType, String destBosType, String key, String ruleId) {
        this.srcBosType = srcBosType;
        this.destBosType = destBosType;
        this.key = key;
        this.ruleId = ruleId;
    }

    public static BOTProcessSubItem defineBOTSubItem(String srcBosType, String destBosType, String key, String ruleId) {
        return new BOTProcessSubItem(srcBosType, destBosType, key, ruleId);
    }

    public String getSrcBosType() {
        return srcBosType;
    }

    public String getDestBosType() {
        return destBosType;
    }

    public String getKey() {
        return key;
    }

    public String getRuleId() {
        return ruleId;
    }
}
