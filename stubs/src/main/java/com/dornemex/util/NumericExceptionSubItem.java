// Stand-in for the host class com.dornemex.util.NumericExceptionSubItem.
package com.dornemex.util;

/** A numbered error message of the host. */
public class NumericExceptionSubItem implements java.io.Serializable {
    private final String code;
    private final String message;

    public NumericExceptionSubItem(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
