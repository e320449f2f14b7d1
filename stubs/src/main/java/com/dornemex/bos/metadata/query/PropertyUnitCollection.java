// Stand-in for the host class com.dornemex.bos.metadata.query.PropertyUnitCollection.
package com.dornemex.bos.metadata.query;

public class PropertyUnitCollection extends com.dornemex.stub.HostCollection<QueryFieldInfo> {
}
