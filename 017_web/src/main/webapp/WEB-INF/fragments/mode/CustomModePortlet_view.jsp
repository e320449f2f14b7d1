<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- CustomModePortlet, view mode: links to every mode the portlet implements, and its (empty) action phase. --%>
<portlet:defineObjects/>
<p>Mode: <%= renderRequest.getPortletMode() %>.
<% for (String m : new String[] {"edit", "help", "about", "config", "edit_defaults", "preview", "print"}) { %>
  <a href="<portlet:renderURL portletMode="<%= m %>"/>"><%= m %></a>
<% } %></p>
<form method="post" action="<portlet:actionURL/>"><input type="submit" value="run the action phase"/></form>
