// Stand-in for the host class com.dornemex.eas.cp.base.SubSystemCollection.
package com.dornemex.eas.cp.base;

public class SubSystemCollection extends com.dornemex.stub.HostCollection<SubSystemInfo> {
}
