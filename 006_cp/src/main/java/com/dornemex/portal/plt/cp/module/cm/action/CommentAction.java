/*
 * Handles a comment posted by the portal's current user. save reads the comment text and target
 * document id from the request, builds a comment record scored GOOD, stores it through the comment
 * service, and writes the stored time, creator name and text back as JSON. getUserInfo resolves
 * the user from the "eas_context" entry of the portal context, and save returns without writing
 * anything when that user is null.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.eip.cm.CMCommentInfo;
import com.dornemex.eas.cp.eip.cm.ContentScore;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.plt.cp.common.util.DateTool;
import com.dornemex.portal.plt.cp.module.cm.service.ClassService;
import com.dornemex.portal.plt.cp.module.cm.service.ColumnsService;
import com.dornemex.portal.plt.cp.module.cm.service.CommentService;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ClassServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ColumnsServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.CommentServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * 评论
 * 
 */
public class CommentAction extends BaseAction {

	private ColumnsService columnsService = ColumnsServiceImpl.getInstance();

	private ClassService classService = ClassServiceImpl.getInstance();

	private ContentService contentService = ContentServiceImpl.getInstance();

	private CommentService commentService = CommentServiceImpl.getInstance();
	 
	/**
	 * The response is left empty when there is no current user or when docId is null or empty.
	 */
	public void save() throws Exception {
		PortalContext ctx = getPortalContext();
		UserInfo user = getUserInfo(ctx);
		if (null == user) {
			return;
		}
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		HttpServletRequest request = getRequest();
		String content = request.getParameter("content");
		String docId = request.getParameter("docId");
		//如果包含 空格（" "），则需要替换成"+"
		if (null != docId && !"".equals(docId)) {
			// Form decoding turns '+' into a space, so spaces are turned back into '+' before
			// BOSUuid.read parses the id.
			docId = docId != null ? docId.replaceAll(" ", "+") : docId;
			CMCommentInfo info = new CMCommentInfo();
			info.setContentID(BOSUuid.read(docId));
			info.setCommentContent(content);
			info.setScore(ContentScore.GOOD);
			// 评论人
            UserInfo userInfo = null;
			// The creator is looked up by the caller id of the EAS context, separately from the
			// user that getUserInfo returned.
			userInfo = UserFactory.getLocalInstance(context).getUserByID(
					context.getCaller());
			info.setCreator(userInfo);
			// The fields read below come from the returned bean, so the client sees the comment
			// time and creator as stored by the service.
			CMCommentInfo newInfo = commentService.saveBean(ctx, info);

			HttpServletResponse response=getResponse(); 
	        response.setContentType("text/json"); 
	        response.setHeader("cache-control", "no-cache"); 
	        response.setHeader("charset", "UTF-8"); 
	        Date commenttime = newInfo.getCommentTime();

	        // Minute precision only, so seconds are dropped from the echoed time.
	        String commentDate=DateTool.dateToString(commenttime, "yyyy-MM-dd HH:mm");
	        String creatorName=newInfo.getCreator().getName();
	        String commentcontent=newInfo.getCommentContent();
	        Map<String, Object> ajaxData = new HashMap<String, Object>();  
			ajaxData.put("success", true);  
			// On this path errinfo is always null and success is always true.
			ajaxData.put("errinfo", null);  
			ajaxData.put("commenttime", commentDate);  
			ajaxData.put("creatorName", creatorName);  
			ajaxData.put("commentcontent", commentcontent);  
			this.writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON );
			return;
		}
	}
	
	/**
	 * Returns null when ctx or its "eas_context" entry is missing; otherwise returns the user that
	 * ContextUtil reports for that context.
	 */
	public UserInfo getUserInfo(PortalContext ctx) {
		if (null == ctx) {
			return null;
		}
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		if (null == context) {
			return null;
		}
		return ContextUtil.getCurrentUserInfo(context);
	}
     
}
