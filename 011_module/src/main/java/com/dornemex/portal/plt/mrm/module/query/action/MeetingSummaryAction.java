/*
 * Serves the web pages for meeting summary bills. It lists summaries and meeting rooms one page at
 * a time, builds the form data for creating, editing and viewing a summary, saves and optionally
 * submits a summary, deletes summaries, reports whether a summary has a stored document, and takes
 * in an uploaded document file. Each public handler reads request parameters, gets a context from
 * the request and calls entity factories or a query executor. It then writes its own response
 * through writePagingResult or writeAjaxData, both inherited from BaseAction, together with the
 * inherited pagingParam and logger. The two list handlers share one paging scheme: run the query
 * once to count rows, clamp the page number, then run it again for one slice. An upload is stored
 * as a row in T_CP_DocExchange, keyed by the file name with its path and extension removed; any
 * existing row with that key is deleted first.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonCollection;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.DocumentControlSettingFactory;
import com.dornemex.eas.cp.base.DocumentControlSettingInfo;
import com.dornemex.eas.cp.base.IDocumentControlSetting;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.EnableStateEnum;
import com.dornemex.eas.cp.mrm.IMRApply;
import com.dornemex.eas.cp.mrm.IMRSummary;
import com.dornemex.eas.cp.mrm.IMeetingRoom;
import com.dornemex.eas.cp.mrm.IMeetingType;
import com.dornemex.eas.cp.mrm.ImpDegreeEnum;
import com.dornemex.eas.cp.mrm.MRApplyFactory;
import com.dornemex.eas.cp.mrm.MRApplyInfo;
import com.dornemex.eas.cp.mrm.MRSummaryFactory;
import com.dornemex.eas.cp.mrm.MRSummaryInfo;
import com.dornemex.eas.cp.mrm.MRSummaryMRApplyCCCollection;
import com.dornemex.eas.cp.mrm.MRSummaryMRApplyCCInfo;
import com.dornemex.eas.cp.mrm.MRSummaryMRAttendantCollection;
import com.dornemex.eas.cp.mrm.MRSummaryMRAttendantInfo;
import com.dornemex.eas.cp.mrm.MeetingRoomCollection;
import com.dornemex.eas.cp.mrm.MeetingRoomFactory;
import com.dornemex.eas.cp.mrm.MeetingRoomInfo;
import com.dornemex.eas.cp.mrm.MeetingTypeCollection;
import com.dornemex.eas.cp.mrm.MeetingTypeFactory;
import com.dornemex.eas.cp.mrm.MeetingTypeInfo;
import com.dornemex.eas.cp.mrm.SummaryStateEnum;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.query.dto.MeetingSummaryDTO;
import com.dornemex.portal.plt.mrm.module.query.util.MeetingUtil;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingRoomDTO;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingTypeDTO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.dispatcher.multipart.MultiPartRequestWrapper;
import org.apache.struts2.dispatcher.multipart.UploadedFile;

/**
 * Each public no-argument void method is a request endpoint that writes its result to the response
 * itself rather than returning it. The private helpers below handle validation, filter building,
 * executor setup and file storage.
 */
public class MeetingSummaryAction extends BaseAction {
    private static final long serialVersionUID = 7137876321275560043L;

	/**
     * <p>
     * 加载汇总单列表
     * </p>
     */
    public void loadMeetingSummaryList() {
        // Starts from the visibility filter built by assembleCondition and narrows it with the
        // optional name and keyword parameters. It then counts all matching rows and reads back
        // only the requested page as MeetingSummaryDTO records.
        HttpServletRequest request = this.getRequest();
        Context ctx = WebContextUtil.getEasContext(request);  
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        // Every column read back from the row set below by getString or getDate must be one of the
        // selector entries added next, under the same path string.
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRSummaryQuery");

        SelectorItemCollection sic = new SelectorItemCollection();
        sic.add(new SelectorItemInfo("id"));
        sic.add(new SelectorItemInfo("name"));
        sic.add(new SelectorItemInfo("createTime"));
        sic.add(new SelectorItemInfo("mrType.name"));
        sic.add(new SelectorItemInfo("state"));
        sic.add(new SelectorItemInfo("recorder.name"));
        sic.add(new SelectorItemInfo("pigState"));
        sic.add(new SelectorItemInfo("sourceBillId"));
        // 取页面传过来的查询条件
        String summaryName = request.getParameter("summaryName");
        String keyword = request.getParameter("keyword");

        try {
            // Replaces the empty view created above with one whose filter limits rows to what the
            // current person may see; the optional filters below are AND-merged onto that filter,
            // so they can only narrow it.
            entityViewInfo = this.assembleCondition(request);
            if (StringUtils.isNotBlank(summaryName)) {
                FilterInfo filterInfo = new FilterInfo();
                // Wrapping the text in % makes this a substring match, so summaryName "plan"
                // matches a summary named "Q3 planning".
                filterInfo.getFilterItems().add(new FilterItemInfo("name", "%" + summaryName + "%", CompareType.LIKE));
                entityViewInfo.getFilter().mergeFilter(filterInfo, "AND");
            }
            if (StringUtils.isNotBlank(keyword)) {
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.getFilterItems().add(
                        new FilterItemInfo("sourceBillId", keyword, CompareType.EQUALS));
                entityViewInfo.getFilter().mergeFilter(filterInfo, "AND");
            }
            entityViewInfo.setSelector(sic);
            IQueryExecutor exec = null;
            IRowSet rowSet = null;
            IRowSet countRowSet = null;
            int total = 0;
            int totalPage = 0;
            int pageNo = 0;
            int pageSize = 10;
            // The page number and size come from the inherited pagingParam and overwrite the
            // initial values given in the declarations.
            pageNo = this.pagingParam.getPageNo();
            pageSize = this.pagingParam.getPageSize();
            exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            logger.debug("executor search content count sql is:" + exec.getSQL());
            // The total is found by walking every row of the unpaged query one at a time, so the
            // count costs a full read of the filtered result.
            countRowSet = exec.executeQuery();
            while (countRowSet.next()) {
                total++;
                logger.debug("record total is" + total);
            }
            // Integer ceiling division: 25 rows at size 10 gives (24)/10+1 = 3 pages; 0 rows gives
            // (-1)/10+1 = 1, because Java integer division truncates toward zero. A page size of 0
            // throws ArithmeticException, which lands in the generic catch below.
            totalPage = (total - 1) / pageSize + 1;
            logger.debug("total page is:" + totalPage);
            // Clamps the requested page into 1..totalPage, for example page 5 of 3 becomes 3 and
            // page 0 becomes 1. The upper clamp runs first, so the lower bound wins when both
            // apply.
            if (pageNo > totalPage) {
                pageNo = totalPage;
            }
            if (pageNo <= 0) {
                pageNo = 1;
            }

            List<MeetingSummaryDTO> list = new ArrayList<MeetingSummaryDTO>();
            if (total > 0) {
                logger.debug("executor search content sql is:" + exec.getSQL());
                // The slice starts at (pageNo - 1) * pageSize, so page 3 at size 10 asks for up to
                // 10 rows beginning at offset 20. The second query runs only when the count found
                // rows.
                rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
                if (rowSet != null) {
                    while (rowSet.next()) {
                        MeetingSummaryDTO meetingSummaryDTO = new MeetingSummaryDTO();
                        meetingSummaryDTO.setId(rowSet.getString("id"));
                        meetingSummaryDTO.setName(rowSet.getString("name"));
                        meetingSummaryDTO.setMeetingType(rowSet.getString("mrType.name"));
                        meetingSummaryDTO.setRecorder(rowSet.getString("recorder.name"));
                        meetingSummaryDTO.setState(rowSet.getString("state"));
                        // Creation time is shown to the minute, in the same yyyy-MM-dd HH:mm
                        // pattern used throughout this class.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        meetingSummaryDTO.setCreateTime(sdf.format(rowSet.getDate("createTime")));
                        meetingSummaryDTO.setPigState(rowSet.getString("pigState"));
                        meetingSummaryDTO.setMeetingId(rowSet.getString("sourceBillId"));
                        list.add(meetingSummaryDTO);
                    }
                }
            }
            // The pagingParam is passed through as received; the clamped pageNo was used only to
            // pick the slice. The total is the full count, not the size of this page.
            PagingResult<MeetingSummaryDTO> pagingResult = new PagingResult<MeetingSummaryDTO>();
            pagingResult.setPagingParam(pagingParam);
            pagingResult.setTotalCount(total);
            pagingResult.setRecords(list);
            this.writePagingResult(pagingResult);
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * <p>
     * 新建或修改状态,初始化汇总信息
     * </p>
     */
    public void initSummaryInfo(){
    	// Collects everything the create/edit form needs into one map. That covers the priority
    	// list, the document settings, the meeting types and rooms of the current control unit,
    	// and then either the stored summary's values (when id is given) or a fresh id with the
    	// current user as recorder. The map is sent through writeAjaxData.
    	HttpServletRequest request = this.getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;        
        boolean success = false;
        Map<String,Object> result = new HashMap();
        
        String id = request.getParameter("id");
        //遍历会议优先级枚举
        result.put("impDegreeEnum", ImpDegreeEnum.getEnumList());
        try {
        	//设置单据样式
        	String isForced = "0";
    		String fileType = "1";
    		try {
    			IDocumentControlSetting idcs = DocumentControlSettingFactory
    					.getLocalInstance(ctx);
    			DocumentControlSettingInfo dci = null;
    			// The setting record is looked up by an id equal to the current control unit's id.
    			dci = idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='"
    					+ ContextUtil.getCurrentCtrlUnit(ctx).getId() + "'");
    			if (dci != null) {
    				fileType = dci.getFileType().getValue();
    				// The boolean is turned into the string flag "1" or "0" so the page gets the
    				// same kind of value as the defaults.
    				isForced = dci.isIsForced() ? "1" : "0";
    			}

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		result.put("isForced", isForced);
    		result.put("fileType",fileType);
    		
    		//取得当前组织下的会议类型
            IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
            // The control unit id is reused in the type and room filters below and is built into
            // their filter strings.
            String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
            // Only meeting types owned by this control unit with enableState equal to 0 are
            // offered.
            MeetingTypeCollection meetingTypeCollection = meetingType.getMeetingTypeCollection(
            		"select id,name,summaryProcess where cu.id='" + cuId + "' and enableState = "
                            + 0);
            List<MeetingTypeDTO> lstMeetingTypeDTO = new ArrayList<MeetingTypeDTO>(meetingTypeCollection.size());
            for (int i = 0; i < meetingTypeCollection.size(); i++) {
                MeetingTypeDTO meetingTypeDTO = new MeetingTypeDTO();
                meetingTypeDTO.setId(meetingTypeCollection.get(i).getId().toString());
                meetingTypeDTO.setName(meetingTypeCollection.get(i).getName());
                // Each type carries its summaryProcess, so the page can show the summary workflow
                // tied to the chosen type.
                meetingTypeDTO.setSummaryProcessId(meetingTypeCollection.get(i).getSummaryProcess());
                lstMeetingTypeDTO.add(meetingTypeDTO);
            }
            result.put("meetingTypes", lstMeetingTypeDTO);
            
            
            //获取会议室列表
            EntityViewInfo entityViewInfo = new EntityViewInfo();
            // Rooms qualify when this control unit owns them or when T_MRM_MeetingRoomShareCU
            // shares them to it. The outer parentheses make the enableState test apply to both
            // branches.
            String roomFilterStr = "(cu.id='" + cuId
	                + "' or (id in(select FParentId from T_MRM_MeetingRoomShareCU where FShareCUId='"
	                + cuId + "'))) and enableState=" + 0;
            entityViewInfo.setFilter(roomFilterStr);
            
            IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
            MeetingRoomCollection meetingRooms = meetingRoom.getMeetingRoomCollection(entityViewInfo);
            List<MeetingRoomDTO> lstMeetingRoomDTO = new ArrayList<MeetingRoomDTO>(meetingRooms.size());
            for (int i = 0; i < meetingRooms.size(); i++) {
                MeetingRoomDTO meetingRoomDTO = new MeetingRoomDTO();
                meetingRoomDTO.setName(meetingRooms.get(i).getName());
                meetingRoomDTO.setId(meetingRooms.get(i).getId().toString());
                lstMeetingRoomDTO.add(meetingRoomDTO);
            }
            result.put("meetingRooms", lstMeetingRoomDTO);
            
            //是编辑状态先查找汇总单
            if(StringUtils.isNotBlank(id)){
            	 EntityViewInfo eview = new EntityViewInfo();
                 IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRSummaryQuery");
                 
                 // Single quotes in the id are doubled so the value cannot end the quoted literal
                 // in the filter string.
                 String filterStr="id='"+id.replace("'", "''")+"'";
                 eview.setFilter(filterStr);
                 SelectorItemCollection sic = new SelectorItemCollection();
                 sic.add(new SelectorItemInfo("id"));
                 sic.add(new SelectorItemInfo("name"));
                 sic.add(new SelectorItemInfo("mrType.name"));
                 sic.add(new SelectorItemInfo("mrType.id"));
                 sic.add(new SelectorItemInfo("compere.name"));
                 sic.add(new SelectorItemInfo("compere.id"));
                 sic.add(new SelectorItemInfo("recorder.name"));
                 sic.add(new SelectorItemInfo("recorder.id"));
                 sic.add(new SelectorItemInfo("address.name"));
                 sic.add(new SelectorItemInfo("address.Id"));
	         	 sic.add(new SelectorItemInfo("startTime"));
	         	 sic.add(new SelectorItemInfo("endTime"));
	         	 sic.add(new SelectorItemInfo("summaryProcess"));
	         	 sic.add(new SelectorItemInfo("sourceBillId"));
	         	 sic.add(new SelectorItemInfo("state"));
                 eview.setSelector(sic);
                 
                 IQueryExecutor exec=this.getQueryExecutor(mainQueryPK, eview, ctx);
                 IRowSet rowSet = exec.executeQuery();
                 
                 // Only the first matching row is read. If none is found the map keeps just the
                 // lists and settings, and success is still reported.
                 if(rowSet!=null&&rowSet.next()){
                	 
                	 //记录人
                     result.put("personId", rowSet.getString("recorder.id"));
                     result.put("personName", rowSet.getString("recorder.name"));
                     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                     // Times are formatted with the same pattern that saveSummary and checkTime
                     // parse, so values sent back unchanged parse again.
                     result.put("startTime", sdf.format(rowSet.getDate("startTime")));
                     result.put("endTime", sdf.format(rowSet.getDate("endTime")));
                     result.put("name", rowSet.getString("name"));
                     result.put("meetingType", rowSet.getString("mrType.name"));
                     result.put("meetingTypeId", rowSet.getString("mrType.id"));
                     result.put("addressId", rowSet.getString("address.id"));
                     result.put("address", rowSet.getString("address.name"));
                     result.put("summaryProcess", rowSet.getString("summaryProcess"));
                     result.put("compere", rowSet.getString("compere.name"));
                     result.put("compereId", rowSet.getString("compere.id"));
                     result.put("state", rowSet.getString("state"));
                     
                     //获取会议信息
                     String sourceBillId=rowSet.getString("sourceBillId");
                     // The meeting name is fetched from the application bill only when the summary
                     // records a source; otherwise meetingName and meetingId stay absent.
                     if(StringUtils.isNotBlank(sourceBillId)){
                    	 IMRApply mrApply=MRApplyFactory.getLocalInstance(ctx);
                    	 MRApplyInfo info=mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(sourceBillId)));
                    	 result.put("meetingName", info.getName());
                    	 result.put("meetingId", sourceBillId);
                     }
                     
                     
                     IMRSummary mrSummry=MRSummaryFactory.getLocalInstance(ctx);
                     
                     //获得所有参会人
                     MRSummaryInfo info=mrSummry.getMRSummaryInfo(new ObjectUuidPK(BOSUuid.read(id)));
                     StringBuffer sbAttendantIdSql = new StringBuffer(200);
                     MRSummaryMRAttendantCollection attendantCollection=info.getMRAttendant();
                     for (int i = 0, j = attendantCollection.size(); i < j; i++) {
                    	MRSummaryMRAttendantInfo attendantInfo=attendantCollection.get(i);
                 		// Builds a quoted, comma-separated id list, for example two attendants a
                 		// and b give 'a','b', with a trailing comma that is cut off when the list
                 		// is put into the person query.
                 		sbAttendantIdSql.append("'" + attendantInfo.getAttendant().getId().toString() + "'").append(",");
                 	}
                     IPerson person=PersonFactory.getLocalInstance(ctx);
                     // With no attendants an empty collection is used instead of issuing a query
                     // with an empty in list.
                     PersonCollection attendantPersonCollection = sbAttendantIdSql.length() == 0 ? new PersonCollection() : person
         					.getPersonCollection("select id,name where id in ("
         							+ sbAttendantIdSql.substring(0, sbAttendantIdSql.length() - 1)
         									.toString() + ")");
                     
                     StringBuffer sbAttendantId = new StringBuffer(200);
                 	 StringBuffer sbAttendantName = new StringBuffer(200);
                 	 // Ids and names are appended in the same loop, so the i-th id and i-th name
                 	 // belong to the same person. They are joined with ";", the separator
                 	 // saveSummary splits on.
                 	 for (int i = 0, j = attendantPersonCollection.size(); i < j; i++) {
                 			sbAttendantId.append(
                 					attendantPersonCollection.get(i).getId().toString()).append(";");
                 			sbAttendantName.append(attendantPersonCollection.get(i).getName()).append(
                 					";");
                 	 }
                 	 
                 	 // Drops the trailing ";": "a;b;" becomes "a;b". Math.max keeps the end index
                 	 // at 0 for an empty buffer, so no attendants gives "".
                 	 result.put("meetingAttendantId", sbAttendantId.substring(0,
                 			Math.max(0, sbAttendantId.length() - 1)).toString());
                 	 result.put("meetingAttendantName", sbAttendantName.substring(0,
                 			Math.max(0, sbAttendantName.length() - 1)).toString());
                 	 
                 	 //获得所有抄送人
                 	 StringBuffer sbCCIdSql = new StringBuffer(200);
                     // Copy recipients are resolved exactly as the attendants are: quoted id list,
                     // one person query, then parallel ";"-joined ids and names.
                     MRSummaryMRApplyCCCollection ccCollection=info.getMRApplyCC();
                     for (int i = 0, j = ccCollection.size(); i < j; i++) {
                    	 MRSummaryMRApplyCCInfo ccInfo=ccCollection.get(i);
	          		sbCCIdSql.append("'" + ccInfo.getCc().getId().toString() + "'").append(",");
	          		}
                     
                     PersonCollection ccPersonCollection = sbCCIdSql.length() == 0 ? new PersonCollection() : person
                    		 	    .getPersonCollection("select id,name where id in ("
                    		 	    		+ sbCCIdSql.substring(0, sbCCIdSql.length() - 1)
                    		 				.toString() + ")");
                     
                     StringBuffer sbCCId = new StringBuffer(200);
                	 StringBuffer sbCCName = new StringBuffer(200);
                	 for (int i = 0, j = ccPersonCollection.size(); i < j; i++) {
                		 sbCCId.append(ccPersonCollection.get(i).getId().toString()).append(";");
                		 sbCCName.append(ccPersonCollection.get(i).getName()).append(";");
                	 }
                	 
                	 result.put("meetingCCId", sbCCId.substring(0,Math.max(0, sbCCId.length() - 1)).toString());
                	 result.put("meetingCCName", sbCCName.substring(0,Math.max(0, sbCCName.length() - 1)).toString());
                 }
            } else {
            		// A new summary gets its id here, generated for the summary entity type. When
            		// the form is later saved with operateType add, saveSummary uses this id as
            		// both the number and the primary key.
            		String newId=BOSUuid.create(new MRSummaryInfo().getBOSType()).toString();
            		PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
            		result.put("personId", person.getId().toString());
                    result.put("personName", person.getName());
                    result.put("id", newId);
            	}
            // Reached only when every step above completed; the catches below set the error
            // instead.
            success = true;
        } catch (BOSException e) {
            // handleErr turns the exception into the LocalErr sent to the page. The specific
            // catches come before the general Exception catch, as Java requires.
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        // The map is written in both outcomes, so on failure the page still receives whatever keys
        // were filled before the exception.
        writeAjaxData(success, localErr, result);
    }

    /**
     * <p>
     * 保存汇总单
     * </p>
     */
    public void saveSummary(){
    	// Builds a summary entity from the form fields and persists it, inserting it for
    	// operateType add or saving it for update. When actionType is submit it also validates
    	// times and type before submitting. The id is written back on success, or the validation
    	// messages when submit is refused.
    	HttpServletRequest request = this.getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;        
        boolean success = false;
        String result="";
        
        String id = request.getParameter("id");
        String name = request.getParameter("name");
        String compereId = request.getParameter("compereId");
        String addressId = request.getParameter("addressId");
        String address = request.getParameter("address");
        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");
        String meetingTypeId = request.getParameter("meetingTypeId");//会议类型ID
        String meetingId = request.getParameter("meetingId");
        
        String meetingAttendantId = request.getParameter("meetingAttendantId");
        String meetingAttendant = request.getParameter("meetingAttendant");
        
        String meetingCCId = request.getParameter("meetingCCId");
        String meetingCC = request.getParameter("meetingCC");
        
        //编辑类型，add为新增，update为修改
        String operateType=request.getParameter("operateType");
        //动作类型，submit为提交
        String actionType=request.getParameter("actionType");
        
        // fileName must be sent, because it is dereferenced below before the try block begins.
        String fileName = request.getParameter("fileName");
    
        // Restores "+" from its encoded form "%2B", then turns each "/" into the letter "l". For
        // example "a%2Bb/c" becomes "a+blc". Neither pattern has special regex meaning, so
        // replaceAll acts literally here.
        fileName = fileName.replaceAll("%2B", "+");
    	fileName = fileName.replaceAll("/", "l");
        
        // The control unit is read outside the try, so failures here are not turned into a
        // LocalErr.
        String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        try {
            IMRSummary mrSummary=MRSummaryFactory.getLocalInstance(ctx);
            MRSummaryInfo info=new MRSummaryInfo();
            info.setName(name);
            // Every save starts in the SAVE state; only the submit call below moves the bill on.
            info.setState(SummaryStateEnum.SAVE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Both times are parsed as yyyy-MM-dd HH:mm and stored as java.sql.Time built from the
            // epoch milliseconds. A malformed value throws ParseException, which the catch below
            // reports.
            info.setStartTime(new Time(sdf.parse(startTime).getTime()));
            info.setEndTime(new Time(sdf.parse(endTime).getTime()));
            info.setFileName(fileName);
            info.setSourceBillId(meetingId);
            //会议地点
            if(StringUtils.isNotBlank(addressId)){
            	MeetingRoomInfo meetingRoomInfo=new MeetingRoomInfo();
            	meetingRoomInfo.setId(BOSUuid.read(addressId));
            	meetingRoomInfo.setName(address);
            	info.setAddress(meetingRoomInfo);
            }
            //会议类型
            if(StringUtils.isNotBlank(meetingTypeId)){
            	IMeetingType meetingType=MeetingTypeFactory.getLocalInstance(ctx);
            	MeetingTypeInfo meetingTypeInfo = meetingType
    					.getMeetingTypeInfo(new ObjectUuidPK(BOSUuid.read(meetingTypeId)));
            	info.setMrType(meetingTypeInfo);
            	//获得汇总审核流程
    			info.setSummaryProcess(meetingTypeInfo.getSummaryProcess());
            }
            //所属控制单元
            CtrlUnitInfo ctrlUnitInfo=new CtrlUnitInfo();
            ctrlUnitInfo.setId(BOSUuid.read(cuId));
            info.setCU(ctrlUnitInfo);
	        //主持人
            PersonInfo personInfo=null;
            if(StringUtils.isNotBlank(compereId)){
            	personInfo = new PersonInfo(); 
    			personInfo.setId(BOSUuid.read(compereId));
    			info.setCompere(personInfo);
    		}
            //记录人
            personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
            info.setRecorder(personInfo);
            //参会人
            if(StringUtils.isNotBlank(meetingAttendantId)){
            	// Ids and names are split on ";" and paired by index, for example "id1;id2" with
            	// "Ann;Bob". The id count drives the loop, so the name parameter must be present
            	// and hold at least as many entries.
            	String[] meetingAttendantArr = meetingAttendant.split(";");
        		String[] meetingAttendantIdArr = meetingAttendantId.split(";");
            	MRSummaryMRAttendantCollection attendantCollection=info.getMRAttendant();
            	for(int i=0;i<meetingAttendantIdArr.length;i++){
            		PersonInfo person = new PersonInfo();
        			person.setId(BOSUuid.read(meetingAttendantIdArr[i]));
        			person.setName(meetingAttendantArr[i]);
        			MRSummaryMRAttendantInfo attendantInfo=new MRSummaryMRAttendantInfo();
        			attendantInfo.setAttendant(person);
        			// Each entry row is linked back to its header before it is added to the
        			// header's collection.
        			attendantInfo.setParent(info);
        			attendantCollection.add(attendantInfo);
            	}
            }
            //抄送人
            if(StringUtils.isNotBlank(meetingCCId)){
            	String[] meetingCCArr = meetingCC.split(";");
    			String[] meetingCCIdArr = meetingCCId.split(";");
    			MRSummaryMRApplyCCCollection ccCollection=info.getMRApplyCC();
        		for(int i=0;i<meetingCCIdArr.length;i++){
        			PersonInfo person = new PersonInfo();
        			person.setId(BOSUuid.read(meetingCCIdArr[i]));
        			person.setName(meetingCCArr[i]);
        			MRSummaryMRApplyCCInfo ccInfo=new MRSummaryMRApplyCCInfo();
        			ccInfo.setCc(person);
        			// Copy-recipient rows mirror the attendant rows: index-paired id and name,
        			// parent set, then added to the header's collection.
        			ccInfo.setParent(info);
        			ccCollection.add(ccInfo);
        			}
        		  
            	
            }
            
            // For add, the page-supplied id becomes both the bill number and the primary key, and
            // the summary is inserted through addNewForDoc. For update the existing record with
            // that id is saved over. Any other operateType persists nothing here.
            if("add".equals(operateType)){
            	info.setNumber(id);
                info.setId(BOSUuid.read(id));
                mrSummary.addNewForDoc(info);
                success = true;
                result=id; 
            }
            
            else if("update".equals(operateType)){
            	info.setId(BOSUuid.read(id));
            	mrSummary.save(info);
            	success = true;
            	result=id;
            }
            
            // Submit runs after the add or save, on the same entity. checkTime is evaluated first,
            // and because of the && checkMeetingType runs only when the times pass.
            if("submit".equals(actionType)){
            	StringBuffer errMsg = new StringBuffer();
                if (checkTime(startTime, endTime, errMsg)
                        && checkMeetingType(meetingTypeId, ctx, errMsg)) {
                    mrSummary.submit(info);
                    success = true;
                } else {
                    // When a check fails, the result carries the messages the checks appended and
                    // the error carries a fixed description. The record saved above stays in the
                    // SAVE state.
                    result = errMsg.toString();
                    localErr = new LocalErr();
                    localErr.setDesc("会议单据不合法");
                    success = false;
                }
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
        }
        // result is the id after a successful add or update, the validation text after a refused
        // submit, and "" otherwise.
        writeAjaxData(success, localErr, result);
    }
    
   /**
    * <p>
    * 删除汇总单
    * </p>
    */
   public void deleteSummary() {
	   // Deletes every summary whose id appears in the comma-separated ids parameter, with a
	   // single delete call for the whole array. With blank ids nothing is deleted and success
	   // stays false.
	   HttpServletRequest request = this.getRequest();
	   String ids = request.getParameter("ids");
       LocalErr localErr = null;
       boolean success = false;
       String result="0";
       if (StringUtils.isNotBlank(ids)) {
    	   Context ctx = WebContextUtil.getEasContext(request); 
           // For example "a,b" yields two primary keys. Each part is read as a BOSUuid before the
           // try, so the keys are ready before the delete call.
           String[] idArr = ids.split(",");
           ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length];
           StringBuffer sbIds = new StringBuffer(200);
           for (int i = 0, j = idArr.length; i < j; i++) {
               sbIds.append("'").append(idArr[i]).append("'").append(",");
               pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
           }
           try {
        	   IMRSummary mrSummary=MRSummaryFactory.getLocalInstance(ctx);
               mrSummary.delete(pkArr);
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
       }
       // result is always "0"; the caller learns the outcome from the success flag and the error.
       writeAjaxData(success, localErr, result);
   }
   /**
    * <p>
    * 检查当前文档是否为空
    * </p>
    */
   public void checkSummaryDoc(){
	    // Reports whether the summary named by id has a stored document entity. The result is "1"
	    // with success true when it does, and "0" with success false but no error when it does
	    // not.
	    HttpServletRequest request = this.getRequest();
	    Context ctx = WebContextUtil.getEasContext(request);
	    LocalErr localErr = null;        
        boolean success = false;
        String result="1";
	    
        String id = request.getParameter("id");
        
        try {
        	IMRSummary mrSummary=MRSummaryFactory.getLocalInstance(ctx);
            MRSummaryInfo info=mrSummary.getMRSummaryInfo(new ObjectUuidPK(BOSUuid.read(id)));
            // The "0" branch deliberately leaves success false and localErr null, which
            // distinguishes a missing document from a lookup failure.
            if(info.getDocEntity()==null){
            	result="0";
            }else{
            	result="1";
                success = true;
            }
        } catch (EASBizException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        writeAjaxData(success, localErr, result);
	   
   }
   
	/**
	 * 
	 * <p>方法描述:获取会议室列表<p>
	 *
	 */
	public void loadMeetingRoomList() {

		// Lists rooms visible to the current control unit, optionally filtered by a name fragment,
		// using the same count-then-slice paging as the summary list.
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		IMetaDataPK mainQueryPK = new MetaDataPK(
		"com.dornemex.eas.cp.mrm.app.MeetingRoomQuery");

		try {
			
			String meetingroomName = this.getRequest().getParameter(
			"meetingRoomName");
			// nameSql either just opens a parenthesis or adds the name test and then opens one;
			// the filter below closes it either way. With name "A" the result is name like '%A%'
			// and (cu.id='X' or (id in(...)))and enableState=0 order by id asc.
			String nameSql = "(";
			if (meetingroomName != null && !meetingroomName.trim().equals("")) {
				// The name is trimmed and its single quotes are doubled before it goes into the
				// like pattern.
				nameSql = "name like '%" + meetingroomName.trim().replace("'", "''")
				+ "%' and (";
			}

			// Sorting by id gives the repeated count and slice queries the same row order, so page
			// boundaries line up.
			String filterStr = nameSql
			+ "cu.id='"
			+ cuId
			+ "' or "
			+ "(id in(select FParentId from T_MRM_MeetingRoomShareCU where FShareCUId='"
			+ cuId + "')" + ")" + ")and enableState="
			+ 0 + "  order by id asc";
			entityViewInfo.setFilter(filterStr);

			SelectorItemCollection sic = new SelectorItemCollection();
			sic.add(new SelectorItemInfo("id"));
			sic.add(new SelectorItemInfo("name"));
			sic.add(new SelectorItemInfo("seatCount"));
			sic.add(new SelectorItemInfo("address"));
			sic.add(new SelectorItemInfo("contact.name"));
			entityViewInfo.setSelector(sic);

			IQueryExecutor exec = null;
			IRowSet rowSet = null;
			IRowSet countRowSet = null;
			int total = 0;
			int totalPage = 0;
			int pageNo = 0;
			int pageSize = 10;
			pageNo = this.pagingParam.getPageNo();
			pageSize = this.pagingParam.getPageSize();
			exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:"
			+ exec.getSQL());
			countRowSet = exec.executeQuery();
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			// Same ceiling division and clamping as in the summary list: 0 rooms still gives one
			// page, and page numbers outside 1..totalPage are pulled back into range.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}

			List<MeetingRoomDTO> list = new ArrayList<MeetingRoomDTO>();
			if (total > 0) {
				logger.debug("executor search content sql is:"
				+ exec.getSQL());
				// Reads only the requested slice, starting at (pageNo - 1) * pageSize.
				rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
				if (rowSet != null) {
					while (rowSet.next()) {
						MeetingRoomDTO meetingRoomDTO = new MeetingRoomDTO();
						String meetingroomId = rowSet.getString("id");
						meetingRoomDTO.setId(meetingroomId);
						meetingRoomDTO.setAddress(rowSet.getString("address"));
						meetingRoomDTO.setName(rowSet.getString("name"));
						meetingRoomDTO.setSeatCount(rowSet
						.getString("seatCount"));
						meetingRoomDTO.setContact1Name(rowSet
						.getString("contact.name"));
						list.add(meetingRoomDTO);
					}
				}
			}
			PagingResult<MeetingRoomDTO> pagingResult = new PagingResult<MeetingRoomDTO>();
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			this.writePagingResult(pagingResult);

		} catch (ParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
}
	
    public void summaryBillView(){
    	// A read-only variant of the edit loading: it returns the document settings and the stored
    	// summary's values, attendants and copy recipients. It sends no type, room or priority
    	// lists, and uses the key recorderName in place of personId and personName.
    	HttpServletRequest request = this.getRequest();
        Context ctx = WebContextUtil.getEasContext(request);
        LocalErr localErr = null;        
        boolean success = false;
        Map<String,Object> result = new HashMap();
        String id = request.getParameter("id");
        try {
        	//设置单据样式
        	String isForced = "0";
    		String fileType = "1";
    		try {
    			IDocumentControlSetting idcs = DocumentControlSettingFactory
    					.getLocalInstance(ctx);
    			DocumentControlSettingInfo dci = null;
    			dci = idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='"
    					+ ContextUtil.getCurrentCtrlUnit(ctx).getId() + "'");
    			if (dci != null) {
    				fileType = dci.getFileType().getValue();
    				isForced = dci.isIsForced() ? "1" : "0";
    			}

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		result.put("isForced", isForced);
    		result.put("fileType",fileType);
    		
    		//查找汇总单
            if(StringUtils.isNotBlank(id)){
            	 EntityViewInfo eview = new EntityViewInfo();
                 IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MRSummaryQuery");
                 
                 String filterStr="id='"+id.replace("'", "''")+"'";
                 eview.setFilter(filterStr);
                 SelectorItemCollection sic = new SelectorItemCollection();
                 sic.add(new SelectorItemInfo("id"));
                 sic.add(new SelectorItemInfo("name"));
                 sic.add(new SelectorItemInfo("mrType.name"));
                 sic.add(new SelectorItemInfo("compere.name"));
                 sic.add(new SelectorItemInfo("compere.id"));
                 sic.add(new SelectorItemInfo("recorder.name"));
                 sic.add(new SelectorItemInfo("recorder.id"));
                 sic.add(new SelectorItemInfo("address.name"));
                 sic.add(new SelectorItemInfo("address.Id"));
	         	 sic.add(new SelectorItemInfo("startTime"));
	         	 sic.add(new SelectorItemInfo("endTime"));
	         	 sic.add(new SelectorItemInfo("summaryProcess"));
	         	 sic.add(new SelectorItemInfo("sourceBillId"));
	         	 sic.add(new SelectorItemInfo("state"));
                 eview.setSelector(sic);
                 
                 IQueryExecutor exec=this.getQueryExecutor(mainQueryPK, eview, ctx);
                 IRowSet rowSet = exec.executeQuery();
                 
                 // When no row matches, success is still set true, with only the settings in the
                 // map.
                 if(rowSet!=null&&rowSet.next()){
                	 
                	 //记录人
                     result.put("recorderName", rowSet.getString("recorder.name"));
                     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                     result.put("startTime", sdf.format(rowSet.getDate("startTime")));
                     result.put("endTime", sdf.format(rowSet.getDate("endTime")));
                     result.put("name", rowSet.getString("name"));
                     result.put("meetingType", rowSet.getString("mrType.name"));
                     result.put("addressId", rowSet.getString("address.id"));
                     result.put("address", rowSet.getString("address.name"));
                     result.put("summaryProcess", rowSet.getString("summaryProcess"));
                     result.put("compere", rowSet.getString("compere.name"));
                     result.put("compereId", rowSet.getString("compere.id"));
                     result.put("state", rowSet.getString("state"));
                     
                     //获取会议信息
                     String sourceBillId=rowSet.getString("sourceBillId");
                     if(StringUtils.isNotBlank(sourceBillId)){
                    	 IMRApply mrApply=MRApplyFactory.getLocalInstance(ctx);
                    	 MRApplyInfo info=mrApply.getMRApplyInfo(new ObjectUuidPK(BOSUuid.read(sourceBillId)));
                    	 result.put("meetingName", info.getName());
                    	 result.put("meetingId", sourceBillId);
                     }
                     
                     
                     IMRSummary mrSummry=MRSummaryFactory.getLocalInstance(ctx);
                     
                     //获得所有参会人
                     MRSummaryInfo info=mrSummry.getMRSummaryInfo(new ObjectUuidPK(BOSUuid.read(id)));
                     StringBuffer sbAttendantIdSql = new StringBuffer(200);
                     MRSummaryMRAttendantCollection attendantCollection=info.getMRAttendant();
                     for (int i = 0, j = attendantCollection.size(); i < j; i++) {
                    	MRSummaryMRAttendantInfo attendantInfo=attendantCollection.get(i);
                 		sbAttendantIdSql.append("'" + attendantInfo.getAttendant().getId().toString() + "'").append(",");
                 	}
                     IPerson person=PersonFactory.getLocalInstance(ctx);
                     PersonCollection attendantPersonCollection = sbAttendantIdSql.length() == 0 ? new PersonCollection() : person
         					.getPersonCollection("select id,name where id in ("
         							+ sbAttendantIdSql.substring(0, sbAttendantIdSql.length() - 1)
         									.toString() + ")");
                     
                     StringBuffer sbAttendantId = new StringBuffer(200);
                 	 StringBuffer sbAttendantName = new StringBuffer(200);
                 	 for (int i = 0, j = attendantPersonCollection.size(); i < j; i++) {
                 			sbAttendantId.append(
                 					attendantPersonCollection.get(i).getId().toString()).append(";");
                 			sbAttendantName.append(attendantPersonCollection.get(i).getName()).append(
                 					";");
                 	 }
                 	 
                 	 result.put("meetingAttendantId", sbAttendantId.substring(0,
                 			Math.max(0, sbAttendantId.length() - 1)).toString());
                 	 result.put("meetingAttendantName", sbAttendantName.substring(0,
                 			Math.max(0, sbAttendantName.length() - 1)).toString());
                 	 
                 	 //获得所有抄送人
                 	 StringBuffer sbCCIdSql = new StringBuffer(200);
                     MRSummaryMRApplyCCCollection ccCollection=info.getMRApplyCC();
                     for (int i = 0, j = ccCollection.size(); i < j; i++) {
                    	 MRSummaryMRApplyCCInfo ccInfo=ccCollection.get(i);
	          		sbCCIdSql.append("'" + ccInfo.getCc().getId().toString() + "'").append(",");
	          		}
                     
                     PersonCollection ccPersonCollection = sbCCIdSql.length() == 0 ? new PersonCollection() : person
                    		 	    .getPersonCollection("select id,name where id in ("
                    		 	    		+ sbCCIdSql.substring(0, sbCCIdSql.length() - 1)
                    		 				.toString() + ")");
                     
                     StringBuffer sbCCId = new StringBuffer(200);
                	 StringBuffer sbCCName = new StringBuffer(200);
                	 for (int i = 0, j = ccPersonCollection.size(); i < j; i++) {
                		 sbCCId.append(ccPersonCollection.get(i).getId().toString()).append(";");
                		 sbCCName.append(ccPersonCollection.get(i).getName()).append(";");
                	 }
                	 
                	 result.put("meetingCCId", sbCCId.substring(0,Math.max(0, sbCCId.length() - 1)).toString());
                	 result.put("meetingCCName", sbCCName.substring(0,Math.max(0, sbCCName.length() - 1)).toString());
                 }
                   // This line sits inside the id check, so only a non-blank id reports success.
                   success = true;
                 }
        } catch (BOSException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (ParserException e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        } catch (Exception e) {
            localErr = handleErr(e);
            success = false;
            e.printStackTrace();
        }
        writeAjaxData(success, localErr, result);
        
    }
    
    public void uploadWord() {
        // Entry point for document uploads. Only multipart requests are processed; any other
        // request returns without touching storage or writing a response.
        HttpServletRequest request = this.getRequest();
        FileItemFactory factory = new DiskFileItemFactory();
        ServletFileUpload fu = new ServletFileUpload(factory);
        boolean isMultipartContent = ServletFileUpload.isMultipartContent(request);
        if (isMultipartContent) {
            this.uploadFile(request, fu);
        }
    }
    
    /**
     * Takes the file items from either Struts or Commons FileUpload. Each item from the EDITFILE
     * field is stored as one row: the old row with the same key is deleted, then the new bytes are
     * inserted.
     */
    private void uploadFile(HttpServletRequest request, ServletFileUpload fu) {
        List<FileItem> fileItems = null;
        InputStream is = null;
        try {
            Context ctx = WebContextUtil.getEasContext(request);
            // Struts has already read a multipart request; its wrapper holds the files
            fileItems = request instanceof MultiPartRequestWrapper ? strutsItems((MultiPartRequestWrapper) request) : fu.parseRequest(request);
            Iterator<FileItem> i = fileItems.iterator();
            while (i.hasNext()) {
                FileItem fi = i.next();
                // 只处理名为EDITFILE的表单字段
                if ("EDITFILE".equals(fi.getFieldName())) {
                    // getName drops any client-side directory whether it uses / or \, so
                    // "C:\\docs\\m.doc" becomes "m.doc"; getUploadFileName then strips the
                    // extension, leaving the key "m".
                    String fileName = FilenameUtils.getName(fi.getName());
                    fileName = getUploadFileName(fileName);
                    // Deleting first means a second upload under the same name replaces the stored
                    // bytes instead of adding another row. The delete uses its own connection.
                    this.deleteDocExchange(ctx, fileName);
                    is = fi.getInputStream();
                    String sql = "Insert into T_CP_DocExchange(FID,FEntity) values(?,?)";                    
                    
                    try (Connection conn = EJBFactory.getConnection(ctx);
                         PreparedStatement ps = conn.prepareStatement(sql)) {
                        ps.setString(1, fileName);
                        // The stream's available() count is passed as the length of the binary
                        // value. Try-with-resources closes the statement and the connection after
                        // each insert.
                        ps.setBinaryStream(2, is, is.available()); 
                        ps.execute(); 
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, whether parsing, reading the stream or running SQL, is only printed,
            // and the method returns normally.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The EDITFILE uploads that Struts' multipart wrapper holds, as file items. */
    private List<FileItem> strutsItems(MultiPartRequestWrapper wrapper) throws IOException {
        // Converts the files Struts has already written to disk into FileItem objects, so
        // uploadFile can treat both sources alike. The i-th content type and i-th file name belong
        // to the i-th file.
        List<FileItem> items = new ArrayList<FileItem>();
        UploadedFile[] files = wrapper.getFiles("EDITFILE");
        // A null file array, meaning no EDITFILE part, gives an empty list.
        for (int i = 0; files != null && i < files.length; i++) {
            // Each item is created as a file part, not a form field, under the EDITFILE field
            // name, and its body is filled by copying the temporary file's bytes into its output
            // stream.
            FileItem item = new DiskFileItemFactory().createItem("EDITFILE", wrapper.getContentTypes("EDITFILE")[i], false, wrapper.getFileNames("EDITFILE")[i]);
            try (OutputStream out = item.getOutputStream()) {
                FileUtils.copyFile(new File(files[i].getAbsolutePath()), out);
            }
            items.add(item);
        }
        return items;
    }

    private String getUploadFileName(String fileName) {
        // The backslash cut happens only when both ":" and "\\" occur after position 0, as in a
        // Windows drive path. Names without both are left for the extension step only.
        if (fileName.indexOf(":") > 0 && fileName.indexOf("\\") > 0) {
            fileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
        }
        // Removes text from the last dot on, so "report.v2.doc" becomes "report.v2". A name whose
        // only dot is at position 0, such as ".doc", is kept whole.
        if (fileName.lastIndexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        return fileName;
    }

    private void deleteDocExchange(Context ctx, String FID) {
        // Removes the row whose FID equals the given key; no matching row is not an error.
        String sql = "delete T_CP_DocExchange where fid = ? ";
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = EJBFactory.getConnection(ctx);
            ps = conn.prepareStatement(sql);
            ps.setString(1, FID);
            ps.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The statement and the connection are closed in separate try blocks, so a failure
            // closing the statement still lets the connection be closed.
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    

    /**
     * <p>
     * 判断会议时间的合法性
     * </p>
     */
    private boolean checkTime(String startTime, String endTime, StringBuffer errMsg)
            throws ParseException {
        // Passes only when both values are present and the start is not after the end. Equal times
        // pass, while a start of 10:30 and end of 10:00 on the same day fails. Messages are
        // appended to errMsg for the caller to return.
        boolean flag = true;
        if (!StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A value that does not match yyyy-MM-dd HH:mm throws ParseException to the caller
            // instead of returning false.
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            if (startDate.compareTo(endDate) > 0) {
                flag = false;
                errMsg.append("开始时间不能大于结束时间");
            } else {
                flag = true;
            }
        } else {
            errMsg.append("开始时间或结束时间不能为空");
            flag = false;
        }
        return flag;
    }
    
    /**
     * <p>
     * 判断会议类型是否被禁用
     * </p>
     */
    private boolean checkMeetingType(String id, Context ctx, StringBuffer errMsg)
            throws BOSException, EASBizException {
        // A blank id passes, since no type was chosen. Otherwise the type is loaded and fails only
        // when its enable state is DISABLE_STATE. A type that cannot be found raises the lookup's
        // exception to the caller.
        boolean flag = true;
        if (StringUtils.isNotBlank(id)) {
            IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
            MeetingTypeInfo info = meetingType.getMeetingTypeInfo(new ObjectUuidPK(BOSUuid
                    .read(id)));
            if (EnableStateEnum.DISABLE_STATE.equals(info.getEnableState())) {
                flag = false;
                errMsg.append("不能选择被禁用的会议类型");
            }
        }
        return flag;
    }
    /**
     * <p>
     * 组装查询条件
     * </p>
     */
    private EntityViewInfo assembleCondition(HttpServletRequest request) throws BOSException,
            SQLException {
        // Builds the filter deciding which summaries the current person sees in the list. The
        // FilterItemInfo entries are numbered #0, #1 and so on in the order they are added, and
        // the mask string combines them by those numbers. Appending or removing an item shifts the
        // numbers, so the mask must be updated to match.
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        FilterInfo filterInfo = new FilterInfo();
        FilterItemCollection itemCollection = filterInfo.getFilterItems();

        Context ctx = WebContextUtil.getEasContext(request);
        PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
        // Admins and other users get different item lists and masks; both are built from the same
        // person and control unit.
        boolean isMRAdmin = MeetingUtil.isMRAdmin(ctx, personInfo);
        if (isMRAdmin) {
            // 记录人
    		itemCollection.add(new FilterItemInfo("recorder.id", personInfo.getId(), CompareType.EQUALS));
    		// 申请人
    		itemCollection.add(new FilterItemInfo("caller.id", personInfo.getId(), CompareType.EQUALS));

    		// 主持人
    		itemCollection.add(new FilterItemInfo("compere.id", personInfo.getId(), CompareType.EQUALS));

    		// 被抄送人
    		itemCollection.add(new FilterItemInfo("MRApplyCC.cc.id", personInfo.getId(), CompareType.EQUALS));
    		
    		// 参会人员
    		itemCollection.add(new FilterItemInfo("MRAttendant.attendant.id", personInfo.getId(), CompareType.EQUALS));
    		
    		// 状态
    		itemCollection.add(new FilterItemInfo("state", Integer.valueOf(0), CompareType.NOTEQUALS));
            
            itemCollection.add(new FilterItemInfo("CU.id", ContextUtil.getCurrentCtrlUnit(ctx)
                            .getId().toString(), CompareType.EQUALS));
            // An admin sees a summary they recorded, or one where they are caller, compere, copy
            // recipient or attendant and the state is not 0, or any summary of the current control
            // unit.
            filterInfo
                    .setMaskString("(#0 or ((#1 or #2 or #3 or #4) and #5)) or #6");

        } else {
            
            // Non-admin items #0 to #5 repeat the admin list and #6 is the control unit test.
            // Items #7 to #12 then repeat #0 to #5 once more, with no control unit test.
            itemCollection.add(new FilterItemInfo("recorder.id", personInfo
                            .getId(),CompareType.EQUALS));
           
            itemCollection.add(new FilterItemInfo("caller.id", personInfo.getId(),
                            CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("compere.id", personInfo.getId(),
                            CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("MRApplyCC.cc.id", personInfo
                            .getId(),CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("MRAttendant.attendant.id",
                            personInfo.getId(), CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("state",
                    Integer.valueOf(0), CompareType.NOTEQUALS));

            
             itemCollection.add(new FilterItemInfo("CU.id",
                     ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),CompareType.EQUALS));

        		// 如果不是管理员，只展示自己的
             itemCollection.add(new FilterItemInfo("recorder.id", personInfo
                            .getId(), CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("caller.id", personInfo.getId(),
                            CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("compere.id", personInfo.getId(),
                            CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("MRApplyCC.cc.id", personInfo
                            .getId(), CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("MRAttendant.attendant.id",
                            personInfo.getId(), CompareType.EQUALS));
            itemCollection.add(new FilterItemInfo("state",
                    Integer.valueOf(0), CompareType.NOTEQUALS));

        		// A row qualifies when the first group matches within the current control unit (#0
        		// to #6), or when the repeated group #7 to #12 matches on its own.
        		filterInfo
        		.setMaskString("((#0 or ((#1 or #2 or #3 or #4) and #5)) and #6) or "
        				+ "(#7 or ((#8 or #9 or #10 or #11) and #12)) ");

        		
		}

        entityViewInfo.setFilter(filterInfo);
        return entityViewInfo;
    }
    
	/**
	 * 取得查询执行器
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,EntityViewInfo viewInfo, Context context) throws Exception {
		// Every query-based lookup in this class gets its executor here. The executor is bound to
		// the given query and view, and two of its options are switched on before it is returned.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum=true;
		return exec;
}

}
