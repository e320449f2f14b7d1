<%@ include file="../v.jspf" %>
<%-- Image library (ImageManageAction.openWin4ImageManageList): the tabs and whether images may be deleted. --%><% String M = P + "pub/imageManage/"; %><html><body><h1>Images</h1>
<p>Tab <%= v(request, "imgDTO.defaultTab") %>; delete allowed: <%= v(request, "imgDTO.canDelImg") %>; upload allowed: <%= v(request, "imgDTO.canUploadIcon") %></p>
<p><a href="<%= M %>findPubImageList.action?imgDTO.imgTab=upload_icon&amp;imgDTO.displayName=&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">uploaded images</a>,
 <a href="<%= M %>findPubImageList.action?imgDTO.imgTab=sys_icon&amp;imgDTO.displayName=&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">system icons</a>,
 <a href="<%= M %>findPubImageList.action?imgDTO.imgTab=quick_icon&amp;imgDTO.displayName=&amp;pagingParam.pageNo=1&amp;pagingParam.pageSize=20">quick icons</a></p>
<form action="<%= M %>hasUsed4Img.action">is image <input name="imgDTO.id"> used? <input type="submit" value="check"></form>
<form action="<%= M %>deletePubImg.action" method="post">delete image <input name="imgDTO.id"> <input type="submit" value="delete"></form></body></html>
