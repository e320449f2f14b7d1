// Stand-in for the host class com.dornemex.bos.sso.client.context.AbstractContextConstructor.
package com.dornemex.bos.sso.client.context;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Called by the sign-in client after it has put the host Context into the session. */
public abstract class AbstractContextConstructor {
    public abstract boolean initContext(String userName, Map<String, Object> attributes, HttpServletRequest request,
            HttpServletResponse response) throws Exception;
}
