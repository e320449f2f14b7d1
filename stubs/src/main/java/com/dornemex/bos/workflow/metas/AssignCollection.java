// Stand-in for the host class com.dornemex.bos.workflow.metas.AssignCollection.
package com.dornemex.bos.workflow.metas;

import com.dornemex.stub.HostCollection;

public class AssignCollection extends HostCollection<AssignInfo> {
}
