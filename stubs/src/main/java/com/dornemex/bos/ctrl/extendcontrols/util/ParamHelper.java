// Stand-in for the host class com.dornemex.bos.ctrl.extendcontrols.util.ParamHelper.
package com.dornemex.bos.ctrl.extendcontrols.util;

public final class ParamHelper {
    private ParamHelper() {
    }

    /** The LIKE pattern that finds the typed text anywhere in the field, quotes doubled for an OQL literal. */
    public static String getMatchString(String fieldName, String value, String queryName) {
        return "%" + (value == null ? "" : value.replace("'", "''")) + "%";
    }
}
