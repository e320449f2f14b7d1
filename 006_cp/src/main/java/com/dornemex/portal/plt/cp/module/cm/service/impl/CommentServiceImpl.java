/*
 * Stores comments on a content item and lists them back, working through the EAS Context kept in
 * the portal context's meta info. saveBean gives the bean a new id, stamps its comment, create and
 * last-update times with the current time cut to whole seconds, sets state 1 and submits it
 * through the local comment instance. queryCommentList runs one parameterised query, joined to the
 * user table for the creator's name, and turns each row into a CommentDTO, oldest first. Callers
 * get the single shared object through getInstance.
 */
package com.dornemex.portal.plt.cp.module.cm.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.eip.cm.CMCommentFactory;
import com.dornemex.eas.cp.eip.cm.CMCommentInfo;
import com.dornemex.eas.cp.eip.cm.ICMComment;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.common.util.DateTool;
import com.dornemex.portal.plt.cp.module.cm.dto.CommentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.CommentService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 评论
 */
public class CommentServiceImpl implements CommentService {
	protected Logger log = LoggerFactory.getLogger(getClass());
	private CommentServiceImpl() {
	}
	private static CommentService instance = null;

	/**
	 * Lazily builds the one instance; the private constructor leaves this as the only way in, and
	 * synchronized keeps two first calls from each creating one.
	 */
	public synchronized static CommentService getInstance() {
		if (instance == null) {
			instance = new CommentServiceImpl();
		}
		return instance;
	}

	@Override
	public CMCommentInfo saveBean(PortalContext ctx, CMCommentInfo info) throws Exception {
		// The portal context must carry the EAS Context under the key eas_context; any other type
		// stored there makes this cast throw.
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		ICMComment iCMComment = CMCommentFactory.getLocalInstance(context);
		// Any id already on the bean is replaced by a fresh one generated for the bean's own BOS
		// type.
		info.setId(BOSUuid.read(BOSUuid.create(info.getBOSType()).toString()));
		// Each getTime call reads the clock separately, so if a second boundary passes between
		// these calls the three timestamps can differ by a second.
		info.setCommentTime(getTime());
		info.setCreateTime(getTime());
		info.setLastUpdateTime(getTime());
		// This matches the fstate filter in queryCommentList, so a saved comment is listed there.
		info.setState(1);// 状态1：列表中显示的评论
		iCMComment.submit(info);
		
		return info;
	}

	/**
	 * 获取当前时间（毫秒清零）
	 * 
	 * @return Timestamp
	 */
	private Timestamp getTime() {
		Date date = new Date();
		long time = date.getTime();
		Calendar d = Calendar.getInstance();
		d.setTime(new Timestamp(time));
		// Clearing milliseconds turns a time of 14:05:07.845 into 14:05:07.000, keeping stored
		// times to whole seconds.
		d.set(Calendar.MILLISECOND, 0);
		return new Timestamp(d.getTime().getTime());
	}

	@Override
	public List queryCommentList(PortalContext ctx, String docId) throws Exception 
	{
		List resultList = new ArrayList();
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select A.*,B.FNAME_L2 as FcreatorName   ");
		sql.append("   from t_cm_Comment  A ");
		sql.append("   left join T_PM_User B on B.fid=A.Fcreatorid ");		
		sql.append(" where 1=1  ");
		sql.append(" and A.fcontentID=? ");
		// Rows with no state at all are listed as well as state 1 rows.
		sql.append(" and ( A.fstate ='1' or A.fstate is null )");
		sql.append("  order by A.fcreateTime asc ");
		try {
			// docId is bound as a parameter, not spliced into the SQL; a content item with no
			// comments gives an empty list.
			IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { docId });
			while (dataSet.next()) {
				CommentDTO se = new CommentDTO();
				String id = dataSet.getString("FID");
				se.setId(id);
				se.setCommenttitle(dataSet.getString("FCommenttitle"));
				se.setCommentcontent(dataSet.getString("Fcommentcontent"));
				se.setContentid(dataSet.getString("Fcontentid"));
				se.setCreatorName(dataSet.getString("FcreatorName"));
				se.setCreatorid(dataSet.getString("Fcreatorid"));
				Date Commenttime = dataSet.getTimestamp("FCommenttime");
				// Seconds are dropped for display, so 14:05:59 is shown as 14:05.
				se.setCommenttime(DateTool.dateToString(Commenttime, "yyyy-MM-dd HH:mm"));
				se.setScore(dataSet.getInt("Fscore"));
				resultList.add(se);
			}
			return resultList;
		} catch (Exception e) {
			// The full SQL text is logged with the exception before it is rethrown as a
			// DataAccessException built from the exception's cause.
			log.error(" CommentServiceImpl queryCommentList sql=" + sql.toString(), e);
			throw new DataAccessException(e.getCause());
		}
	}


}
