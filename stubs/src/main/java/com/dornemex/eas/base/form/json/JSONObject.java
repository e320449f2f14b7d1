// Stand-in for the host class com.dornemex.eas.base.form.json.JSONObject.
package com.dornemex.eas.base.form.json;

/** The host's form-package JSON object (org.json underneath). */
public class JSONObject extends org.json.JSONObject {
}
