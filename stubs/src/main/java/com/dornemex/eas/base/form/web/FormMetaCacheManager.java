// Stand-in for the host class com.dornemex.eas.base.form.web.FormMetaCacheManager.
package com.dornemex.eas.base.form.web;

import com.dornemex.bos.Context;

/** The web form metadata cache. The stand-in reads form metadata from the database each time, so there is nothing to refresh. */
public final class FormMetaCacheManager {
    private FormMetaCacheManager() {
    }

    public static void refreshFormMeta(Context ctx, String formId, Object meta) {
    }
}
