// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMReaderInfo (row of T_CM_Reader).
package com.dornemex.eas.cp.eip.cm;

public class CMReaderInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(com.dornemex.bos.util.BOSUuid value) {
        put("contentID", value);
    }

    public String getReader() {
        return getString("reader");
    }

    public void setReader(String value) {
        put("reader", value);
    }

    public String getReaderDep() {
        return getString("readerDep");
    }

    public void setReaderDep(String value) {
        put("readerDep", value);
    }

    public java.sql.Timestamp getReadTime() {
        return getTimestamp("readTime");
    }

    public void setReadTime(java.sql.Timestamp value) {
        put("readTime", value);
    }
}
