/*
 * Serves a portlet whose render phase and resource phase each include a fixed JSP fragment, while
 * the action phase only logs. The PortletConfig passed to init is stored and later used by render
 * and serveResource to reach the portlet context's request dispatcher, so init must run before
 * either of them.
 */
package com.dornemex.portal.plt.sp.module.resource.portlet;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.ResourceServingPortlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourcePortlet implements Portlet, ResourceServingPortlet {

    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    // Portlet配置
    private PortletConfig portletConfig;

    @Override
    public void init(PortletConfig portletConfig) throws PortletException {
        logger.info("ResourcePortlet init.");

        // Stored for render and serveResource; before init it is null, and both methods would fail
        // when dereferencing it.
        this.portletConfig = portletConfig;
    }

    @Override
    public void destroy() {
        logger.info("ResourcePortlet destroy.");
    }

    @Override
    public void processAction(ActionRequest actionRequest,
            ActionResponse actionResponse) throws PortletException, IOException {
        logger.info("ResourcePortlet processAction.");
    }

    @Override
    public void render(RenderRequest renderRequest,
            RenderResponse renderResponse) throws PortletException, IOException {

        logger.info("ResourcePortlet render.");

        PortletRequestDispatcher portletRequestDispatcher = portletConfig
                .getPortletContext().getRequestDispatcher(
                        "/WEB-INF/fragments/resource/ResourcePortlet_view.jsp");
        // The JSP output is written into this portlet's render response, and include keeps control
        // here after the fragment finishes.
        portletRequestDispatcher.include(renderRequest, renderResponse);

    }

    @Override
    public void serveResource(ResourceRequest resourceRequest,
            ResourceResponse resourceResponse) throws PortletException,
            IOException {

        logger.info("ResourcePortlet serveResource.");

        PortletRequestDispatcher portletRequestDispatcher = portletConfig.getPortletContext().getRequestDispatcher("/WEB-INF/fragments/resource/ResourcePortlet_resource.jsp");
        portletRequestDispatcher.include(resourceRequest, resourceResponse);

    }

}
