package tmpx;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

public class ExploreTest extends PortalTestCase {
    static final String S = "17000000-0000-0000-0000-0000000000";
    String ins = "none", ins2 = "none";
    void run(String uri) {
        uri = uri.replace("$J", ins2).replace("$I", ins);
        newRequest();
        int q = uri.indexOf('?');
        if (q > 0) {
            for (String kv : uri.substring(q + 1).split("&")) {
                String[] p = kv.split("=", 2);
                try { request.addParameter(p[0], p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : ""); } catch (Exception e) { throw new RuntimeException(e); }
            }
            uri = uri.substring(0, q);
        }
        try {
            String out = executeAction(uri);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"insId\":\"([^\"]+)\"").matcher(out);
            if (m.find()) { ins2 = ins; ins = m.group(1); }
            System.out.println("EXPLORE " + uri + " -> " + (out.length() > 700 ? out.substring(0, 700) : out) + " fwd=" + response.getForwardedUrl());
        } catch (Throwable e) {
            Throwable c = e; while (c.getCause() != null) c = c.getCause();
            System.out.println("EXPLORE " + uri + " !! " + c);
            StackTraceElement[] st = c.getStackTrace();
            for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("     at " + st[i]);
        }
    }

    @Test
    public void explore() throws Exception {
        fixture("fixture-017.sql");
        for (String u : System.getProperty("users", "administrator").split(",")) {
            signIn(u, u.equals("administrator") ? "admin" : u);
            if (Boolean.getBoolean("lic")) licensed();
            for (String uri : System.getProperty("uris").split(" ")) run(uri.replace("$S", S));
        }
    }
}
