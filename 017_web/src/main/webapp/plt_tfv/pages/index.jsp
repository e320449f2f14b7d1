<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Document circulation (014_tfv): forms for the inbox, the sent box and the circulation parameters; each calls an
     action that answers with JSON. The last forms call the host's urgent-message service (stand-in), which runs the
     part's MessageCenterUtil. --%>
<% String c = request.getContextPath(), in = c + "/plt_tfv/inbox/", my = c + "/plt_tfv/mybox/", ps = c + "/plt_tfv/parameterSet/"; %>
<html><head><title>Document circulation</title></head><body><h1>Document circulation</h1>

<h2>Inbox</h2>
<form action="<%= in %>inboxList.action">Title <input name="title"> sender person ids (;) <input name="sendPersonId">
  urgency <input name="urgency" size="8"> from <input name="beginDate" size="10"> to <input name="endDate" size="10"> (yyyy-M-d)
  status <select name="viewStatus"><option></option><option>unview</option><option>viewed</option></select>
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3">
  <input type="submit" value="search"></form>
<form action="<%= in %>markView.action" method="post">Mark copies (ids ,) <input name="ids">
  as <select name="view"><option>viewed</option><option>unview</option></select> <input type="submit" value="mark"></form>
<form action="<%= in %>deleteFileView.action" method="post">Delete copies (ids ,) <input name="ids"> of documents (ids , same order)
  <input name="docViewIdS"> <input type="submit" value="delete"></form>

<h2>Sent box</h2>
<form action="<%= my %>myboxList.action"><select name="sendStatus"><option value="">sent</option><option>draft</option></select>
  title <input name="title"> receiver person id <input name="receiversId"> urgency <input name="urgency" size="8">
  from <input name="beginDate" size="10"> to <input name="endDate" size="10">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3">
  <input type="submit" value="search"></form>
<form action="<%= my %>getReceivers.action">Receivers of document id <input name="docViewId"> <input type="submit" value="show"></form>
<form action="<%= my %>docViewDetail.action">Detail of document id <input name="id">
  as <select name="sendType"><option>sended</option><option>receive</option></select>
  <select name="viewState"><option></option><option>unview</option></select> <input type="submit" value="show"></form>
<form action="<%= my %>deleteDocView.action" method="post">Delete documents (ids ,) <input name="ids">
  <select name="sendStatus"><option>sended</option><option>draft</option></select> <input type="submit" value="delete"></form>

<h2>Circulation parameters</h2>
<p><a href="<%= ps %>loadParamData.action">load</a></p>
<form action="<%= ps %>saveParamData.action" method="post">id <input name="id"> attachment size <input name="attchmentSize" size="4">
  attachments <select name="attchmentType"><option>unallow</option><option>allow</option></select>
  note <input name="content"> to-read message <select name="sendMsg"><option>unsend</option><option>send</option></select>
  text message <select name="sendUrgentMsg"><option>unsend</option><option>send</option></select> <input type="submit" value="save"></form>

<h2>Messages (host service)</h2>
<form action="<%= c %>/easweb/cp/eip/pc/sendUrgent" method="post"><input type="hidden" name="type" value="mobile">
  Text message from <input name="sender"> to persons (ids ,) <input name="personIds"> <input name="content"> <input type="submit" value="send"></form>
<form action="<%= c %>/easweb/cp/eip/pc/sendUrgent" method="post"><input type="hidden" name="type" value="msg">
  To-read message to users (ids ,) <input name="userIds"> title <input name="title"> text <input name="content">
  bill <input name="billId"> priority <input name="priority" value="10" size="3"> <input type="submit" value="send"></form>
</body></html>
