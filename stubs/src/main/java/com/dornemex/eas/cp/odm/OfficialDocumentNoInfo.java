// Stand-in for the host class com.dornemex.eas.cp.odm.OfficialDocumentNoInfo (row of T_ODM_OfficialDocumentNo).
package com.dornemex.eas.cp.odm;

public class OfficialDocumentNoInfo extends com.dornemex.stub.HostInfo {
    public String getOdNOName() {
        return getString("odNOName");
    }

    public void setOdNOName(String value) {
        put("odNOName", value);
    }

    public String getInitValue() {
        return getString("initValue");
    }

    public void setInitValue(String value) {
        put("initValue", value);
    }

    public int getMedian() {
        return getInt("median");
    }

    public void setMedian(int value) {
        put("median", value);
    }

    public boolean isFixed() {
        return getBoolean("fixed");
    }

    public void setFixed(boolean value) {
        put("fixed", value);
    }

    public int getMaxNum() {
        return getInt("maxNum");
    }

    public void setMaxNum(int value) {
        put("maxNum", value);
    }
}
