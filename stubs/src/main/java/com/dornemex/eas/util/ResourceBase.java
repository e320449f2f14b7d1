// Stand-in for the host class com.dornemex.eas.util.ResourceBase.
package com.dornemex.eas.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Host resource texts: class-path bundles by name; null when the bundle or key is missing. */
public final class ResourceBase {
    private ResourceBase() {
    }

    public static String getString(String bundle, String key, Locale locale) {
        try {
            return ResourceBundle.getBundle(bundle, locale).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /** The text named "bundle.key" (the key is the part after the last dot); null when missing. */
    public static String getString(String name, Locale locale) {
        int dot = name.lastIndexOf('.');
        return getString(name.substring(0, dot), name.substring(dot + 1), locale == null ? Locale.getDefault() : locale);
    }
}
