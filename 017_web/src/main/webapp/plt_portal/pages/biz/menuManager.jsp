<%@ include file="../v.jspf" %>
<%-- Quick-start menus (QuickStartAction.menuManager): the selected menus and the list to choose from. --%><% String Q = P + "biz/quickStart/"; %><html><body><h1>Quick start</h1>
<p>Selected: <%= java.util.Arrays.toString((String[]) request.getAttribute("selected")) %></p>
<p><a href="<%= Q %>findMenuList.action">menus</a></p>
<form action="<%= Q %>managerQuickStartMenu.action" method="post">Instance <input name="insId"> menus to add (ids) <input name="toAdd"> to remove <input name="toDel"> <input type="submit" value="save"></form>
<form action="<%= Q %>addQuickStartLink.action" method="post">Link JSON <input name="list"> <input type="submit" value="add"></form>
<form action="<%= Q %>deleteQuickStartMenu.action" method="post">Delete menu <input name="id"> <input type="submit" value="delete"></form></body></html>
