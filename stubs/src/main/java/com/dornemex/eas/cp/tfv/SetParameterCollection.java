// Stand-in for the host class com.dornemex.eas.cp.tfv.SetParameterCollection.
package com.dornemex.eas.cp.tfv;

public class SetParameterCollection extends com.dornemex.stub.HostCollection<SetParameterInfo> {
    /** The item at the index, or null past the end. */
    public SetParameterInfo get(int index) {
        return index < size() ? super.get(index) : null;
    }
}
