/*
 * Serves the list and detail pages for picture-group content. Both request methods first require a
 * logged-in user through getUserInfo, then read request parameters, call the column, class and
 * content services, and pass results to the page as request attributes. Each returns a result name
 * such as "success", "session_out", "noPermission" or "noLicense". list caches a column's
 * ColumnDTO in the HTTP session under the same key prefix PicNewsAction uses, so the two actions
 * share those entries. view also reads the group's images directly from T_CM_PicGroupImg in their
 * stored order.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.cm.common.util.CMContentImgHandle;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.content.dto.PicAttachmentDto;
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

public class PicGroupAction extends BaseAction {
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
	 * Builds one page of a column's contents, sorted descending on SUMBITTIME and optionally
	 * narrowed by class and keywords; missing parameters become empty strings so every map key
	 * gets a value.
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

		// Form decoding turns '+' into a space, so an id sent as "ab+cd" arrives as "ab cd" and is
		// restored here; the null guard is needed because the "" defaults come afterwards.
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
		// The container decodes query text as ISO-8859-1, so re-encoding gives back the raw bytes,
		// which are then read as UTF-8; the three bytes of one Chinese character arrive as three
		// Latin-1 characters and become one character again.
		keyWords = new String(keyWords.getBytes("iso-8859-1"), "utf-8");
		// 接下来加载栏目数据
		HttpSession session = request.getSession();
		// Column data is loaded once per session and column id, so later edits to the column or
		// its classes are not seen until the session ends.
		ColumnDTO columnDTO = (ColumnDTO) session.getAttribute("PicNews_ColumnDTO_" + columnId);
		if (null == columnDTO) {
			columnDTO = columnsService.findBean(ctx, columnId);
			List classList = classService.findClassList(ctx, columnId);
			columnDTO.setClassList(classList);
			session.setAttribute("PicNews_ColumnDTO_" + columnId, columnDTO);
		}
		// Runs on every request, cached or not, so the current class follows this request's
		// classId.
		columnDTO = classService.addCurrClassList(columnDTO, classId);
		request.setAttribute("columnDTO", columnDTO);

		// 接下来查询文章列表数据
		Map params = new HashMap();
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
		// Taken from the PageList rather than the raw parameters, so the page sees the values the
		// service settled on even when the request sent empty strings.
		request.setAttribute("page", contentList.getCurrentPage());
		request.setAttribute("pageSize", contentList.getPageSize());

		return "success";
	}

	/**
	 * Checks login, read permission and license in that order; each failure returns before any
	 * content is loaded or any click is counted.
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
		request.setAttribute("actionName", "viewPicNews");
		ContentDTO content = contentService.getViewContent(ctx, docId);
		// The incremented count is stored back on the DTO so the page includes this visit.
		int clicks = contentService.updateClicks(content, ctx);
		content.setClicks(clicks);
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		// docId is bound as a query parameter; rows come back ordered by Forder, and a group with
		// no rows yields an empty list.
		String sql = "select * from T_CM_PicGroupImg where fcontentid=? order by Forder";
		IRowSet rowSet = DbUtil.executeQuery(context, sql, new Object[] { docId });
		List<PicAttachmentDto> pics = new ArrayList<PicAttachmentDto>();
		while (rowSet.next()) {
			PicAttachmentDto picDto = new PicAttachmentDto();
			String imgId = rowSet.getString("FImgId");
			String desc = rowSet.getString("FDescription");
			String mode = rowSet.getString("FImgMode");
			int order = rowSet.getInt("FOrder");
			picDto.setImgId(imgId);
			picDto.setContentId(docId);
			picDto.setDescription(desc);
			picDto.setImgMode(mode);
			picDto.setOrder(order);
			String imgPath = CMContentImgHandle.getImgFilePath(imgId,context);
			picDto.setImgPath(imgPath);
			pics.add(picDto);
		}
		request.setAttribute("content", content);
		request.setAttribute("contentPics",pics);

		request.setAttribute("isCanCopy", content.getCanCopy());
		request.setAttribute("docId", docId);

		return "success";
	}

	/**
	 * Returns null when there is no portal context or it holds no "eas_context" entry; callers
	 * treat null as an expired session.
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
