/*
 * Runs a keyword search over address-book contacts for the signed-in user and returns one page of
 * a merged list, serialized through the BaseAction write helpers. query resolves the user's person
 * and primary admin org, builds three WHERE fragments and counts matches in each source: contacts
 * the user owns or is shared, public staff visible to control-unit admins, and public staff with
 * no hidden setting or hidden flag 1. It then splits the requested window across the sources in
 * that fixed order and calls the matching fetch method for each slice. Each fetch method reuses
 * its fragment both in the outer query and in a NOT IN TOP subquery that skips earlier rows, and
 * builtContactsInfo turns every row into a ContactsInfo.
 */
package com.dornemex.portal.plt.cp.module.adr.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.FullOrgUnitCollection;
import com.dornemex.eas.basedata.org.IPositionMember;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.org.PositionMemberCollection;
import com.dornemex.eas.basedata.org.PositionMemberFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.adr.dto.ContactsInfo;
import com.dornemex.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Declares no fields of its own; the request, the paging parameters in pagingParam and the
 * response writers all come from BaseAction, so each query call stands alone.
 */
public class ContactsSearchAction extends BaseAction{

	/**
	 * Entry point for the search request. A missing context, user or person writes an empty page.
	 * When action is not "query" or the keyword is empty, the method returns without writing
	 * anything.
	 */
	public void query() {
		HttpServletRequest request = getRequest();
		// The result starts empty with a total of 0, so every early exit and the error path send a
		// valid, empty page.
		PagingResult<ContactsInfo> pagingResult = new PagingResult<ContactsInfo>();
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setRecords(new ArrayList<ContactsInfo>());
		pagingResult.setTotalCount(0);
		
		Context ctx = WebContextUtil.getEasContext(request);
		if(ctx == null){
			writePagingResult(pagingResult);
			return;
		}
		
		String actionName = request.getParameter("action");
		String querykey = request.getParameter("queryword");
		// A null keyword becomes "" so the replace call and the later LIKE patterns never see
		// null.
		if (querykey == null || "".equals(querykey)) {
			querykey = "";
		}
		//转义单引号，避免拼接SQL时被注入
		querykey = querykey.replace("'", "''");
		// True only for action "query" with an empty keyword after escaping. Together with the
		// check before the database work, the search runs only when action is "query" and the
		// keyword has at least one character.
		boolean isQueryKeyEmpty = ((actionName != null)&&actionName.equals("query") && querykey.equals(""))?true:false;
		// start is the zero-based offset into the merged list (private, then admin-visible, then
		// non-admin), and limit is the page length. Every branch of the split below is derived
		// from these two.
		int start = pagingParam.getStartIndex();
		int limit = pagingParam.getPageSize();
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		if(userInfo == null){
			writePagingResult(pagingResult);
			return;
		}
		PersonInfo personInfo = userInfo.getPerson();
		if(personInfo == null){
			writePagingResult(pagingResult);
			return;
		}
		String personId = personInfo.getId().toString();
		// The org id is optional. When it is found, the private filter also matches address types
		// that list this org as an admin. When it is null, that alternative is left out.
		AdminOrgUnitInfo orgInfo = getHeightOrgByUserID(personId,ctx);
		String orgId = null;
		if(orgInfo != null)
			orgId = orgInfo.getId().toString();
		
		//默认L2
		String localeString = "l2";
		if(ctx != null){
			// The locale's string form is compared literally, so only exactly "l1", "l2" or "l3"
			// change the suffix. Any other locale keeps l2 for the FName_ columns.
			if(ctx.getLocale().toString().equals("l1")){
				localeString = "l1";
			}else if(ctx.getLocale().toString().equals("l2")){
				localeString = "l2";
			}else if(ctx.getLocale().toString().equals("l3")){
				localeString = "l3";
			}
		}
		//按CU的更新权限取得有权限的控制单元
		FullOrgUnitCollection permissionCUOrgs = null;
		if((actionName != null)&&actionName.equals("query") && !isQueryKeyEmpty){
			ResultSet rs = null;
			boolean isCuAdmin = false;
			int privateCount = 0;
			int publicAdminCount = 0;
			int publicNoAdminCount = 0;
			int totalCount = 0;
            try {
				// Loads the control units on which the user holds the "cp_adr_Admin_Update"
				// permission. A non-empty result makes the user a CU admin and supplies the IN
				// list for the admin filter.
				permissionCUOrgs =PermissionFactory.getLocalInstance(ctx).getAuthorizedOrg(new ObjectUuidPK(userInfo.getId().toString()), OrgType.ControlUnit, null, "cp_adr_Admin_Update");
				StringBuffer sql  = new StringBuffer();
				// Each filter buffer holds only the text after WHERE. The same string feeds the
				// count query here and, later, both the outer query and the skip subquery of the
				// fetch methods, so the counts and the fetched rows use identical conditions.
				StringBuffer privateFilterSql = new StringBuffer("");
				StringBuffer publicAdminFilterSql = new StringBuffer("");
				StringBuffer publicNoAdminFilterSql = new StringBuffer("");
				StringBuffer orgFilter = new StringBuffer("");
				//以下只拼接where后的条件部分，供计数和分页查询共用
				//私人通讯录
				privateFilterSql.append("( \"CONTACT\".FName_").append(localeString).append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FFullNamePingYin").append(" like ").append("'%").append(querykey.toLowerCase()).append("%' ")
								.append("or \"CONTACT\".FSimpleNamePingYin").append(" like ").append("'%").append(querykey.toLowerCase()).append("%' ")
								.append("or \"CONTACT\".FCompany").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".Femail").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FPlace").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FMobliePhone").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FOfficePhone").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FBakMobile").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FbakOfficeTel").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FAddressTel").append(" like ").append("'%").append(querykey).append("%' ")
								.append("or \"CONTACT\".FBakAddressTel").append(" like ").append("'%").append(querykey).append("%') ")
								.append("and (\"CONTACT\".FUserId=").append("'").append(personId).append("' ").append("or (")
								//排除自己
								.append("\"ADRTYPE\".FPublicFlg='direction' and  \"ADRTYPE\".FUserId <> ").append("'").append(personId).append("' ")
								.append("and (\"AdrType4Person\".FPersonID = ").append("'").append(personId).append("' ");
								//判断管理员
								if(orgId !=null)
									privateFilterSql.append("or \"AdrType4Admin\".FAdminID = ").append("'").append(orgId).append("'");
					
								// Closes the ownership test. A contact matches the keyword on any
								// of its name, pinyin (compared against the lowercased keyword),
								// company, email, place or phone columns, and it must also be
								// owned by the person, or belong to a 'direction' type owned by
								// someone else where the person is listed or the org is an admin,
								// or belong to an 'allshare' type owned by someone else.
								privateFilterSql.append(")) ").append("or (\"ADRTYPE\".FPublicFlg='allshare' and  \"ADRTYPE\".FUserId <> ")
								.append("'").append(personId).append("') )");
								
								// count(DISTINCT FID) is used because the left joins to
								// AdrType4Admin and AdrType4Person can yield several rows for one
								// contact. The fetch query also selects DISTINCT, so both count
								// each contact once.
								sql.append("SELECT count(DISTINCT \"CONTACT\".FID) as totalCount")
								.append(" FROM T_ADR_Contact AS \"CONTACT\"")
								.append(" INNER JOIN T_PM_User AS \"CREATOR\"")
								.append(" ON \"CONTACT\".FCreatorID = \"CREATOR\".FID")
								.append(" INNER JOIN T_PM_User AS \"LASTUPDATEUSER\"")
								.append(" ON \"CONTACT\".FLastUpdateUserID = \"LASTUPDATEUSER\".FID")
								.append(" LEFT OUTER JOIN T_ADR_AdrType AS \"ADRTYPE\"")
								.append(" ON \"CONTACT\".FAdrTypeID = \"ADRTYPE\".FID")
								
								.append(" LEFT OUTER JOIN  T_ADR_AdrType4Admin AS \"AdrType4Admin\" ")
								.append(" ON \"ADRTYPE\".FID = \"AdrType4Admin\".FAdrTypeID ")
						
								.append(" LEFT OUTER JOIN T_ADR_AdrType4Person AS \"AdrType4Person\" ")
								.append(" ON \"ADRTYPE\".FID = \"AdrType4Person\".FAdrTypeID ")
								
								.append(" LEFT OUTER JOIN T_BD_Person AS \"Person\" ")
								.append(" ON \"ADRTYPE\".FUserId = \"Person\".Fid ")
								
								.append(" where ").append(privateFilterSql.toString());
								
				rs = DbUtil.executeQuery(ctx,sql.toString());
				
				// The count query yields a single row. The loop keeps its value, and with no row
				// privateCount stays 0.
				while(rs.next()){
					privateCount = rs.getInt("totalCount");
				}
				rs.close();
				
				//公共通讯录
				//1、是否为CU管理员
				if((permissionCUOrgs!=null)&&(permissionCUOrgs.size()>0)){
					// Builds a quoted, comma-separated IN list. For units A and B the buffer
					// becomes "'A','B',", and the trailing comma is then cut to give "('A','B')".
					// The size check above guarantees at least one entry, so length-1 never goes
					// below zero.
					isCuAdmin = true;
					int size = permissionCUOrgs.size();
					for(int i = 0; i<size; i++){
						//拼接in用的where,避免执行多次
						orgFilter.append("'").append(permissionCUOrgs.get(i).getId()).append("',");
					}
					
					//去掉最后一个,符号
					int length = orgFilter.length()-1;
					String tempStr = orgFilter.substring(0, length);
					orgFilter = new StringBuffer("("+tempStr+")");
				}
				//2、如果判断为管理员，则查询公共通讯录数量
				if(isCuAdmin){
					// The admin filter matches the keyword on person name and pinyin, department
					// name, position name and every phone and email column. It excludes employee
					// types whose FinService is 0, 2 or 3, keeps FDeletedStatus 1 and requires
					// FisHidden 0, so it returns the entries hidden from others, limited to
					// departments whose control unit is in the permitted list.
					publicAdminFilterSql.append("( \"PERSON\".FName_").append(localeString).append(" like ")
					.append("'%").append(querykey).append("%' ")
					
					.append("or \"PERSON\".FFullNamePingYin").append(" like ")
					.append("'%").append(querykey.toLowerCase()).append("%' ")
					.append("or \"PERSON\".FSimpleNamePingYin").append(" like ")
					.append("'%").append(querykey.toLowerCase()).append("%' ")
					.append("or \"ADMIN\".FName_").append(localeString).append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"POSITION\".FName_").append(localeString).append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FMobile").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FOfficePhone").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FBackupMobile").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FBackupOfficePhone").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FHomePhone").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FBackupHomePhone").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FEmail").append(" like ").append("'%").append(querykey).append("%' ")
					.append("or \"PCM\".FBackupEMail").append(" like ").append("'%").append(querykey).append("%') ")
					.append("and \"EMPTYPE\".FinService NOT IN (0, 2, 3) AND \"PERSON\".FDeletedStatus = 1 and \"CONTACTSET\".FisHidden = 0 ")
					.append("and \"CU2\".FID in").append(orgFilter);
					
					
					// The buffer is replaced rather than appended to, because the private count
					// text is still held in sql.
					sql = new StringBuffer();
					sql.append("SELECT  count(*) as totalCount ")
					.append("FROM T_BD_Person AS \"PERSON\" ")
					.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
					.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
					.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
					.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
					.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
					.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
					.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
					.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
					.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
					.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
					.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
					.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
					.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
					.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
					
					.append("where ").append(publicAdminFilterSql.toString());
					rs = DbUtil.executeQuery(ctx,sql.toString());
					
					while(rs.next()){
						publicAdminCount = rs.getInt("totalCount");
					}
					rs.close();
				}
				
				// The non-admin count runs for every user, admin or not. Its filter matches the
				// same keyword columns but accepts only FisHidden 1 or a person with no ContactSet
				// row (null). It has no control-unit restriction.
				publicNoAdminFilterSql.append("( \"PERSON\".FName_").append(localeString).append(" like ")
				.append("'%").append(querykey).append("%' ")
				.append("or \"PERSON\".FFullNamePingYin").append(" like ")
				.append("'%").append(querykey.toLowerCase()).append("%' ")
				.append("or \"PERSON\".FSimpleNamePingYin").append(" like ")
				.append("'%").append(querykey.toLowerCase()).append("%' ")
				.append("or \"ADMIN\".FName_").append(localeString).append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"POSITION\".FName_").append(localeString).append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FMobile").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FOfficePhone").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FBackupMobile").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FBackupOfficePhone").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FHomePhone").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FBackupHomePhone").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FEmail").append(" like ").append("'%").append(querykey).append("%' ")
				.append("or \"PCM\".FBackupEMail").append(" like ").append("'%").append(querykey).append("%') ")
				.append("and \"EMPTYPE\".FinService NOT IN (0, 2, 3) AND \"PERSON\".FDeletedStatus = 1 ")
				.append("and (\"CONTACTSET\".FisHidden = 1 or  \"CONTACTSET\".FisHidden is null ) ");
				
				sql = new StringBuffer();
				sql.append("SELECT  count(*) as totalCount ")
				.append("FROM T_BD_Person AS \"PERSON\" ")
				.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
				.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
				.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
				.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
				.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
				.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
				.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
				.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
				.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
				.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
				.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
				.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
				.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
				.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
				.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
				.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
				
				.append("where ").append(publicNoAdminFilterSql.toString());
				rs = DbUtil.executeQuery(ctx,sql.toString());
				
				while(rs.next()){
					publicNoAdminCount = rs.getInt("totalCount");
				}
				
				
//				1、根据查询结果计算三种分页起始位置
//				2、根据不同的起始位置查询制定范围的数据
				//假设 私人通讯录总数为m,公共通讯录管理员查看的总数为n,非管理员的总数为x, totalCount = m+n+x
				//查询顺序为:1私人通讯录、2公共的管理员查看的通讯录、3公共的非管理员查看的通讯录。
				totalCount = privateCount + publicAdminCount + publicNoAdminCount;
				// queryJson receives each slice in turn, and contactsList collects the slices in
				// source order, which forms the final page.
				List<ContactsInfo> queryJson = new ArrayList<ContactsInfo>();
				List<ContactsInfo> contactsList = new ArrayList<ContactsInfo>();
				
				//1.如果私人通讯录的总数不小于起始索引与每页显示个数的和，那么只查询私人通讯录
				//2.如果私人通讯录的总数大于起始索引，小于起始索引与每页显示条数的和
				//那么先查询出来剩余的私人通讯录，再查询出来管理员通讯录的前需要补充的个数，再查询出来非管理员通讯录的前需要补充的个数
				//3、4.私人通讯录不足起始索引时，从管理员通讯录中取，不足部分由非管理员通讯录补充
				//5、6.私人通讯录和管理员通讯录都不足起始索引时，只从非管理员通讯录中取
				
				if(privateCount >= (start+limit)){//1
					// Case 1: the private source alone covers the window. For example, with
					// privateCount 50, start 20 and limit 10, 50 >= 30, so private rows 20 to 29
					// are fetched.
					queryJson = getPrivateAdrJson(start, limit, privateFilterSql.toString(),localeString,ctx);
					
					contactsList.addAll(queryJson);
				}else if (privateCount > start && privateCount < (start+limit)){//2
					// Case 2: the window starts inside the private source and runs past its end.
					// With privateCount 25, start 20 and limit 10, private rows 20 to 24 are taken
					// (25-20=5) and needCount is 30-25=5 rows still to fill from the public
					// sources.
					int needCount = (start+limit) - privateCount;
					queryJson = getPrivateAdrJson(start, privateCount-start, privateFilterSql.toString(),localeString,ctx);
					contactsList.addAll(queryJson);
					// Enough admin-visible rows exist, so the first needCount of them fill the
					// page from offset 0.
					if(publicAdminCount >= needCount){//2-1
						queryJson = getpublicAdminAdrJson(0, needCount, publicAdminFilterSql.toString(),localeString,ctx);
						contactsList.addAll(queryJson);
					}else{//2-2
						// Fewer admin rows than needed, so all of them are taken and the rest
						// comes from the non-admin source. With needCount 5 and publicAdminCount
						// 2, three non-admin rows are requested. A count of 0 skips the call.
						if(publicAdminCount != 0){
							queryJson = getpublicAdminAdrJson(0, publicAdminCount, publicAdminFilterSql.toString(),localeString,ctx);
							contactsList.addAll(queryJson);
						}
						
						// When the non-admin source also runs short, its whole set is appended and
						// the page comes out shorter than limit.
						if(publicNoAdminCount >= (needCount-publicAdminCount)){//2-2-2
							queryJson = getpublicNoAdminAdrJson(0, needCount-publicAdminCount, publicNoAdminFilterSql.toString(),localeString,ctx);
							contactsList.addAll(queryJson);
						}else{//2-2-3
							if(publicNoAdminCount != 0){
								queryJson = getpublicNoAdminAdrJson(0, publicNoAdminCount, publicNoAdminFilterSql.toString(),localeString,ctx);
								contactsList.addAll(queryJson);
							}	
						}
					}
				}else if(publicAdminCount >= (start+limit-privateCount)){//3
					// Case 3: the window lies wholly in the admin source. With privateCount 15,
					// start 20 and limit 10, the admin offset is 5, and the branch requires
					// publicAdminCount >= 15 so that rows 5 to 14 all exist.
					queryJson = getpublicAdminAdrJson(start-privateCount, limit, publicAdminFilterSql.toString(),localeString,ctx);
					contactsList.addAll(queryJson);
				} else if (publicAdminCount > start-privateCount && publicAdminCount < start+limit-privateCount) {//4-1
					// Case 4: the window starts inside the admin source and runs past it. With
					// private 15, admin 12, start 20 and limit 10, admin rows are taken from
					// offset 5, 12+15-20=7 of them, and needCount = 20+10-15-12 = 3 non-admin rows
					// follow from offset 0.
					int needCount = start+limit-privateCount-publicAdminCount;
					queryJson = getpublicAdminAdrJson(start-privateCount, publicAdminCount+privateCount-start, publicAdminFilterSql.toString(),localeString,ctx);
					contactsList.addAll(queryJson);
					
					if(publicNoAdminCount >= needCount){//4-1-1
						queryJson = getpublicNoAdminAdrJson(0, needCount, publicNoAdminFilterSql.toString(),localeString,ctx);
						contactsList.addAll(queryJson);
					}else if(publicNoAdminCount != 0){//4-1-2
						queryJson = getpublicNoAdminAdrJson(0, publicNoAdminCount, publicNoAdminFilterSql.toString(),localeString,ctx);
						contactsList.addAll(queryJson);
					}
				}else if(publicNoAdminCount >= (start-privateCount-publicAdminCount+limit)){//5
					// Case 5: both earlier sources end before start. With private 15, admin 3 and
					// start 20, the non-admin offset is 20-15-3=2 and a full limit of rows is
					// taken.
					queryJson = getpublicNoAdminAdrJson(start-privateCount-publicAdminCount, limit, publicNoAdminFilterSql.toString(),localeString,ctx);
					contactsList.addAll(queryJson);
				} else if (publicNoAdminCount > start-privateCount-publicAdminCount && 
						publicNoAdminCount < start-privateCount-publicAdminCount+limit) {//6
					// Case 6: the last, partial page. With private 15, admin 3, non-admin 8, start
					// 20 and limit 10, the offset is 2 and 8+3+15-20=6 rows are fetched. When
					// start is at or past the total, no branch matches and the records stay empty.
					queryJson = getpublicNoAdminAdrJson(start-privateCount-publicAdminCount, publicNoAdminCount+publicAdminCount+privateCount-start, publicNoAdminFilterSql.toString(),localeString,ctx);
					contactsList.addAll(queryJson);
				}
				// The total is the sum of the three counts, so the client's page count covers all
				// sources even when this page is short.
				pagingResult.setTotalCount(totalCount);
				pagingResult.setRecords(contactsList);
				
				writePagingResult(pagingResult);
			}catch (Exception e) {
				// Any exception from the permission call or the count queries ends here. The error
				// text from handleErr is sent together with the page object, which holds whatever
				// totals and records were set before the failure.
				writeAjaxData(false, handleErr(e), pagingResult);
			}
			
			
		}
		
	}

    /**
     * Finds the admin org unit of the person's primary position. It loads that person's
     * position-member entries and keeps the admin org of a primary entry with a position. On any
     * exception it prints the trace and returns null, so the caller's private filter then omits
     * the admin-org alternative.
     */
    private AdminOrgUnitInfo getHeightOrgByUserID(String userId,Context ctx) 
    {
    		AdminOrgUnitInfo info = null;
	    	try 
		 	{
	    		StringBuffer sb = new StringBuffer();
	    		// Query text for the position-member facade. The select part asks for the position
	    		// and its admin org unit to be loaded with each member, and the where part
	    		// restricts to the given person id.
	    		sb.append("select position.* ,position.adminOrgUnit.* ,*");
	    		sb.append(" where person.id = '");
				sb.append(userId);
				sb.append("'");
			    IPositionMember ipm = PositionMemberFactory.getLocalInstance(ctx);
			    PositionMemberCollection pmColl = ipm.getPositionMemberCollection(sb.toString());
			    AdminOrgUnitInfo adminOrg = null;
			    int size = pmColl.size();
	    		for (int i = 0; i < size; i++) 
	    		{
	    			// Each qualifying entry overwrites the result, so with several primary entries
	    			// the last one in collection order wins. With none, null is returned.
	    			if(pmColl.get(i).getPosition() != null && pmColl.get(i).isIsPrimary())
	    			{
	    				adminOrg = pmColl.get(i).getPosition().getAdminOrgUnit();
	    				info = adminOrg;
	    			}
	    		}
		 	}catch(Exception ex) {
		 		 ex.printStackTrace();
		    	 // The new exception is caught immediately and only printed, so callers never see
		    	 // an exception, only a null result.
		    	 try {
						throw new Exception("不能找到当前用户的职位!");
					} catch (Exception e) {
						e.printStackTrace();
					}
		    }
		    return info;
    }
    //通用的根据sql字符串查询数据
    /**
     * satrt 起始索引
     * limit 查询的条数
     * filter表示所有查询条件除去select与order by部分(这里是where后面的部分)
     * @param satrt
     * @param limit
     * @param filter
     * @param localeString
     * @param ctx
     * @return
     */
    private List<ContactsInfo> getPrivateAdrJson(int satrt,int limit,String filter,String localeString,Context ctx){
    	
		// Fetches one slice of the private source. The outer TOP limit query excludes the IDs
		// returned by an inner TOP satrt query over the same joins and filter, both sorted by name
		// then company. With satrt 20 and limit 5, the first 20 IDs in that order are skipped and
		// the next 5 are returned. With satrt 0 the subquery is empty and nothing is skipped.
		ResultSet rs = null;
		 List<ContactsInfo> list = new ArrayList<ContactsInfo>();
		try {
				StringBuffer sql = new StringBuffer("");
				// DISTINCT here matches the count(DISTINCT) in query, so the slice sizes computed
				// from privateCount line up with the rows returned. The inner subquery also
				// selects name and company so that its ORDER BY runs over the distinct rows.
				sql.append("SELECT DISTINCT TOP ").append(limit).append("  \"CONTACT\".FID AS \"ID\", ")
				.append("\"CONTACT\".FName_").append(localeString).append(" AS \"NAME\", ")
				.append("\"CONTACT\".FMobliePhone AS \"MOBLIEPHONE\", ")
				.append("\"CONTACT\".FOfficePhone AS \"OFFICEPHONE\", ")
				.append("\"CONTACT\".FEmail AS \"EMAIL\", ")
				.append("\"CONTACT\".FCompany ")
				
				.append(" FROM T_ADR_Contact AS \"CONTACT\"")
				.append(" INNER JOIN T_PM_User AS \"CREATOR\"")
				.append(" ON \"CONTACT\".FCreatorID = \"CREATOR\".FID")
				.append(" INNER JOIN T_PM_User AS \"LASTUPDATEUSER\"")
				.append(" ON \"CONTACT\".FLastUpdateUserID = \"LASTUPDATEUSER\".FID")
				.append(" LEFT OUTER JOIN T_ADR_AdrType AS \"ADRTYPE\"")
				.append(" ON \"CONTACT\".FAdrTypeID = \"ADRTYPE\".FID")
				
				.append(" LEFT OUTER JOIN  T_ADR_AdrType4Admin AS \"AdrType4Admin\" ")
				.append(" ON \"ADRTYPE\".FID = \"AdrType4Admin\".FAdrTypeID ")
		
				.append(" LEFT OUTER JOIN T_ADR_AdrType4Person AS \"AdrType4Person\" ")
				.append(" ON \"ADRTYPE\".FID = \"AdrType4Person\".FAdrTypeID ")
				
				.append(" LEFT OUTER JOIN T_BD_Person AS \"Person\" ")
				.append(" ON \"ADRTYPE\".FUserId = \"Person\".Fid ")
				//查询的筛选条件 filter
				.append(" where").append(filter)
				//去除上一页的记录SQL
				.append(" and \"CONTACT\".FID not in(")
					.append("\tSELECT TOP ").append(satrt+"").append(" \"ID2\" FROM (SELECT DISTINCT \"CONTACT\".FID AS \"ID2\", \"CONTACT\".FName_").append(localeString).append(" AS \"N2\", \"CONTACT\".FCompany AS \"C2\"")
					//原查询语句
					.append(" FROM T_ADR_Contact AS \"CONTACT\"")
					.append(" INNER JOIN T_PM_User AS \"CREATOR\"")
					.append(" ON \"CONTACT\".FCreatorID = \"CREATOR\".FID")
					.append(" INNER JOIN T_PM_User AS \"LASTUPDATEUSER\"")
					.append(" ON \"CONTACT\".FLastUpdateUserID = \"LASTUPDATEUSER\".FID")
					.append(" LEFT OUTER JOIN T_ADR_AdrType AS \"ADRTYPE\"")
					.append(" ON \"CONTACT\".FAdrTypeID = \"ADRTYPE\".FID")
					.append(" LEFT OUTER JOIN  T_ADR_AdrType4Admin AS \"AdrType4Admin\" ")
					.append(" ON \"ADRTYPE\".FID = \"AdrType4Admin\".FAdrTypeID ")
			
					.append(" LEFT OUTER JOIN T_ADR_AdrType4Person AS \"AdrType4Person\" ")
					.append(" ON \"ADRTYPE\".FID = \"AdrType4Person\".FAdrTypeID ")
					
					.append(" LEFT OUTER JOIN T_BD_Person AS \"Person\" ")
					.append(" ON \"ADRTYPE\".FUserId = \"Person\".Fid ")
					//查询的筛选条件 filter
					.append(" where ").append(filter)
					.append(") AS \"T2\" ORDER BY \"N2\" ASC, \"C2\" ASC")
				.append(")")
				.append("ORDER BY ").append(" \"NAME\" ASC,").append("\"CONTACT\".FCompany ASC");
                rs = DbUtil.executeQuery(ctx,sql.toString());
                
                // Rows are built with flag false because this query has no ADMIN.NAME or CUID
                // columns. Department and CU id are therefore left blank.
                while(rs.next()){
                	list.add(builtContactsInfo(rs,false,""));
                	
                }
    	} catch (Exception e) {
    	// An error is printed and the list gathered so far is returned, so query still writes a
    	// page, possibly a short one.
    	e.printStackTrace();
    	}
    	return list;
    }
    
  //通用的根据sql字符串查询数据
    //查询公共的，管理员查看的
    private List<ContactsInfo> getpublicAdminAdrJson(int satrt,int limit,String filter,String localeString,Context ctx){
    	
		ResultSet rs = null;
		 List<ContactsInfo> list = new ArrayList<ContactsInfo>();
		 
		 //CUID为空时使用当前控制单元的ID
		String currentCUId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		if(currentCUId == null)
			currentCUId = "";
		try {
				StringBuffer sql = new StringBuffer("");

				// No DISTINCT is used here, and the department name is always read from the l2
				// column whatever the locale. The inner skip subquery uses the same ORDER BY
				// (admin long number, person index, person number), so the excluded IDs are
				// exactly those before offset satrt in the outer ordering.
				sql.append("SELECT TOP ").append(limit).append("  \"PERSON\".FID AS \"ID\", ")
					.append("\"PERSON\".FName_").append(localeString).append(" AS \"NAME\", ")
					.append("\"ADMIN\".FName_l2 AS \"ADMIN.NAME\", ")
					.append("\"PCM\".FMobile AS \"MOBLIEPHONE\", ")
					.append("\"PCM\".FOfficePhone AS \"OFFICEPHONE\", ")
					.append("\"PCM\".FEmail AS \"EMAIL\", ")	
					.append("\"CU2\".FID AS \"CUID\" ")	
					.append("FROM T_BD_Person AS \"PERSON\" ")
					.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
					.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
					.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
					.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
					.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
					.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
					.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
					.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
					.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
					.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
					.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
					.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
					.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
					.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
					//查询的筛选条件 filter
					.append("where ").append(filter)
					//去除上一页的记录SQL
					.append(" and \"PERSON\".FID not in (")
						.append("\tSELECT TOP ").append(satrt+"").append(" \"PERSON\".FID AS \"ID2\" ")
						//原查询语句
						.append("FROM T_BD_Person AS \"PERSON\" ")
						.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
						.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
						.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
						.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
						.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
						.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
						.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
						.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
						.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
						.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
						.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
						.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
						.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
						.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
						.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
						.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
						//查询的筛选条件 filter
						.append("where ").append(filter.toString()).append(" ORDER BY ").append("\"ADMIN\".FLONGNUMBER ASC, ").append("\"PERSON\".FIndex ASC, ").append("\"PERSON\".FNumber ASC ")
					.append(")")
					.append(" ORDER BY ").append("\"ADMIN\".FLONGNUMBER ASC, ").append("\"PERSON\".FIndex ASC, ").append("\"PERSON\".FNumber ASC ");
                rs = DbUtil.executeQuery(ctx,sql.toString());
                
                while(rs.next()){
                	// flag true makes builtContactsInfo read ADMIN.NAME and CUID, which only the
                	// two public queries select.
                	list.add(builtContactsInfo(rs,true,currentCUId));
                }
    	} catch (Exception e) {
    	e.printStackTrace();
    	}
    	return list;
    }
    
  //通用的根据sql字符串查询数据
    //查询公共的，非管理员查看的
    private List<ContactsInfo> getpublicNoAdminAdrJson(int satrt,int limit,String filter,String localeString,Context ctx){
    	
		ResultSet rs = null;
		 List<ContactsInfo> list = new ArrayList<ContactsInfo>();
		 
		 //CUID为空时使用当前控制单元的ID
		String currentCUId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		if(currentCUId == null)
			currentCUId = "";
		try {
				StringBuffer sql = new StringBuffer("");

				// Same joins and paging as the admin fetch, but each contact column is blanked
				// with '' when the person's ContactSet marks it (FIsmobile, FIsPhone or FIsmail
				// equal to 1). A person with no ContactSet row gives a null flag, so the CASE
				// falls through and the real value is shown.
				sql.append("SELECT TOP ").append(limit).append("  \"PERSON\".FID AS \"ID\", ")
					.append("\"PERSON\".FName_").append(localeString).append(" AS \"NAME\", ")
					.append("\"ADMIN\".FName_l2 AS \"ADMIN.NAME\", ")
					.append("CASE \"CONTACTSET\".FIsmobile WHEN 1 THEN '' ELSE \"PCM\".FMobile END AS \"MOBLIEPHONE\", ")
					.append("CASE \"CONTACTSET\".FIsPhone WHEN 1 THEN '' ELSE \"PCM\".FOfficePhone  END AS \"OFFICEPHONE\", ")
					.append("CASE \"CONTACTSET\".FIsmail WHEN 1 THEN '' ELSE \"PCM\".FEmail   END AS \"EMAIL\", ")	
					.append("\"CU2\".FID AS \"CUID\" ")	
					.append("FROM T_BD_Person AS \"PERSON\" ")
					.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
					.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
					.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
					.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
					.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
					.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
					.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
					.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
					.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
					.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
					.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
					.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
					.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
					.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
					.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
					//查询的筛选条件 filter
					.append("where ").append(filter)
					//去除上一页的记录SQL
					.append(" and \"PERSON\".FID not in (")
						.append("\tSELECT TOP ").append(satrt+"").append(" \"PERSON\".FID AS \"ID2\" ")
						//原查询语句
						.append("FROM T_BD_Person AS \"PERSON\" ")
						.append("INNER JOIN T_HR_PersonPosition AS \"PP\" ")
						.append("ON \"PERSON\".FID = \"PP\".FPersonID ")
						.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS \"PCM\" ")
						.append("ON \"PERSON\".FID = \"PCM\".FPersonID ")
						.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS \"EMPTYPE\" ")
						.append("ON \"PERSON\".FEmployeeTypeID = \"EMPTYPE\".FID ")
						.append("INNER JOIN T_ORG_CtrlUnit AS \"CU\" ")
						.append("ON \"PERSON\".FControlUnitID = \"CU\".FID ")
						.append("INNER JOIN T_ORG_Admin AS \"ADMIN\" ")
						.append("ON \"PP\".FPersonDep = \"ADMIN\".FID ")
						.append("LEFT OUTER JOIN T_ORG_CtrlUnit AS \"CU2\" ")
						.append("ON \"ADMIN\".FControlUnitID = \"CU2\".FID ")
						.append("LEFT OUTER JOIN T_ORG_Position AS \"POSITION\" ")
						.append("ON \"PP\".FPrimaryPositionID = \"POSITION\".FID ")
						.append("LEFT OUTER JOIN T_ADR_ContactSet AS \"CONTACTSET\" ")
						.append("ON \"PCM\".FID = \"CONTACTSET\".FPersonMethodIdID ")
						//查询的筛选条件 filter
						.append("where ").append(filter.toString()).append(" ORDER BY ").append("\"ADMIN\".FLONGNUMBER ASC, ").append("\"PERSON\".FIndex ASC, ").append("\"PERSON\".FNumber ASC ")
					.append(")")
					.append(" ORDER BY ").append("\"ADMIN\".FLONGNUMBER ASC, ").append("\"PERSON\".FIndex ASC, ").append("\"PERSON\".FNumber ASC ");
                rs = DbUtil.executeQuery(ctx,sql.toString());
                
                while(rs.next()){
                	// Public rows are built with flag true and the fallback CU id, so each
                	// non-admin row also carries a department name and a CU id.
                	list.add(builtContactsInfo(rs,true,currentCUId));
                }
    	} catch (Exception e) {
    	e.printStackTrace();
    	}
    	return list;
    }
    /**
     * 根据查询结果集对ContactsInfo赋值
     * @param rs
     * @param flag
     * @param currentCUId
     * @return
     * @throws SQLException
     */
    private ContactsInfo builtContactsInfo(ResultSet rs,boolean flag,String currentCUId) throws SQLException{
    	// Maps the current row by column label. JDBC matches labels without regard to case, so
    	// "name" reads the "NAME" alias. A null text column becomes "" so the client never sees
    	// null.
    	ContactsInfo info = new ContactsInfo();
		// The id gets the same "+" to "%2B" replacement as the CU id, so ids passed back from the
		// browser keep their "+" characters.
		info.setId(StringUtils.replace(rs.getString("ID"), "+", "%2B"));
		info.setName(rs.getString("name")  == null ? "" : rs.getString("name"));
		if(flag){
			// ADMIN.NAME and CUID exist only in the public queries, so flag must be true only for
			// rows from those two methods.
			info.setDepName(rs.getString("ADMIN.NAME") == null ? "" : rs.getString("ADMIN.NAME"));
			//需要替换原字符串中的"+"为"%2B"，在javascript端，"+"会被解析为""
			//要不无法判断个人信息是否属于此CU
			info.setCuID(rs.getString("CUID") == null ? StringUtils.replace(currentCUId, "+", "%2B") : StringUtils.replace(rs.getString("CUID"), "+", "%2B"));
		}else{
			// Private contacts have no department or CU, so both are set to blank rather than left
			// unset.
			info.setDepName("");
			info.setCuID("");
		}
		//为避免浏览器无法打开手机号码，将“null”赋值为""
		info.setMobile(rs.getString("mobliePhone")  == null ? "" : rs.getString("mobliePhone"));
		info.setOfficePhone(rs.getString("officePhone")  == null ? "" : rs.getString("officePhone"));
		info.setEmail(rs.getString("email")  == null ? "" : rs.getString("email"));
		// The flag is stored on the record so the client can tell private contacts (false) from
		// public staff entries (true).
		info.setFlag(flag);
		return info;
    }


}
