<%@ include file="/plt_widget/pages/common.jspf" %>
<html><head><title>Baidu widgets</title></head><body>
<h3>Baidu widget definitions</h3>
<p><a href="<%= base %>/plt_widget/baidu/findPortletList.action?pagingParam.pageNo=1&amp;pagingParam.pageSize=20">List</a>
  (label <form style="display:inline" action="<%= base %>/plt_widget/baidu/findPortletList.action"><input name="labelName"/> display name <input name="displayName"/>
  <input type="hidden" name="pagingParam.pageNo" value="1"/><input type="hidden" name="pagingParam.pageSize" value="20"/><input type="submit" value="Find"/></form>)</p>
<h4>New (empty id) or change</h4>
<form method="post" action="<%= base %>/plt_widget/baidu/savePortlet.action">
  Id <input name="pltId"/><br/>
  Display name (JSON) <input name="displayName" size="60" value="{&quot;en&quot;:&quot;&quot;,&quot;zh_CN&quot;:&quot;&quot;,&quot;zh_TW&quot;:&quot;&quot;}"/><br/>
  Description (JSON) <input name="description" size="60" value="{&quot;en&quot;:&quot;&quot;,&quot;zh_CN&quot;:&quot;&quot;,&quot;zh_TW&quot;:&quot;&quot;}"/><br/>
  Mode <select name="smode"><option>appId</option><option>url</option></select> app id or address <input name="surl"/><br/>
  <input type="submit" value="Save"/>
</form>
<h4>By id</h4>
<form action="<%= base %>/plt_widget/baidu/findPltDef.action">Id <input name="pltId"/> <input type="submit" value="Show"/></form>
<form method="post" action="<%= base %>/plt_widget/baidu/delPorlet.action">Id <input name="pltId"/> <input type="submit" value="Delete"/></form>
<h4>Change a placed widget (portlet instance)</h4>
<form method="post" action="<%= base %>/plt_widget/baidu/saveInstance.action">
  Instance id <input name="pltId"/> title (JSON) <input name="displayName" size="60" value="{&quot;en&quot;:&quot;&quot;,&quot;zh_CN&quot;:&quot;&quot;,&quot;zh_TW&quot;:&quot;&quot;}"/><br/>
  mode <select name="smode"><option>appId</option><option>url</option></select>
  app id or address <input name="surl"/> <input type="submit" value="Save"/>
</form>
</body></html>
