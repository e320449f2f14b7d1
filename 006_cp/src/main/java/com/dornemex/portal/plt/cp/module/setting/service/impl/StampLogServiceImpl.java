/*
 * Queries two kinds of seal logs, management entries through ManageLogQuery and usage entries
 * through StampLogQuery, and returns them either as a raw row set or as one page of LogDTO
 * objects. Each public method builds an EntityViewInfo from the request map, hands it to
 * getQueryExecutor and runs the query. The view is assembled by ANDing separate filter groups
 * through mergeEntityViewInfo. The first group limits rows by seal permission: seal admins are
 * restricted only by their current control unit and the request values, while other users are
 * limited to seals found by three helper queries keyed on the current person or user. Nothing is
 * kept between calls, so every call rebuilds its filters and re-runs the permission lookups.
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
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.framework.util.FilterUtility;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.LogDTO;
import com.dornemex.portal.plt.cp.module.setting.service.StampLogService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields; each method works only on its arguments and the Context it is given.
 */
public class StampLogServiceImpl implements StampLogService
{
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.dornemex.portal.plt.cp.module.setting.service.StampLogService#getMamageLogList
   * (com.dornemex.bos.Context, java.util.Map)
   */
  @Override
  public IRowSet getMamageLogList(Context ctx, Map<String, String> param) throws Exception
  {
    //request参数解析
    // 查询条件
    EntityViewInfo entityViewInfo = buileManagerEntityViewInfo(ctx, param);
    //查询元数据
    IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.ManageLogQuery");
    // 用默认查询执行器采用默认分页受理查询语句
    IQueryExecutor exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

    // Runs the full filtered query without paging or a sorter and returns every matching row;
    // despite its name this row set is the result itself, not a count.
    IRowSet countRowSet = null;
    countRowSet = exec.executeQuery();

    return countRowSet;
  }

  /*
   * 查询管理日志列表(non-Javadoc)
   * 
   * @see com.dornemex.portal.plt.cp.module.setting.service.StampLogService#
   * getMamageLogPageList(com.dornemex.bos.Context, java.util.Map,
   * com.dornemex.portal.biz.common.dao.PagingParam)
   */
  @Override
  public PagingResult<LogDTO> getMamageLogPageList(Context ctx, Map<String, String> param, PagingParam pagingParam) throws Exception
  {
    //request参数解析
    // 查询条件
    EntityViewInfo entityViewInfo = buileManagerEntityViewInfo(ctx, param);
    //查询元数据
    IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.ManageLogQuery");
    // 用默认查询执行器采用默认分页受理查询语句
    IQueryExecutor exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

    IRowSet rowSet = null;
    IRowSet countRowSet = null;
    // 计数
    countRowSet = exec.executeQuery();

    int total = 0;
    int totalPage = 0;
    int pageNo = pagingParam.getPageNo();
    int pageSize = pagingParam.getPageSize();
    // Counts matches by stepping through a complete unpaged run of the same query, so the cost
    // grows with the number of matching rows.
    while (countRowSet.next()) {
      total++;
    }
    // Rounds up to whole pages: 25 rows with pageSize 10 give 24/10+1 = 3, and 0 rows give -1/10+1
    // = 1 because Java integer division truncates toward zero. pageSize must be positive, since 0
    // throws ArithmeticException.
    totalPage = (total - 1) / pageSize + 1;
    if (pageNo > totalPage) {
      pageNo = totalPage;
    }

    // Runs after the upper clamp, so page 0 or a negative page becomes page 1; since totalPage is
    // at least 1, pageNo always ends within 1..totalPage.
    if (pageNo <= 0)
      pageNo = 1;

    //请求分页
    //控制分页  
    SorterItemInfo sorterItemInfo = new SorterItemInfo("occurTime");
    // The descending occurTime sorter is added to the view object already passed to the executor,
    // after the count query has run, so only the page query asks for newest-first order.
    sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
    entityViewInfo.getSorter().add(sorterItemInfo);
    // Fetches one page starting at row (pageNo-1)*pageSize; page 3 of size 10 starts at row 20 and
    // returns at most 10 rows.
    rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);

    //构建logDTO
    List<LogDTO> list = new ArrayList<LogDTO>();
    if (rowSet != null) {
      while (rowSet.next()) {
        LogDTO logDto = new LogDTO();
        logDto.setId(rowSet.getString("id"));
        // Keeps the first 16 characters of the time text, which is date through minutes for a
        // value formatted as yyyy-MM-dd HH:mm:ss; a null or shorter value would throw.
        logDto.setOccurTime(rowSet.getString("occurTime").substring(0, 16));
        logDto.setOperation(rowSet.getString("operation"));
        logDto.setOperationDetail(rowSet.getString("operationDetail"));
        logDto.setOperationPersonId(rowSet.getString("operationPerson.id"));
        logDto.setOperationPersonName(rowSet.getString("operationPerson.name"));
        logDto.setPermissionPersonId(rowSet.getString("permissionPerson.id"));
        logDto.setPermissionPersonName(rowSet.getString("permissionPerson.name"));
        logDto.setSealId(rowSet.getString("seal.id"));
        logDto.setSealName(rowSet.getString("seal.name"));
        list.add(logDto);
      }
    }

    PagingResult<LogDTO> pagingResult = new PagingResult<LogDTO>();
    // The caller's pagingParam is stored as given, so a clamped pageNo is not reflected in it;
    // totalCount is the full match count, not the size of this page.
    pagingResult.setPagingParam(pagingParam);
    pagingResult.setTotalCount(total);
    pagingResult.setRecords(list);

    return pagingResult;
  }

  /*
   * 查询印章日志列表(non-Javadoc)
   * 
   * @see
   * com.dornemex.portal.plt.cp.module.setting.service.StampLogService#getStampLogList
   * (com.dornemex.bos.Context, java.util.Map)
   */
  @Override
  public IRowSet getStampLogList(Context ctx, Map<String, String> param) throws Exception
  {
    //request参数解析
    // 查询条件
    EntityViewInfo entityViewInfo = buileStampEntityViewInfo(ctx, param);
    //查询元数据
    IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.StampLogQuery");
    // 用默认查询执行器采用默认分页受理查询语句
    IQueryExecutor exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

    IRowSet countRowSet = null;
    countRowSet = exec.executeQuery();

    return countRowSet;
  }

  /*
   * 查询印章日志列表日志分页 (non-Javadoc)
   * 
   * @see com.dornemex.portal.plt.cp.module.setting.service.StampLogService#
   * getStampLogPageList(com.dornemex.bos.Context, java.util.Map,
   * com.dornemex.portal.biz.common.dao.PagingParam)
   */
  @Override
  public PagingResult<LogDTO> getStampLogPageList(Context ctx, Map<String, String> param, PagingParam pagingParam) throws Exception
  {
    //request参数解析
    // 查询条件
    EntityViewInfo entityViewInfo = buileStampEntityViewInfo(ctx, param);
    //查询元数据
    IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.StampLogQuery");
    // 用默认查询执行器采用默认分页受理查询语句
    IQueryExecutor exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
    exec.getSQL();

    IRowSet rowSet = null;
    IRowSet countRowSet = null;
    // 计数
    countRowSet = exec.executeQuery();

    int total = 0;
    int totalPage = 0;
    int pageNo = pagingParam.getPageNo();
    int pageSize = pagingParam.getPageSize();
    while (countRowSet.next()) {
      total++;
    }
    // Same page arithmetic as the management list: 7 rows with pageSize 5 give (7-1)/5+1 = 2
    // pages, and a requested page 9 falls back to 2.
    totalPage = (total - 1) / pageSize + 1;
    if (pageNo > totalPage) {
      pageNo = totalPage;
    }

    if (pageNo <= 0)
      pageNo = 1;

    //请求分页
    //控制分页  
    SorterItemInfo sorterItemInfo = new SorterItemInfo("occurTime");
    sorterItemInfo.setSortType(SortType.getEnum(SortType.DESCEND.getName()));
    entityViewInfo.getSorter().add(sorterItemInfo);
    // For page 2 of size 5 this starts at row 5 and returns at most 5 rows.
    rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);

    //构建logDTO
    List<LogDTO> list = new ArrayList<LogDTO>();
    if (rowSet != null) {
      while (rowSet.next()) {
        LogDTO logDto = new LogDTO();
        logDto.setId(rowSet.getString("id"));
        logDto.setOccurTime(rowSet.getString("occurTime").substring(0, 16));
        logDto.setOperationPersonId(rowSet.getString("operationPerson.id"));
        logDto.setOperationPersonName(rowSet.getString("operationPerson.name"));
        logDto.setPermissionPersonId(rowSet.getString("permissionPerson.id"));
        logDto.setPermissionPersonName(rowSet.getString("permissionPerson.name"));
        logDto.setSealId(rowSet.getString("seal.id"));
        logDto.setSealName(rowSet.getString("seal.name"));
        logDto.setBillTitle(rowSet.getString("billTitle"));
        logDto.setEntityName(rowSet.getString("entityName"));
        logDto.setSealType(rowSet.getString("sealType"));
        logDto.setSubmodel(rowSet.getString("submodel"));
        logDto.setSubsystem(rowSet.getString("subsystem"));
        // The DTO's operation field is filled from the operationType column here, whereas the
        // management list reads the operation column.
        logDto.setOperation(rowSet.getString("operationType"));
        list.add(logDto);
      }
    }

    PagingResult<LogDTO> pagingResult = new PagingResult<LogDTO>();
    pagingResult.setPagingParam(pagingParam);
    pagingResult.setTotalCount(total);
    pagingResult.setRecords(list);

    return pagingResult;
  }

  /**
   * 构建管理日志EntityViewInfo查询条件
   * 
   * @param ctx
   *          上下文
   * @param param
   *          请求参数
   * @return
   * @throws Exception
   */
  private EntityViewInfo buileManagerEntityViewInfo(Context ctx, Map<String, String> param) throws Exception
  {
    // Any of these keys may be missing or empty; each filter below is added only when its value is
    // non-empty, so an empty map leaves only the seal permission filter and, for admins, the
    // control unit filter.
    String operation = param.get("operation");
    String permissionPersonId = param.get("permissionPersonId");
    String operationPersonId = param.get("operationPersonId");
    String beginDate = param.get("beginDate");
    String endDate = param.get("endDate");
    String sealId = param.get("sealId");

    //查询条件
    EntityViewInfo commonEntityViewInfo = new EntityViewInfo();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();

    // 获取权限印章
    filterInfo = this.getLogSealIDFilter(ctx, sealId);
    entityViewInfo.setFilter(filterInfo);
    this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    // Fresh view and filter objects are created for the next group so its items are numbered from
    // #0 again and stay apart from the permission filter's mask string.
    entityViewInfo = new EntityViewInfo();
    filterInfo = new FilterInfo();
    itemCollection = filterInfo.getFilterItems();

    FilterItemInfo item = null;
    if (!StringUtil.isEmpty(operation)) {
      // operation must be an integer string; a non-numeric value throws NumberFormatException,
      // which propagates to the public method's caller.
      item = new FilterItemInfo("operation", Integer.valueOf(operation));
      itemCollection.add(item);
    }
    if (!StringUtil.isEmpty(permissionPersonId)) {
      item = new FilterItemInfo("permissionPerson.id", permissionPersonId);
      itemCollection.add(item);
    }
    if (!StringUtil.isEmpty(operationPersonId)) {
      item = new FilterItemInfo("operationPerson.id", operationPersonId);
      itemCollection.add(item);
    }
    //申请时间（起）
    if (!StringUtil.isEmpty(beginDate)) {
      // Date values must be in yyyy-mm-dd form for Timestamp.valueOf, which otherwise throws
      // IllegalArgumentException; the start bound becomes midnight of that day and is inclusive.
      beginDate = beginDate + " 00:00:00.0";
      item = new FilterItemInfo("occurTime", java.sql.Timestamp.valueOf(beginDate), CompareType.GREATER_EQUALS);
      itemCollection.add(item);
    }
    //申请时间（止）
    if (!StringUtil.isEmpty(endDate)) {
      // The end bound is 23:59:59.0 of the given day, so the whole end day up to its last whole
      // second is included.
      endDate = endDate + " 23:59:59.0";
      item = new FilterItemInfo("occurTime", java.sql.Timestamp.valueOf(endDate), CompareType.LESS_EQUALS);
      itemCollection.add(item);
    }
    entityViewInfo.setFilter(filterInfo);
    this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    //印章管理员限定为当前控制单元
    if (isCurrPersonSealAdmin(ctx)) {
      entityViewInfo = new EntityViewInfo();
      filterInfo = new FilterInfo();
      itemCollection = filterInfo.getFilterItems();
      item = new FilterItemInfo("cu.id", getCurrCUID(ctx));
      itemCollection.add(item);
      entityViewInfo.setFilter(filterInfo);
      this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    }
    return commonEntityViewInfo;
  }

  /**
   * 获取印章日志的过滤器
   * 
   * @param ctx
   * @param sealID
   * @return
   */
  private FilterInfo getLogSealIDFilter(Context ctx, String sealID)
  {
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();
    FilterItemInfo item = null;
    // Admins get at most an equality on the requested seal; with no sealId they get no seal
    // restriction at all.
    if (isCurrPersonSealAdmin(ctx)) {
      if (!StringUtil.isEmpty(sealID)) {
        item = new FilterItemInfo("seal.id", sealID);
        itemCollection.add(item);
      }
    }
    else {
      // These three lookups run only for non-admins, each as its own query; a failed query yields
      // an empty or partial set rather than an error.
      Set<String> myPermissionCommonSealIDSet = getMyPermissionCommonSealIDSet(ctx);
      Set<String> myPersonalSealIDSet = getMyPersonalSealIDSet(ctx);
      Set<String> myPermissionPersonalSealIDSet = getMyPermissionPersonalSealIDSet(ctx);
      // 传过来的印章ID不为空
      if (!StringUtil.isEmpty(sealID)) {
        //判断传过来的印章ID是否包含在有权限的印章范围之内
        if (myPermissionCommonSealIDSet.contains(sealID) || myPermissionPersonalSealIDSet.contains(sealID)) {
          item = new FilterItemInfo("seal.id", sealID);
          itemCollection.add(item);
          item = new FilterItemInfo("operationPerson.id", getCurPersonID(ctx));
          itemCollection.add(item);
          item = new FilterItemInfo("permissionPerson.id", getCurPersonID(ctx));
          itemCollection.add(item);
          filterInfo.setMaskString("#0 and (#1 or #2)");
        }
        else {
          //判断是否包含在个人印章范围之内
          if (myPersonalSealIDSet.contains(sealID)) {
            item = new FilterItemInfo("seal.id", sealID);
            itemCollection.add(item);
          }
          else {
            //如果印章ID都不包含的话，则使用不存在的印章ID，保证查询不到任何行
            item = new FilterItemInfo("seal.id", "nodata");
            itemCollection.add(item);
          }
        }
      }
      else {
        // Items #0 and #1 always come first in this branch, and the mask strings below rely on
        // this add order; reordering any add changes which condition each #n refers to.
        item = new FilterItemInfo("permissionPerson.id", getCurPersonID(ctx));
        itemCollection.add(item);
        //增加操作类型这个条件
        item = new FilterItemInfo("operation", Integer.valueOf("6"));
        itemCollection.add(item);
        // If all three sets are empty no mask is set and the filter holds only items #0 and #1.
        if (myPermissionCommonSealIDSet.size() > 0 || myPersonalSealIDSet.size() > 0 || myPermissionPersonalSealIDSet.size() > 0) {
          // Folds the permitted personal seals into the common set so one INCLUDE item covers
          // both; only the local set returned by the lookup is changed.
          myPermissionCommonSealIDSet.addAll(myPermissionPersonalSealIDSet);
          String maskStr = "";
          if (myPermissionCommonSealIDSet.size() > 0) {
            item = new FilterItemInfo("seal.id", myPermissionCommonSealIDSet, CompareType.INCLUDE);
            itemCollection.add(item);
            item = new FilterItemInfo("operationPerson.id", getCurPersonID(ctx));
            itemCollection.add(item);
            item = new FilterItemInfo("permissionPerson.id", getCurPersonID(ctx));
            itemCollection.add(item);
            // Rows match if they are operation 6 with the person as permission person, or use one
            // of the permitted seals with the person as operator or permission person.
            maskStr = "(#0 and #1) or (#2 and (#3 or #4))";
          }
          if (myPersonalSealIDSet.size() > 0) {
            item = new FilterItemInfo("seal.id", myPersonalSealIDSet, CompareType.INCLUDE);
            itemCollection.add(item);
            // The owned-seal item takes the next free index: #2 when the permitted set was empty,
            // #5 otherwise; with only owned seals the mask becomes (#0 and #1) or #2.
            maskStr = "".equals(maskStr) ? "(#0 and #1) or #2" : "(#0 and #1) or (#2 and (#3 or #4)) or (#5)";
          }
          if (!"".equals(maskStr)) {
            filterInfo.setMaskString(maskStr);
          }
        }
      }
    }
    return filterInfo;
  }

  /**
   * 构建印章日志EntityViewInfo查询条件
   * 
   * @param ctx
   *          上下文
   * @param param
   *          请求参数
   * @return
   * @throws Exception
   */
  private EntityViewInfo buileStampEntityViewInfo(Context ctx, Map<String, String> param) throws Exception
  {
    // Works like the management builder but reads title instead of operation and
    // permissionPersonId, and takes its seal restriction from getLogStampSealIDFilter.
    String operationPersonId = param.get("operationPersonId");
    String beginDate = param.get("beginDate");
    String endDate = param.get("endDate");
    String sealId = param.get("sealId");
    String title = param.get("title");

    //查询条件
    EntityViewInfo commonEntityViewInfo = new EntityViewInfo();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();

    // 获取权限印章
    filterInfo = this.getLogStampSealIDFilter(ctx, sealId);
    entityViewInfo.setFilter(filterInfo);
    this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    entityViewInfo = new EntityViewInfo();
    filterInfo = new FilterInfo();
    itemCollection = filterInfo.getFilterItems();

    FilterItemInfo item = null;

    if (!StringUtil.isEmpty(operationPersonId)) {
      item = new FilterItemInfo("operationPerson.id", operationPersonId);
      itemCollection.add(item);
    }
    //申请时间（起）
    if (!StringUtil.isEmpty(beginDate)) {
      beginDate = beginDate + " 00:00:00.0";
      item = new FilterItemInfo("occurTime", java.sql.Timestamp.valueOf(beginDate), CompareType.GREATER_EQUALS);
      itemCollection.add(item);
    }
    //申请时间（止）
    if (!StringUtil.isEmpty(endDate)) {
      endDate = endDate + " 23:59:59.0";
      item = new FilterItemInfo("occurTime", java.sql.Timestamp.valueOf(endDate), CompareType.LESS_EQUALS);
      itemCollection.add(item);
    }
    //单据标题
    if (!StringUtil.isEmpty(title)) {
      // The title is wrapped in % on both sides for a LIKE match, so any bill title containing it
      // matches; a % or _ typed inside the title acts as a wildcard.
      item = new FilterItemInfo("billTitle", "%" + title + "%", CompareType.LIKE);
      itemCollection.add(item);
    }
    entityViewInfo.setFilter(filterInfo);
    this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);

    //印章管理员限定为当前控制单元
    if (isCurrPersonSealAdmin(ctx)) {
      entityViewInfo = new EntityViewInfo();
      filterInfo = new FilterInfo();
      itemCollection = filterInfo.getFilterItems();
      item = new FilterItemInfo("cu.id", getCurrCUID(ctx));
      itemCollection.add(item);
      entityViewInfo.setFilter(filterInfo);
      this.mergeEntityViewInfo(commonEntityViewInfo, entityViewInfo);
    }
    return commonEntityViewInfo;
  }

  /**
   * 获取印章日志的过滤器
   * 
   * @param ctx
   * @param sealID
   * @return
   */
  private FilterInfo getLogStampSealIDFilter(Context ctx, String sealID)
  {
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();
    FilterItemInfo item = null;
    // Behaves like getLogSealIDFilter whenever the caller is an admin or a sealId is given; only
    // the branch without a sealId differs.
    if (isCurrPersonSealAdmin(ctx)) {
      if (!StringUtil.isEmpty(sealID)) {
        item = new FilterItemInfo("seal.id", sealID);
        itemCollection.add(item);
      }
    }
    else {
      Set<String> myPermissionCommonSealIDSet = getMyPermissionCommonSealIDSet(ctx);
      Set<String> myPersonalSealIDSet = getMyPersonalSealIDSet(ctx);
      Set<String> myPermissionPersonalSealIDSet = getMyPermissionPersonalSealIDSet(ctx);
      // 传过来的印章ID不为空
      if (!StringUtil.isEmpty(sealID)) {
        //判断传过来的印章ID是否包含在有权限的印章范围之内
        if (myPermissionCommonSealIDSet.contains(sealID) || myPermissionPersonalSealIDSet.contains(sealID)) {
          item = new FilterItemInfo("seal.id", sealID);
          itemCollection.add(item);
          item = new FilterItemInfo("operationPerson.id", getCurPersonID(ctx));
          itemCollection.add(item);
          item = new FilterItemInfo("permissionPerson.id", getCurPersonID(ctx));
          itemCollection.add(item);
          filterInfo.setMaskString("#0 and (#1 or #2)");
        }
        else {
          //判断是否包含在个人印章范围之内
          if (myPersonalSealIDSet.contains(sealID)) {
            item = new FilterItemInfo("seal.id", sealID);
            itemCollection.add(item);
          }
          else {
            //如果印章ID都不包含的话，则使用不存在的印章ID，保证查询不到任何行
            item = new FilterItemInfo("seal.id", "nodata");
            itemCollection.add(item);
          }
        }
      }
      else {
        // Without a sealId the base condition is the person as operator with operationType 1 or 2,
        // held as items #0, #1 and #2.
        item = new FilterItemInfo("operationPerson.id", getCurPersonID(ctx));
        itemCollection.add(item);
        //增加操作类型这个条件
        item = new FilterItemInfo("operationType", Integer.valueOf("1"));
        itemCollection.add(item);
        item = new FilterItemInfo("operationType", Integer.valueOf("2"));
        itemCollection.add(item);
        // 两种操作类型取其一
        filterInfo.setMaskString("#0 and (#1 or #2)");
        // 增加权限控制，命中公章范围或者 个人印章范围则都可以查看
        if (myPermissionCommonSealIDSet.size() > 0 || myPersonalSealIDSet.size() > 0 || myPermissionPersonalSealIDSet.size() > 0) {
          myPermissionCommonSealIDSet.addAll(myPermissionPersonalSealIDSet);
          String maskStr = "";
          if (myPermissionCommonSealIDSet.size() > 0) {
            item = new FilterItemInfo("seal.id", myPermissionCommonSealIDSet, CompareType.INCLUDE);
            itemCollection.add(item);
            item = new FilterItemInfo("operationPerson.id", getCurPersonID(ctx));
            itemCollection.add(item);
            item = new FilterItemInfo("permissionPerson.id", getCurPersonID(ctx));
            itemCollection.add(item);
            // Permitted seals add items #3 to #5, so rows match either the base condition or a
            // permitted seal with the person as operator or permission person.
            maskStr = "(#0 and (#1 or #2)) or (#3 and (#4 or #5))";
          }
          if (myPersonalSealIDSet.size() > 0) {
            item = new FilterItemInfo("seal.id", myPersonalSealIDSet, CompareType.INCLUDE);
            itemCollection.add(item);
            // Owned or created seals take #3 when the permitted set is empty and #6 otherwise,
            // each as an extra OR alternative.
            maskStr = "".equals(maskStr) ? "(#0 and (#1 or #2)) or #3" : "(#0 and (#1 or #2)) or (#3 and (#4 or #5)) or (#6)";
          }
          if (!"".equals(maskStr)) {
            filterInfo.setMaskString(maskStr);
          }
        }
      }
    }
    return filterInfo;
  }

  /**
   * 我的个人印章列表ID
   * 
   * @param ctx
   * @return
   */
  private Set<String> getMyPersonalSealIDSet(Context ctx)
  {
    Set<String> idSet = new HashSet<String>();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();
    // Owner is compared to the person ID while creator is compared to the user ID; the mask #0 or
    // #1 accepts a seal matching either.
    FilterItemInfo item = new FilterItemInfo("owner.id", getCurPersonID(ctx));
    itemCollection.add(item);
    item = new FilterItemInfo("creator.id", getCurUserID(ctx));
    itemCollection.add(item);
    filterInfo.setMaskString("#0 or #1");
    entityViewInfo.setFilter(filterInfo);
    IMetaDataPK queryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.PersonalSealAdvanceQuery");
    IQueryExecutor exec = null;
    IRowSet rowSet = null;
    try {
      exec = this.getQueryExecutor(queryPK, entityViewInfo, ctx);
      rowSet = exec.executeQuery();

      while (rowSet.next()) {
        idSet.add(rowSet.getString("id"));
      }
    } catch (BOSException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return idSet;
  }

  /**
   * 我有权限的个人印章列表ID
   * 
   * @param ctx
   * @return
   */
  private Set<String> getMyPermissionPersonalSealIDSet(Context ctx)
  {
    Set<String> idSet = new HashSet<String>();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemCollection itemCollection = filterInfo.getFilterItems();
    FilterItemInfo item = null;
    // Matches personal seals whose permission entry names the current person ID.
    item = new FilterItemInfo("sealPermission.user.id", getCurPersonID(ctx));
    filterInfo.getFilterItems().add(item);
    entityViewInfo.setFilter(filterInfo);
    IMetaDataPK queryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.PersonalSealAdvanceQuery");
    IQueryExecutor exec = null;
    IRowSet rowSet = null;
    try {
      exec = this.getQueryExecutor(queryPK, entityViewInfo, ctx);
      rowSet = exec.executeQuery();

      while (rowSet.next()) {
        idSet.add(rowSet.getString("id"));
      }
    } catch (BOSException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return idSet;
  }

  /**
   * 获取我的有权限的公共印章id列表
   * 
   * @param ctx
   * @return
   */
  private Set<String> getMyPermissionCommonSealIDSet(Context ctx)
  {
    Set<String> idSet = new HashSet<String>();
    EntityViewInfo entityViewInfo = new EntityViewInfo();
    FilterInfo filterInfo = new FilterInfo();
    FilterItemInfo item = null;
    // Same permission condition as the personal lookup, run against CommonSealAdvanceQuery for
    // shared seals.
    item = new FilterItemInfo("sealPermission.user.id", getCurPersonID(ctx));
    filterInfo.getFilterItems().add(item);
    entityViewInfo.setFilter(filterInfo);
    IMetaDataPK queryPK = new MetaDataPK("com.dornemex.eas.cp.stamp.app.CommonSealAdvanceQuery");
    IQueryExecutor exec = null;
    IRowSet rowSet = null;
    try {
      exec = this.getQueryExecutor(queryPK, entityViewInfo, ctx);
      rowSet = exec.executeQuery();

      while (rowSet.next()) {
        idSet.add(rowSet.getString("id"));
      }
    } catch (BOSException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return idSet;
  }

  /**
   * 对当前操作人权限进行判断是否为印章维护的管理员
   * 
   * @param ctx
   * @return
   */
  private boolean isCurrPersonSealAdmin(Context ctx)
  {
    // The user key and control unit key are built outside the try, so a missing user or control
    // unit throws here rather than yielding false.
    IObjectPK userPK = new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
    IObjectPK orgCUIDPK = new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getCU().getId());
    boolean isAdmin = false;
    try {
      // Checks the cp_stamp_Seal_Admin function permission for this user in the control unit's CU;
      // any exception from the check is treated as not admin.
      isAdmin = PermissionFactory.getLocalInstance(ctx).hasFunctionPermission(userPK, orgCUIDPK, "cp_stamp_Seal_Admin");
    } catch (Exception e) {
      e.printStackTrace();
      isAdmin = false;
    }
    return isAdmin;
  }

  /**
   * 获取当前人员的ID
   * 
   * @param ctx
   * @return
   */
  private String getCurPersonID(Context ctx)
  {
    PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
    // Returns an empty string when the user has no linked person; callers put the result straight
    // into their filters.
    if (curPerson != null)
      return curPerson.getId().toString();
    return "";
  }

  /**
   * 获取当前用户的ID
   * 
   * @param ctx
   * @return
   */
  private String getCurUserID(Context ctx)
  {
    UserInfo curUser = ContextUtil.getCurrentUserInfo(ctx);
    // Returns an empty string when the context has no current user.
    if (curUser != null)
      return curUser.getId().toString();
    return "";
  }

  /**
   * Returns the id of the current control unit itself for the cu.id filter; there is no null
   * check, so a context without a control unit throws.
   */
  private String getCurrCUID(Context ctx)
  {
    CtrlUnitInfo curUnit = ContextUtil.getCurrentCtrlUnit(ctx);

    return curUnit.getId().toString();
  }

  /**
   * 获取查询执行器
   * 
   * @param queryPK
   * @param viewInfo
   * @param context
   * @return
   * @throws Exception
   */
  private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception
  {
    // Every query in this class is created here, so all share these two executor options; the view
    // is attached before any run.
    IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
    exec.setObjectView(viewInfo);
    exec.option().isAutoIgnoreZero = true;
    exec.option().isAutoTranslateEnum = true;
    return exec;
  }

  private void mergeEntityViewInfo(EntityViewInfo commonEntityViewInfo, EntityViewInfo commonFilter) throws Exception
  {
    // When the accumulated view already has filter items the new filter is ANDed on; otherwise the
    // new filter is cloned and becomes the base, so an empty first group is never ANDed with
    // anything.
    if (FilterUtility.hasFilterItem(commonEntityViewInfo.getFilter())) {
      commonEntityViewInfo.getFilter().mergeFilter(commonFilter.getFilter(), "AND");
    }
    else {
      FilterInfo filterInfo = commonFilter.getFilter();
      if (filterInfo != null) {
        commonEntityViewInfo.setFilter((FilterInfo) filterInfo.clone());
      }

    }

    // A non-empty sorter list on the incoming view replaces the accumulated one instead of adding
    // to it; the builders here pass views without sorters, so this step leaves their sorters
    // unchanged.
    if (commonFilter.getSorter().size() > 0) {
      commonEntityViewInfo.getSorter().clear();
      for (int i = 0; i < commonFilter.getSorter().size(); i++) {
        commonEntityViewInfo.getSorter().add(commonFilter.getSorter().get(i));
      }
    }
  }
}
