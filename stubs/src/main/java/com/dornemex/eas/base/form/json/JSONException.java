// Stand-in for the host class com.dornemex.eas.base.form.json.JSONException.
package com.dornemex.eas.base.form.json;

/** A JSON error of the host's form package. */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
