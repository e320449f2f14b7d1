/*
 * Serves the document pages and AJAX calls of the portal. Every entry point reads request
 * parameters and takes the platform Context from the portal context's meta-info entry
 * "eas_context". It then either delegates to documentService or builds a metadata query with a
 * filter mask. Results go back as JSON through writePagingResult, writeAjaxData or
 * writeData2Response, or as request attributes plus a result name for page actions. The document
 * view runs a license check, a permission check and a borrow-time calculation. Reading history is
 * paged as JSON or exported to an .xls download. The tag and author lookups restrict results using
 * the permission cache from PermissionUtil.
 */
package com.dornemex.portal.plt.cp.module.document.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.NLSSortType;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.bos.workflow.service.ormrpc.IEnactmentService;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.IBoAttchAsso;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CompanyOrgUnitInfo;
import com.dornemex.eas.basedata.org.INewOrgUnitFacade;
import com.dornemex.eas.basedata.org.NewOrgUnitFacadeFactory;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonCollection;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.ApproveState;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.DocAreaInfo;
import com.dornemex.eas.cp.dm.DocumentBorrowCollection;
import com.dornemex.eas.cp.dm.DocumentBorrowFactory;
import com.dornemex.eas.cp.dm.DocumentBorrowInfo;
import com.dornemex.eas.cp.dm.DocumentFactory;
import com.dornemex.eas.cp.dm.DocumentInfo;
import com.dornemex.eas.cp.dm.IPortletSet;
import com.dornemex.eas.cp.dm.PortletSetFactory;
import com.dornemex.eas.cp.dm.PortletSetInfo;
import com.dornemex.eas.cp.dm.utils.CommonUtils;
import com.dornemex.eas.cp.dm.utils.MessageCenterService;
import com.dornemex.eas.cp.dm.web.DMPortletUtils;
import com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO;
import com.dornemex.eas.cp.dm.web.service.DmColumnManagerService;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.CommonHelperUtil;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.document.entity.Category;
import com.dornemex.portal.plt.cp.module.document.entity.DmCategoryTreeDTO;
import com.dornemex.portal.plt.cp.module.document.entity.DmPermCacheInfo;
import com.dornemex.portal.plt.cp.module.document.entity.DmReadHistory;
import com.dornemex.portal.plt.cp.module.document.entity.Document;
import com.dornemex.portal.plt.cp.module.document.entity.DocumentBorrow;
import com.dornemex.portal.plt.cp.module.document.service.DocumentService;
import com.dornemex.portal.plt.cp.module.document.service.PermissionUtil;
import com.dornemex.portal.plt.cp.module.setting.util.ExportUtil;
import com.dornemex.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-request state comes from BaseAction (getRequest, getResponse, pagingParam, handleErr). The
 * only instance-level dependency added here is documentService.
 */
public class DocumentAction extends BaseAction{

	private static final long serialVersionUID = -1596297122941590710L;
	private static final Logger logger = LoggerFactory.getLogger(DocumentAction.class);
	/**
	 * Resolved from the service locator by the bean name "documentService" when the action
	 * instance is created. Every list, lookup and mutation call below goes through this one
	 * reference.
	 */
	private DocumentService documentService = (DocumentService) CpServiceLocator.getBean("documentService");

	/**
	 * 我的文档  > 特殊授权
	 */
	public void findMySpecialList(){
		logger.info("into");
		// The six "my documents" list actions share one flow: read searchText and paging, resolve
		// the Context and current person id, call one service query, and always write a paging
		// response.
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		// The platform Context lives in the portal context's meta-info map under "eas_context";
		// almost every method repeats this lookup.
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		// getPerson() can be null for users without a linked person (loadDocumentList tests for
		// that), so this chained call throws for such users before any query runs.
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		// Parsed outside the try block: a missing or non-numeric pageNo or pageSize throws
		// NumberFormatException here and bypasses handleErr. For example, pageNo "2" and pageSize
		// "10" request the second block of ten records.
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			documents = documentService.findMySpecialList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		// Serialisation and writing are done by the inherited writePagingResult.
		writePagingResult(documents);
	}

	/**
	 * 我的文档  > 我的阅读
	 */
	public void findMyReadList(){
		logger.info("into");
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			// Only the service method differs from findMySpecialList; the error fallback and
			// output are identical.
			documents = documentService.findMyReadList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

	/**
	 * 我的文档  > 我的收藏
	 */
	public void findMyBookMarkList(){
		logger.info("into");

		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			// Same pattern; the bookmark query is keyed by the current person id and the optional
			// searchText.
			documents = documentService.findMyBookMarkList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

	/**
	 * 我的文档  > 我的借阅
	 */
	public void findMyBorrowedList(){
		logger.info("into");
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			// Same pattern as the other list actions, using the borrowed-documents query.
			documents = documentService.findMyBorrowedList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

	/**
	 * 我的文档  > 我的发文
	 */
	public void findMySendList(){
		logger.info("into");
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
        try{
        	// Same pattern, using the sent-documents query.
        	documents = documentService.findMySendList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

	/**
	 * 我的文档  > 我的收文
	 */
	public void findMyReceiveList(){
		logger.info("into");
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("personID:" + personId + ",pageSize:" + pageSize + ",pageNo:" + pageNo + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			// Same pattern, using the received-documents query.
			documents = documentService.findMyReceiveList(ctx, personId, searchText, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

    /**
	 * 加载文档列表页面
	 */
    public String loadDocumentList(){

    	String type = getRequest().getParameter("type");
		String focusType = getRequest().getParameter("focusType");
		String portletName = getRequest().getParameter("portletName");
		String pId = getRequest().getParameter("pId");
		HttpServletRequest request = getRequest();
		String returnResult = null;
		// Resolves the portal context through the inherited getPortalContext() instead of
		// PortalContextUtil; both paths yield the meta-info holding "eas_context".
		Context ctx = (Context)this.getPortalContext().getMetaInfo().get("eas_context");
		// 排除非人员
		PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		// A user with no linked person gets the "notperson" result before the license is checked.
		if(personInfo == null)
		{
			returnResult = "notperson";
			return returnResult;
		}
		try {
			// checkLicense returns a result name. Only "success" continues to the list page; any
			// other value, such as a redirect result, is returned unchanged as this action's
			// result.
			returnResult = CommonHelperUtil.checkLicense(getRequest(), getResponse(), "/plt_cp/document/loadDocumentList.action");
		} catch (Exception e) {
			// If the license check throws, the result becomes "checkLicence" and the exception
			// message is exposed as the "message" attribute for that view.
			returnResult = "checkLicence";
			request.setAttribute("message",e.getMessage());
			e.printStackTrace();
		}

		if("success".equals(returnResult)){
			try {

				// A failure reading the enterprise document name is only logged, so the page still
				// renders without the enterprise-name attribute.
				String enterpriseDocName = documentService.getEnterpriseDocName(ctx);
				getRequest().setAttribute("enterpriseDocName", enterpriseDocName);
			} catch (Exception e) {
				logger.error("getEnterpriseDocName err",e);
			}

			// The incoming parameters are echoed back unchanged, including nulls, so the list page
			// can restore its tab, focus and portlet selection.
			getRequest().setAttribute("type", type);
	    	getRequest().setAttribute("focusType", focusType);
	    	getRequest().setAttribute("portletName", portletName);
	    	getRequest().setAttribute("pId", pId);
	    	returnResult = "loadDocumentList";
		}
		return returnResult;
    }

    /**
	 * 加载我的阅读
	 */
    public String loadMyRead(){

    	// Fixed result name; no data is prepared here.
    	return "loadMyRead";
    }

	/**
	 * 文档详情页面
	 * @return
	 */
	public String viewDocument(){

		HttpServletRequest request = getRequest();
		String docId = request.getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = docId.replaceAll(" ", "+");
		// Together with the space-to-plus replacement just above, this restores '+' in ids. For
		// example, "ab cd%2Bef" becomes "ab+cd+ef".
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(request);
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		Document document = null;
		// Stays 0 unless the category is loaded below, in which case the category's anonymity
		// setting replaces it.
		int isAnonymous = 0;//是否匿名
		String returnResult = null;

		// 排除非人员
		PersonInfo personInfo = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		if(personInfo == null)
		{
			returnResult = "notperson";
			return returnResult;
		}
		try {
			// The license is checked against the document list URL, so the same license decides
			// access to both the list and the detail page.
			returnResult = CommonHelperUtil.checkLicense(getRequest(), getResponse(), "/plt_cp/document/loadDocumentList.action");
		} catch (Exception e) {
			returnResult = "checkLicence";
			getRequest().setAttribute("message",e.getMessage());
			e.printStackTrace();
		}
		if(!"success".equals(returnResult)){
			return returnResult;
		}


		// True only when an explicit view code is present. Creator access sets canView but not
		// this flag, so the page can tell the two cases apart.
		boolean hasViewPerm = false;
		try {
			//特殊权限或栏目权限中有浏览权限(4)时可查看，有回复权限(8)时可回复
			boolean canView = false;
			// The permission string is a comma-separated list of codes. For example, "4,8" sets
			// both canComment and canView; a null string leaves both unset.
			String permissions = PermissionUtil.getPermissionByDocId(ctx, docId);
			if(permissions != null){
				String[] perms = permissions.split(",");
				for(int i=0; perms != null && i<perms.length; i++){
					// Per the comment above, "8" grants replying and VIEW_DOC grants viewing; each
					// code is checked independently of the others.
					if("8".equals(perms[i])){
						request.setAttribute("canComment", "true");
					}else if(PermissionUtil.VIEW_DOC.equals(perms[i])){
						canView = true;
						hasViewPerm = true;
					}
				}
			}
			// This first load serves only the creator comparison; document is assigned from a
			// second load after the permission gate passes.
			Document doc = documentService.getDocumentById(ctx, docId);
			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			//当前用户是否是文档创建人

			if(personId.equals(doc.getCreatePersonId())){
				canView = true;
			}
			//没有浏览权限
			if(!canView){
				// Returns before any detail lookup, so nothing else is computed for users without
				// permission.
				return "noViewPermission";
			}

			document = documentService.getDocumentById(ctx, docId);

			//单据创建人
			IPerson person = PersonFactory.getRemoteInstanceWithObjectContext(ctx);
			// Both the creator and the author PersonInfo are loaded from stored id strings parsed
			// with BOSUuid.read; both are exposed to the page.
			PersonInfo creatorName = person.getPersonInfo(new ObjectUuidPK(BOSUuid.read(document.getCreatePersonId())));
			//文档发布人
			PersonInfo authororName = person.getPersonInfo(new ObjectUuidPK(BOSUuid.read(document.getAuthorId())));

			request.setAttribute("creatorName", creatorName);
			request.setAttribute("authororName", authororName);

			if (document != null) {
				String categoryId = document.getCategoryId();
				//是否匿名
				Category category = documentService.getCategoryById(ctx, categoryId);

				// Anonymity and the two department/company display flags come from the document's
				// category; a flag value of 1 turns the matching block below on.
				isAnonymous = category.getIsAnonymous();

				//根据栏目设置，控制部门和公司信息显示

				request.setAttribute("isShowAuthorDeptCom",category.getIsShowAuthorDeptCom());
				request.setAttribute("isShowCreatorDeptCom",category.getIsShowCreatorDeptCom());
				//文档发布人的部门公司
				if(1==category.getIsShowAuthorDeptCom()){
				// The author's primary admin org and the company that delegates it are looked up
				// only when the category asks for them.
				AdminOrgUnitInfo orgAuthor = person.getPrimaryAdminOrgUnit(BOSUuid.read(document.getAuthorId()));
				// getCompanyOrgUnitByAdminOrgUnit returns null if its lookup throws; the getName
				// call below then throws and falls to the outer catch.
				CompanyOrgUnitInfo authorcompanyOrgUnitInfo = this.getCompanyOrgUnitByAdminOrgUnit(orgAuthor);
				request.setAttribute("authorOrg", orgAuthor.getName());
				request.setAttribute("authorComp", authorcompanyOrgUnitInfo.getName());
				}
				//文档创建人的部门公司
				if(1==category.getIsShowCreatorDeptCom()){
				// Same lookup for the document creator, gated by its own category flag.
				AdminOrgUnitInfo orgCreator = person.getPrimaryAdminOrgUnit(BOSUuid.read(document.getCreatePersonId()));
				CompanyOrgUnitInfo creatorcompanyOrgUnitInfo = this.getCompanyOrgUnitByAdminOrgUnit(orgCreator);
				request.setAttribute("creatorOrg", orgCreator.getName());
				request.setAttribute("creatorComp", creatorcompanyOrgUnitInfo.getName());
				}

				//文档所属控制单元信息
				DmColumnManagerService dmService = new DmColumnManagerService(null);
				// Walks category to doc area to control-unit DTO; each step uses the id returned
				// by the previous one.
				CategoryInfo catInfo = dmService.findCategoryInfoById(ctx, categoryId,null,null);
				DocAreaInfo docAreaInfo = dmService.findDocAreaInfoByAreaId(ctx, catInfo.getDocArea().getId().toString());
				CtrlUnitInfoDTO cuInfo = dmService.findCuInfo(ctx, docAreaInfo);
				request.setAttribute("cuInfo", cuInfo);
			}
			// Commend state, commend count and bookmark state are read for the current user's view
			// of this document.
			boolean isCommended = documentService.isDocumentCommended(ctx,docId);
			int commendCount = documentService.commendCount(ctx,docId);
			request.setAttribute("isCommended", isCommended);
			request.setAttribute("commendCount", String.valueOf(commendCount));

			boolean isBookMarked = documentService.isDocumentBookMarked(ctx,docId);
			request.setAttribute("isBookMarked", isBookMarked);

			// Called on every view that reaches this point; its return value is shown as
			// readCount.
			int readCount= documentService.addDocumentReadNote(ctx, docId);
			request.setAttribute("readCount", readCount);

		} catch (Exception ex) {
			// Any exception, including a failed permission lookup, goes to handleErr and
			// processing continues. If it happened before document was assigned, the null check
			// below returns "noViewPermission".
			handleErr(ex);
		}
		if(document == null){
			return "noViewPermission";
		}
		// 取纯文档正文
		if("1".equals(document.getContentType())){
			request.setAttribute("docContent", getDocContent(ctx, docId));
		}

		// For content type "4" the page only needs to know whether any attachment association
		// exists for this business object id.
		if("4".equals(document.getContentType())){
			IBoAttchAsso boAtt = null;
			BoAttchAssoCollection cols = null;
			EntityViewInfo ev = new EntityViewInfo();
			FilterInfo filter = new FilterInfo();
			filter.getFilterItems().add(new FilterItemInfo("boID", docId, CompareType.EQUALS));
			// The mask " #0 " refers to the single filter item, the boID equality.
			filter.setMaskString(" #0 ");
			ev.setFilter(filter);
			try {
				boAtt =BoAttchAssoFactory.getLocalInstance(ctx);
				cols = boAtt.getBoAttchAssoCollection(ev);
				if(cols.size() == 0){
					// isPDFExist is false when no association row matches and true when one or
					// more do. On BOSException neither attribute is set.
					request.setAttribute("isPDFExist", false);
				}else{
					request.setAttribute("isPDFExist", true);
				}
			} catch (BOSException e) {
				e.printStackTrace();
			}
		}

		// An empty string unless the user reads through an approved, unexpired borrow (see
		// getBorrowID).
		String borrowInfo = buildDocBorrowInfo(ctx, document);
		request.setAttribute("borrowInfo", borrowInfo);
		System.out.println("borrowInfo: " + borrowInfo);
		request.setAttribute("isAnonymous", isAnonymous);
		// The download, print-attachment and copy flags are passed straight from the document to
		// the page.
		request.setAttribute("canDownload", document.getCanDownload());
		request.setAttribute("isPrintAttach", document.getIsPrintAttach());
		request.setAttribute("canCopy", document.getCanCopy());

		// The displayed date is the issue time when present, otherwise the creation time,
		// formatted as yyyy-MM-dd.
		if(document.getIssueTime()==null)
		{
			request.setAttribute("createTime", new SimpleDateFormat("yyyy-MM-dd").format(document.getCreateTime()));	
		}else
		{
			request.setAttribute("createTime", new SimpleDateFormat("yyyy-MM-dd").format(document.getIssueTime()));	
		}

		request.setAttribute("document", document);
		request.setAttribute("hasViewPerm", hasViewPerm);
		return "viewDocument";
	}
	
	private String buildDocBorrowInfo(Context ctx, Document document) {
		// An empty id means no borrow information is shown; the method then returns ""
		// immediately.
		String borrowId = getBorrowID(ctx, document);
		
		System.out.println("borrowId: " + borrowId);
		String borrowInfo = "";
		if(!"".equals(borrowId))
		{
			//判断借阅记录是否在有效期内
			String applyDate = "";
			String borrowTime = "";
			String approveDate = "";
			String leftTime = "";
			try {
				Timestamp approveDate_time = null;
				int DayNum = 0;
				int HourNum = 0;
				int renewalDay = 0;
				int renewalHour = 0;
				// Fetches the borrow record itself plus every record whose renewalId points to it,
				// so renewals can be added to the base duration.
				DocumentBorrowCollection dbCols = DocumentBorrowFactory.getLocalInstance(ctx).getDocumentBorrowCollection("select id,applyDate,approveDate,borrowTime,renewalTime,renewalId,state where id = '"+ borrowId +"'or renewalId = '" + borrowId + "'");
				for(int i=0;i<dbCols.size();i++)
				{
					DocumentBorrowInfo dbInfo = dbCols.get(i);
					// Records that are not in the approved state are ignored, both for the base
					// borrow and for its renewals.
					if(ApproveState.APPROVE.equals(dbInfo.getState())) {
						if(borrowId.equals(dbInfo.getId().toString())){
							// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f…", so the first 16
							// characters keep the value down to the minute.
							applyDate = dbInfo.getApplyDate().toString().substring(0,16);
							approveDate = dbInfo.getApproveDate().toString().substring(0,16);
							approveDate_time = dbInfo.getApproveDate();
							// Durations are stored as "days#hours". For example, "3#5" gives
							// DayNum 3 and HourNum 5.
							String[] timeArray = dbInfo.getBorrowTime().split("#");
							DayNum = Integer.parseInt(timeArray[0]);
							HourNum = Integer.parseInt(timeArray[1]);
						}else if(borrowId.equals(dbInfo.getRenewalId().toString())){
							String[] renewalArray  = dbInfo.getBorrowTime().split("#");
							// Approved renewals add their own "days#hours". For example, base
							// "3#5" plus renewal "1#20" totals 4 days and 25 hours.
							renewalDay = renewalDay + Integer.parseInt(renewalArray[0]);
							renewalHour = renewalHour + Integer.parseInt(renewalArray[1]);
						}
					}
				}

				// With no approved base record there is no approval time to count from, so "" is
				// returned.
				if(approveDate_time == null) return borrowInfo;
				borrowTime = "";
				// Hours overflow into days. For 4 days 25 hours: days = 4 + 25/24 = 5 and hours =
				// 25 % 24 = 1, giving "5天1小时".
				if((DayNum+renewalDay)>0)
					borrowTime = borrowTime + ((DayNum+renewalDay+(HourNum+renewalHour)/24) + "天");
				if(((HourNum+renewalHour)%24)>0)
					borrowTime = borrowTime + (((HourNum+renewalHour)%24) + "小时");

				Timestamp curdate = new Timestamp(System.currentTimeMillis());
				// Granted hours minus whole elapsed hours since approval. For example, 121 granted
				// hours with 50.5 hours elapsed gives 121 − 50 = 71.
				long leftHour = (DayNum+renewalDay)*24+(HourNum+renewalHour)-(curdate.getTime()-approveDate_time.getTime())/(1000*60*60);
				// Only when leftHour is exactly zero is the remainder recomputed in minutes:
				// granted minutes minus whole elapsed minutes.
				if(leftHour/24==0 && leftHour%24==0)
				{
					leftTime = Long.toString((DayNum+renewalDay)*24*60+(HourNum+renewalHour)*60-(curdate.getTime()-approveDate_time.getTime())/(1000*60));
					leftTime = leftTime + "分钟";
				}
				else if(leftHour/24>=0 && leftHour%24>=0)
				{
					leftTime = "";
					if(leftHour/24>0)
						leftTime = leftTime + (leftHour/24 + "天");
					if((leftHour%24)>0)
						leftTime = leftTime + (leftHour%24 + "小时");
				}
				else
					leftTime = "系统出错!无法取得时间";

			} catch (BOSException e) {
				// On BOSException the fields keep their empty defaults, and the summary below is
				// built with blank values.
				logger.error(e.getMessage());
			}

			// The summary lists apply date, total duration, approval date and remaining time in
			// that order.
			borrowInfo = "借阅申请日期："+ applyDate + "  借阅时长："+ borrowTime + "  审批日期："+ approveDate + "  剩余时长：" + leftTime;

			return borrowInfo;
		}
		else
			return borrowInfo;
	}

	private String getBorrowID(Context ctx, Document document){
		String borrowId = "";
		ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		String perId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();

		String bizId = document.getCategoryId();
		String bizTableName = "t_dm_category";
		String docId = document.getId();

		// The category permission map is keyed by person id concatenated with category id. The
		// resulting set is only printed.
		Map<String, Set<String>> permssionMap = PermissionUtil.getBizPermMap(ctx, bizId, bizTableName);
		Set<String> perssionSet = null;
		if(permssionMap!=null && permssionMap.size()>0){
			perssionSet = permssionMap.get(perId + bizId);
		}

		System.out.println("perssionSet: " + perssionSet);

		// A borrow id is only looked up when the user lacks view permission ("4") but holds
		// online-borrow permission ("5") on the document or its category.
		if (!com.dornemex.eas.cp.dm.web.util.PermissionUtil.hasSpecialPermOrCategoryPerm(ctx, docId, bizId, "4", "4")) { //没有浏览权限
			if (com.dornemex.eas.cp.dm.web.util.PermissionUtil.hasSpecialPermOrCategoryPerm(ctx, docId, bizId, "5", "5")) { //有在线借阅权限
				System.out.println("sj test, hasSpecialPermOrCategoryPerm in");
				String result = "";
				// checkIsInBorrow answers "flag,id". For example, "1,xyz" yields borrow id "xyz";
				// a leading "0" leaves the id empty.
				result = PermissionUtil.checkIsInBorrow(ctx, docId, perId);
				System.out.println("sj test, result: " + result);
				String[] resultArray = result.split(",");
				if("1".equals(resultArray[0])) //1表示存在借阅,0表示不存在(可多次借阅)
					borrowId = resultArray[1];
			}

		}
		return borrowId;
	}

	/**
	 * 文档申请页面
	 * @return
	 */
	public String loadDocumentBorrow(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		logger.error("docId:"+docId);
		Document document = null;
		int borrowDays = 0;
		try {
			document = documentService.getDocumentById(ctx, docId);
			if (document != null) {
				String categoryId = document.getCategoryId();
				Category category = documentService.getCategoryById(ctx, categoryId);
				// borrowDays comes from the category and stays 0 if the document is missing or any
				// lookup fails.
				borrowDays = category.getBorrowDays();
			}
		} catch(Exception ex){
			ex.printStackTrace();
			handleErr(ex);
		}
		getRequest().setAttribute("borrowDays", borrowDays);
		// document may be null here; the borrow page receives it as is.
		getRequest().setAttribute("document", document);
		return "loadDocumentBorrow";
	}

	/**
	 * 文档分享页面
	 * @return
	 */
	public String loadDocumentRecommend(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		// The restored id is handed to the share page, which posts it back to
		// addDocumentRecommend.
		getRequest().setAttribute("docId", docId);
		return "loadDocumentRecommend";
	}
    
	public void exportReadHistory(){
		String id = getRequest().getParameter("id");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();  
	    // Reading history comes from the ContentHisQuery metadata query, filtered by content id.
	    IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.eip.cm.app","ContentHisQuery");  
	    
	    IQueryExecutor exec = null;  
	    IRowSet rowSet = null;  
	    
        FilterInfo filterInfo = new FilterInfo();  
        FilterItemInfo filterItemInfo = null;
        
        // A two-argument FilterItemInfo; the raw id parameter is used without any '+' restoration.
        filterItemInfo = new FilterItemInfo("contentID",id);
        filterInfo.getFilterItems().add(filterItemInfo);  
        
        entityViewInfo.setFilter(filterInfo);
		
		try {
			exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
	        // Fetches every matching row in one call, with no paging and no sorter.
	        rowSet = exec.executeQuery(0, Integer.MAX_VALUE);  
	        
	        String reportDesc = "阅读历史";
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet(reportDesc);
			// The header fills row 0 and the body starts at row 1; both must run on the same sheet
			// before writing.
			this.createReportHead(reportDesc, workbook, sheet);
			this.createReportBody(workbook, sheet, rowSet);
			if (workbook != null) {
				this.printExcel(workbook, reportDesc);
			}
	        
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
	}
	
	
	/**
	 * 创建报表EXCEL表头
	 */
	private void createReportHead(String reportDesc, HSSFWorkbook workbook, HSSFSheet sheet) {
		// Only the title style is used in this method; the column widths are in POI units of 1/256
		// of a character, so 5000 is about 19.5 characters.
		HSSFCellStyle titleStyle = ExportUtil.createCommonTitleStyle(workbook);
		ExportUtil.createTextStyle(workbook);
		ExportUtil.createNumericStyle(workbook);
		ExportUtil.createCenterTitleStyle(workbook);
		int rowNum = 0;
		int colNum = 0;

		sheet.setColumnWidth(0, 3000);
		sheet.setColumnWidth(1, 5000);
		sheet.setColumnWidth(2, 5000);

		rowNum = 0;
		// Header columns are reader, read time and department, matching the three cells written
		// per body row.
		HSSFRow row = sheet.createRow(rowNum++);
		ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "阅读者");
		ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "阅读时间");
		ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "部门");

	}
	private void createReportBody(HSSFWorkbook workbook, HSSFSheet sheet, IRowSet rowSet) throws Exception {
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		HSSFCellStyle textStyle = ExportUtil.createTextStyle(workbook);
		int colNum = 0;
		int rowNum = 0;
		// Body rows start at 1, directly beneath the header row.
		rowNum = 1;
		
		IPerson personService = PersonFactory.getRemoteInstanceWithObjectContext(ctx);
		if (rowSet != null) {
			while(rowSet.next()) {
				String readerDep = "";
				//通过人员名称和部门名称关联查询人员id
				String sql = "select a.fpersonid from t_pm_user a,T_ORG_BaseUnit b "
						+ "where a.fname_l2=? "
								+ " and b.fname_l2 = ? "
								+ "and a.fdeforgunitid = b.fid";
				// Finds the reader's person id by matching the user name and the unit name against
				// the history row's reader and readerDep columns; both are bound as parameters.
				IRowSet col = DbUtil.executeQuery(ctx, sql, new Object[] { rowSet.getString("reader"), rowSet.getString("readerDep") });
				// Only the first match is used. If there is no match or an empty id, the
				// department cell stays blank; otherwise it holds the person's current primary
				// admin unit.
				if (col.next()){
					if (!StringUtil.isEmpty(col.getString("fpersonid"))) {
						PersonInfo person = personService.getPersonInfo(new ObjectUuidPK(col.getString("fpersonid")));
						logger.info("person: " + person.getId().toString());
						readerDep = personService.getPrimaryAdminOrgUnit(person.getId()).getName();
						logger.info("readerDep: " + readerDep);
					}
				}

				colNum = 0;
				String reader = rowSet.getString("reader");
				// Trimmed to 16 characters, which keeps a timestamp string down to the minute.
				String readTime = rowSet.getString("readTime").substring(0,16);
				HSSFRow row = sheet.createRow(rowNum++);
				ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING, reader);
				ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING, readTime);
				ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING, readerDep);
			}

		}
	}

	private void printExcel(HSSFWorkbook workbook, String fileName) {
		HttpServletResponse response = getResponse();
		ServletOutputStream out = null;
		
		try {
			// The name is encoded as GB2312 bytes and reread as ISO-8859-1, so the header carries
			// the raw GB2312 bytes; a null name becomes "sample".
			fileName = fileName == null ? "sample" : new String(
					fileName.getBytes("GB2312"), "ISO-8859-1");
			response.setHeader("Content-disposition", "attachment; filename="
					+ fileName + ".xls");
			// The content type and the .xls attachment disposition make the browser save the
			// workbook as a download.
			response.setContentType("application/x-msdownload;charset=GB2312");
			out = response.getOutputStream();

			workbook.write(out);
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// The stream is closed in finally, so it is released even when writing fails.
				if (out != null)
					out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	
	
	/**
	 * 获取文档正文
	 * @param ctx
	 * @param docId
	 * @return
	 */
	private String getDocContent(Context ctx,String docId) {
		String docContent = "";
		AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
        String tempAttacheId = null;
		try {
			// Only the first attachment id bound to the document is treated as the body.
			String[] ids = asm.getAttachmentIDsByBoID(docId);
			if(ids != null&&ids.length>0){
				tempAttacheId = ids[0];
			}
				if(tempAttacheId != null){
					AttachmentInfo info = AttachmentFactory.getLocalInstance(ctx).getAttachmentInfo(new ObjectUuidPK(tempAttacheId));
					// When the attachment record carries no inline bytes, they are downloaded
					// through the attachment facade and set on the info object before reading.
					if(info != null && info.getFile() == null)
					{
						byte[] files = AttachmentManagerFacadeFactory.getLocalInstance(ctx).downLoad(tempAttacheId);
						info.setFile(files);
					}
					if(null != info && null != info.getFile()){
						byte[] contentByte = info.getFile();
					    // Decodes with the platform default charset.
					    docContent = new String(contentByte);
					}
				}else{
					// With no attachment, a fixed notice is returned as the body. Any exception
					// leaves the empty string.
					docContent = "该文档没有录入正文!";
				}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return docContent;
	}
	
	private String getTypeName(String type) {
		// Maps content-type codes to file extensions: "2" to doc, "3" to xls, "4" to pdf, and
		// anything else to "".
		if("2".equals(type)) {
			return "doc";
		}else if("3".equals(type)) {
			return "xls";
		}else if("4".equals(type)) {
			return "pdf";
		}else return "";
	}

	/**
	 * 获取作者相关文档
	 * @return
	 */
	public String getAuthorDocs(){
		String docId = getRequest().getParameter("docId");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
		List list = null;
		try {
			// On failure list stays null and the loop below throws. On success, each element is
			// read as a HashMap with "id" and "title" keys.
			list = documentService.getAuthorDocs(ctx, docId);
		} catch (Exception e) {
			logger.error("getAuthorDocs error",e);
		}
		JSONArray arr = new JSONArray();
		for(int i=0;i<list.size();i++) {
			JSONObject obj = new JSONObject();
			obj.put("id", ((HashMap)list.get(i)).get("id"));
			obj.put("title", ((HashMap)list.get(i)).get("title"));
			arr.add(obj);
		}

		JSONObject jsonObj = new JSONObject();

		// "result" is always true; the params array carries the id/title pairs.
		jsonObj.put("result", true);
		jsonObj.put("params", arr);
		writeData2Response(getResponse(), jsonObj.toString());
		return null;
	}

	/**
	 * 写入response
	 *
	 */
	private void writeData2Response(HttpServletResponse response, String data)
	{
		logger.info("-----------------------data:"+data);
		// The charset must be set before getWriter is called, so that the writer encodes the JSON
		// as UTF-8.
		response.setContentType("text/json;charset=utf-8");
		PrintWriter out;
		try
    {
      out = response.getWriter();
      // The writer is flushed but not closed; the container finishes the response.
      out.write(data);
      out.flush();
    }
    catch (IOException e)
    {
      logger.error("Response回写数据出错",e);
    }

	}

	public void findDmLeftTree(){
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
    	Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
    	String id = getRequest().getParameter("id");
    	String type = getRequest().getParameter("type");
    	JSONArray array = null;
    	try {
    		logger.info("DmLefetree ParentId ====   " + id);
    		if(!StringUtil.isEmpty(id)){
				// The parent id arrives with '@' in place of '+', so "a@b" becomes "a+b" before
				// the lookup.
				id = id.replaceAll("@", "+");
				logger.info("DmLefetree ParentId replace ====   " + id);
			}
    		List<DmCategoryTreeDTO> orgList = documentService.findDmCategoryListByParentId(ctx,id,type);
			logger.info("orgList==="+orgList);
			// isSearch is false, so every node gets isParent, pId and open for lazy tree
			// expansion.
			array = this.buildOrgTreeArr(orgList, false);
		} catch (Exception e) {
			logger.info("Org Parent err ====   " + id);
			handleErr(e);
			array = new JSONArray();
		}
		// On failure an empty JSON array "[]" is written, so the tree simply shows no children.
		writeData2Response(getResponse(), array.toString());
	}

	/**
	 * 分类： 加载文档
	 */
	public void findDocsList(){
		logger.info("into");
		String searchText = getRequest().getParameter("searchText");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String categoryId = getRequest().getParameter("categoryId");
		String type = getRequest().getParameter("type");
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("pageSize:" + pageSize + ",pageNo:" + pageNo + ",categoryId:" +  categoryId + ",type:" + type + ",searchText:" + searchText);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = null;
		try{
			// A blank type defaults to "category" before the service call.
			if(type == null || "".equals(type)){
				type = "category";
			}
			documents = documentService.findDocsList(ctx, searchText, pageParam,type,categoryId);
		}catch (Exception ex) {
			handleErr(ex);
			documents = new PagingResult<Document>();
		}
		writePagingResult(documents);
	}

	public void findPortletDocsList(){
		String searchText = getRequest().getParameter("searchText");
		String pId = getRequest().getParameter("pId");
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("pageSize:" + pageSize + ",pageNo:" + pageNo + ",pId:" + pId + ",searchText:" + searchText);
		HttpServletRequest request = getRequest();
		PortalContext portalContext = PortalContextUtil.getPortalContext(request);
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		// 防sql注入
		LocalErr localErr = null;
		// Rejects the request if the decoded query string contains a quote, "%27" or ')'. Checking
		// "%27" after decoding also catches a double-encoded quote such as "%2527".
		if((request.getQueryString()!=null) && ((URLDecoder.decode(request.getQueryString()).indexOf("'")>-1)||(URLDecoder.decode(request.getQueryString()).indexOf("%27")>-1)
				||(URLDecoder.decode(request.getQueryString()).indexOf(")")>-1))){
			localErr = new LocalErr();
			localErr.setMsg("Unvalid Param value!");
			localErr.setDesc("Unvalid Param value!");
			request.setAttribute("portletErrInfo", localErr);
			try {
				// The error JSP renders the LocalErr set as "portletErrInfo"; the method returns
				// right after the forward.
				request.getRequestDispatcher("/cp/common/portletErr.jsp").forward(request, getResponse());
			} catch (ServletException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}

		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<Document> documents = new PagingResult<Document>();
		try{
		// Starts from the categories configured for the portlet and keeps only those the service
		// reports as enabled.
		Set catIdSet = DMPortletUtils.getCatIdSetByPortlet(ctx, pId);

		Set enableCateIdSet = documentService.getEnableCates(ctx, catIdSet);
		Set<String> hasPermCatSet = new HashSet<String>();
		Set<String> allPermCat = new HashSet<String>();
		List<DmPermCacheInfo> lstPerm = PermissionUtil.getDmPermListCache();
		// Cache entries with a document id are skipped, so allPermCat holds only categories that
		// have category-level permission entries.
		for(DmPermCacheInfo  info : lstPerm){
			if(info.getDocID() !=null && info.getDocID().length() != 0){
				continue;
			}
			allPermCat.add(info.getCatID());
		}
		// The intersection of enabled categories and permission-bearing categories is what gets
		// queried.
		for(Object obj: enableCateIdSet){
			String cat = (String) obj;
			if(allPermCat.contains(cat)){
				hasPermCatSet.add(cat);
			}
		}
		//可能该portlet的分类都不可用
		if(hasPermCatSet.size() != 0 ){
			documents = documentService.findPortletDocsList(ctx, searchText, pageParam,hasPermCatSet);
			writePagingResult(documents);
		}else{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", true);
			jsonObj.put("data", "nodata");
			writeData2Response(getResponse(),jsonObj.toString());
		}
		}catch (Exception ex) {
			// Exceptions go to handleErr and nothing is written by this method.
			handleErr(ex);
		}
	}

	public String findPortletDocsAttr()
	{
		String pId = getRequest().getParameter("pId");
		// The person check runs before the license check; either failure writes result false with
		// an errorInfo.
		if(!this.checkPerson())
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", false);
			jsonObj.put("errorInfo", "该用户没有关联职员，不能操作此功能！");
			writeData2Response(getResponse(),jsonObj.toString());
			return null;
		}
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context ) portalContext.getMetaInfo().get("eas_context");
		String returnResult = null;
		try {
			returnResult = CommonHelperUtil.checkLicense(getRequest(), getResponse(), "/plt_cp/document/findPortletDocsAttr.action");
		} catch (Exception e) {
			returnResult = "checkLicence";
			getRequest().setAttribute("message",e.getMessage());
			e.printStackTrace();
		}
		if(!"success".equals(returnResult)){
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", false);
			// The message attribute is set only when checkLicense threw; a non-success result
			// without an exception gives a null errorInfo.
			jsonObj.put("errorInfo", getRequest().getAttribute("message"));
			writeData2Response(getResponse(),jsonObj.toString());
			return null;
		}
		try {
		IPortletSet portletSet = PortletSetFactory.getLocalInstance(ctx);
		// pId is loaded as a PortletSet id, and the same value is echoed below as categoryId.
		PortletSetInfo portletInfo = (PortletSetInfo) portletSet.getValue(new ObjectUuidPK(pId));
		PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", true);
		jsonObj.put("displayRows", portletInfo.getShowRows());
		jsonObj.put("displayColumns", portletInfo.getShowColumns());
		jsonObj.put("displayCat", portletInfo.isIsShowCat());
		jsonObj.put("displayAuthor", portletInfo.isIsShowAuthor());
		jsonObj.put("displayDate", portletInfo.isIsShowDate());
		jsonObj.put("scrollType", portletInfo.getScrollType().getValue());
		jsonObj.put("portletId", portletInfo.getId().toString());
		// A display count of 0 means "use the configured row count instead".
		if(portletInfo.getDisplayCount()==0)
		{
			jsonObj.put("displayCount", portletInfo.getShowRows());
		}else
		{
			jsonObj.put("displayCount", portletInfo.getDisplayCount());
		}
		jsonObj.put("categoryId", pId);
		if(person!=null)
		{
			jsonObj.put("isPerson", true);
		}else
		{
			jsonObj.put("isPerson", false);
		}
		writeData2Response(getResponse(),jsonObj.toString());
	  } catch (Exception ex) {
			handleErr(ex);
		}
	  return null;
	}

	public void checkIsPerson()
	{
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context ) portalContext.getMetaInfo().get("eas_context");
		String returnResult = null;
		JSONObject jsonObj = new JSONObject();
		// Users without a linked person get result false and isPerson false; no license check
		// runs.
		if(!this.checkPerson()){
			jsonObj.put("result", false);
			jsonObj.put("errorInfo", "该用户没有关联职员，不能操作此功能！");
			jsonObj.put("isPerson", false);
			writeData2Response(getResponse(),jsonObj.toString());
		}else
		{
			jsonObj.put("isPerson", true);
			try {
				// For persons, result reflects the license check, and isPerson is true either way.
				returnResult = CommonHelperUtil.checkLicense(getRequest(), getResponse(), "/plt_cp/document/findPortletDocsAttr.action");
			} catch (Exception e) {
				returnResult = "checkLicence";
				e.printStackTrace();
			}
			if(!"success".equals(returnResult)){
				jsonObj.put("result", false);
				jsonObj.put("errorInfo", getRequest().getAttribute("message"));
			}else{
			  jsonObj.put("result", true);
			}
			 writeData2Response(getResponse(),jsonObj.toString());
		}
	}

	private boolean checkPerson()
	{
		boolean isPerson = false;
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context ) portalContext.getMetaInfo().get("eas_context");
		try {
			// Returns true only when the current user has a linked person; an exception is passed
			// to handleErr and yields false.
			PersonInfo person = ContextUtil.getCurrentUserInfo(ctx).getPerson();
			if(person!=null)
			{
				isPerson = true;
			}else
			{
				isPerson = false;
			}
		}catch (Exception ex) {
			handleErr(ex);
		}
		return isPerson;
	}

	public void findBorrowedListByDocId(){
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		String pageSize = getRequest().getParameter("pageSize");
		String pageNo = getRequest().getParameter("pageNo");
		logger.info("pageSize:" + pageSize + ",pageNo:" + pageNo + ",docId:" + docId);
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<DocumentBorrow> documentBorrows = null;
		try{
			documentBorrows = documentService.findMyBorrowedListByDocId(ctx, docId, pageParam);
		}catch (Exception ex) {
			handleErr(ex);
			documentBorrows = new PagingResult<DocumentBorrow>();
		}
		writePagingResult(documentBorrows);
	}

	public void checkLastBorrowedState(){
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		boolean isNotInApprove = false;
		String pageSize = String.valueOf(1);
		String pageNo = String.valueOf(1);
		// A single-record page: page 1 of size 1, so only the first record the service returns is
		// examined.
		PagingParam pageParam = new PagingParam(new Integer(pageNo).intValue(),new Integer(pageSize).intValue());
		PagingResult<DocumentBorrow> documentBorrows = null;
		try{

			documentBorrows = documentService.findMyBorrowedListByDocId(ctx, docId, pageParam);
			List<DocumentBorrow> dbList = documentBorrows.getRecords();

			if(dbList.size() == 0){
				isNotInApprove = true;
			}else{
				DocumentBorrow lastDB = dbList.get(0);
				// Per the comment, state "0" is saved but not yet approved, which blocks a new
				// application. An empty list or any other state allows one.
				if(lastDB.getState().equals("0")){ // "0" 表示保存状态，尚未审批
					isNotInApprove = false;
				}else{
					isNotInApprove = true;
				}
			}

			writeAjaxData(true, null, isNotInApprove);
		}catch (Exception ex) {
			ex.printStackTrace();
			// Errors write result false, with handleErr's return value as the message.
			writeAjaxData(false,handleErr(ex),null);
		}

	}

	public String addDocumentBorrow(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		String borrowDay = getRequest().getParameter("borrowDay");
		String borrowHour = getRequest().getParameter("borrowHour");
		String borrowReason = getRequest().getParameter("borrowReason");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		DocumentBorrow documentBorrow = new DocumentBorrow();
		documentBorrow.setDocumentId(docId);
		// Stored as "day#hour", the same format buildDocBorrowInfo parses. For example, day "3"
		// and hour "5" give "3#5".
		documentBorrow.setApplyTime(borrowDay+"#"+borrowHour);
		documentBorrow.setBorrowReason(borrowReason);
		boolean borrowResult = true;
		try{
			String wfBorrowProcess = documentService.getFWfBorrowProcess(ctx,docId);
			// With a workflow process configured, the borrow is saved through the workflow
			// variant, its newest id fetched, and the process's first activity created and
			// completed for it. Otherwise the borrow is saved directly.
			if(wfBorrowProcess != null && !"".equals(wfBorrowProcess)){
				documentService.addDocumentBorrowWf(ctx, documentBorrow);
				String borrowId = documentService.getLatestBorrowId(ctx,docId);
				Document document = documentService.getDocumentById(ctx, docId);
				IEnactmentService wfService = EnactmentServiceFactory.createEnactService(ctx);

				Map invokeContext = new HashMap();
				// The invoke context carries the borrow id plus the document's title and number as
				// bill data.
				invokeContext.put("billidString", borrowId);
				invokeContext.put("billName", document.getTitle());
				invokeContext.put("billNo", document.getNumber());

				Map boMap = new HashMap();
				// The business-object map maps the borrow id to itself.
				boMap.put(borrowId,borrowId);

				wfService.createAndCompleteFiristActivity(wfBorrowProcess, invokeContext, ctx.getCaller().toString(), boMap);
			}else{
				documentService.addDocumentBorrow(ctx, documentBorrow);
			}
		}catch (Exception e) {
			logger.error("addDocumentBorrow error",e);
			// Any failure in either path makes the JSON result false.
			borrowResult = false;
		}

		JSONObject jsonObj = new JSONObject();

		jsonObj.put("result", borrowResult);
		writeData2Response(getResponse(),jsonObj.toString());

		return null;
	}
	public String addDocumentCommend(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		int commendCount = 0;
		// Called outside the try, so a failure here propagates. The action toggles: an existing
		// commend is deleted and a missing one is added.
		boolean isCommended = documentService.isDocumentCommended(ctx, docId);
		try {
			if(isCommended){
				documentService.delDocumentCommend(ctx, docId);
			}else{
				documentService.addDocumentCommend(ctx, docId);
			}

			commendCount = documentService.commendCount(ctx, docId);
		} catch (Exception e) {
			logger.error("addDocumentCommend error",e);
		}

		JSONObject jsonObj = new JSONObject();

		// Reports the flipped state without rereading it; commendCount stays 0 if the toggle or
		// the count failed.
		jsonObj.put("isCommended", !isCommended);
		jsonObj.put("commendCount", commendCount);
		writeData2Response(getResponse(),jsonObj.toString());

		return null;
	}

	public  String addDocumentRecommend(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		String personIds = getRequest().getParameter("personIds");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

		try {
			// An empty or missing personIds does nothing and writes no response at all.
			if(personIds!=null && !"".equals(personIds)){
				documentService.addDocumentRecommend(ctx, docId, personIds);
				//接收人的信息
				List<PersonInfo> docRecommendRecieverList = new ArrayList<PersonInfo>();

				//参数
				List<String> recieverList=new ArrayList<String>();
				// Receivers are comma-separated ids. For example, "p1,p2" gives two entries;
				// duplicates collapse in the HashSet used by the INCLUDE filter.
				String[] ids = personIds.split(",");
				for(String string:ids){
					recieverList.add(string);
				}

				PersonCollection recommendRecieverColl=null;
				try {
					EntityViewInfo recieverView = new EntityViewInfo();
					FilterInfo recieverFilter = new FilterInfo();
					recieverFilter.getFilterItems().add(new FilterItemInfo("id", new HashSet<String>(recieverList), CompareType.INCLUDE));
					recieverView.setFilter(recieverFilter);
					SelectorItemCollection recieverSelector = new SelectorItemCollection();
					recieverSelector.add(new SelectorItemInfo("id"));
					recieverSelector.add(new SelectorItemInfo("name"));
					recieverSelector.add(new SelectorItemInfo("number"));
					recieverView.setSelector(recieverSelector);
					// Only id, name and number are selected for the receivers; if this query
					// throws, the collection stays null.
					recommendRecieverColl = PersonFactory.getLocalInstance(ctx).getPersonCollection(recieverView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				//接收人个数
				int size = recommendRecieverColl.size();
				for(int i=0;i<size;i++)
				{
					docRecommendRecieverList.add(recommendRecieverColl.get(i));
				}

				//发送消息中心
				this.sendRecommendSysInfo(docRecommendRecieverList, docId, ctx);

				JSONObject jsonObj = new JSONObject();

				jsonObj.put("result", true);
				writeData2Response(getResponse(),jsonObj.toString());
		}
		} catch (Exception e) {
			logger.error("addDocumentRecommend error",e);
		}

		return null;
	}


	/**
	 * 文档分享发送至消息中心
	 * */
	private void sendRecommendSysInfo(List<PersonInfo> docRecommendAccepterList,String docId ,Context ctx)
	{
		String personName = ContextUtil.getCurrentUserInfo(ctx).getPerson().getName();
		try {
			// The same generated text is passed as both title and content, with the sender's
			// person name as the sender.
			MessageCenterService.sendMessage(ctx,docRecommendAccepterList,getMessageTitle(ctx,docId,personName),personName,getMessageTitle(ctx,docId,personName),docId);
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文档分享消息title,说明
	 * */
	private String getMessageTitle(Context ctx,String docId,String personName)
	{
		/**
		 * 格式：人员A给您发送了文档: 文档标题
		 */
		DocumentInfo docInfo = null;
		try {
			SelectorItemCollection titleSelector = new SelectorItemCollection();
			titleSelector.add(new SelectorItemInfo("id"));
			titleSelector.add(new SelectorItemInfo("title"));
			// Loads only id and title. On exception docInfo stays null, and building the text
			// below then throws.
			docInfo = (DocumentInfo) DocumentFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(docId), titleSelector);
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		StringBuffer sb=new StringBuffer();
		// Produces "<sender>给您发送了文档: <title>".
		sb.append(personName).append("给您发送了文档: ").append(docInfo.getTitle());

		return sb.toString();
	}

	public String addDocumentBookMark(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

		try {
			// The result is reported as true even if the service call fails, since the exception
			// is only logged.
			documentService.addDocumentBookMark(ctx, docId);
		} catch (Exception e) {
			logger.error("addDocumentBookMark error",e);
		}

		JSONObject jsonObj = new JSONObject();

		jsonObj.put("result", true);
		writeData2Response(getResponse(),jsonObj.toString());

		return null;
	}

	public void queryDocumentHistory() throws Exception {
		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;

		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

		String page = getRequest().getParameter("pageNumber");
		String pageSizeStr = getRequest().getParameter("pageSize");

		String orderByField = "readTime";
		String orderType = SortType.DESCEND.getName();
		String nlsOrderType = "";

		String id = getRequest().getParameter("id");
		// Trims the id and restores '+' from spaces before it is used as the contentID filter
		// value.
		id = id.trim().replaceAll(" ", "+");
		orderType = orderType.toUpperCase();

		EntityViewInfo entityViewInfo = new EntityViewInfo();

		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;

		filterItemInfo = new FilterItemInfo("contentID", id);
		filterInfo.getFilterItems().add(filterItemInfo);

		if (page == null || page.equals("")) {
			page = "1";
		}
		if (pageSizeStr == null || pageSizeStr.equals("")) {
			pageSizeStr = "20";
		}

		// Paging comes from the inherited pagingParam field; page and pageSizeStr are not
		// consulted after their defaults are set.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();

		orderType = orderType.toUpperCase();

		entityViewInfo.setFilter(filterInfo);//添加了过滤信息

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.eip.cm.app", "ContentHisQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		IRowSet countRowSet = null;

		try {
			exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:"
					+ exec.getSQL());
			// The first, unsorted run only counts rows; total is the size of the full row set.
			countRowSet = exec.executeQuery();
			if (countRowSet.next()) {
				total = countRowSet.size();
				logger.debug("record total is\ufffd\ufffd" + total);
			}

			// Ceiling division. For example, 45 rows at 20 per page give (44/20)+1 = 3 pages; 0
			// rows give 1 page. A pageSize of 0 throws and ends in the catch.
			totalPage = (total - 1) / pageSize + 1;

			logger.debug("total page is:" + totalPage);

			// pageNo is clamped into 1..totalPage before computing the offset.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			// Sorts by readTime, descending. nlsOrderType is the empty constant, so no NLS sort
			// type is ever set.
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			if (nlsOrderType != null && !"".equals(nlsOrderType)) {
				sorterItemInfo.setNLSSortType(NLSSortType.getEnum(nlsOrderType));
			}
			entityViewInfo.getSorter().add(sorterItemInfo);

			exec = this.getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content sql is:" + exec.getSQL());
			// The offset is (pageNo−1)*pageSize; for example, page 3 of size 20 reads 20 rows
			// starting at row 40.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);

			List<DmReadHistory> list = new ArrayList<DmReadHistory>();
			IPerson personService = PersonFactory.getRemoteInstanceWithObjectContext(ctx);
			if (rowSet != null) {
				while (rowSet.next()) {
					DmReadHistory history = new DmReadHistory();
					history.setReaderDep("");
					//通过人员名称和部门名称关联查询人员id
					String sql = "select a.fpersonid from t_pm_user a,T_ORG_BaseUnit b "
							+ "where a.fname_l2=? "
							+ " and b.fname_l2 = ? "
							+ "and a.fdeforgunitid = b.fid";
					IRowSet col = DbUtil.executeQuery(ctx, sql, new Object[] { rowSet.getString("reader"), rowSet.getString("readerDep") });
					// Walks every matching person, so when several users share the name and unit,
					// the last match's primary unit wins.
					while (col.next()){
						if (StringUtils.isEmpty(col.getString("fpersonid"))) continue;
						PersonInfo person = personService.getPersonInfo(new ObjectUuidPK(col.getString("fpersonid")));
						logger.info("person: " + person.getId().toString());
						history.setReaderDep(personService.getPrimaryAdminOrgUnit(person.getId()).getName());
						logger.info("history.getReaderDep(): " + history.getReaderDep());
					}

					history.setReader(rowSet.getString("reader"));
					history.setReadTime(rowSet.getString("readTime")
							.substring(0, 16));
					list.add(history);
				}
			}

			PagingResult<DmReadHistory> pagingResult = new PagingResult<DmReadHistory>();
			// The result carries the original pagingParam, not the clamped pageNo.
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			writePagingResult(pagingResult);
		} catch (Exception e) {
			// Errors are only logged and no response is written.
			logger.error("" + e.getMessage());
		}

	}

	public String documentReadHistoryManager(){
		getRequest().setAttribute("id", getRequest().getParameter("id"));
		// A fresh random uid is handed to each page load along with the content id.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		return "success";
	}

	public String cancelDocumentBookMark(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

		try {
			// As with adding a bookmark, the result is true even if the service call fails.
			documentService.cancelDocumentBookMark(ctx, docId);
		} catch (Exception e) {
			logger.error("cancelDocumentBookMark error",e);
		}

		JSONObject jsonObj = new JSONObject();

		jsonObj.put("result", true);
		writeData2Response(getResponse(),jsonObj.toString());

		return null;
	}

	/**
	 * 获取文档中个人所有权限
	 * @return
	 */
	public String getDocPermissions(){
		String docId = getRequest().getParameter("docId");
		// 处理 ajax 提交时将 "+" 会传给后台时会被转化为 " " 的问题
		docId = null == docId?docId:StringUtils.replace(docId, "%2B", "+");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String perms = "";
		try {
			// Starts from the user's permission codes and appends view code "4" for the creator.
			// For example, "8" becomes "8,4", and a null or empty string becomes "4".
			perms = PermissionUtil.getPermissionByDocId(ctx, docId);
			Document doc = documentService.getDocumentById(ctx, docId);
			String personId = ContextUtil.getCurrentUserInfo(ctx).getPerson().getId().toString();
			//当前用户是否是文档创建人
			if(personId.equals(doc.getCreatePersonId())){
				if(perms!=null && perms.length()>0){
					perms += ",4";
				}
				else{
					perms = "4";
				}
			}
		} catch (Exception e) {
			logger.error("getDocPermissions error",e);
		}

		JSONObject jsonObj = new JSONObject();

		jsonObj.put("result", true);
		jsonObj.put("perms", perms);
		writeData2Response(getResponse(),jsonObj.toString());

		return null;
	}

	/**
	 * 文档工具：获取分类名称
	 */
	public void findCategoryName(){
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		String categoryId = getRequest().getParameter("categoryId");
		Category category = null;
		try {
			// On failure nothing is written; the exception is only printed.
			category = documentService.getCategoryById(ctx, categoryId);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", true);
			jsonObj.put("categoryName", category.getName());
			writeData2Response(getResponse(),jsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getDocTagContent(){
		HttpServletRequest req = getRequest();
		String docId = getRequest().getParameter("docId");
		PortalContext portalContext = PortalContextUtil.getPortalContext(req);
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		EntityViewInfo view = new EntityViewInfo();//实例化视图
		FilterInfo filter = new FilterInfo();
		// The tags are the document's comma-separated tag field.
		List tagList = getTagList(req, docId);
		int i = 0;
		int len = tagList.size();
		StringBuffer mark = new StringBuffer();
		if (0<len) {
			mark.append(" (");
			for (;i<len;i++) {
				// Each tag adds four items so it matches as the whole field, first, last or middle
				// element of a comma list. For tag "x": "x", "x,%", "%,x", "%,x,%".
				filter.getFilterItems().add(new FilterItemInfo("tag",tagList.get(i),CompareType.EQUALS));
				filter.getFilterItems().add(new FilterItemInfo("tag",tagList.get(i)+",%",CompareType.LIKE));
				filter.getFilterItems().add(new FilterItemInfo("tag","%,"+tagList.get(i),CompareType.LIKE));
				filter.getFilterItems().add(new FilterItemInfo("tag","%,"+tagList.get(i)+",%",CompareType.LIKE));
				if (i>0) {
					mark.append(" or ");
				}
				// With two tags the mask becomes " ((#0 or #1 or #2 or #3) or (#4 or #5 or #6 or
				// #7))"; mask indices must match the order in which items are added.
				mark.append("(#").append(4*i).append(" or #").append(4*i+1).append(" or #").append(4*i+2).append(" or #").append(4*i+3).append(")");
			}
			mark.append(")");

			List<DmPermCacheInfo> lstPerm = PermissionUtil.getDmPermListCache();
			Set<String> idSet = new HashSet<String>();//文档ID在缓存权限表中的集合
			Set<String> catIdSet = new HashSet<String>();

			// The permission cache is split into document-level ids and category-level ids; an
			// entry with a document id never contributes a category.
			for (DmPermCacheInfo info : lstPerm) {
				if (!StringUtils.isEmpty(info.getDocID())) {
					idSet.add(info.getDocID());
				} else if (!StringUtils.isEmpty(info.getCatID())) {
					catIdSet.add(info.getCatID());
				}
			}

			//以下代码决定文档有效
			filter.getFilterItems().add(new FilterItemInfo("id",docId,CompareType.NOTEQUALS));//id不等于自己
			filter.getFilterItems().add(new FilterItemInfo("isHistory", "0", CompareType.EQUALS));//文档不是历史
			filter.getFilterItems().add(new FilterItemInfo("wfState", Integer.valueOf(3),CompareType.EQUALS));
			filter.getFilterItems().add(new FilterItemInfo("category.state", Integer.valueOf(1),CompareType.EQUALS));
			mark.append(" and");
			// After the loop i equals the tag count, so the four validity items are numbered from
			// 4*len. For two tags these are #8 to #11.
			mark.append(" #"+(4*i)+" and #"+(4*i+1)+" and #"+(4*i+2)+" and #"+(4*i+3));
			//#number表示根据filter的第几个条件(filteritem)进行过滤
			int permCount = 0;
			if (null != idSet && idSet.size()>0) {
				filter.getFilterItems().add(new FilterItemInfo("id",idSet,CompareType.INCLUDE));//缓存权限表中的文档ID
				permCount++;
			}
			if (null != catIdSet && catIdSet.size()>0) {
				filter.getFilterItems().add(new FilterItemInfo("category.id",catIdSet,CompareType.INCLUDE));//缓存权限表中的分类ID
				permCount++;
			}
			// Whichever permission item was added takes index 4*len+4; with both present they are
			// OR-ed. With neither, the query has no permission restriction.
			if (permCount == 1) {
				mark.append(" and #"+(4*i+4));
			} else if (permCount == 2) {
				mark.append(" and (#"+(4*i+4)+" or #"+(4*i+5)+")");
			}
			filter.setMaskString(mark.toString());//设置过滤规则
		} else {
			// With no tags, the filter asks for the literal id "nodata" and no mask is set.
			filter.getFilterItems().add(new FilterItemInfo("id","nodata",CompareType.EQUALS));
		}
		view.setFilter(filter);

	    IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx, new MetaDataPK("com.dornemex.eas.cp.dm.app.DocTagSearchQuery"));
	    exec.setObjectView(view);
	    exec.option().isIgnoreOrder = false;
	    exec.option().isAutoIgnoreZero = true;
	    exec.option().isAutoTranslateBoolean = true;
	    exec.option().isAutoTranslateEnum = true;
	    try {
			// At most 10 related documents are read.
			IRowSet rowSet = exec.executeQuery(0,10);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			if (rowSet != null) {
				while(rowSet.next()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id",rowSet.getString("id"));
					map.put("title", rowSet.getString("title"));
					list.add(map);
				}
			}
			// The success flag is true only when at least one row was found.
			this.writeAjaxData(!list.isEmpty(), null,list);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取作者其他文章
	 */
	public void getAuthorOtherContent() {
		HttpServletRequest req = getRequest();
		String docId = getRequest().getParameter("docId");
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		ContextUtil.getCurrentUserInfo(WebContextUtil.getEasContext(req)).getId().toString();
		ContextUtil.getCurrentUserInfo(WebContextUtil.getEasContext(req)).getPerson().getId().toString();
		EntityViewInfo view = new EntityViewInfo();//实例化视图
		FilterInfo filter = new FilterInfo();
		// getAuthor returns "" when the author cannot be read, so the filter then compares
		// author.id with the empty string.
		filter.getFilterItems().add(new FilterItemInfo("author.id",getAuthor(req, docId),CompareType.EQUALS));//作者
		filter.getFilterItems().add(new FilterItemInfo("id",docId,CompareType.NOTEQUALS));//id不等于自己
		filter.getFilterItems().add(new FilterItemInfo("isHistory", "0", CompareType.EQUALS));//文档不是历史
		filter.getFilterItems().add(new FilterItemInfo("wfState", Integer.valueOf(3),CompareType.EQUALS));
		filter.getFilterItems().add(new FilterItemInfo("category.state", Integer.valueOf(1),CompareType.EQUALS));
		// Items #0 to #4 are always present and all required; the permission items that follow
		// become #5 and #6.
		StringBuffer mark = new StringBuffer(" #0 and  #1 and #2  and #3 and #4 ");
		List<DmPermCacheInfo> lstPerm = PermissionUtil.getDmPermListCache();
		Set<String> idSet = new HashSet<String>();//文档ID在缓存权限表中的集合
		Set<String> catIdSet = new HashSet<String>();
		for (DmPermCacheInfo info : lstPerm) {
			if (!StringUtils.isEmpty(info.getDocID())) {
				idSet.add(info.getDocID());
			} else if (!StringUtils.isEmpty(info.getCatID())) {
				catIdSet.add(info.getCatID());
			}
		}
		int permCount = 0;
		if (null != idSet && idSet.size()>0) {
			filter.getFilterItems().add(new FilterItemInfo("id",idSet,CompareType.INCLUDE));//缓存权限表中的文档ID
			permCount++;
		}
		if (null != catIdSet && catIdSet.size()>0) {
			filter.getFilterItems().add(new FilterItemInfo("category.id",catIdSet,CompareType.INCLUDE));//缓存权限表中的分类ID
			permCount++;
		}
		// Same permission rule as getDocTagContent, with fixed indices because exactly five items
		// precede the permission items.
		if (permCount == 1) {
			mark.append(" and #5");
		} else if (permCount == 2) {
			mark.append(" and (#5 or #6)");
		}
		filter.setMaskString(mark.toString());
		view.setFilter(filter);

	    IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx, new MetaDataPK("com.dornemex.eas.cp.dm.app.DocTagSearchQuery"));
	    exec.setObjectView(view);
	    exec.option().isIgnoreOrder = false;
	    exec.option().isAutoIgnoreZero = true;
	    exec.option().isAutoTranslateBoolean = true;
	    exec.option().isAutoTranslateEnum = true;
	    try {
			// Uses the tag search query as well and returns at most 10 rows as id/title maps.
			IRowSet rowSet = exec.executeQuery(0,10);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			if (rowSet != null) {
				while(rowSet.next()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id",rowSet.getString("id"));
					map.put("title", rowSet.getString("title"));
					list.add(map);
				}
			}
			this.writeAjaxData(!list.isEmpty(), null, list);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void isConvertFinish(){
		HttpServletRequest req = getRequest();
		String flashFileId = req.getParameter("flashFileId");
		String ct = req.getParameter("createTime");
		//如果flashFileId中含有汉字或者"/"存在，则需要额外处理
		try {
			// URL-encodes the id and then removes '%', turns '+' into "2B" and '=' into "3D". For
			// example, "a b/c" becomes "a+b%2Fc", then "a+b2Fc", then "a2Bb2Fc".
			flashFileId = URLEncoder.encode(flashFileId,"UTF-8");
			flashFileId = flashFileId.replaceAll("%", "");
			flashFileId = flashFileId.replaceAll("\\+", "2B");
			flashFileId = flashFileId.replaceAll("=", "3D");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// createTime must begin in "yyyy-MM-dd" form; its year, month and day become the folders
		// of yyyy/MM/dd/<id>.swf.
		String path_url = ct.substring(0, 4)+"/"+ct.substring(5,7)+"/"+ct.substring(8,10)+"/"+flashFileId+".swf";
		String easHome = System.getProperty("EAS_HOME");
		// The resource path is built under the server home directory read from the system
		// property.
		String path = easHome+"/server/deploy/portal.ear/plt_cp.war/resource/"+path_url;
		System.out.println("path:"+path);
		File dir = new File(path);
		// The returned data is simply whether the converted file exists at that path.
		this.writeAjaxData(true, null, dir.exists());
	}

	/**
	 * 获取作者
	 */
	private String getAuthor(HttpServletRequest req, String docId) {
		String authorId = new String();


		PortalContext portalContext = PortalContextUtil.getPortalContext(req);
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");

		IObjectPK pk = new ObjectUuidPK(docId);
		DocumentInfo model = new DocumentInfo();
		try {
			// Only id and author.id are loaded. On failure the empty DocumentInfo remains, so the
			// author is null and "" is returned.
			model = (DocumentInfo)DocumentFactory.getLocalInstance(ctx).getValue(pk,getSelectors4Author());
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		} catch (BOSException e) {
			logger.error(e.getMessage());
		}
		if (null != model.getAuthor()) {
			authorId = model.getAuthor().getId().toString();
		}
		return authorId;
	}


	private SelectorItemCollection getSelectors4Author(){
		SelectorItemCollection seletor = new SelectorItemCollection();
		// The selector used by getAuthor limits the load to id and author.id.
		seletor.add(new SelectorItemInfo("id"));
		seletor.add(new SelectorItemInfo("author.id"));
		return seletor;
	}

	/**
	 * 获取文档tag
	 */
	private List getTagList(HttpServletRequest req, String docId) {
		List tagList = new ArrayList();
		PortalContext portalContext = PortalContextUtil.getPortalContext(req);
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		IObjectPK pk = new ObjectUuidPK(docId);
		DocumentInfo model = new DocumentInfo();
		try {
			// Only id and tag are loaded; a failure leaves an empty model and therefore an empty
			// tag list.
			model = (DocumentInfo)DocumentFactory.getLocalInstance(ctx).getValue(pk,getSelectors4Tag());
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		} catch (BOSException e) {
			logger.error(e.getMessage());
		}
		if (null != model.getTag() && !"".equals(model.getTag())) {
			// Splits on commas with no trimming. For example, "a,b" gives ["a","b"], and a null or
			// empty tag gives an empty list.
			String[] tagArray = model.getTag().split(",");
			for (String str : tagArray) {
				tagList.add(str);
			}
		}
		return tagList;
	}


	private SelectorItemCollection getSelectors4Tag(){
		SelectorItemCollection seletor = new SelectorItemCollection();
		// The selector used by getTagList limits the load to id and tag.
		seletor.add(new SelectorItemInfo("id"));
		seletor.add(new SelectorItemInfo("tag"));
		return seletor;
	}
	/**
	 * 获取树状结构
	 *
	 * @param dmCategoryList
	 * @return
	 */
	private JSONArray buildOrgTreeArr(List<DmCategoryTreeDTO> dmCategoryList, boolean isSearch)
			throws PortalBizException {
		JSONArray array = new JSONArray();
		JSONObject treeNode = null;
		// One JSON node per DTO in input order. A null name or description becomes "", and the
		// tree fields are added only when not searching.
		for (DmCategoryTreeDTO org : dmCategoryList) {
			treeNode = new JSONObject();
			treeNode.put("id", org.getId());
			if (!isSearch) {
				treeNode.put("isParent", !org.isLeaf());
				treeNode.put("pId", org.getParentId());
				treeNode.put("open", false);
			}
			String name = "";
			String desc = "";
			if (org.getName() != null) {
				name = org.getName();
			}
			if (org.getDesc() != null) {
				desc = org.getDesc();
			}
			treeNode.put("name", name);
			treeNode.put("desc", desc);
			treeNode.put("type", org.getType());
			array.add(treeNode);
		}
		return array;
	}

	private CompanyOrgUnitInfo getCompanyOrgUnitByAdminOrgUnit(AdminOrgUnitInfo adminOrgUnitInfo)
	{
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context) portalContext.getMetaInfo().get("eas_context");
		CompanyOrgUnitInfo companyOrgUnitInfo = null;
		INewOrgUnitFacade iOrg;
		try {
			iOrg = NewOrgUnitFacadeFactory.getLocalInstance(ctx);
			// Asks the org facade for the company unit that delegates the given admin unit; any
			// BOS or business exception yields null.
			companyOrgUnitInfo = (CompanyOrgUnitInfo) iOrg.getDelegateUnit(adminOrgUnitInfo.getId().toString(),OrgType.Company);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}
		return companyOrgUnitInfo;
	}

	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,EntityViewInfo viewInfo,Context context) throws Exception {
		// A fresh executor is built on each call, so a sorter added to the view after one call
		// appears only in executors created later.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);  
        exec.setObjectView(viewInfo);  
        exec.option().isAutoIgnoreZero = true;  
        exec.option().isAutoTranslateEnum = true;
        return exec;
	}


}
