<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Control-unit picker (PermAction.cuF7): whether several may be ticked, and a form for the control units below one
     (getCuF7List answers with JSON). --%>
<html><head><title>Control units</title></head><body><h1>Control units</h1>
<p>Several may be ticked: ${checkBox}</p>
<form action="<%= request.getContextPath() %>/plt_mrm/perm/getCuF7List.action">Control units below id (empty: from the top)
  <input name="id"> <input type="submit" value="list"></form>
</body></html>
