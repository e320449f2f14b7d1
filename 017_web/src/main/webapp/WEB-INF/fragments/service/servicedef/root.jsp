<%@ include file="/plt_widget/pages/common.jspf" %>
<%-- Root of the service tree (ServiceDefAction.showNodeInfo "root"): the tree as JSON, and forms that open, add, move and delete nodes. --%>
<% String a = request.getContextPath() + "/plt_iservice/service/"; %>
<html><head><title>Service tree</title></head><body><h1>Service tree</h1>
<p>Root ${serviceDefinition.id}: <a href="<%= a %>findServiceList4Tree.action">root and its children</a>,
 <a href="<%= a %>findAllService.action">all nodes</a></p>
<form action="<%= a %>findServiceList4Tree.action">Children of node <input name="id"> <input type="submit" value="list"></form>
<form action="<%= a %>showNodeInfo.action">Open node <input name="serviceDefinition.id"> of type
 <select name="serviceDefinition.nodeType"><option>CATEGORY</option><option>EAS_GUI_BILL</option><option>EAS_WEB_BILL</option><option>OA_WEB_BILL</option><option>URL</option></select>
 <input type="submit" value="open"></form>
<form action="<%= a %>showNodeInfo.action"><input type="hidden" name="serviceDefinition.nodeType" value="CATEGORY">
 New category under <input name="serviceDefinition.parentNodeId" value="<%= h(request.getAttribute("serviceDefinition.id")) %>"> <input type="submit" value="new category"></form>
<form action="<%= a %>showNodeInfo.action"><input type="hidden" name="serviceDefinition.nodeType" value="EAS_GUI_BILL">
 New service under category <input name="serviceDefinition.parentNodeId"> <input type="submit" value="new service"></form>
<form action="<%= a %>sortTreeNode.action" method="post">Move/sort:
 <select name="serviceTreeSortDTO.treeSortType"><option>category2Category</option><option>leaf2Category</option><option>leaf2Leaf</option></select>
 node <input name="serviceTreeSortDTO.nodeId"> to parent <input name="serviceTreeSortDTO.targetNodePid">
 sibling order (ids, comma-separated) <input name="serviceTreeSortDTO.nodeIds"> <input type="submit" value="sort"></form>
<form action="<%= a %>deleteService.action" method="post">Delete node <input name="serviceDefinition.id"> <input type="submit" value="delete"></form>
<form action="<%= a %>showEasMenuSelector.action">EAS menu selector for node <input name="serviceDefinition.id"> <input type="submit" value="open"></form>
</body></html>
