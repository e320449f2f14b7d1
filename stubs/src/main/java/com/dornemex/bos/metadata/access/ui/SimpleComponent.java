// Stand-in for the host class com.dornemex.bos.metadata.access.ui.SimpleComponent.
package com.dornemex.bos.metadata.access.ui;

public class SimpleComponent {
    private final SimplePropertyBindingCollection bindings;

    public SimpleComponent(SimplePropertyBindingCollection bindings) {
        this.bindings = bindings;
    }

    public SimplePropertyBindingCollection propertyBindings() {
        return bindings;
    }
}
