/*
 * Serves the notice list as HTTP actions. showNotice goes through findPageList, which vets the
 * optional filter fragment and passes it, with page size and business type, to getNoticeList.
 * findPageList then wraps the rows in a PagingResult for writePagingResult. getNoticeList runs one
 * SQL query on T_BAS_Message for the caller's unread notices and maps each row to a Message. The
 * other actions mark a message read, write the service's notice JSON, or hand reminder tasks to
 * PendingAssignAction.
 */
package com.dornemex.portal.plt.wfpc.notice.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.message.Message;
import com.dornemex.eas.base.message.util.ProcessCenterUtil;
import com.dornemex.eas.cp.eip.mc.util.PortalContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.wfpc.pendingassign.action.PendingAssignAction;
import com.dornemex.portal.plt.wfpc.service.WorkflowPortletService;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class NoticeAction extends BaseAction {

	private static final Logger logger = Logger.getLogger(NoticeAction.class);
	/**
	 * 通知消息列表
	 */
	public String showNotice() {

		PagingResult<Message> pagingResult = findPageList(pagingParam);
		writePagingResult(pagingResult);
		return null;
	}

	/**
	 * 处理通知消息里的提醒任务
	 */
	public String handleUrgentAssignInNotice() {
		// A fresh PendingAssignAction is created per call, and its return value becomes this
		// action's result.
		PendingAssignAction pendingAssignAction = new PendingAssignAction();

		return pendingAssignAction.handlePendingAssign();
	}

	/**
	 * 设置通知消息为已读
	 */
	public void setNoticeRead() {
		// A missing msgId yields the literal 'null', because string concatenation turns null into
		// "null"; "a'b" becomes 'a''b'.
		HttpServletRequest request = this.getRequest();
		Context context = PortalContextUtil.getEasContext(request);
		String msgId = request.getParameter("msgId");
		// 转义单引号，防止拼接后的 SQL 被篡改
		String msgIdStr = "'" + (msgId == null ? null : msgId.replace("'", "''")) + "'";
		ProcessCenterUtil.setReadStatus(msgIdStr, 10, 0, context);
	}
	
	/**
	 * 以JSON格式返回消息代办通知
	 */
	public String getNoticesByItems() throws IOException {
		// No filter condition is passed, so the JSON is limited only by pageSize and bizType from
		// the request.
		HttpServletRequest request = this.getRequest();
		HttpServletResponse response = this.getResponse();
		response.setContentType("application/json;charset=UTF-8");
		String pageSize = request.getParameter("pageSize");
		String bizType = request.getParameter("bizType");
		String filterCondition = "";
		String noticeRecords = "";
		Context context = PortalContextUtil.getEasContext(request);
		noticeRecords = WorkflowPortletService.getNoticeRecordsJsonStr(context, pageSize, bizType, filterCondition);
		response.setContentType("application/json;charset=UTF-8");
		PrintWriter pw = response.getWriter();
		pw.write(noticeRecords);
		pw.flush();
		pw.close();
		return "success";
	}
	
	/**
	 * The total count is the size of the fetched list, which the query caps at pageSize rows. It
	 * is not a count of all matching notices.
	 */
	private PagingResult<Message> findPageList(PagingParam pagingParam) {
		HttpServletRequest request = this.getRequest();
		String sqlParam = request.getParameter("sql");
		// 只接受通知门户件的过滤条件格式（标题或发送人，包含或等于，单引号已转义），其余忽略
		if (sqlParam != null && !sqlParam.matches("(?i)\\s*and (FTitle|FSender)_\\w+ (like '%(''|[^'])*%'|= '(''|[^'])*')\\s*"))
			sqlParam = null;
		String pageSize = request.getParameter("pageSizeSetting");
		String bizType = request.getParameter("bizType");
		Context context = PortalContextUtil.getEasContext(request);
		// Integer.valueOf throws NumberFormatException when pageSizeSetting is absent or
		// non-numeric.
		pagingParam.setPageSize(Integer.valueOf(pageSize));

		List<Message> list = getNoticeList(sqlParam,pageSize,bizType,context);
		PagingResult<Message> pagingResult = new PagingResult<Message>();
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setTotalCount(Integer.valueOf(list.size()));
		pagingResult.setRecords(list);
		return pagingResult;
	}

	/**
	 * pageSize is placed unquoted after "select top", and only an empty value is replaced by 5.
	 * bizType must be non-null, or equalsIgnoreCase throws a NullPointerException.
	 */
	public static List<Message> getNoticeList(String sqlParam,String pageSize,String bizType,Context context){
		if (StringUtils.isEmpty(pageSize))
			pageSize="5";
		String localStr = context.getLocale().getDisplayName();
		String senderStr = "FSender_" + localStr;
		String subjectStr = "FTitle_" + localStr;

		// "0", "10" and "40" select that one FBizType, "other" excludes all three, and "all" or
		// any other value adds no type filter.
		String bizTypeStr="";
		if(bizType.equalsIgnoreCase("all")){
			bizTypeStr="";
		}else if(bizType.equalsIgnoreCase("0")){
			bizTypeStr=" and FBizType = 0 ";
		}else if(bizType.equalsIgnoreCase("10")){
			bizTypeStr=" and FBizType = 10 ";
		}else if(bizType.equalsIgnoreCase("40")){
			bizTypeStr=" and FBizType = 40 ";
		}else if(bizType.equalsIgnoreCase("other")){
			bizTypeStr=" and FBizType not in(0,10,40) ";
		}else{
			bizTypeStr="";
		}
		
		
		List<Message> list = new ArrayList<Message>();
		StringBuffer sql = new StringBuffer();
		// Rows must be type 0, status 0 and addressed to the caller. They must have no source id
		// found in either assignment table. A row is dropped by the title test only when all three
		// localized titles start with their prefixes, since the three tests are joined with or.
		sql.append("select top ").append(pageSize).append(" FID,").append(subjectStr)
				.append(",").append(senderStr).append(",FReceiveTime").append(" from T_BAS_Message ")
				.append(" where FType=0 ").append(bizTypeStr).append(" and FStatus=0 and FReceiver='").append(context.getCaller().toString()).append("'")
				.append(" and ((FSOURCEIDS not like 'PASS%' or FSOURCEIDS is null) and (ftitle_l2 not like '传阅反馈%' or ftitle_l1 not like 'Reply%' or ftitle_l3 not like '傳閱反饋%') and not exists (select 'x' from t_wfr_assign where t_wfr_assign.FASSIGNID=T_BAS_Message.FSOURCEID) and not exists (select 'x' from t_wfr_AssignDetail where t_wfr_AssignDetail.FASSIGNID=T_BAS_Message.FSOURCEID))");
		// The vetted fragment is appended after the closing parenthesis, so it is combined with
		// and.
		if (!StringUtils.isEmpty(sqlParam))
			sql.append(sqlParam);
		sql.append(" order by FReceiveTime desc ");
		IRowSet rs = null;
		try {
			// On BOSException rs stays null, and an empty list is returned.
			rs = DbUtil.executeQuery(context, sql.toString());
		} catch (BOSException e) {
			logger.error(e.getMessage(), e);
		}
		if (rs != null) {
			try {
				while (rs.next()) {
					Message message = new Message();
					message.setLocale(context.getLocale());
					message.setID(rs.getString(1));
					message.setTitle(rs.getString(2));
					message.setSender(rs.getString(3));
					message.setReceiveTime(rs.getTimestamp(4));
					// Column 4 fills receive, end and send time alike.
					message.setEndTime(rs.getTimestamp(4));
					message.setSendTime(rs.getTimestamp(4));
					list.add(message);
				}
				// Rewinds the row set after reading. If a SQLException occurs mid-loop, rows
				// already added are still returned.
				rs.beforeFirst();
			} catch (SQLException e) {
				logger.error("-----------------bingo-------------"+e.getMessage(), e);
			}
		}

		return list;
	}
	
	/**
	 * 处理更多
	 */
	public String handleNotice() {
		HttpServletRequest request = this.getRequest();
		PortalContextUtil.getEasContext(request);
		String assignId = "";
		Map map = null;

		String urlInfoJson = "";

		// The attribute is always set to an empty string.
		request.setAttribute("urlInfoJson", urlInfoJson);

		return "success";
	}

}
