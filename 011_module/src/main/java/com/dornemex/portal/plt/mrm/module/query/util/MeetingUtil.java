/*
 * Provides date helpers for comparing to the minute, formatting and forgiving parsing. Also checks
 * whether a person is listed in the meeting-room admin table, either anywhere or for the control
 * unit of a given application.
 */
package com.dornemex.portal.plt.mrm.module.query.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.mrm.MRApplyFactory;
import com.dornemex.eas.cp.mrm.MRApplyInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MeetingUtil {
	/**
	 * 返回两个日期的时间 分:yyyy-mm-dd hh:mm 比较（1，0，-1）
	 * @param date1
	 * @param date2
	 * @return -1 小于前者 0 等于 1 大于
	 */
	public static int compareDateMinute(Date date1, Date date2) {
		// Both dates are cut to the minute first, so 10:05:59 and 10:05:01 compare as 0.
		Date d1 = getDayMinute(date1);
		Date d2 = getDayMinute(date2);
		return d1.compareTo(d2);
	}

	public static Date getDayMinute(Date date) {
		// Uses the default time zone; hours and minutes are left unchanged.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// 将秒、毫秒字段置为0
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            时间,format 格式如："yyyy-MM-dd HH:mm:ss"
	 * @param format
	 *            格式如："yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDate(Date date, String format) {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	/**
	 * 格式化为日期型时间，解析失败时返回null
	 * @param strDate
	 * @param format
	 * @return
	 */
	public static Date formatDate(String strDate,String format) {
		Date retDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);  
		try {
			// Any ParseException yields null; parse reads from the start of the text and may leave
			// trailing characters unused.
			retDate = sdf.parse(strDate);
		} catch (ParseException e) {
			//do nothing
		}
		return retDate;
	}
	
	public static boolean isMRAdmin(Context ctx,PersonInfo personInfo) throws BOSException, SQLException{
		boolean isMRAdmin = false;
		String sql = "select * from T_MRM_MRAdmin where FMrApplyAdminID = '"+personInfo.getId()+"'";
		// Finding at least one row for the person means admin; no rows leaves false.
		IRowSet rows = DbUtil.executeQuery(ctx, sql);
		if(rows.next()){
			isMRAdmin = true;
		}
		return isMRAdmin;
	}
	
	public static boolean isMRAdminCurCU(Context ctx,PersonInfo personInfo,String applyId) throws EASBizException, BOSException, SQLException{
		boolean isMRAdmin = false;
		// Loads the application only to read its control unit id; applyId must be a UUID string
		// for ObjectUuidPK.
		MRApplyInfo applyInfo = MRApplyFactory.getLocalInstance(ctx).getMRApplyInfo(new ObjectUuidPK(applyId));
		String applyCUId = applyInfo.getCU().getId().toString();
		// Requires a row that matches both the person and the application's control unit.
		String sql = "select * from T_MRM_MRAdmin where FMrApplyAdminID = '"+personInfo.getId()+"' and FControlUnitID='"+applyCUId+"'";
		IRowSet rows = DbUtil.executeQuery(ctx, sql);
		if(rows.next()){
			isMRAdmin = true;
		}
		return isMRAdmin;
	}

}
