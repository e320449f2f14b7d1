/*
 * Renders the favorites portlet and lets a user set the maxRow preference. Both render modes read
 * maxRow from the portlet preferences, default it to an empty string and pass it to the same JSP.
 * Edit mode also sets an "edit" attribute, which is the only difference between the two modes.
 * processAction stores the submitted maxRow, and the next render reads it back.
 */
package com.dornemex.portal.plt.portal.module.personal.portlet;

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

public class MyFavoritePortlet extends GenericPortlet {
  
  /**
   * Any failure while reading preferences only sets an "error" attribute; the JSP is still
   * included.
   */
  @Override
  public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
    response.setContentType("text/html");
    
    try{
    
    	String maxRow = "";
    	PortletPreferences pf = request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if (preferencesMap != null && preferencesMap.get("maxRow") != null) {
            // Only the first value of a multi-valued preference is used.
            maxRow = preferencesMap.get("maxRow")[0];
        }
        request.setAttribute("maxRow", maxRow);
    } catch (Exception e) {
        request.setAttribute("error", "error!");
    }
    
    PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/personal/myfavorite/MyFavoritePortlet_view.jsp");
    dispatcher.include(request, response);
  }
  
  @Override
  public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
      response.setContentType("text/html");
      try {
          String maxRow = "";
          PortletPreferences pf = request.getPreferences();
          Map<String, String[]> preferencesMap = pf.getMap();
          if (preferencesMap != null && preferencesMap.get("maxRow") != null) {
              maxRow = preferencesMap.get("maxRow")[0];
          }
          request.setAttribute("maxRow", maxRow);
          // The view JSP is shared with doView, and this attribute is all that marks edit mode for
          // it.
          request.setAttribute("edit", "edit");
      } catch (Exception e) {
          request.setAttribute("error", "error!");
      }
      PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/personal/myfavorite/MyFavoritePortlet_view.jsp");
      dispatcher.include(request, response);
  }
  
  /**
   * Writes the maxRow parameter as given, possibly null, and store() persists it so later renders
   * see the new value.
   */
  @Override
  public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
      String maxRow = request.getParameter("maxRow");
      PortletPreferences preferences = request.getPreferences();
      preferences.setValue("maxRow", maxRow);
      preferences.store();
  }
}
