/*
 * Serves the AJAX requests behind a person's own address book: custom contact groups stored as
 * address types, contacts, and a list of recently used departments. Each action builds the context
 * from the request, looks up the current user's person id, and uses it to limit the rows it reads,
 * updates or deletes. It does this either with a user-id condition in SQL or a query filter, or by
 * comparing a loaded record's user id before saving. Group-name uniqueness goes through
 * checkUserGroupName, and contact listing and counting share buildUserGroupFilter and
 * getQueryExecutor on one contact query. Replies go out through writeAjaxData or
 * writePagingResult.
 */
package com.dornemex.portal.plt.adr.module.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.IAdminOrgUnit;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.adr.AdrTypeFactory;
import com.dornemex.eas.cp.adr.AdrTypeInfo;
import com.dornemex.eas.cp.adr.ContactFactory;
import com.dornemex.eas.cp.adr.ContactInfo;
import com.dornemex.eas.cp.adr.IAdrType;
import com.dornemex.eas.cp.adr.IContact;
import com.dornemex.eas.cp.adr.SourceFromEnum;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.CnToSpell;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.adr.module.dto.ContactsInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 我的工作平台--个人通讯录Action
 */
public class PersonAdrAction extends BaseAction {
	
	/**
	 * 添加用户组
	 */
	public void addUserGroup(){
		// checkUserGroupName returns true when the current person has no group with this name, so
		// hasSameName is true for a free name; passing a null id means no group is excluded from
		// the check.
		String userGroupName = getRequest().getParameter("name");
		boolean hasSameName = checkUserGroupName(null, userGroupName);
		if(!hasSameName){
			// A name clash replies with failure and the message in the third argument, and nothing
			// is saved.
			writeAjaxData(false, null, "has same name!");
		}else{
			Context ctx = WebContextUtil.getEasContext(getRequest());
			UserInfo userInfo;
			try {
				userInfo = ContextUtil.getCurrentUserInfo(ctx);
				PersonInfo personInfo = userInfo.getPerson();
				IAdrType adrType = AdrTypeFactory.getLocalInstance(ctx);
				AdrTypeInfo userGroup = new AdrTypeInfo();
				// New groups are marked "notshare" and owned through userId by the current person,
				// which is the column the lookups and deletes below match on.
				userGroup.setPublicFlg("notshare");
				userGroup.setName(userGroupName);
				userGroup.setUserId(personInfo.getId().toString());
				adrType.save(userGroup);
				writeAjaxData(true, null, null);
			} catch (BOSException e) {
				e.printStackTrace();
				writeAjaxData(false, handleErr(e), null);
			} catch (EASBizException e) {
				e.printStackTrace();
				writeAjaxData(false, handleErr(e), null);
			}
		}
	}
	
	/**
	 * 检查自定义用户组的名字是否重复,不重复时返回true
	 * @param id 编辑时排除的用户组id
	 * @param name 用户组名称
	 */
	private boolean checkUserGroupName(String id, String name){
		// Matches T_ADR_AdrType rows by owner and FName_l2 with bound parameters, and answers true
		// only when no such row exists.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		PersonInfo personInfo = userInfo.getPerson();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from T_ADR_AdrType where FUserId=?");
		sql.append(" and FName_l2=?");
		Object[] params;
		// When editing, the group's own id is excluded so keeping its current name passes; e.g.
		// renaming group A to the name it already has finds only A, which fid<>? drops, so the
		// result is true.
		if((!StringUtil.isEmpty(id))){
			sql.append(" and fid<>?");
			params = new Object[]{personInfo.getId().toString(), name, id};
		}else{
			params = new Object[]{personInfo.getId().toString(), name};
		}
		IRowSet dataSet;
		try {
			dataSet = DbUtil.executeQuery(ctx, sql.toString(), params);
			// A null row set counts as no clash; any returned row means the name is taken.
			if ((dataSet != null) && (dataSet.next())) {
				return false;
			}else{
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after a BOSException or SQLException, so a failed query reports the name as
		// taken.
		return false;
	}
	
	/**
	 * 检查名字是否重复
	 */
	public void checkName(){
		// The id may be absent for a new group, giving an unrestricted check; the boolean goes
		// back as data with success true.
		String userGroupName = getRequest().getParameter("name");
		String userGroupId = getRequest().getParameter("id");
		boolean result = checkUserGroupName(userGroupId, userGroupName);
		writeAjaxData(true, null, result);
	}
	
	/**
	 * 删除用户组
	 */
	public void deleteUserGroup(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		PersonInfo personInfo = userInfo.getPerson();
		String userGroupId = getRequest().getParameter("id");
		StringBuffer sql = new StringBuffer();
		// Both deletes also require FUserId to match the current person, so a group id belonging
		// to someone else removes nothing and still replies success.
		sql.append("delete from T_ADR_AdrType Where FID=?");
		sql.append(" and FUserId=?");
		StringBuffer sql1 = new StringBuffer();
		sql1.append("delete from T_ADR_Contact Where FAdrTypeID=?");
		sql1.append(" and fuserid=?");
		try {
			// The group row is deleted before its contacts; if the second statement throws, the
			// group is already gone while its contacts remain.
			DbUtil.execute(ctx, sql.toString(), new Object[]{userGroupId, personInfo.getId().toString()});
			DbUtil.execute(ctx, sql1.toString(), new Object[]{userGroupId, personInfo.getId().toString()});
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, null, handleErr(e));
		}
	}
	
	/**
	 * 编辑用户组
	 */
	public void editUserGroup(){
		String userGroupName = getRequest().getParameter("name");
		String userGroupId = getRequest().getParameter("id");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			// Uniqueness excludes this group itself; a clash replies failure with "0" as the data.
			boolean notHasSameName = checkUserGroupName(userGroupId, userGroupName);
			if(notHasSameName){
				IAdrType adrType = AdrTypeFactory.getLocalInstance(ctx);
				AdrTypeInfo userGroup = (AdrTypeInfo) adrType.getValue(new ObjectUuidPK(userGroupId));
				// The loaded group must belong to the current person, otherwise the reply is a
				// bare failure and nothing is updated.
				if(!ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString().equals(userGroup.getUserId())){
					writeAjaxData(false, null, null);
					return;
				}
				userGroup.setName(userGroupName);
				adrType.update(new ObjectUuidPK(userGroupId), userGroup);
				writeAjaxData(true, null, null);
			}else{
				writeAjaxData(false, null, "0");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 更改对应联系人的用户组id
	 */
	public void updateContactUserGroup(){
		String contactId = getRequest().getParameter("pId");
		String userGroupId = getRequest().getParameter("ugId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			IContact iContact = ContactFactory.getLocalInstance(ctx);
			ContactInfo contact = (ContactInfo)ContactFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(contactId));
			// Only the contact's owner may move it; the target group is looked up by id without an
			// owner comparison.
			if(!ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString().equals(contact.getUserId())){
				writeAjaxData(false, null, null);
				return;
			}
			if(!StringUtil.isEmpty(userGroupId)){
				IAdrType adrType = AdrTypeFactory.getLocalInstance(ctx);
				AdrTypeInfo userGroup = (AdrTypeInfo)adrType.getValue(new ObjectUuidPK(userGroupId));
				contact.setAdrType(userGroup);
			}else{
				// An empty ugId clears the group, which makes the contact match the "unbanked"
				// filter used by the list and count actions.
				contact.setAdrType(null);
			}
			iContact.update(new ObjectUuidPK(contactId), contact);
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 获取个人联系人信息
	 */
	public void getPersonContactsInfo(){
		String id = getRequest().getParameter("pId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		try {
			ContactsInfo contact = new ContactsInfo();
			IQueryExecutor exec = null;
			IRowSet dataSet = null;
			// 设置主查询
			IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.adr.app.ContactQuery");
			/**
			 * 设置过滤条件
			 */
			FilterInfo filter = new FilterInfo();
			// Filtering on both id and owner means another person's contact id returns no rows,
			// and the empty ContactsInfo is still sent with success.
			filter.getFilterItems().add(new FilterItemInfo("id", id));
			filter.getFilterItems().add(new FilterItemInfo("userId", ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString()));
			entityViewInfo.setFilter(filter);
			exec = getQueryExecutor(mainQueryPK,entityViewInfo, ctx);
			dataSet = exec.executeQuery();
			// Each row overwrites the same ContactsInfo, so if several rows came back the last one
			// would be sent.
			while (dataSet.next()) {
				contact.setId(dataSet.getString("id"));
				contact.setNumber(dataSet.getString("number"));
				contact.setName(dataSet.getString("name"));
				contact.setGender(dataSet.getString("sex"));
				contact.setDepName(dataSet.getString("company"));
				contact.setPosition(dataSet.getString("place"));
				contact.setMobile(dataSet.getString("mobliePhone"));
				contact.setOfficePhone(dataSet.getString("officePhone"));
				contact.setEmail(dataSet.getString("email"));
				contact.setFaxPhone(dataSet.getString("faxPhone"));
				contact.setUserGroupId(dataSet.getString("adrType.id"));
				contact.setRemark(dataSet.getString("remarks"));
			}
			writeAjaxData(true, null, contact);
		} catch (ParserException e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 加载用户组成员列表(分页)
	 */
	public void loadUserGroupPerson(){
		int total = 0;//总记录数
		int totalPage = 0;//总页数
		int pageNo = 0;//当前页
		int pageSize = 0;//每页显示多少条记录
		// pagingParam is inherited from BaseAction and holds the requested page number and size.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String userGroupId = getRequest().getParameter("userGroupId");
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		IQueryExecutor exec = null;
		IRowSet dataCountSet = null;
		IRowSet dataSet = null;
		try {
			// 设置主查询
			IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.adr.app.ContactQuery");
			
			UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
			PersonInfo personInfo = userInfo.getPerson();
			
			//设置过滤条件
			if(userGroupId.equals("all")){//所有联系人
				// "all" and "unbanked" are reserved group ids handled with filter strings that
				// embed the person id; any other value is treated as a real group id. A missing
				// userGroupId throws inside the try and reaches the final catch, which only prints
				// the trace.
				entityViewInfo.setFilter("userId='"+personInfo.getId()+"' ");
			}else if(userGroupId.equals("unbanked")){//未分类联系人
				entityViewInfo.setFilter("adrType.id is null and userId='"+personInfo.getId()+"' ");
			}else{
				entityViewInfo.setFilter(buildUserGroupFilter(userGroupId, personInfo));
			}
			exec = getQueryExecutor(mainQueryPK,entityViewInfo, ctx);
			// The full filtered result is read once only to count its rows, since no count query
			// is issued.
			dataCountSet = exec.executeQuery();// 查询后返回的数据集
			while (dataCountSet.next()) {
				total++;
				logger.debug("record total is\ufffd\ufffd" + total);
			}
			// Integer division gives the page count; e.g. total 25 with size 10 gives 24/10+1 = 3,
			// and total 0 gives -1/10+1 = 1 because Java truncates toward zero. A page size of 0
			// throws ArithmeticException here.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);
			// The requested page is clamped into 1..totalPage, so page 7 of 3 becomes 3 and page 0
			// becomes 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			// This second run turns off the enum translation that getQueryExecutor switched on,
			// and sourceFrom is then read with getInt and sent as its number in string form.
			exec.option().isAutoTranslateEnum = false;
			// The offset skips earlier pages; page 3 with size 10 starts at row 20 and returns up
			// to 10 rows.
			dataSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
			while (dataSet.next()) {
				ContactsInfo contact = new ContactsInfo();
				String id = dataSet.getString("id");
				contact.setId(id);
				contact.setNumber(dataSet.getString("number"));
				contact.setName(dataSet.getString("name"));
				contact.setDepName(dataSet.getString("company"));
				contact.setPosition(dataSet.getString("place"));
				contact.setMobile(dataSet.getString("mobliePhone"));
				contact.setOfficePhone(dataSet.getString("officePhone"));
				contact.setEmail(dataSet.getString("email"));
				int sourceFrom = dataSet.getInt("sourceFrom");
				contact.setSourceFrom(String.valueOf(sourceFrom));
				contact.setUserGroupId(dataSet.getString("adrType.id"));
				contact.setEntypUser(dataSet.getString("entypUser"));
				
				list.add(contact);
 			}
			PagingResult<ContactsInfo> pagingResult = new PagingResult<ContactsInfo>();
			// pagingParam is sent as received, so a clamped pageNo is used only for the offset,
			// while the total is the unpaged row count.
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			writePagingResult(pagingResult);	
			
		} catch (ParserException e) {
			// Failures here only print the trace; no reply is written.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户组成员个数
	 */
	public void getUserGroupCount(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String userGroupId = getRequest().getParameter("userGroupId");
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		IQueryExecutor exec = null;
		IRowSet dataCountSet = null;
		int total = 0;
		try {
			// 设置主查询
			IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.adr.app.ContactQuery");
			
			UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
			PersonInfo personInfo = userInfo.getPerson();
			
			//设置过滤条件
			if(userGroupId.equals("all")){//所有联系人
				// Uses the same three-way filter choice as loadUserGroupPerson and counts the rows
				// by iterating them.
				entityViewInfo.setFilter("userId='"+personInfo.getId()+"' ");
			}else if(userGroupId.equals("unbanked")){//未分类联系人
				entityViewInfo.setFilter("adrType.id is null and userId='"+personInfo.getId()+"' ");
			}else{
				entityViewInfo.setFilter(buildUserGroupFilter(userGroupId, personInfo));
			}
			exec = getQueryExecutor(mainQueryPK,entityViewInfo, ctx);
			dataCountSet = exec.executeQuery();// 查询后返回的数据集
			while (dataCountSet.next()) {
				total++;
			}
			writeAjaxData(true, null, total);
		} catch (ParserException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 删除个人联系人
	 */
	public void deletePersonalUser(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("id");
		// The row is removed only if it belongs to the current person; a non-matching id still
		// replies success.
		String sql = "delete from t_adr_contact where fid =? and fuserid=?";
		try {
			DbUtil.execute(ctx, sql, new Object[]{id, ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString()});
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 根据来源用户id删除联系人
	 */
	public void deleteContactByUserId(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("id");
		// Removes every contact of the current person whose FSourceUserID is the given id, which
		// can be more than one row.
		String sql = "delete from t_adr_contact where FSourceUserID =? and fuserid=?";
		try {
			DbUtil.execute(ctx, sql, new Object[]{id, ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString()});
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 添加联系人
	 */
	public void addContact(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		String sex = getRequest().getParameter("sex");
		String company = getRequest().getParameter("company");
		String place = getRequest().getParameter("place");
		String mobliePhone = getRequest().getParameter("mobliePhone");
		String officePhone = getRequest().getParameter("officePhone");
		String faxPhone = getRequest().getParameter("faxPhone");
		String email = getRequest().getParameter("email");
		String remarks = getRequest().getParameter("remarks");
		String ugId = getRequest().getParameter("ugId");
				
		try {
			IContact iContact = ContactFactory.getLocalInstance(ctx);
			UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
			PersonInfo personInfo = userInfo.getPerson();
			ContactInfo info;
			// An empty id creates a new contact; otherwise the existing one is loaded and must
			// belong to the current person before any field is changed.
			if(StringUtil.isEmpty(id)){
				info = new ContactInfo();
			}else{
				info = iContact.getContactInfo(new ObjectUuidPK(id));
				if(!personInfo.getId().toString().equals(info.getUserId())){
					writeAjaxData(false, null, null);
					return;
				}
			}
			
			info.setName(name);
			// Only "1" maps to 男 and any other value to 女; a missing sex parameter throws
			// NullPointerException, which neither catch below handles.
			if(sex.equals("1")){
				info.setSex("男");
			}else{
				info.setSex("女");
			}
			info.setCompany(company);
			info.setPlace(place);
			info.setMobliePhone(mobliePhone);
			info.setOfficePhone(officePhone);
			info.setFaxPhone(faxPhone);
			info.setEmail(email);
			info.setRemarks(remarks);
			// Owner, entypUser and source are reset to the current person and PERSONAL_ADDRESS on
			// every save, including edits.
			info.setUserId(personInfo.getId().toString());
			info.setEntypUser(personInfo.getId().toString());
			info.setSourceFrom(SourceFromEnum.PERSONAL_ADDRESS);
			// The group is set only when ugId is given, so editing with an empty ugId keeps the
			// contact's existing group.
			if(!StringUtil.isEmpty(ugId)){
				IAdrType iAdrType = AdrTypeFactory.getLocalInstance(ctx);
				AdrTypeInfo adrtypeInfo = (AdrTypeInfo)iAdrType.getValue(new ObjectUuidPK(ugId));
				info.setAdrType(adrtypeInfo);
			}
			
			/**
			 * 设置联系人的拼音
			 */
			String fullSpell = CnToSpell.getSpell(name, false);
			// Full and short spellings are recomputed from the name on each save, so a rename also
			// refreshes the pinyin fields used for the contact.
			String simpleSpell = CnToSpell.getSpell(name, true);
			info.setFullNamePingYin(fullSpell);
			info.setSimpleNamePingYin(simpleSpell);
			
			// The same empty-id test as above picks insert or update, so a loaded contact is
			// always written back under its own id.
			if(StringUtil.isEmpty(id)){
				iContact.addnew(info);
			}else{
				iContact.update(new ObjectUuidPK(id), info);
			}
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 显示最近使用部门
	 */
	public void loadDepartment(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		PersonInfo personInfo = userInfo.getPerson();
		// Each stored FDepartmentID is resolved with one admin-unit lookup per row to add its name
		// and level; a failing lookup turns the whole reply into a failure.
		String sql = "select * from T_ADR_Department where fuserid=?";
		IRowSet dataSet;
		try {
			dataSet = DbUtil.executeQuery(ctx, sql, new Object[]{personInfo.getId().toString()});
			IAdminOrgUnit adminOrgUnit = AdminOrgUnitFactory.getLocalInstance(ctx);
			JSONArray cuList = new JSONArray();
			while(dataSet.next()){
				String pId = dataSet.getString("FDepartmentID");
				AdminOrgUnitInfo info = adminOrgUnit.getAdminOrgUnitInfo(new ObjectUuidPK(pId));
				String cuName = info.getName();
				int level = info.getLevel();
				
				JSONObject obj = new JSONObject();
				obj.put("id", pId);
				obj.put("name", cuName);
				obj.put("level", level);
				
				cuList.add(obj);
			}
			writeAjaxData(true, null, cuList);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (SQLException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * 添加入最近使用部门
	 */
	public void addDepartment(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String ids = getRequest().getParameter("cuIds");
		// Ids are separated by ";"; e.g. "a;b;a" gives three ids, and the second "a" finds the row
		// inserted moments earlier and is skipped. A missing cuIds throws before the try.
		String id[] = ids.split(";");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		PersonInfo personInfo = userInfo.getPerson();
		try {
			for(int i=0;i<id.length;i++){
				String selectSql = "select count(FID) as ccc from T_ADR_Department where fuserid=? and FDepartmentID=?";
				IRowSet dataSet = DbUtil.executeQuery(ctx, selectSql, new Object[]{personInfo.getId().toString(), id[i]});
				// A count query always returns one row, so next() lands on it before reading ccc.
				if((dataSet!=null)){
					dataSet.next();
					int total = dataSet.getInt("ccc");
					if(total==0){
						// A random UUID string serves as the primary key of the new department
						// row.
						String fid = UUID.randomUUID().toString();
						String insertSql = "INSERT INTO T_ADR_Department (FID, FUserID,FDepartmentID) VALUES (?,?,?)";
						DbUtil.execute(ctx, insertSql, new Object[]{fid, personInfo.getId().toString(), id[i]});
					}
				}
			}
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(true, handleErr(e), null);
		} catch (SQLException e) {
			e.printStackTrace();
			writeAjaxData(true, handleErr(e), null);
		}
	}
	
	/**
	 * 删除最近使用部门
	 */
	public void deleteDepartment(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("cuId");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		PersonInfo personInfo = userInfo.getPerson();
		// Deletes only the current person's entry for that department; an id that is not in the
		// list still replies success.
		String sql = "delete from T_ADR_Department where fuserid=? and FDepartmentID=?";
		try {
			DbUtil.execute(ctx, sql, new Object[]{personInfo.getId().toString(), id});
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			writeAjaxData(false, handleErr(e), null);
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a filter of two equality items, group id and owner, used for any group id other than
	 * "all" and "unbanked", so another person's group id yields no rows.
	 */
	private FilterInfo buildUserGroupFilter(String userGroupId, PersonInfo personInfo) {
		FilterInfo filter = new FilterInfo();
		filter.getFilterItems().add(new FilterItemInfo("adrType.id", userGroupId));
		filter.getFilterItems().add(new FilterItemInfo("userId", personInfo.getId().toString()));
		return filter;
	}
	
	/**
	 * Creates an executor for the given query and view and switches on isAutoIgnoreZero and
	 * isAutoTranslateEnum; callers may change these options afterwards, as loadUserGroupPerson
	 * does before its paged run.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
            EntityViewInfo viewInfo, Context context) throws Exception {
	    IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
	            queryPK);
	    exec.setObjectView(viewInfo);
	    exec.option().isAutoIgnoreZero = true;
	    exec.option().isAutoTranslateEnum = true;
	    return exec;
    }

}
