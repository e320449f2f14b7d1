// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.helper.Ajax.
package com.dornemex.eas.cp.eip.sso.qrcode.helper;

import com.dornemex.eas.cp.eip.sso.qrcode.exception.AjaxException;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/** Sends a request and returns the body of a 200 answer. */
public final class Ajax {
    private Ajax() {
    }

    public static String exceuteRequest(HttpUriRequest request, String charset) throws AjaxException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(request);
            String body = EntityUtils.toString(response.getEntity(), charset);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new AjaxException("HTTP " + response.getStatusLine().getStatusCode() + ": " + body);
            }
            return body;
        } catch (java.io.IOException e) {
            throw new AjaxException(e.getMessage());
        }
    }
}
