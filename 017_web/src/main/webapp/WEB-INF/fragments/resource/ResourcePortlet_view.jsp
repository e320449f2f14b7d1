<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%-- ResourcePortlet, view: a link into the portlet's resource phase. --%>
<portlet:defineObjects/>
<p>Resource-serving sample. <a href="<portlet:resourceURL id="sample"/>">serve resource "sample"</a></p>
