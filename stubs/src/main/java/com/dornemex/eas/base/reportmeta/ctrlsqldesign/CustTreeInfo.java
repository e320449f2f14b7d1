// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeInfo.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

/** A node of the custom report tree (row of T_RPTM_CustTree). */
public class CustTreeInfo extends com.dornemex.stub.HostInfo {
}
