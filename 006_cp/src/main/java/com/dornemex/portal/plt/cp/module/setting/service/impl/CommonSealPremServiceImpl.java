/*
 * Builds and runs filtered queries over seal permission grants through the
 * CommonSealPermissionQuery metadata query, returning either the raw row set, one page of DTOs
 * with a total count, or the grants of a single seal together with that seal's details. The two
 * list methods share buileComSealPremViewInfo, which ANDs a visibility filter chosen by
 * isCurrPersonSealAdmin with optional request filters read from the param map. mergeEntityViewInfo
 * accumulates these filters into one view, and getBeginDate truncates the current time to midnight
 * so grant validity compares by whole days.
 */
package com.dornemex.portal.plt.cp.module.setting.service.impl;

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
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.ICtrlUnit;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.stamp.CommonSealFactory;
import com.dornemex.eas.cp.stamp.CommonSealInfo;
import com.dornemex.eas.cp.stamp.ICommonSeal;
import com.dornemex.eas.framework.util.FilterUtility;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionDTO;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionListDTO;
import com.dornemex.portal.plt.cp.module.setting.service.CommonSealPremService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommonSealPremServiceImpl implements CommonSealPremService {

	@Override
	public IRowSet getComSealPremList(Context ctx, Map<String, String> param) throws Exception {
		// The view carries every filter and is handed to the executor, so it must be complete
		// before getQueryExecutor binds it.
		EntityViewInfo entityViewInfo = buileComSealPremViewInfo(ctx,  param);

		// 权限分类下的权限设置列表
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.CommonSealPermissionQuery");
		IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
		IRowSet countRowSet = null;

		// No offset or limit is given, so every grant visible under the built filter is returned.
		countRowSet = exec.executeQuery();

		return countRowSet;
	}

	@Override
	public PagingResult<SealPermissionDTO> getComSealPremPageList(Context ctx, Map<String, String> param, PagingParam pagingParam) throws Exception {
		EntityViewInfo entityViewInfo = buileComSealPremViewInfo(ctx, param);

		// 权限分类下的权限设置列表
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.CommonSealPermissionQuery");
		IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
		IRowSet rowSet = null;
		IRowSet countRowSet = null;

		// This unpaged run exists only to count matches; the loop below reads every row, so the
		// cost grows with the whole result, not the page size.
		countRowSet = exec.executeQuery();
		int total = 0, totalPage = 0, pageNo = pagingParam.getPageNo();
		int  pageSize = pagingParam.getPageSize();
		while(countRowSet.next()) {
			total ++;
		}

		// Integer ceiling of total / pageSize: 25 rows at size 10 gives 24 / 10 + 1 = 3; 0 rows
		// gives -1 / 10 + 1 = 1, since Java division truncates toward zero. A pageSize of 0 throws
		// ArithmeticException here.
		totalPage = (total - 1) / pageSize + 1;
		// Clamps the requested page into 1..totalPage, e.g. page 5 of 3 becomes 3 and page 0
		// becomes 1.
		pageNo = pageNo > totalPage ? totalPage : pageNo;
		pageNo = pageNo <= 0 ? 1 : pageNo;

		// The newest-first sort on createTime is added to the view only after the count query has
		// run.
		SorterItemInfo sorterItemInfo = new SorterItemInfo("createTime");
		sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
		entityViewInfo.getSorter().add(sorterItemInfo);
		// Offset is (pageNo - 1) * pageSize, so page 3 at size 10 starts at row 20 and reads at
		// most 10 rows.
		rowSet = exec.executeQuery((pageNo-1) * pageSize, pageSize);

		List<SealPermissionDTO> list = new ArrayList<SealPermissionDTO>();
		if(rowSet != null) {
			while (rowSet.next()) {
				SealPermissionDTO sealPermissionDTO = new SealPermissionDTO();
				sealPermissionDTO.setId(rowSet.getString("id"));
				// Column keys are query field paths; those under sealName come from the seal
				// joined to each grant.
				sealPermissionDTO.setBelogOrgId(rowSet.getString("sealName.belogOrg.id"));
				sealPermissionDTO.setBelogOrgName(rowSet.getString("sealName.belogOrg.name"));
				sealPermissionDTO.setCreateTime(rowSet.getString("createTime"));
				sealPermissionDTO.setEndDate(rowSet.getString("endDate"));
				sealPermissionDTO.setFileName(rowSet.getString("sealName.fileName"));
				sealPermissionDTO.setIsEnableCA(rowSet.getString("sealName.isEnableCA"));
				sealPermissionDTO.setSealId(rowSet.getString("sealName.id"));
				sealPermissionDTO.setSealName(rowSet.getString("sealName.name"));
				sealPermissionDTO.setSettingPerson(rowSet.getString("settingPerson.name"));
				sealPermissionDTO.setStartDate(rowSet.getString("startDate"));
				sealPermissionDTO.setStatus(rowSet.getString("sealName.status"));
				sealPermissionDTO.setStoreType(rowSet.getString("sealName.storeType"));
				sealPermissionDTO.setUserId(rowSet.getString("user.id"));
				sealPermissionDTO.setUserName(rowSet.getString("user.name"));
				list.add(sealPermissionDTO);
			}
		}
		PagingResult<SealPermissionDTO> pagingResult = new PagingResult();
		// The caller's pagingParam is returned as given; the clamped pageNo is not written back
		// into it.
		pagingResult.setPagingParam(pagingParam);
		// total is the unpaged match count, not the number of records on this page.
		pagingResult.setTotalCount(total);
		pagingResult.setRecords(list);

		return pagingResult;
	}

	/**
	 * Combines a visibility rule with optional filters from param (comSealId, orgId,
	 * permissionPersonId, operationPersonId, beginDate, endDate); keys that are empty or absent
	 * add no condition.
	 */
	private EntityViewInfo buileComSealPremViewInfo(Context ctx, Map<String, String> param) throws Exception{
		String comSealId = param.get("comSealId");
		String orgId = param.get("orgId");
		String permissionPersonId = param.get("permissionPersonId");//被授权人
		String operationPersonId = param.get("operationPersonId");//操作人
		String beginDate = param.get("beginDate");
		String endDate = param.get("endDate");
		// Accumulates every filter stage; entityViewInfo is only a carrier that is reassigned for
		// each stage.
		EntityViewInfo commonEntityViewInfo = new EntityViewInfo();

		EntityViewInfo entityViewInfo = new EntityViewInfo();

		// 判断当前人员是否属于印章管理员
		if(isCurrPersonSealAdmin(ctx)) {
			// Seal administrators see every grant of the current control unit.
			FilterInfo filterInfo = new FilterInfo();
			FilterItemCollection itemCollection = filterInfo.getFilterItems();
			FilterItemInfo item = new FilterItemInfo("CU.id", getCurrCUID(ctx));
			itemCollection.add(item);
			entityViewInfo.setFilter(filterInfo);
		} else {
			FilterInfo filterInfo = new FilterInfo();
			FilterItemCollection itemCollection = filterInfo.getFilterItems();
			// Non-administrators see grants they created, plus grants to their own person that are
			// active today.
			FilterItemInfo item = new FilterItemInfo("creator.id", getCurUserID(ctx));
			itemCollection.add(item);

			item = new FilterItemInfo("user.id", getCurPersonID(ctx));
			filterInfo.getFilterItems().add(item);

			// Today truncated to midnight; startDate <= today and endDate >= today together mean
			// the grant covers today.
			item = new FilterItemInfo("startDate", getBeginDate(new Date()), CompareType.LESS_EQUALS);
			filterInfo.getFilterItems().add(item);

			item = new FilterItemInfo("endDate", getBeginDate(new Date()), CompareType.GREATER_EQUALS);
			filterInfo.getFilterItems().add(item);

			// Items are numbered by insertion order, so the mask reads: created by the current
			// user, or granted to the current person and active today.
			filterInfo.setMaskString("(#0 or (#1 and #2 and #3))");

			entityViewInfo.setFilter(filterInfo);
		}
		// commonEntityViewInfo has no filter yet, so this merge stores a clone of the visibility
		// filter.
		mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
		//过滤条件
		entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemCollection itemCollection = filterInfo.getFilterItems();
		FilterItemInfo item = null;

		if(!StringUtil.isEmpty(comSealId)) {
			item = new FilterItemInfo("sealName.id", comSealId);
			itemCollection.add(item);
		}

		if(!StringUtil.isEmpty(orgId)) {
			item = new FilterItemInfo("belongOrg.id", orgId);
			itemCollection.add(item);
		}

		if(!StringUtil.isEmpty(operationPersonId)) {
			item = new FilterItemInfo("settingPerson.id", operationPersonId);
			itemCollection.add(item);
		}

		if(!StringUtil.isEmpty(permissionPersonId)) {
			item = new FilterItemInfo("user.id", permissionPersonId);
			itemCollection.add(item);
		}

        // With both bounds given, a grant matches when its start lies in the range (#0, #1), its
        // end lies in the range (#2, #3), or it spans the whole range (#4, #5); a grant starting
        // before beginDate and ending after endDate matches only through #4 and #5.
        if (!StringUtil.isEmpty(beginDate) && !StringUtil.isEmpty(endDate)) {
        	FilterInfo filterInfoStart = new FilterInfo();
        	EntityViewInfo viewInfo = new EntityViewInfo();
        	FilterItemInfo filterItemStar1 = new FilterItemInfo("startDate", beginDate, CompareType.GREATER_EQUALS);
        	FilterItemInfo filterItemStar2 = new FilterItemInfo("startDate", endDate, CompareType.LESS_EQUALS);
        	filterInfoStart.getFilterItems().add(filterItemStar1);
        	filterInfoStart.getFilterItems().add(filterItemStar2);

        	FilterItemInfo filterItemEnd1 = new FilterItemInfo("endDate", beginDate, CompareType.GREATER_EQUALS);
        	FilterItemInfo filterItemEnd2 = new FilterItemInfo("endDate", endDate, CompareType.LESS_EQUALS);
        	filterInfoStart.getFilterItems().add(filterItemEnd1);
        	filterInfoStart.getFilterItems().add(filterItemEnd2);

        	FilterItemInfo filterItemEndEqual1 = new FilterItemInfo("startDate", beginDate, CompareType.LESS_EQUALS);
        	FilterItemInfo filterItemEndEqual2= new FilterItemInfo("endDate", endDate, CompareType.GREATER_EQUALS);

        	filterInfoStart.getFilterItems().add(filterItemEndEqual1);
        	filterInfoStart.getFilterItems().add(filterItemEndEqual2);

        	filterInfoStart.setMaskString("(#0 and #1) or (#2 and #3) or (#4 and #5)");
        	viewInfo.setFilter(filterInfoStart);
        	// This range filter is ANDed into the accumulated view on its own, before the other
        	// request filters are merged below.
        	mergeEntityViewInfo(commonEntityViewInfo, viewInfo);
		} else {
			// With one bound only, beginDate limits startDate from below and endDate limits
			// endDate from above.
			if(!StringUtil.isEmpty(beginDate)) {
				item = new FilterItemInfo("startDate",  beginDate, CompareType.GREATER_EQUALS);
				itemCollection.add(item);
			}

			if(!StringUtil.isEmpty(endDate)) {
				item = new FilterItemInfo("endDate",  endDate, CompareType.LESS_EQUALS);
				itemCollection.add(item);
			}
		}

		entityViewInfo.setFilter(filterInfo);
		// The collected request filters are ANDed last, after the visibility rule and any range
		// filter.
		mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);

		return commonEntityViewInfo;
	}

	@Override
	public SealPermissionListDTO getComSealPremBySealId(Context ctx, String sealId) throws Exception {
		ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
		// The seal is loaded first because its id, owning organisation and enum fields fill both
		// the filter and the header of the result.
		CommonSealInfo comSealInfo = iCommonSeal.getCommonSealInfo(new ObjectUuidPK(sealId));

		SealPermissionListDTO sealPermissionList = new SealPermissionListDTO();
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();

		FilterItemCollection itemCollection = filterInfo.getFilterItems();
		FilterItemInfo item = new FilterItemInfo("sealName.id", comSealInfo.getId().toString());
		itemCollection.add(item);

		// Keeps grants whose endDate is today or later; startDate is not checked, so grants that
		// start in the future are included.
		item = new FilterItemInfo("endDate", getBeginDate(new Date()), CompareType.GREATER_EQUALS);
		itemCollection.add(item);

		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.CommonSealPermissionQuery");
		// Unlike getQueryExecutor, this executor also sets isIgnoreOrder and
		// isAutoTranslateBoolean.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx, mainQueryPK);
		exec.setObjectView(entityViewInfo);
		exec.option().isIgnoreOrder=false;

		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateBoolean = true;
		exec.option().isAutoTranslateEnum = true;
		IRowSet rowSet = null;
		rowSet = exec.executeQuery();

		ICtrlUnit ctrlUnit = CtrlUnitFactory.getLocalInstance(ctx);
		// The seal's belongOrg id is looked up as a control unit to obtain its display name.
		CtrlUnitInfo cuInfo = ctrlUnit.getCtrlUnitInfo(new ObjectUuidPK(comSealInfo.getBelongOrg().getId()));


		sealPermissionList.setBelogOrgId(comSealInfo.getBelongOrg().getId().toString());
		sealPermissionList.setBelogOrgName(cuInfo.getName());
		sealPermissionList.setFileName(comSealInfo.getFileName());
		// Enum fields are exposed through their alias text.
		sealPermissionList.setIsEnableCA(comSealInfo.getIsEnableCA().getAlias());
		sealPermissionList.setSealId(comSealInfo.getId().toString());
		sealPermissionList.setSealName(comSealInfo.getName());
		sealPermissionList.setStatus(comSealInfo.getStatus().getAlias());
		sealPermissionList.setStoreType(comSealInfo.getStoreType().getAlias());

		List<SealPermissionDTO> list = new ArrayList<SealPermissionDTO>();
		if(rowSet != null) {
			while (rowSet.next()) {
				// Only grant-level fields are copied per row; seal-level fields are set once on
				// the list above.
				SealPermissionDTO sealPermissionDTO = new SealPermissionDTO();
				sealPermissionDTO.setId(rowSet.getString("id"));
				sealPermissionDTO.setCreateTime(rowSet.getString("createTime"));
				sealPermissionDTO.setEndDate(rowSet.getString("endDate"));
				sealPermissionDTO.setSettingPerson(rowSet.getString("settingPerson.name"));
				sealPermissionDTO.setStartDate(rowSet.getString("startDate"));
				sealPermissionDTO.setUserId(rowSet.getString("user.id"));
				sealPermissionDTO.setUserName(rowSet.getString("user.name"));
				list.add(sealPermissionDTO);
			}
		}
		sealPermissionList.setSealPermissionList(list);
		return sealPermissionList;
	}


	/**
	 * <p>Title: isCurrPersonSealAdmin
	 * <p>Description: 判断用户是否拥有管理员权限
	 * @param ctx
	 * @return
	 */
	public boolean isCurrPersonSealAdmin(Context ctx) {
		// The check is made for the current user against the current control unit's CU id.
		IObjectPK userPK = new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
		IObjectPK orgCUIDPK = new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getCU().getId());
		boolean isAdmin = false;
		try {
			// Asks whether the user holds the cp_stamp_Seal_Admin function permission in that
			// unit.
			isAdmin = PermissionFactory.getLocalInstance(ctx).hasFunctionPermission(userPK, orgCUIDPK, "cp_stamp_Seal_Admin");
		} catch (Exception e) {
			e.printStackTrace();
			isAdmin = false;
		}
		return isAdmin;
	}

	/**
	 * 当前人ID
	 * @param ctx
	 * @return
	 */
	private String getCurPersonID(Context ctx) {
		// Returns the id of the person linked to the current user, or an empty string when no
		// person is linked.
		PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		if(curPerson != null) {
			return curPerson.getId().toString();
		}
		return "";
	}
	
	/**
	 * 当前用户ID
	 * @param ctx
	 * @return
	 */
	private String getCurUserID(Context ctx) {
		// The user's own id, which the non-administrator filter compares with creator.id.
		UserInfo curUser = ContextUtil.getCurrentUserInfo(ctx);
		if(curUser != null) {
			return curUser.getId().toString();
		}
		return "";
	}

	/**
	 * 当前ctrlUnit
	 */
	private String getCurrCUID(Context ctx) {
		// Id of the current control unit, compared with CU.id in the administrator filter.
		CtrlUnitInfo curUnit = ContextUtil.getCurrentCtrlUnit(ctx);
		return curUnit.getId().toString();
	}

	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception{
		// Creates an executor for the given query and binds the view as its object view.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	private void mergeEntityViewInfo(EntityViewInfo commonEntityViewInfo, EntityViewInfo commonFilter) throws Exception{
		// When the target already has filter items, the source filter is ANDed into it; otherwise
		// the target receives a clone of the source filter, or stays unchanged if the source has
		// none.
		if(FilterUtility.hasFilterItem(commonEntityViewInfo.getFilter())) {
			commonEntityViewInfo.getFilter().mergeFilter(commonFilter.getFilter(), "AND");
		} else {
			FilterInfo filterInfo = commonFilter.getFilter();
			if(filterInfo != null) {
				commonEntityViewInfo.setFilter((FilterInfo)filterInfo.clone());
			}
		}
		
		// A non-empty source sorter replaces the target's sorter entries instead of adding to
		// them.
		if(commonFilter.getSorter().size() > 0) {
			commonEntityViewInfo.getSorter().clear();
			for (int i = 0; i < commonFilter.getSorter().size(); i++) {
				commonEntityViewInfo.getSorter().add(commonFilter.getSorter().get(i));
			}
		}
	}

	/**
	 * Returns the same calendar day at 00:00:00.000 in the default time zone, e.g. 14:35:20.500
	 * becomes 00:00:00.000 of that day, so comparisons against startDate and endDate work by whole
	 * days.
	 */
	private Date getBeginDate(Date beginDate) {
		Date begin = beginDate;
		Calendar cal = Calendar.getInstance();
		cal.setTime(begin);
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		cal.set(Calendar.MILLISECOND,0);
		begin = cal.getTime();
		return begin;
	}

}
