// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoEntryInfo (row of CT_ODM_ReservedNoEntry).
package com.dornemex.eas.cp.odm;

public class ReservedNoEntryInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("ODRE");
    }

    public String getReservedNumber() {
        return getString("reservedNumber");
    }

    public void setReservedNumber(String value) {
        put("reservedNumber", value);
    }

    public ODMNumberStatusEnum getIsUsed() {
        return ODMNumberStatusEnum.getEnum(getString("isUsed"));
    }

    public void setIsUsed(ODMNumberStatusEnum value) {
        put("isUsed", value == null ? null : value.getValue());
    }
}
