// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoInfo (row of T_ODM_ReservedNo).
package com.dornemex.eas.cp.odm;

public class ReservedNoInfo extends com.dornemex.stub.HostInfo {
    public String getRulesName() {
        return getString("rulesName");
    }

    public void setRulesName(String value) {
        put("rulesName", value);
    }

    public FileWordsInfo getFileWords() {
        return getObject("fileWords", FileWordsInfo.class);
    }

    public void setFileWords(FileWordsInfo value) {
        put("fileWords", value);
    }

    public OfficialDocumentNoInfo getOfficialDocumentNo() {
        return getObject("officialDocumentNo", OfficialDocumentNoInfo.class);
    }

    public void setOfficialDocumentNo(OfficialDocumentNoInfo value) {
        put("officialDocumentNo", value);
    }

    public String getReservedNumberStr() {
        return getString("reservedNumberStr");
    }

    public void setReservedNumberStr(String value) {
        put("reservedNumberStr", value);
    }

    public ReservedNoStateEnum getReservedNoState() {
        return get("reservedNoState") == null ? null : ReservedNoStateEnum.getEnum(getInt("reservedNoState"));
    }

    public void setReservedNoState(ReservedNoStateEnum value) {
        put("reservedNoState", value == null ? null : value.getValue());
    }

    public ReservedNoEntryCollection getEntrys() {
        if (get("entrys") == null) {
            put("entrys", new ReservedNoEntryCollection());
        }
        return (ReservedNoEntryCollection) get("entrys");
    }
}
