// Stand-in for the host class com.dornemex.eas.basedata.org.PositionMemberCollection.
package com.dornemex.eas.basedata.org;

public class PositionMemberCollection extends com.dornemex.stub.HostCollection<PositionMemberInfo> {
}
