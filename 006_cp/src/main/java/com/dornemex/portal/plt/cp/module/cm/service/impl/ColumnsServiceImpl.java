/*
 * Loads content columns from T_CM_Column for the current user and marks which column and class the
 * page is showing. findBean reads one column's display settings. queryReadColumnList and
 * queryReadShowNoticColumnList build different SQL depending on _ifCMAdmin, which tests the
 * caller's "cm_manager" function permission in the current control unit. queryReadColumnList also
 * attaches each column's classes through ClassServiceImpl.findClassList, so it runs one extra
 * query per column, and addCurrColumnList then sets the isCuur flags on such a list. One instance
 * is shared through getInstance.
 */
package com.dornemex.portal.plt.cp.module.cm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.module.cm.dto.ClassDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ClassService;
import com.dornemex.portal.plt.cp.module.cm.service.ColumnsService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColumnsServiceImpl implements ColumnsService {
	protected Logger log = LoggerFactory.getLogger(this.getClass());  

	private ColumnsServiceImpl() {
	}

	private static ColumnsService instance = null;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized ColumnsService getInstance() {
		if (instance == null) {
			instance = new ColumnsServiceImpl();
		}
		return instance;
	}


	/**
	 * 根据栏目的ID取得栏目的实体信息
	 * 
	 * @param ctx
	 * @param id
	 * @return ColumnDTO
	 * @throws DataAccessException
	 */
	public ColumnDTO findBean(PortalContext ctx, String id) throws DataAccessException {
		Context context = (Context) (ctx.getMetaInfo().get("eas_context"));
		// Every column is selected; the fields below are read by name, so each of those names must
		// exist in the table.
		String ksql = "select * from T_CM_Column where fid=?";
		try {
			IRowSet dataSet = DbUtil.executeQuery(context, ksql, new String[] { id });
			// Returns on the first row; an unknown ID yields a new, empty ColumnDTO rather than
			// null, which RecentContentPortlet then uses for its title.
			while (dataSet.next()) {
				ColumnDTO se = new ColumnDTO();
				se.setId(dataSet.getString("FID"));
				se.setName(dataSet.getString("FNAME_L2"));
				se.setContentWidth(dataSet.getInt("FContentWidth"));
				se.setContentHight(dataSet.getInt("FContentHight"));
				se.setDisplayCount(dataSet.getInt("FDisplayCount"));
				se.setColcount(dataSet.getInt("fcolcount"));
				se.setColumnType(dataSet.getString("fcolumnType"));
				// These flag columns are read as ints and stored as strings, so a value of 1 is
				// stored as "1".
				se.setDisplayauthor(String.valueOf(dataSet.getInt("FDisplayAuthor")));
				se.setDisplaydate(String.valueOf(dataSet.getInt("FDisplaydate")));
				se.setDisplayClass(String.valueOf(dataSet.getInt("FDisplayClass")));
				se.setPicShowType(String.valueOf(dataSet.getInt("FPicShowType")));
				se.setScrollType(String.valueOf(dataSet.getInt("FScrollType")));
				se.setFileId(dataSet.getString("FColumnPicture"));
				se.setIsDisplayMore(dataSet.getString("FDisplaymore"));
				return se;
			}
		} catch (Exception e) {
			log.error(" ColumnsServiceImpl findBean sql=" + ksql.toString(), e);
			// Any failure is logged with the SQL and surfaces only as DataAccessException.
			throw new DataAccessException(e.getCause());
		}
		return new ColumnDTO();
	}

	/**
	 * 找到页面上的栏目信息
	 * 
	 * @param list
	 * @param columnId
	 * @param classId
	 * @return
	 * @throws BOSException
	 */
	public List addCurrColumnList(List list, String columnId, String classId)
			throws BOSException {
		// Every element must be a ColumnDTO with a non-null class list, because both the cast and
		// size() are applied.
		int len = list.size();
		for (int i = 0; i < len; i++) {
			ColumnDTO se = (ColumnDTO) list.get(i);
			String id = se.getId();
			String isCuur = se.getIsCuur();
			// With a non-empty classId the matching column becomes current; without one its flag
			// toggles, so with no class selected a second call for the same column turns "1" back
			// into "0"; every other column gets "0".
			if (null!=id&&id.equals(columnId)) {
				if (null != classId && !"".equals(classId)) {
					se.setIsCuur("1");
				} else {
					if ("1".equals(isCuur)) {
						se.setIsCuur("0");
					} else {
						se.setIsCuur("1");
					}
				}
			} else {
				se.setIsCuur("0");
			}

			List classList = se.getClassList();

			int lens = classList.size();
			// Class flags are set in every column, not only the current one: any class whose ID
			// equals classId gets "1", and with a null classId every class gets "0".
			for (int j = 0; j < lens; j++) {
				ClassDTO cdto = (ClassDTO) classList.get(j);
				String cid = cdto.getId();
				if (null!=classId&&classId.equals(cid)) {
					cdto.setIsCuur("1");
				} else {
					cdto.setIsCuur("0");
				}
			}
		}
		// The list is changed in place and the same list is returned.
		return list;
	}

	/**
	 * 根据用户权限查找出有权阅读的内容栏目，如果用户有内容管理员权限，将该组织下的所有栏目出来
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	public List queryReadColumnList(PortalContext ctx) throws Exception {
		Context context = (Context) (ctx.getMetaInfo().get("eas_context"));
		ContextUtil.getCurrentUserInfo(context).getId().toString();
		ClassService classService = ClassServiceImpl.getInstance();
		List list = new ArrayList();
		
		StringBuffer sql = new StringBuffer();
		Object[] params = null;
		// Admins get every effective column of the current control unit, every column with
		// FCuFilter = 1, and the fixed-ID column; the single parameter is the control unit ID.
		if (_ifCMAdmin(context)) {
			params = new Object[] { ContextUtil.getCurrentCtrlUnit(context).getId().toString() };
			sql.append("select FID");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow");
			sql.append(" from T_CM_Column ");
			sql.append(" where FEffect=1 and (FControlUnitID = ? or FCuFilter = 1 or fid='tSFimQEREADgAAD5wKgSr7n/tuc=')");
		} else {
			// Parameters follow the placeholders: control unit, caller, then control unit again
			// for the second union part.
			params = new Object[] {
					ContextUtil.getCurrentCtrlUnit(context).getId().toString(),
					context.getCaller().toString(),ContextUtil.getCurrentCtrlUnit(context).getId().toString() 
			};
			// Non-admins get the union of two sets: columns readable through a role linked to the
			// caller in T_PM_UserRoleOrg, and columns that have no read-right rows; the outer
			// distinct removes overlap. The fixed-ID clause sits only in the role-based part, so a
			// non-admin gets that column only through a matching role.
			sql.append(" select distinct(FID)");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow");
			sql.append(" from (");

			sql.append(" select a.FID");
			sql.append(",a.FNAME_L2");
			sql.append(",a.fcolumnType");
			sql.append(",a.FSubEditOrWorkFlow");
			sql.append(" from T_CM_Column a, T_CM_ColumnReadRight b, T_PM_UserRoleOrg c");
			sql.append(" where a.FEffect=1 and (a.FControlUnitID = ? or FCuFilter = 1  or a.fid='tSFimQEREADgAAD5wKgSr7n/tuc=')");
			sql.append(" and a.FID = b.FColumnID and b.FRoleID = c.FRoleID");
			sql.append(" and c.FUserID = ?");
			sql.append(" union select FID ");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow ");
			// A column without any T_CM_ColumnReadRight row is readable by every user whose
			// control unit matches it, or by any user when FCuFilter = 1.
			sql.append(" from T_CM_Column where FEffect=1 and (FControlUnitID = ? or FCuFilter = 1) and FID not in ( select FColumnID from T_CM_ColumnReadRight)");
			sql.append(") a");
		}
		try {
			IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), params);
			while (dataSet.next()) {
				ColumnDTO se = new ColumnDTO();
				String id = dataSet.getString("FID");
				se.setId(id);
				String name = dataSet.getString("FNAME_L2");
				se.setName(name);
				se.setColumnType(dataSet.getString("fcolumnType"));
				// One query per column; for the fixed column this returns an empty list without
				// querying.
				List classList = classService.findClassList(ctx, id);
				se.setClassList(classList);
				list.add(se);
			}
		} catch (Exception e) {
			log.error(" ColumnsServiceImpl queryReadColumnList sql=" + sql.toString(), e);
			throw new DataAccessException(e.getCause());
		}
		return list;
	}
	
	
	/**
	 * 根据用户权限查找出有权阅读的公告类栏目，如果用户有内容管理员权限，将该组织下的所有公告类栏目出来
	 * 
	 * @param context
	 * @param isShowInNotice 如果是1，则只找出通知中可见的栏目
	 * @return
	 * @throws Exception
	 */
	public List queryReadShowNoticColumnList(Context context,String isShowInNotice) throws Exception {
		ContextUtil.getCurrentUserInfo(context).getId().toString();
		
		List list = new ArrayList();

		StringBuffer sql = new StringBuffer();
		Object[] params = null;
		// Same access rules as queryReadColumnList, but limited to fcolumnType '40', and no class
		// lists are loaded.
		if (_ifCMAdmin(context)) {
			params = new Object[] { ContextUtil.getCurrentCtrlUnit(context).getId().toString() };
			sql.append("select FID");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow");
			sql.append(" from T_CM_Column ");
			sql.append(" where FEffect=1  ");
			sql.append(" and fcolumnType='40' ");
			// Only the exact value "1" adds the FShowInNotice filter; null or any other value
			// lists all notice columns.
			if(null!=isShowInNotice&&"1".equals(isShowInNotice)){
				sql.append("  and FShowInNotice='1' ");
			}
			sql.append("    and  (FControlUnitID = ? or FCuFilter = 1 or fid='tSFimQEREADgAAD5wKgSr7n/tuc=')");
		} else {
			params = new Object[] { ContextUtil.getCurrentCtrlUnit(context).getId().toString(),
					context.getCaller().toString(),ContextUtil.getCurrentCtrlUnit(context).getId().toString() };
			sql.append(" select distinct(FID)");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow");
			sql.append(" from (");

			sql.append(" select a.FID");
			sql.append(",a.FNAME_L2");
			sql.append(",a.fcolumnType");
			sql.append(",a.FSubEditOrWorkFlow");
			sql.append(" from T_CM_Column a, T_CM_ColumnReadRight b, T_PM_UserRoleOrg c");
			sql.append(" where a.FEffect=1 and (a.FControlUnitID = ? or FCuFilter = 1  or a.fid='tSFimQEREADgAAD5wKgSr7n/tuc=')");
			sql.append(" and a.FID = b.FColumnID and b.FRoleID = c.FRoleID");
			sql.append(" and c.FUserID = ?");
			sql.append(" and a.fcolumnType='40' ");
			// The filter is added to both parts of the union, so role-based and unrestricted
			// columns are filtered alike.
			if(null!=isShowInNotice&&"1".equals(isShowInNotice)){
				sql.append("  and a.FShowInNotice='1' ");
			}
			sql.append(" union select FID ");
			sql.append(",FNAME_L2");
			sql.append(",fcolumnType");
			sql.append(",FSubEditOrWorkFlow ");
			sql.append(" from T_CM_Column where FEffect=1 ");
			sql.append(" and fcolumnType='40' ");
			if(null!=isShowInNotice&&"1".equals(isShowInNotice)){
				sql.append("  and FShowInNotice='1' ");
			}
			sql.append(" and (FControlUnitID = ? or FCuFilter = 1) and FID not in ( select FColumnID from T_CM_ColumnReadRight)");
			sql.append(") a");
		}
		try {
			IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), params);
			while (dataSet.next()) {
				ColumnDTO se = new ColumnDTO();
				String id = dataSet.getString("FID");
				se.setId(id);
				String name = dataSet.getString("FNAME_L2");
				se.setName(name);
				se.setColumnType(dataSet.getString("fcolumnType"));
				list.add(se);
			}
		} catch (Exception e) {
			log.error(" ColumnsServiceImpl queryReadColumnList sql=" + sql.toString(), e);
			throw new DataAccessException(e.getCause());
		}
		return list;
	}

/**
 * 是否为内容管理员
 * @param ctx
 * @return
 */
    protected boolean _ifCMAdmin(Context ctx) throws BOSException {
        boolean isCMAdmin = false;
        // A failure to get the permission service is not caught here, so it reaches the caller as
        // BOSException.
        IPermission iPermission = PermissionFactory.getLocalInstance(ctx);
        try {
            // The check reports denial by throwing; any exception inside this try, including one
            // not caused by a denial, leaves the result false and is logged only at info level.
            iPermission.checkFunctionPermission(
                    ctx.getCaller(),
                    new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getId()),
                    "cm_manager");
            // Reached only when the check returned without throwing.
            isCMAdmin = true;
        } catch (Exception e) {
        	log.info(ctx.getUserName() + "没有内容管理权限");
        }
        return isCMAdmin;
    }
}
