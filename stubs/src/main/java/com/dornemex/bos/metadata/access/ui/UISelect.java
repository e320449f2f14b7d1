// Stand-in for the host class com.dornemex.bos.metadata.access.ui.UISelect.
package com.dornemex.bos.metadata.access.ui;

/** Which parts of a UI to read; the stand-in reads a UI's data objects and all its component bindings. */
public class UISelect {
    private final String uiName;

    public UISelect(String uiName) {
        this.uiName = uiName;
    }

    public String getUIName() {
        return uiName;
    }

    public UISelect selectDataObjects() {
        return this;
    }

    public UISelect componentSelect() {
        return this;
    }

    public UISelect select(String name, Object condition) {
        return this;
    }

    public UISelect propertyBindingSelect() {
        return this;
    }

    public UISelect select(String[] properties) {
        return this;
    }
}
