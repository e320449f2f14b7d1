// Stand-in for the host class com.dornemex.eas.cp.dm.CategoryCollection.
package com.dornemex.eas.cp.dm;

public class CategoryCollection extends com.dornemex.stub.HostCollection<CategoryInfo> {
}
