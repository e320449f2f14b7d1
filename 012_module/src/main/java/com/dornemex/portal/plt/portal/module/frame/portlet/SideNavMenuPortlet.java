/*
 * Renders the side navigation menu portlet in view and edit modes and saves its layout settings.
 * Both render methods copy portlet preferences onto request attributes, fall back to defaults
 * where a preference is absent, and then include a JSP. doView passes five settings and doEdit
 * only the three layout ones. processAction writes those same three settings from the submitted
 * form back into the preferences. pageId and showType are never written here and keep whatever the
 * stored preferences hold.
 */
package com.dornemex.portal.plt.portal.module.frame.portlet;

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

public class SideNavMenuPortlet extends GenericPortlet {

    public SideNavMenuPortlet() {
        super();
    }

    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        response.setContentType("text/html");
        // Defaults used when a preference is absent: no page id, icon display, ten per page,
        // horizontal layout and no row limit.
        String pageId = "";
        String showType = "ICON";
        String pageSize = "10";
        String viewType = "HORIZONTAL";
        String maxRow = "";
        PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if (preferencesMap != null) {
            if (preferencesMap.get("pageId") != null) {
                // Only the first value of a multi-valued preference is used.
                pageId = preferencesMap.get("pageId")[0];
            }
            if (preferencesMap.get("showType") != null) {
                showType = preferencesMap.get("showType")[0];
            }
            if (preferencesMap.get("pageSize") != null) {
                pageSize = preferencesMap.get("pageSize")[0];
            }
            if (preferencesMap.get("viewType") != null) {
                viewType = preferencesMap.get("viewType")[0];
            }
            if (preferencesMap.get("maxRow") != null) {
                maxRow = preferencesMap.get("maxRow")[0];
            }
        }
        // All five attributes are set even when defaults apply, so the view never finds one
        // missing.
        request.setAttribute("pageId", pageId);
        request.setAttribute("showType", showType);
        request.setAttribute("pageSize", pageSize);
        request.setAttribute("viewType", viewType);
        request.setAttribute("maxRow", maxRow);
        PortletRequestDispatcher dispatcher = getPortletContext()
                .getRequestDispatcher(
                        "/WEB-INF/fragments/frame/sideNavMenu/SideNavMenuPortlet_view.jsp");
        dispatcher.include(request, response);
    }

    public void doEdit(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        response.setContentType("text/html");
        // Any exception while reading preferences sets an "error" attribute, and the edit JSP is
        // still included afterwards.
        try {
            String pageSize = "10";
            String viewType = "HORIZONTAL";
            String maxRow = "";
            PortletPreferences pf = request.getPreferences();
            Map<String, String[]> preferencesMap = pf.getMap();
            if (preferencesMap != null) {
                if (preferencesMap.get("pageSize") != null) {
                    pageSize = preferencesMap.get("pageSize")[0];
                }
                if (preferencesMap.get("viewType") != null) {
                    viewType = preferencesMap.get("viewType")[0];
                }
                if (preferencesMap.get("maxRow") != null) {
                    maxRow = preferencesMap.get("maxRow")[0];
                }
            }
            request.setAttribute("pageSize", pageSize);
            request.setAttribute("viewType", viewType);
            request.setAttribute("maxRow", maxRow);
        } catch (Exception e) {
            request.setAttribute("error", "error!");
        }
        PortletRequestDispatcher dispatcher = getPortletContext()
                .getRequestDispatcher(
                        "/WEB-INF/fragments/frame/sideNavMenu/SideNavMenuPortlet_edit.jsp");
        dispatcher.include(request, response);
    }

    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, IOException {
        // Parameters missing from the form come back as null and are passed to setValue unchanged.
        String pageSize = request.getParameter("pageSize");
        String viewType = request.getParameter("viewType");
        String maxRow = request.getParameter("maxRow");

        PortletPreferences preferences = request.getPreferences();
        preferences.setValue("pageSize", pageSize);
        preferences.setValue("viewType", viewType);
        preferences.setValue("maxRow", maxRow);
        // store() persists the three values; without it the changes would not outlast this
        // request.
        preferences.store();
    }

}
