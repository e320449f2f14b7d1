/*
 * Collects the ids of the workflow templates a person may use into a map in which each id maps to
 * "1", plus an "idString" entry holding all ids joined with commas. getAllNewTemp runs three kinds
 * of query in order. First come templates shared with all control units, from permissions owned by
 * a control unit other than the current one. If the person holds any position, it then adds
 * templates of the current control unit and, for each position, templates of that position's
 * organisation's control unit. Every query returns rows whose FId column is read, and all of them
 * share the one result map.
 */
package com.dornemex.portal.biz.facade.eas.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.IPositionMember;
import com.dornemex.eas.basedata.org.PositionMemberCollection;
import com.dornemex.eas.basedata.org.PositionMemberFactory;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DataToolsEx {
	
	static final Logger logger = Logger.getLogger(DataToolsEx.class.getName());
			
	/**
	 * 返回待新模板（所有后台可用的模板）
	 * 
	 * @param ctx
	 * @param perId
	 * @return
	 */
	public static Map<String, String> getAllNewTemp(Context ctx, String perId) {

		// A raw Map, so the "idString" entry and the template ids share one key space; a template
		// whose id is "idString" would be overwritten at the end.
		Map result = new HashMap<String, String>();
		try {
			StringBuilder idBuilder = new StringBuilder();// 存放待新模板id
			IRowSet rowSet = getTemplateRowseByIsAllCU(ctx, perId);
			while (rowSet.next()) {
				// A template found by more than one query keeps a single map entry, but its id is
				// appended to idString once per hit, so idString can hold duplicates and always
				// ends with a comma when non-empty.
				result.put(rowSet.getString("FId"), "1");
				idBuilder.append(rowSet.getString("FId") + ",");
			}
			PositionMemberCollection pmColl = getPmColl(ctx, perId);
			// Only people with at least one position record reach the organisation-based queries;
			// for others the map holds just the all-control-unit templates.
			if (pmColl.size() > 0) {// 为行政人员
				rowSet = getTemplateRowseByCurrOrg(ctx, perId, pmColl);// 查当前职位所属的CU的模板
				while (rowSet.next()) {
					result.put(rowSet.getString("FId"), "1");
					idBuilder.append(rowSet.getString("FId") + ",");
				}
				AdminOrgUnitInfo adminOrg = null;
				int size=pmColl.size();
				for (int i=0;i<size;i++) {
					if (pmColl.get(i).getPosition()!=null) {
						adminOrg = pmColl.get(i).getPosition().getAdminOrgUnit();						
						// Runs once per position, even if two positions share an organisation. A
						// position whose organisation is null still queries, with an empty control
						// unit id and an IN list of ('').
						rowSet = getTemplateRowseByNotCurrOrg(ctx, perId, adminOrg);// 组织下的职位所属的CU的模板
						while (rowSet.next()) {
							result.put(rowSet.getString("FId"), "1");
							idBuilder.append(rowSet.getString("FId") + ",");
						}
					}
				}
			}
			// Added only after every query succeeds; if an exception is caught earlier, the
			// returned map lacks "idString".
			result.put("idString", idBuilder.toString());
		} catch (BOSException e) {
			// Errors are printed and not rethrown, so callers get whatever ids were collected
			// before the failure.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取当前信息员的职位及对应的CU
	private static PositionMemberCollection getPmColl(Context ctx, String perId) {
		// Returned empty when the lookup throws, which makes getAllNewTemp skip the position-based
		// queries.
		PositionMemberCollection pmColl = new PositionMemberCollection();
		try {
			EntityViewInfo view = new EntityViewInfo();
			SelectorItemCollection sic = new SelectorItemCollection();
			// The selector loads the position and its organisation's id, long number and control
			// unit id, which are the fields the two later query builders read.
			sic.add(new SelectorItemInfo("position.id"));
			sic.add(new SelectorItemInfo("position.adminOrgUnit.id"));
			sic.add(new SelectorItemInfo("position.adminOrgUnit.longNumber"));
			sic.add(new SelectorItemInfo("position.adminOrgUnit.CU.id"));
			view.setSelector(sic);
			FilterInfo filter = new FilterInfo();
			// Matches position-member records by the person's id, so a person with several
			// positions yields several records.
			filter.getFilterItems().add(new FilterItemInfo("person.id", perId));
			view.setFilter(filter);
			IPositionMember ipm = PositionMemberFactory.getLocalInstance(ctx);
			pmColl = ipm.getPositionMemberCollection(view);

		} catch (BOSException e) {
			e.printStackTrace();
		}
		return pmColl;
	}

	//查询不是当前CU的、对所有CU可用的后台模板
	private static String isAllCUSql = "select tt.fid from T_WFM_TemplatePermission tp"
			+ " inner join T_bas_Template tt on tp.FTemplateID=tt.FId"
			+ " where tt.FControlUnitID ='eThjryu4wEKoEK1veu3ZzDUlqpQ='"
			+ "and tt.FusedState=2 "
			+ " and tp.fisAllCU=1 "
			+ " and tp.FControlUnitID!= ? " + " order by tt.fnumber asc";
	/**
	 * Binds the current control unit id to the single placeholder, excluding permissions owned by
	 * that unit; perId is not used in the query.
	 */
	private static IRowSet getTemplateRowseByIsAllCU(Context ctx,String perId) throws BOSException
	{
	    IRowSet rowSet = null;
	    String currCUid =ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
	    rowSet = DbUtil.executeQuery(ctx,isAllCUSql,new String[]{currCUid});
	    return rowSet;
	}
	
	
	
	//查当前职位所属的CU的模板
	private static String currOrgSql = "select tt.fid,tt.fnumber,tt.fname_l2 "
			+ " from T_wfm_TemplatePermission tp"
			+ " inner join T_bas_Template tt on tp.FTemplateID=tt.FId"
			+ " left join T_wfm_TemplatePNP person on person.fparentid= tp.fid"
			+ " left join T_wfm_TemplatePermissionNewOrg org on org.fparentid = tp.fid"
			+ " left join T_ORG_Admin adminorg on adminorg.FId=org.FOrgID"
			+ " where (tt.FControlUnitID= ?"//当前CU
			+ " or tt.FControlUnitID ='eThjryu4wEKoEK1veu3ZzDUlqpQ=')and tt.FusedState=2 "
			+ " and tp.FControlUnitID=?"//当前CU
			+ " and ((person.FPersonID= ?"//当前用户
			+ " or (adminorg.fnumber in (?)))" //当前职位所在组织
			+ " or tp.FNewPerType='1')"
			+ " order by tt.fnumber asc";
	private static IRowSet getTemplateRowseByCurrOrg(Context ctx, String perId,
			PositionMemberCollection pmColl) throws BOSException {
		IRowSet rowSet = null;
		String currCUid=ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		
		String longNumStr = "";
		StringBuffer currOrgSql = new StringBuffer();
		AdminOrgUnitInfo adminOrg = null;
		// A set, so a long-number segment shared by several positions appears once in the IN list.
		Set longNumSet = new HashSet();
		
		int size=pmColl.size();
		for (int i=0;i<size;i++) 
		{
			if (pmColl.get(i).getPosition()!=null) 
			{
				adminOrg = pmColl.get(i).getPosition().getAdminOrgUnit();
				if (adminOrg != null)
				{
					// Each "!"-separated segment of the organisation's long number becomes a value
					// to match against adminorg.fnumber; for example "A!B" adds 'A' and 'B'.
					String[] orgStrs = adminOrg.getLongNumber().split("!");
					int k= orgStrs.length;
					for(int j=0;j<k;j++)
					{
						longNumSet.add(orgStrs[j]);
					}
				}			
			}
		}
		
		//拼凑SQL中使用   'G.07','G.07.A004','G.07.A004.02','G.07.001'
		Iterator ite = longNumSet.iterator();
		// Set iteration order is unspecified, which only changes the order inside the IN list.
		while(ite.hasNext())
		{
			longNumStr = longNumStr + "'" +(String)ite.next() + "'";
			longNumStr = longNumStr + ",";
		}
		// Drops the trailing comma. If no position had an admin org, the string is empty and
		// the IN list becomes ('').
		longNumStr = longNumStr.length() > 0 ? longNumStr.substring(0,longNumStr.length()-1) : "''";

		currOrgSql.append("select tt.fid,tt.fnumber,tt.fname_l2 ");
		currOrgSql.append(" from T_wfm_TemplatePermission tp");
		currOrgSql.append(" inner join T_bas_Template tt on tp.FTemplateID=tt.FId");
		currOrgSql.append(" left join T_wfm_TemplatePNP person on person.fparentid= tp.fid");
		currOrgSql.append(" left join T_wfm_TemplatePermissionNewOrg org on org.fparentid = tp.fid");
		currOrgSql.append(" left join T_ORG_Admin adminorg on adminorg.FId=org.FOrgID");
		// The control unit id is written into the SQL text as a literal, so only one placeholder
		// (the person id) remains for the bound parameters.
		currOrgSql.append(" where (tt.FControlUnitID= '").append(currCUid).append("'");//当前CU
		currOrgSql.append(" or tt.FControlUnitID ='eThjryu4wEKoEK1veu3ZzDUlqpQ=')and tt.FusedState=2 ");
		currOrgSql.append(" and tp.FControlUnitID= '").append(currCUid).append("'");//当前CU
		currOrgSql.append(" and ((person.FPersonID= ?");//当前用户
		// Permission rows match when the person is named directly, when the permission's
		// organisation number is one of the collected segments, or when FNewPerType is '1'.
		currOrgSql.append(" or (adminorg.fnumber in (").append(longNumStr).append(")))");//当前职位所在组织
		currOrgSql.append(" or tp.FNewPerType='1')");
		currOrgSql.append(" order by tt.fnumber asc");
		
		rowSet = DbUtil.executeQuery(ctx,currOrgSql.toString(),new Object[]{perId});

		// Logged after the query has run, so a failing query leaves no log line from here.
		logger.info("DataTools.getTemplateRowseByCurrOrg(),The sql ==="+currOrgSql + " params: " +currCUid+",perId: " +perId+",longNumStr"+longNumStr);
		return rowSet;
	}

	//组织下的职位所属的CU的模板
	private static String notCurrOrgSql = "select tt.fid,tt.fnumber,tt.fname_l2 "
			+ " from T_wfm_TemplatePermission tp"
			+ " inner join T_bas_Template tt on tp.FTemplateID=tt.FId"
			+ " left join T_wfm_TemplatePNP person on person.fparentid= tp.fid"
			+ " left join T_wfm_TemplatePermissionNewOrg org on org.fparentid = tp.fid"
			+ " left join T_ORG_Admin adminorg on adminorg.FId=org.FOrgID"
			+ " where (tt.FControlUnitID ='eThjryu4wEKoEK1veu3ZzDUlqpQ=')and tt.FusedState=2"
			+ " and tp.fisAllCU=0"
			+ " and tp.FControlUnitID=?"//职位所属部门
			+ " and ((person.FPersonID= ?"//当前用户
			+ " or (adminorg.fnumber in (?)))" // 领导所在组织
			+ " or tp.FNewPerType='1')"
			+ " order by tt.fnumber asc";
	private static IRowSet getTemplateRowseByNotCurrOrg(Context ctx, String perId, AdminOrgUnitInfo adminOrg) throws BOSException {
		IRowSet rowSet = null;
		String orgStrs = "";
		StringBuffer notCurrOrgSql = new StringBuffer();
		String orgLongNum = "";
		// Stays empty when the organisation or its control unit is null, giving the filter
		// tp.FControlUnitID=''.
		String orgId = "";// 当前行政组织对应的CUid
		if (adminOrg != null) {
			orgLongNum = adminOrg.getLongNumber();
			CtrlUnitInfo cu = adminOrg.getCU();
			if (cu != null) {
				orgId = cu.getId().toString();
			}
		}
		// Splitting never yields an empty array, so at least one quoted value follows; for example
		// "A!B" builds "'A','B',".
		String[] nums = orgLongNum.split("!");
		int j = nums.length;

		for (int i = 0; i < j; i++) {
			orgStrs = orgStrs + "'" + nums[i] + "',";
		}
		// Removes the trailing comma, giving "'A','B'" in that example; an empty long number gives
		// "''".
		orgStrs = orgStrs.substring(0, orgStrs.length() - 1);

		notCurrOrgSql.append("select tt.fid,tt.fnumber,tt.fname_l2 ");
		notCurrOrgSql.append(" from T_wfm_TemplatePermission tp");
		notCurrOrgSql.append(" inner join T_bas_Template tt on tp.FTemplateID=tt.FId");
		notCurrOrgSql.append(" left join T_wfm_TemplatePNP person on person.fparentid= tp.fid");
		notCurrOrgSql.append(" left join T_wfm_TemplatePermissionNewOrg org on org.fparentid = tp.fid");
		notCurrOrgSql.append(" left join T_ORG_Admin adminorg on adminorg.FId=org.FOrgID");
		// fisAllCU=0 keeps only permissions not shared with all control units, which leaves the
		// shared ones to the first query.
		notCurrOrgSql.append(" where (tt.FControlUnitID ='eThjryu4wEKoEK1veu3ZzDUlqpQ=')and tt.FusedState=2 and tp.fisAllCU=0");
		// Restricts permission rows to those owned by the position's organisation's control unit
		// rather than the current one.
		notCurrOrgSql.append(" and tp.FControlUnitID='").append(orgId).append("'");//职位所属部门
		notCurrOrgSql.append(" and ((person.FPersonID= ?");//当前用户
		notCurrOrgSql.append(" or (adminorg.fnumber in (").append(orgStrs).append(")))");//领导所在组织
		notCurrOrgSql.append(" or tp.FNewPerType='1')");
		notCurrOrgSql.append(" order by tt.fnumber asc");
		
		rowSet = DbUtil.executeQuery(ctx,notCurrOrgSql.toString(),new Object[]{perId});
		
		logger.info("DataTools.getTemplateRowseByNotCurrOrg(),The sql ==="+notCurrOrgSql + " params: orgId" +orgId +",perId: " +perId+",orgStrs:"+orgStrs);
		return rowSet;
	}
}
