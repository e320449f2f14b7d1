<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Meetings (MeetingAction), their summaries (MeetingSummaryAction) and attachments (MrmAttachmentAction). Each form
     calls an action that answers with JSON (downloads: the file); lists take pagingParam.pageNo/pageSize. Times are
     "yyyy-MM-dd HH:mm"; several ids or names are joined by ";" (attendants, copy-to) or "," (ids to delete). --%>
<% String m = request.getContextPath() + "/plt_mrm/"; %>
<html><head><title>Meetings</title></head><body><h1>Meetings</h1>
<p><a href="<%= m %>setting/cpMeetingManager.action">Meeting-room settings</a></p>

<h2>Booking calendar</h2>
<p><a href="<%= m %>meeting/queryMeetingRoomInfo.action">Rooms I may book, with the settings</a>,
  <a href="<%= m %>meeting/queryMyMeetings.action">my approved meetings</a></p>
<form action="<%= m %>meeting/queryExistMeetings.action">Meetings on day <input name="curDate" value="2030-01-15" size="10">
  in room ids (joined by ,) <input name="meetingRoomIds"> <input type="submit" value="show"></form>

<h2>My meeting applications</h2>
<form action="<%= m %>meeting/loadMeetingList.action">Name <input name="meetingName"> id <input name="keyword">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="list"></form>
<p><a href="<%= m %>meeting/initMeetingInfo.action">New application (new id, my department and phone, types)</a></p>
<form action="<%= m %>meeting/initMeetingInfo.action">Application id <input name="id"> <input type="submit" value="edit"></form>
<form action="<%= m %>meeting/meetingBillView.action">Application id <input name="id"> <input type="submit" value="view"></form>
<form action="<%= m %>meeting/saveMeeting.action" method="post">
  <fieldset><legend>Application</legend>
  id <input name="id"> <select name="operateType"><option value="add">new</option><option value="update">update</option></select>
  name <input name="name"> importance <select name="impDegree"><option value="COMMON">common</option><option value="IMPORTANT">important</option><option value="URGENT">urgent</option></select><br>
  applicant person id <input name="applierId"> department id <input name="applierUnitId"> phone <input name="contactPhone"><br>
  chair person id <input name="compereId"> room id <input name="addressId"> type id <input name="meetingTypeId"><br>
  from <input name="startTime" value="2030-01-15 09:00"> to <input name="endTime" value="2030-01-15 10:00"><br>
  attendant ids <input name="meetingAttendantId"> names <input name="meetingAttendant"><br>
  agenda <input name="agenda" size="80" value='{"agendas":[{"name":"Opening","compere":"Ada","time":"09:00"}]}'><br>
  remark <input name="remark"> notes <input name="applyProcess"><br>
  notify on submit: mail <input type="checkbox" name="submitEmail" value="true"> SMS <input type="checkbox" name="submitSMS" value="true">
  message <input type="checkbox" name="submitMessage" value="true">; later: mail <input type="checkbox" name="laterEmail" value="true">
  SMS <input type="checkbox" name="laterSMS" value="true"> message <input type="checkbox" name="laterMessage" value="true"><br>
  day limits (hours, for submit) <input name="settingStartTime" value="8" size="2"> to <input name="settingEndTime" value="18" size="2"><br>
  <input type="submit" value="save"> <input type="submit" value="submit" formaction="<%= m %>meeting/submitMeeting.action"></fieldset></form>
<form action="<%= m %>meeting/deleteMeeting.action" method="post">Delete application ids <input name="ids"> <input type="submit" value="delete"></form>
<form action="<%= m %>meeting/disuseWorkFlow.action" method="post">Abandon (in approval) or cancel (approved) application id <input name="id"> <input type="submit" value="abandon"></form>
<form action="<%= m %>meeting/getPersonPhone.action">Phone and mail of person id <input name="id"> <input type="submit" value="show"></form>

<h3>Push an application to another bill</h3>
<form action="<%= m %>meeting/initSummaryBOTP.action">Application id <input name="id"> <input type="submit" value="target bills and rules"></form>
<form action="<%= m %>meeting/doBOTP.action" method="post">Application id <input name="id"> target bill type <input name="cbDistType" value="MRSU">
  rule id <input name="cbRule"> <input type="submit" value="push"></form>

<h2>Summaries</h2>
<form action="<%= m %>meetingSummary/loadMeetingSummaryList.action">Name <input name="summaryName"> meeting id <input name="keyword">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="list"></form>
<p><a href="<%= m %>meetingSummary/initSummaryInfo.action">New summary (new id, types, rooms)</a></p>
<form action="<%= m %>meetingSummary/initSummaryInfo.action">Summary id <input name="id"> <input type="submit" value="edit"></form>
<form action="<%= m %>meetingSummary/summaryBillView.action">Summary id <input name="id"> <input type="submit" value="view"></form>
<form action="<%= m %>meetingSummary/checkSummaryDoc.action">Has summary id <input name="id"> a Word body? <input type="submit" value="check"></form>
<form action="<%= m %>meetingSummary/loadMeetingRoomList.action">Rooms named <input name="meetingRoomName">
  page <input name="pagingParam.pageNo" value="1" size="3"> size <input name="pagingParam.pageSize" value="10" size="3"> <input type="submit" value="pick"></form>
<form action="<%= m %>meetingSummary/uploadWord.action" method="post" enctype="multipart/form-data">Word body (file named &lt;file name&gt;.doc)
  <input type="file" name="EDITFILE"> <input type="submit" value="upload"></form>
<form action="<%= m %>meetingSummary/saveSummary.action" method="post">
  <fieldset><legend>Summary</legend>
  id <input name="id"> <select name="operateType"><option value="add">new</option><option value="update">update</option></select>
  <select name="actionType"><option value="">save</option><option value="submit">save and submit</option></select><br>
  name <input name="name"> meeting id <input name="meetingId"> type id <input name="meetingTypeId"> chair person id <input name="compereId"><br>
  room id <input name="addressId"> room name <input name="address"> from <input name="startTime" value="2030-01-15 09:00"> to <input name="endTime" value="2030-01-15 10:00"><br>
  attendant ids <input name="meetingAttendantId"> names <input name="meetingAttendant"><br>
  copy-to ids <input name="meetingCCId"> names <input name="meetingCC"><br>
  Word body file name <input name="fileName"> <input type="submit" value="save"></fieldset></form>
<form action="<%= m %>meetingSummary/deleteSummary.action" method="post">Delete summary ids <input name="ids"> <input type="submit" value="delete"></form>

<h2>Attachments</h2>
<form action="<%= request.getContextPath() %>/portal/uploadDMAttachmentServlet" method="post" enctype="multipart/form-data">
  Attach to application or summary id <input name="contentId"> <input type="file" name="file"> <input type="submit" value="upload"></form>
<form action="<%= m %>mrmAttachment/getCommonAttachmentlist.action">Attachments of id <input name="docId"> <input type="submit" value="list"></form>
<form action="<%= m %>mrmAttachment/downCommonAttachment.action">Attachment id <input name="attachmentId"> <input type="submit" value="download"></form>
<form action="<%= m %>mrmAttachment/deleteCommonAttachment.action" method="post">Remove attachment id <input name="docId"> from id <input name="boId">
  <input type="submit" value="remove"></form>
<form action="<%= m %>mrmAttachment/fckUploadFile.action?Type=Image&amp;CKEditorFuncNum=1" method="post" enctype="multipart/form-data">
  Editor image <input type="file" name="upload"> <input type="submit" value="upload"></form>
</body></html>
