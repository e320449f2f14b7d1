// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentReadNoteInfo (row of T_DM_DocReadNote).
package com.dornemex.eas.cp.dm;

public class DocumentReadNoteInfo extends com.dornemex.stub.HostInfo {
    public void setReadDocument(DocumentInfo value) {
        put("readDocument", value);
    }

    public com.dornemex.eas.basedata.person.PersonInfo getReader() {
        return getObject("reader", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setReader(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("reader", value);
    }

    public void setFirstReadTime(java.sql.Timestamp value) {
        put("firstReadTime", value);
    }
}
