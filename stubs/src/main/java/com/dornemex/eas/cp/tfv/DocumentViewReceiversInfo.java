// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewReceiversInfo (row of T_TFV_DocViewReceivers).
package com.dornemex.eas.cp.tfv;

import com.dornemex.eas.basedata.person.PersonInfo;
import java.sql.Timestamp;

/** A receiver's copy of a circulated document. */
public class DocumentViewReceiversInfo extends com.dornemex.stub.HostInfo {
    public void setStatus(DVCommonStatusEnum status) {
        put("status", status == null ? null : status.getValue());
    }

    public DVCommonStatusEnum getViewStatus() {
        return DVCommonStatusEnum.getEnum(getString("viewStatus"));
    }

    public void setViewStatus(DVCommonStatusEnum viewStatus) {
        put("viewStatus", viewStatus == null ? null : viewStatus.getValue());
    }

    public Timestamp getViewTime() {
        return getTimestamp("viewTime");
    }

    public void setViewTime(Timestamp viewTime) {
        put("viewTime", viewTime);
    }

    public PersonInfo getPerson() {
        return getObject("person", PersonInfo.class);
    }
}
