/*
 * Serves the meeting-room booking pages. Each public method reads request parameters and takes the
 * EAS Context of the request. It then queries or changes meeting applies (MRApply), rooms, types,
 * settings and persons, and ends by handing a success flag, an optional LocalErr and a result to
 * writeAjaxData or writePagingResult. Reads through named queries go through getQueryExecutor,
 * which binds a filter and selected fields to the query. saveMeeting and submitMeeting build an
 * MRApplyInfo from the form the same way; submitMeeting stores it first, then runs checkTime,
 * checkMeetingType and checkMeetingRoom, which share one StringBuffer for messages, before
 * submitting. doBOTP and initSummaryBOTP drive bill transfer through BOTPHelper.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectCollection;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.BizEnumValueDTO;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.bot.BOTMappingCollection;
import com.dornemex.bos.metadata.bot.BOTMappingInfo;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.bos.workflow.service.ormrpc.IEnactmentService;
import com.dornemex.eas.base.botp.BOTPException;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonCollection;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.web.SelectItem;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.ApplyStateEnum;
import com.dornemex.eas.cp.mrm.EnableStateEnum;
import com.dornemex.eas.cp.mrm.IMRApply;
import com.dornemex.eas.cp.mrm.IMeetingRoom;
import com.dornemex.eas.cp.mrm.IMeetingSetting;
import com.dornemex.eas.cp.mrm.IMeetingType;
import com.dornemex.eas.cp.mrm.ImpDegreeEnum;
import com.dornemex.eas.cp.mrm.MRApplyCollection;
import com.dornemex.eas.cp.mrm.MRApplyFactory;
import com.dornemex.eas.cp.mrm.MRApplyInfo;
import com.dornemex.eas.cp.mrm.MRApplyMRAgendaCollection;
import com.dornemex.eas.cp.mrm.MRApplyMRAgendaInfo;
import com.dornemex.eas.cp.mrm.MRApplyMRAttendantCollection;
import com.dornemex.eas.cp.mrm.MRApplyMRAttendantInfo;
import com.dornemex.eas.cp.mrm.MeetingRoomFactory;
import com.dornemex.eas.cp.mrm.MeetingRoomInfo;
import com.dornemex.eas.cp.mrm.MeetingRoomStateEnum;
import com.dornemex.eas.cp.mrm.MeetingSettingCollection;
import com.dornemex.eas.cp.mrm.MeetingSettingFactory;
import com.dornemex.eas.cp.mrm.MeetingSettingInfo;
import com.dornemex.eas.cp.mrm.MeetingTypeCollection;
import com.dornemex.eas.cp.mrm.MeetingTypeFactory;
import com.dornemex.eas.cp.mrm.MeetingTypeInfo;
import com.dornemex.eas.framework.batchaction.BatchActionUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.query.dto.MeetingAgendaDTO;
import com.dornemex.portal.plt.mrm.module.query.dto.MeetingDTO;
import com.dornemex.portal.plt.mrm.module.query.util.BOTPHelper;
import com.dornemex.portal.plt.mrm.module.query.util.MeetingUtil;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingRoomDTO;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingSettingDTO;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingTypeDTO;
import com.dornemex.util.Configuration;
import com.dornemex.util.ConfigurationItem;

import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.FacesException;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.apache.commons.lang3.StringUtils;

/**
 * The class keeps no state of its own beyond serialVersionUID. pagingParam, logger, getRequest,
 * handleErr and the write methods come from BaseAction, so each call works only on its own
 * request.
 */
public class MeetingAction extends BaseAction {

    private static final long serialVersionUID = -8367791240669847443L;

    /**
     * 读取会议申请列表。
     */
    public void loadMeetingList() {
        // Lists, one page at a time, the applies whose applier is the current user's person. The
        // list can be narrowed by a name substring and an exact id. With no person for the user,
        // no query runs and an empty page with a total of 0 is written.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        EntityViewInfo entityViewInfo = new EntityViewInfo();

        String meetingName = request.getParameter("meetingName");
        String keyword = request.getParameter("keyword");

        // com.dornemex.eas.cp.mrm.app.MRApplyQuery
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRApplyQuery");
        // 设置获取哪些字段
        SelectorItemCollection sic = new SelectorItemCollection();
        sic.add(new SelectorItemInfo("id"));
        sic.add(new SelectorItemInfo("name"));
        sic.add(new SelectorItemInfo("createTime"));// 创建时间
        sic.add(new SelectorItemInfo("mrType.name")); // 会议类型
        sic.add(new SelectorItemInfo("state")); // 状态
        sic.add(new SelectorItemInfo("applier.name")); // 申请人
        sic.add(new SelectorItemInfo("applier.id")); // 申请人
        sic.add(new SelectorItemInfo("applyUnit.name"));// 申请部门
        sic.add(new SelectorItemInfo("address.name")); // 会议室
        sic.add(new SelectorItemInfo("startTime")); // 开始时间
        sic.add(new SelectorItemInfo("endTime")); // 结束时间
        sic.add(new SelectorItemInfo("applyProcess")); // 申请情况

        try {

            List<MeetingDTO> list = new ArrayList<MeetingDTO>();
            int total = 0;
            int totalPage = 0;
            int pageNo = 0;
            int pageSize = 10;

            // The person from the user context drives the filter, the isSelf test and the decision
            // to query at all.
            PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
            if (personInfo != null) {
                // 组装过滤条件。
                String nameSql = "";
                String keywordSql = "";
                // Doubling each single quote keeps a quote typed by the user inside the string
                // literal of the filter. Each optional clause ends in "and" so it can sit in front
                // of the mandatory applier clause. For example, meetingName Q'3 gives name like
                // '%Q''3%' and applier.id='…'.
                if (meetingName != null && !meetingName.equals("")) {
                    nameSql = "name like '%" + meetingName.replace("'", "''") + "%' and ";
                }
                if (keyword != null && !keyword.equals("")) {
                    keywordSql = " id = '" + keyword.replace("'", "''") + "' and ";
                }

                String filterStr = nameSql + keywordSql + " applier.id='" + personInfo.getId().toString() + "'";
                entityViewInfo.setFilter(filterStr);
                entityViewInfo.setSelector(sic);

                IQueryExecutor exec = null;
                IRowSet rowSet = null;
                IRowSet countRowSet = null;

                // Page number and size come from the inherited pagingParam and replace the
                // defaults of 0 and 10 set above.
                pageNo = pagingParam.getPageNo();
                pageSize = pagingParam.getPageSize();

                // The same executor serves the count and the page fetch, so both see the same
                // filter and selected fields.
                exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
                logger.debug("executor search content count sql is:" + exec.getSQL());
                // 查询数据库获取总数
                countRowSet = exec.executeQuery();
                // The total is found by running the full query and stepping through every matching
                // row before the page itself is fetched.
                while (countRowSet.next()) {
                    total++;
                }

                // 根据总数计算总页数
                totalPage = (total - 1) / pageSize + 1;

                // Integer division makes the page count round up. A total of 25 with size 10 gives
                // 24/10+1 = 3 pages, and a total of 0 gives -1/10+1 = 1 because Java truncates
                // toward zero. A requested page past the end is pulled back to the last page, and
                // anything at or below zero then becomes page 1.
                if (pageNo > totalPage) {
                    pageNo = totalPage;
                }
                if (pageNo <= 0) {
                    pageNo = 1;
                }

                if (total > 0) {
                    // This flag is not changed below, so every row's DTO is given true.
                    boolean isMRAdmin = true;
                    // The second run fetches only the page window. Page 3 of size 10 starts at
                    // offset 20 and returns at most 10 rows, for example rows 21 to 25 when the
                    // total is 25.
                    rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
                    if (rowSet != null) {
                        while (rowSet.next()) {
                            MeetingDTO meetingDTO = new MeetingDTO();
                            meetingDTO.setId(rowSet.getString("id")); // 基础属性
                            meetingDTO.setName(rowSet.getString("name")); // 会议名称
                            meetingDTO.setAddress(rowSet.getString("address.name"));
                            meetingDTO.setMeetingType(rowSet.getString("mrType.name")); // 会议类型
                            meetingDTO.setApplier(rowSet.getString("applier.name")); // 申请人
                            meetingDTO.setApplierUnit(rowSet.getString("applyUnit.name")); // 申请部门
                            // Dates are shown to the minute, so seconds are dropped: 09:30:45 is
                            // shown as 09:30.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            meetingDTO.setStartTime(sdf.format(rowSet.getDate("startTime")));
                            meetingDTO.setEndTime(sdf.format(rowSet.getDate("endTime")));

                            String applyStateValue = "";
                            try {
                                // With enum translation on, the state column arrives as a
                                // BizEnumValueDTO. Its raw value is mapped back to ApplyStateEnum
                                // so the alias can be shown. If the cast, the lookup or the alias
                                // call fails, the stack trace is printed and the column's plain
                                // string is used instead.
                                BizEnumValueDTO applystate = (BizEnumValueDTO) rowSet.getObject("state");
                                ApplyStateEnum applyStateEnum = ApplyStateEnum.getEnum(
                                        Integer.valueOf(applystate.getValue().toString()));
                                applyStateValue = applyStateEnum.getAlias();
                                meetingDTO.setState(applyStateValue); // 状态
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 取得编码值
                                meetingDTO.setState(rowSet.getString("state"));
                            }

                            meetingDTO.setApplyProcess(rowSet.getString("applyProcess")); // 申请进度
                            meetingDTO.setCreateTime(sdf.format(rowSet.getDate("createTime"))); // 创建时间
                            meetingDTO.setIsAdmin(isMRAdmin);

                            // 判断会议的申请人是否是当前用户
                            if (personInfo.getId().toString().equals(rowSet.getString("applier.id"))) {
                                meetingDTO.setIsSelf(true);
                            } else {
                                meetingDTO.setIsSelf(false);
                            }

                            // One extra query per listed row looks for a meeting summary whose
                            // source bill is this apply. A single row found is enough to set
                            // hasSummary.
                            IRowSet rs = DbUtil
                                    .executeQuery(ctx,
                                            "select * from T_MRM_MRSummary t where t.FSourceBillID='"
                                                    + rowSet.getString("id") + "'");
                            if (rs != null && rs.next()) {
                                meetingDTO.setHasSummary(true);
                            } else {
                                meetingDTO.setHasSummary(false);
                            }
                            list.add(meetingDTO);

                        }
                    }
                }

            }
            // The page result is built from the inherited pagingParam, the counted total and the
            // DTOs of the window.
            PagingResult<MeetingDTO> pagingResult = new PagingResult<MeetingDTO>();
            pagingResult.setPagingParam(pagingParam);
            pagingResult.setTotalCount(total);
            pagingResult.setRecords(list);
            this.writePagingResult(pagingResult);
        } catch (ParserException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 查询可以被选择的会议室列表。
     */
    public void queryMeetingRoomInfo() {
        // Collects the rooms the current control unit may book, that unit's meeting settings and
        // the room state enum map. They are returned under rooms, settings and stateEnum.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        // cuId feeds both the room filter and the settings query below.
        String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();

        // com.dornemex.eas.cp.mrm.app.MeetingRoomQuery
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MeetingRoomQuery");
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        // A room qualifies when the current control unit owns it, or when that unit is listed as a
        // share target for it in T_MRM_MeetingRoomShareCU. In both cases its enableState must be
        // 0; the outer parentheses make that test apply to both branches.
        String filterStr = "(cu.id='" + cuId
                + "' or (id in(select FParentId from T_MRM_MeetingRoomShareCU where FShareCUId='" + cuId + "'))) and "
                + "enableState=" + 0;

        try {
            entityViewInfo.setFilter(filterStr);
            // 设置获取哪些字段
            SelectorItemCollection sic = new SelectorItemCollection();
            sic.add(new SelectorItemInfo("id"));
            sic.add(new SelectorItemInfo("name"));
            sic.add(new SelectorItemInfo("seatCount"));
            sic.add(new SelectorItemInfo("address"));
            sic.add(new SelectorItemInfo("description"));
            sic.add(new SelectorItemInfo("contact.name")); // 联系人
            sic.add(new SelectorItemInfo("contact.officePhone")); // 办公电话
            sic.add(new SelectorItemInfo("contact.cell")); // 手机电话
            sic.add(new SelectorItemInfo("contactTwo.name")); // 联系人2
            sic.add(new SelectorItemInfo("equipment"));
            sic.add(new SelectorItemInfo("applyProcess"));
            sic.add(new SelectorItemInfo("enableState"));
            sic.add(new SelectorItemInfo("controlUnit.id"));
            sic.add(new SelectorItemInfo("contact.email"));
            IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            IRowSet rowSet = exec.executeQuery();
            List<MeetingRoomDTO> list = new ArrayList<MeetingRoomDTO>();
            if (rowSet != null) {
                while (rowSet.next()) {
                    MeetingRoomDTO meetingRoomDTO = new MeetingRoomDTO();
                    meetingRoomDTO.setId(rowSet.getString("id"));
                    meetingRoomDTO.setAddress(rowSet.getString("address"));
                    meetingRoomDTO.setName(rowSet.getString("name"));
                    meetingRoomDTO.setSeatCount(rowSet.getString("seatCount"));
                    meetingRoomDTO.setContact1Name(rowSet.getString("contact.name"));
                    meetingRoomDTO.setContact2Name(rowSet.getString("contactTwo.name"));
                    meetingRoomDTO.setEnableState(rowSet.getString("enableState")); // 是否使用
                    meetingRoomDTO.setControlUnitId(rowSet.getString("controlUnit.id")); // 会议所在的组织

                    meetingRoomDTO.setEquipment(rowSet.getString("equipment")); // 配套设施
                    meetingRoomDTO.setApplyProcess(rowSet.getString("applyProcess")); // 申请情况
                    // contactPhone takes the first contact's mobile number (contact.cell).
                    meetingRoomDTO.setContactPhone(rowSet.getString("contact.cell"));
                    meetingRoomDTO.setEmail(rowSet.getString("contact.email"));
                    list.add(meetingRoomDTO);
                }
            }
            result.put("rooms", list);

            IMeetingSetting meetingSetting = MeetingSettingFactory.getLocalInstance(ctx);
            // 动态查询当前组织的所有参数
            MeetingSettingCollection collection = meetingSetting
                    .getMeetingSettingCollection("select key, value, type where CU.id = '" + cuId + "'");
            List<MeetingSettingDTO> listSetting = new ArrayList<MeetingSettingDTO>(collection.size());
            MeetingSettingInfo info;
            MeetingSettingDTO dto;
            for (int i = 0; i < collection.size(); i++) {
                info = collection.get(i);
                dto = new MeetingSettingDTO();
                dto.setKey(info.getKey());
                dto.setValue(info.getValue());
                listSetting.add(dto);
            }
            result.put("settings", listSetting);

            // 动态枚举处理
            result.put("stateEnum", MeetingRoomStateEnum.getEnumMap());
            // success is set only after rooms, settings and the enum map are all in result. Any
            // exception leaves it false, and the partly filled result is written together with the
            // LocalErr from handleErr.
            success = true;

        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);

    }

    /**
     * 查询已经存在的会议列表。
     */
    public void queryExistMeetings() {
        // Returns the applies booked in the given rooms on one day, so the page can draw room
        // occupancy. Each DTO carries the room id so the page can place it.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();

        // 接受参数
        String id = request.getParameter("id");
        // 当前日期
        String curDate = request.getParameter("curDate");
        // 选择的会议室
        String meetingRoomIds = request.getParameter("meetingRoomIds");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {

            // com.dornemex.eas.cp.mrm.app.MRApplyQuery
            IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRApplyQuery");
            // 设置获取哪些字段
            SelectorItemCollection sic = new SelectorItemCollection();
            sic.add(new SelectorItemInfo("id"));
            sic.add(new SelectorItemInfo("name"));
            sic.add(new SelectorItemInfo("mrType.name")); // 会议类型
            sic.add(new SelectorItemInfo("applier.name")); // 申请人
            sic.add(new SelectorItemInfo("applyUnit.name")); // 申请部门
            sic.add(new SelectorItemInfo("startTime")); // 开始时间
            sic.add(new SelectorItemInfo("endTime")); // 结束时间
            sic.add(new SelectorItemInfo("address.id")); // 会议室
            sic.add(new SelectorItemInfo("state")); // 状态
            sic.add(new SelectorItemInfo("contactPhone"));

            EntityViewInfo entityViewInfo = new EntityViewInfo();
            FilterInfo filterInfo = new FilterInfo();
            // Rooms are matched with an INCLUDE item over the meetingRoomIds string as sent by the
            // page.
            filterInfo.getFilterItems().add(
                    new FilterItemInfo("address.id", meetingRoomIds, CompareType.INCLUDE));
            // The day window runs from curDate 00:00 inclusive to curDate 24:00 exclusive.
            // SimpleDateFormat is lenient by default, so hour 24 rolls over to midnight of the
            // next day, and a meeting must both start and end inside that day to be listed. A
            // missing or badly formed curDate makes parse throw ParseException, which leads to the
            // error response.
            filterInfo.getFilterItems().add(
                    new FilterItemInfo("startTime", sdf.parse(curDate + " 00:00"), CompareType.GREATER_EQUALS));
            filterInfo.getFilterItems().add(
                    new FilterItemInfo("endTime", sdf.parse(curDate + " 24:00"), CompareType.LESS));
            // 只取状态为4和1的会议
            filterInfo.getFilterItems().add(
                    new FilterItemInfo("state", "4,1", CompareType.INCLUDE));
            entityViewInfo.setFilter(filterInfo);
            entityViewInfo.setSelector(sic);

            IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            IRowSet rowSet = exec.executeQuery();
            List<MeetingDTO> lstMeetingDTO = new ArrayList<MeetingDTO>();
            if (rowSet != null) {
                while (rowSet.next()) {
                    MeetingDTO meetingDTO = new MeetingDTO();
                    meetingDTO.setId(rowSet.getString("id"));
                    meetingDTO.setName(rowSet.getString("name"));
                    meetingDTO.setMeetingType(rowSet.getString("mrType.name"));
                    meetingDTO.setApplier(rowSet.getString("applier.name")); // 申请人
                    meetingDTO.setApplierUnit(rowSet.getString("applyUnit.name")); // 申请部门
                    meetingDTO.setStartTime(sdf.format(rowSet.getDate("startTime")));
                    meetingDTO.setEndTime(sdf.format(rowSet.getDate("endTime")));
                    meetingDTO.setAddressId(rowSet.getString("address.id"));

                    // Here the state is reported as the numeric enum value, not the alias used by
                    // loadMeetingList, so the page can compare it with applyStateEnum. If the
                    // conversion fails the state is left unset.
                    int applyStateValue = 0;
                    try {
                        BizEnumValueDTO applystate = (BizEnumValueDTO) rowSet.getObject("state");
                        ApplyStateEnum applyStateEnum = ApplyStateEnum.getEnum(
                                Integer.valueOf(applystate.getValue().toString()));
                        applyStateValue = applyStateEnum.getValue();
                        meetingDTO.setState(applyStateValue + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    meetingDTO.setContactPhone(rowSet.getString("contactPhone"));
                    lstMeetingDTO.add(meetingDTO);
                }
            }
            result.put("meetings", lstMeetingDTO);

            // 动态枚举处理
            result.put("applyStateEnum", ApplyStateEnum.getEnumMap());
            success = true;

        } catch (ParseException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);

    }

    /**
     * 初始化会议信息。
     */
    public void initMeetingInfo() {
        // Prepares the apply form. With an id it loads that apply with its attendants and agenda.
        // Without one it creates a fresh id and fills the applier, default department and phone
        // from the current user. Both paths add the meeting types, the importance enum list, the
        // notification switches and the agendas.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();

        String id = request.getParameter("id");

        // 动态枚举处理
        result.put("impDegreeEnum", ImpDegreeEnum.getEnumList());

        // 根据参数，判断工作流是否能发送邮件，手机信息
        boolean isSendMsg = false;
        boolean isSendEmail = false;
        // The notification switches come from the PortalInfo configuration item. Each one is on
        // only when its property is exactly "true", so a missing item, a missing property or
        // "TRUE" leaves it off.
        ConfigurationItem loginCtxFilesItem = Configuration.getInstance().getConfigItem("PortalInfo");
        if (loginCtxFilesItem != null) {
            String sendMsg = loginCtxFilesItem.getProperty("isAllowMobile");
            String sendEmail = loginCtxFilesItem.getProperty("isAllowEMailAudit");
            if ("true".equals(sendMsg)) {
                isSendMsg = true;
            }
            if ("true".equals(sendEmail)) {
                isSendEmail = true;
            }
        }
        result.put("isSendMsg", isSendMsg);
        result.put("isSendEmail", isSendEmail);

        try {
            // 查询出当前公司的会议类型
            IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
            String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
            // Only enabled types (enableState 0) of the current control unit are offered.
            // summaryProcess is carried along so the page knows the summary process of each type.
            MeetingTypeCollection meetingTypeCollection = meetingType.getMeetingTypeCollection(
                    "select name,summaryProcess where cu.id='" + cuId + "' and enableState = "
                            + 0);

            List<MeetingTypeDTO> lstMeetingTypeDTO = new ArrayList<MeetingTypeDTO>(meetingTypeCollection.size());
            for (int i = 0; i < meetingTypeCollection.size(); i++) {
                MeetingTypeDTO meetingTypeDTO = new MeetingTypeDTO();
                meetingTypeDTO.setId(meetingTypeCollection.get(i).getId().toString());
                meetingTypeDTO.setName(meetingTypeCollection.get(i).getName());
                meetingTypeDTO.setSummaryProcessId(meetingTypeCollection.get(i).getSummaryProcess()); // 会议纪要流程编号
                lstMeetingTypeDTO.add(meetingTypeDTO);
            }
            result.put("meetingTypes", lstMeetingTypeDTO);

            // 选择获得会议申请列表中会议信息
            List<MeetingAgendaDTO> agendas = new ArrayList<MeetingAgendaDTO>();

            if (StringUtils.isNotBlank(id)) {
                EntityViewInfo entityViewInfo = new EntityViewInfo();
                // com.dornemex.eas.cp.mrm.app.MRApplyQuery
                IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRApplyQuery");
                String filterStr = "id='" + id.replace("'", "''") + "'";
                entityViewInfo.setFilter(filterStr);
                // 设置获取哪些字段
                SelectorItemCollection sic = new SelectorItemCollection();
                sic.add(new SelectorItemInfo("id"));
                sic.add(new SelectorItemInfo("name"));
                sic.add(new SelectorItemInfo("mrType.name")); // 会议类型
                sic.add(new SelectorItemInfo("mrType.id")); // 会议类型
                sic.add(new SelectorItemInfo("applier.name")); // 申请人
                sic.add(new SelectorItemInfo("applier.Id")); // 申请人
                sic.add(new SelectorItemInfo("compere.name")); // 主持人
                sic.add(new SelectorItemInfo("compere.id")); // 主持人
                sic.add(new SelectorItemInfo("applyUnit.name")); // 申请部门
                sic.add(new SelectorItemInfo("applyUnit.Id")); // 申请部门
                sic.add(new SelectorItemInfo("address.name")); // 会议室
                sic.add(new SelectorItemInfo("address.Id")); // 会议室
                sic.add(new SelectorItemInfo("startTime")); // 开始时间
                sic.add(new SelectorItemInfo("endTime")); // 结束时间
                sic.add(new SelectorItemInfo("impDegree")); // 会议重要度
                sic.add(new SelectorItemInfo("applyProcess")); // 申请情况
                sic.add(new SelectorItemInfo("contactPhone")); // 联系电话
                sic.add(new SelectorItemInfo("remark")); // 备注

                sic.add(new SelectorItemInfo("submitEmail"));
                sic.add(new SelectorItemInfo("submitSMS"));
                sic.add(new SelectorItemInfo("submitMessage"));
                sic.add(new SelectorItemInfo("laterEmail"));
                sic.add(new SelectorItemInfo("laterSMS"));
                sic.add(new SelectorItemInfo("laterMessage"));
                entityViewInfo.setSelector(sic);
                IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
                // Enum translation is switched back off for this executor after getQueryExecutor
                // turned it on. impDegree and the other enum columns therefore come back as stored
                // values rather than translated text; meetingBillView leaves translation on.
                exec.option().isAutoTranslateEnum = false;
                IRowSet rowSet = exec.executeQuery();
                // Only the first matching row is read. If the id matches nothing, no apply fields
                // are set and agendas stays empty, yet success is still true.
                if (rowSet != null && rowSet.next()) {
                    result.put("unitId", rowSet.getString("applyUnit.Id"));
                    result.put("unitName", rowSet.getString("applyUnit.name"));
                    result.put("personId", rowSet.getString("applier.Id"));
                    result.put("personName", rowSet.getString("applier.name"));
                    result.put("contactPhone", rowSet.getString("contactPhone")); // 申请电话
                    result.put("remark", rowSet.getString("remark"));
                    result.put("impDegree", rowSet.getString("impDegree")); // 重要程度
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    result.put("startTime", sdf.format(rowSet.getDate("startTime")));
                    result.put("endTime", sdf.format(rowSet.getDate("endTime")));
                    result.put("name", rowSet.getString("name"));
                    result.put("meetingType", rowSet.getString("mrType.name"));
                    result.put("meetingTypeId", rowSet.getString("mrType.id"));
                    result.put("addressId", rowSet.getString("address.id"));
                    result.put("address", rowSet.getString("address.name"));
                    result.put("applyProcess", rowSet.getString("applyProcess"));
                    result.put("compere", rowSet.getString("compere.name"));
                    result.put("compereId", rowSet.getString("compere.id"));

                    result.put("submitEmail", rowSet.getBoolean("submitEmail"));
                    result.put("submitSMS", rowSet.getBoolean("submitSMS"));
                    result.put("submitMessage", rowSet.getBoolean("submitMessage"));
                    result.put("laterEmail", rowSet.getBoolean("laterEmail"));
                    result.put("laterSMS", rowSet.getBoolean("laterSMS"));
                    result.put("laterMessage", rowSet.getBoolean("laterMessage"));

                    IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);
                    // The full apply is loaded through IMRApply because the attendant and agenda
                    // entries are not among the query's selected fields.
                    MRApplyInfo info = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));

                    // 设置参与人
                    StringBuffer sbIdSql = new StringBuffer(200);
                    // Attendant person ids are gathered as a quoted, comma-separated list; ids a
                    // and b give 'a','b', after the trailing comma is cut.
                    MRApplyMRAttendantCollection attendantCollection = info.getMRAttendant();
                    int j = attendantCollection.size();
                    for (int i = 0; i < j; i++) {
                        MRApplyMRAttendantInfo attendantInfo = attendantCollection.get(i);
                        sbIdSql.append("'" + attendantInfo.getAttendant().getId().toString() + "'").append(",");
                    }

                    // 查询参与人姓名
                    IPerson person = PersonFactory.getLocalInstance(ctx);
                    // With no attendants the lookup is skipped and an empty collection is used, so
                    // an empty "in ()" clause is never built.
                    PersonCollection personCollection = sbIdSql.length() == 0 ? new PersonCollection() : person
                            .getPersonCollection("select id,name where id in ("
                                    + sbIdSql.substring(0, sbIdSql.length() - 1).toString() + ")");

                    StringBuffer sbAttendantId = new StringBuffer(200);
                    StringBuffer sbAttendantName = new StringBuffer(200);
                    int j1 = personCollection.size();
                    for (int i = 0; i < j1; i++) {
                        sbAttendantId.append(personCollection.get(i).getId().toString()).append(";");
                        sbAttendantName.append(personCollection.get(i).getName()).append(";");
                    }
                    // Ids and names are joined with ";" in the order the person query returns
                    // them. Math.max keeps the substring end at 0 for an empty buffer, so no
                    // attendants give two empty strings, while persons a and b give "a;b".
                    result.put("meetingAttendantId",
                            sbAttendantId.substring(0, Math.max(sbAttendantId.length() - 1, 0)).toString());
                    result.put("meetingAttendantName",
                            sbAttendantName.substring(0, Math.max(sbAttendantName.length() - 1, 0)).toString());

                    // 会议议程
                    MRApplyMRAgendaCollection agendaCollection = info.getMRAgenda();
                    int j2 = agendaCollection.size();
                    for (int i = 0; i < j2; i++) {
                        MeetingAgendaDTO meetingAgendaDTO = new MeetingAgendaDTO();
                        meetingAgendaDTO.setCompere(agendaCollection.get(i).getCompere());
                        meetingAgendaDTO.setName(agendaCollection.get(i).getName());
                        meetingAgendaDTO.setTime(agendaCollection.get(i).getTime());
                        agendas.add(meetingAgendaDTO);
                    }

                }
            } else {

                // A new apply gets its id here, before anything is stored. The page sends it back
                // to saveMeeting or submitMeeting, where addnew uses it as both primary key and
                // bill number.
                String newId = BOSUuid.create(new MRApplyInfo().getBOSType()).toString();
                PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();

                // 取默认的组织
                String adminOrgId = null;

                EntityViewInfo entityViewInfo = new EntityViewInfo();

                // The AdminOrgPersons rows are limited to the current person; only the selector
                // set on the next lines decides which columns are read.
                entityViewInfo.setFilter("person.id='" + person.getString("id") + "'");

                // 浏览字段的别名
                entityViewInfo.getSelector().add(new SelectorItemInfo("Person.name"));// 当选人员对应的人员姓名
                entityViewInfo.getSelector().add(new SelectorItemInfo("Person.id"));// 当选人员对应的人员编号
                entityViewInfo.getSelector().add(new SelectorItemInfo("AdminOrg.id"));// 组织编号
                entityViewInfo.getSelector().add(new SelectorItemInfo("user.id"));// 账号编号
                entityViewInfo.getSelector().add(new SelectorItemInfo("user.name"));// 本人姓名
                entityViewInfo.getSelector().add(new SelectorItemInfo("PM.isPrimary"));// 是否主任职

                IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.basedata.org.app.AdminOrgPersons");
                // 设置获取哪些字段
                SelectorItemCollection sic = new SelectorItemCollection();
                // 指定浏览所需字段属性名
                sic.add(new SelectorItemInfo("PM.isPrimary"));// 是否主任职
                sic.add(new SelectorItemInfo("AdminOrg.id"));// 组织编码
                sic.add(new SelectorItemInfo("Person.name"));// 本人姓名
                sic.add(new SelectorItemInfo("Person.id")); // 本人编码
                sic.add(new SelectorItemInfo("user.id"));// 账号编号
                sic.add(new SelectorItemInfo("user.name"));// 本人姓名
                entityViewInfo.setSelector(sic);

                IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
                logger.debug("executor search content list sql is:" + exec.getSQL());
                IRowSet rowSet = exec.executeQuery();
                boolean isPrimary;
                int count = 0;
                String firstOrgId = "";
                if (rowSet != null) {
                    // The first row flagged as primary wins and stops the scan; otherwise the
                    // organisation of the first non-primary row is remembered. Rows (X, not
                    // primary), (Y, primary) give Y, and rows (X, no), (Z, no) give X.
                    while (rowSet.next()) {
                        isPrimary = rowSet.getBoolean("PM.isPrimary");
                        if (isPrimary) {
                            adminOrgId = rowSet.getString("AdminOrg.id");
                            break;
                        } else {
                            if (count == 0) {
                                firstOrgId = rowSet.getString("AdminOrg.id");
                            }
                            count++;
                        }
                    }
                }

                if (null == adminOrgId) {
                    adminOrgId = firstOrgId;
                }

                // The chosen department is loaded by id to get its name for unitName.
                AdminOrgUnitInfo adminOrgUnitInfo = AdminOrgUnitFactory.getLocalInstance(ctx)
                        .getAdminOrgUnitInfo(new ObjectUuidPK(adminOrgId));

                result.put("unitId", adminOrgId);
                result.put("unitName", adminOrgUnitInfo.getName()); // 申请部门
                result.put("personId", person.getId().toString());
                result.put("personName", person.getName());

                // The person is read again with cell, email and officePhone so a phone can be
                // offered. If the lookup finds nothing, the person from the context is kept and
                // its cell is used as it is.
                PersonCollection personCollection = PersonFactory.getLocalInstance(ctx).getPersonCollection(
                        "select id,name,cell,email,officePhone where id='" + person.getString("id") + "'");
                if (personCollection.size() > 0) {
                    person = personCollection.get(0);
                }

                result.put("contactPhone", person.getCell()); // 申请电话
                result.put("id", newId);
            }

            result.put("agendas", agendas); // 会议议程

            success = true;

        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * 保存会议。
     */
    public void saveMeeting() {
        // Stores the form as an apply in the save state without submitting it; on success result
        // is the apply id. With operateType "update" an existing apply is overwritten after an
        // ownership check, and any other value creates a new apply under the given id.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;
        boolean success = false;

        String result = "";

        String id = request.getParameter("id");
        // 基础属性
        String name = request.getParameter("name"); // 会议名称
        String impDegree = request.getParameter("impDegree"); // 会议重要度
        String applierId = request.getParameter("applierId"); // 申请Id
        String compereId = request.getParameter("compereId"); // 主持人Id

        String applier = request.getParameter("applier"); // 申请人 废弃
        String compere = request.getParameter("compere"); // 主持人 废弃
        String address = request.getParameter("address"); // 会议地址 废弃

        String applyUnitId = request.getParameter("applierUnitId"); // 申请部门Id
        String addressId = request.getParameter("addressId"); // 会议室Id
        String contactPhone = request.getParameter("contactPhone"); // 申请电话
        String startTime = request.getParameter("startTime"); // 开始时间
        String endTime = request.getParameter("endTime"); // 结束时间
        String remark = request.getParameter("remark");
        String applyProcess = request.getParameter("applyProcess");
        String meetingTypeId = request.getParameter("meetingTypeId");
        String meetingAttendantId = request.getParameter("meetingAttendantId");
        String meetingAttendant = request.getParameter("meetingAttendant");
        String operateType = request.getParameter("operateType");
        String agendaStr = request.getParameter("agenda"); // 获取会议议程

        String submitEmail = request.getParameter("submitEmail");
        String submitSMS = request.getParameter("submitSMS");
        String submitMessage = request.getParameter("submitMessage");
        String laterEmail = request.getParameter("laterEmail");
        String laterSMS = request.getParameter("laterSMS");
        String laterMessage = request.getParameter("laterMessage");

        MRApplyInfo info = new MRApplyInfo();

        String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        try {
            IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);

            info.setName(name);
            info.setImpDegree(ImpDegreeEnum.getEnum(impDegree));
            info.setRemark(remark);

            info.setState(ApplyStateEnum.SAVE); // 状态为保存
            info.setApplyProcess(applyProcess); // 申请情况
            info.setContactPhone(contactPhone); // 申请人电话

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Both times must be in yyyy-MM-dd HH:mm form; a null or malformed value throws
            // ParseException before anything is stored. The java.sql.Time is built from the full
            // millisecond count, so the date part travels with the time.
            Date dateStartTime = sdf.parse(startTime);
            info.setStartTime(new Time(dateStartTime.getTime()));
            Date dateEndTime = sdf.parse(endTime);
            info.setEndTime(new Time(dateEndTime.getTime()));

            // new Boolean(String) gives true only for "true" in any letter case, so a missing
            // parameter gives false.
            info.setSubmitEmail(new Boolean(submitEmail));
            info.setSubmitMessage(new Boolean(submitMessage));
            info.setSubmitSMS(new Boolean(submitSMS));

            info.setLaterEmail(new Boolean(laterEmail));
            info.setLaterMessage(new Boolean(laterMessage));
            info.setLaterSMS(new Boolean(laterSMS));

            // 设置地址信息
            MeetingRoomInfo meetingRoomInfo = new MeetingRoomInfo();
            meetingRoomInfo.setId(BOSUuid.read(addressId));
            info.setAddress(meetingRoomInfo);

            if (StringUtils.isNotBlank(meetingTypeId)) {
                // 设置会议类型
                MeetingTypeInfo meetingTypeInfo = new MeetingTypeInfo();
                meetingTypeInfo.setId(BOSUuid.read(meetingTypeId));
                info.setMrType(meetingTypeInfo);
            }

            // 设置控制单元、申请人、主持人、申请部门
            CtrlUnitInfo ctrlUnitInfo = new CtrlUnitInfo();
            ctrlUnitInfo.setId(BOSUuid.read(cuId));
            info.setCU(ctrlUnitInfo);

            PersonInfo personInfo = new PersonInfo();
            personInfo.setId(BOSUuid.read(applierId));
            info.setApplier(personInfo); // 申请人Id

            personInfo = new PersonInfo();
            personInfo.setId(BOSUuid.read(compereId));
            info.setCompere(personInfo); // 主持人Id

            AdminOrgUnitInfo adminOrgUnitInfo = new AdminOrgUnitInfo();
            adminOrgUnitInfo.setId(BOSUuid.read(applyUnitId));
            info.setApplyUnit(adminOrgUnitInfo); // 申请部门Id

            // 设置参与人
            String[] meetingAttendantArr = meetingAttendant.split(";");
            String[] meetingAttendantIdArr = meetingAttendantId.split(";");
            MRApplyMRAttendantCollection attendantCollection = info.getMRAttendant();

            for (int i = 0; i < meetingAttendantIdArr.length; i++) {
                PersonInfo person = new PersonInfo();
                person.setId(BOSUuid.read(meetingAttendantIdArr[i]));
                person.setName(meetingAttendantArr[i]);

                MRApplyMRAttendantInfo attendantInfo = new MRApplyMRAttendantInfo();
                attendantInfo.setAttendant(person);
                attendantInfo.setParent(info);
                attendantCollection.add(attendantInfo);
            }

            // 设置议程信息
            MRApplyMRAgendaCollection agendaCollection = info.getMRAgenda();
            // The agenda parameter must be a JSON object holding an agendas array. The name,
            // compere and time of each element are read as strings.
            JSONObject agendaObject = JSONObject.fromObject(agendaStr, new JsonConfig());
            JSONArray agendasArr = agendaObject.getJSONArray("agendas");

            for (int i = 0; i < agendasArr.size(); i++) {
                JSONObject agenda = (JSONObject) agendasArr.get(i);
                String strName = (String) agenda.get("name");
                String strCompere = (String) agenda.get("compere");
                String strTime = (String) agenda.get("time");

                // 判断如果这些字段都为空 就不录入
                if (!(StringUtils.isBlank(strName) && StringUtils.isBlank(strCompere) && StringUtils.isBlank(strTime))) {
                    MRApplyMRAgendaInfo agendaInfo = new MRApplyMRAgendaInfo();
                    agendaInfo.setParent(info);
                    agendaInfo.setName(strName); // 事项
                    agendaInfo.setCompere(strCompere); // 主持人
                    agendaInfo.setTime(strTime); // 时间
                    agendaCollection.add(agendaInfo);
                }
            }

            // 判断是更新还是新加
            if ("update".equals(operateType)) {
                // For an update the stored apply is checked first. If the user is neither its
                // applier nor a meeting admin, the error is written and the method returns before
                // anything is saved.
                if (!isApplierOrAdmin(ctx, mrApply, id)) {
                    localErr = new LocalErr();
                    localErr.setDesc("会议申请人或会议管理员才能执行此操作");
                    this.writeAjaxData(false, localErr, result);
                    return;
                }
                info.setId(BOSUuid.read(id));
                mrApply.save(info);
                success = true;
                result = id;
            } else {
                // For a new apply, the id from initMeetingInfo serves as the bill number and as
                // the primary key passed to addnew.
                info.setNumber(id);
                mrApply.addnew(new ObjectUuidPK(BOSUuid.read(id)), info);

                success = true;
                result = id;
            }

        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (ParseException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (EASBizException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (SQLException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }

        this.writeAjaxData(success, localErr, result);
    }

    /**
     * 提交会议。
     */
    public void submitMeeting() {
        // Handles the form the same way as saveMeeting, but stores the apply first and validates
        // it afterwards; the apply is submitted only when every check passes. result holds the id
        // and, after a failed check, errMsg.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        // 获取参数

        String id = request.getParameter("id");
        // 基础属性
        String name = request.getParameter("name"); // 会议名称
        String impDegree = request.getParameter("impDegree"); // 会议重要度
        String applierId = request.getParameter("applierId"); // 申请Id
        String compereId = request.getParameter("compereId"); // 主持人Id

        String applierName = request.getParameter("applier"); // 申请人
        String compereName = request.getParameter("compere"); // 主持人
        String applyUnitId = request.getParameter("applierUnitId"); // 申请部门Id

        String address = request.getParameter("address"); // 会议地址
        String addressId = request.getParameter("addressId"); // 会议室Id

        String contactPhone = request.getParameter("contactPhone"); // 申请电话
        String startTime = request.getParameter("startTime"); // 开始时间
        String endTime = request.getParameter("endTime"); // 结束时间
        String remark = request.getParameter("remark");
        String applyProcess = request.getParameter("applyProcess");
        String meetingTypeId = request.getParameter("meetingTypeId");
        String meetingAttendantId = request.getParameter("meetingAttendantId");
        String meetingAttendant = request.getParameter("meetingAttendant");

        String settingStartTime = request.getParameter("settingStartTime"); // 会议参数开始时间
        String settingEndTime = request.getParameter("settingEndTime"); // 会议参数结束时间
        String operateType = request.getParameter("operateType");
        String agendaStr = request.getParameter("agenda"); // 获取会议议程

        String submitEmail = request.getParameter("submitEmail");
        String submitSMS = request.getParameter("submitSMS");
        String submitMessage = request.getParameter("submitMessage");
        String laterEmail = request.getParameter("laterEmail");
        String laterSMS = request.getParameter("laterSMS");
        String laterMessage = request.getParameter("laterMessage");

        MRApplyInfo info = new MRApplyInfo();

        String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        try {
            IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);

            info.setName(name);
            info.setImpDegree(ImpDegreeEnum.getEnum(impDegree));
            info.setRemark(remark);

            info.setState(ApplyStateEnum.SAVE); // 状态为保存
            info.setApplyProcess(applyProcess); // 申请情况
            info.setContactPhone(contactPhone); // 申请人电话

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateStartTime = sdf.parse(startTime);
            info.setStartTime(new Time(dateStartTime.getTime()));
            Date dateEndTime = sdf.parse(endTime);
            info.setEndTime(new Time(dateEndTime.getTime()));

            info.setSubmitEmail(new Boolean(submitEmail));
            info.setSubmitMessage(new Boolean(submitMessage));
            info.setSubmitSMS(new Boolean(submitSMS));

            info.setLaterEmail(new Boolean(laterEmail));
            info.setLaterMessage(new Boolean(laterMessage));
            info.setLaterSMS(new Boolean(laterSMS));

            IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
            // The room is loaded in full rather than set by id alone; checkMeetingRoom later reads
            // the room id from this object.
            MeetingRoomInfo meetingRoomInfo = meetingRoom.getMeetingRoomInfo(new ObjectUuidPK(BOSUuid.read(addressId)));
            info.setAddress(meetingRoomInfo);

            if (StringUtils.isNotBlank(meetingTypeId)) {
                // 设置会议类型
                MeetingTypeInfo meetingTypeInfo = new MeetingTypeInfo();
                meetingTypeInfo.setId(BOSUuid.read(meetingTypeId));
                info.setMrType(meetingTypeInfo);
            }

            // 设置申请人、主持人、控制单元、申请部门
            PersonInfo personInfo = new PersonInfo();
            // Unlike saveMeeting, the applier and compere names from the form are also set on
            // these person stubs.
            personInfo.setId(BOSUuid.read(applierId));
            personInfo.setName(applierName);
            info.setApplier(personInfo); // 申请人Id

            personInfo = new PersonInfo();
            personInfo.setId(BOSUuid.read(compereId));
            personInfo.setName(compereName);
            info.setCompere(personInfo); // 主持人Id

            CtrlUnitInfo ctrlUnitInfo = new CtrlUnitInfo();
            ctrlUnitInfo.setId(BOSUuid.read(cuId));
            info.setCU(ctrlUnitInfo);

            AdminOrgUnitInfo adminOrgUnitInfo = new AdminOrgUnitInfo();
            adminOrgUnitInfo.setId(BOSUuid.read(applyUnitId));
            info.setApplyUnit(adminOrgUnitInfo); // 申请部门Id

            // 设置参与人
            String[] meetingAttendantArr = meetingAttendant.split(";");
            String[] meetingAttendantIdArr = meetingAttendantId.split(";");
            MRApplyMRAttendantCollection attendantCollection = info.getMRAttendant();

            // Attendants and agenda rows are built exactly as in saveMeeting, so the same index
            // pairing of names and ids holds.
            for (int i = 0; i < meetingAttendantIdArr.length; i++) {
                PersonInfo person = new PersonInfo();
                person.setId(BOSUuid.read(meetingAttendantIdArr[i]));
                person.setName(meetingAttendantArr[i]);

                MRApplyMRAttendantInfo attendantInfo = new MRApplyMRAttendantInfo();
                attendantInfo.setAttendant(person);
                attendantInfo.setParent(info);
                attendantCollection.add(attendantInfo);
            }

            // 设置议程信息
            MRApplyMRAgendaCollection agendaCollection = info.getMRAgenda();
            JSONObject agendaObject = JSONObject.fromObject(agendaStr, new JsonConfig());
            JSONArray agendasArr = agendaObject.getJSONArray("agendas");

            for (int i = 0; i < agendasArr.size(); i++) {
                JSONObject agenda = (JSONObject) agendasArr.get(i);
                String strName = (String) agenda.get("name");
                String strCompere = (String) agenda.get("compere");
                String strTime = (String) agenda.get("time");

                // 判断如果这些字段都为空 就不录入
                if (!(StringUtils.isBlank(strName) && StringUtils.isBlank(strCompere) && StringUtils.isBlank(strTime))) {
                    MRApplyMRAgendaInfo agendaInfo = new MRApplyMRAgendaInfo();
                    agendaInfo.setParent(info);
                    agendaInfo.setName(strName); // 事项
                    agendaInfo.setCompere(strCompere); // 主持人
                    agendaInfo.setTime(strTime); // 时间
                    agendaCollection.add(agendaInfo);
                }
            }

            // 判断是更新还是新加
            if ("update".equals(operateType)) {
                // The ownership check reads the stored apply, so it runs before info's id is set
                // and before any write.
                if (!isApplierOrAdmin(ctx, mrApply, id)) {
                    localErr = new LocalErr();
                    localErr.setDesc("会议申请人或会议管理员才能执行此操作");
                    this.writeAjaxData(false, localErr, result);
                    return;
                }
                info.setId(BOSUuid.read(id));
                mrApply.save(info);
                success = true;
                result.put("id", id);
            } else {
                info.setNumber(id);
                mrApply.addnew(new ObjectUuidPK(BOSUuid.read(id)), info);

                success = true;
                result.put("id", id);
            }

            // Validation runs after the apply has been saved or added. A failing check therefore
            // leaves it stored in the save state, and the id is still returned with errMsg. The &&
            // chain stops at the first failing check, so errMsg holds one message; a start in the
            // past is reported even if the room also clashes.
            StringBuffer errMsg = new StringBuffer();
            if (checkTime(startTime, endTime, settingStartTime, settingEndTime, errMsg) && checkMeetingType(
                    meetingTypeId,
                    ctx,
                    errMsg)
                    && checkMeetingRoom(info, ctx, errMsg)) {
                // submit is reached only after the save or addnew above, so it always works on a
                // stored apply.
                mrApply.submit(info);
                success = true;
            } else {
                // 将校验错误存入result
                result.put("errMsg", errMsg.toString());
                localErr = new LocalErr();
                localErr.setDesc("会议单据不合法");
                success = false;
            }

        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (ParseException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (EASBizException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (SQLException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }

        this.writeAjaxData(success, localErr, result);

    }

    /**
     * 删除会议。
     */
    public void deleteMeeting() {
        // Deletes the applies whose ids arrive comma-separated. Applies in the DISUSE state may be
        // deleted only by their applier or a meeting admin. A refusal for any one of them ends the
        // call before anything is deleted, and result stays "0" in every case.
        HttpServletRequest request = getRequest();
        // 会议ID
        String ids = request.getParameter("ids");

        LocalErr localErr = null;
        boolean success = false;

        String result = "0";

        if (StringUtils.isNotBlank(ids)) {
            Context ctx = WebContextUtil.getEasContext(request);

            // Each id is used twice: quoted into the in-list for the state check, and turned into
            // a primary key for the delete. "a,b" gives 'a','b' once the trailing comma is cut.
            String idArr[] = ids.split(",");
            ObjectUuidPK pkArr[] = new ObjectUuidPK[idArr.length];
            StringBuffer sbIds = new StringBuffer(200);
            int j = idArr.length;
            for (int i = 0; i < j; i++) {
                sbIds.append("'").append(idArr[i]).append("'").append(",");
                pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
            }

            PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();

            try {
                IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);

                MRApplyCollection mrApplyCollection = mrApply
                        .getMRApplyCollection("select id,applier.id,state where id in ("
                                + sbIds.substring(0, sbIds.length() - 1).toString() + ")");
                for (int i = 0; i < mrApplyCollection.size(); i++) {
                    MRApplyInfo mrapplyInfo = mrApplyCollection.get(i);

                    // Only records in the DISUSE state are checked here; applies in other states
                    // reach the delete without a permission test in this method.
                    if (ApplyStateEnum.DISUSE.equals(mrapplyInfo.getState())) { // 判断是否是废弃状态
                        if (!(personInfo.getId().toString().equals(mrapplyInfo.getApplier().getId().toString()) || MeetingUtil
                                .isMRAdminCurCU(ctx, personInfo, mrapplyInfo.getId().toString()))) { // 判断是否是会议申请人或会议管理员
                            localErr = new LocalErr();
                            localErr.setDesc("只有会议管理员和会议申请人才能删除废弃的记录！");

                            this.writeAjaxData(success, localErr, result);
                            return;
                        }
                    }
                }

                // All keys are deleted in one call, reached only after every DISUSE record has
                // passed the check.
                mrApply.delete(pkArr);
                success = true;

            } catch (BOSException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
            } catch (EASBizException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
            } catch (SQLException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
            }

        }
        // A blank ids parameter skips all work and writes failure with result "0".
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * 废弃会议申请。
     */
    public void disuseWorkFlow() {
        // Withdraws an apply for its applier or a meeting admin. The outcome is carried in result:
        // "1" on success, or a message when the state or start time forbids it. It stays "0" when
        // the apply, the user's person or the applier is missing.
        HttpServletRequest request = getRequest();
        // 会议ID
        String id = request.getParameter("id");
        LocalErr localErr = null;
        boolean success = false;
        String result = "0";
        if (StringUtils.isNotBlank(id)) {
            try {
                Context ctx = WebContextUtil.getEasContext(request);

                IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);
                // The apply is loaded in full before any check, so its state, applier and start
                // time are available to the branches below.
                MRApplyInfo info = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));
                PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();

                if (info != null && personInfo != null && info.getApplier() != null) {

                    // 判断当前用户是否为会议申请人或会议管理员
                    if (info.getApplier().getId().toString().equals(personInfo.getId().toString())
                            || MeetingUtil.isMRAdminCurCU(ctx, personInfo, info.getId().toString())) {
                        // 判断会议是否为审批流中状态
                        if (ApplyStateEnum.AUD.equals(info.getState())) {
                            // 终止工作流
                            IEnactmentService service = EnactmentServiceFactory.createEnactService(ctx);
                            // For an apply in the AUD state, its workflow instance is aborted
                            // first; then its state is set to DISUSE and written with update.
                            service.abortProcessByHoldedObjectId(info.getId().toString());
                            // 将会议申请状态设置为废弃 直接修改状态即可
                            info.setState(ApplyStateEnum.DISUSE);
                            mrApply.update(new ObjectUuidPK(info.getId().toString()), info);

                            success = true;
                            result = "1";
                        } else if (ApplyStateEnum.END.equals(info.getState())) {
                            // An apply in the END state can be cancelled only while its start lies
                            // in the future, compared in milliseconds against now. A meeting that
                            // starts one minute from now can still be cancelled.
                            if (info.getStartTime().getTime() > new Date().getTime()) {
                                mrApply.cancel(info);
                                success = true;
                                result = "1";
                            } else {
                                result = "已开始的会议不能取消";
                            }

                        } else {
                            result = "流程中的会议才能执行废弃操作";
                        }
                    } else {
                        result = "会议申请人或会议管理员才能执行此操作";
                    }

                }

            } catch (BOSException e) {
                localErr = handleErr(e);
                success = false;
                // On an exception, result becomes a fixed failure text and LocalErr is filled from
                // handleErr.
                result = "操作失败";
                e.printStackTrace();
            } catch (EASBizException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
                result = "操作失败";
            } catch (SQLException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
                result = "操作失败";
            }
        }
        // For refused cases the message travels in result, not in LocalErr; LocalErr is set only
        // when an exception is caught.
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * Reads the stored apply by id and grants access when the current person is its applier, or
     * else when MeetingUtil.isMRAdminCurCU accepts that person for this apply. A user without a
     * person is refused.
     */
    private boolean isApplierOrAdmin(Context ctx, IMRApply mrApply, String id)
            throws BOSException, EASBizException, SQLException {
        PersonInfo curPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        MRApplyInfo oldInfo = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));
        boolean isApplier = curPerson != null && oldInfo.getApplier() != null
                && curPerson.getId().toString().equals(oldInfo.getApplier().getId().toString());
        return isApplier || (curPerson != null && MeetingUtil.isMRAdminCurCU(ctx, curPerson, id));
    }

    /**
     * Returns true only when the apply has a room and IMRApply.checkTime raises nothing for its
     * times and room. Any exception from checkTime is treated as a clash and appends the clash
     * message. An apply without a room returns false with no message added.
     */
    private boolean checkMeetingRoom(MRApplyInfo info, Context ctx, StringBuffer errMsg)
            throws BOSException, EASBizException {
        boolean flag = false;
        if (info.getAddress() != null) {
            IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);
            try {
                mrApply.checkTime(info.getStartTime(), info.getEndTime(),
                        (info.getId() == null) ? null : info.getId().toString(), info.getAddress().getId().toString());
                flag = true;
            } catch (Exception exception) {
                // 时间冲突时 checkTime 抛出异常
                errMsg.append("会议室冲突，请重新选择会议室或修改会议时间");
                return flag;
            }
        }

        return flag;
    }

    /**
     * Checks in order that the start is after now, the end is after the start, and both hours lie
     * within the configured day. The first failing test writes its message and ends the checks.
     */
    private boolean checkTime(String startTime, String endTime, String settingStartTime, String settingEndTime,
            StringBuffer errMsg) throws ParseException {
        boolean flag = false;

        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = sdf.parse(startTime);
        Date endDate = sdf.parse(endTime);

        // 开始时间是否小于当前时间
        if (MeetingUtil.compareDateMinute(startDate, curDate) <= 0) {
            flag = false;
            errMsg.append("开始时间不能小于当前时间");
        } else if (MeetingUtil.compareDateMinute(endDate, startDate) <= 0) {
            // 开始时间结束时间比较
            flag = false;
            errMsg.append("开始时间不能大于结束时间");
        } else if (Integer.valueOf(MeetingUtil.formatDate(
                startDate,
                "HH")).intValue() - Integer.valueOf(settingStartTime).intValue() < 0) {
            // 开始时间不能小于会议参数时间
            flag = false;
            // Only whole hours are compared. With settingStartTime 8, a start at 07:59 gives 7-8 =
            // -1 and fails, while 08:00 passes. settingStartTime must be a plain integer, or
            // Integer.valueOf throws NumberFormatException.
            errMsg.append("开始时间不能小于会议参数时间");
        } else if (Integer.valueOf(MeetingUtil.formatDate(
                endDate,
                "HH")).intValue() - Integer.valueOf(settingEndTime).intValue() > 0) {
            // The end test also ignores minutes. With settingEndTime 18, an end at 18:45 gives
            // 18-18 = 0 and passes, while 19:00 fails.
            errMsg.append("结束时间不能大于会议参数时间");
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Passes when no type is given. Otherwise it loads the type and fails only when the type's
     * enable state is DISABLE_STATE.
     */
    private boolean checkMeetingType(String id, Context ctx, StringBuffer errMsg) throws BOSException, EASBizException {
        // 校验会议类型是否为禁用
        boolean flag = true;

        if (StringUtils.isNotBlank(id)) {
            IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
            MeetingTypeInfo info = meetingType.getMeetingTypeInfo(new ObjectUuidPK(BOSUuid.read(id)));

            if (EnableStateEnum.DISABLE_STATE.equals(info.getEnableState())) {
                flag = false;
                errMsg.append("不能选择被禁用的会议类型");
            }

        }

        return flag;
    }

    /**
     * 查看联系人手机和邮箱号。
     */
    public void getPersonPhone() {
        // Looks up one person by id and returns the cell as contactPhone together with the email,
        // so the page can show a contact's details.
        HttpServletRequest request = getRequest();
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        Context ctx = WebContextUtil.getEasContext(request);
        String id = request.getParameter("id");

        try {

            IPerson person = PersonFactory.getLocalInstance(ctx);
            PersonInfo personInfo = person.getPersonInfo(new ObjectUuidPK(BOSUuid.read(id)));

            result.put("contactPhone", personInfo.getCell());
            result.put("email", personInfo.getEmail());
            success = true;
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (EASBizException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * 单据传递。
     */
    public void doBOTP() {
        // Transfers one apply to a target bill type using the chosen rule. Both cbRule and
        // cbDistType must be non-blank; otherwise nothing runs and success stays false.
        HttpServletRequest request = getRequest();
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        Context ctx = WebContextUtil.getEasContext(request);

        String cbRule = request.getParameter("cbRule");
        String cbDistType = request.getParameter("cbDistType");
        String id = request.getParameter("id");

        if (StringUtils.isNotBlank(cbRule) && StringUtils.isNotBlank(cbDistType)) {
            IMRApply mrApply;
            try {
                mrApply = MRApplyFactory.getLocalInstance(ctx);

                MRApplyInfo info = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));
                // The source bill type is taken from the loaded apply, not from the request.
                String srcBosType = info.getBOSType().toString();

                BOTPHelper botpHelper;
                // A helper without target or rule is enough to read the mapping by its primary
                // key; the transfer itself uses a second helper built with both.
                botpHelper = new BOTPHelper(ctx, srcBosType, null, null);
                BOTMappingInfo mappingInfo = botpHelper.getMappingInfoByPK(cbRule);
                // The transfer is attempted only when isTempSave is not 2. When it is 2, no branch
                // sets success, so the response reports failure with no error.
                if (mappingInfo.getIsTempSave() != 2) {
                    StringBuffer failedMsg = new StringBuffer();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowtime = sdf.format(new Date());
                    try {
                        // 调用传递方法
                        botpHelper = new BOTPHelper(ctx, srcBosType, cbDistType, cbRule);
                        botpHelper.setWebForm(true);
                        // Only this one apply's id is passed to the transfer.
                        botpHelper.transformTo(new String[] { id });
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // BatchActionUtil supplies a localized message when it can map the
                        // exception. Only when it returns null is the exception text plus every
                        // stack frame, each written as a tab, "at", the frame and a newline, put
                        // into result as errMsg; a mapped message is not added to result.
                        String errMsg = BatchActionUtil.getExceptionMsg(ctx, e);
                        if (errMsg == null) {
                            // 如果没有映射到EAS的多语言
                            StringBuffer sbErrMsg = new StringBuffer(2000);
                            sbErrMsg.append(e);
                            StackTraceElement[] trace = e.getStackTrace();
                            for (int i = 0; i < trace.length; i++) {
                                sbErrMsg.append("\tat " + trace[i] + "\n");
                            }
                            errMsg = sbErrMsg.toString();
                            result.put("errMsg", errMsg);
                        }
                        success = false;
                    }

                }
            } catch (BOSException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
            } catch (EASBizException e) {
                localErr = handleErr(e);
                success = false;
                e.printStackTrace();
            }

        }
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * Builds the choices for the transfer page: the target bill types that have a usable mapping,
     * the first of them as cbDistType, and the mapping rules for that type that accept this apply.
     */
    public void initSummaryBOTP() {
        HttpServletRequest request = getRequest();
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        Context ctx = WebContextUtil.getEasContext(request);
        String id = request.getParameter("id");

        try {
            IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);
            MRApplyInfo info = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));

            // 在初次进入页面时构造目标单据的下拉列表和映射规则列表
            BOTPHelper botpHelper = new BOTPHelper(ctx, info.getBOSType().toString(), null, null);
            IObjectCollection collection = new MRApplyCollection();
            collection.addObject(info);
            List<SelectItem> destTypeItems = new LinkedList<SelectItem>();
            SelectItem[] rules = new SelectItem[0];
            String cbDistType = ""; // 当前选择的目标单据类型

            String[][] destBosTypes = botpHelper.getDestinationBosTypes();

            // 不存在目标单据类型时直接返回
            if (destBosTypes == null || destBosTypes.length == 0) {
                cbDistType = "";
                success = true;
                result.put("cbDistType", cbDistType);
                result.put("distTypes", new SelectItem[0]);
                result.put("rules", rules);
                this.writeAjaxData(success, localErr, result);
                return;
            }

            // 只保留存在映射规则的目标单据类型
            for (int i = 0; i < destBosTypes[0].length; i++) {
                if (hasCompanyBotpRule(destBosTypes[0][i], botpHelper)) {
                    destTypeItems.add(new SelectItem(destBosTypes[0][i], destBosTypes[1][i]));
                }
            }
            int typeItemCount = destTypeItems.size();
            SelectItem[] distTypes = new SelectItem[typeItemCount];
            for (int i = 0; i < typeItemCount; i++) {
                distTypes[i] = destTypeItems.get(i);
            }

            // 设置当前选择的目标单据类型
            if (distTypes.length > 0) {
                cbDistType = distTypes[0].getValue().toString();
            }

            BOTMappingCollection botMappingCols = new BOTMappingCollection();
            // Mappings are read only for cbDistType, the first type offered, so the rules returned
            // belong to that type.
            BOTMappingCollection botMappingCollection = botpHelper.getMappingCollectionForSelect(cbDistType);
            Iterator iter = botMappingCollection.iterator();
            List<BOTMappingInfo> companyMappings = new ArrayList<BOTMappingInfo>();
            while (iter.hasNext()) {
                BOTMappingInfo mappingInfo = (BOTMappingInfo) iter.next();
                String currentOrgId = "";
                // A mapping is kept when it has no extended rule, when its extended rule has no
                // org, or when that org's id equals currentOrgId; hasCompanyBotpRule applies the
                // same test.
                if (mappingInfo.getExtRule() == null || mappingInfo.getExtRule().getOrg() == null
                        || mappingInfo.getExtRule().getOrg().getId().toString().equals(currentOrgId)) {
                    companyMappings.add(mappingInfo);
                }
            }
            // If no mapping is left, BOTPException with NOCOMPANYMAPPING is thrown instead of
            // returning an empty rule list.
            if (companyMappings.size() == 0) {
                throw new BOTPException(BOTPException.NOCOMPANYMAPPING);
            }
            Iterator iter2 = companyMappings.iterator();
            while (iter2.hasNext()) {
                BOTMappingInfo mappingInfo = (BOTMappingInfo) iter2.next();
                // acceptMapping decides per source id. A null map, or a map that contains this
                // apply's id, keeps the mapping; any other result drops it.
                Map acceptedIds = BOTPHelper.acceptMapping(new String[] { id }, mappingInfo, info.getBOSType().toString());
                if (acceptedIds == null || acceptedIds.containsKey(id)) {
                    botMappingCols.add(mappingInfo);
                }
            }
            botMappingCollection = botMappingCols;
            // 根据当前可用的单据映射规则创建供选择的映射规则列表
            if (botMappingCols != null) {
                int count = botMappingCols.size();
                rules = new SelectItem[count];
                for (int i = 0; i < count; i++) {
                    // Each rule is offered as its id, with its alias as the label.
                    rules[i] = new SelectItem(botMappingCols.get(i).getId().toString(),
                            botMappingCols.get(i).getAlias());
                }
            }

            success = true;
            result.put("cbDistType", cbDistType);
            result.put("distTypes", distTypes);
            result.put("rules", rules);

        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (EASBizException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);
    }

    /**
     * Reports whether at least one mapping for the target type passes the same org test as in
     * initSummaryBOTP. A BOTPException is rethrown wrapped in the unchecked FacesException, so it
     * escapes the caller's catch clauses. A BOSException is printed and the answer is false.
     */
    private boolean hasCompanyBotpRule(String destBillBosType, BOTPHelper botpHelper) {
        // 校验是否存在映射规则
        boolean flag = false;

        try {
            BOTMappingCollection botMappingCollection = botpHelper.getMappingCollectionForSelect(destBillBosType);
            Iterator iter = botMappingCollection.iterator();
            List<BOTMappingInfo> companyMappings = new ArrayList<BOTMappingInfo>();
            while (iter.hasNext()) {
                BOTMappingInfo mappingInfo = (BOTMappingInfo) iter.next();
                String currentOrgId = "";
                if (mappingInfo.getExtRule() == null || mappingInfo.getExtRule().getOrg() == null
                        || mappingInfo.getExtRule().getOrg().getId().toString().equals(currentOrgId)) {
                    companyMappings.add(mappingInfo);
                }
            }
            if (companyMappings.size() > 0) {
                flag = true;
            }

        } catch (BOTPException botE) {
            throw new FacesException(botE);
        } catch (BOSException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 查询个人会议列表。
     */
    public void queryMyMeetings() {
        // Lists the applies where the current person is compere or attendant and the state value
        // is 1, together with the control unit's startTime and endTime settings.
        HttpServletRequest request = getRequest();
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();
        Context ctx = WebContextUtil.getEasContext(request);

        EntityViewInfo entityViewInfo = new EntityViewInfo();
        // com.dornemex.eas.cp.mrm.app.MRApplyQuery
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRApplyQuery");
        // 设置获取哪些字段
        SelectorItemCollection sic = new SelectorItemCollection();
        sic.add(new SelectorItemInfo("id"));
        sic.add(new SelectorItemInfo("name"));
        sic.add(new SelectorItemInfo("state")); // 状态
        sic.add(new SelectorItemInfo("applier.name")); // 申请人
        sic.add(new SelectorItemInfo("address.name")); // 会议室
        sic.add(new SelectorItemInfo("startTime")); // 开始时间
        sic.add(new SelectorItemInfo("endTime")); // 结束时间
        sic.add(new SelectorItemInfo("contactPhone"));

        try {
            List<MeetingDTO> list = new ArrayList<MeetingDTO>();
            PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
            if (personInfo != null) {

                // 组装过滤条件。 过滤item
                FilterInfo filterInfo = new FilterInfo();
                FilterItemCollection itemCollection = filterInfo.getFilterItems();

                // 过滤主持人
                itemCollection.add(new FilterItemInfo("compere.id", personInfo.getId(), CompareType.EQUALS));
                // 过滤参与人
                itemCollection.add(new FilterItemInfo("MRAttendant.attendant.id", personInfo.getId(),
                        CompareType.EQUALS));

                itemCollection.add(new FilterItemInfo("state", Integer.valueOf(1), CompareType.EQUALS));
                // 过滤模式

                filterInfo.setMaskString("(#0 or #1) and #2 ");

                entityViewInfo.setFilter(filterInfo);
                entityViewInfo.setSelector(sic);

                IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
                logger.debug("executor search content sql is:" + exec.getSQL());
                IRowSet rowSet = exec.executeQuery();
                if (rowSet != null) {
                    while (rowSet.next()) {
                        MeetingDTO meetingDTO = new MeetingDTO();
                        meetingDTO.setId(rowSet.getString("id"));
                        meetingDTO.setName(rowSet.getString("name"));
                        meetingDTO.setAddress(rowSet.getString("address.name"));
                        meetingDTO.setApplier(rowSet.getString("applier.name"));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        meetingDTO.setStartTime(sdf.format(rowSet.getDate("startTime")));
                        meetingDTO.setEndTime(sdf.format(rowSet.getDate("endTime")));

                        // The state is read directly as a string, without the BizEnumValueDTO
                        // conversion used in loadMeetingList.
                        meetingDTO.setState(rowSet.getString("state")); // 状态
                        meetingDTO.setContactPhone(rowSet.getString("contactPhone"));
                        list.add(meetingDTO);
                    }
                }
            }

            // The settings are read even when the user has no person, so the page still gets them
            // alongside an empty meeting list.
            String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
            IMeetingSetting meetingSetting = MeetingSettingFactory.getLocalInstance(ctx);
            // 查询当前组织的会议开始、结束时间参数
            MeetingSettingCollection collection = meetingSetting
                    .getMeetingSettingCollection("select key, value, type where CU.id = '" + cuId
                            + "'and key in ('startTime','endTime')");
            List<MeetingSettingDTO> listSetting = new ArrayList<MeetingSettingDTO>(collection.size());
            MeetingSettingInfo info;
            MeetingSettingDTO dto;
            for (int i = 0; i < collection.size(); i++) {
                info = collection.get(i);
                dto = new MeetingSettingDTO();
                dto.setKey(info.getKey());
                dto.setValue(info.getValue());
                listSetting.add(dto);
            }

            result.put("settings", listSetting);
            result.put("meetings", list);
            success = true;
        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);

    }

    /**
     * 查看会议单据。
     */
    public void meetingBillView() {
        // Read-only view of one apply, with the same fields, attendants and agenda as the load
        // path of initMeetingInfo. It adds no meeting types or notification switches and creates
        // no new id for a blank id. Enum translation stays on, so impDegree arrives translated.
        HttpServletRequest request = getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;
        boolean success = false;

        Map<String, Object> result = new HashMap<String, Object>();

        String id = request.getParameter("id");

        try {
            List<MeetingAgendaDTO> agendas = new ArrayList<MeetingAgendaDTO>();
            // 选择获得会议申请列表中会议信息
            if (StringUtils.isNotBlank(id)) {
                EntityViewInfo entityViewInfo = new EntityViewInfo();
                // com.dornemex.eas.cp.mrm.app.MRApplyQuery
                IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRApplyQuery");
                String filterStr = "id='" + id.replace("'", "''") + "'";
                entityViewInfo.setFilter(filterStr);
                // 设置获取哪些字段
                SelectorItemCollection sic = new SelectorItemCollection();
                sic.add(new SelectorItemInfo("id"));
                sic.add(new SelectorItemInfo("name"));
                sic.add(new SelectorItemInfo("mrType.name")); // 会议类型
                sic.add(new SelectorItemInfo("mrType.id")); // 会议类型
                sic.add(new SelectorItemInfo("applier.name")); // 申请人
                sic.add(new SelectorItemInfo("applier.Id")); // 申请人
                sic.add(new SelectorItemInfo("compere.name")); // 主持人
                sic.add(new SelectorItemInfo("compere.id")); // 主持人
                sic.add(new SelectorItemInfo("applyUnit.name")); // 申请部门
                sic.add(new SelectorItemInfo("applyUnit.Id")); // 申请部门
                sic.add(new SelectorItemInfo("address.name")); // 会议室
                sic.add(new SelectorItemInfo("address.Id")); // 会议室
                sic.add(new SelectorItemInfo("startTime")); // 开始时间
                sic.add(new SelectorItemInfo("endTime")); // 结束时间
                sic.add(new SelectorItemInfo("impDegree")); // 会议重要度
                sic.add(new SelectorItemInfo("applyProcess")); // 申请情况
                sic.add(new SelectorItemInfo("contactPhone")); // 联系电话
                sic.add(new SelectorItemInfo("remark")); // 备注

                sic.add(new SelectorItemInfo("submitEmail"));
                sic.add(new SelectorItemInfo("submitSMS"));
                sic.add(new SelectorItemInfo("submitMessage"));
                sic.add(new SelectorItemInfo("laterEmail"));
                sic.add(new SelectorItemInfo("laterSMS"));
                sic.add(new SelectorItemInfo("laterMessage"));
                entityViewInfo.setSelector(sic);
                IQueryExecutor exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

                IRowSet rowSet = exec.executeQuery();
                // As in initMeetingInfo, an id that matches nothing still yields success with an
                // empty agenda list.
                if (rowSet != null && rowSet.next()) {
                    result.put("unitId", rowSet.getString("applyUnit.Id"));
                    result.put("unitName", rowSet.getString("applyUnit.name"));
                    result.put("personId", rowSet.getString("applier.Id"));
                    result.put("personName", rowSet.getString("applier.name"));
                    result.put("contactPhone", rowSet.getString("contactPhone")); // 申请电话
                    result.put("remark", rowSet.getString("remark"));
                    result.put("impDegree", rowSet.getString("impDegree")); // 重要程度
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    result.put("startTime", sdf.format(rowSet.getDate("startTime")));
                    result.put("endTime", sdf.format(rowSet.getDate("endTime")));
                    result.put("name", rowSet.getString("name"));
                    result.put("meetingType", rowSet.getString("mrType.name"));
                    result.put("meetingTypeId", rowSet.getString("mrType.id"));
                    result.put("addressId", rowSet.getString("address.id"));
                    result.put("address", rowSet.getString("address.name"));
                    result.put("applyProcess", rowSet.getString("applyProcess"));
                    result.put("compere", rowSet.getString("compere.name"));
                    result.put("compereId", rowSet.getString("compere.id"));

                    result.put("submitEmail", rowSet.getBoolean("submitEmail"));
                    result.put("submitSMS", rowSet.getBoolean("submitSMS"));
                    result.put("submitMessage", rowSet.getBoolean("submitMessage"));
                    result.put("laterEmail", rowSet.getBoolean("laterEmail"));
                    result.put("laterSMS", rowSet.getBoolean("laterSMS"));
                    result.put("laterMessage", rowSet.getBoolean("laterMessage"));

                    IMRApply mrApply = MRApplyFactory.getLocalInstance(ctx);
                    MRApplyInfo info = mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(id)));

                    // 设置参与人
                    StringBuffer sbIdSql = new StringBuffer(200);
                    MRApplyMRAttendantCollection attendantCollection = info.getMRAttendant();
                    int j = attendantCollection.size();
                    for (int i = 0; i < j; i++) {
                        MRApplyMRAttendantInfo attendantInfo = attendantCollection.get(i);
                        sbIdSql.append("'" + attendantInfo.getAttendant().getId().toString() + "'").append(",");
                    }

                    // 查询参与人姓名
                    IPerson person = PersonFactory.getLocalInstance(ctx);
                    // The attendant lookup is skipped when there are no attendants, so no empty
                    // in-list is built; ids and names are then joined with ";" as in
                    // initMeetingInfo.
                    PersonCollection personCollection = sbIdSql.length() == 0 ? new PersonCollection() : person
                            .getPersonCollection("select id,name where id in ("
                                    + sbIdSql.substring(0, sbIdSql.length() - 1).toString() + ")");

                    StringBuffer sbAttendantId = new StringBuffer(200);
                    StringBuffer sbAttendantName = new StringBuffer(200);
                    int j1 = personCollection.size();
                    for (int i = 0; i < j1; i++) {
                        sbAttendantId.append(personCollection.get(i).getId().toString()).append(";");
                        sbAttendantName.append(personCollection.get(i).getName()).append(";");
                    }
                    result.put("meetingAttendantId",
                            sbAttendantId.substring(0, Math.max(sbAttendantId.length() - 1, 0)).toString());
                    result.put("meetingAttendantName",
                            sbAttendantName.substring(0, Math.max(sbAttendantName.length() - 1, 0)).toString());

                    // 会议议程
                    MRApplyMRAgendaCollection agendaCollection = info.getMRAgenda();
                    int j2 = agendaCollection.size();
                    for (int i = 0; i < j2; i++) {
                        MeetingAgendaDTO meetingAgendaDTO = new MeetingAgendaDTO();
                        meetingAgendaDTO.setCompere(agendaCollection.get(i).getCompere());
                        meetingAgendaDTO.setName(agendaCollection.get(i).getName());
                        meetingAgendaDTO.setTime(agendaCollection.get(i).getTime());
                        agendas.add(meetingAgendaDTO);
                    }
                }
            }

            result.put("agendas", agendas); // 会议议程

            success = true;
        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        this.writeAjaxData(success, localErr, result);
    }

    private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context)
            throws Exception {
        // Binds the view (filter and selected fields) to a fresh executor for the named query.
        // Callers may still change the options afterwards, as initMeetingInfo does with enum
        // translation.
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
        exec.setObjectView(viewInfo);
        // 设置自动过滤掉查询结果中所有字段都为零的行
        exec.option().isAutoIgnoreZero = true;
        // 设置自动翻译枚举项
        exec.option().isAutoTranslateEnum = true;
        return exec;
    }
}
