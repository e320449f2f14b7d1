// Stand-in for the host class com.dornemex.bos.metadata.access.ui.SimplePropertyBindingCollection.
package com.dornemex.bos.metadata.access.ui;

public class SimplePropertyBindingCollection extends com.dornemex.stub.HostCollection<SimplePropertyBinding> {
}
