// Stand-in for the host class com.dornemex.eas.util.client.EASResource.
package com.dornemex.eas.util.client;

import java.util.ResourceBundle;

/** A text of a host resource bundle on the class path. */
public final class EASResource {
    private EASResource() {
    }

    public static String getString(String bundle, String key) {
        return ResourceBundle.getBundle(bundle).getString(key);
    }
}
