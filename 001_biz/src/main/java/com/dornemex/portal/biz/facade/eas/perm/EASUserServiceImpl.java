/*
 * Serves portal user lookups by building SQL over the EAS user, org range, admin org and position
 * tables and running it through DbUtil with the EAS Context taken from the portal context's meta
 * info. A paged search runs a count query and a page query, and both share the same FROM and WHERE
 * builders. A lookup by id list reuses the same select and FROM. Both paths pass their rows to
 * buildResultByUserRowSet. It runs two more queries to attach comma-joined admin org names and
 * position names to each user. Failures reach callers as PortalBizException.
 */
package com.dornemex.portal.biz.facade.eas.perm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.service.UserService;
import com.dornemex.portal.common.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UserService backed by direct SQL against EAS tables; it keeps no state besides the logger, so
 * each call builds its own queries.
 */
public class EASUserServiceImpl implements UserService {

    private static final Logger logger = LoggerFactory.getLogger(EASUserServiceImpl.class);

    @Override
    public PagingResult<UserDTO> findUserList(PortalContext ctx,
            PagingParam pagingParam, UserDTO searchFilter)
            throws PortalBizException {
        // Any exception, including the IllegalStateException thrown by appendWhere, is logged and
        // rethrown as a PortalBizException with a fixed message.
        try {
            return getPagingUserList(ctx, pagingParam, searchFilter);
        } catch (Exception e) {
            logger.error("获取EAS用户数据异常，继续抛出Portal业务异常", e);
            throw new PortalBizException("获取EAS用户数据异常");
        }
    }

    /**
     * 获取包含分页信息的所有用户列表
     * 
     * @param ctx
     * @param pagingParam
     * @param searchFilter
     * @return
     * @throws BOSException
     * @throws SQLException
     */
    private PagingResult<UserDTO> getPagingUserList(PortalContext ctx,
            PagingParam pagingParam, UserDTO searchFilter)
            throws BOSException, SQLException {

        // The EAS Context must be stored under "eas_context" before this runs; every later query
        // and the locale-based column names depend on it.
        Context context = (Context) ctx.getMetaInfo().get(
                "eas_context");

        // The count runs as a separate query built from the same appendFrom and appendWhere as the
        // page query, so the total covers the same filtered users as the listed page.
        int total = getUserListCount(context, searchFilter);

        List<UserDTO> users = getUserList(context, searchFilter, pagingParam);

        return new PagingResult<UserDTO>(pagingParam, total, users);
    }

    private int getUserListCount(Context context, UserDTO searchFilter)
            throws BOSException, SQLException {

        String lan = context.getLocale().toString();
        IRowSet countSet = DbUtil.executeQuery(context,
                buildCountUserQuerySql(lan, searchFilter, context));

        // A count query yields one row; if none comes back the total falls back to 0.
        if (countSet.next()) {
            return countSet.getInt(1);
        }

        return 0;
    }

    private List<UserDTO> getUserList(Context context, UserDTO searchFilter,
            PagingParam pagingParam) throws SQLException, BOSException {
        String lan = context.getLocale().toString();

        // Paging is pushed into DbUtil by passing the start index and page size with the query.
        IRowSet rowSet = DbUtil.executeQuery(context,
                buildUserQuerySql(lan, searchFilter, context),
                pagingParam.getStartIndex(), pagingParam.getPageSize());

        return buildResultByUserRowSet(context, rowSet);
    }
    
    
    private List<UserDTO> buildResultByUserRowSet(Context context, IRowSet rowSet) throws SQLException,
            BOSException {
    logger.error("buildResultByUserRowSet====begin=========");

        List<UserDTO> list = new ArrayList<UserDTO>();

        StringBuilder userIdStr = new StringBuilder();

        UserDTO user = null;
        String userId = "";

        // Columns are read by position and follow appendSelect: 1 is fid, 2 is fnumber, 3 is the
        // locale name column.
        while (rowSet.next()) {
            userId = rowSet.getString(1);
            user = new UserDTO();
            user.setId(userId);
            user.setNumber(rowSet.getString(2));
            user.setName(rowSet.getString(3));
            list.add(user);

            // Builds a quoted id list with a trailing comma, for example ids a and b give
            // "'a','b',", trimmed below to "'a','b'" for the IN clauses of the two lookups.
            userIdStr.append("'").append(userId).append("',");
        }
        logger.error("buildResultByUserRowSet====rowSet=========");

        // No users: an empty "in ()" list would be invalid SQL
        if (list.isEmpty()) {
            return list;
        }

        String ids = "";
        int len = userIdStr.length();
        if (len > 0) {
            ids = userIdStr.substring(0, len - 1);
        }

        // 分管部门
        Map<String, String> adminOrgNameMap = getAdminOrgByUserIds(context, ids);
        logger.error("buildResultByUserRowSet====adminOrgNameMap=========", adminOrgNameMap);

        // 所属岗位
        Map<String, String> positionNameMap = getPositionNameByUserIds(context, ids);
        logger.error("buildResultByUserRowSet====positionNameMap=========", positionNameMap);

        // A user with no org range row of that type, or no position, gets null from the map get,
        // so that field stays null.
        for (UserDTO dto : list) {
            dto.setOrgName(adminOrgNameMap.get(dto.getId()));
            dto.setPosition(positionNameMap.get(dto.getId()));

        }

        return list;
    }

    private Map<String, String> getAdminOrgByUserIds(Context context,
            String userIdStr) throws BOSException,
            SQLException {
        //根据用户ID获取用户所用管理组织名称
        StringBuilder adminSql = new StringBuilder();
        // The name column is chosen by locale, giving fname_ followed by the locale string. Only
        // org ranges with ftype 20 count here.
        adminSql.append("select u.fid, org.fname_").append(context.getLocale().toString())
                .append(" from t_pm_orgrange range")
                .append(" join t_org_admin org on org.fid = range.forgid ")
                .append(" join t_pm_user u on u.fid = range.fuserid ").append(
                        " where range.ftype=20 and range.fuserid in (")
                .append(userIdStr).append(") ");

        IRowSet rowSet = DbUtil.executeQuery(context, adminSql.toString());
        logger.error("getAdminOrgByUserIds====positionNameMap=========" + adminSql);

        Map<String, String> adminOrgMap = new HashMap<String, String>();
        String userId = "";
        String adminName = "";
        
        // A user with several matching orgs gets their names joined by commas in row-set order;
        // rows (u1, Sales) then (u1, HR) store "Sales,HR" for u1.
        while (rowSet.next()) {
            userId = rowSet.getString(1);
            
            adminName = adminOrgMap.get(userId);
            if(adminName==null)
            {
                adminOrgMap.put(userId, rowSet.getString(2));
            }
            else
            {
                adminName +="," + rowSet.getString(2);
                
                adminOrgMap.put(userId,adminName);
            }
        }
        
        return adminOrgMap;
    }

    private Map<String, String> getPositionNameByUserIds(Context context,
            String userIdStr) throws BOSException, SQLException {
        StringBuilder positionSql = new StringBuilder();
        // Positions are reached through the user's person id and the position member table, so a
        // user with no person link gets no position.
        positionSql.append("select u.fid, po.fname_")
                .append(context.getLocale().toString()).append(
                        " from t_pm_user u").append(
                        " join t_org_positionmember m on u.fpersonid=m.fpersonid ")
                .append(
                        " join t_org_position po on po.fid=m.fpositionid ")
                .append(" where u.fid in (")
                .append(userIdStr).append(") ");

        IRowSet rowSet = DbUtil
                .executeQuery(context, positionSql.toString());

        Map<String, String> positionNameMap = new HashMap<String, String>();
        String userId = "";
        String position = "";
        // Same merge as the admin org lookup: repeated rows for one user are joined with commas in
        // row order.
        while (rowSet.next()) {
            userId = rowSet.getString(1);
            
            position = positionNameMap.get(userId);
            if(position==null)
            {
                positionNameMap.put(userId, rowSet.getString(2));
            }
            else
            {
                position +="," + rowSet.getString(2);
                positionNameMap.put(userId,position);
            }
            
        }
        return positionNameMap;
    }

    /**
     * Shares appendFrom and appendWhere with buildUserQuerySql but counts distinct fids and has no
     * ORDER BY.
     */
    private String buildCountUserQuerySql(String lan, UserDTO searchFilter,Context context) {
        StringBuilder querySql = new StringBuilder();
        appendCountSelect(querySql);
        appendFrom(querySql);
        appendWhere(querySql, lan, searchFilter, context);

        return querySql.toString();

    }

    private void appendCountSelect(StringBuilder baseSql) {
        // The joins in appendFrom give one row per org range of a user, so distinct is needed to
        // count each user once.
        baseSql.append("select count(distinct u.FID) ");
    }

    private void appendFrom(StringBuilder baseSql) {
        // "where 1=1" lets every later fragment start with " and ". Only users with fforbidden = 0
        // and at least one org range row that joins to an admin org are matched.
        baseSql.append(" from t_pm_user u,t_pm_orgrange r,t_org_admin a where 1=1" +
        		" and u.fid = r.fuserid and a.fid = r.forgid and u.fforbidden = 0 ");
    }

    private void appendWhere(StringBuilder querySql, String lan,
            UserDTO searchFilter,Context context) {
        
        String searchWords = searchFilter.getName();
        String adminOrgId = searchFilter.getAdminOrgId();

        // A keyword matches either the user number or the locale name column as a substring.
        // Single quotes are doubled so that a quote stays inside the SQL literal; "O'Neil" becomes
        // "O''Neil".
        if (!StringUtil.isEmpty(searchWords)) {
        	querySql.append(" and ");
            searchWords = searchWords.replace("'", "''");
            querySql.append(" (u.fnumber like '%");
            querySql.append(searchWords);
            querySql.append("%'");
            
            querySql.append(" or u.fname_"+lan+" like '%");
            querySql.append(searchWords);
            querySql.append("%')");
        }
        // The org filter applies only when no keyword is given; with a keyword the search spans
        // every org.
        if (!StringUtil.isEmpty(adminOrgId) && StringUtil.isEmpty(searchWords)) {
        	AdminOrgUnitInfo adminInfo;
			try {
				// Loads the admin org to get its long number and control unit; when it is not
				// found, no org condition is added.
				adminInfo = AdminOrgUnitFactory.getLocalInstance(context).getAdminOrgUnitInfo(new ObjectUuidPK(adminOrgId));
				if (adminInfo != null) {
					String safeOrgId = adminOrgId.replace("'", "''");
					if (searchFilter.isShowSub()) {
						querySql.append(" and (r.forgid = '" + safeOrgId + "'");
						// With sub-orgs shown, rows also match descendants whose long number
						// starts with the parent's long number followed by "!"; parent "01!02"
						// matches "01!02!05".
						querySql.append(" or (a.flongnumber like '" + adminInfo.getLongNumber() + "!%'))");
					}else{
						querySql.append(" and r.forgid = '" + safeOrgId + "'");
					}
					// 判断 是否查询全部组织数据
					if(!searchFilter.isShowAllOrg()){
						querySql.append(" and a.FControlUnitID = '"+adminInfo.getCU().getId().toString()+"'");
					}
				} 
			} catch (EASBizException e) {
				// Rethrown as an unchecked exception so the string builders need no checked
				// throws; findUserList turns it into a PortalBizException.
				throw new IllegalStateException("获取行政组织信息异常", e);
			} catch (BOSException e) {
				throw new IllegalStateException("获取行政组织信息异常", e);
			}
        } 
    }

   

    /**
     * Quotes each element and joins them with commas; ["x","y"] gives "'x','y'", and an empty
     * array gives "''" so an IN list is never empty. Elements are used as given.
     */
    private String getIncludeStr(String[] inArr) {
        String inStr = "";
        for (int i = 0, j = inArr.length; i < j; i++) {
            inStr += "'" + inArr[i] + "',";
        }

        if (inStr.length() > 0) {
            inStr = inStr.substring(0, inStr.length() - 1);
        } else {
            inStr = "''";
        }
        return inStr;
    }

    private String buildUserQuerySql(String lan, UserDTO searchFilter,Context context) {
        StringBuilder querySql = new StringBuilder();
        appendSelect(querySql, lan);
        appendFrom(querySql);
        appendWhere(querySql, lan, searchFilter,context);
        appendOrder(querySql);

        return querySql.toString();
    }

    /**
     * The column order here is the one buildResultByUserRowSet reads by index.
     */
    private void appendSelect(StringBuilder baseSql, String lan) {
        baseSql.append(" select distinct u.fid, u.fnumber, u.fname_").append(
                lan);
    }

    /**
     * Adds an " and " substring match on the user number, doubling single quotes; empty input adds
     * nothing.
     */
    private void appendUserNumberFilter(StringBuilder where, String number) {
        if (StringUtil.isEmpty(number)) {
            return;
        }

        where.append(" and ");
        number = number.replace("'", "''");
        where.append(" u.fnumber like '%");
        where.append(number);
        where.append("%'");
    }

    /**
     * Adds an " and " substring match on the locale name column, doubling single quotes; empty
     * input adds nothing.
     */
    private void appendUserNameFilter(StringBuilder where, String name,
            String lan) {
        if (StringUtil.isEmpty(name)) {
            return;
        }

        where.append(" and ");
        name = name.replace("'", "''");
        where.append(" u.fname_").append(lan).append(" like '%");
        where.append(name);
        where.append("%'");
    }

    private void appendOrder(StringBuilder querySql) {
        // Paged results are ordered by user number, so pages stay stable between calls.
        querySql.append(" order by u.fnumber");
    }

    @Override
    public List<UserDTO> findUserListByIds(PortalContext ctx, String[] userIds)
            throws PortalBizException {

        
        try {
            logger.error("findUserListByIds====userids=========", userIds);
            
            return innerGetUserListByIds(ctx, userIds);
            
        } catch (Exception e) {

            // Any failure, including a null userIds array or a missing context, reaches the caller
            // as this single exception.
            throw new PortalBizException("查询用户信息出错");
        }

    }

    private List<UserDTO> innerGetUserListByIds(PortalContext ctx,
            String[] userIds) throws BOSException, SQLException {
        
        
 logger.error("innerGetUserListByIds====begin=========");

        Context context = (Context) ctx.getMetaInfo().get(
                "eas_context");
        
 logger.error("innerGetUserListByIds====context=========",context);

        String sql = getQuerySqlByIds(context.getLocale().toString(),userIds);

logger.error("innerGetUserListByIds====sql=========",sql);
        // getQuerySqlByIds gives null when userIds has no non-empty entry; in that case an empty
        // list is returned without touching the database.
        if (StringUtil.isEmpty(sql)) {
            return new ArrayList<UserDTO>();
        }

        IRowSet rowSet = DbUtil.executeQuery(context, sql);

 logger.error("innerGetUserListByIds====rowSet=========",rowSet);
        return buildResultByUserRowSet(context, rowSet);
    }

    private String getQuerySqlByIds(String lan, String[] userIds) {

        String ids = getIdStr(userIds);
        if (StringUtil.isEmpty(ids)) {
            return null;
        }

        StringBuilder querySql = new StringBuilder();
        appendSelect(querySql, lan);
        appendFrom(querySql);

        // The id filter follows appendFrom's where clause directly; the search filters of
        // appendWhere are not applied on this path.
        querySql.append(" and u.fid in (").append(ids).append(")");

        // Unlike the paged search, these results are ordered by the locale name column.
        querySql.append(" order by u.fname_").append(lan);

        return querySql.toString();

    }

    private String getIdStr(String[] userIds) {

        StringBuilder sql = new StringBuilder();
        for (String id : userIds) {

            if (StringUtil.isEmpty(id)) {
                continue;
            }

            // Each id gets a leading comma and doubled quotes, and the first comma is dropped
            // below; ["a", "", "o'b"] gives "'a','o''b'". Empty ids are skipped, and if none
            // remain the result is null.
            sql.append(",'").append(id.replace("'", "''")).append("'");

        }

        if (sql.length() > 0) {
            return sql.substring(1, sql.length());
        }

        return null;
    }

}
