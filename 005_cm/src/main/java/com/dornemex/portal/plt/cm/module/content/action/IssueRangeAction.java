/*
 * Serves AJAX requests that build and edit a publishing range for one content item, made of roles,
 * persons and admin organisations. The working lists live in the HTTP session under
 * "roleRoleCollection", "rolePersonCollection" and "roleDeptmentCollection". listRoleRange seeds
 * all three from the database for a content id. The add, delete and leaf-toggle handlers then
 * change the session lists, and the get handlers turn them into JSON through the private *2Json
 * helpers. Every handler answers through writeAjaxData, and the add, delete and toggle handlers
 * always report success, even when their input was rejected.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.IRole;
import com.dornemex.eas.base.permission.RoleCollection;
import com.dornemex.eas.base.permission.RoleFactory;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminCollection;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminFactory;
import com.dornemex.eas.cp.eip.cm.CMRoleAdminInfo;
import com.dornemex.eas.cp.eip.cm.CMRolePersonCollection;
import com.dornemex.eas.cp.eip.cm.CMRolePersonFactory;
import com.dornemex.eas.cp.eip.cm.CMRolePersonInfo;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleCollection;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleFactory;
import com.dornemex.eas.cp.eip.cm.CMRoleRoleInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.util.UuidException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 发布范围设置
 */
public class IssueRangeAction extends BaseAction{
	
	/**
	 * 添加角色范围
	 */
	public void addRoleRange()throws BOSException {
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String[] names=null;
		String[] ids=null;
		String roleIds=this.getRequest().getParameter("ids");
		String roleNames=this.getRequest().getParameter("names");
		// A missing or blank "ids" parameter leaves ids null, so the whole merge block below is
		// skipped and the call still reports success.
		if(roleIds!=null&&roleIds.trim().length()>0){
			ids=roleIds.split(",");
		}
		if(roleNames!=null&&roleNames.trim().length()>0){
			names=roleNames.split(",");
		}	
		HttpSession session = this.getRequest().getSession();
		session.setAttribute("roleRoleCollection", null);
		if(ids!=null&&ids.length>0){
			CMRoleRoleCollection colls=(CMRoleRoleCollection) session.getAttribute("roleRoleCollection");
			// existRole holds the role id strings already in the collection, so a role that is
			// already present gets no second entry.
			HashSet existRole=new HashSet();
			if(colls==null){
				colls=new CMRoleRoleCollection();
			}
			else{
				//已经添加到session里的角色
				if(colls.size()>0){
					for(int i=0;i<colls.size();i++){
						existRole.add((colls.get(i).getRoleId()).toString());
					}
				}				
			}			
			//开始组拼ids字符串
			String idStr="";
			// Builds the SQL IN list, doubling any single quote so each id stays one literal. For
			// example, ids "a,b" become "'a','b'," and the trim below makes that "'a','b'".
			for(int i=0;i<ids.length;i++){
			    idStr+="'"+ids[i].replace("'", "''")+"',";
			}
			if(idStr.length()>0){
				idStr=idStr.substring(0, idStr.length()-1);
			}
			IRole iRole=RoleFactory.getLocalInstance(ctx);
			// Only ids that match a role row produce entries, so unknown ids are dropped without
			// an error.
			RoleCollection roles=iRole.getRoleCollection("where id in("+idStr+")");
			CMRoleRoleInfo info=null;
			if(roles!=null&&roles.size()>0){
				for(int i=0;i<roles.size();i++){
					if(!existRole.contains(roles.get(i).getId().toString())){
						info=new CMRoleRoleInfo();
						// Each range entry gets a fresh BOSUuid of its own type, separate from the
						// role id it points to.
						info.setId(BOSUuid.create(info.getBOSType()));				
						info.setRoleId(roles.get(i).getId());
						info.setName(roles.get(i).getName());
						info.setNumber(roles.get(i).getNumber());
						colls.add(info);
					}					
				}
			}
			//将添加后的集合按照角色名称先进行排序
			idStr="";
			// A second query re-reads every role id now in the collection so the database can
			// order them by name.
			for(int i=0;i<colls.size();i++){
			    idStr+="'"+colls.get(i).getRoleId().toString()+"',";
			}
			if(idStr.length()>0){
				idStr=idStr.substring(0, idStr.length()-1);
			}
			roles=iRole.getRoleCollection("where id in("+idStr+") order by name asc");
			info=null;
			CMRoleRoleCollection collsSort=null;
			if(roles!=null&&roles.size()>0){
				collsSort=new CMRoleRoleCollection();
				for(int i=0;i<roles.size();i++){
					// For each role in name order, the matching entries are copied into collsSort,
					// so the stored list follows the query's ordering. Entries whose role row is
					// no longer found do not make it into collsSort.
					for(int j=0;j<colls.size();j++){
						if(roles.get(i).getId().toString().equals(colls.get(j).getRoleId().toString())){
							collsSort.add(colls.get(j));
						}
					}
				}
			}
			// If the ordered query returned no rows, collsSort is still null and the session
			// attribute becomes null, which getRoleRange treats as an empty list.
			session.setAttribute("roleRoleCollection", collsSort);
			// Clearing colls empties only the temporary list; collsSort is a separate collection
			// built above.
			colls.clear();
			roles.clear();
		}
		this.writeAjaxData(true, null, null);		
	}
	/**
	 * Removes role entries whose roleId equals any of the comma-separated "ids". When no list is
	 * stored, an empty one is created and saved.
	 */
	public void deleteRoleRange(){
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String ids=this.getRequest().getParameter("ids");
		if(ids!=null&&ids.length()>0){
			HttpSession session = this.getRequest().getSession();
			CMRoleRoleCollection colls=(CMRoleRoleCollection) session.getAttribute("roleRoleCollection");
			if(colls==null){
				colls=new CMRoleRoleCollection();
			}
			String[] idArray=ids.split(",");
			CMRoleRoleInfo info=null;
			for(int i=0;i<idArray.length;i++){
				for(int j=0;j<colls.size();j++){
					info=colls.get(j);
					if(info.getRoleId().toString().equals(idArray[i])){
						// Removing at index j and breaking at once avoids stepping past the
						// element that shifts into slot j. Each requested id removes at most one
						// entry, which covers all of them because addRoleRange adds no duplicates.
						colls.removeObject(j);
						break;
					}
				}
			}
			session.setAttribute("roleRoleCollection", colls);
		}
		this.writeAjaxData(true, null, null);
	}
	/**
	 * Replaces the session person list with the pipe-separated parallel lists from the request.
	 * Element i of ids, names, adminIds, depNames and depFullNames together describe one person.
	 */
	public void addPersonRange() {
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String idStr=this.getRequest().getParameter("ids");
		String nameStr=this.getRequest().getParameter("names");
		String adminIdStr=this.getRequest().getParameter("adminIds");
		String depStr=this.getRequest().getParameter("depNames");
		String depFullStr=this.getRequest().getParameter("depFullNames");
		String[] names=null;
		String[] ids=null;
		String[] adminIds=null;
		String[] deptments=null;
		String[] deptmentFulls=null;
		if(idStr!=null&&idStr.trim().length()>0){
			ids=idStr.split("\\|");
		}
		if(nameStr!=null){
			// The -1 limit keeps trailing empty fields, so "a||" gives three elements "a", "" and
			// "". This keeps blank names or departments lined up with their ids.
			names=nameStr.split("\\|", -1);
		}
		if(depStr!=null){
			deptments=depStr.split("\\|", -1);
		}
		if(depFullStr!=null){
			deptmentFulls=depFullStr.split("\\|", -1);
		}
		if(adminIdStr!=null&&adminIdStr.trim().length()>0){
			adminIds=adminIdStr.split("\\|", -1);
		}
		// All five arrays must exist and have equal length. Otherwise the session stays unchanged
		// but success is still written.
		if(ids!=null&&ids.length>0&&names!=null&&adminIds!=null&&deptments!=null&&deptmentFulls!=null&&ids.length==names.length&&ids.length==adminIds.length&&ids.length==deptments.length&&ids.length==deptmentFulls.length){
			HttpSession session = this.getRequest().getSession();
			// A new collection replaces the stored one outright instead of merging with it as
			// addRoleRange does.
			CMRolePersonCollection colls=new CMRolePersonCollection();
			CMRolePersonInfo info=null;
			for(int i=0;i<ids.length;i++){
				info=new CMRolePersonInfo();
				info.setId(BOSUuid.create(info.getBOSType()));				
				info.setPersonId(BOSUuid.read(ids[i]));
				info.setName(names[i]);
				info.setDepartmentName(deptments[i]);
				info.setDepartmentFullName(deptmentFulls[i]);
				info.setAdminOrgId(BOSUuid.read(adminIds[i]));
				info.setCreateTime(new Timestamp(new Date().getTime()));
				colls.add(info);
			}
			session.setAttribute("rolePersonCollection", colls);
		}
		this.writeAjaxData(true, null, null);	
		
	}
	/**
	 * Removes person entries by personId. Unlike the role and admin deletes, matching runs only
	 * when a list already exists; otherwise an empty list is stored.
	 */
	public void deletePersonRange(){
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String ids=this.getRequest().getParameter("ids");
		if(ids!=null&&ids.length()>0){
			HttpSession session = this.getRequest().getSession();
			CMRolePersonCollection colls=(CMRolePersonCollection) session.getAttribute("rolePersonCollection");
			if(colls==null){
				colls=new CMRolePersonCollection();
			}else{
				String[] idArray=ids.split(",");
				CMRolePersonInfo info=null;
				for(int i=0;i<idArray.length;i++){
					for(int j=0;j<colls.size();j++){
						info=colls.get(j);
						if(info.getPersonId().toString().equals(idArray[i])){
							colls.removeObject(j);
							break;
						}
					}
				}
			}
			session.setAttribute("rolePersonCollection", colls);
		}
		this.writeAjaxData(true, null, null);
	}
	/**
	 * Replaces the session admin-organisation list from pipe-separated parallel lists. The split
	 * has no -1 limit, so trailing empty fields are dropped and the lengths must still agree.
	 */
	public void addAdminRange() {
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String idStr=this.getRequest().getParameter("ids");
		String nameStr=this.getRequest().getParameter("names");
		String isLeafStr=this.getRequest().getParameter("isLeaf");
		String depFullStr=this.getRequest().getParameter("depFullNames");
		String[] names=null;
		String[] ids=null;
		String[] deptmentFulls=null;
		String[] isLeafs=null;
		if(idStr!=null&&idStr.trim().length()>0){
			ids=idStr.split("\\|");
		}
		if(nameStr!=null&&nameStr.trim().length()>0){
			names=nameStr.split("\\|");
		}
		if(isLeafStr!=null&&isLeafStr.trim().length()>0){
			isLeafs=isLeafStr.split("\\|");
		}
		if(depFullStr!=null&&depFullStr.trim().length()>0){
			deptmentFulls=depFullStr.split("\\|");
		}
		if(ids!=null&&ids.length>0&&ids.length==names.length&&ids.length==isLeafs.length&&ids.length==deptmentFulls.length){
			HttpSession session = this.getRequest().getSession();
			CMRoleAdminCollection colls=new CMRoleAdminCollection();
			CMRoleAdminInfo info=null;
			for(int i=0;i<ids.length;i++){
				info=new CMRoleAdminInfo();
				info.setId(BOSUuid.create(info.getBOSType()));				
				info.setAdminOrgId(BOSUuid.read(ids[i]));
				info.setDepartmentFullName(deptmentFulls[i]);
				info.setName(names[i]);
				// A new entry always starts with isLeaf false; only setRoleDeptmentLeaf changes it
				// afterwards.
				info.setIsLeaf(false);
				// The request's "isLeaf" value goes into haveLeaf, as listRoleRange fills haveLeaf
				// from the organisation's own FIsLeaf column. Only the exact text "true" gives
				// true, so "TRUE" or a blank gives false.
				if("true".equals(isLeafs[i])){
					info.setHaveLeaf(true);
				}else{
					info.setHaveLeaf(false);
				}
				info.setCreateTime(new Timestamp(new Date().getTime()));
				colls.add(info);
			}
			session.setAttribute("roleDeptmentCollection", colls);
		}
		this.writeAjaxData(true, null, null);	
		
	}
	/**
	 * Removes admin entries whose adminOrgId matches any comma-separated id. It uses the same
	 * remove-then-break scan as deleteRoleRange and saves an empty list when none was stored.
	 */
	public void deleteAdminRange(){
		Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
		String ids=this.getRequest().getParameter("ids");
		if(ids!=null&&ids.length()>0){
			HttpSession session = this.getRequest().getSession();
			CMRoleAdminCollection colls=(CMRoleAdminCollection) session.getAttribute("roleDeptmentCollection");
			if(colls==null){
				colls=new CMRoleAdminCollection();
			}
			String[] idArray=ids.split(",");
			CMRoleAdminInfo info=null;
			for(int i=0;i<idArray.length;i++){
				for(int j=0;j<colls.size();j++){
					info=colls.get(j);
					if(info.getAdminOrgId().toString().equals(idArray[i])){
						colls.removeObject(j);
						break;
					}
				}
			}
			session.setAttribute("roleDeptmentCollection", colls);
		}
		this.writeAjaxData(true, null, null);
	}	
	/**
	 * Sets isLeaf on the entry whose adminOrgId equals the "adminId" parameter, true only for
	 * check "true". If nothing is stored or nothing matches, the list is left as it was and
	 * success is still reported.
	 */
	public void setRoleDeptmentLeaf(){
		String cbId=this.getRequest().getParameter("adminId");
		String check=this.getRequest().getParameter("check");
		HttpSession session = this.getRequest().getSession();
		CMRoleAdminCollection colls=(CMRoleAdminCollection) session.getAttribute("roleDeptmentCollection");
		if(colls!=null){
			CMRoleAdminInfo info=null;
			for(int i=0;i<colls.size();i++){
				info=colls.get(i);
				if(info.getAdminOrgId().toString().equals(cbId)){
					if("true".equals(check)){
						info.setIsLeaf(true);
					}else{
						info.setIsLeaf(false);
					}
					// The remove and re-add move the changed entry to the end. For example,
					// toggling A in [A,B,C] leaves [B,C,A]. The break stops the loop right after
					// the collection has been altered.
					colls.removeObject(info);
					colls.add(info);
					break;
				}
			}
			session.setAttribute("roleDeptmentCollection", colls);
		}
		this.writeAjaxData(true, null, null);
	}	
	/**
	 * Loads the person, admin and role ranges saved for content "id", replaces all three session
	 * lists, and returns one JSON object with keys "role", "person" and "admin". A missing or
	 * empty id writes a failure with no data.
	 */
	public void listRoleRange(){
		try {
			String id=this.getRequest().getParameter("id");
			if(id!=null&&id.length()>0){
				Context ctx=WebContextUtil.getEasContext(getRequest());//获取当前的eas上下文
				HttpSession session = this.getRequest().getSession();
				CMRolePersonFactory.getLocalInstance(ctx);
				CMRolePersonCollection roleColls=new CMRolePersonCollection();
				// Joins each saved person row to its person and admin organisation for the display
				// names, binds FContentID as a parameter, and orders newest first by FCreateTime.
				String sql = "select \"CMRolePerson\".FID as \"fid\",\"CMRolePerson\".FPersonId as \"personid\",\"CMRolePerson\".FContentID as \"contentid\",\"CMRolePerson\".FAdminOrgId as \"AdminOrgId\",\"CMRolePerson\".FCreateTime as \"CreateTime\",\"ADMINORGUNIT\".FName_l2 AS \"ADMINORGUNIT.NAME\", \"PERSON\".FName_l2 AS \"NAME\", \"ADMINORGUNIT\".FDisplayName_l2 AS \"ADMINORGUNIT.DISPLAYNAME\" ";
				sql = sql + "from T_CM_CMRolePerson as \"CMRolePerson\"  inner join T_BD_Person as \"PERSON\" ";
				sql = sql + "on \"CMRolePerson\".FPersonId=\"PERSON\".FID INNER JOIN T_ORG_Admin AS \"ADMINORGUNIT\" ON \"CMRolePerson\".FAdminOrgId = \"ADMINORGUNIT\".FID ";
				sql = sql + "where \"CMRolePerson\".FContentID=? order by \"CMRolePerson\".FCreateTime desc";
				IRowSet rstv = DbUtil.executeQuery(ctx, sql, new Object[]{id});
				CMRolePersonInfo rolePersonInfo=null;
				if (rstv != null && rstv.size() > 0) {
					while (rstv.next()) {
						rolePersonInfo=new CMRolePersonInfo();
						rolePersonInfo.setId(BOSUuid.read(rstv.getString("fid")));
						rolePersonInfo.setPersonId(BOSUuid.read(rstv.getString("personid")));
						rolePersonInfo.setName(rstv.getString("NAME"));
						rolePersonInfo.setDepartmentName(rstv.getString("ADMINORGUNIT.NAME"));
						rolePersonInfo.setDepartmentFullName(rstv.getString("ADMINORGUNIT.DISPLAYNAME"));
						rolePersonInfo.setAdminOrgId(BOSUuid.read(rstv.getString("AdminOrgId")));
						rolePersonInfo.setCreateTime(rstv.getTimestamp("CreateTime"));
						roleColls.add(rolePersonInfo);
					}
				}
				// Any list stored earlier is overwritten, so rows added but not saved are
				// discarded when the range is reloaded.
				session.setAttribute("rolePersonCollection", roleColls);
				//开始管理机构表中的记录
				CMRoleAdminFactory.getLocalInstance(ctx);
				CMRoleAdminCollection roleAdminColls=new CMRoleAdminCollection();
				// isleaf comes from the saved range row, while haveLeaf comes from the
				// organisation's FIsLeaf column. These are the two flags that adminCollection2Json
				// emits.
				String sql_admi = "select \"CMRolePerson\".FID as \"fid\",\"CMRolePerson\".FAdminOrgId as \"adminOrgId\",\"CMRolePerson\".FContentID as \"contentid\",\"CMRolePerson\".FIsLeaf as \"isleaf\",\"CMRolePerson\".FCreateTime as \"CreateTime\",\"ADMINORGUNIT\".FIsLeaf AS \"haveLeaf\",\"ADMINORGUNIT\".FName_l2 AS \"ADMINORGUNIT.NAME\", \"ADMINORGUNIT\".FDisplayName_l2 AS \"ADMINORGUNIT.DISPLAYNAME\" ";
				sql_admi = sql_admi + "from T_CM_CMRoleAdmin as \"CMRolePerson\"  INNER JOIN T_ORG_Admin AS \"ADMINORGUNIT\" ON \"CMRolePerson\".FAdminOrgId = \"ADMINORGUNIT\".FID ";
				sql_admi = sql_admi + "where \"CMRolePerson\".FContentID=? order by \"CMRolePerson\".FCreateTime desc";
				rstv = DbUtil.executeQuery(ctx, sql_admi, new Object[]{id});
				CMRoleAdminInfo roleAdminInfo=null;
				if (rstv != null && rstv.size() > 0) {
					while (rstv.next()) {
						roleAdminInfo=new CMRoleAdminInfo();
						roleAdminInfo.setId(BOSUuid.read(rstv.getString("fid")));
						roleAdminInfo.setName(rstv.getString("ADMINORGUNIT.NAME"));
						roleAdminInfo.setDepartmentFullName(rstv.getString("ADMINORGUNIT.DISPLAYNAME"));
						roleAdminInfo.setAdminOrgId(BOSUuid.read(rstv.getString("AdminOrgId")));
						roleAdminInfo.setCreateTime(rstv.getTimestamp("CreateTime"));	
						roleAdminInfo.setIsLeaf(rstv.getBoolean("isleaf"));
						roleAdminInfo.setHaveLeaf(rstv.getBoolean("haveLeaf"));
						roleAdminColls.add(roleAdminInfo);
					}
				}	
				session.setAttribute("roleDeptmentCollection", roleAdminColls);				
				//由此开始角色表中的记录
				CMRoleRoleFactory.getLocalInstance(ctx);
				CMRoleRoleCollection roleRoleColls=new CMRoleRoleCollection();
				// The alias names are reused from the other queries, but here NAME and number come
				// from the T_PM_Role row joined on FRoleId.
				String sql_role = "select \"CMRolePerson\".FID as \"fid\",\"CMRolePerson\".FRoleId as \"roleId\",\"CMRolePerson\".FContentID as \"contentid\",\"CMRolePerson\".FCreateTime as \"CreateTime\",\"ADMINORGUNIT\".FName_l2 AS \"NAME\", \"ADMINORGUNIT\".FNumber AS \"number\" ";
				sql_role = sql_role + "from T_CM_CMRoleRole as \"CMRolePerson\"  INNER JOIN T_PM_Role AS \"ADMINORGUNIT\" ON \"CMRolePerson\".FRoleId = \"ADMINORGUNIT\".FID ";
				sql_role = sql_role + "where \"CMRolePerson\".FContentID=? order by \"CMRolePerson\".FCreateTime desc";
				rstv = DbUtil.executeQuery(ctx, sql_role, new Object[]{id});
				CMRoleRoleInfo roleRoleInfo=null;
				if (rstv != null && rstv.size() > 0) {
					while (rstv.next()) {
						roleRoleInfo=new CMRoleRoleInfo();
						roleRoleInfo.setId(BOSUuid.read(rstv.getString("fid")));
						roleRoleInfo.setName(rstv.getString("NAME"));
						roleRoleInfo.setNumber(rstv.getString("number"));
						roleRoleInfo.setRoleId(BOSUuid.read(rstv.getString("roleId")));
						roleRoleInfo.setCreateTime(rstv.getTimestamp("CreateTime"));
						roleRoleColls.add(roleRoleInfo);
					}
				}	
				session.setAttribute("roleRoleCollection", roleRoleColls);
				String roleJson = roleCollection2Json(roleRoleColls);
				String personJson = personCollection2Json(roleColls);
				String adminJson = adminCollection2Json(roleAdminColls);
				// Each value put here is the text produced by a *2Json helper, so the client
				// receives the three ranges in one response.
				JSONObject obj=new JSONObject();
				obj.put("role", roleJson);
				obj.put("person", personJson);
				obj.put("admin", adminJson);
				this.writeAjaxData(true, null, obj.toString());
			}
			else{
				this.writeAjaxData(false, null, null);
			}
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (UuidException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (SQLException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		}		
	}
	
	/**
	 * Returns the session role list as a JSON array string, or "[]" when nothing is stored.
	 */
	public void getRoleRange(){
		HttpSession session = this.getRequest().getSession();
		CMRoleRoleCollection roleRoleColls=(CMRoleRoleCollection) session.getAttribute("roleRoleCollection");
		if(roleRoleColls==null){
			roleRoleColls=new CMRoleRoleCollection();
		}		
		String roleJson = roleCollection2Json(roleRoleColls);
		this.writeAjaxData(true, null, roleJson);
	}
	/**
	 * The "id" field is the referenced role id, not the entry's own id, so a client can pass it
	 * straight back to deleteRoleRange.
	 */
	private String roleCollection2Json(CMRoleRoleCollection colls){
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < colls.size(); i++) {
			JSONObject obj = new JSONObject();
			CMRoleRoleInfo info = colls.get(i);
			String id = info.getRoleId().toString();
			String name = info.getName();
			String number=info.getNumber();
			obj.put("id", id);
			obj.put("name", name);
			obj.put("number", number);		
			jsonArray.add(obj);
		}
		return jsonArray.toString();		
	}
	
	/**
	 * Returns the session admin-organisation list as JSON, or an empty array when none is stored.
	 */
	public void getAdminRange(){
		HttpSession session = this.getRequest().getSession();
		CMRoleAdminCollection roleAdminColls=(CMRoleAdminCollection) session.getAttribute("roleDeptmentCollection");
		if(roleAdminColls==null){
			roleAdminColls=new CMRoleAdminCollection();
		}	
		String adminJson=adminCollection2Json(roleAdminColls);
		this.writeAjaxData(true, null, adminJson);
	}
	/**
	 * The "id" field is adminOrgId, the key that deleteAdminRange and setRoleDeptmentLeaf match
	 * on.
	 */
	private String adminCollection2Json(CMRoleAdminCollection colls){
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < colls.size(); i++) {
			JSONObject obj = new JSONObject();
			CMRoleAdminInfo info = colls.get(i);
			String id = info.getAdminOrgId().toString();
			String name = info.getName();
			String fullName=info.getDepartmentFullName();
			// hasLeaf and isLeaf go out as the strings "true" or "false", not as JSON booleans.
			String hasleaf=String.valueOf(info.isHaveLeaf());
			String isleaf=String.valueOf(info.isIsLeaf());
			obj.put("id", id);
			obj.put("name", name);
			obj.put("fullName", fullName);
			obj.put("hasLeaf", hasleaf);
			obj.put("isLeaf", isleaf);		
			jsonArray.add(obj);
		}
		return jsonArray.toString();	
	}
	/**
	 * Returns the session person list as JSON, or an empty array when none is stored.
	 */
	public void getPersonRange(){
		HttpSession session = this.getRequest().getSession();
		CMRolePersonCollection roleColls=(CMRolePersonCollection) session.getAttribute("rolePersonCollection");
		if(roleColls==null){
			roleColls=new CMRolePersonCollection();
		}
		String personJson = personCollection2Json(roleColls);
		this.writeAjaxData(true, null, personJson);
	}
	/**
	 * The "id" field is personId, which is the value deletePersonRange compares against. Both
	 * department names are sent so the client can show the short and the full form.
	 */
	private String personCollection2Json(CMRolePersonCollection colls){
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < colls.size(); i++) {
			JSONObject obj = new JSONObject();
			CMRolePersonInfo info = colls.get(i);
			String id = info.getPersonId().toString();
			String name = info.getName();
			String fullName=info.getDepartmentFullName();
			String depName=info.getDepartmentName();
			obj.put("id", id);
			obj.put("name", name);
			obj.put("depName", depName);
			obj.put("depFullName", fullName);
			jsonArray.add(obj);
		}
		return jsonArray.toString();		
	}
}
