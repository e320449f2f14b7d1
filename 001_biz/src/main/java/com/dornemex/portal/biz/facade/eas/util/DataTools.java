/*
 * Looks up workflow form templates and template types for the current control unit, and decides
 * which templates the current person may use. getHasPermissionTemplate is the main path. It picks
 * a list of template ids by module name: document-flow ids from getAddOdmFlowTemplateList,
 * person-permitted ids from getAllNewTemplateByPersonId, or both. It turns that list into an IN
 * clause with getStrFromList and runs the query. Per-template permission is decided by
 * checkHasPermission, which calls checkNewPermission and checkUserAllAdminOrgByUserID. Most
 * helpers print exceptions and return null, false or an empty set instead of throwing, so callers
 * get a partial or empty result on failure.
 */
package com.dornemex.portal.biz.facade.eas.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.form.extend.flow.ITemplate;
import com.dornemex.eas.base.form.extend.flow.ITemplateType;
import com.dornemex.eas.base.form.extend.flow.TemplateCollection;
import com.dornemex.eas.base.form.extend.flow.TemplateFactory;
import com.dornemex.eas.base.form.extend.flow.TemplateInfo;
import com.dornemex.eas.base.form.extend.flow.TemplateTypeCollection;
import com.dornemex.eas.base.form.extend.flow.TemplateTypeFactory;
import com.dornemex.eas.base.form.extend.flow.TemplateTypeInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.IPositionMember;
import com.dornemex.eas.basedata.org.PositionMemberCollection;
import com.dornemex.eas.basedata.org.PositionMemberFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.util.StringUtils;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 此类的主要方法： 返回所有的表单 getAllTemplate(ctx, menuItemLongNumberColl,
 * menuItemIdColl);
 * 
 * 返回流程跳转URL string getTemplateUrlByFormIdAndTempId(String formID,
 * String tempID);
 * 
 * 返回所有的流程模板分类 getAllTemplateType(ctx,selectCondition);
 * 
 * 返回所有有权限查看的流程模板 getHasPermissionTemplate(ctx,packageName);
 */
public class DataTools {

	/**
	 * Written to only by getAddOdmFlowTemplateList, when loading types, templates or permitted ids
	 * fails.
	 */
	private static Logger logger = Logger
			.getLogger("com.dornemex.portal.biz.facade.eas.util.DataTools");
	/**
	 * Control unit id whose templates are listed next to the current unit's own everywhere here;
	 * templates owned by it also get the fisAllCU check and the check across the person's other
	 * units in checkHasPermission.
	 */
	private final static String CUID = "eThjryu4wEKoEK1veu3ZzDUlqpQ=";
	/**
	 * Compared case-insensitively with the moduleName argument of getHasPermissionTemplate, so any
	 * casing selects the person-permitted branch.
	 */
	public static final String WFM_MODLE_NAME = "com.dornemex.eas.cp.wfm";
	/**
	 * Selects the document-flow branch in getHasPermissionTemplate and is also the packageName
	 * filter in getTemplateType.
	 */
	public static final String DOM_MODLE_NAME = "com.dornemex.eas.cp.odm";
	/**
	 * Both form template ids are matched against t_bas_form.FTemplateID in
	 * getTemplateIdsByFormTemplateID, not against template ids.
	 */
	public static final String DOCRECEIVE_TEMPLATEID = "tqAoxLV0TguihBZ6eqU8bZp+rpI=";// 公文收文模板ID
	public static final String DOCDISPATCH_TEMPLATEID = "C/T4g3UCStmKrMRuH4ErO5p+rpI=";// 公文发文模板ID

	/**
	 * Passing a null condition leaves only the FUsedState=2 filter, so every enabled template is
	 * returned, ordered by number.
	 */
	public static IRowSet getAllTemplate(Context ctx) throws BOSException {
		return getAllTemplate(ctx, (String) null);
	}

	/**
	 * 获取所有表单列表，判断当前表单是否传送过来，如果传送过来获取该表单
	 * 
	 * @param ctx
	 * @param selectCondition
	 * @return
	 * @throws BOSException
	 */
	public static IRowSet getAllTemplate(Context ctx, String selectCondition)
			throws BOSException {
		final Object[] params = { ContextUtil.getCurrentCtrlUnit(ctx).getId()
				.toString() };
		StringBuffer buff = new StringBuffer();
		// The context locale's string form is appended straight onto FName_ to pick the localized
		// name column, which the next append aliases to fname.
		buff.append("select fid,FName_").append(ctx.getLocale().toString());// 这边添加的是T_BAS_Template 表的内容,
																			// 以后的过滤信息要修改到下面的字段中

		buff.append(
				" fname,fnumber,fformHeight,fformWidth,fformID,FControlUnitID,FTemplateTypeID,FUsedState ")
				.append("\r\n");
		buff.append("from T_BAS_Template ").append("\r\n");
		buff.append("where FUsedState=2 ");
		// The condition is pasted verbatim after "FUsedState=2 ", so it must begin with its own
		// connector such as "and ..."; a null or empty condition adds nothing.
		if (selectCondition != null && selectCondition.length() > 0) {
			buff.append(selectCondition).append(" ");
		}
		buff.append(" order by fnumber asc ").append("\r\n");
		return DbUtil.executeQuery(ctx, buff.toString());

	}

	/**
	 * 获取所有表单列表，判断当前表单是否传送过来，如果传送过来获取该表单
	 * 
	 * @param ctx
	 * @param menuItemIdColl
	 * @return
	 * @throws BOSException
	 */
	public static IRowSet getAllTemplate(Context ctx,
			String[] menuItemLongNumberColl, String[] menuItemIdColl)
			throws BOSException {
		final Object[] params = { ContextUtil.getCurrentCtrlUnit(ctx).getId()
				.toString() };
		StringBuffer buff = new StringBuffer();
		buff.append("select fid,FName_").append(ctx.getLocale().toString());// 这边添加的是T_BAS_Template 表的内容,
																			// 以后的过滤信息要修改到下面的字段中

		buff.append(
				" fname,fnumber,fformHeight,fformWidth,fformID,FControlUnitID,FTemplateTypeID,FUsedState ")
				.append("\r\n");
		buff.append("from T_BAS_Template ").append("\r\n");
		buff.append("where FUsedState=2");

		// Collects bind values in exactly the order their ? placeholders are appended, so the two
		// must stay in step when the clauses change.
		List<Object> args = new ArrayList<Object>();
		if ((menuItemIdColl != null) && (menuItemIdColl.length > 0)) {
			buff.append(" and( fid in (");
			appendPlaceholders(buff, menuItemIdColl, args);
			buff.append(")");
		}
		if ((menuItemLongNumberColl != null) && (menuItemLongNumberColl.length > 0)) {
			// Opens the "and(" group only if the id branch did not. For example, ids ["A"] and
			// long numbers ["X"] give "and( fid in (?) or fid in (?) or fid like ?)" with args A,
			// X, "X!%".
			buff.append(((menuItemIdColl != null) && (menuItemIdColl.length > 0)) ? " or fid in (" : " and( fid in (");
			appendPlaceholders(buff, menuItemLongNumberColl, args);
			buff.append(")");
			// Each long number also matches any fid that starts with it followed by "!", through a
			// LIKE pattern bound as a parameter.
			for (String longNumber : menuItemLongNumberColl) {
				buff.append(" or fid like ?");
				args.add(longNumber + "!%");
			}
		}
		// 只有打开了 "and(" 时才需要闭合括号
		if (((menuItemIdColl != null) && (menuItemIdColl.length > 0))
				|| ((menuItemLongNumberColl != null) && (menuItemLongNumberColl.length > 0))) {
			// Closes the single "and(" group opened by whichever branch ran first; with both
			// arrays empty no group exists and nothing is appended.
			buff.append(")");
		}
		buff.append(" order by fnumber asc ").append("\r\n");
		return DbUtil.executeQuery(ctx, buff.toString(), args.toArray());

	}

	/**
	 * Writes one "?" per value, separated by commas, and adds each value to args in the same
	 * position; an empty array writes nothing, which is why callers check the length first.
	 */
	private static void appendPlaceholders(StringBuffer buff, String[] values,
			List<Object> args) {
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buff.append(",");
			}
			buff.append("?");
			args.add(values[i]);
		}
	}

	public static String getTemplateUrlByFormIdAndTempId(String formID,
			String tempID) {

		// Each id is URL-encoded with the one-argument URLEncoder.encode, which uses the platform
		// default charset, so a "+" in an id becomes "%2B"; a null id throws from encode.
		return "/easweb/servlet/BillServlet?formID="
				+ URLEncoder.encode(formID) + "&flowTempId="
				+ URLEncoder.encode(tempID)
				+ "&WFMID=KingdeeEasCpWorkFlowManagementSystemBill";
	}

	/**
	 * Works like getAllTemplate, but template types count as in use at FUsedState=1 while
	 * templates need FUsedState=2.
	 */
	public static IRowSet getAllTemplateType(Context ctx,
			String selectCondition) throws BOSException {
		final Object[] params = { ContextUtil.getCurrentCtrlUnit(ctx).getId()
				.toString() };
		StringBuffer buff = new StringBuffer();
		buff.append("select fid,FName_").append(ctx.getLocale().toString());
		buff.append(" fname,fnumber,FControlUnitID,FUsedState ").append("\r\n");
		buff.append("from t_bas_templatetype ").append("\r\n");
		buff.append("where FUsedState=1 ");
		if (selectCondition != null && selectCondition.length() > 0) {
			buff.append(selectCondition).append(" ");
		}
		buff.append(" order by fnumber asc ").append("\r\n");
		return DbUtil.executeQuery(ctx, buff.toString());
	}

	public static IRowSet getHasPermissionTemplate(Context ctx,
			String moduleName) throws Exception {
		System.currentTimeMillis();
		final Object[] params = { ContextUtil.getCurrentCtrlUnit(ctx).getId()
				.toString() };
		StringBuffer buff = new StringBuffer();

		buff.append(
				"select fid,FName_l1,FName_l2,FName_l3,fnumber,fformHeight,fformWidth,fformID,FControlUnitID,FTemplateTypeID,FUsedState  ")
				.append("\r\n");
		buff.append("from T_BAS_Template  ").append("\r\n");
		// The single ? is bound to the current control unit id from params, so rows come from that
		// unit or from the CUID unit.
		buff.append("where (FControlUnitID= ? or FControlUnitID='"
				+ CUID + "') ").append("\r\n");
		List omdTemplateIss;
		// There are three branches: the document module gets document-flow ids only, the workflow
		// module gets person-permitted ids only, and any other or null name gets both.
		if (null != moduleName
				&& moduleName.equalsIgnoreCase(DataTools.DOM_MODLE_NAME)) {
			// Passing null makes getAddOdmFlowTemplateList compute the person-permitted ids
			// itself.
			omdTemplateIss = getAddOdmFlowTemplateList(ctx, null);
			// An empty id list becomes in ('nodata') rather than an empty IN list.
			buff.append("and fid in ").append(getStrFromList(omdTemplateIss));
		} else {
			String perId = "";
			ContextUtil.getCurrentUserInfo(ctx).getId().toString();
			// A user with no linked person keeps perId as an empty string, and the permission
			// checks then run with that empty person id.
			if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
				perId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			}
			List wfmTemplateIds;
			if (null != moduleName
					&& moduleName
							.equalsIgnoreCase(DataTools.WFM_MODLE_NAME)) {
				Object[] args = { ctx, perId };
				wfmTemplateIds = getAllNewTemplateByPersonId(ctx,perId);
				buff.append("and fid in ").append(getStrFromList(wfmTemplateIds));
			} else {
				wfmTemplateIds = getAllNewTemplateByPersonId(ctx,perId);
				// The permitted ids are handed over so they are not queried twice. The document
				// ids returned are a subset of them, so addAll puts repeated ids into the IN list;
				// repeated values do not change which rows IN matches.
				omdTemplateIss = getAddOdmFlowTemplateList(ctx, wfmTemplateIds);
				if (null != wfmTemplateIds) {
					wfmTemplateIds.addAll(omdTemplateIss);
				}
				buff.append("and fid in ").append(getStrFromList(wfmTemplateIds));
			}
		}
		buff.append("and FUsedState=2 order by fnumber asc ").append("\r\n");

		IRowSet rs = DbUtil.executeQuery(ctx, buff.toString(), params);

		return rs;
	}

	/**
	 * Returns an empty list, never null, when getTemplate fails or finds nothing. Otherwise it
	 * keeps the id of each template for which checkHasPermission answers true, using the
	 * template's own control unit.
	 */
	public static List getAllNewTemplateByPersonId(Context ctx,String personId){
		List result = new ArrayList();
		TemplateInfo tempInfo = null;
		TemplateCollection temcon = getTemplate(ctx);
		if (temcon != null && temcon.size() != 0) {
			int size = temcon.size();
			for (int i = 0; i < size; i++) {
				tempInfo = temcon.get(i);
				String tempid = tempInfo.getId().toString();
				if(checkHasPermission(ctx, tempid,personId,tempInfo.getCU().getId()
						.toString())){
					result.add(tempInfo.getId().toString());
				}
			}
		}
		return result;	
    }
	
	/**
	 * When the current unit has no permission rows for the template, only a CUID-owned template
	 * with a fisAllCU=1 row is granted here. When rows exist, checkNewPermission decides for the
	 * current unit. If neither grants and the template is owned by CUID, the person's other units
	 * are tried. Any exception gives false.
	 */
	public static  boolean checkHasPermission(Context ctx, String temid,String perId,String tempcuid){
		try {
			String currCUid = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
			String sql = "select fid from T_WFM_TemplatePermission where FControlUnitID='"
					+ currCUid
					+ "' and FTemplateID='"
					+ temid
					+ "'";
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql);
			if(rowSet.size()==0){
				if(tempcuid.equals(CUID)){
					String sql1 = "select fid from T_WFM_TemplatePermission where fisAllCU=1"
							+ " and FTemplateID='"
							+ temid
							+ "'";
					rowSet = DbUtil.executeQuery(ctx, sql1);
					if(rowSet.size()!=0){
						return true;
					}
				}
			}else{
				if(checkNewPermission(ctx, temid, perId, currCUid)){
					return true;
				}
			}
			
			if(tempcuid.equals(CUID)){
				if(checkUserAllAdminOrgByUserID(ctx, temid, perId, currCUid)){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		return false;
	}
	
	/**
	 * Loads the person's position memberships (the query filters on person.id) and tries
	 * checkNewPermission in the control unit of each position's admin org. It returns true at the
	 * first grant.
	 */
	public static boolean checkUserAllAdminOrgByUserID(Context ctx,String tempid,String userId,String currcuid) throws Exception{
		Vector vecOrgID = new Vector();
        try {
        	StringBuffer sb = new StringBuffer();
            sb.append("select position.* ,position.adminOrgUnit.* ");
            sb.append(" where person.id = '");
            sb.append(userId);
            sb.append("'");
            //1.找到用户所有的PositionInfo 的 AdminOrgUnitInfo
            AdminOrgUnitInfo adminOrg = null;
            IPositionMember ipm = PositionMemberFactory.getLocalInstance(ctx);
            PositionMemberCollection pmColl = ipm.getPositionMemberCollection(sb.toString());
            int size = pmColl.size();
            for (int i = 0; i < size; i++) {
            	if (pmColl.get(i).getPosition() != null) {
                    adminOrg = pmColl.get(i).getPosition().getAdminOrgUnit();
                    String admincuid = adminOrg.getCU().getId().toString();
                    // Each control unit is checked at most once, even for a person with several
                    // positions in it. The current unit is recorded but never checked, since
                    // checkHasPermission has already covered it.
                    if(!vecOrgID.contains(admincuid)){
                    	if(!admincuid.equals(currcuid)){
                    		if(checkNewPermission(ctx, tempid, userId, admincuid)){
                    			return true;
                    		}
                    	}
                    	vecOrgID.add(admincuid);
                    }
                }
            }
            return false;
        } catch (Exception ex) {
        	ex.printStackTrace();
            // Any failure here is rethrown as a plain Exception with a fixed message, and
            // checkHasPermission turns it into false. This includes a position whose admin org is
            // missing.
            throw new Exception("不能找到当前用户所在的部门!");
        }
    }
	
	/**
	 * Grants when a permission row for this template and unit exists in which the person is listed
	 * in T_wfm_TemplatePNP, or FNewPerType is '1', or the person's org lies within one of the
	 * template's permitted orgs. That org test runs in Java and is written into the SQL as 1=1 or
	 * 1=0.
	 */
	public static boolean checkNewPermission(Context ctx,String temid,String perId,String cuid){
		try {
		    List neworg = new ArrayList();
			StringBuffer selectSql = new StringBuffer();
            StringBuffer selectSql1 = new StringBuffer();
            AdminOrgUnitInfo info=null;
            selectSql.append("select biz.fid  from ");
            selectSql.append("T_wfm_TemplatePermission biz  \n");
            selectSql.append("left join ");
            selectSql.append("T_wfm_TemplatePermissionNewOrg admin on admin.fparentid = biz.fid \n");
            selectSql.append("where (\n");
            // Two parentheses are opened here, and the "\t) or biz.FNewPerType='1')" appended
            // later closes both, so the org test and the person test share the inner group.
            selectSql.append("   ('"+perId+"' in (select person.FPersonID from T_wfm_TemplatePNP person where person.fparentid = biz.fid)");
            
            selectSql1.append("select admin.FOrgID  from ");
            selectSql1.append("T_wfm_TemplatePermission biz  \n");
            selectSql1.append("inner join ");
            selectSql1.append("T_wfm_TemplatePermissionNewOrg admin on admin.fparentid = biz.fid \n");
            // Collects permitted org ids for the template from permission rows of every control
            // unit, because only FTemplateID is filtered here.
            selectSql1.append("where biz.FTemplateID='"+temid+"'");
            IRowSet rs = DbUtil.executeQuery(ctx, selectSql1.toString());
			while (rs.next()) {
				// Each org is loaded in full only to read its long number for the hierarchy test
				// below.
				info = AdminOrgUnitFactory.getLocalInstance(ctx).getAdminOrgUnitInfo(new ObjectUuidPK(rs.getString(1)));
				neworg.add(info);
			}
			if (neworg.size()>0) {
				selectSql.append(" or ");
				Vector vecOrgID = new Vector();
				StringBuffer sb = new StringBuffer();
				sb.append("select position.* ,position.adminOrgUnit.* ");
				sb.append(" where person.id = '");
				sb.append(perId);
				sb.append("'");
				// 1.找到用户所有的PositionInfo 的 AdminOrgUnitInfo
				AdminOrgUnitInfo adminOrg = null;
				IPositionMember ipm = PositionMemberFactory.getLocalInstance(ctx);
				PositionMemberCollection pmColl = ipm.getPositionMemberCollection(sb.toString());
				// check becomes 1 at the first matching org, and the breaks below then stop both
				// loops.
				int check = 0;
				int size = pmColl.size();
				for (int i = 0; i < size; i++) {
					if(check==1){
						break;
					}
					if (pmColl.get(i).getPosition() != null) {
						adminOrg = pmColl.get(i).getPosition().getAdminOrgUnit();
						if (!vecOrgID.contains(adminOrg.getId().toString())) {
							int orgsize=neworg.size();
							if(check==1){
								break;
							}
							for(int j=0;j<orgsize;j++){
								if (check == 0){
									String permLongNumber = ((AdminOrgUnitInfo) neworg.get(j)).getLongNumber();
									// A match needs an equal long number or a "!" right after the
									// permitted prefix. For example, permitted "01!02" matches
									// "01!02" and "01!02!05" but not "01!020".
									if (adminOrg.getLongNumber().equals(permLongNumber) || adminOrg.getLongNumber().startsWith(permLongNumber + "!")) {
									   check = 1;
									   break;
								    }
								}
							}
							// Records the org so a second position in the same org is not compared
							// again.
							vecOrgID.add(adminOrg.getId().toString());
							
						}
					}
				}
				// This branch runs only when the template has org entries; without them nothing is
				// appended, and only the person list and FNewPerType decide.
				if(check==0){
					selectSql.append("1=0 ");
				}else if(check==1){
					selectSql.append("1=1 ");	
				}	
			}
            selectSql.append("\t) or biz.FNewPerType='1') \n");
            selectSql.append("    AND biz.FTemplateID = '");
			selectSql.append(temid);
            selectSql.append("' and biz.FControlUnitID='"+cuid+"'  \n");
            rs = DbUtil.executeQuery(ctx, selectSql.toString());
            // Any returned row grants permission, whatever its fid is.
            if(rs.next()){
            	return true;
            }
            return false;
		} catch (BOSException e) {
			e.printStackTrace();
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} catch (EASBizException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取所有流程模板
	 * 
	 * @param ctx
	 * @return
	 */
	public static TemplateCollection getTemplate(Context ctx) {
		TemplateCollection tempList = null;
		try {
			ITemplate billTemplateService = TemplateFactory.getLocalInstance(ctx);
			// Loads enabled templates (usedState=2) of the current unit or the CUID unit, together
			// with their template type, ordered by number; null on any failure.
			tempList = billTemplateService
					.getTemplateCollection("select *,templateType.* "
							+ "where (cu.id='"
							+ ContextUtil.getCurrentCtrlUnit(ctx).getId()
									.toString() + "' or cu.id='" + CUID
							+ "') and usedState=2 order by number asc");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return tempList;
	}
	
    /**
     * 获取当前用户有权限的公文流程模板ID列表
     * 
     * @param ctx
     * @param wfmTemplateIds 有权限的模板ID，为null时重新查询
     * @return
     */
    private static List getAddOdmFlowTemplateList(Context ctx,List wfmTemplateIds)  {
    	// perId is found the same way as in getHasPermissionTemplate and is used only when the
    	// caller passes no id list.
    	String perId = "";
		ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
			perId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		}
    	
        TemplateTypeCollection typeList = null;
        TemplateCollection tempList = null;
        try {
            // A failure in any of these three loads is logged and leaves the affected variable
            // null instead of propagating.
            typeList = DataTools.getTemplateType(ctx); 
            tempList = DataTools.getTemplateByTempModleID(ctx);     
            if(wfmTemplateIds==null){
            	wfmTemplateIds = DataTools.getAllNewTemplateByPersonId(ctx,perId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Get odm templateType or template or tempIds has error,e ="+e.getMessage());
        }
        // Returns null when the types or the templates could not be loaded.
        if (null != typeList &&null != tempList 
            && null != tempList) {
        	List list = new ArrayList();
        	Iterator iterator = typeList.iterator();  
        	// Outer loop over document-flow types and inner loop over document templates. Each
        	// permitted template is added under its own type, so the result is grouped in type
        	// order.
        	while (iterator.hasNext()) {
				TemplateTypeInfo typeInfo = (TemplateTypeInfo) iterator.next();
				Iterator iterator2 = tempList.iterator();
				while (iterator2.hasNext()) {
					TemplateInfo tempInfo = (TemplateInfo) iterator2.next();
					if (!(wfmTemplateIds.contains(tempInfo.getId().toString()))) {
						continue;
					}
					if (typeInfo.getId().equals(tempInfo.getTemplateType()
							.getId())) {
						list.add(tempInfo.getId().toString());
					}
				}
			}
        	return list;
        }
        return null;
    }

    /**
     * 获取公文流程模板
     * @param ctx
     * @return
     */
    public static TemplateCollection getTemplateByTempModleID(Context ctx) {

        // The mask "(#0 or #1) and #2 and #3 and #4" means: unit is current or CUID, the template
        // is enabled, flowDirStr starts with the document module name, and the id is among the
        // templates built on the two document form templates.
        TemplateCollection tempList = null;
        try {

            String cuid = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
            ITemplate billTemplateService = TemplateFactory.getLocalInstance(ctx);
            
            EntityViewInfo viewinfo = new EntityViewInfo();
            FilterInfo filterInfo = new FilterInfo();
            filterInfo.getFilterItems().add(new FilterItemInfo("cu.id", cuid, CompareType.EQUALS));
            filterInfo.getFilterItems().add(new FilterItemInfo("cu.id", CUID, CompareType.EQUALS));
            filterInfo.getFilterItems().add(new FilterItemInfo("usedState",new Integer(2), CompareType.EQUALS));
            filterInfo.getFilterItems().add(new FilterItemInfo("flowDirStr", "com.dornemex.eas.cp.odm%", CompareType.LIKE));
            // The id set comes from a direct SQL join, evaluated before this entity query runs.
            filterInfo.getFilterItems().add(new FilterItemInfo("id", getTemplateIdsByFormTemplateID(ctx), CompareType.INCLUDE));
            filterInfo.setMaskString("(#0 or #1) and #2 and #3 and #4 ");
            viewinfo.setFilter(filterInfo);
            tempList = billTemplateService.getTemplateCollection(viewinfo);
            return tempList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
	
    /**
     * Returns ids of templates whose form is based on either document form template. It never
     * returns null. An SQLException ends the read silently, keeping whatever ids were added so
     * far.
     */
    public static Set getTemplateIdsByFormTemplateID(Context ctx){
    	Set set = new HashSet();
    	String sql = "select a.fid from t_bas_template a,t_bas_form b where  b.fid=a.FFormID and b.FTemplateID in('"+DOCRECEIVE_TEMPLATEID+"','"+DOCDISPATCH_TEMPLATEID+"')";
		IRowSet rows;
		try {
			rows = DbUtil.executeQuery(ctx, sql);
			if (rows != null) {
				while (rows.next()) {
					set.add(rows.getString("fid"));
				}
			}
		} catch (SQLException e) {
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return set;
    }
    
    /**
     * 获取所有流程分类
     * 
     * @param ctx
     * @return
     */
    public static TemplateTypeCollection getTemplateType(Context ctx) {

        TemplateTypeCollection typeList = null;
        try {
            ITemplateType billTypeService = TemplateTypeFactory.getLocalInstance(ctx);
            // Loads only the id and name of in-use types (usedState=1) of the document module,
            // ordered by number; null on failure.
            typeList = billTypeService.getTemplateTypeCollection("select id,name where usedState=1  and packageName = '"+DOM_MODLE_NAME+"'   order by number asc");
        } catch (Exception ex) {
        	ex.printStackTrace();
            return null;
        }

        return typeList;
    }

    /**
     * 把一个字符串列表转换成SQL的in条件字符串
     * 
     * @param list
     * @return
     */
    public static String getStrFromList(List list) {

           assert (list != null);

           StringBuffer sb = new StringBuffer();

            // An empty list still yields a well-formed IN list, " ('nodata') ", instead of "()".
            if(list.size() <= 0){
            	sb.append(" ('nodata') ");
            	return sb.toString(); 
            }
            sb.append("(");
            int size = list.size();
            for (int i = 0; i < size; i++) {

               // Each element is cast to String and wrapped in single quotes as it is. For
               // example, ["a"] gives "('a')" and ["a","b"] gives "('a', 'b')".
               if(size==1){
                    sb.append("'");
                    sb.append((String)list.get(i));
                    sb.append("')");
                }else if (i != size -1) {

                    sb.append("'");
                    sb.append((String)list.get(i));
                    sb.append("', ");
                } else {

                    sb.append("'");
                    sb.append((String)list.get(i));
                    sb.append("')");
                }

            }

        return sb.toString() ;
    }
}
