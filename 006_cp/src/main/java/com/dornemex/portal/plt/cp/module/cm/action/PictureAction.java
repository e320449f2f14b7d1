/*
 * Serves picture content through three pages: a paged list, a viewer over a column's recent
 * pictures, and a single-picture page. Every method first requires a logged-in user through
 * getUserInfo and answers with a result name. list keeps its own session cache of column data
 * under the "Picture_ColumnDTO_" prefix, separate from the cache the picture-news actions share.
 * view loads up to 20 contents from the same column and class and counts a click only on the
 * requested one. It then tells the page where that item sits in the list through loadIndex.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PictureAction extends BaseAction {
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
	 * Builds one page of a column's contents, sorted descending on SUMBITTIME; absent parameters
	 * become empty strings before they reach the service.
	 */
	public String list() throws Exception {
		PortalContext ctx = getPortalContext();
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String columnId = request.getParameter("columnId");
		columnId = FilterSpecialCharactersTool.cleanXSS(columnId);
		String classId = request.getParameter("classId");
		String keyWords = request.getParameter("keyWords");
		String page = request.getParameter("page");
		String pageSize = request.getParameter("pageSize");

		// Spaces go back to '+' because form decoding turns an unencoded '+' in an id into a
		// space; the null guard is needed since the "" defaults come afterwards.
		if (null != columnId) {
			columnId = columnId.replaceAll(" ", "+");
		}
		if (null != classId) {
			classId = classId.replaceAll(" ", "+");
		}
		if (null == columnId) {
			columnId = "";
		}
		if (null == classId) {
			classId = "";
		}
		if (null == keyWords) {
			keyWords = "";
		}
		if (null == page) {
			page = "";
		}
		if (null == pageSize) {
			pageSize = "";
		}
		// Recovers UTF-8 keywords that the container decoded as ISO-8859-1 by re-encoding them to
		// the raw bytes and decoding again.
		keyWords = new String(keyWords.getBytes("iso-8859-1"), "utf-8");
		// 接下来加载栏目数据
		HttpSession session = request.getSession();
		// Loaded once per session and column id, so later requests reuse the cached DTO and its
		// class list.
		ColumnDTO columnDTO = (ColumnDTO) session.getAttribute("Picture_ColumnDTO_" + columnId);
		if (null == columnDTO) {
			columnDTO = columnsService.findBean(ctx, columnId);
			List classList = classService.findClassList(ctx, columnId);
			columnDTO.setClassList(classList);
			session.setAttribute("Picture_ColumnDTO_" + columnId, columnDTO);
		}
		// Applied on every call so the selected class follows this request's classId.
		columnDTO = classService.addCurrClassList(columnDTO, classId);
		request.setAttribute("columnDTO", columnDTO);

		// 接下来查询文章列表数据
		Map params = new HashMap();
		params.put("columnId", columnId);
		params.put("classId", classId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("keyWords", keyWords);
		params.put("sortFieldName", "SUMBITTIME");
		params.put("sortType", SortType.DESCEND.getName());

		PageList contentList = contentService.pageList(ctx, params);
		request.setAttribute("contentList", contentList);
		request.setAttribute("columnId", columnId);
		request.setAttribute("classId", classId);
		request.setAttribute("keyWords", keyWords);
		request.setAttribute("page", contentList.getCurrentPage());
		request.setAttribute("pageSize", contentList.getPageSize());
		return "success";
	}

	/**
	 * Checks the session, read permission and license in that order, then builds the picture strip
	 * around the requested content.
	 */
	public String view() throws Exception {
		PortalContext ctx = getPortalContext();
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String docId = request.getParameter("docId");
		if (null== docId ||"".equals(docId)) {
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
		
		request.setAttribute("actionName", "viewPicture");

		// Unlike in list, these stay null when the parameter is missing and go into the map as
		// null.
		String columnId = request.getParameter("columnId");
		String classId = request.getParameter("classId");
		if (null != columnId) {
			columnId = columnId.replaceAll(" ", "+");
		}
		if (null != classId) {
			classId = classId.replaceAll(" ", "+");
		}

		// Fixed to the first page of 20 items sorted descending on SUMBITTIME, so the strip holds
		// only those 20 contents of the column and class.
		Map params = new HashMap();
		params.put("columnId", columnId);
		params.put("classId", classId);
		params.put("page", "1");
		params.put("pageSize", "20");
		params.put("sortFieldName", "SUMBITTIME");
		params.put("sortType", SortType.DESCEND.getName());
		PageList contentList = contentService.pageList(ctx, params, true);
		request.setAttribute("contentList", contentList);

		String loadIndex = request.getParameter("loadIndex");
		loadIndex = FilterSpecialCharactersTool.cleanXSS(loadIndex);
		// When no listed item matches below, the page gets the request's loadIndex or "1".
		if (null == loadIndex || "".equals(loadIndex)) {
			loadIndex = "1";
		}

		// Only the viewed item gets its click count incremented, not the other listed ones.
		for (int i = 0; i < contentList.size(); i++) {
			ContentDTO content = (ContentDTO) contentList.get(i);
			String conId = content.getId();
			// A match sets loadIndex to the zero-based position: if the requested content is the
			// fourth item, i is 3 and loadIndex becomes "3". If the content is not among the 20,
			// no click is counted.
			if (conId.equals(docId)) {
				int clicks = contentService.updateClicks(content, ctx);
				content.setClicks(clicks);
				loadIndex = String.valueOf(i);
			}
		}
		request.setAttribute("loadIndex", loadIndex);
		return "success";
	}

	/**
	 * Shows one picture and raises its click count; it checks login and read permission but makes
	 * no license check, unlike view.
	 */
	public String viewSinglePic() throws Exception {
		PortalContext ctx = getPortalContext();
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		HttpServletRequest request = this.getRequest();
		String docId = request.getParameter("docId");
		if (null == docId || "".equals(docId)) {
			// An empty or missing docId falls back to the contentId parameter.
			docId = request.getParameter("contentId");
		}
		if (null != docId) {
			docId = docId.replaceAll(" ", "+");
		}

		boolean hasPermission = contentService.hasPermissionToRead(ctx, docId);
		if (!hasPermission) {
			return "noPermission";
		}
		request.setAttribute("actionName", "viewPicNews");
		// Builds an absolute callback address from the request's base URL and passes it with the
		// id to getViewContent.
		String callBackUrl = ConvertUtil.getBaseUrl(request) + "/common/fileToSwfPublic.action";
		ContentDTO content = contentService.getViewContent(ctx, docId, callBackUrl);
		int clicks = contentService.updateClicks(content, ctx);
		// Stores the incremented count back on the DTO so the page includes this visit.
		content.setClicks(clicks);
		request.setAttribute("docId", docId);
		request.setAttribute("content", content);
		return "success";
	}

	/**
	 * Returns null when there is no portal context or it holds no "eas_context" entry; every
	 * action method here treats that as an expired session.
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
