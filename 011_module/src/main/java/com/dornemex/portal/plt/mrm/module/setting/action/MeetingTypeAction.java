/*
 * Web actions that manage meeting types within the current control unit. They cover a paged,
 * name-filtered list and loading one type for editing, together with the available summary
 * processes. They also create or update a type, bulk-delete types that no meeting application
 * references, bulk enable/disable, and check for duplicate names. Entity reads and writes go
 * through the IMeetingType interface, the list uses a metadata query executor, and the reference
 * check and state update run SQL through DbUtil. Summary process names come from MRProcessService
 * and are matched to types by process ID; the list replies through writePagingResult, the rest
 * through writeAjaxData.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.WfException;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.EnableStateEnum;
import com.dornemex.eas.cp.mrm.IMeetingType;
import com.dornemex.eas.cp.mrm.MeetingTypeCollection;
import com.dornemex.eas.cp.mrm.MeetingTypeFactory;
import com.dornemex.eas.cp.mrm.MeetingTypeInfo;
import com.dornemex.eas.cp.mrm.app.MRProcessService;
import com.dornemex.eas.cp.mrm.app.ProcessInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingTypeDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 描述: 会议类型模块
 */
public class MeetingTypeAction extends BaseAction {

	private static final long serialVersionUID = -12939016387390971L;
	
	/**
	 * 获取列表数据
	 */
	public void loadMeetingTypeList() {
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		//查询基本信息
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MeetingTypeQuery");
		
		try {
			String meetingtypeName = this.getRequest().getParameter("meetingtypeName");
			FilterInfo filterInfo = new FilterInfo();
			// The name filter is a LIKE with '%' on both sides, so "room" matches "Big room A".
			if(meetingtypeName != null && !meetingtypeName.equals("")) { //有查询条件
				filterInfo.getFilterItems().add(new FilterItemInfo("name", "%" + meetingtypeName + "%", CompareType.LIKE));
			}
			//只读取当前组织下面的
			filterInfo.getFilterItems().add(new FilterItemInfo("cu.id", cuId));
			entityViewInfo.setFilter(filterInfo);

			// These selector names are the columns read back from the row set below.
			SelectorItemCollection sic = new SelectorItemCollection();
			sic.add(new SelectorItemInfo("id"));
			sic.add(new SelectorItemInfo("name"));
			sic.add(new SelectorItemInfo("enableState"));
			sic.add(new SelectorItemInfo("summaryProcess"));
			sic.add(new SelectorItemInfo("cu.id"));
			entityViewInfo.setSelector(sic);
			
			IQueryExecutor exec = null;
			IRowSet rowSet = null;
			IRowSet countRowSet = null;
			int total = 0;
			int totalPage = 0;
			int pageNo = 0;
			int pageSize = 10;
			// The defaults above are replaced by the inherited pagingParam values.
			pageNo = pagingParam.getPageNo();
			pageSize = pagingParam.getPageSize();
			
			// The same executor serves twice: first unpaged to count rows, then paged to fetch one
			// page.
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			
			logger.debug("executor search content count sql is:" + exec.getSQL());
			countRowSet = exec.executeQuery();
			
			// The total is found by walking every row of the unpaged result.
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			//计算总页码
			totalPage = (total - 1) / pageSize + 1;
			
			logger.debug("total page is:" + totalPage);
			
			// The page number is clamped into 1..totalPage, e.g. page 5 of 3 becomes 3 and page 0
			// becomes 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			
			List<MeetingTypeDTO> list = new ArrayList<MeetingTypeDTO>();
			
			if (total > 0) { //如果总记录大于0，取查询结果
				logger.debug("executor search content sql is:" + exec.getSQL());
				// The offset is (pageNo-1)*pageSize, so page 3 with size 10 starts at row 20 and
				// returns up to 10 rows.
				rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
				
				if (rowSet != null) {
					while (rowSet.next()) {
						MeetingTypeDTO meetingTypeDTO = new MeetingTypeDTO();
						meetingTypeDTO.setId(rowSet.getString("id"));
						meetingTypeDTO.setName(rowSet.getString("Name"));
						meetingTypeDTO.setEnableState(rowSet.getString("enableState"));
						meetingTypeDTO.setControlUnitId(rowSet.getString("cu.id"));
						// 根据汇总处理流程ID查询汇总处理流程
						String summaryProcessId = rowSet.getString("summaryProcess");
						meetingTypeDTO.setSummaryProcessId(summaryProcessId);
						// The process list is fetched again for each row; the first process whose
						// ID equals the stored one supplies the name, and with no match the name
						// stays unset.
						ProcessInfo[] processes = getSummaryProcess(ctx);
						if(processes != null && processes.length > 0){
							int leng = processes.length;
							for(int i = 0; i < leng; i++){
								ProcessInfo processInfo = processes[i];
								if(processInfo.getId().equals(summaryProcessId)){
									meetingTypeDTO.setSummaryProcessName(processInfo.getName());
									break;
								}
							}
						}

						list.add(meetingTypeDTO);
					}
				}
			}

			PagingResult<MeetingTypeDTO> pagingResult = new PagingResult<MeetingTypeDTO>();
			// The returned paging info is the request's pagingParam as received; the clamped
			// pageNo only decided which rows were fetched.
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
	
	/**
	 * 初始化添加会议类型列表
	 */
	public void initMeetingTypeData() {
		HttpServletRequest request = this.getRequest();
		String id = request.getParameter("id"); // 会议类型ID
		LocalErr localErr = null;
		boolean success = true;
		Map<String, Object> result = new HashMap<String, Object>();
		Context ctx = WebContextUtil.getEasContext(request);
		try {
			// Without an id only the process list is returned, as for a new type.
			if (StringUtils.isNotBlank(id)) {
				IMeetingType meetingType = MeetingTypeFactory
						.getLocalInstance(ctx);
				MeetingTypeInfo info = meetingType
						.getMeetingTypeInfo(new ObjectUuidPK(BOSUuid.read(id)));
				if (info != null) {
					result.put("id", info.getId());
					result.put("name", info.getName());
					result.put("summaryProcessId",info.getSummaryProcess());
				}
			}
			// The summary processes are always included, with or without an id.
			ProcessInfo[] processes = getSummaryProcess(ctx);
			result.put("processes", processes);
		} catch (BOSException e) {
			localErr = handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			success = false;
			e.printStackTrace();
		}
		writeAjaxData(success, localErr, result);
	}
	
	/**
	 * 保存（修改）会议类型数据
	 */
	public void saveMeetingType() {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		LocalErr localErr = null;
		boolean success = false;
		String result = "";
		
		String id = request.getParameter("id"); //会议类型ID
		String name = request.getParameter("name"); //会议类型名称	
		// The request parameter is named in lowercase, "summaryprocess".
		String summaryProcess = request.getParameter("summaryprocess"); // 新增汇总处理流程
		MeetingTypeInfo info = new MeetingTypeInfo();
		
		try {
			IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
			info.setName(name);
			//把汇总处理流程也放入到会议类型中
			info.setSummaryProcess(summaryProcess);
			//设置默认值，为EnableState.ENABLE_STATE
			info.setEnableState(EnableStateEnum.ENABLE_STATE); // 默认是启用状态
			// A new type keeps the enabled state set above; an edit replaces it further down.
			if (StringUtils.isEmpty(id)) {// 新增会议类型信息
				// The generated UUID serves as both number and primary key, so the number equals
				// the id returned to the client.
				String newId = BOSUuid.create(info.getBOSType()).toString();
				info.setNumber(newId);
				meetingType.addnew(new ObjectUuidPK(BOSUuid.read(newId)), info);
				success = true;
				result = newId;
			} else { // 修改会议类型信息
				info.setId(BOSUuid.read(id));
				// 修改时保留原有的启用状态
				info.setEnableState(meetingType.getMeetingTypeInfo(new ObjectUuidPK(BOSUuid.read(id))).getEnableState());
				meetingType.save(info);
				success = true;
				result = id;
			}								
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
		this.writeAjaxData(success, localErr, result);
	}

	/**
	 * 删除会议类型
	 */
	public void deleteMeetingType() {
		HttpServletRequest request = getRequest();
		String ids = request.getParameter("ids"); // 删除的会议类型ID串
		LocalErr localErr = null;
		boolean succ = false;
		String result = "";
		if (StringUtils.isNotBlank(ids)) {
			Context ctx = WebContextUtil.getEasContext(request);
			// The ids arrive comma-separated, e.g. "a,b,c".
			String[] idArr = ids.split(",");
			ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length]; // 删除会议类型主键组
			
			// 组合要判断的是否被引用的sql
			StringBuffer sbIds = new StringBuffer(200);
			// Builds one placeholder per id, e.g. "?,?,?" for three ids, and the matching primary
			// keys in the same order.
			for (int i = 0, j = idArr.length; i < j; i++) {
				sbIds.append("?");
				if (i < j - 1) {
					sbIds.append(",");
				}
				pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
			}
			
			try {
				//判断是否被引用
				IRowSet rs = DbUtil
						.executeQuery(
								ctx,
								"select * from T_MRM_MRApply where FMrTypeID in ("
										+ sbIds.toString() + ")", idArr);
				// Any meeting application that references any of the ids blocks the whole request,
				// and no type is deleted.
				if (rs != null && rs.next()) {
					localErr = new LocalErr();
					localErr.setDesc("已关联会议的会议类型不得删除！");
					succ = false;
					result = "已关联会议的会议类型不得删除！";
				} else {
					IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
					meetingType.delete(pkArr);
					succ = true;
				}
			} catch (BOSException e) {
				localErr = this.handleErr(e);
				succ = false;
				// "-1" in result marks a failed delete for the client.
				result = "-1";
				e.printStackTrace();
			} catch (EASBizException e) {
				localErr = this.handleErr(e);
				succ = false;
				result = "-1";
				e.printStackTrace();
			} catch (SQLException e) {
				localErr = this.handleErr(e);
				succ = false;
				result = "-1";
				e.printStackTrace();
			}
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * 设置会议类型是否启用
	 */
	public void setMeetingTypeState() {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		LocalErr localErr = null;
		boolean succ = false;
		String result = "";
		String ids = request.getParameter("ids"); // 修改的会议类型ID串
		String status = request.getParameter("status");
		// Proceeds only with non-blank ids and a status of exactly "0" or "1"; otherwise it
		// replies with succ false and no error.
		if(StringUtils.isNotBlank(ids) && (status.equals(String.valueOf(0)) || status.equals(String.valueOf(1)))){
			try {
				String[] idArr = ids.split(",");
				StringBuffer sbIds = new StringBuffer(100);
				for(String id : idArr){
					// Each id adds "?,", and the substring below drops the last comma, so "a,b"
					// gives "?,?," and then "?,?".
					sbIds.append("?").append(",");
				}
				// Status is concatenated only after being limited to "0" or "1"; the ids are bound
				// as parameters.
				DbUtil.execute(ctx, "UPDATE T_MRM_MeetingType SET FEnableState = '" + status + "'" + 
						" WHERE FID IN (" + sbIds.substring(0, sbIds.length() - 1).toString() + ")", idArr);
				succ = true;
				result = "1";
			} catch (BOSException e) {
				localErr = this.handleErr(e);
				succ = false;
				e.printStackTrace();
			}
		}
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * 检查会议类型名称是否重复
	 */
	public void checkMeetingTypeName() {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		boolean success = false;
		LocalErr localErr = null;
		int result = 0;
		
		String id = request.getParameter("id"); // 会议类型ID
		String name = request.getParameter("name"); // 会议类型名称
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		// Looks for types in the current control unit whose name equals the posted name exactly.
		filterInfo.getFilterItems().add(new FilterItemInfo("CU.id", ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()));		
		filterInfo.getFilterItems().add(new FilterItemInfo("name", name));
		// When editing, the record itself is excluded so its own name does not count as a
		// duplicate.
		if(StringUtils.isNotBlank(id)){
			filterInfo.getFilterItems().add(new FilterItemInfo("id", id, CompareType.NOTEQUALS));
		}
		entityViewInfo.setFilter(filterInfo);
		
		try {
			IMeetingType meetingType = MeetingTypeFactory.getLocalInstance(ctx);
			MeetingTypeCollection collection = meetingType.getMeetingTypeCollection(entityViewInfo);
			// result is 1 for a duplicate and 0 otherwise; success is true whenever the query ran.
			if(collection.size() > 0 && !collection.get(0).getId().equals(id)){
				localErr = new LocalErr();
				localErr.setDesc("存在相同名称的会议类型");
				result = 1;
			}
			success = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
		
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * 获取执行的查询执行器对象
	 * @param queryPK
	 * @param viewInfo
	 * @param context
	 * @return
	 * @throws Exception 
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {
		// Each call builds a new executor bound to the given query metadata and view, with its
		// options set before any query runs.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		// 自动翻译枚举值
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	
	/**
	 * 获取所有的汇总处理流程
	 * @param ctx
	 * @return
	 * @throws WfException
	 * @throws BOSException
	 */
	private ProcessInfo[] getSummaryProcess(Context ctx) throws WfException, BOSException{
		// Returns every summary process for the context; it feeds both the edit form's process
		// list and the name lookup in the list.
		return MRProcessService.getSummaryProcessInfo(ctx);		
	}
}
