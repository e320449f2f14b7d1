// Stand-in for the host class com.dornemex.bos.metadata.access.ui.SimplePropertyBinding.
package com.dornemex.bos.metadata.access.ui;

/** A component property bound to a data-object field (row of T_MD_UIPropertyBinding). */
public class SimplePropertyBinding extends com.dornemex.stub.HostInfo {
    public String getPropertyName() {
        return getString("propertyName");
    }

    public String getPropertyType() {
        return getString("propertyType");
    }

    public String getBingdingField() {
        return getString("bindingField");
    }
}
