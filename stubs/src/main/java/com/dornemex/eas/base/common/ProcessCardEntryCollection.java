// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardEntryCollection.
package com.dornemex.eas.base.common;

public class ProcessCardEntryCollection extends com.dornemex.stub.HostCollection<ProcessCardEntryInfo> {
}
