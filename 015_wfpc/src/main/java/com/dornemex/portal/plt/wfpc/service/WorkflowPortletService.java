/*
 * Builds JSON arrays of display rows for the workflow portlets from two sources: notice messages
 * fetched through NoticeAction, and assignment rows read by SQL and joined with their read state.
 * Both paths map each record through row, so every element has the keys id, title, sender and time
 * in that order; only assignment rows add status.
 */
package com.dornemex.portal.plt.wfpc.service;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.message.Message;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.plt.wfpc.notice.action.NoticeAction;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The records the workflow portlets show, as JSON arrays of {id, title, sender, time, status}: the user's unread
 * notices (as NoticeAction lists them) and the user's pending assignments from the workflow's tables.
 */
public class WorkflowPortletService {

	private static final Logger logger = Logger.getLogger(WorkflowPortletService.class);

	public static String getNoticeRecordsJsonStr(Context ctx, String pageSize, String bizType, String filter) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Message m : NoticeAction.getNoticeList(filter, pageSize, bizType, ctx)) {
			rows.add(row(m.getID(), m.getTitle(), m.getSender(), m.getReceiveTime(), null));
		}
		return JSONUtil.getJson4List(rows);
	}

	/** filter: a condition on a.FSUBJECT_L2 or b.FSENDER_L2, as the pending-task portlet stores it. */
	public static String getAssingRecordsJsonStr(Context ctx, String pageSize, String filter) {
		// The locale string picks the column suffix; for example, locale l2 selects FSUBJECT_l2
		// and FSender_l2. With no locale it falls back to l2.
		String local = ctx.getLocale() == null ? "l2" : ctx.getLocale().toString();
		// An empty pageSize gives top 5. A non-numeric one makes parseInt throw here, outside the
		// try, so that exception reaches the caller instead of being logged.
		StringBuffer sql = new StringBuffer("select top ").append(StringUtils.isEmpty(pageSize) ? 5 : Integer.parseInt(pageSize))
				.append(" a.FASSIGNID, a.FSUBJECT_").append(local).append(", b.FSender_").append(local).append(", a.FCREATEDTIME, b.FStatus")
				.append(" from T_WFR_Assign a, T_BAS_AssignRead b where a.FASSIGNID = b.FASSIGNID and a.FPERSONUSERID = ?");
		if (!StringUtils.isEmpty(filter)) {
			sql.append(" and ").append(filter);
		}
		sql.append(" order by a.FCREATEDTIME desc");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try {
			// The caller's id binds the single placeholder, so only that user's assignments come
			// back, newest first.
			IRowSet rs = DbUtil.executeQuery(ctx, sql.toString(), new Object[] {ctx.getCaller().toString()});
			while (rs.next()) {
				rows.add(row(rs.getString(1), rs.getString(2), rs.getString(3), rs.getTimestamp(4), rs.getInt(5)));
			}
		} catch (Exception e) {
			// A failure in the query or while reading is logged, and the rows gathered so far are
			// still returned as JSON, which can be an empty array.
			logger.error(e.getMessage(), e);
		}
		return JSONUtil.getJson4List(rows);
	}

	private static Map<String, Object> row(String id, String title, String sender, Timestamp time, Integer status) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", id);
		row.put("title", title);
		row.put("sender", sender);
		// A null time becomes an empty string; any other time is cut to the minute as yyyy-MM-dd
		// HH:mm, dropping seconds.
		row.put("time", time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
		// Notices pass null here, so their rows have no status key at all.
		if (status != null) {
			row.put("status", status);
		}
		return row;
	}
}
