/*
 * Serves the personal seal permission screens by running PersonalSealPermissionQuery through the
 * platform query executor. Both list methods first call buileComSealPremViewInfo. It picks a
 * visibility filter based on whether the caller holds the seal admin function permission, then
 * ANDs in the optional search fields from the parameter map through mergeEntityViewInfo. The paged
 * variant counts rows with a full query, fetches one page sorted by creation time, and maps each
 * row to a SealPermissionDTO. getPersonalSealPremBySealId instead loads one seal and lists its
 * permissions that have not ended, comparing against the current day cut to midnight by
 * getBeginDate.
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
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.stamp.IPersonalSeal;
import com.dornemex.eas.cp.stamp.PersonalSealFactory;
import com.dornemex.eas.cp.stamp.PersonalSealInfo;
import com.dornemex.eas.framework.util.FilterUtility;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionDTO;
import com.dornemex.portal.plt.cp.module.setting.dto.SealPermissionListDTO;
import com.dornemex.portal.plt.cp.module.setting.service.PersonalSealPremService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PersonalSealPremServiceImpl implements PersonalSealPremService {
    /**
     * Returns the whole filtered result with no paging and no sort item, since the view built by
     * buileComSealPremViewInfo carries no sorter.
     */
    @Override
    public IRowSet getPersonalSealPremList(Context ctx, Map<String, String> param)
        throws Exception {
        EntityViewInfo entityViewInfo = buileComSealPremViewInfo(ctx,param);
        
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.PersonalSealPermissionQuery");
        IQueryExecutor exec = getQueryExecutor(mainQueryPK,entityViewInfo,ctx);
        IRowSet countRowSet = null;
        countRowSet = exec.executeQuery();
        return countRowSet;
    }
    
    /**
     * Runs the same query twice: once unpaged only to count rows, then once for the requested
     * slice. Out-of-range page numbers are clamped, so a too-large pageNo returns the last page
     * rather than an empty one.
     */
    @Override
    public PagingResult<SealPermissionDTO> getPersonalSealPremPageList(Context ctx, Map<String, String> param,
        PagingParam pagingParam) throws Exception {
        EntityViewInfo entityViewInfo = buileComSealPremViewInfo(ctx,param);
        
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.PersonalSealPermissionQuery");
        IQueryExecutor exec = getQueryExecutor(mainQueryPK,entityViewInfo,ctx);
        IRowSet rowSet = null;
        IRowSet countRowSet = null;
        // 1.先查询一遍获取总数目
        countRowSet = exec.executeQuery();
        
        // 2.根据pager查询
        int total = 0;
        int totalPage = 0;
        int pageNo = pagingParam.getPageNo();
        int pageSize = pagingParam.getPageSize();
        // Counts by walking every row of the unpaged result, so the cost grows with the number of
        // matching permissions.
        while (countRowSet.next()) {
            total++;
        }
        // This is ceiling division. A total of 25 with pageSize 10 gives 24 / 10 + 1 = 3 pages. A
        // total of 0 gives -1 / 10 + 1 = 1, because Java integer division truncates toward zero,
        // so an empty result still counts as one page. A pageSize of 0 throws ArithmeticException
        // here.
        totalPage = (total - 1) / pageSize + 1;
        if (pageNo > totalPage) {
            pageNo = totalPage;
        }
        // Catches pageNo values of zero or below. The clamped value is used only for the fetch;
        // the result carries pagingParam exactly as the caller passed it.
        if (pageNo <= 0) {
            pageNo = 1;
        }
        
        // The newest-first sorter is added only after counting. It goes onto the same view object
        // that was already given to the executor through getQueryExecutor.
        SorterItemInfo sorterItemInfo = new SorterItemInfo("createTime");
        sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
        entityViewInfo.getSorter().add(sorterItemInfo);
        // The offset is (pageNo - 1) * pageSize, so page 3 with size 10 starts at row 20 and reads
        // at most 10 rows.
        rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);

        List<SealPermissionDTO> list = new ArrayList<SealPermissionDTO>();
        if (rowSet != null) {
            while (rowSet.next()) {
                SealPermissionDTO sealPermissionDTO = new SealPermissionDTO();
                // Column keys are property paths of the query: sealName.* read fields of the
                // linked seal record, while owner.*, user.* and settingPerson.* read linked
                // persons.
                sealPermissionDTO.setId(rowSet.getString("id"));
                sealPermissionDTO.setCreateTime(rowSet.getString("createTime"));
                sealPermissionDTO.setOwnerId(rowSet.getString("owner.id"));
                sealPermissionDTO.setOwnerName(rowSet.getString("owner.name"));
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
        PagingResult<SealPermissionDTO> pagingResult = new PagingResult<SealPermissionDTO>();
        pagingResult.setPagingParam(pagingParam);
        pagingResult.setTotalCount(total);
        pagingResult.setRecords(list);
        return pagingResult;
    }
    
    /**
     * Builds the final view in commonEntityViewInfo, which starts empty. The first merge copies
     * the visibility filter into it, and each later merge ANDs another filter onto it. The keys
     * read from param are comSealId, ownerId, permissionPersonId, operationPersonId, beginDate and
     * endDate; missing or empty values are skipped.
     */
    private EntityViewInfo buileComSealPremViewInfo(Context ctx, Map<String, String> param) throws Exception{
        String comSealId = param.get("comSealId");
        String ownerId = param.get("ownerId");
        String permissionPersonId = param.get("permissionPersonId");
        String operationPersonId = param.get("operationPersonId");
        String beginDate = param.get("beginDate");
        String endDate = param.get("endDate");
        EntityViewInfo commonEntityViewInfo = new EntityViewInfo();
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        // Admins see every permission row of the current control unit; everyone else is limited by
        // the masked filter below.
        if(isCurrPersonSealAdmin(ctx)){
            //公章管理字权限的人取所有的数据
            FilterInfo filterInfo = new FilterInfo();
            FilterItemCollection itemCollection = filterInfo.getFilterItems();
            FilterItemInfo item = new FilterItemInfo("CU.id", getCurrCUID(ctx));
            itemCollection.add(item);
            entityViewInfo.setFilter(filterInfo);
        } else {
            FilterInfo filterInfo = new FilterInfo();
            FilterItemCollection itemCollection = filterInfo.getFilterItems();
            FilterItemInfo item = null;
            item = new FilterItemInfo("owner.id", getCurPersonID(ctx));
            itemCollection.add(item);
            item = new FilterItemInfo("creator.id", getCurUserID(ctx));
            itemCollection.add(item);
            item = new FilterItemInfo("CU.id", getCurrCUID(ctx));
            filterInfo.getFilterItems().add(item);
          //简单的判断，不是公章管理员的时候，取印章保管人的权限表和授权给自己的权限数据，且剔除失效的权限
            item = new FilterItemInfo("user.id", getCurPersonID(ctx));
            filterInfo.getFilterItems().add(item);
            item = new FilterItemInfo("startDate", this.getBeginDate(new Date()), CompareType.LESS_EQUALS);
            filterInfo.getFilterItems().add(item);
            item = new FilterItemInfo("endDate", this.getBeginDate(new Date()), CompareType.GREATER_EQUALS);
            filterInfo.getFilterItems().add(item);
            // The mask reads: (owner is the current person or creator is the current user) and the
            // row is in the current unit, or (the granted user is the current person and today's
            // midnight lies within startDate..endDate inclusive). A grant to the current person is
            // visible only while it is active, while rows they own or created are visible in any
            // state.
            filterInfo.setMaskString("(((#0) or (#1))and #2) or (#3 and #4 and #5)");
            
            entityViewInfo.setFilter(filterInfo);
        }
        // commonEntityViewInfo has no items yet, so this merge stores a clone of the visibility
        // filter instead of merging.
        this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
        
        // A fresh view collects the optional search conditions, and each non-empty parameter adds
        // one equality item.
        entityViewInfo = new EntityViewInfo();
        FilterInfo filterInfo = new FilterInfo();
        FilterItemCollection itemCollection = filterInfo.getFilterItems();
        FilterItemInfo item = null;
        if(!StringUtil.isEmpty(comSealId)){
            item = new FilterItemInfo("sealName.id", comSealId);
            itemCollection.add(item);
        }
        if(!StringUtil.isEmpty(ownerId)){
            item = new FilterItemInfo("owner.id", ownerId);
            itemCollection.add(item);
        }
        if(!StringUtil.isEmpty(operationPersonId)){
            item = new FilterItemInfo("settingPerson.id", operationPersonId);
            itemCollection.add(item);
        }
        if(!StringUtil.isEmpty(permissionPersonId)){
            item = new FilterItemInfo("user.id", permissionPersonId);
            itemCollection.add(item);
        }
        /*
        诠释：    
                1、beginDate不为空&&endData不为空：(开始时间>=beginDate且<=endDate)或(结束时间>=beginDate且<=endDate)或(开始时间<=beginDate且结束时间>=endDate)    
                2、beginDate不为空&&endData为空：开始时间>=beginDate 
                3、beginDate为空&&endData不为空：结束时间<=endDate*/
        if(!StringUtil.isEmpty(beginDate) && !StringUtil.isEmpty(endDate)){
            // When both bounds are given, an overlap test goes into its own masked filter and is
            // ANDed on before the equality items. The bounds are the raw strings from param. In
            // day numbers, a permission from day 5 to day 20 searched with day 1 to day 10 passes
            // by its start. A permission from day 0 to day 30 passes by the third clause, because
            // it covers the whole range.
            FilterInfo filterInfoStart = new FilterInfo();
            EntityViewInfo viewInfo = new EntityViewInfo();
            //开始时间>=beginDate且<=endDate
            FilterItemInfo  filterItemStar1 = new FilterItemInfo("startDate",beginDate,CompareType.GREATER_EQUALS);
            FilterItemInfo  filterItemStar2 = new FilterItemInfo("startDate",endDate,CompareType.LESS_EQUALS);
            filterInfoStart.getFilterItems().add(filterItemStar1);
            filterInfoStart.getFilterItems().add(filterItemStar2);
            
            //结束时间>=beginDate且<=endDate
            FilterItemInfo  filterItemEnd1 = new FilterItemInfo("endDate",beginDate,CompareType.GREATER_EQUALS);
            FilterItemInfo  filterItemEnd2 = new FilterItemInfo("endDate",endDate,CompareType.LESS_EQUALS);
            filterInfoStart.getFilterItems().add(filterItemEnd1);
            filterInfoStart.getFilterItems().add(filterItemEnd2);
            
            //开始时间<=beginDate且结束时间>=endDate
            FilterItemInfo  filterItemEndEqual1 = new FilterItemInfo("startDate",beginDate,CompareType.LESS_EQUALS);
            FilterItemInfo  filterItemEndEqual2 = new FilterItemInfo("endDate",endDate,CompareType.GREATER_EQUALS);
            filterInfoStart.getFilterItems().add(filterItemEndEqual1);
            filterInfoStart.getFilterItems().add(filterItemEndEqual2);
            
            filterInfoStart.setMaskString("(#0 and #1) or (#2 and #3) or (#4 and #5)");
            viewInfo.setFilter(filterInfoStart);

            mergeEntityViewInfo(commonEntityViewInfo,viewInfo);
        }
        else{
            // With only one bound, a single item goes into the optional filter: beginDate keeps
            // rows starting on or after it, and endDate keeps rows ending on or before it.
            if(!StringUtil.isEmpty(beginDate)){
                item = new FilterItemInfo("startDate", beginDate,CompareType.GREATER_EQUALS);
                itemCollection.add(item);
            }
            if(!StringUtil.isEmpty(endDate)){
                item = new FilterItemInfo("endDate", endDate,CompareType.LESS_EQUALS);
                itemCollection.add(item);
            }
        }
      // The optional filter is merged last, even when no parameter added an item to it.
      entityViewInfo.setFilter(filterInfo);
      mergeEntityViewInfo(commonEntityViewInfo,entityViewInfo);
      return commonEntityViewInfo;
    }
    
    /**
     * Lists every permission of one seal whose endDate is today or later, including permissions
     * not yet started. The seal details come from the seal record itself rather than from query
     * rows, and no admin or visibility filter is applied here.
     */
    @Override
    public SealPermissionListDTO getPersonalSealPremBySealId(Context ctx, String sealId)
        throws Exception {
        IPersonalSeal iPersonalSeal = PersonalSealFactory.getLocalInstance(ctx);
        // sealId must be the UUID string of an existing seal; the loaded seal's own id then drives
        // the permission filter.
        PersonalSealInfo sealInfo = iPersonalSeal.getPersonalSealInfo(new ObjectUuidPK(sealId));
        SealPermissionListDTO sealPermissionList = new SealPermissionListDTO();
        
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        FilterInfo filterInfo = new FilterInfo();
        FilterItemCollection itemCollection = filterInfo.getFilterItems();
        FilterItemInfo item = new FilterItemInfo("sealName.id", sealInfo.getId().toString());
        itemCollection.add(item);
        // Comparing against midnight keeps a permission that ends today.
        item = new FilterItemInfo("endDate",this.getBeginDate(new Date()), CompareType.GREATER_EQUALS);
        itemCollection.add(item);
        entityViewInfo.setFilter(filterInfo);
        
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.PersonalSealPermissionQuery");
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx,mainQueryPK);
        exec.setObjectView(entityViewInfo);
        // This executor sets two options that getQueryExecutor leaves alone: isIgnoreOrder false
        // and isAutoTranslateBoolean true.
        exec.option().isIgnoreOrder = false;
        exec.option().isAutoIgnoreZero = true; 
        exec.option().isAutoTranslateBoolean = true;
        exec.option().isAutoTranslateEnum = true; 
        IRowSet rowSet = null;
        rowSet = exec.executeQuery(); 
        
        IPerson iPerson = PersonFactory.getLocalInstance(ctx);
        // The owner's name comes from a separate person lookup on the seal's owner id.
        PersonInfo person = iPerson.getPersonInfo(new ObjectUuidPK(sealInfo.getOwner().getId()));
        sealPermissionList.setOwnerId(sealInfo.getOwner().getId().toString());
        sealPermissionList.setOwnerName(person.getName());
        sealPermissionList.setFileName(sealInfo.getFileName());
        // Enum fields are exposed to the DTO by their alias text.
        sealPermissionList.setIsEnableCA(sealInfo.getIsEnableCA().getAlias());
        sealPermissionList.setSealId(sealInfo.getId().toString());
        sealPermissionList.setSealName(sealInfo.getName());
        sealPermissionList.setStatus(sealInfo.getStatus().getAlias());
        sealPermissionList.setStoreType(sealInfo.getStoreType().getAlias());
        
        List<SealPermissionDTO> list = new ArrayList<SealPermissionDTO>();
        if (rowSet != null) {
            while (rowSet.next()) {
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
     * 判断当前人是不是管理员(带公章管理权限的，用于放开查看所有公章权限或保存公章时产生默认权限)
     * 
     * @param ctx
     * @return
     */
    public boolean isCurrPersonSealAdmin(Context ctx){
        // Checks the cp_stamp_Seal_Admin function permission for the current user against the CU
        // of the current control unit. The primary keys are built outside the try, so a failure
        // there propagates to the caller.
        IObjectPK userPK = new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
        IObjectPK orgCUIDPK = new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getCU().getId());
        boolean isAdmin = false;
        try {
            isAdmin = PermissionFactory
                    .getLocalInstance(ctx).hasFunctionPermission(userPK, orgCUIDPK,"cp_stamp_Seal_Admin");
        } catch (Exception e) {
            // Any failure of the permission check is printed and treated as not admin, which sends
            // the caller down the restricted filter path.
            e.printStackTrace();
            isAdmin = false;
        }
        return isAdmin;
    }
    
    /**
     * 获取当前人
     * @param ctx
     * @return
     */
    private String getCurPersonID(Context ctx){
        // Returns an empty string when the user has no linked person, so id filters built from it
        // compare against an empty value.
        PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        if(curPerson != null){
            return curPerson.getId().toString();
        }
        return "";
    }
    
    /**
     *  获取当前用户
     * @param ctx
     * @return
     */
    private String getCurUserID(Context ctx){
        // Returns an empty string when the context yields no user.
        UserInfo curUser = ContextUtil.getCurrentUserInfo(ctx);
        if(curUser != null){
            return curUser.getId().toString();
        }
        return "";
    }
    
    /**
     * 获取当前CUID
     * 
     * @param ctx
     * @return
     */
    private String getCurrCUID(Context ctx){
        // Uses the control unit's own id, whereas isCurrPersonSealAdmin uses getCU().getId() of
        // the same control unit.
        CtrlUnitInfo curUnit = ContextUtil.getCurrentCtrlUnit(ctx);
        return curUnit.getId().toString();
    }
    
    /**
     * 获取query执行查询类
     * @param queryPK
     * @param viewInfo
     * @param context
     * @return
     * @throws Exception
     */
    private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context)
        throws Exception {
        // Applies zero-ignoring and enum translation; both list methods share this setup.
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
        exec.setObjectView(viewInfo);
        exec.option().isAutoIgnoreZero = true;
        exec.option().isAutoTranslateEnum = true;
        return exec;
    }
    
    /**   
     * 合并小组件查询条件   
     * @param commonEntityViewInfo   
     * @param commonFilter   
     */   
    private void mergeEntityViewInfo(EntityViewInfo commonEntityViewInfo, EntityViewInfo commonFilter) throws Exception {   
        //合并FilterInfo   
        if (FilterUtility.hasFilterItem(commonEntityViewInfo.getFilter())) {   
            // When the target already has items, the source filter is ANDed into it. Otherwise a
            // clone of the source filter is stored rather than the source object itself. A null
            // source filter leaves the target unchanged.
            commonEntityViewInfo.getFilter().mergeFilter(commonFilter.getFilter(), "AND");   
        } else {   
            FilterInfo filterInfo = commonFilter.getFilter();
            if(filterInfo != null){
                commonEntityViewInfo.setFilter((FilterInfo)filterInfo.clone());   
            }
        }   
           
        //合并Sorter属性   
        if (commonFilter.getSorter().size() > 0) {   
            // A non-empty source sorter list replaces all of the target's sorters. None of the
            // views built in this file carry sorters, so buileComSealPremViewInfo returns a view
            // without sorting.
            commonEntityViewInfo.getSorter().clear();   
            for (int i=0; i<commonFilter.getSorter().size(); i++ ) {   
                    commonEntityViewInfo.getSorter().add(commonFilter.getSorter().get(i));   
            }
        }
    }
    
    
    // 得到开始 日期
    private Date getBeginDate(Date beginDate) {
        // 设计一个初始查询的开始日期
        Date begin = beginDate;
        // 设置 日历
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        // Keeps year, month and day in the default time zone and zeroes the time, so 15:42:10.250
        // becomes 00:00:00.000 of the same day. Milliseconds need a separate set because this
        // six-argument set leaves them unchanged.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        begin = cal.getTime();
        return begin;
    }
}
