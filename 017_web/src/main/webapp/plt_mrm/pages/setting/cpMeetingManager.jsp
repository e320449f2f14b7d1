<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Meeting-room settings home (SettingAction.cpMeetingManager): whether the user is a room administrator and the user's
     cp_mrm_* rights, then forms for rooms, meeting types, room administrators and settings. Each form calls an action
     that answers with JSON; lists take pagingParam.pageNo/pageSize. --%>
<% String m = request.getContextPath() + "/plt_mrm/"; %>
<html><head><title>Meeting-room settings</title><script src="<%= request.getContextPath() %>/portal/pages/perm/f7.js"></script></head><body><h1>Meeting-room settings</h1>
<p>Page id ${uid}; room administrator: ${isAdmin}</p>
<table border="1">
  <tr><th>meeting types</th><td>delete ${meetingTypeDelete}, update ${meetingTypeUpdate}</td></tr>
  <tr><th>rooms</th><td>delete ${meetingRoomDelete}, update ${meetingRoomUpdate}, share ${meetingRoomShare}</td></tr>
  <tr><th>settings</th><td>update ${meetingSettingUpdate}</td></tr>
  <tr><th>archive</th><td>view ${meetingArchiveView}, delete ${meetingArchiveDelete}, update ${meetingArchiveUpdate}</td></tr>
  <tr><th>administrators</th><td>update ${meetingAdminUpdate}, delete ${meetingAdminDelete}</td></tr>
</table>
<p><a href="<%= m %>pages/meeting/meetingManager.jsp">Meetings and summaries</a></p>

<h2>Rooms</h2>
<form action="<%= m %>meetingRoom/loadMeetingRoomList.action">Name <input name="meetingroomName">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="list"></form>
<p><a href="<%= m %>meetingRoom/initMeetingRoomData.action">Approval processes</a></p>
<form action="<%= m %>meetingRoom/initMeetingRoomData.action">Room id <input name="id"> <input type="submit" value="show"></form>
<form action="<%= m %>meetingRoom/checkMeetingRoomName.action">Is the name <input name="name"> taken (except room id <input name="id">)? <input type="submit" value="check"></form>
<form action="<%= m %>meetingRoom/saveMeetingRoom.action" method="post">Room id (empty: new) <input name="id"> name <input name="name">
  seats <input name="seatCount" size="4"> address <input name="address"> description <input name="description"> equipment <input name="equipment">
  contact person id <input name="contact1Id"> approval process id <input name="applyProcess"> <input type="submit" value="save"></form>
<form action="<%= m %>meetingRoom/shareMeetingRoom.action" method="post">Share room id <input name="id"> with control unit ids (joined by ,)
  <input name="CUIds"> <input type="submit" value="share"></form>
<form action="<%= m %>meetingRoom/setMeetingRoomState.action" method="post">Room ids (joined by ,) <input name="ids">
  <select name="status"><option value="0">enable</option><option value="1">disable</option></select> <input type="submit" value="set"></form>
<form action="<%= m %>meetingRoom/deleteMeetingRoom.action" method="post">Delete room ids (joined by ,) <input name="ids"> <input type="submit" value="delete"></form>

<h2>Meeting types</h2>
<form action="<%= m %>meetingType/loadMeetingTypeList.action">Name <input name="meetingtypeName">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="list"></form>
<form action="<%= m %>meetingType/initMeetingTypeData.action">Type id (empty: summary processes only) <input name="id"> <input type="submit" value="show"></form>
<form action="<%= m %>meetingType/checkMeetingTypeName.action">Is the name <input name="name"> taken (except type id <input name="id">)? <input type="submit" value="check"></form>
<form action="<%= m %>meetingType/saveMeetingType.action" method="post">Type id (empty: new) <input name="id"> name <input name="name">
  summary process id <input name="summaryprocess"> <input type="submit" value="save"></form>
<form action="<%= m %>meetingType/setMeetingTypeState.action" method="post">Type ids (joined by ,) <input name="ids">
  <select name="status"><option value="0">enable</option><option value="1">disable</option></select> <input type="submit" value="set"></form>
<form action="<%= m %>meetingType/deleteMeetingType.action" method="post">Delete type ids (joined by ,) <input name="ids"> <input type="submit" value="delete"></form>

<h2>Room administrators</h2>
<form action="<%= m %>meetingAdmin/loadMeetingAdminList.action">Name <input name="adminName">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="list"></form>
<form action="<%= m %>meetingAdmin/saveMeetingAdmin.action" method="post">Administrator entry id (empty: new) <input name="id">
  person id <input name="adminId"> <a href="<%= m %>perm/personMultiF7.action?muti=false" onclick="return f7Open(this, 'adminId')">pick</a> <input type="submit" value="save"></form>
<form action="<%= m %>meetingAdmin/deleteMeetingAdmin.action" method="post">Delete entry ids (joined by ,) <input name="ids"> <input type="submit" value="delete"></form>

<h2>Settings</h2>
<p><a href="<%= m %>meetingSetting/initMeetingSettingData.action">Current settings</a></p>
<form action="<%= m %>meetingSetting/saveMeetingSetting.action" method="post">Day from <input name="startTime" value="08:00" size="5">
  to <input name="endTime" value="18:00" size="5"> book up to <input name="aheadDays" value="30" size="3"> days ahead,
  notify by message <input name="isMessage" value="true" size="5"> mail <input name="isEmail" value="false" size="5">
  SMS <input name="isSMS" value="false" size="5"> time unit <input name="timeUnit" value="30" size="3"> room state <input name="roomState" value="0" size="3">
  <input type="submit" value="save"></form>

<h2>Pickers</h2>
<p><a href="<%= m %>perm/personMultiF7.action?muti=true">persons</a>, <a href="<%= m %>perm/roleMultiF7.action">roles</a>,
  <a href="<%= m %>perm/orgMultiF7.action?muti=true">org units</a>, <a href="<%= m %>perm/cuF7.action?checkBox=true">control units</a></p>
</body></html>
