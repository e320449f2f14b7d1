/*
 * Checks that a portlet application registered through NamedPortletContextManager under "/portal"
 * is listed by PortletAppService and saved with that context path and its portlet definition.
 * Registration, the PlutoServices setup and sign-in all come before the service is called.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.web.JobTestCase;
import com.dornemex.portal.web.system.NamedPortletContextManager;
import org.apache.pluto.container.driver.PlutoServices;
import org.apache.pluto.container.impl.PortletAppDescriptorServiceImpl;
import org.apache.pluto.container.impl.RequestDispatcherServiceImpl;
import org.apache.pluto.driver.container.PortalDriverServicesImpl;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class PortletAppServiceImplTest extends JobTestCase {

    @Test
    public void registersThisWarsAppByItsRegistryName() throws Exception { // as 012's registerPortalApp calls it
        // Pluto's registry as pluto-portal-driver-services-config.xml builds it; a PortletServlet registers the war
        NamedPortletContextManager registry = new NamedPortletContextManager(new RequestDispatcherServiceImpl(),
                new PortletAppDescriptorServiceImpl(), "/portal");
        registry.register(new MockServletConfig(servletContext, "portal.BIPortlet"));
        new PlutoServices(new PortalDriverServicesImpl(null, null, null, null, null, null, registry, registry, null));
        signIn("administrator", "admin");
        PortletAppService service = (PortletAppService) applicationContext.getBean("portletAppService");
        // The registry lists the app without its slash, so the registered "/portal" appears as
        // portal.
        assertEquals("portal", service.findAppNameListFromXML("register").get(0).getName());

        PortletApp app = new PortletApp();
        app.setName("portal");
        app = service.createPortletApp(portalContext(), app, ",plt_portal,");
        // After creation, the stored context path is the registered name with its slash.
        assertEquals("/portal", app.getContextPath());
        // Exactly one definition row must link the new app id to BIPortlet, so a duplicated or
        // missing row fails here.
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FPortletAppId = ? AND FAppName = 'portal'"
                + " AND FPortletName = 'BIPortlet'", app.getId()));
    }
}
