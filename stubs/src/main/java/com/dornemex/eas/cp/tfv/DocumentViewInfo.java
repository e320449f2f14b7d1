// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewInfo (row of T_TFV_DocumentView).
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.stub.HostTable;
import java.sql.Timestamp;

/** A circulated document; its receivers are the rows of T_TFV_DocViewReceivers with FDocViewID = its id. */
public class DocumentViewInfo extends com.dornemex.stub.HostInfo {
    public String getTitle() {
        return getString("title");
    }

    public UrgencyEnum getUrgency() {
        return UrgencyEnum.getEnum(getString("urgency"));
    }

    public Timestamp getSentTime() {
        return getTimestamp("sentTime");
    }

    public PersonInfo getSendPerson() {
        return getObject("sendPerson", PersonInfo.class);
    }

    public boolean isIsMarkView() {
        return getBoolean("isMarkView");
    }

    public boolean isIsSendMsg() {
        return getBoolean("isSendMsg");
    }

    public boolean isIsSendUrgentMsg() {
        return getBoolean("isSendUrgentMsg");
    }

    public String getText() {
        return getString("text");
    }

    public DVCommonStatusEnum getStatus() {
        return DVCommonStatusEnum.getEnum(getString("status"));
    }

    public void setStatus(DVCommonStatusEnum status) {
        put("status", status == null ? null : status.getValue());
    }

    /** The receivers' copies, read from the table. */
    public DocumentViewReceiversCollection getReceivers() {
        DocumentViewReceiversCollection c = new DocumentViewReceiversCollection();
        if (getId() != null) {
            EntityViewInfo view = new EntityViewInfo();
            view.getFilter().getFilterItems().add(new FilterItemInfo("docView.id", getId().toString()));
            try {
                for (DocumentViewReceiversInfo r : new HostTable("T_TFV_DocViewReceivers").list(DocumentViewReceiversInfo.class, view)) {
                    c.add(r);
                }
            } catch (BOSException e) {
                throw new IllegalStateException(e);
            }
        }
        return c;
    }
}
