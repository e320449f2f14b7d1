/*
 * Tests AttackFilter with Spring's servlet mocks. The filter is set up with the attack and CSRF
 * checks on, one denied host pattern and one server-name white-list entry, then run on GET
 * requests. MockFilterChain keeps the request only when doFilter passes it on, so a null request
 * together with status 403 means the filter refused it.
 */
package com.dornemex.portal.biz.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AttackFilterTest {

	private AttackFilter filter;

	@Before
	public void setUp() throws Exception {
		MockFilterConfig config = new MockFilterConfig("AttackFilter");
		config.addInitParameter("enableAttackFilter", "true");
		config.addInitParameter("enableCSRFCheck", "true");
		config.addInitParameter("denyHosts", "10.9.*");
		// The Referer test expects a.trusted.example.com to pass, so a white-listed name also
		// admits its subdomains.
		config.addInitParameter("serverNameWhiteList", "trusted.example.com");
		filter = new AttackFilter();
		filter.init(config);
	}

	private MockFilterChain run(MockHttpServletRequest request, MockHttpServletResponse response) throws Exception {
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		return chain;
	}

	/**
	 * Every request starts with server name portal.local and a loopback address, so only the
	 * property a test changes decides the outcome.
	 */
	private MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/portal/page.action");
		request.setServerName("portal.local");
		request.setRemoteAddr("127.0.0.1");
		return request;
	}

	@Test
	public void cleanRequestPasses() throws Exception {
		MockHttpServletRequest request = request();
		request.addParameter("name", "hello world");
		// The Referer host matches the server name, and the port 8080 does not make it count as
		// foreign.
		request.addHeader("Referer", "http://portal.local:8080/portal/index.jsp");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNotNull(run(request, response).getRequest());
		assertEquals(200, response.getStatus());
	}

	@Test
	public void scriptAndEncodedCallsAreRefused() throws Exception {
		MockHttpServletRequest request = request();
		request.addParameter("q", "<script>x</script>");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(run(request, response).getRequest());
		assertEquals(403, response.getStatus());

		request = request();
		// Encoded parentheses (&#40; and &#41;) must be refused just like literal script tags.
		request.addParameter("q", "alert&#40;1&#41;");
		response = new MockHttpServletResponse();
		assertNull(run(request, response).getRequest());
		assertEquals(403, response.getStatus());
	}

	@Test
	public void deniedHostIsRefused() throws Exception {
		MockHttpServletRequest request = request();
		request.setRemoteAddr("10.9.1.2");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(run(request, response).getRequest());
		assertEquals(403, response.getStatus());
	}

	@Test
	public void foreignRefererIsRefusedWhiteListedPasses() throws Exception {
		MockHttpServletRequest request = request();
		// With CSRF checking on, a Referer whose host is neither the server name nor white-listed
		// is refused.
		request.addHeader("Referer", "http://evil.example.org/x");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(run(request, response).getRequest());
		assertEquals(403, response.getStatus());

		request = request();
		request.addHeader("Referer", "https://a.trusted.example.com/x");
		response = new MockHttpServletResponse();
		// Only reaching the chain is checked here; the status stays at the mock default.
		assertNotNull(run(request, response).getRequest());
	}
}
