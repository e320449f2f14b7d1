/*
 * Lists the common seals the current user may see and fills in each seal's permission holder and
 * validity dates for today. Both list methods share the filter from buileComSealViewInfo: seal
 * administrators see every seal of the current control unit, while other users see seals they
 * created or seals with a permission for them that covers today. Optional name and organisation
 * filters are ANDed on. The paged method counts all matches with one query, clamps the page
 * number, fetches one page sorted newest first, then looks up permissions only for that page's
 * seal ids and one person name per matched row.
 */
package com.dornemex.portal.plt.cp.module.setting.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.stamp.CommonSealPermissionCollection;
import com.dornemex.eas.cp.stamp.CommonSealPermissionFactory;
import com.dornemex.eas.cp.stamp.CommonSealPermissionInfo;
import com.dornemex.eas.cp.stamp.ICommonSealPermission;
import com.dornemex.eas.framework.util.FilterUtility;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.DateUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;
import com.dornemex.portal.plt.cp.module.setting.service.CommonSealService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonSealServiceImpl implements CommonSealService {

	/**
	 * Returns every matching row, unsorted and unpaged, through the same query and filter as the
	 * paged method.
	 */
	@Override
	public IRowSet getComSealList(Context ctx, Map<String, String> param)
			throws Exception {
		EntityViewInfo entityViewInfo = buileComSealViewInfo(ctx,param);
		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.stamp.app.CommonSealAdvanceQuery");

		IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
		IRowSet countRowSet = null;
		countRowSet = exec.executeQuery();
		return countRowSet;
	}

	@Override
	public PagingResult<SealDTO> getComSealPageList(Context ctx,
			Map<String, String> param, PagingParam pagingParam)
			throws Exception {
		EntityViewInfo entityViewInfo = buileComSealViewInfo(ctx,param);
		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.stamp.app.CommonSealAdvanceQuery");

		IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		// This full, unsorted query is used only to count matches by walking every row.
		countRowSet = exec.executeQuery();

		// 取得相关成员变量的值
		int total = 0;
		int pageNo = pagingParam.getPageNo();
		int pageSize =  pagingParam.getPageSize();
		while (countRowSet.next()) {
			total++;
		}
		int totalPage = 0;
		// Java integer division truncates toward zero, so total 0 with pageSize 10 gives (-1)/10+1
		// = 1 page, and total 25 gives 24/10+1 = 3. A pageSize of 0 throws ArithmeticException
		// here.
		totalPage = (total - 1) / pageSize + 1;
		// Clamps the requested page: with 3 pages, pageNo 5 becomes 3, and pageNo 0 or less
		// becomes 1.
		if (pageNo > totalPage) {
			pageNo = totalPage;
		}
		if (pageNo <= 0) {
			pageNo = 1;
		}
		// 自动按照创建时间排序
		SorterItemInfo sorterItemInfo = new SorterItemInfo("createTime");
		sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
		// The sort goes onto the same view object that was handed to the executor, before the
		// paged query runs.
		entityViewInfo.getSorter().add(sorterItemInfo);
		// 分页查询
		rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
		
		// Collects only this page's seal ids, so the permission lookup is limited to the rows
		// shown.
		Set<String> idSet = new HashSet<String>();
		List<SealDTO> list = new ArrayList<SealDTO>();
		if(rowSet != null) {
			while (rowSet.next()) {
				SealDTO sealDto = new SealDTO();
				sealDto.setId(rowSet.getString("id"));
				idSet.add(rowSet.getString("id"));
				sealDto.setBelongOrgName(rowSet.getString("belongOrg.name"));
				sealDto.setCreateTime(rowSet.getString("createTime"));
				sealDto.setCreatorName(rowSet.getString("creator.name"));
				sealDto.setFileName(rowSet.getString("fileName"));
				sealDto.setIsEnableCA(rowSet.getString("isEnableCA"));
				sealDto.setName(rowSet.getString("name"));
				sealDto.setStatus(rowSet.getString("status"));
				sealDto.setStoreType(rowSet.getString("storeType"));
				list.add(sealDto);
			}
			
			// Keyed by seal id, and only permissions valid today are included.
			Map<String, CommonSealPermissionInfo> permissionMap = getCommonPermission(ctx, idSet);
			int j = list.size();
			for (int i = 0; i < j; i++) {
				SealDTO data = list.get(i);
				String id = data.getId();
				if (permissionMap.containsKey(id)) {
					CommonSealPermissionInfo extInfo=permissionMap.get(id);
					// Costs one person lookup per seal that has a permission. A failed lookup
					// yields an empty name.
					data.setSealPerUserName(getPersonName(ctx,extInfo.getUser().getId()));
					data.setSealPerStartDate(DateUtil.dateToStr(extInfo.getStartDate(), "yyyy-MM-dd"));
					data.setSealPerEndDate(DateUtil.dateToStr(extInfo.getEndDate(), "yyyy-MM-dd"));
				} else {
					// Seals without a permission valid today get empty strings rather than nulls.
					data.setSealPerUserName("");
					data.setSealPerStartDate("");
					data.setSealPerEndDate("");
				}
			}

		}
		
		PagingResult<SealDTO> pagingResult = new PagingResult<SealDTO>();
		pagingResult.setPagingParam(pagingParam);
		// totalCount is the full match count. The caller's pagingParam is returned as passed, so
		// it may hold the unclamped page number.
		pagingResult.setTotalCount(total);
		pagingResult.setRecords(list);
		return pagingResult;
		
	}
	
	/**
	 * 构造查询权限印章的过滤条件
	 * 
	 * @param ctx
	 * @param param
	 * @return
	 * @throws Exception
	 */
	private EntityViewInfo buileComSealViewInfo(Context ctx,
			Map<String, String> param) throws Exception {
		// A missing or empty key skips the matching extra filter.
		String comSealName = param.get("comSealName");
		String orgId = param.get("orgId");
		
		// Starts with no filter, so the first merge copies the access filter in and the second
		// ANDs the name and organisation conditions onto it.
		EntityViewInfo commonEntityViewInfo = new EntityViewInfo();
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		// Administrators are limited only to the current control unit. The creator and permission
		// checks below do not apply to them.
		if (isCurrPersonSealAdmin(ctx)) {
			FilterInfo filterInfo = new FilterInfo();
			FilterItemCollection itemCollection = filterInfo.getFilterItems();
			FilterItemInfo item = new FilterItemInfo("CU.id", this.getCurrCUID(ctx));
			itemCollection.add(item);
			entityViewInfo.setFilter(filterInfo);
		} else {
			FilterInfo filterInfo = new FilterInfo();
			FilterItemCollection itemCollection = filterInfo.getFilterItems();
			FilterItemInfo item = new FilterItemInfo("creator.id", this.getCurUserID(ctx));
			itemCollection.add(item);
			// getCurPersonID returns an empty string when the user has no linked person.
			item = new FilterItemInfo("sealPermission.user.id", getCurPersonID(ctx));
			filterInfo.getFilterItems().add(item);
			// Both bounds compare against today at midnight, so a permission counts when startDate
			// <= today <= endDate, inclusive at both ends.
			item = new FilterItemInfo("sealPermission.startDate", getBeginDate(new Date()), CompareType.LESS_EQUALS);
			filterInfo.getFilterItems().add(item);
			item = new FilterItemInfo("sealPermission.endDate", getBeginDate(new Date()), CompareType.GREATER_EQUALS);
			filterInfo.getFilterItems().add(item);
			// #0 is the creator item and #1 to #3 are the permission user and date items, so a
			// seal passes if the user created it or holds a permission valid today.
			filterInfo.setMaskString("(#0) or (#1 and #2 and #3)");
			entityViewInfo.setFilter(filterInfo);
		}
		mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
		//附加过滤条件
		entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo1 = new FilterInfo();
		FilterItemCollection itemCollection = filterInfo1.getFilterItems();
		FilterItemInfo item = null;
		if(!StringUtil.isEmpty(comSealName)){
			// Wrapping the text in % makes this a substring match on the seal name.
			item = new FilterItemInfo("name", "%"+comSealName+"%",CompareType.LIKE);
			itemCollection.add(item);
		}
		if(!StringUtil.isEmpty(orgId)){
			item = new FilterItemInfo("belongOrg.id", orgId);
			itemCollection.add(item);
		}
		entityViewInfo.setFilter(filterInfo1);
		mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
		return commonEntityViewInfo;
	}

	/**
	 * 判断当前登录人是否是印章管理员
	 */
	@Override
	public boolean isCurrPersonSealAdmin(Context ctx) {
		// Checks the "cp_stamp_Seal_Admin" function permission for the current user in the current
		// control unit. Any exception is printed and treated as not an administrator.
		IObjectPK userPK = new ObjectUuidPK(
				ContextUtil.getCurrentUserInfo(ctx).getId());
		IObjectPK orgCUIDPK = new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx)
				.getCU().getId());
		boolean isAdmin = false;
		try {
			isAdmin = PermissionFactory.getLocalInstance(ctx).hasFunctionPermission(userPK, orgCUIDPK,
					"cp_stamp_Seal_Admin");
		} catch (Exception e) {
			e.printStackTrace();
			isAdmin = false;
		}
		return isAdmin;
	}

	/**
	 * 获得当前登录用户所对应的人员的ID
	 * 
	 * @param ctx
	 * @return
	 */
	private String getCurPersonID(Context ctx) {
		PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx)
				.getPerson();
		// Users without a linked person get an empty string instead of an id.
		if (curPerson != null) {
			return curPerson.getId().toString();
		} else {
			return "";
		}
	}

	/**
	 * 获得当前用户ID
	 * 
	 * @param ctx
	 * @return
	 */
	private String getCurUserID(Context ctx) {
		UserInfo curUser = ContextUtil.getCurrentUserInfo(ctx);
		if (curUser != null) {
			return curUser.getId().toString();
		} else {
			return "";
		}
	}

	/**
	 * 得到当前组织
	 * 
	 * @param ctx
	 * @return
	 */
	private String getCurrCUID(Context ctx) {
		// Assumes the context has a current control unit.
		CtrlUnitInfo curUnit = ContextUtil.getCurrentCtrlUnit(ctx);
		return curUnit.getId().toString();
	}

	/**
	 * Both list methods build their executor here, so they share the same view and query options.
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

	/**
	 * 合并commonEntityViewInfo和commonFilter
	 * 
	 * @param commonEntityViewInfo
	 * @param commonFilter
	 * @throws Exception
	 */
	private void mergeEntityViewInfo(EntityViewInfo commonEntityViewInfo,
			EntityViewInfo commonFilter) throws Exception {
		// If the target already has filter items, the source filter is ANDed in. Otherwise a clone
		// of the source filter becomes the target's filter, so later changes to the source view do
		// not reach it.
		if (FilterUtility.hasFilterItem(commonEntityViewInfo.getFilter())) {
			commonEntityViewInfo.getFilter().mergeFilter(
					commonFilter.getFilter(), "AND");
		} else {
			FilterInfo filterInfo = commonFilter.getFilter();

			if (filterInfo != null) {
				commonEntityViewInfo.setFilter((FilterInfo) filterInfo.clone());
			}
		}
		// Sorters are replaced, not appended, and only when the source has any. The views built in
		// buileComSealViewInfo carry none, so the target's sorter stays empty.
		if (commonFilter.getSorter().size() > 0) {
			commonEntityViewInfo.getSorter().clear(); // 合并排序设置，采用覆盖方式
			for (int i = 0; i < commonFilter.getSorter().size(); i++) {
				commonEntityViewInfo.getSorter()
						.add(commonFilter.getSorter().get(i));
			}
		}
	}
	
	 /**
	  * Truncates to midnight in the JVM's default time zone: 14:35:12.250 becomes 00:00:00.000 on
	  * the same day. Without this, today's time of day would exclude permissions that start today.
	  */
	 private Date getBeginDate(Date beginDate) {
	        Date begin = beginDate;
	        Calendar cal 	= Calendar.getInstance();
	        cal.setTime(begin);
	        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
	        cal.set(Calendar.MILLISECOND, 0);
	        begin = cal.getTime();
	        return begin;
	    }
	 
	 /**
	  * If several valid permissions point at one seal, put overwrites earlier ones, so the last
	  * one in the collection is shown. Returns an empty map when none match.
	  */
	 private Map<String, CommonSealPermissionInfo> getCommonPermission(Context ctx,
				Set<String> idSet) {

			Map<String, CommonSealPermissionInfo> permissionDate = new HashMap<String, CommonSealPermissionInfo>();
			CommonSealPermissionCollection permissionColl = getCommonPermissionColl(ctx, idSet);
			if (permissionColl.size() != 0) {
				int j = permissionColl.size();
				for (int i = 0; i < j; i++) {
					CommonSealPermissionInfo info = permissionColl.get(i);
					String sealID = info.getSealName().getId().toString();
					permissionDate.put(sealID, info);
				}
			}
			return permissionDate;
		}
	 
	 
	 private CommonSealPermissionCollection getCommonPermissionColl(Context ctx,
				Set<String> idSet) {

			CommonSealPermissionCollection permissionColl = new CommonSealPermissionCollection();
			try {
				ICommonSealPermission sealPermission = CommonSealPermissionFactory
						.getLocalInstance(ctx);
				EntityViewInfo view = new EntityViewInfo();
				FilterInfo filterInfo = new FilterInfo();
				FilterItemCollection filterColl = filterInfo.getFilterItems();
				// Restricts the lookup to this page's seal ids and uses the same today-inclusive
				// date window as the list filter.
				FilterItemInfo item = new FilterItemInfo("sealName.id", idSet,
						CompareType.INCLUDE);
				filterColl.add(item);
				item = new FilterItemInfo("startDate", getBeginDate(new Date()),
						CompareType.LESS_EQUALS);
				filterColl.add(item);
				item = new FilterItemInfo("endDate", getBeginDate(new Date()),
						CompareType.GREATER_EQUALS);
				filterColl.add(item);
				view.setFilter(filterInfo);
				permissionColl = sealPermission
						.getCommonSealPermissionCollection(view);
			} catch (BOSException e) {
				e.printStackTrace();
			}
			return permissionColl;
		}
	 
	 
		/**
		 * Returns an empty string when the person lookup throws BOSException or EASBizException.
		 */
		private String getPersonName(Context ctx, BOSUuid pk) {
			String personName="";
			try {
				IPerson person = PersonFactory.getLocalInstance(ctx);
				PersonInfo info = person.getPersonInfo(new ObjectUuidPK(pk
						.toString()));
				personName=info.getName();
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (EASBizException e) {
				e.printStackTrace();
			}
			return personName;
		}

}
