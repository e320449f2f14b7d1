<%@ page contentType="text/html;charset=UTF-8" %>
<%-- The address books (PublicAdrAction.adrManager): forms for the public book's org tree, staff search and settings, and for
     the personal book's groups, contacts and recent departments. Each form calls an action that answers with JSON. --%>
<% String pub = request.getContextPath() + "/plt_adr/publicAdr/", per = request.getContextPath() + "/plt_adr/personAdr/"; %>
<html><head><title>Address books</title></head><body><h1>Address books</h1>

<h2>Public address book</h2>
<p><a href="<%= pub %>loadCUTree.action?rootFlag=true">Org tree (top two levels)</a>,
  <a href="<%= pub %>checkPermission.action">my export/admin rights</a>,
  <a href="<%= pub %>getUserGroup.action?countMark=1">my groups with counts</a></p>
<form action="<%= pub %>getchildNode.action">Child orgs of org id <input name="cuId"> <input type="submit" value="show"></form>
<form action="<%= pub %>getParentNode.action">Parent of org id <input name="nodeId"> <input type="submit" value="show"></form>
<form action="<%= pub %>getStaffInfoByCuId.action">Staff of org id <input name="cuId"> keyword <input name="keyWord">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3">
  <input type="submit" value="search"></form>
<form action="<%= pub %>exportExcel.action">Export staff of org id <input name="cuId"> <input type="submit" value="export to Excel"></form>
<form action="<%= pub %>addPersonAdr.action" method="post">Add persons (ids joined by ;) <input name="personIds"> to group id
  <input name="userGroupId"> <input type="submit" value="add to my book"></form>
<form action="<%= pub %>setContactMethodConfig.action" method="post">Persons (ids joined by ;) <input name="personIds">
  <select name="showState"><option value="true">show</option><option value="false">hide</option></select> contact methods
  <input type="submit" value="set"></form>
<form action="<%= pub %>getPersonMetaInfo.action">Phone and mail of person id <input name="pId"> <input type="submit" value="show"></form>
<form action="<%= pub %>updatePersonMetaInfo.action" method="post">Person id <input name="pId"> mobile <input name="mobile">
  office phone <input name="officePhone"> mail <input name="email"> <input type="submit" value="save"></form>

<h2>Personal address book</h2>
<h3>Groups</h3>
<form action="<%= per %>addUserGroup.action" method="post">New group <input name="name"> <input type="submit" value="create"></form>
<form action="<%= per %>checkName.action">Is the name <input name="name"> free (except group id <input name="id">)? <input type="submit" value="check"></form>
<form action="<%= per %>editUserGroup.action" method="post">Rename group id <input name="id"> to <input name="name"> <input type="submit" value="rename"></form>
<form action="<%= per %>deleteUserGroup.action" method="post">Delete group id <input name="id"> <input type="submit" value="delete"></form>
<form action="<%= per %>loadUserGroupPerson.action">Members of group (id, all or unbanked) <input name="userGroupId" value="all">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3">
  <input type="submit" value="list"></form>
<form action="<%= per %>getUserGroupCount.action">Count of group (id, all or unbanked) <input name="userGroupId" value="all"> <input type="submit" value="count"></form>
<h3>Contacts</h3>
<form action="<%= per %>addContact.action" method="post">Contact id (empty: new) <input name="id"> name <input name="name">
  <select name="sex"><option value="1">male</option><option value="2">female</option></select> company <input name="company">
  position <input name="place"> mobile <input name="mobliePhone"> office phone <input name="officePhone"> fax <input name="faxPhone">
  mail <input name="email"> remarks <input name="remarks"> group id <input name="ugId"> <input type="submit" value="save"></form>
<form action="<%= per %>getPersonContactsInfo.action">Contact id <input name="pId"> <input type="submit" value="show"></form>
<form action="<%= per %>updateContactUserGroup.action" method="post">Move contact id <input name="pId"> to group id (empty: none)
  <input name="ugId"> <input type="submit" value="move"></form>
<form action="<%= per %>deletePersonalUser.action" method="post">Delete contact id <input name="id"> <input type="submit" value="delete"></form>
<form action="<%= per %>deleteContactByUserId.action" method="post">Delete contacts taken from person id <input name="id"> <input type="submit" value="delete"></form>
<h3>Recent departments</h3>
<p><a href="<%= per %>loadDepartment.action">List</a></p>
<form action="<%= per %>addDepartment.action" method="post">Add org ids (joined by ;) <input name="cuIds"> <input type="submit" value="add"></form>
<form action="<%= per %>deleteDepartment.action" method="post">Remove org id <input name="cuId"> <input type="submit" value="remove"></form>
</body></html>
