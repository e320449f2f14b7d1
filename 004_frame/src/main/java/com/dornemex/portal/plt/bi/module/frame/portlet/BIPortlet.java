/*
 * Renders the BI view of the portlet. doView reads reportId, systemId and reportName from the
 * portlet preferences, stores them as request attributes and includes viewReport.jsp to produce
 * the HTML. processAction is empty, so action requests change nothing and only render requests
 * produce output.
 */
package com.dornemex.portal.plt.bi.module.frame.portlet;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portlet Implementation class 将要展示的portlet类
 */
public class BIPortlet extends GenericPortlet {

    private static final Logger logger = LoggerFactory.getLogger(BIPortlet.class);

    @Override
    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        response.setContentType("text/html");
        PortletPreferences pref = request.getPreferences();
        Map<String, String[]> prefMap = pref.getMap();
        String reportId = "";
        String systemId = "";
        String reportName = "";
        // A missing preference falls back to "TemplatePortlet". When a preference is present, only
        // its first value is used: values {"R1","R2"} give reportId "R1".
        if (prefMap.get("reportId") == null) {
            reportId = "TemplatePortlet";
        } else {
            reportId = prefMap.get("reportId")[0];
        }
        if (prefMap.get("systemId") == null) {
            systemId = "TemplatePortlet";
        } else {
            systemId = prefMap.get("systemId")[0];
        }
        if (prefMap.get("reportName") == null) {
            reportName = "TemplatePortlet";
        } else {
            reportName = prefMap.get("reportName")[0];
        }
        request.setAttribute("reportId", reportId);
        request.setAttribute("reportName", reportName);
        request.setAttribute("systemId", systemId);
        logger.debug("jump to  /WEB-INF/fragments/frame/ext/viewReport.jsp");
        // The JSP is included, so it writes into this render response, keeps the content type set
        // above and reads the three attributes stored just before.
        PortletRequestDispatcher prd = getPortletContext().getRequestDispatcher(
                "/WEB-INF/fragments/frame/ext/viewReport.jsp");
        prd.include(request, response);
    }

    @Override
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException,
            IOException {
    }
}
