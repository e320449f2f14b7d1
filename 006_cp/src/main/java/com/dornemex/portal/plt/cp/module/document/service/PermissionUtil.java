/*
 * Builds, once per HTTP request, a list of DmPermCacheInfo rows for the signed-in person and keeps
 * it in a request attribute. Each row is a permission grant on a category or a document, given
 * through an administrative organization, a role or the person directly. To build it, the code
 * first collects the person's organization numbers, then runs a six-branch UNION ALL query.
 * getPermissionByDocId reads that list to merge document and category permissions for one
 * document, and adds the view code while a borrow period is still open. checkIsInBorrow works out
 * a borrow state separately through the borrow entity factory.
 */
package com.dornemex.portal.plt.cp.module.document.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.entity.SortType;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.ApproveState;
import com.dornemex.eas.cp.dm.DocumentBorrowCollection;
import com.dornemex.eas.cp.dm.DocumentBorrowFactory;
import com.dornemex.eas.cp.dm.DocumentBorrowInfo;
import com.dornemex.eas.cp.dm.web.service.DefaultDmPermissionService;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.plt.cp.module.document.entity.DmPermCacheInfo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * All members are static. The only shared state is the request attribute named by
 * DM_PERM_LIST_CACHE, so callers must run on a thread that is handling a Struts action.
 */
public class PermissionUtil {
	
	public static Logger logger = Logger.getLogger(PermissionUtil.class);
	
	/** The request attribute holding the signed-in user's permission list, built once per request. */
	private static final String DM_PERM_LIST_CACHE = PermissionUtil.class.getName() + ".dmPermListCache";
	
	public static final String CATEGORY = "category";
	
	public static final String DOCAREA = "docarea";
	
	/**
	 * BORROW_DOC and VIEW_DOC are matched as whole entries against the comma-separated permList
	 * values collected in getPermissionByDocId.
	 */
	public static final String BORROW_DOC = "5";
	
	public static final String VIEW_DOC = "4";
	
	/**
	 * DOCUMENT_VIEW and DOCUMENT_BORROW hold the same codes as VIEW_DOC and BORROW_DOC.
	 */
	public static final String DOCUMENT_VIEW = "4";
	
	public static final String DOCUMENT_VIEW_HISTORY = "20";
	
	public final static String DOCUMENT_BORROW = "5";;
	
	/**
	 * Every cache accessor reaches the request through here, via the Struts thread-bound action
	 * context.
	 */
	protected static HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}
	
	/**
	 * Loads the list lazily. A null or empty list counts as missing, so a person with no grants
	 * triggers a full rebuild on every call.
	 */
	public static List getDmPermListCache() {
		List dmPermListCache = (List) getRequest().getAttribute(DM_PERM_LIST_CACHE);
		if (null == dmPermListCache || dmPermListCache.size()<1) {
			initPermListCache();
			// Re-reads the attribute after the rebuild. If the query failed, the stored value and
			// the return are null.
			dmPermListCache = (List) getRequest().getAttribute(DM_PERM_LIST_CACHE);
		}
		return dmPermListCache;
	}

	public static void setDmPermListCache(List dmPermListCache) {
		getRequest().setAttribute(DM_PERM_LIST_CACHE, dmPermListCache);
	}
	
	/**
	 * Storing null makes the next getDmPermListCache call run the two queries again.
	 */
	public static void clearDmPermListCache() {
		setDmPermListCache(null);
	}

	/**
	 * Takes the EAS context and person from the current request, gathers organization numbers,
	 * then stores the permission rows. The first query must run first because its numbers feed the
	 * include-sub branches of the second.
	 */
	public static void initPermListCache() {
		Context ctx = WebContextUtil.getEasContext(ServletActionContext.getRequest());
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		
		// 获取当前员工对应的行政组织（包括其全部的上级行政组织）
		StringBuffer getAllAdminSql = new StringBuffer();
		// Returns one row per position the person holds. The outer joins keep a row even without a
		// position; flongnumber is then null and getAllAdminSqlMethd skips it.
		getAllAdminSql.append("select ADMINP.fname_l2,ADMINP.flongnumber,ADMINP.fnumber,person.fname_l2,person.fid  \n");
		getAllAdminSql.append("FROM T_BD_PERSON PERSON \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_PositionMember PM ON PM.FPERSONID = PERSON.FID \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_Position POSITION ON POSITION.FID = PM.FPOSITIONID \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_ADMIN ADMINP ON ADMINP.FID = POSITION.FADMINORGUNITID \n");
		getAllAdminSql.append("where PERSON.fid='");
		getAllAdminSql.append(personId);
		getAllAdminSql.append("'");
		
		Set rtnSet = getAllAdminSqlMethd(ctx,getAllAdminSql);
		
		// Stays null when no organization number was found; getAllPermByPersonSql turns null into
		// an empty list.
		List adminNumList = null; // 当前用户所属的所有行政组织的编码
		if(null != rtnSet && rtnSet.size()>0) {
			adminNumList = new ArrayList(rtnSet.size());
			Iterator it = rtnSet.iterator();
			while(it.hasNext()) {
				String number = (String)it.next();
				adminNumList.add(number);
			}
		}
		
		StringBuffer sb = getAllPermByPersonSql(personId,adminNumList);
		List list = getDmPermListCacheBySql(sb);
		setDmPermListCache(list);
	}
	
/**
 * Same steps as the no-argument version, but both queries use the supplied ctx. The result is
 * still written to the request attribute, so a Struts request must be current.
 */
public static void initPermListCache(Context ctx) {
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		
		// 获取当前员工对应的行政组织（包括其全部的上级行政组织）
		StringBuffer getAllAdminSql = new StringBuffer();
		getAllAdminSql.append("select ADMINP.fname_l2,ADMINP.flongnumber,ADMINP.fnumber,person.fname_l2,person.fid  \n");
		getAllAdminSql.append("FROM T_BD_PERSON PERSON \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_PositionMember PM ON PM.FPERSONID = PERSON.FID \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_Position POSITION ON POSITION.FID = PM.FPOSITIONID \n");
		getAllAdminSql.append("LEFT OUTER JOIN T_ORG_ADMIN ADMINP ON ADMINP.FID = POSITION.FADMINORGUNITID \n");
		getAllAdminSql.append("where PERSON.fid='");
		getAllAdminSql.append(personId);
		getAllAdminSql.append("'");
			
		Set rtnSet = getAllAdminSqlMethd(ctx,getAllAdminSql);
		
		List adminNumList = null; // 当前用户所属的所有行政组织的编码
		if(null != rtnSet && rtnSet.size()>0) {
			adminNumList = new ArrayList(rtnSet.size());
			Iterator it = rtnSet.iterator();
			while(it.hasNext()) {
				String number = (String)it.next();
				adminNumList.add(number);
			}
		}
		
		StringBuffer sb = getAllPermByPersonSql(personId,adminNumList);
		List list = getDmPermListCacheBySql(sb,ctx);
		setDmPermListCache(list);
	}
	/**
	 * 查询一个用户拥有的所有权限
	 * @param personId 员工ID
	 * @param adminNumList 用户所属的所有行政组织的编码
	 */
	public static StringBuffer getAllPermByPersonSql(String personId, List adminNumList) {
		// Replacing null with an empty list lets getStrFromList still produce a valid IN list,
		// "('')".
		if(null == adminNumList) {
			adminNumList = new ArrayList();
		}
		
		StringBuffer sb = new StringBuffer();
		// All six branches select the same nine columns in the same order, which UNION ALL needs.
		// A new column must be added to every branch. UNION ALL keeps duplicate rows across
		// branches. Category branches return null docID, and getPermissionByDocId uses that null
		// to tell category rows from document rows.
		sb.append("select adminID,roleID,personID,permList,docID,catID,catNumber,catLongNumber,docAreaID from (")
		  // 将栏目上各种权限拼加在一起
		  .append(getPerm4CatAdminSql(personId, adminNumList)).append(" UNION ALL")
		  .append(getPerm4CatRoleSql(personId)).append(" UNION ALL")
		  .append(getPerm4CatPersonSql(personId))
		  // 将文档上各种权限拼加在一起
		  .append(" UNION ALL").append(getPerm4DocAdminSql(personId, adminNumList)).append(" UNION ALL")
		  .append(getPerm4DocRoleSql(personId)).append(" UNION ALL")
		  .append(getPerm4DocPersonSql(personId)).append(") t");
		return sb;
	}
	
	/**
	 * 查询用户在栏目上的行政组织权限列表
	 * @param personId 员工ID
	 * @param adminNumList  用户所属的所有行政组织的编码
	 */
	private static StringBuffer getPerm4CatAdminSql(String personId, List<String> adminNumList) {
		StringBuffer sb = new StringBuffer();
		// An organization grant applies in two ways. Either the person holds a position directly
		// in that organization, or the grant has FIncludeSub = 1 and the organization's number is
		// among the gathered numbers. Example: a position in an organization with long number
		// "A!B!C" gathers A, B and C, so an include-sub grant on B matches.
		sb.append(" SELECT DISTINCT")
		  .append(" T_DM_CategoryAdmin.FAdminID AS adminID,")
			.append(" null as roleID,")
			.append(" null as personID,")
			.append(" T_DM_CategoryAdmin.FPermList AS permList,")
			.append(" null AS docID,")
			.append(" T_DM_Category.FID AS catID,")
			.append(" T_DM_Category.FNumber AS catNumber,")
			.append(" T_DM_Category.FLongNumber AS catLongNumber,")
			.append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_Category T_DM_Category RIGHT OUTER JOIN T_DM_CategoryAdmin T_DM_CategoryAdmin ON T_DM_Category.FID = T_DM_CategoryAdmin.FParentID")
		  .append(" WHERE")
		  .append(" (EXISTS (SELECT T_ORG_Admin.FID")
		  .append("         FROM T_ORG_Position T_ORG_Position")
		  .append("         INNER JOIN T_ORG_PositionMember T_ORG_PositionMember ON T_ORG_Position.FID = T_ORG_PositionMember.FPositionID")
		  .append("         INNER JOIN T_ORG_Admin T_ORG_Admin ON T_ORG_Position.FAdminOrgUnitID = T_ORG_Admin.FID")
		  .append("         WHERE T_ORG_PositionMember.FPersonID = '").append(personId).append("'")
		  .append("        AND T_ORG_Admin.FID = T_DM_CategoryAdmin.FAdminID )")
		  .append(" OR EXISTS (SELECT T_ORG_Admin.FID")
		  .append(" FROM T_ORG_Admin T_ORG_Admin")
		  .append("            WHERE T_ORG_Admin.FID = T_DM_CategoryAdmin.FAdminID AND T_ORG_Admin.FNumber IN ")
		  .append(getStrFromList(adminNumList)).append(" AND T_DM_CategoryAdmin.FIncludeSub = 1))")
		  .append(" AND T_DM_Category.FState <> 2")
		  ;
		return sb;
	}
	
	/**
	 * 查询用户在栏目上的角色权限列表
	 * @param personId 员工ID
	 */
	private static StringBuffer getPerm4CatRoleSql(String personId) {
		StringBuffer sb = new StringBuffer();
		// Matches role grants whose role is assigned to any user tied to this person in
		// T_PM_UserRoleOrg. The inner join to T_PM_User and the WHERE filter make the outer joins
		// behave as inner ones. DISTINCT merges rows where one role is assigned in several
		// organizations.
		sb.append(" SELECT DISTINCT")
		  .append(" null as adminID,")
		  .append(" T_DM_CategoryRole.FRoleID AS roleID,")
		  .append(" null as personID,")
		  .append(" T_DM_CategoryRole.FPermList AS permList,")
		  .append(" null AS docID,")
		  .append(" T_DM_Category.FID AS catID,")
		  .append(" T_DM_Category.FNumber AS catNumber,")
		  .append(" T_DM_Category.FLongNumber AS catLongNumber,")
		  .append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_CategoryRole T_DM_CategoryRole LEFT OUTER JOIN T_PM_UserRoleOrg T_PM_UserRoleOrg ON T_DM_CategoryRole.FRoleID = T_PM_UserRoleOrg.FRoleID")
		  .append(" RIGHT OUTER JOIN T_DM_Category T_DM_Category ON T_DM_CategoryRole.FParentID = T_DM_Category.FID")
		  .append(" INNER JOIN T_PM_User T_PM_User ON T_PM_UserRoleOrg.FUserID = T_PM_User.FID")
		  .append(" WHERE")
		  .append(" T_DM_Category.FState <> 2")
		  .append(" AND T_PM_User.FPersonID = '").append(personId).append("'")
		  ;
		return sb;
	}
	
	/**
	 * 查询用户在栏目上的员工权限列表
	 * @param personId 员工ID
	 */
	private static StringBuffer getPerm4CatPersonSql(String personId) {
		StringBuffer sb = new StringBuffer();
		// Direct person grants on categories. The query has one row per grant row and no DISTINCT.
		sb.append(" SELECT")
		  .append(" null as adminID,")
		  .append(" null as roleID,")
		  .append(" T_DM_CategoryPerson.FPersonID AS personID,")
		  .append(" T_DM_CategoryPerson.FPermList AS permList,")
		  .append(" null AS docID,")
		  .append(" T_DM_Category.FID AS catID,")
		  .append(" T_DM_Category.FNumber AS catNumber,")
		  .append(" T_DM_Category.FLongNumber AS catLongNumber,")
		  .append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_Category T_DM_Category INNER JOIN T_DM_CategoryPerson T_DM_CategoryPerson ON T_DM_Category.FID = T_DM_CategoryPerson.FParentID")
		  .append(" WHERE")
		  .append(" T_DM_Category.FState <> 2 AND T_DM_CategoryPerson.FPersonID = '").append(personId).append("'")
		  ;
		return sb;
	}
	
	/**
	 * 查询用户在文档上的行政组织权限列表
	 * @param personId 员工ID
	 * @param adminNumList 用户所属的所有行政组织的编码
	 */
	private static StringBuffer getPerm4DocAdminSql(String personId, List<String> adminNumList) {
		StringBuffer sb = new StringBuffer();
		// Uses the same two organization rules as the category branch. It also requires the
		// document's FState to pass, and takes catID from the document's own category.
		sb.append(" SELECT DISTINCT")
		  .append(" T_DM_DocumentAdmin.FAdminID AS adminID,")
		  .append(" null as roleID,")
		  .append(" null as personID,")
		  .append(" T_DM_DocumentAdmin.FPermList AS permList,")
		  .append(" T_DM_Document.FID AS docID,")
		  .append(" T_DM_Category.FID AS catID,")
		  .append(" T_DM_Category.FNumber AS catNumber,")
		  .append(" T_DM_Category.FLongNumber AS catLongNumber,")
		  .append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_DocumentAdmin T_DM_DocumentAdmin LEFT OUTER JOIN T_DM_Document T_DM_Document ON T_DM_DocumentAdmin.FParentID = T_DM_Document.FID")
		  .append(" INNER JOIN T_DM_Category T_DM_Category ON T_DM_Document.FCategoryID = T_DM_Category.FID")
		  .append(" WHERE ")
		  .append(" (EXISTS (SELECT T_ORG_Admin.FID")
		  .append(" \t\t  FROM T_ORG_Position T_ORG_Position")
		  .append(" \t\t  INNER JOIN T_ORG_PositionMember T_ORG_PositionMember ON T_ORG_Position.FID = T_ORG_PositionMember.FPositionID")
		  .append(" \t\t  INNER JOIN T_ORG_Admin T_ORG_Admin ON T_ORG_Position.FAdminOrgUnitID = T_ORG_Admin.FID")
		  .append(" \t\t  WHERE T_ORG_PositionMember.FPersonID = '").append(personId).append("'")
		  .append("\t\t  AND T_ORG_Admin.FID = T_DM_DocumentAdmin.FAdminID)")
		  .append(" \t\t  OR EXISTS ( SELECT T_ORG_Admin.FID")
		  .append(" \t\t  FROM T_ORG_Admin T_ORG_Admin")
		  .append(" \t\t  WHERE T_ORG_Admin.FID = T_DM_DocumentAdmin.FAdminID AND T_ORG_Admin.FNumber IN ")
		  .append(getStrFromList(adminNumList))
		  .append(" \t\t  AND T_DM_DocumentAdmin.FIncludeSub = 1))")
		  .append(" \t\t  AND T_DM_Category.FState <> 2 AND T_DM_Document.FState <> 2")
		  ;
		return sb;
	}
	
	/**
	 * 查询用户在文档上的角色权限列表
	 * @param personId 员工ID
	 */
	private static StringBuffer getPerm4DocRoleSql(String personId) {
		StringBuffer sb = new StringBuffer();
		// Role grants on documents, resolved through the same user-role chain as the category role
		// branch.
		sb.append(" SELECT DISTINCT")
		  .append(" null as adminID,")
		  .append(" T_DM_DocumentRole.FRoleID AS roleID,")
		  .append(" null as personID,")
		  .append(" T_DM_DocumentRole.FPermList AS permList,")
		  .append(" T_DM_Document.FID AS docID,")
		  .append(" T_DM_Category.FID AS catID,")
		  .append(" T_DM_Category.FNumber AS catNumber,")
		  .append(" T_DM_Category.FLongNumber AS catLongNumber,")
		  .append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_Document T_DM_Document INNER JOIN T_DM_Category T_DM_Category ON T_DM_Document.FCategoryID = T_DM_Category.FID")
		  .append(" RIGHT OUTER JOIN T_DM_DocumentRole T_DM_DocumentRole ON T_DM_Document.FID = T_DM_DocumentRole.FParentID")
		  .append(" LEFT OUTER JOIN T_PM_UserRoleOrg T_PM_UserRoleOrg ON T_DM_DocumentRole.FRoleID = T_PM_UserRoleOrg.FRoleID")
		  .append(" INNER JOIN T_PM_User T_PM_User ON T_PM_UserRoleOrg.FUserID = T_PM_User.FID")
		  .append(" WHERE")
		  .append(" T_DM_Category.FState <> 2 AND T_DM_Document.FState <> 2 AND T_PM_User.FPersonID = '").append(personId).append("'")
		  ;
		return sb;
	}
	
	/**
	 * 查询用户在文档上的员工权限列表
	 * @param personId 员工ID
	 */
	private static StringBuffer getPerm4DocPersonSql(String personId) {
		StringBuffer sb = new StringBuffer();
		// Direct person grants on documents. Both the category state and the document state must
		// pass.
		sb.append(" SELECT")
		  .append(" null as adminID,")
		  .append(" null as roleID,")
		  .append(" T_DM_DocumentPerson.FPersonID AS personID,")
		  .append(" T_DM_DocumentPerson.FPermList AS permList,")
		  .append(" T_DM_Document.FID AS docID,")
		  .append(" T_DM_Category.FID AS catID,")
		  .append(" T_DM_Category.FNumber AS catNumber,")
		  .append(" T_DM_Category.FLongNumber AS catLongNumber,")
		  .append(" T_DM_Category.FDocAreaID AS docAreaID")
		  .append(" FROM")
		  .append(" T_DM_Document T_DM_Document INNER JOIN T_DM_Category T_DM_Category ON T_DM_Document.FCategoryID = T_DM_Category.FID")
		  .append(" INNER JOIN T_DM_DocumentPerson T_DM_DocumentPerson ON T_DM_Document.FID = T_DM_DocumentPerson.FParentID")
		  .append(" WHERE")
		  .append(" T_DM_Category.FState <> 2 AND T_DM_Document.FState <> 2 AND T_DM_DocumentPerson.FPersonID = '").append(personId).append("'")
		  ;
		return sb;
	}
	
	/**
	 * 将一个List中的元素以一定的格式串起来，例如 "('a', 'b', 'c')"<br>
	 * 特别的，若list长度为1，则格式为 "('a')"；若list为空，则格式为 "('')"
	 */
	public static String getStrFromList(List<String> list) {
		// Builds an SQL IN list by quoting each element. Example: ["A", "B"] goes through the else
		// branch: i=0 appends "'A', " and i=1 appends "'B')", giving "('A', 'B')".
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		int size = list.size();
		if(size == 0) {
			// 空列表时保证 IN 子句仍是合法的SQL
			sb.append("'')");
		}
		for(int i=0; i<size; i++) {
			if(size == 1) {
				sb.append("'");
				sb.append(list.get(i));
				sb.append("')");
			}else {
				if(i != size-1) {
					sb.append("'");
					sb.append(list.get(i));
					sb.append("', ");
				}else {
					sb.append("'");
					sb.append(list.get(i));
					sb.append("')");
				}
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Runs the permission query with the request's EAS context and maps each row to a
	 * DmPermCacheInfo. On BOSException or SQLException it only logs. It returns null if the query
	 * itself failed, or the rows read so far if reading failed part way.
	 */
	public static List getDmPermListCacheBySql(StringBuffer sql){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		IRowSet rs;
		List list = null;
		DmPermCacheInfo dp = null;
		try {
			logger.info("DefaultDmPermissionService::getDmPermListCacheBySql--sql = " + sql.toString());
			rs = DbUtil.executeQuery(ctx, sql.toString());
			list = new ArrayList(rs.size());
			logger.info("getDmPermListCacheBySql: rs.size()="+rs.size());
			while(rs.next()){
				// Columns are read by name, so their order in the SELECT does not matter. The
				// arguments follow the constructor's order, with docAreaID before catNumber and
				// catLongNumber.
				dp = new DmPermCacheInfo(rs.getString("adminID"), rs.getString("roleID"), rs.getString("personID"), rs.getString("permList"), rs.getString("docID"),
						rs.getString("catID"), rs.getString("docAreaID"), rs.getString("catNumber"), rs.getString("catLongNumber"));
				list.add(dp);
			}
		} catch (BOSException e) {
			logger.error("getDmPermListCacheBySql error:" + e.getMessage());
		} catch (SQLException e) {
			logger.error("getDmPermListCacheBySql error:" + e.getMessage());
		}
		
		return list;
	}
	
	/**
	 * Same mapping as the request-based overload, but uses the given ctx, so it does not read the
	 * request itself.
	 */
	public static List getDmPermListCacheBySql(StringBuffer sql, Context ctx){
		IRowSet rs;
		List list = null;
		DmPermCacheInfo dp = null;
		try {
			logger.info("DefaultDmPermissionService::getDmPermListCacheBySql--sql = " + sql.toString());
			rs = DbUtil.executeQuery(ctx, sql.toString());
			list = new ArrayList(rs.size());
			logger.info("getDmPermListCacheBySql: rs.size()="+rs.size());
			while(rs.next()){
				dp = new DmPermCacheInfo(rs.getString("adminID"), rs.getString("roleID"), rs.getString("personID"), rs.getString("permList"), rs.getString("docID"),
						rs.getString("catID"), rs.getString("docAreaID"), rs.getString("catNumber"), rs.getString("catLongNumber"));
				list.add(dp);
			}
		} catch (BOSException e) {
			logger.error("getDmPermListCacheBySql error:" + e.getMessage());
		} catch (SQLException e) {
			logger.error("getDmPermListCacheBySql error:" + e.getMessage());
		}
		
		return list;
	}
	
	/**
	 * Splits each position's organization long number on "!" and collects the segments. The set
	 * drops repeats when several positions share ancestors. On a query error it prints the trace
	 * and returns whatever was collected.
	 */
	public static Set getAllAdminSqlMethd(Context ctx,StringBuffer getAllAdminSql) {
		Set rtnSet = new HashSet();
		
		try {
			IRowSet rs = DbUtil.executeQuery(ctx, getAllAdminSql.toString());
			while(rs.next()) {
				String adminLongNum = rs.getString("flongnumber");
				if(null != adminLongNum && !"".equals(adminLongNum)) {
					String[] as = adminLongNum.split("!");
					int len = as.length;
					for(int i=0; i<len; i++) {
						rtnSet.add(as[i]);
					}
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return rtnSet;
	}
	
	
	/**
	  * <p>Title: getPermissionByDocId</p>
	  * <p>Description: 获得该用户在该单据上具备的权限列表(包含文档特殊权限与栏目权限)</p>
	  * @param ctx
	  * @param docId
	  * @return 以逗号分隔的权限字符串
	  */
	public static String getPermissionByDocId(Context ctx, String docId) {
		// Returns an empty string for a blank docId or an empty permission list. Neither early
		// return clears the request cache.
		String permissionStr = "";
		if (null == docId || "".equals(docId)) {
			return permissionStr;
		}
		List<DmPermCacheInfo> list = getDmPermListCache();
		if (null == list || list.size() == 0) {
			return  permissionStr;
		}
		// 根据文档ID查询栏目ID
		String getCategoryId = "select fcategoryid from t_dm_document where fid=?";
		String fcategoryid = "";
		try {
			IRowSet rs = DbUtil.executeQuery(ctx, getCategoryId, new Object[] { docId });
			if(rs.next()) {
				fcategoryid = rs.getString("fcategoryid");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			logger.error("getCategoryId error 1 :" + e.getMessage());
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("getCategoryId error 2 :" + e.getMessage());
		}
		
		String perm = null;
		boolean docPer = false; // 标示文档特殊权限是否已经获得
		boolean catePer = false; // 标示栏目权限是否已经获得
    	Set<String> hasPerSet = new HashSet<String>(); // 存放有权限的列表
    	// Document rows match on docID. Category rows have a null docID and match the document's
    	// category. Each match appends its permList, so a document row "4,5" and a category row
    	// "5" give "4,5,5".
    	for (int i = 0; i < list.size(); i++) {
    		DmPermCacheInfo doc = list.get(i);
			perm = null !=doc.getPermList()?doc.getPermList():"";
    		if(null != doc.getDocID() && docId.equals(doc.getDocID())) {
    			permissionStr = !"".equals(permissionStr)?permissionStr+","+perm : perm;
    			logger.info("文档id="+docId+"的文档特殊权限="+perm);
    			System.out.println("文档id="+docId+"的文档特殊权限="+perm);
    			docPer = true;
    		}
    		
    		if (null == doc.getDocID() && null != doc.getCatID() && fcategoryid.equals(doc.getCatID())) {
    			permissionStr = !"".equals(permissionStr)?permissionStr+","+perm : perm;
    			logger.info("文档id="+docId+"的栏目权限="+perm);
    			System.out.println("文档id="+docId+"的栏目权限="+perm);
    			catePer = true;
    		}
		}

    	// 解析该用户在这个文档上的所有权限类型
		if (!"".equals(permissionStr)) {
			// The set removes repeated codes, so "4,5,5" becomes {4, 5}.
			String[] hasPerStr = permissionStr.split(",");
			for (int i = 0; i < hasPerStr.length; i++) {
				hasPerSet.add(hasPerStr[i]);
			}
			// 存在借阅，且没有查阅
			if (hasPerSet.contains(BORROW_DOC) && !hasPerSet.contains(VIEW_DOC)) {
				// 查询该文档的借阅表单是否存在，且存在时间是否过了有效期
				String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
				// Only the first row is used: the latest borrow record by apply date for this
				// document and person with fstate = 1.
				StringBuffer queryBorrowSql = new StringBuffer("select fapplydate,fapplytime from t_dm_documentborrow where ");
				queryBorrowSql.append(" fdocumentid=?  and fborrowerId=? and fstate=1  order by fapplydate desc");
				Date applydate=null;
				String applytime = "";
				try {
					IRowSet rs = DbUtil.executeQuery(ctx, queryBorrowSql.toString(), new Object[] { docId, personId });
					if(rs.next()) {
						// Copies the stored timestamp into a Date so the borrow period can be
						// added to it in place.
						applydate = new Date(rs.getTimestamp("fapplydate").getTime());
						applytime = rs.getString("fapplytime");
					}
				} catch (BOSException e) {
					logger.error("e=" + e.getMessage());
					e.printStackTrace();
				} catch (SQLException e) {
					logger.error("e=" + e.getMessage());
					e.printStackTrace();
				}
				// applytime holds "days#hours". Example: "3#12" on an apply date of day D at 10:00
				// gives day D+3 at 22:00, and VIEW_DOC is added only while that moment is after
				// now. The period counts from the apply date here, while checkIsInBorrow counts
				// from the approve date.
				if (null != applytime && !"".equals(applytime)) {
					String[] applytimes = applytime.split("#");
					// Date.setDate and setHours accept values past the field's range and roll them
					// over into the next month or day.
					applydate.setDate(applydate.getDate()+Integer.parseInt(applytimes[0]));
					applydate.setHours(applydate.getHours()+Integer.parseInt(applytimes[1]));
					Date currentTime = new Date(); 
					if (applydate.after(currentTime)) {
						hasPerSet.add(VIEW_DOC); // 加上查阅标记
					}
				}
			}
			// 重新组织为逗号分隔的权限字符串
			permissionStr = "";
			for (String str : hasPerSet) {
				permissionStr = !"".equals(permissionStr)?permissionStr+","+str : str;
			}
		}
		// Clears the request cache after every full evaluation, so the next permission check in
		// the same request queries the database again.
		clearDmPermListCache();
		return permissionStr;
	}
	
	/**
	  * <p>Title: getBizPermMap</p>
	  * <p>Description: 获得当前用户在业务单据上的权限map</p>
	  * @param ctx
	  * @param bizId
	  * @param bizTableName
	  */
	public static Map <String,Set<String>> getBizPermMap(Context ctx, String bizId, String bizTableName) {
		// Resolves both the user id and the person id from the context, then hands them to the
		// shared permission service; nothing is cached here.
		String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString(); 
		String perId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString(); 
		return DefaultDmPermissionService.getInstance().getBizPermMap(ctx, perId, userId, bizId, bizTableName);
	}
	
	/**
	 * 检查并判断文档阅读者是否在借阅期间
	 * @param ctx
	 * @param docId 文档id
	 * @param perId 借阅人id
	 * returnStr 返回信息：0（表示没有借阅）；1（表示在借阅）；2（表示审批中）+“,”+借阅id
	 */
	public static String checkIsInBorrow(Context ctx,String docId,String perId) {
		//判断是否在借阅期（分别有三种情况：借阅期&在审批中&没借阅）
		int borrowState = 0;//借阅状态（分别有三种情况：1：借阅期&2：在审批中&0：没借阅）
		String borrowId = "";//借阅id
		try {
			// Selects only the original borrow records of this borrower on this document:
			// renewals, which carry a renewalId, are filtered out. Records are sorted newest first
			// so the loop checks the latest borrow first.
			EntityViewInfo view = new EntityViewInfo();
			SelectorItemCollection sic = new SelectorItemCollection();
			sic.add(new SelectorItemInfo("id"));
			sic.add(new SelectorItemInfo("applyDate"));
			sic.add(new SelectorItemInfo("approveDate"));
			sic.add(new SelectorItemInfo("borrowTime"));
			sic.add(new SelectorItemInfo("state"));
			sic.add(new SelectorItemInfo("renewalTime"));
			view.setSelector(sic);
			FilterInfo filter = new FilterInfo();
			filter.getFilterItems().add(new FilterItemInfo("borrower.id", perId));
			filter.getFilterItems().add(new FilterItemInfo("document.id", docId));
			filter.getFilterItems().add(new FilterItemInfo("renewalId", null, CompareType.EQUALS));
			view.setFilter(filter);
			SorterItemInfo sorter = new SorterItemInfo("applyDate");
			sorter.setSortType(SortType.DESCEND);
			view.getSorter().add(sorter);
			DocumentBorrowCollection dbCols = DocumentBorrowFactory.getLocalInstance(ctx).getDocumentBorrowCollection(view);
			// The first approved, unexpired record gives state 1 with its id. An in-approval
			// record met first gives state 2. Both stop the loop. Expired approved records leave
			// the state unchanged, so the result is 0 unless the loop breaks.
			for(int i = 0 ;i< dbCols.size();i++){
				DocumentBorrowInfo dbInfo = dbCols.get(i);
				if(dbInfo!=null && ApproveState.APPROVE.equals(dbInfo.getState())  && dbInfo.getApproveDate() != null && dbInfo.getBorrowTime() !=null){
					String[] timeArray= dbInfo.getBorrowTime().split("#");
					int DayNum = Integer.parseInt(timeArray[0]);
					int HourNum = Integer.parseInt(timeArray[1]);
					int renewalDay = 0;
					int renewalHour = 0;
					// Renewals point back to this borrow through renewalId. Their days and hours
					// are summed whatever their own state is.
					DocumentBorrowCollection dbCols2 = DocumentBorrowFactory.getLocalInstance(ctx).getDocumentBorrowCollection("select id,applyDate,approveDate,borrowTime,renewalTime,renewalId,state where renewalId = '"+dbInfo.getId().toString()+"'");
					for(int j = 0 ;j< dbCols2.size();j++){
						DocumentBorrowInfo docBorrowInfo = dbCols2.get(j);
						if( docBorrowInfo != null && docBorrowInfo.getBorrowTime() != null){
							String[] renewalArray= docBorrowInfo.getBorrowTime().split("#");
							renewalDay += Integer.parseInt(renewalArray[0]);
							renewalHour += Integer.parseInt(renewalArray[1]);
						}
					}
					Timestamp curdate = new Timestamp(System.currentTimeMillis()); 
					// Example: borrowTime "2#6" plus one renewal "1#0" gives (3*24 + 6) = 78
					// hours. Access holds while less than 78*3600*1000 ms have passed since the
					// approve date. The 3600L literal makes the millisecond product use long
					// arithmetic.
					if((curdate.getTime() - dbInfo.getApproveDate().getTime()) < ((DayNum + renewalDay)*24 + (HourNum+ renewalHour))*3600L*1000){
						borrowState = 1;
						borrowId = dbInfo.getId().toString();
						break;
					}
				}else if(dbInfo!=null && ApproveState.INAPPROVE.equals(dbInfo.getState())){
					borrowState = 2;
					break;
				}else{
					borrowState = 0;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		// Returns "1,<borrow id>", "2," or "0,". A malformed borrowTime or a BOSException is
		// printed, and the state reached so far is returned.
		return borrowState + "," + borrowId;
	}
}
