/*
 * Serves two portal pages of recent content: a listing of one column's items and a detail view of
 * one item. Both page actions first resolve the current user through getUserInfo and return
 * "session_out" when none is found. They then fetch data through four service singletons and
 * publish the results as request attributes; the returned string selects the next view. The
 * listing page also caches each column's DTO, with its class list, in the HTTP session under a
 * per-column key.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cp.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ClassService;
import com.dornemex.portal.plt.cp.module.cm.service.ColumnsService;
import com.dornemex.portal.plt.cp.module.cm.service.CommentService;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ClassServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ColumnsServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.CommentServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 最新动态
 * */
public class RecentAction extends BaseAction {
	/**
	 * Each service is fetched from its getInstance() when the action object is built, so every
	 * request handled by this instance uses the same service objects.
	 */
	private ColumnsService columnsService = ColumnsServiceImpl.getInstance();
	private ClassService classService = ClassServiceImpl.getInstance();
	private ContentService contentService = ContentServiceImpl.getInstance();
	private CommentService commentService = CommentServiceImpl.getInstance();

	/**
	 * Builds two lists for a column: the ten most-clicked items, and a paged, newest-first list
	 * that can be filtered by class and keywords.
	 */
	public String list() throws Exception {
		PortalContext ctx = this.getPortalContext();
		UserInfo user = getUserInfo(ctx);
		if (null == user) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String columnId = request.getParameter("columnId");
		// Only columnId goes through cleanXSS, and this happens before spaces are turned back into
		// '+'.
		columnId = FilterSpecialCharactersTool.cleanXSS(columnId);
		String classId = request.getParameter("classId");
		String keyWords = request.getParameter("keyWords");
		String page = request.getParameter("page");
		String pageSize = request.getParameter("pageSize");
		// ids may contain '+', which arrives decoded as a space
		if(null!=columnId){
	    	columnId=columnId.replaceAll(" ", "+");
	    }
		if(null!=classId){
			classId=classId.replaceAll(" ", "+");
	    }
		// Missing parameters become "" so the session key and the query map never carry null; a
		// request without columnId uses the key "Recent_ColumnDTO_".
		if (null == columnId) {
			columnId = "";
		}
		if (null == classId) {
			classId = "";
		}
		// keyWords must be non-null here because the ISO-8859-1 to UTF-8 re-decode below calls
		// getBytes on it. For example, the UTF-8 bytes E4 B8 AD arrive as three Latin-1 characters
		// and are put back together as one character.
		if (null == keyWords) {
			keyWords = "";
		}
		if (null == page) {
			page = "";
		}
		if (null == pageSize) {
			pageSize = "";
		}
		// re-decode the parameter bytes as UTF-8
		keyWords = new String(keyWords.getBytes("iso-8859-1"), "utf-8");
		
		HttpSession session = request.getSession();
		// The column and its class list are loaded only on the first visit to that column in the
		// session; later requests reuse the cached object.
		ColumnDTO columnDTO = (ColumnDTO) session.getAttribute("Recent_ColumnDTO_" + columnId);
		if(null == columnDTO){
			columnDTO = columnsService.findBean(ctx, columnId);
			List classList = classService.findClassList(ctx, columnId);
			columnDTO.setClassList(classList);
			session.setAttribute("Recent_ColumnDTO_" + columnId, columnDTO);
		}
		// Runs on every request, cached or not, so the current class selection follows this
		// request's classId.
		columnDTO = classService.addCurrClassList(columnDTO,classId);
		request.setAttribute("columnDTO", columnDTO);
		
		// The first query ignores the request's paging, class and keywords: it is fixed to page 1
		// with 10 rows, sorted by CLICKS descending.
		Map params = new HashMap();
		params.put("columnId", columnId);
		params.put("page", "1");
		params.put("pageSize", "10");
		params.put("sortFieldName", "CLICKS");
		params.put("sortType", SortType.DESCEND.getName());
		PageList pointList = contentService.pageRecentList(ctx, params);
		int len = pointList.size();
		// Only entries whose column type is "50" get an attachment, looked up by the entry's
		// fileId and id.
		for(int i=0;i<len;i++){
			ContentDTO dto = (ContentDTO) pointList.get(i);
			String docId = dto.getId();
			String fileId = dto.getFileId();
			String cloumnType = dto.getColumnType();
			if(null != cloumnType && "50".equals(cloumnType)){
				AttachmentDTO attachmentDTO = contentService.getAttachment(ctx, fileId, docId, false);
				dto.setAttachmentDTO(attachmentDTO);
			}
		}
		request.setAttribute("pointList", pointList);
		
		// The same map is reused, so columnId carries over while the paging, class, keyword and
		// sort entries are overwritten for the second query.
		params.put("page", page);
		params.put("classId", classId);
		params.put("pageSize", pageSize);
		params.put("keyWords", keyWords);
		params.put("sortFieldName", "SUMBITTIME");
		params.put("sortType", SortType.DESCEND.getName());
		PageList contentList = contentService.pageRecentList(ctx, params);
		int len1 = contentList.size();
		for(int i=0;i<len1;i++){
			ContentDTO dto = (ContentDTO) contentList.get(i);
			String docId = dto.getId();
			String fileId = dto.getFileId();
			String cloumnType = dto.getColumnType();
			if(null != cloumnType && "50".equals(cloumnType)){
				AttachmentDTO attachmentDTO = contentService.getAttachment(ctx, fileId, docId, false);
				dto.setAttachmentDTO(attachmentDTO);
			}
		}
		request.setAttribute("contentList", contentList);
		
		request.setAttribute("columnId", columnId);
		request.setAttribute("classId", classId);
		request.setAttribute("keyWords", keyWords);
		// Page and size are read back from the result rather than from the raw parameters, so the
		// view gets the values the service actually used even when the request sent "".
		request.setAttribute("page", contentList.getCurrentPage());
		request.setAttribute("pageSize", contentList.getPageSize());
		return "success";
	}

	/**
	 * Shows one item: it checks read permission and then the license, counts the click, and loads
	 * the item's attachments, related items and comments.
	 */
	public String view() throws Exception {
		PortalContext ctx = this.getPortalContext();
		UserInfo user = getUserInfo(ctx);
		if (null == user) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String docId = request.getParameter("docId");
		// Accepts either docId or contentId; docId wins when both are given and it is not empty.
		if (null == docId || "".equals(docId)) {
			docId = request.getParameter("contentId");
		}
		if(null!=docId){
			docId=docId.replaceAll(" ", "+");
		}
		// Permission is checked before the license, so a user without read rights gets
		// "noPermission" even when the license is also missing.
		boolean hasPermission = contentService.hasPermissionToRead(ctx, docId);
		if (!hasPermission) {
			return "noPermission";
		}
		boolean hasLicense = LicenseTool.checkLicense(request, CMLicenseName.licenseClassName);
		if (!hasLicense) {
			return "noLicense";
		}
		String loadIndex = request.getParameter("loadIndex");
		loadIndex = FilterSpecialCharactersTool.cleanXSS(loadIndex);
		// An empty or missing loadIndex, including one left empty by cleanXSS, defaults to "1".
		if (null == loadIndex || "".equals(loadIndex)) {
			loadIndex = "1";
		}
		request.setAttribute("loadIndex", loadIndex);
		request.setAttribute("actionName", "viewRecent");
		String callBackUrl = ConvertUtil.getBaseUrl(request) + "/common/fileToSwfPublic.action";
		ContentDTO content = contentService.getViewContent(ctx, docId,callBackUrl);

		// The count returned by updateClicks is written back onto the content, so the page shows
		// the total that includes this view.
		int clicks = contentService.updateClicks(content,ctx);
		content.setClicks(clicks);

		request.setAttribute("content", content);

		List attachmentList = contentService.getAttachmentList(ctx, docId);
		// Each null list is replaced with an empty one, so the published size attributes are
		// always numbers, with 0 meaning none.
		if (null == attachmentList) {
			attachmentList = new ArrayList();
		}
		request.setAttribute("attachmentList", attachmentList);
		request.setAttribute("attachmentListSize", attachmentList.size());

		List cmRelateList = contentService.getRelateList(ctx, docId);
		if (null == cmRelateList) {
			cmRelateList = new ArrayList();
		}
		request.setAttribute("cmRelateList", cmRelateList);
		request.setAttribute("cmRelateListSize", cmRelateList.size());

		List commentList = commentService.queryCommentList(ctx, docId);
		if (null == commentList) {
			commentList = new ArrayList();
		}
		request.setAttribute("commentList", commentList);
		request.setAttribute("commentListSize", commentList.size());
		return "success";
	}

	/**
	 * Returns null when the portal context is absent or its meta info has no "eas_context" entry;
	 * the callers above turn that null into "session_out".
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
