/*
 * Lists the registered data centers as JSON before any sign-in; the first one is dnx, with
 * database type H2 and solution eas.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** The data centers, before sign-in. */
public class DataCenterServletTest extends PortalTestCase {

    @Test
    public void registeredDataCentersAreListed() throws Exception {
        request.setRequestURI("/portal/dataCenterServlet");
        serve(new DataCenterServlet(), true);
        // The reply is an object whose result array holds one object per data center, each with
        // id, dbType and solutionName.
        JSONObject dc = JSON.parseObject(response.getContentAsString()).getJSONArray("result").getJSONObject(0);
        assertEquals("dnx", dc.getString("id"));
        assertEquals("H2", dc.getString("dbType"));
        assertEquals("eas", dc.getString("solutionName"));
    }
}
