// Stand-in for the host class com.dornemex.eas.basedata.assistant.GlobalRoamingCollection.
package com.dornemex.eas.basedata.assistant;

public class GlobalRoamingCollection extends com.dornemex.stub.HostCollection<GlobalRoamingInfo> {
}
