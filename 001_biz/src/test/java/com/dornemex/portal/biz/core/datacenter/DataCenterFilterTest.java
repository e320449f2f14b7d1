/*
 * Drives DataCenterFilter with Spring's mock servlet objects to check its Referer rule and the
 * data center it sets for the thread. setUp serves the filter's init parameters from a map,
 * through a proxy FilterRegistration that the mock context hands out only under the name
 * AttackFilter, so init has to read its CSRF settings from that registration. Each request goes
 * through status, which reports 200 when the filter passed the request down the chain and the
 * response status otherwise.
 */
package com.dornemex.portal.biz.core.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.biz.common.context.PortalContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterRegistration;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class DataCenterFilterTest {

	private DataCenterFilter filter;

	@Before
	public void setUp() throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("enableCSRFCheck", "true");
		params.put("enableCSRFCheck_POST", "true");
		params.put("enableCSRFCheck_URL", "true");
		params.put("allow_URLS", "/api/,*.html");
		params.put("serverNameWhiteList", "10.1.");
		// A JDK proxy stands in for the registration: getInitParameter looks its argument up in
		// params, and every other method returns null.
		final FilterRegistration registration = (FilterRegistration) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {FilterRegistration.class},
				(proxy, method, args) -> "getInitParameter".equals(method.getName()) ? params.get(args[0]) : null);
		MockServletContext servletContext = new MockServletContext() {
			@Override
			public FilterRegistration getFilterRegistration(String filterName) {
				return "AttackFilter".equals(filterName) ? registration : null;
			}
		};
		filter = new DataCenterFilter();
		filter.init(new MockFilterConfig(servletContext, "DataCenterFilter"));
	}

	private MockHttpServletRequest request(String method, String uri, String referer) {
		MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
		request.setServerName("portal.local");
		request.setRemoteAddr("127.0.0.1");
		if (referer != null) {
			request.addHeader("Referer", referer);
		}
		return request;
	}

	private int status(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// MockFilterChain keeps the request only once doFilter reaches it. A null request means
		// the filter stopped the call, and the status it set, such as 403, is what counts.
		return chain.getRequest() == null ? response.getStatus() : 200;
	}

	@Test
	public void postWithoutRefererIsRefusedUnlessUrlAllowed() throws Exception {
		// Only the first POST is refused: /api/save matches the /api/ entry of allow_URLS,
		// help.html matches the *.html entry, and the GET is not under the POST check.
		assertEquals(403, status(request("POST", "/portal/save.action", null)));
		assertEquals(200, status(request("POST", "/api/save", null)));
		assertEquals(200, status(request("POST", "/portal/help.html", null)));
		assertEquals(200, status(request("GET", "/portal/save.action", null)));
	}

	@Test
	public void refererMustNameThisServerOrWhiteListedClient() throws Exception {
		// The Referer host must equal the request's server name portal.local; a port in the
		// Referer does not matter.
		assertEquals(403, status(request("GET", "/portal/a.action", "http://evil.example.org/x")));
		assertEquals(200, status(request("GET", "/portal/a.action", "http://portal.local:8080/x")));
		MockHttpServletRequest whiteListed = request("GET", "/portal/a.action", "http://evil.example.org/x");
		whiteListed.setRemoteAddr("10.1.2.3");
		assertEquals(200, status(whiteListed));
	}

	@Test
	public void dataCenterOfSessionIsSetForThread() throws Exception {
		PortalContext portalContext = new PortalContext();
		// The filter reads the data center from the session's PortalContext meta info, under
		// current_data_center.
		portalContext.getMetaInfo().put("current_data_center", "dc_test");
		MockHttpServletRequest request = request("GET", "/portal/a.action", null);
		request.getSession().setAttribute("portal_context", portalContext);
		assertEquals(200, status(request));
		assertEquals("dc_test", DSObserver.getSp());
		assertNotNull(portalContext.getMetaInfo());
		assertEquals(200, status(request("GET", "/portal/a.action", null))); // the same thread, no session: no earlier data center
		assertNull(DSObserver.getSp());
		// Putting null explicitly also leaves getSp answering null.
		DSObserver.putDSName(null);
		assertNull(DSObserver.getSp());
	}
}
