// Stand-in for the host class com.dornemex.eas.base.multiapprove.MultiApproveCollection.
package com.dornemex.eas.base.multiapprove;

import com.dornemex.stub.HostCollection;

public class MultiApproveCollection extends HostCollection<MultiApproveInfo> {
}
