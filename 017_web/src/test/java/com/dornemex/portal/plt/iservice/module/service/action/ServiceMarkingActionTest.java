/*
 * Drives the service-rating actions as a signed-in user against seeded data. Each test creates a
 * service, posts scores through the save action, then checks the chosen views, the request
 * attributes, the service's stored score and the list endpoints. The second test checks that the
 * HTML list page leaves the response body empty.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.web.JobTestCase;
import java.util.List;
import org.junit.*;

/** Rating a service: the form, saving a score (the service's score is the mean), the list of ratings. */
public class ServiceMarkingActionTest extends JobTestCase {
    /**
     * A is the action prefix and V the fragment folder; each expected view is V plus a JSP name.
     */
    private static final String A = "/plt_iservice/service/", V = "/WEB-INF/fragments/service/marking/";

    /**
     * Runs before each test: it seeds data first, then signs in, so each test starts from the same
     * stored state and session.
     */
    @Before
    public void user() throws Exception {
        seed();
        signIn("user", "user");
    }

    @Test
    public void rateAndList() throws Exception {
        String s = service("OTHER", 0, null);
        assertEquals(V + "showServiceMarking.jsp", view(A + "showServiceMarking.action", "serviceId", s, "serviceName", "Visa", "billId", "b1"));
        assertEquals("Visa", request.getAttribute("serviceName"));
        assertEquals(V + "saveServiceMarking.jsp", view(A + "saveServiceMarking.action", "serviceMarking.serviceId", s, "serviceMarking.billId", "b1",
                "serviceMarking.score", "5"));
        assertEquals(Boolean.TRUE, request.getAttribute("success"));
        // The score attribute echoes the saved value as an Integer, so comparing with the int 5
        // works but the String "5" would not.
        assertEquals(5, request.getAttribute("score"));
        view(A + "saveServiceMarking.action", "serviceMarking.serviceId", s, "serviceMarking.billId", "b2", "serviceMarking.score", "2");
        // Scores 5 and 2 average to 3.5; a tolerance of 0.6 also accepts a score stored rounded to
        // 3 or 4.
        assertEquals(3.5, ((Number) field("T_JP_ServiceDefinition", "FServiceScore", s)).doubleValue(), 0.6);
        JSONArray l = call(A + "findServiceMarkingList.action", "serviceId", s).getJSONArray("result");
        // Ratings come newest first: b2 was saved after b1, so it heads the billId column.
        assertEquals(java.util.Arrays.asList((Object) "b2", "b1"), col(l, "billId"));
        assertEquals(V + "serviceMarkingList.jsp", view(A + "serviceMarkingList.action", "serviceId", s));
        assertEquals(2, ((List<?>) request.getAttribute("servMarkingList")).size());
    }

    @Test
    public void listPageWritesNoJson() throws Exception {
        String s = service("OTHER", 0, null);
        view(A + "saveServiceMarking.action", "serviceMarking.serviceId", s, "serviceMarking.billId", "b1", "serviceMarking.score", "4");
        assertEquals(V + "serviceMarkingList.jsp", view(A + "serviceMarkingList.action", "serviceId", s));
        assertEquals("", response.getContentAsString());
    }
}
