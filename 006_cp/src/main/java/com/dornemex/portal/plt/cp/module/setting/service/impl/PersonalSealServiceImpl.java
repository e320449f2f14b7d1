/*
 * Builds and runs the personal-seal list query for the current user, either as one unpaged row set
 * or as a page of SealDTO records. Both paths first build one filter in buileComSealViewInfo. It
 * combines a visibility rule with the optional name and owner filters from the request map, and
 * the result goes to getQueryExecutor against the PersonalSealAdvanceQuery metadata. The paged
 * path then looks up each listed seal's permission that is in force today and the name of the
 * person it grants to. The helper methods read the current user, person and control unit from the
 * Context on each call and keep no state of their own.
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
import com.dornemex.eas.cp.stamp.IPersonalSealPermission;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionCollection;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionFactory;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionInfo;
import com.dornemex.eas.framework.util.FilterUtility;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.DateUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;
import com.dornemex.portal.plt.cp.module.setting.service.PersonalSealService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonalSealServiceImpl implements PersonalSealService {

  /**
   * Returns every matching row in one result, with no paging and no sorter added.
   */
  @Override
  public IRowSet getPersonalSealList(Context ctx, Map<String, String> param)
      throws Exception {
    EntityViewInfo entityViewInfo = buileComSealViewInfo(ctx, param);
    IMetaDataPK mainQueryPK =
        new MetaDataPK(
            "com.dornemex.eas.cp.stamp.app.PersonalSealAdvanceQuery");
    IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
    IRowSet countRowSet = null;
    countRowSet = exec.executeQuery();
    return countRowSet;
  }
  
  @Override
  public PagingResult<SealDTO> getPersonalSealPageList(Context ctx, Map<String, String> param,
      PagingParam pagingParam) throws Exception {
    EntityViewInfo entityViewInfo = buileComSealViewInfo(ctx, param);
    IMetaDataPK mainQueryPK =
        new MetaDataPK(
            "com.dornemex.eas.cp.stamp.app.PersonalSealAdvanceQuery");
    IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
    IRowSet rowSet = null;
    IRowSet countRowSet = null;
    countRowSet = exec.executeQuery();
    int total = 0;
    int totalPage = 0;
    int pageNo = pagingParam.getPageNo();
    int pageSize = pagingParam.getPageSize();
    // Counts the matches by walking the whole unpaged result, because the total is needed to clamp
    // the page number before the page query runs.
    while (countRowSet.next())
      total++;
    // Integer division gives the page count. For 25 rows at size 10, (24)/10+1 = 3. For 0 rows,
    // (-1)/10 truncates to 0, so the count is 1 and page 1 is used.
    totalPage = (total - 1) / pageSize + 1;
    // Clamps an out-of-range page number, so with 3 pages a request for page 5 reads page 3. The
    // clamped value only sets the offset; the result keeps the caller's pagingParam object as
    // given.
    if (pageNo > totalPage) {
      pageNo = totalPage;
    }
    if (pageNo <= 0) {
      pageNo = 1;
    }
    // Asks for the newest seals first by descending createTime.
    SorterItemInfo sorterItemInfo = new SorterItemInfo("createTime");
    sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
    entityViewInfo.getSorter().add(sorterItemInfo);
    // Skips (pageNo-1)*pageSize rows, so page 3 at size 10 starts at offset 20 and returns at most
    // 10 rows.
    rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
    List<SealDTO> list = new ArrayList<SealDTO>();
    Set<String> idSet = new HashSet<String>();
    if (rowSet != null) {
      while (rowSet.next()) {
        SealDTO sealDto = new SealDTO();
        sealDto.setId(rowSet.getString("id"));
        // Collects this page's seal ids so their permissions can be fetched in one query.
        idSet.add(rowSet.getString("id"));
        sealDto.setOwnerName(rowSet.getString("owner.name"));
        sealDto.setCreateTime(rowSet.getString("createTime"));
        sealDto.setCreatorName(rowSet.getString("creator.name"));
        sealDto.setFileName(rowSet.getString("fileName"));
        sealDto.setIsEnableCA(rowSet.getString("isEnableCA"));
        sealDto.setName(rowSet.getString("name"));
        sealDto.setStatus(rowSet.getString("status"));
        sealDto.setStoreType(rowSet.getString("storeType"));
        list.add(sealDto);
      }
      // The map holds at most one permission in force today per seal id.
      Map<String, PersonalSealPermissionInfo> permissionMap = getPersonalPermission(ctx,idSet);
      int j = list.size();
      for (int i = 0; i < j; i++) {
        SealDTO data = list.get(i);
        String id = data.getId();
        if(permissionMap.containsKey(id))
        {
          PersonalSealPermissionInfo extInfo = permissionMap.get(id);
          // Resolves the grantee by a separate person lookup for each seal. A failed lookup yields
          // an empty name.
          data.setSealPerUserName(getPersonName(ctx,extInfo.getUser().getId()));
          data.setSealPerStartDate(DateUtil.dateToStr(extInfo.getStartDate(),"yyyy-MM-dd"));
          data.setSealPerEndDate(DateUtil.dateToStr(extInfo.getEndDate(),"yyyy-MM-dd"));
        }
        else
        {
          // A seal with no current permission gets empty strings, so these three fields are never
          // left unset.
          data.setSealPerUserName("");
          data.setSealPerStartDate("");
          data.setSealPerEndDate("");
        }
      }
    }
    PagingResult<SealDTO> pagingResult = new PagingResult<SealDTO>();
    pagingResult.setPagingParam(pagingParam);
    pagingResult.setTotalCount(total);
    pagingResult.setRecords(list);
    return pagingResult;
  }

  /**
   * 构建查询条件
   * 
   * @param ctx
   * @param param
   * @return 合并后的查询条件
   * @throws Exception
   */
  private EntityViewInfo buileComSealViewInfo(Context ctx,
      Map<String, String> param) throws Exception {
    // Both keys are optional. A missing or empty value adds no page filter.
    String presonalSealName = param.get("presonalSealName");
    String ownerId = param.get("ownerId");
    EntityViewInfo commonEntityViewInfo = new EntityViewInfo();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    /* 1-判断权限 */
    if (isCurrPersonSealAdmin(ctx)) {
      FilterInfo filterInfo = new FilterInfo();
      FilterItemCollection itemCollection = filterInfo.getFilterItems();
      FilterItemInfo item = new FilterItemInfo("CU.id", getCurrCUID(ctx));
      itemCollection.add(item);
      entityViewInfo.setFilter(filterInfo);
    } else {
      // Items #0 to #5 follow their add order, and the mask uses those indexes. A non-admin sees
      // seals in the current control unit that they created or own. They also see seals whose
      // permission is granted to their person with startDate on or before today and endDate on or
      // after today, both compared at midnight.
      FilterInfo filterInfo = new FilterInfo();
      FilterItemCollection itemCollection = filterInfo.getFilterItems();
      FilterItemInfo item = new FilterItemInfo("creator.id", getCurUserID(ctx));
      itemCollection.add(item);
      item = new FilterItemInfo("owner.id", getCurPersonID(ctx));
      itemCollection.add(item);
      item = new FilterItemInfo("CU.id", getCurrCUID(ctx));
      filterInfo.getFilterItems().add(item);
      item =
          new FilterItemInfo("sealPermission.user.id", getCurPersonID(ctx));
      filterInfo.getFilterItems().add(item);
      item =
          new FilterItemInfo("sealPermission.startDate",
              getBeginDate(new Date()), CompareType.LESS_EQUALS);
      filterInfo.getFilterItems().add(item);
      item =
          new FilterItemInfo("sealPermission.endDate",
              getBeginDate(new Date()), CompareType.GREATER_EQUALS);
      filterInfo.getFilterItems().add(item);
      filterInfo
          .setMaskString("(((#0) or (#1)) and #2) or (#3 and #4 and #5)");
      entityViewInfo.setFilter(filterInfo);
    }
    // commonEntityViewInfo has no filter items yet, so this call stores a clone of the visibility
    // filter.
    mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    // 2.页面过滤
    entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();
    FilterItemInfo item = null;
    // Wraps the text in % wildcards, so "abc" matches any name containing abc.
    if (!StringUtil.isEmpty(presonalSealName)) {
      item =
          new FilterItemInfo("name", "%" + presonalSealName + "%",
              CompareType.LIKE);
      itemCollection.add(item);
    }
    if (!StringUtil.isEmpty(ownerId)) {
      item = new FilterItemInfo("owner.id", ownerId);
      itemCollection.add(item);
    }
    entityViewInfo.setFilter(filterInfo);
    // AND-merges the page filter onto the visibility filter, so page criteria can only narrow what
    // the user may see.
    mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    return commonEntityViewInfo;
  }

  /**
   * Any exception from the permission check is printed and treated as not admin.
   */
  @Override
  public boolean isCurrPersonSealAdmin(Context ctx) {
    IObjectPK userPK =
        new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
    IObjectPK orgCUIDPK =
        new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getCU().getId());
    boolean isAdmin = false;
    try {
      isAdmin =
          PermissionFactory.getLocalInstance(ctx).hasFunctionPermission(userPK,
              orgCUIDPK, "cp_stamp_Seal_Admin");
    } catch (Exception e) {
      e.printStackTrace();
      isAdmin = false;
    }
    return isAdmin;
  }

  /**
   * Compares against the current user id, not the person id.
   */
  @Override
  public boolean isPersonalSealCreator(Context ctx, String creatorID) {
    boolean retFlag = false;
    String curUserID = getCurUserID(ctx);
    if (curUserID != null && curUserID.equals(creatorID)) {
      retFlag = true;
    }
    return retFlag;
  }

  /**
   * Compares the current person id, not the user id, with ownerID.
   */
  @Override
  public boolean isPersonalSealOwner(Context ctx, String ownerID) {
    boolean retFlag = false;
    String curUserID = getCurPersonID(ctx);
    if (curUserID != null && curUserID.equals(ownerID)) {
      retFlag = true;
    }
    return retFlag;
  }

  /**
   * Returns an empty string when the user has no linked person.
   */
  private String getCurPersonID(Context ctx) {
    PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
    if (curPerson != null) {
      return curPerson.getId().toString();
    }
    return "";
  }

  /**
   * Returns an empty string when there is no current user.
   */
  private String getCurUserID(Context ctx) {
    UserInfo curUser = ContextUtil.getCurrentUserInfo(ctx);
    if (curUser != null) {
      return curUser.getId().toString();
    }
    return "";
  }

  private String getCurrCUID(Context ctx) {
    CtrlUnitInfo curUnit = ContextUtil.getCurrentCtrlUnit(ctx);
    return curUnit.getId().toString();
  }

  /**
   * 得到IQueryExecutor
   * 
   * @param viewInfo :查询条件
   * @return 查询执行器
   */
  private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
      EntityViewInfo viewInfo, Context context) throws Exception {
    IQueryExecutor exec =
        QueryExecutorFactory.getLocalInstance(context, queryPK);
    exec.setObjectView(viewInfo);
    // Sets both query options on every executor this class creates, before any query runs.
    exec.option().isAutoIgnoreZero = true;
    exec.option().isAutoTranslateEnum = true;
    return exec;
  }

  /**
   * When the target has no filter items, the source filter is cloned in as a whole. Otherwise the
   * two filters are joined with AND. A non-empty source sorter replaces the target's sorter; an
   * empty source sorter leaves it unchanged.
   */
  private void mergeEntityViewInfo(EntityViewInfo commonEntityViewInfo,
      EntityViewInfo commonFilter) throws Exception {
    if (FilterUtility.hasFilterItem(commonEntityViewInfo.getFilter()))
      commonEntityViewInfo.getFilter().mergeFilter(commonFilter.getFilter(),
          "AND");
    else {
      FilterInfo filterInfo = commonFilter.getFilter();
      if (filterInfo != null)
        commonEntityViewInfo.setFilter((FilterInfo) filterInfo.clone());
    }
    if (commonFilter.getSorter().size() > 0) {
      commonEntityViewInfo.getSorter().clear();
      for (int i = 0; i < commonFilter.getSorter().size(); i++)
        commonEntityViewInfo.getSorter().add(commonFilter.getSorter().get(i));
    }
  }

  /**
   * Truncates to local midnight using the default Calendar, so 14:35:10.250 on a given day becomes
   * 00:00:00.000 on that day.
   */
  private Date getBeginDate(Date beginDate) {
    Date begin = beginDate;
    Calendar cal = Calendar.getInstance();
    cal.setTime(begin);
    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
        cal.get(Calendar.DATE), 0, 0, 0);
    cal.set(Calendar.MILLISECOND, 0);
    begin = cal.getTime();
    return begin;
  }
  
  /**
   * Keys each permission by its seal id. If one seal has several current permissions, the one that
   * comes later in the collection replaces the earlier ones.
   */
  public Map<String, PersonalSealPermissionInfo> getPersonalPermission(Context ctx,Set<String> idSet){
    Map<String, PersonalSealPermissionInfo> permissionDate = new HashMap<String, PersonalSealPermissionInfo>();
    PersonalSealPermissionCollection permissionColl = getPersonalPermissionColl(ctx,idSet);
    if(permissionColl.size()!=0){
      int j = permissionColl.size();
      for (int i = 0; i < j; i++) {
        PersonalSealPermissionInfo info = permissionColl.get(i);
        String sealID = info.getPersonalSealName().getId().toString();
        permissionDate.put(sealID, info);
      }
    }
    return permissionDate;
  }
  
  /**
   * Returns an empty collection when the query throws BOSException, so callers can still read
   * size() without a null check.
   */
  private PersonalSealPermissionCollection getPersonalPermissionColl(Context ctx,Set<String> idSet){
    PersonalSealPermissionCollection permissionColl  = new PersonalSealPermissionCollection();
    try {
      IPersonalSealPermission sealPermission = PersonalSealPermissionFactory.getLocalInstance(ctx);
      EntityViewInfo view = new EntityViewInfo();
      FilterInfo filterInfo = new FilterInfo();
      FilterItemCollection filterColl = filterInfo.getFilterItems();
      // Restricts to the given seal ids and to permissions whose date range includes today at
      // midnight, the same window the list filter uses.
      FilterItemInfo item = new FilterItemInfo("personalSealName.id",idSet,CompareType.INCLUDE);
      filterColl.add(item);
      item = new FilterItemInfo("startDate",getBeginDate(new Date()), CompareType.LESS_EQUALS);
      filterColl.add(item);
      item = new FilterItemInfo("endDate",getBeginDate(new Date()), CompareType.GREATER_EQUALS);
      filterColl.add(item);
      view.setFilter(filterInfo);
      permissionColl = sealPermission.getPersonalSealPermissionCollection(view);
    } catch (BOSException e) {
      e.printStackTrace();
    }
    return permissionColl;
  }
  
  /**
   * Loads the full person record by UUID and returns only its name, or an empty string if loading
   * throws.
   */
  private String getPersonName(Context ctx,BOSUuid pk){
    String personName = "";
    try {
      IPerson person = PersonFactory.getLocalInstance(ctx);
      PersonInfo info = person.getPersonInfo(new ObjectUuidPK(pk.toString()));
      personName = info.getName();
    } catch (BOSException e) {
      e.printStackTrace();
    } catch (EASBizException e) {
      e.printStackTrace();
    }
    return personName;
  }

}
