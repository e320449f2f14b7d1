/*
 * Serves portal group lookups from the back-office organisation model, turning administrative org
 * units, user org ranges and permission rows into portal results. The list lookups build an
 * EntityViewInfo with a fixed selector and a filter on parent, name or ids, which getAdminOrgColl
 * re-sorts by longNumber and fetches from a remote IAdminOrgUnit. buildAdminOrgList then maps each
 * unit to a GroupDTO. The SQL methods and buildAdminOrgList use the Context stored under
 * "eas_context" in the PortalContext meta info, which must be present. Back-end BOSExceptions are
 * rethrown as PortalBizException.
 */
package com.dornemex.portal.biz.facade.eas.perm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemCollection;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.basedata.org.AdminOrgUnitCollection;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.IAdminOrgUnit;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state beyond the static logger; every lookup builds its own view or SQL, so
 * one instance can serve many calls.
 */
public class EASOrgServiceImpl implements GroupService {
	private static final Logger logger = LoggerFactory.getLogger(EASOrgServiceImpl.class);
	public EASOrgServiceImpl(){

	}
	/**
	 * 获取指定上级下的组织，上级为空时取第一级组织
	 */
	public List<GroupDTO> findGroupListByParentId(PortalContext ctx, String parentId)
			throws PortalBizException {
		try{
			// An empty parentId yields the first-level units instead of children of some parent.
			EntityViewInfo viewInfo = getDefaultEntityViewInfo(parentId);
			return innerGetOrgList(ctx,viewInfo) ;
		}catch(BOSException e){
			// The thrown PortalBizException is built from a message alone, so the original
			// BOSException survives only in this log entry.
			logger.error("获取EAS组织数据异常，继续抛出Portal业务异常", e);
			throw new PortalBizException("获取EAS用户数据异常");
		}
	}

	private EntityViewInfo getDefaultEntityViewInfo(String parentId){
		return getEntityViewInfo(getDefaultFilter(parentId));
	}

	private FilterInfo getDefaultFilter(String parentId){
		FilterInfo filter = new FilterInfo() ;
		// With no parent the filter switches to level equals 1, so the top of the org tree is
		// returned rather than an empty list.
		if(StringUtil.isEmpty(parentId)){
			filter.getFilterItems().add(new FilterItemInfo("level", Integer
									.valueOf(1), CompareType.EQUALS));
		}else{
			filter.getFilterItems().add(new FilterItemInfo("parent.id",parentId,CompareType.EQUALS));
		}
		return filter ;
	}

	/**
	 * Every query here selects the same columns, including parent and parent.id, so
	 * buildAdminOrgList can read getParent().getId() without another fetch.
	 */
	private EntityViewInfo getEntityViewInfo(FilterInfo filter){
		EntityViewInfo viewInfo = new EntityViewInfo();
		SelectorItemCollection selector = new SelectorItemCollection();
		selector.add(new SelectorItemInfo("id"));
		selector.add(new SelectorItemInfo("name"));
		selector.add(new SelectorItemInfo("level"));
		selector.add(new SelectorItemInfo("displayName"));
		selector.add(new SelectorItemInfo("longNumber"));
		selector.add(new SelectorItemInfo("isLeaf"));
		selector.add(new SelectorItemInfo("number"));
		selector.add(new SelectorItemInfo("parent"));
		selector.add(new SelectorItemInfo("parent.id"));
		viewInfo.getSelector().addObjectCollection(selector);
		// getAdminOrgColl replaces this name sorter before the fetch, so results actually arrive
		// in longNumber order, e.g. "01" before "01!02".
		viewInfo.getSorter().add(new SorterItemInfo("name"));
		viewInfo.setFilter(filter);
		return viewInfo ;
	}

	private List<GroupDTO> innerGetOrgList(PortalContext ctx,EntityViewInfo viewInfo) throws BOSException{
		AdminOrgUnitCollection adminOrgColl =  getAdminOrgColl(viewInfo) ;
		return buildAdminOrgList(ctx,adminOrgColl) ;
	}

	private AdminOrgUnitCollection getAdminOrgColl(EntityViewInfo viewInfo) throws BOSException{
		IAdminOrgUnit adminOrgUnit = AdminOrgUnitFactory.getRemoteInstance();
		SorterItemCollection sorter = new SorterItemCollection();
		SorterItemInfo sorterItem = new SorterItemInfo("longNumber");
		sorterItem.setSortType(SortType.ASCEND);
		sorter.add(sorterItem);
		// Overwrites the sorter on the caller's viewInfo object itself; ascending longNumber puts
		// a parent before its children, which matchSelectAndSaveOrg relies on when it filters
		// descendants.
		viewInfo.setSorter(sorter);
		return adminOrgUnit.getAdminOrgUnitCollection(viewInfo);
	}

	private List<GroupDTO> buildAdminOrgList(PortalContext ctx,AdminOrgUnitCollection adminOrgColl){
		// Precondition: the meta info must carry a Context under "eas_context", otherwise
		// getLocale fails here; that locale picks the language of name and displayName.
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		Locale local = context.getLocale();
		List<GroupDTO> orgList = new ArrayList<GroupDTO>() ;
		GroupDTO org = null;
		Iterator<AdminOrgUnitInfo> iter = adminOrgColl.iterator();
		while(iter.hasNext()){
			AdminOrgUnitInfo adminOrgUnitInfo = iter.next();
    		// Null entries in the collection are skipped, so the list can be shorter than the
    		// collection.
    		if(adminOrgUnitInfo!=null){
    			org = new GroupDTO() ;
				org.setId(adminOrgUnitInfo.getId().toString());
				org.setName(adminOrgUnitInfo.getName(local));
				// Top-level units have no parent, so their parentId is left unset instead of
				// failing on getParent().getId().
				if(adminOrgUnitInfo.getParent()!=null)
				org.setParentId(adminOrgUnitInfo.getParent().getId().toString());
				org.setLevel(adminOrgUnitInfo.getLevel());
				org.setLongNumber(adminOrgUnitInfo.getLongNumber());
				org.setLeaf(adminOrgUnitInfo.isIsLeaf());	
				org.setDesc(adminOrgUnitInfo.getDisplayName(local));
				org.setNumber(adminOrgUnitInfo.getNumber());
				orgList.add(org) ;
    		}
    	}
		return orgList ;
	}
	/**
	 * An empty name means no filter item, so the call returns the first 20 units in longNumber
	 * order rather than nothing.
	 */
	public List<GroupDTO> searchGroupListByName(PortalContext ctx, String name) throws PortalBizException {
		try{
			EntityViewInfo viewInfo = getSearchEntityViewInfo(name) ;
			return innerGetOrgList(ctx, viewInfo) ;
		}catch(BOSException e){
			logger.error("获取EAS组织数据异常，继续抛出Portal业务异常", e);
			throw new PortalBizException("获取EAS用户数据异常");
		}
	}

	private EntityViewInfo getSearchEntityViewInfo(String name){
		EntityViewInfo viewInfo = getEntityViewInfo(getSearchFilter(name)) ;
		// Caps a name search at 20 rows; other lookups have no cap.
		viewInfo.setTopCount(20) ;
		return viewInfo ;
	}

	private FilterInfo getSearchFilter(String name){
		FilterInfo filter = new FilterInfo() ;
		if(!StringUtil.isEmpty(name)){
			// Wrapping the text in % makes it a contains match, e.g. "Sales" matches "East Sales
			// Dept".
			filter.getFilterItems().add(new FilterItemInfo("name","%"+name+"%",CompareType.LIKE));
		}
		return filter ;
	}

	public List<GroupDTO> findGroupListByIds(PortalContext ctx, String[] groupIds)
			throws PortalBizException {
		try{
			return innerGetOrgList(ctx,getEntityViewInfoByIds(groupIds)) ;
		}catch(BOSException e){
			logger.error("获取EAS组织数据异常，继续抛出Portal业务异常", e);
			throw new PortalBizException("获取EAS用户数据异常");
		}
	}

	private EntityViewInfo getEntityViewInfoByIds(String[] groupIds){
		return getEntityViewInfo(getFilterByIds(groupIds)) ;
	}

	/**
	 * The ids are joined with commas into a single INCLUDE item; when groupIds is null no item is
	 * added and the view carries no filter.
	 */
	private FilterInfo getFilterByIds(String[] groupIds){
		String ids = StringUtils.arrayToString(groupIds,",");
		FilterInfo filter = new FilterInfo() ;
		if(groupIds!=null)
		filter.getFilterItems().add(new FilterItemInfo("id",ids,CompareType.INCLUDE));
		return filter ;
	}
	
	/**
	 * Expands the user's org range into every unit under it: a unit qualifies when its long number
	 * begins with the long number of a type-20 range org for the user. The SQL text depends on the
	 * context's "dbType" value.
	 */
	public IRowSet findOrgIdByUserId(PortalContext potalctx, String userId,
             String ftype) throws PortalBizException {
		Context context = (Context)potalctx.getMetaInfo().get("eas_context");
    	StringBuilder permSql = new StringBuilder();
		try {
                String dbType = (String)context.get("dbType");
                //如果是ORACLE数据库
                if("Oracle".equals(dbType))
                {
                    // The Oracle form builds the prefix pattern with || and adds optimizer hints
                    // for nested-loop joins.
                    permSql.append("/*dialect*/ SELECT /*+ ordered use_nl(ORGLIST ORGBASE) */ DISTINCT fid ").append("FROM (SELECT /*+ ordered use_nl(RANGE ORG) index(ORG IX_ORG_BASE_FLNUM) */ " ).append(" forgid, flongnumber FROM t_pm_orgrange RANGE, t_org_baseunit ORG ").append("WHERE (fuserid =?").append(" and ftype=20 ) AND org.fid = range.forgid)  ORGLIST,t_org_baseunit ORGBASE ").append("where orgbase.flongnumber like  orglist.flongnumber || '%'");
                }else 
                //如果是SQLSERVER数据库
                if("MS SQL Server".equals(dbType))
                {
                    // SQL Server joins strings with + instead of ||, so it needs its own text.
                    permSql.append("/*dialect*/ select distinct fid from t_org_baseunit as orgbase,").append("(select forgid,flongnumber from t_pm_orgrange as range ").append("join t_org_baseunit org on org.fid = range.forgid ").append("where fuserid=?").append(" and ftype=20 ) as orglist ").append("where orgbase.flongnumber like  orglist.flongnumber + '%'");
                }
                else
                {
                    // Any other database type tests the prefix with CHARINDEX(...)=1, meaning the
                    // range long number is found at position 1 of the unit long number.
                    permSql.append("select distinct fid from t_org_baseunit as orgbase,").append("(select forgid,flongnumber from t_pm_orgrange as range ").append("join t_org_baseunit org on org.fid = range.forgid ").append("where fuserid=?").append(" and ftype=20 ) as orglist ").append("where  CHARINDEX(orglist.flongnumber,orgbase.flongnumber)=1");
                }
                logger.error("permSql.toString()==============" + permSql.toString());
                // The single placeholder is bound to userId; the caller gets the raw rowset of
                // distinct fid values.
                return DbUtil.executeQuery(context, permSql.toString(), new Object[]{userId});

		} catch (BOSException e) {
			throw new PortalBizException("300", e);
		}
	}

	@Override
	public List<String> findOrgIdsByUserId(PortalContext ctx, String userId,String ftype) throws PortalBizException {
    	Context context = (Context)ctx.getMetaInfo().get("eas_context");
		try {
			StringBuilder permSql = new StringBuilder();
			permSql.append("select forgid,flongnumber from t_pm_orgrange as range ").append("join t_org_baseunit org on org.fid = range.forgid ").append("where fuserid=?").append(" and ftype=20 ");
        	IRowSet permRs = DbUtil.executeQuery(context, permSql.toString(), new Object[]{userId});
        	
        	String sql = "select fid,flongnumber from t_org_baseunit";
        	IRowSet rs = DbUtil.executeQuery(context, sql);
        	List<String> orgIds = new ArrayList<String>();
        	// If either query yields a null rowset the method returns an empty list.
        	if (permRs!=null && rs!=null) {
        		while(permRs.next()) {
        			String pstr =  permRs.getString("flongnumber");
        			// The all-units rowset is rewound for each range row, so the work grows as
        			// range rows times units.
        			rs.beforeFirst();
        			while(rs.next()) {
                		String str = rs.getString("flongnumber");
                		// Prefix test by length and substring, e.g. range "01!02" matches unit
                		// "01!02!05" and "01!02" itself, but not "01!03".
                		if(str.length()>=pstr.length() && pstr.equals(str.substring(0,pstr.length()))){
                			// Overlapping ranges can reach the same unit twice; the contains check
                			// keeps each fid once, in first-found order.
                			if(!orgIds.contains(rs.getString("fid"))) {
                				orgIds.add(rs.getString("fid"));
                			}
                		}        		
                		
                	}
        		}
        	}

        	 
        	return orgIds;
		} catch (BOSException e) {
			throw new PortalBizException("300", e);
		}catch (SQLException se) {
			logger.error("Get Org Error===",se);
			throw new PortalBizException("300", se);
		}
	}
	@Override
	public Map<String, String> matchSelectAndSaveOrg(PortalContext ctx, String selectIds, String saveIds)throws PortalBizException {
		Map<String,String> map = new HashMap<String,String>();
		try {
			String permIds="";
			String delIds="";
			logger.error("matchSelectAndSaveOrg===");
			logger.error("selectIds===" + selectIds);
			// selectIds must not be null; it is split on commas and the units are loaded in
			// longNumber order.
			List<GroupDTO> secList = this.findGroupListByIds(ctx, selectIds.split(","));
			logger.error("secList.size()===" + secList.size());
			List<GroupDTO> addList = new ArrayList<GroupDTO>();
			String addIds="";
			if(secList!=null &&  secList.size()>0) {
				for(int i=0;i<secList.size();i++) {
					GroupDTO gd = secList.get(i);
					boolean isExit=false;
					// Drops a selected unit when an earlier or the same entry is its ancestor,
					// i.e. its long number contains that entry's long number plus "!". With
					// "01!02" and "01!02!05" selected, only "01!02" is kept. Comparing an entry
					// with itself never matches, because "X!" is not inside "X".
					for(int j=0;j<i+1;j++) {
						if(gd.getLongNumber().indexOf(secList.get(j).getLongNumber()+"!")>-1) {
							isExit= true;
							break;
						}
					}
					if(!isExit) {
						addList.add(gd);
						addIds = addIds + gd.getId() +",";
					}
				}
				// With nothing saved, every kept selection is granted and delIds stays empty.
				if(saveIds == null) {
					logger.error("saveIds==null===");
					permIds = addIds;
				}else {
					logger.error("saveIds!=null===" + saveIds);
					List<GroupDTO> saveList = this.findGroupListByIds(ctx, saveIds.split(","));
					if(saveList !=null) {
						logger.error("saveList.size()======" + saveList.size());
						// Each kept selection falls into one of three cases against the saved
						// list: already covered, replacing saved descendants, or new.
						for(GroupDTO secOrg:addList) {
							logger.error("secList.size()======" + addList.size());
							boolean bl = false;
							for (GroupDTO saveOrg:saveList) {
								logger.error("secOrg.getLongNumber()=====" + secOrg.getLongNumber());
								logger.error("saveOrg.getNumber()=====" + saveOrg.getNumber());
								logger.error("saveOrg.getLongNumber()=====" + saveOrg.getLongNumber());
								logger.error("secOrg.getLongNumber().indexOf(saveOrg.getNumber()!)====="+secOrg.getLongNumber().indexOf(saveOrg.getNumber()+"!"));

								// A saved org already covers the selection when the ids match or
								// the selection's longNumber starts with the saved longNumber plus "!".
								// In that case nothing is added for this selection.
								if(secOrg.getId().equals(saveOrg.getId()) || secOrg.getLongNumber().startsWith(saveOrg.getLongNumber()+"!")) {
									// Covered selections add nothing to either string.
									bl = true;
									break;
								}
								if(saveOrg.getLongNumber().startsWith(secOrg.getLongNumber()+"!")) {//已经有下级节点的权限则删除，并添加当前节点
									// Example: saved "01!02!05", selected "01!02" gives delIds
									// "id05," and permIds "id02,". The indexOf check stops the
									// selection from being granted twice when it replaces several
									// saved descendants.
									delIds = delIds + saveOrg.getId() + ",";
									if(permIds.indexOf(secOrg.getId())<0) {
										permIds = permIds + secOrg.getId() +",";
									}
									bl = true;
								}
							}
							if(!bl) {
								// No saved org relates to this selection, so it is granted as is.
								permIds = permIds + secOrg.getId() + ",";
							}
						}
					}
				}
			}
			map.put("permIds", permIds);
			map.put("delIds", delIds);
		} catch (PortalBizException e) {
			// Wraps the inner PortalBizException with code "300", the same code the SQL methods
			// use.
			throw new PortalBizException("300", e);
		}
		return map;
	}
	@Override
	public IRowSet findPermIdByUserId(PortalContext potalctx, String userId,String ftype) throws PortalBizException {
		Context context = (Context)potalctx.getMetaInfo().get("eas_context");
		StringBuilder permSql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		try {
			permSql.append("select FResType,FResId,FPermType,FPermId,FPermInfo from ")

					/* EAS组权限sql */
					.append("(select PERM.*,ORG.fnumber from T_JP_PermRefRes PERM,t_org_baseunit ORG ")
					.append("where PERM.FPermType='GROUP' and PERM.FPermId=ORG.fid) REFRES,")

					/* 人员所在组权限范围sql */
					.append("(SELECT forgid, fnumber FROM t_pm_orgrange RANGE, t_org_baseunit ORG ")
					.append("WHERE (RANGE.fuserid =?")
					.append(" and RANGE.ftype=20  AND org.fid = range.forgid)) ORGLIST ")

					.append("where  CHARINDEX(REFRES.fnumber,ORGLIST.fnumber)=1").append(" union all ")

					/* 公共栏目和用户自己权限sql */
					.append("select FResType,FResId,FPermType,FPermId,FPermInfo from T_JP_PermRefRes ")
					.append("where FPermId = 'da276ac7-95b4-46a6-b6dd-737a2373b7e9' or (FPermType='USER' and FPermId=?")
					.append(") ").append(" union all ")

					/* 人员所在角色权限sql */
					.append("select FResType,FResId,FPermType,FPermId,FPermInfo from T_JP_PermRefRes REFRES,")
					.append("T_JP_PermRefRoleUser ROLEUSER where REFRES.FPermType='ROLE' and ")
					.append("REFRES.FPermId=ROLEUSER.FRoleId and ROLEUSER.FUserId=?").append(" ")
					.append(" union all ")

					/* 人员所在组对应的角色权限sql */
					.append("select FResType,FResId,FPermType,FPermId,FPermInfo from T_JP_PermRefRes REFRES,")
					.append("(select RGROUP.FRoleId,RGROUP.FGroupId,ORG.fnumber from T_JP_PermRefRoleGroup RGROUP,")
					.append("t_org_baseunit ORG where RGROUP.FGroupId=ORG.fid) ORGBASE,")
					.append("(SELECT DISTINCT forgid, fnumber FROM t_pm_orgrange RANGE,t_org_baseunit ORG")
					.append(" WHERE (RANGE.fuserid =?").append(" ")
					.append("and RANGE.ftype=20  AND org.fid = range.forgid))  ORGLIST ")
					.append("where  CHARINDEX(ORGBASE.fnumber,ORGLIST.fnumber)=1 ")
					.append("and REFRES.FPermId=ORGBASE.FRoleId");
			// The four base branches contain four placeholders in order, and each is bound to
			// userId.
			params.add(userId);
			params.add(userId);
			params.add(userId);
			params.add(userId);

		    /*权限扩展（请保留）-------------------------------------------------*/	
			/*通过“当前公司”分配EAS角色，authorrole方式的权限sql*/
			if(context.get("CurCompanyId")!=null){
				String curCompanyId = context.get("CurCompanyId").toString();
				if(!StringUtil.isEmpty(curCompanyId)){
					permSql.append(" union all ")
					   .append("select FResType,FResId,FPermType,FPermId,FPermInfo from T_JP_PermRefRes where FPermId in (select FROLEID from t_pm_userroleorg where FUSERID = ?")
					   .append(" ").append("and FORGID = ?").append(") and FPermType = 'EAS_ROLE'");
					params.add(userId);
					params.add(curCompanyId);
				}
			}
			/*权限扩展---------------------------------------------------------*/

			return DbUtil.executeQuery(context, permSql.toString(), params.toArray());

		} catch (BOSException e) {
			throw new PortalBizException("300", e);
		}
	}
	@Override
	public IRowSet findPermIdByUserIdNoLicense(PortalContext potalctx,String userId, String ftype)throws PortalBizException {
		// Returns null for any arguments, so callers must handle a null rowset.
		return null;
	}


}
