// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportInfo.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

/** A custom SQL report (row of T_RPTM_CustKSQLReport): its tree node and icon image. */
public class CustKSQLReportInfo extends com.dornemex.stub.HostInfo {
    public byte[] getIcon() {
        return (byte[]) get("icon");
    }
}
