// Stand-in for the host class com.dornemex.eas.cp.base.web.SelectItem.
package com.dornemex.eas.cp.base.web;

/** An option of a drop-down list: the value sent and the label shown. */
public class SelectItem implements java.io.Serializable {
    private final Object value;
    private final String label;

    public SelectItem(Object value, String label) {
        this.value = value;
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
