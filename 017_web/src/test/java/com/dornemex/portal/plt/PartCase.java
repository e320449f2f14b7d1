/*
 * Base class for action tests. Its helpers run an action in a fresh request of the signed-in
 * session, read the result as text, JSON, a forward target or a success flag, and query the host
 * database for single values. A per-class namespace ns turns short action names into URIs. Uploads
 * are tracked, so files a test leaves in the temp upload directory are removed afterwards.
 */
package com.dornemex.portal.plt;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.After;

/** Short forms of the 003/005 job tests: an action is named by its method in the test class's namespace ns, or by its full URI. */
public abstract class PartCase extends PortalTestCase {
    private static int seq;
    protected String ns;
    private List<String> uploadsBefore;

    protected static synchronized String id(String prefix) {
        // The counter is static and shared, so ids stay distinct across tests in one JVM; for
        // example, id("room") gives room-1, then room-2.
        return prefix + "-" + ++seq;
    }

    protected String url(String action) {
        // A leading slash means a full URI. Otherwise ns "/mrm/" and action "save" give
        // /mrm/save.action.
        return action.startsWith("/") ? action : ns + action + ".action";
    }

    /** Signs in; the password of "administrator" is "admin", a test user's is its name. */
    protected void as(String user) throws Exception {
        signIn(user, "administrator".equals(user) ? "admin" : user);
    }

    /** Runs the action in a new request of the session; returns the body. */
    protected String text(String action, String... params) throws Exception {
        newRequest();
        // Params come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return executeAction(url(action));
    }

    protected JSONObject js(String action, String... params) throws Exception {
        return JSON.parseObject(text(action, params));
    }

    protected String page(String action, String... params) throws Exception {
        text(action, params);
        return response.getForwardedUrl();
    }

    protected JSONObject obj(String action, String... params) throws Exception {
        return js(action, params).getJSONObject("result");
    }

    protected boolean ok(String action, String... params) throws Exception {
        return js(action, params).getBooleanValue("success");
    }

    protected String fail(String action, String... params) throws Exception {
        JSONObject r = js(action, params);
        assertFalse(r.toString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    protected String done(String action, String... params) throws Exception {
        JSONObject r = js(action, params);
        assertTrue(r.toString(), r.getBooleanValue("success"));
        return r.getString("result");
    }

    /** Posts the parameter pairs and a file (field "upload") as multipart/form-data through Struts' upload handling. */
    protected void upload(String action, String fileName, byte[] content, String... params) throws Exception {
        // The directory is listed only before a test's first upload, so files from every later
        // upload in that test also count as new.
        uploadsBefore = uploadsBefore != null ? uploadsBefore : uploads();
        newRequest();
        postMultipart(url(action), null, "upload", fileName, java.net.URLConnection.guessContentTypeFromName(fileName), content, params);
    }

    private static List<String> uploads() {
        String[] names = new File(Constant.TEMP_UPLOAD_PATH).list();
        // A missing directory lists as null and is treated as empty.
        return Arrays.asList(names == null ? new String[0] : names);
    }

    @After
    public void removeUploads() {
        // If the test made no upload, nothing is listed or deleted. Otherwise each file missing
        // from the first listing is removed.
        for (String f : uploadsBefore == null ? Arrays.<String>asList() : uploads()) {
            if (!uploadsBefore.contains(f)) {
                new File(Constant.TEMP_UPLOAD_PATH, f).delete();
            }
        }
    }

    protected static Object value(String sql, Object... params) throws Exception {
        IRowSet rs = HostDb.query(sql, params);
        // Returns null when the query has no rows; count then throws NullPointerException when it
        // unboxes that null.
        return rs.next() ? rs.getObject(1) : null;
    }

    protected static int count(String sql, Object... params) throws Exception {
        return ((Number) value(sql, params)).intValue();
    }

    protected static String fields(JSONObject o, String... names) {
        String s = "";
        for (String n : names) {
            // Values are joined by single spaces, and a null field becomes the text null; for
            // example, name A and seats 4 give "A 4".
            s += (s.isEmpty() ? "" : " ") + o.getString(n);
        }
        return s;
    }

    protected static String[] join(String[] first, String... then) {
        // copyOf pads the array with nulls, which arraycopy then fills; {a} with b, c gives {a, b,
        // c}.
        String[] all = Arrays.copyOf(first, first.length + then.length);
        System.arraycopy(then, 0, all, first.length, then.length);
        return all;
    }
}
