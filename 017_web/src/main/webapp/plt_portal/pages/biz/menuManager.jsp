<%@ include file="../v.jspf" %>
<%-- Quick-start menus (QuickStartAction.menuManager): the selected menus and the forms that keep a portlet instance's menus. --%><% String Q = P + "biz/quickStart/"; %><html><body><h1>Quick start</h1>
<p>Selected: <%= java.util.Arrays.toString((String[]) request.getAttribute("selected")) %></p>
<form action="<%= Q %>findMenuList.action">Menus of instance <input name="insId"> <input type="submit" value="list"></form>
<form action="<%= Q %>managerQuickStartMenu.action" method="post">Instance <input name="insId"> menus to add (ids) <input name="toAdd"> to remove <input name="toDel"> <input type="submit" value="save"></form>
<form action="<%= Q %>addQuickStartLink.action" method="post">Instance <input name="insId"> link {"menuName","url","picSrc"} <input name="toAdd"> <input type="submit" value="add"></form>
<form action="<%= Q %>finishEditQuickStartMenu.action" method="post">Instance <input name="insId"> all menus, in order [{"type":"MENU","id"} or {"type":"LINK","menuName","url","picSrc"}] <input name="list"> <input type="submit" value="save"></form>
<form action="<%= Q %>deleteQuickStartMenu.action" method="post">Delete menu <input name="id"> <input type="submit" value="delete"></form>
<form action="<%= Q %>deleteQuickStartPortlet.action" method="post">Delete all menus of instance <input name="insId"> <input type="submit" value="delete"></form></body></html>
