/*
 * Renders the record-count portlet for "user" after making one draft bill and one approved bill on
 * SVC3. Each count attribute is compared, as a string, with a direct count of that user's
 * instances. Then it renders again as the administrator to show that the totals follow the
 * signed-in user.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Record-count portlet: the signed-in user's instances by state. */
public class MyServiceRecordPortletTest extends JobTestCase {
    @Test
    public void countsOfTheUser() throws Exception {
        seed();
        signIn("user", "user");
        // A bill that is only saved stays a draft.
        bill(hostContext(), SVC3);
        // A second bill is started and approved, so it finishes as COMPLETE and unrated.
        approve(hostContext(), start(hostContext(), bill(hostContext(), SVC3)));
        MockRenderRequest req = render(PortletMode.VIEW);
        assertEquals("/WEB-INF/fragments/service/myservrec/MyServiceRecordPortlet_view.jsp", show(portlet(new MyServiceRecordPortlet(), "MyServiceRecordPortlet"), req));
        // All counts are filtered to USER, matching the signed-in "user".
        String q = "SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FUserId = '" + USER + "'";
        assertEquals(String.valueOf(count(q + " AND FState = 'DRAFT'")), req.getAttribute("draftCount"));
        assertEquals(String.valueOf(count(q + " AND FState = 'COMPLETE'")), req.getAttribute("compCount"));
        // The rating count is the completed instances that are not yet rated.
        assertEquals(String.valueOf(count(q + " AND FState = 'COMPLETE' AND FMarkFlag = 'NO'")), req.getAttribute("evalCount"));
        assertEquals(String.valueOf(count(q)), req.getAttribute("totalCount"));
        signIn("administrator", "admin");
        show(portlet(new MyServiceRecordPortlet(), "MyServiceRecordPortlet"), req = render(PortletMode.VIEW));
        // Signed in as the administrator, the total covers ADMIN's instances only.
        assertEquals(String.valueOf(count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FUserId = ?", ADMIN)), req.getAttribute("totalCount"));
    }
}
