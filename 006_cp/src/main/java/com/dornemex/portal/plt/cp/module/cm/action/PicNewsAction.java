/*
 * Serves the list and detail pages for picture-news content. Both methods require a logged-in user
 * through getUserInfo and return result names that pick the next page. list reads the same
 * parameters as the picture-group list and uses the same session cache key prefix, so a column's
 * ColumnDTO cached by either action serves both. view gathers the content together with its
 * attachments, related items and comments. It replaces any of these that come back null with an
 * empty list, so the page can always read a size.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cp.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.plt.cp.common.util.PageList;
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

public class PicNewsAction extends BaseAction {

	// 栏目服务
	private ColumnsService columnsService = ColumnsServiceImpl.getInstance();
	/**
	 * Supplies a column's class list and marks the currently selected class on a ColumnDTO.
	 */
	private ClassService classService = ClassServiceImpl.getInstance();

	// 内容服务
	private ContentService contentService = ContentServiceImpl.getInstance();

	// 评论服务
	private CommentService commentService = CommentServiceImpl.getInstance();

	/**
	 * Lists one page of a column's contents, sorted descending on SUMBITTIME and optionally
	 * filtered by class and keywords.
	 */
	public String list() throws Exception {
		PortalContext ctx = getPortalContext();
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String columnId = StringUtil.convNull(request.getParameter("columnId"));

		String classId = StringUtil.convNull(request.getParameter("classId"));

		String keyWords = StringUtil.convNull(request.getParameter("keyWords"));

		String page = StringUtil.convNull(request.getParameter("page"));

		String pageSize = StringUtil.convNull(request.getParameter("pageSize"));

		// These calls use the values without a null check, so they rely on the result of convNull.
		// Spaces go back to '+' because form decoding turns an unencoded '+' in an id into a
		// space.
		columnId = columnId.replaceAll(" ", "+");
		classId = classId.replaceAll(" ", "+");
		// Re-reads the keyword bytes, which the container decoded as ISO-8859-1, as UTF-8 so that
		// multi-byte characters such as Chinese come through intact.
		keyWords = new String(keyWords.getBytes("iso-8859-1"), "utf-8");
		
		// 接下来加载栏目数据
		HttpSession session = request.getSession();
		// Cached per session and column id, so a column edited after the first visit keeps its old
		// class list for the rest of this session.
		ColumnDTO columnDTO = (ColumnDTO) session.getAttribute("PicNews_ColumnDTO_" + columnId);
		if (null == columnDTO) {
			columnDTO = columnsService.findBean(ctx, columnId);
			List<?> classList = classService.findClassList(ctx, columnId);
			columnDTO.setClassList(classList);
			session.setAttribute("PicNews_ColumnDTO_" + columnId, columnDTO);
		}
		// Marks the class from this request on the DTO every time, including when the DTO came
		// from the cache.
		columnDTO = classService.addCurrClassList(columnDTO, classId);
		request.setAttribute("columnDTO", columnDTO);

		// 接下来查询文章列表数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("columnId", columnId);
		params.put("page", page);
		params.put("classId", classId);
		params.put("pageSize", pageSize);
		params.put("keyWords", keyWords);
		params.put("sortFieldName", "SUMBITTIME");
		params.put("sortType", SortType.DESCEND.getName());

		PageList contentList = contentService.pageList(ctx, params);
		request.setAttribute("contentList", contentList);
		request.setAttribute("columnId", columnId);
		request.setAttribute("classId", classId);
		request.setAttribute("keyWords", keyWords);
		// Taken from the PageList so the page shows the page number and size that the service
		// actually used.
		request.setAttribute("page", contentList.getCurrentPage());
		request.setAttribute("pageSize", contentList.getPageSize());

		return "success";
	}

	/**
	 * Checks the session, then read permission, then the license; each failure returns its own
	 * result name before any content is loaded or any click is counted.
	 */
	public String view() throws Exception {
		PortalContext ctx = getPortalContext();
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String docId = request.getParameter("docId");
		// An empty or missing docId falls back to the contentId parameter.
		if(null== docId ||"".equals(docId)){
			docId = request.getParameter("contentId");
		}
		if (null != docId) {
			docId = docId.replaceAll(" ", "+");
		}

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
		// Defaults to "1" when the value is absent or empty after filtering.
		if (null == loadIndex || "".equals(loadIndex)) {
			loadIndex = "1";
		}
		request.setAttribute("loadIndex", loadIndex);
		request.setAttribute("actionName", "viewPicNews");
		// Builds an absolute callback address from the request's base URL and passes it to
		// getViewContent together with the content id.
		String callBackUrl =  ConvertUtil.getBaseUrl(request)+"/common/fileToSwfPublic.action";
		ContentDTO content = contentService.getViewContent(ctx, docId,callBackUrl);
		int clicks = contentService.updateClicks(content, ctx);
		// Stores the incremented count back on the DTO so the page includes this visit.
		content.setClicks(clicks);
		request.setAttribute("content", content);

		request.setAttribute("isCanCopy", content.getCanCopy());

		List attachmentList = this.contentService.getAttachmentList(ctx, docId);
		// Each list is replaced by an empty one when the service returns null, so the matching
		// size attribute becomes 0 instead of the size call failing.
		if (null == attachmentList) {
			attachmentList = new ArrayList();
		}
		request.setAttribute("attachmentList", attachmentList);
		request.setAttribute("attachmentListSize", attachmentList.size());

		List cmRelateList = this.contentService.getRelateList(ctx, docId);
		if (null == cmRelateList) {
			cmRelateList = new ArrayList();
		}
		request.setAttribute("cmRelateList", cmRelateList);
		request.setAttribute("cmRelateListSize", cmRelateList.size());

		// 接下来加载评论
		List commentList = commentService.queryCommentList(ctx, docId);
		if (null == commentList) {
			commentList = new ArrayList();
		}
		request.setAttribute("commentList", commentList);
		request.setAttribute("commentListSize", commentList.size());
		request.setAttribute("docId", docId);

		return "success";
	}

	/**
	 * Returns null when there is no portal context or it holds no "eas_context" entry; both action
	 * methods treat null as an expired session.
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
