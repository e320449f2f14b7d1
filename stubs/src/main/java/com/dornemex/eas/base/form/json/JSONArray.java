// Stand-in for the host class com.dornemex.eas.base.form.json.JSONArray.
package com.dornemex.eas.base.form.json;

/** The host's form-package JSON array (org.json underneath). */
public class JSONArray extends org.json.JSONArray {
}
