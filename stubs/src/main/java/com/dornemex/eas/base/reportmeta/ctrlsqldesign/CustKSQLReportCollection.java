// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportCollection.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

public class CustKSQLReportCollection extends com.dornemex.stub.HostCollection<CustKSQLReportInfo> {
}
