// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeCollection.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

public class CustTreeCollection extends com.dornemex.stub.HostCollection<CustTreeInfo> {
}
