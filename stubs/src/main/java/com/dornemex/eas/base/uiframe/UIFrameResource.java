// Stand-in for the host class com.dornemex.eas.base.uiframe.UIFrameResource.
package com.dornemex.eas.base.uiframe;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Texts of the host UI frame, from the bundle of this name; a key without text is returned as is. */
public final class UIFrameResource {
    private UIFrameResource() {
    }

    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(UIFrameResource.class.getName()).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
