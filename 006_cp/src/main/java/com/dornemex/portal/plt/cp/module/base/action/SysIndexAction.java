/*
 * Serves the portal's system index page and its AJAX data: a session check, a welcome summary for
 * one console group, and a permission-filtered menu tree. Each AJAX handler reads the EAS context
 * from the portal context's meta info, runs SQL through DbUtil, builds JSON and writes it back
 * with writeAjaxData. The menu tree is built by depth-first recursion over tree nodes, dropping
 * nodes whose permission items the user lacks.
 */
package com.dornemex.portal.plt.cp.module.base.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.form.json.JSONArray;
import com.dornemex.eas.base.form.json.JSONException;
import com.dornemex.eas.base.form.json.JSONObject;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.FullOrgUnitInfo;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.util.CpBaseUtil;
import com.dornemex.eas.dynbusiness.util.BusinessProcessUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class SysIndexAction extends BaseAction{
	
	/**
	 * Leaf nodes whose furl equals this value get the confidential-person check in getChildren.
	 */
	private final String TEMP_URL = "/easweb/servlet/ListServlet?formID=XjCqpwxBQjKCZQxLdkIbSpp%2BrpI%3D";
	/**
	 * Page sent in place of the real link when the confidential check fails, cannot be made, or
	 * throws.
	 */
	private final String ERROR_URL = "/easweb/cp/odm/confidentialMsg.jsp";   

	/**
	 * Returns a view key: "session_out" when no current user can be found through getUserInfo,
	 * otherwise "success".
	 */
	public String sysIndexData() throws Exception
	{
		HttpServletRequest request=getRequest();
		PortalContext ctx = this.getPortalContext();
		Context context=(Context)ctx.getMetaInfo().get("eas_context");
		UserInfo userInfo =  this.getUserInfo(ctx) ;
		if(null==userInfo)
			return "session_out";
		return "success";
	}
	/**
	 * Writes a one-element JSON array with the group's welcome URL, title, module name and the id
	 * of the tree node whose URL matches the welcome URL; any field without a matching row stays
	 * an empty string.
	 */
	public void modelData() throws Exception{
		boolean success = true;
		LocalErr localErr = null;
		String welUrl = "";
		String title = "";
		String modelName = "";
		String defalutNodeId = "";
		JSONArray jSONArray= new JSONArray();
		HttpServletRequest request = this.getRequest();
		PortalContext ctx = this.getPortalContext();
		Context context=(Context)ctx.getMetaInfo().get("eas_context");
		String systemID = request.getParameter("systemID");
		// A literal '+' in a query parameter reaches the servlet as a space, so spaces are turned
		// back into '+' to recover the id.
		if(systemID!=null)
			systemID = systemID.replaceAll(" ", "+");
		ResultSet resultSet_defaultGroups = getDefaultGroups(context,systemID);
		JSONObject jsForm = new JSONObject();
		// Only the first row of each query is read; later rows are ignored.
		if(resultSet_defaultGroups.next())
		{
			welUrl = resultSet_defaultGroups.getString("FUrl");
			title = resultSet_defaultGroups.getString("FTitle");
		}
		ResultSet resultSet_defaultNodeId = getDefaultNodeId(context,welUrl);
		if(resultSet_defaultNodeId.next())
		{
			defalutNodeId = resultSet_defaultNodeId.getString("fid");
		}
		ResultSet resultSet_conSoleGroups = getConSoleGroups(context,systemID);
		if(resultSet_conSoleGroups.next())
		{
			modelName = resultSet_conSoleGroups.getString("FName_l2");
		}
		jsForm.put("welUrl", welUrl);
		jsForm.put("title", title);
		jsForm.put("modelName", modelName);
		jsForm.put("menuId", defalutNodeId);
		jSONArray.put(jsForm);
		this.writeAjaxData(success, localErr, jSONArray.toString());
	}
	
	/**
	 * Writes the flattened menu tree under the given system id, using the system id as the parent
	 * id of the top level.
	 */
	public void sysIndex()throws Exception
	{
		boolean success = true;
		LocalErr localErr = null;
		HttpServletRequest request = this.getRequest();
		PortalContext ctx = this.getPortalContext();
		Context context=(Context)ctx.getMetaInfo().get("eas_context");
		String systemID = request.getParameter("systemID");
		if(systemID!=null)
			systemID = systemID.replaceAll(" ", "+");
		JSONArray children = getChildren(context,systemID);
		this.writeAjaxData(success, localErr, children.toString());
		
	}
	
	private ResultSet getConSoleGroups(Context context, String systemID) throws BOSException {
		String sql ="SELECT * FROM T_BAS_FormConsoleGroups WHERE FID=? AND FVisible=1 ORDER BY FIndex;";
		return DbUtil.executeQuery(context,sql,new Object[]{systemID});
	} 
	private ResultSet getDefaultGroups(Context context, String systemID) throws BOSException, SQLException {
		String sql="SELECT a.FDefaultconsoleID as FDefaultconsoleID ,a.FUrl as FUrl,a.FTitle as FTitle"
				+ " FROM T_BAS_FORMTOPCLASS a,T_BAS_FormConsoleGroups b WHERE a.FTopClassID=b.FTopClassID and b.FID=? ;";
		return DbUtil.executeQuery(context,sql,new Object[]{systemID});
	}
  
	private ResultSet getDefaultNodeId(Context context, String welUrl) throws BOSException{
		String sql ="SELECT FID FROM T_BAS_FormTreeNode WHERE furl = ? ;";
		return DbUtil.executeQuery(context,sql,new Object[]{welUrl});
	}
	
	/**
	 * Returns a flat list in depth-first order: each permitted node is followed at once by its
	 * permitted descendants, so a parent A with children A1 and A2 yields A, A1, A2 before the
	 * next sibling B.
	 */
	private JSONArray getChildren(Context context,String parentID) throws BOSException,SQLException,JSONException{
		JSONArray jsonArray = new JSONArray();
		ResultSet nodes = getNodes(context,parentID);
		while(nodes.next()){
			String permItems = nodes.getString("FPermItems");
			if(!hasPermission(context, permItems)){//无权限
				continue;
			}
			JSONObject jsForm = new JSONObject();
			// Leaves carry a link and their real parent id; other nodes carry pId "0" and their
			// expanded state instead.
			if(nodes.getBoolean("fisleaf")){//如果是叶子节点
				jsForm.put("id", nodes.getString("fid"));
				jsForm.put("pId", nodes.getString("fparentid"));
				jsForm.put("name", nodes.getString("fname"));
				
				/*
				 * 对某一个菜单进一步控制，只让处于机密人员的管理人员才能进入
				 * 通过基础来判断相应的人员信息，是否具备机密人员的权限标识 
				 */
				if(TEMP_URL.equals(nodes.getString("furl"))){
					try {
						String perId = "";
						PersonInfo personInfo = ContextUtil.getCurrentUserInfo(context).getPerson();
						// A user with a person id gets the real link only if that person is
						// confidential; a user without one gets the error page with isAdmin=true.
						if (personInfo != null && personInfo.getId() != null) {
							perId = personInfo.getId().toString();
							boolean flag = CpBaseUtil.isConfidentialPerson(context,perId);
							jsForm.put("furl", flag?nodes.getString("furl"):ERROR_URL); 
						} else { 
							jsForm.put("furl", ERROR_URL+"?isAdmin=true");
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						jsForm.put("furl", ERROR_URL);
					}
				}else{
					jsForm.put("furl", nodes.getString("furl"));
				}
			}
			else{
				jsForm.put("id", nodes.getString("fid"));
				jsForm.put("pId", "0");
				jsForm.put("name", nodes.getString("fname"));
				jsForm.put("open", nodes.getBoolean("fisExpanded"));
			}
			jsonArray.put(jsForm);
			// Recursion happens after the parent is added, which keeps the parent ahead of its
			// children; it stops at leaves or at nodes with no visible children.
			if(!nodes.getBoolean("fisleaf")){
				JSONArray strArray = getChildren(context,nodes.getString("fid"));
				if(strArray != null)
					for(int i = 0;i<strArray.length();i++){
					jsonArray.put(strArray.getJSONObject(i));
					}
			}
		}
		return jsonArray;
	}
	
	/**
	 * Selects the visible direct children of parentID, ordered by findex, with the detail node's
	 * URL joined in when there is one.
	 */
	private ResultSet getNodes(Context context,String parentID) throws BOSException {
		StringBuffer sql = new StringBuffer("SELECT t1.fid as fid,t1.fname_l1 as fname,t1.fnumber,t1.fsimplename,t1.fnote_l1 as fnote,t1.FPermItems as FPermItems,"); 
		sql.append("t1.fparentid as fparentid,t1.fisleaf as fisleaf,t1.fisExpanded as fisExpanded, t1.fshowsystype as fshowsystype,t1.furl as furl,t1.fconsolegroupid,t1.fdetailnodeid as fdetailnodeid,t2.furl as detailurl ");
		sql.append(" from T_BAS_FormTreeNode as t1 left outer join T_BAS_FormDetailNode as t2 on t1.fdetailnodeid=t2.fid");
		sql.append(" where t1.fparentid=? and t1.fvisible=1 order by t1.findex");
		return DbUtil.executeQuery(context,sql.toString(),new Object[]{parentID});
	}

	
	/**
	 * Grants access when the comma-separated list is blank or when the user holds at least one
	 * listed function permission under the resolved control unit.
	 */
	private boolean hasPermission(Context context,String permItemNamesStr) throws BOSException
	{
		boolean hasPermission=false;
		if(StringUtils.isBlank(permItemNamesStr)){//为空权限，返回无权限限制
		  hasPermission=true;
		  return hasPermission;
		}
		try 
		{
			IPermission perm=(IPermission)BusinessProcessUtil.getBizInterface(null, PermissionFactory.class);
			UserInfo user=(UserInfo)context.get("UserInfo");
			ObjectUuidPK userPK=new ObjectUuidPK(user.getId());
			ObjectUuidPK cuPK=null;
			// The control unit key comes first; failing that, the current org unit is used only if
			// it is itself a control unit; otherwise the check runs with a null unit.
			CtrlUnitInfo cu=(CtrlUnitInfo)context.get(OrgType.ControlUnit);
			if(cu!=null)
				cuPK=new ObjectUuidPK(cu.getId());
			else
			{
				FullOrgUnitInfo curOU=(FullOrgUnitInfo)context.get("CurOU");
				if(curOU!=null&&curOU.isIsCU())
					cuPK=new ObjectUuidPK(curOU.getId());
			}
			// For " a, ,b" the items are "a" and "b" after trimming; the blank middle entry is
			// skipped and checking stops at the first item granted.
			String[] permItemNames =  permItemNamesStr.trim().split(",");
			for(int i=0;i<permItemNames.length;i++){
				String  permItemName = permItemNames[i];
				if(StringUtils.isBlank(permItemName))
					continue;
				permItemName = permItemName.trim();
				boolean hasPermissionOfPermItem = true;
				try {
					hasPermissionOfPermItem = perm.hasFunctionPermission(userPK, cuPK, permItemName);
				} catch (EASBizException e) {
					hasPermissionOfPermItem = false;
				} catch (BOSException e) {
					hasPermissionOfPermItem = false;
				}
				if(hasPermissionOfPermItem)
				{
					hasPermission=true;
					break ;
				}
				
			}
		} 
		catch (Exception e)
		{
			// Any other failure, such as a missing user in the context, is rethrown wrapped as a
			// BOSException.
			throw new BOSException(e);
		}
		return hasPermission;
	}
	
  /**
   * Returns null when either the portal context or its EAS context is absent, rather than
   * throwing.
   */
  public UserInfo getUserInfo(PortalContext ctx)
   {
	  if( null == ctx )
		  return null;
	  Context context=(Context)ctx.getMetaInfo().get("eas_context");
	  if( null == context )
		  return null;
	  return ContextUtil.getCurrentUserInfo(context);
   }
	
}
