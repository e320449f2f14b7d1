/*
 * Calls TestAllPhaseFilter directly with Spring's portlet mock requests and responses and a stub
 * FilterChain. The chain records which action and event calls reach the portlet in the list
 * reached, and for render and resource it writes fixed text, so the tests can see where the
 * filter's own output sits around the portlet's. JUnit builds a new instance for each test, so
 * reached starts empty every time.
 */
package com.dornemex.portal.plt.sp.module.filter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.filter.FilterChain;
import javax.xml.namespace.QName;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockEvent;
import org.springframework.mock.web.portlet.MockEventRequest;
import org.springframework.mock.web.portlet.MockEventResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

/** The filter runs in all four phases; render output is wrapped in red markers, resources get one before. */
public class TestAllPhaseFilterTest {
    /**
     * Marker text the filter is expected to write; the tests compare the whole output against it.
     */
    private static final String MARK = "<font color=red>Portlet filter test for writing to output stream.</font>";
    private final TestAllPhaseFilter filter = new TestAllPhaseFilter();
    private final List<String> reached = new ArrayList<String>();
    /**
     * Stands in for the portlet: each phase leaves a trace that a test can check after the filter
     * has passed the call on.
     */
    private final FilterChain chain = new FilterChain() {
        public void doFilter(ActionRequest req, ActionResponse resp) {
            reached.add("action");
        }

        public void doFilter(EventRequest req, EventResponse resp) {
            reached.add("event");
        }

        public void doFilter(RenderRequest req, RenderResponse resp) throws java.io.IOException {
            resp.getWriter().print("<p>portlet</p>");
        }

        public void doFilter(ResourceRequest req, ResourceResponse resp) throws java.io.IOException {
            resp.getWriter().print("data");
        }
    };

    @Test
    public void renderAndResourceOutputCarryTheMarkers() throws Exception {
        MockRenderResponse render = new MockRenderResponse();
        filter.doFilter(new MockRenderRequest(), render, chain);
        // Carriage returns are dropped so the check does not depend on the platform line separator
        // used by the filter's writer.
        String out = render.getContentAsString().replace("\r", "");
        // Expected order: marker and line break, then the portlet's output, then the marker and
        // line break again, which shows render output is wrapped on both sides.
        assertEquals(MARK + "\n<p>portlet</p>" + MARK + "\n", out);
        MockResourceResponse resource = new MockResourceResponse();
        filter.doFilter(new MockResourceRequest("r1"), resource, chain);
        // A resource gets the marker only before the data, with nothing after it.
        assertEquals(MARK + "\ndata", resource.getContentAsString().replace("\r", ""));
    }

    @Test
    public void actionAndEventPassThrough() throws Exception {
        filter.doFilter(new MockActionRequest(), new MockActionResponse(), chain);
        filter.doFilter(new MockEventRequest(new MockEvent(new QName("urn:x", "e"), "v")), new MockEventResponse(), chain);
        // Both calls reached the chain, in the order they were made.
        assertEquals("[action, event]", reached.toString());
    }

    @Test
    public void eventWithoutValueReachesThePortlet() throws Exception {
        // An event built with a name only and no value must still be passed to the portlet.
        filter.doFilter(new MockEventRequest(new MockEvent("e")), new MockEventResponse(), chain);
        assertEquals("[event]", reached.toString());
    }
}
