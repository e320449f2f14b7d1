// Stand-in for the host class com.dornemex.bos.metadata.access.ui.SimpleUI.
package com.dornemex.bos.metadata.access.ui;

import java.util.Map;

public class SimpleUI {
    private final SimpleDataObject[] dataObjects;
    private final Map<String, SimpleComponent> components;

    public SimpleUI(SimpleDataObject[] dataObjects, Map<String, SimpleComponent> components) {
        this.dataObjects = dataObjects;
        this.components = components;
    }

    public SimpleDataObject[] getDataObjects() {
        return dataObjects;
    }

    /** The named component, or null when the UI has none. */
    public SimpleComponent component(String name) {
        return components.get(name);
    }
}
