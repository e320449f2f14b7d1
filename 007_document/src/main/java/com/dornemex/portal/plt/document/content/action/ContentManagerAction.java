/*
 * Serves the portal's document-management pages: it lists documents, loads the add or edit form,
 * saves documents with their permissions and versions, and changes state, moves, deletes, submits
 * and tags documents. Every entry point reads the backend Context from the portal context's
 * "eas_context" meta entry and hands the real work to DMContentManagerService, DimManagerService
 * or DmColumnManagerService. Ajax entry points return void and report through writeAjaxData with a
 * success flag, an optional LocalErr and a payload. Page entry points return a view name after
 * placing data on the request as attributes. Exceptions are caught inside each handler, so a
 * failure becomes an error response or a log line and is not rethrown.
 */
package com.dornemex.portal.plt.document.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.eas.base.attachment.IBoAttchAsso;
import com.dornemex.eas.base.core.util.DateUtil;
import com.dornemex.eas.base.permission.IUser;
import com.dornemex.eas.base.permission.RoleInfo;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.DocumentControlSettingFactory;
import com.dornemex.eas.cp.base.DocumentControlSettingInfo;
import com.dornemex.eas.cp.base.IDocumentControlSetting;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.ContentTypeEnum;
import com.dornemex.eas.cp.dm.DocAreaCUEntryInfo;
import com.dornemex.eas.cp.dm.DocAreaInfo;
import com.dornemex.eas.cp.dm.DocTemplateEnum;
import com.dornemex.eas.cp.dm.DocTemplateFactory;
import com.dornemex.eas.cp.dm.DocTemplateInfo;
import com.dornemex.eas.cp.dm.DocWfState;
import com.dornemex.eas.cp.dm.Document;
import com.dornemex.eas.cp.dm.DocumentAdminInfo;
import com.dornemex.eas.cp.dm.DocumentAssociateDocInfo;
import com.dornemex.eas.cp.dm.DocumentInfo;
import com.dornemex.eas.cp.dm.DocumentPersonInfo;
import com.dornemex.eas.cp.dm.DocumentRoleInfo;
import com.dornemex.eas.cp.dm.IDocTemplate;
import com.dornemex.eas.cp.dm.IDocument;
import com.dornemex.eas.cp.dm.web.dto.AssociateDocDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentFilterParamDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentListDTO;
import com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.DocumentInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.cp.dm.web.helper.DimListHelper;
import com.dornemex.eas.cp.dm.web.service.DMContentManagerService;
import com.dornemex.eas.cp.dm.web.service.DimManagerService;
import com.dornemex.eas.cp.dm.web.service.DmColumnManagerService;
import com.dornemex.eas.cp.dm.web.util.PermissionUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.CommonHelperUtil;
import com.dornemex.portal.biz.facade.portal.PortalServiceRemoteFacade;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.attachment.service.AttachmentSetService;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

public class ContentManagerAction extends BaseAction {
	/**
	 * Filter criteria for the two list handlers, set through setCfParamDto. findContentList and
	 * findDocQouteF7List read its category type without a null check, so it must be set before
	 * either runs.
	 */
	private ContentFilterParamDTO cfParamDto;
	/**
	 * Form data for saveDocument, set through setDocInfoDto. saveDocument writes the parsed date
	 * fields into it before the service reads it.
	 */
	private DocumentInfoDTO docInfoDto;
    /**
     * Resolved by bean name when the action is constructed. loadAddContentPage uses it only to
     * read the upload limits for the form.
     */
    AttachmentSetService attachmentSetService = (AttachmentSetService) DocumentServiceLocator.getBean("attachmentSetService");


	/**
	 * Returns one page of documents. Category types "dim" and "dimColumn" are listed through
	 * DimManagerService and every other type through DMContentManagerService.
	 */
	public void findContentList(){
		PagingResult<ContentListDTO> contentList =null;
		String curPage = getRequest().getParameter("curPage");
		try{
			// The page number changes only when curPage is sent. A non-numeric value throws inside
			// the try, so the handler logs it and never queries.
			if(!StringUtil.isEmpty(curPage)){
				pagingParam.setPageNo(Integer.parseInt(curPage));
			}
			Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
			if("dim".equals(cfParamDto.getCateType()) || "dimColumn".equals(cfParamDto.getCateType())){
				contentList = DimManagerService.getInstance().findDocList(ctx, cfParamDto, pagingParam);
			}else{
				contentList = DMContentManagerService.getInstance().findContentList(ctx, cfParamDto, pagingParam);
			}
		} catch (Exception pe) {
		    // After any failure contentList stays null, and that null page is still written to the
		    // response below.
		    logger.error("findContentList  error===== "+pe);
		}
		writePagingResult(contentList);
	} 
	
	/**
	 * 处理分享删除等方法
	 */
	public void delShared(){
		String ids = getRequest().getParameter("ids");
		String cateType = getRequest().getParameter("cateType");
		// Exactly one of these two is non-null when cateType is "mySend" or "myReceive". For any
		// other value both are null, nothing is deleted and the call still reports success.
		String docrIds=cateType.equals("mySend")?ids:null;
		String docreIds=cateType.equals("myReceive")?ids:null;
		boolean succ = false;
		LocalErr localErr = null;
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try{
			// Both strings are converted before the branch. Only the list whose source string is
			// non-null is used.
			List<String> docrIdList = DMContentManagerService.getInstance().changeStringsToList(docrIds);
			List<String> docreIdList = DMContentManagerService.getInstance().changeStringsToList(docreIds);
			if(docrIds!=null&&docreIds==null){
				DMContentManagerService.getInstance().delMySendShared(ctx, docrIdList);
			}
			if(docrIds==null&&docreIds!=null){
				DMContentManagerService.getInstance().delMyReceiveShared(ctx, docreIdList);
			}
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * 一个关联列表
	 */
	public void findDocQouteF7List(){
		PagingResult<ContentListDTO> contentList =null;
		String curPage = getRequest().getParameter("curPage");
		try{
			if(!StringUtil.isEmpty(curPage)){
				int ipage=Integer.parseInt(curPage);
				// Page numbers below 1 are clamped, so "0" or "-3" both request page 1.
				if(ipage<1){
					ipage=1;
				}
				pagingParam.setPageNo(ipage);
			}
			Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
			if("dim".equals(cfParamDto.getCateType())){
				contentList = DimManagerService.getInstance().findDocList(ctx, cfParamDto, pagingParam);
			}else{
				contentList = DMContentManagerService.getInstance().findDocQouteF7List(ctx, cfParamDto, pagingParam);
			}
		} catch (Exception pe) {
		    logger.error("findContentList  error===== "+pe);
		}
		writePagingResult(contentList);
	} 
	
	
	/**
	 * Returns, as one comma-joined string, the permissions shared by all the selected categories,
	 * then appends the permissions computed for the selected document ids.
	 */
	public void loadCategoryPerm(){
		String perms = "";
		boolean succ = false;
		LocalErr localErr = null;
		String categoryId = getRequest().getParameter("categoryId");
		String selectIds = getRequest().getParameter("selectIds");
		try {
			Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
			if(!StringUtil.isEmpty(categoryId)){
				//初始化list，保存权限List
				List<Set<String>> resultList = new ArrayList<Set<String>>();
				// categoryId may hold several ids separated by commas. Each one is looked up on
				// its own, in order, and its permission set is stored at the matching index of
				// resultList.
				String[] catList = categoryId.split(",");
				//最后使用的tempSet，初始化一个set
				Set<String> tempSet = new HashSet<String>();
				for(String catId : catList){
					Set<String>  permSet = DMContentManagerService.getInstance().getCatPerssionSet(ctx, catId);	
					resultList.add(permSet);
				}
				//直接获取
				if(catList.length==1){
					// With a single category, its set is used as is and may be null. The null
					// check before the join covers that case.
					tempSet = resultList.get(0);
				}else{ //多个权限集，求交集权限
					// Intersection: each permission of the first set is kept only if it appears in
					// every other set. A null set among the others never matches, so any null set
					// after the first empties the result.
					Set<String> tempSet2 = resultList.get(0);
					if(tempSet2!=null){
						for(String temp: tempSet2){
							String tempPerm = null;
							int findCount = 0;
							// findCount counts the later sets that contain temp. For sets {a,b},
							// {b,c} and {b}, "b" reaches a count of 2, which equals size-1, so it
							// is kept; "a" reaches 0 and is dropped.
							for(int i=1; i<resultList.size(); i++){
								Set<String> tempSet3 = resultList.get(i);
								if(tempSet3!=null){
									for(String perm: tempSet3){
										if(temp.equals(perm)){
											++findCount;
											tempPerm = temp;
											break;
										}
									}
								}
							}
							if(findCount == resultList.size()-1)
								tempSet.add(tempPerm);
						}
					}
				}
				if(tempSet!=null && tempSet.size()>0){
					// Set.toString gives "[x, y]". Dropping the brackets leaves "x, y", with a
					// space after each comma.
					perms =  tempSet.toString().substring(1, tempSet.toString().length()-1);
				}
				// The text is appended only when categoryId was given. Its result is then added
				// after a leading comma.
				String specialPerm = PermissionUtil.getPermissionByDocIds(ctx, selectIds);
				if(specialPerm.length()>0){
					perms += ","+specialPerm;
				}
			}
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, perms);
	}
	
	/**
	 * Only reports whether the dimension has any operation buttons in the given area. The item
	 * list itself is not sent back.
	 */
	public void loadDimPerm(){
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		String dimId = getRequest().getParameter("dimId");
		String areaId = getRequest().getParameter("areaId");
		List<String>  items = DimListHelper.getOperBtnItems(ctx, dimId, areaId);
		if(null!=items && items.size()>0){
			writeAjaxData(true, null, null);
		}else{
			writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * Builds the add, edit or view form for a document and returns "success" for viewType
	 * "onlyview", otherwise "input". A failed license check returns the check's own result
	 * instead.
	 */
	public String loadAddContentPage(){
		String docId = getRequest().getParameter("billId");
		String columnId = getRequest().getParameter("columnId");
		String viewType = getRequest().getParameter("viewType");
		String pureWFBillUrl = getRequest().getParameter("pureWFBillUrl");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		HttpServletRequest request = getRequest();
		String returnResult=null;
		// Workflow bill pages (pureWFBillUrl "true") skip the license check; every other request
		// must get "success" from it before the page is built.
		if("true".equals(pureWFBillUrl)){
		}else{
			try{
				returnResult = CommonHelperUtil.checkLicense(getRequest(), getResponse(), "/plt_document/doccontent/loadAddContentPage.action");
			}
			catch(Exception e){
				// When the check throws, the exception message goes to the request and
				// "checkLicence" is returned as the view name.
				returnResult="checkLicence";
				request.setAttribute("message",e.getMessage());
				e.printStackTrace();
			}
			if(!"success".equals(returnResult)){
				return returnResult;
			}
		}
		
		String newVersionDocId="";
		try {
			String allowTypeFilesSize="";
			try {
				// Failure to read the file rules is logged only, and the page still renders with
				// an empty allowTypeFilesSize.
				allowTypeFilesSize = attachmentSetService.getLimitFileRules(getPortalContext());
			} catch (Exception pe) {
			    logger.error("loadAddContentPage  getLimitFileRules error ===== "+pe);
			    pe.printStackTrace();
			}
			request.setAttribute("allowTypeFilesSize",allowTypeFilesSize);
			
			// With no docId this returns a document for the column, or null, which is replaced by
			// an empty DocumentInfo.
			DocumentInfo docInfo = DMContentManagerService.getInstance().findDocumentById(ctx, docId, columnId);
			if(docInfo == null){
				docInfo = new DocumentInfo();
			}
			// When no column is given, the column comes from the loaded document's category, so
			// docId must then name an existing document.
			if(columnId==null || columnId.equals("")){
				columnId = docInfo.getCategory().getId().toString();
			}
			DmColumnManagerService dmService = new DmColumnManagerService(null);
			
			
			 CategoryInfo catInfo = dmService.findCategoryInfoById(ctx, columnId, null, null);
			 DocTemplateInfo dt = catInfo.getTemplate();
			 DocTemplateInfo docTemplate = null;
			 String templateId = "";	
			 // canSelectTem is only honoured when the category has a template. Without one the
			 // user may always choose.
			 boolean canSelectTem = catInfo.isCanReSelectTemplate();
			 if(dt==null){
			 	 request.setAttribute("canSelectTem", true);
	     		 request.setAttribute("templateType", "");
			 }else{
				 IDocTemplate iDocTemplate = DocTemplateFactory.getLocalInstance(ctx);
			     // The template on the category is reloaded by id to get its full data, including
			     // type and state.
			     docTemplate = iDocTemplate.getDocTemplateInfo(new ObjectUuidPK(dt.getId()));
			     templateId = docTemplate.getId().toString();
			     request.setAttribute("templateType", docTemplate.getType());
				 request.setAttribute("canSelectTem", canSelectTem);
			 }
			 request.setAttribute("templateId",templateId);
					 
			 //前段判断控制单元范围
			 String docareaId = catInfo.getDocArea().getId().toString();
			 DocAreaInfo docAreaInfo = dmService.findDocAreaInfoByAreaId(ctx, docareaId);
			 CtrlUnitInfoDTO cuInfo = dmService.findCuInfo(ctx, docAreaInfo);
			 Boolean isSub = false;
			 // isSub becomes true if any control-unit entry of the document area includes
			 // sub-units. It stays false when the area has no entries.
			 if(docAreaInfo != null && docAreaInfo.getCUEntry().size() > 0){
				 for(int i=0; i < docAreaInfo.getCUEntry().size(); i++){
					 DocAreaCUEntryInfo info_ = docAreaInfo.getCUEntry().get(i);
					 if(catInfo != null && info_.isIncludeSub()){
						 isSub = true;
					 }
				 }				 
			 }
			 request.setAttribute("cuId", cuInfo.getId());
			 request.setAttribute("isSub", isSub);
			
			// The edit branch fills the body, the person, org and role permission lists, the
			// associated documents and the dimension for an existing document. The new branch
			// fills defaults from the category and template.
			if (!StringUtil.isEmpty(docId)) {
				String content = DMContentManagerService.getInstance().getBodyContent(ctx, docInfo);
				List<PermInfoDTO> personList = DMContentManagerService.getInstance().findColPermPerson(ctx, docInfo);
				List<PermInfoDTO> orgList = DMContentManagerService.getInstance().findColPermOrg(ctx, docInfo);
				List<PermInfoDTO> roleList = DMContentManagerService.getInstance().findColPermRole(ctx, docInfo);
				List<String> dims = DMContentManagerService.getInstance().buildDocDim(ctx, docInfo);
				//如果分类启用了版本管理， 创建uuid
				if(docInfo.getCategory().isIsVerSet()){
					// Only categories with version management get a fresh id, of the document's
					// BOS type. It is sent to the page as newVersionDocId and is otherwise empty.
					newVersionDocId = BOSUuid.create(docInfo.getBOSType()).toString();
				}
				request.setAttribute("associateDoc", buildAssociateDocDTO(docInfo));
				request.setAttribute("content", content);
				request.setAttribute("personList", personList);
				request.setAttribute("orgList", orgList);
				request.setAttribute("roleList", roleList);
				// buildDocDim is read as a pair: index 0 is the dimension id and index 1 its name.
				request.setAttribute("dimId", dims.get(0));
				request.setAttribute("dimName", dims.get(1));
				request.setAttribute("result", docInfo);
				request.setAttribute("addNew", false);
				request.setAttribute("wfstate", docInfo.getWfState().toString());
			}else{
				if(dt!=null){
					// A new document starts with the template body only when the template is
					// enabled and its type is HTML. The body is the first attachment linked to the
					// template, decoded with the platform charset.
					if(DocTemplateEnum.ENABLE.equals(docTemplate.getState())){  // 模板启用
						if(ContentTypeEnum.HTML.equals(docTemplate.getType())){  // 超文本
							AttachmentInfo attachInfo =  getAttacheByBizID(ctx, templateId);
						    if(attachInfo!=null){
				     		   String HtmlTemplteContent =  new String(attachInfo.getFile());
				     		   request.setAttribute("content", HtmlTemplteContent);
						    }
					    }
					}
	     		 docInfo.setTemplate(docTemplate);
	     		 request.setAttribute("templateType", docTemplate.getType());
		    	 request.setAttribute("canSelectTem", canSelectTem);
			    }else{
			    	 request.setAttribute("canSelectTem", true);
	        		 request.setAttribute("templateType", "");
			    }
				// New documents inherit the category's print-attachment, copy and download flags.
				docInfo.setIsPrintAttach(catInfo.isIsPrintAttach());
				docInfo.setCanCopy(catInfo.isCanCopy());
				docInfo.setCanDownload(catInfo.isCanDownload());
				request.setAttribute("addNew", true);
				request.setAttribute("result", docInfo);
			}
			/*  是否必须上传正文*/
			
			String isForced  ="0"; 
			String fileType  ="1"; 
			IDocumentControlSetting idcs = DocumentControlSettingFactory.getLocalInstance(ctx);
			DocumentControlSettingInfo dci = null;
			// The setting is looked up by the current control unit's id and only the fileType and
			// isForced fields are selected.
			dci  =idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='"+ContextUtil.getCurrentCtrlUnit(ctx).getId()+"'");
			if(dci!=null){
				fileType = dci.getFileType().getValue();
				isForced = dci.isIsForced()?"1":"0";
			}
			request.setAttribute("isForced", isForced);
			request.setAttribute("fileType", fileType);
			String areaId = docInfo.getCategory().getDocArea().getId().toString();
			request.setAttribute("areaId",areaId);
			request.setAttribute("newVersionDocId", newVersionDocId);
	} catch (Exception e) {
	    // Any failure above is logged and the view below is still returned, with whatever
	    // attributes were set before the failure.
	    logger.error("loadAddContentPage  error===== "+e);
	    e.printStackTrace();
	}
        if("onlyview".equals(viewType)){
			return "success";
		}else{
			return "input";
		}
	} 
	
	/**
	 * Saves the posted document, optionally submits it, and returns the document id as the
	 * payload. When the version check fails, it returns the check's code with a matching error
	 * message.
	 */
	public void saveDocument(){
		boolean succ = false;
		LocalErr localErr = null;
		String personMapStr = getRequest().getParameter("personMapStr");
		String orgMapStr = getRequest().getParameter("orgMapStr");
		String roleMapStr = getRequest().getParameter("roleMapStr");
		String associateDoc = getRequest().getParameter("associateDoc");
		String authorDate = getRequest().getParameter("authorDate");
		String redStartDate = getRequest().getParameter("redStartDate");
		String redEndDate = getRequest().getParameter("redEndDate");
		String topStartDate = getRequest().getParameter("topStartDate");
		String topEndDate = getRequest().getParameter("topEndDate");
		String newStartDate = getRequest().getParameter("newStartDate");
		String newEndDate = getRequest().getParameter("newEndDate");
		
		// authorDate is parsed by DateUtil. The other six dates use Timestamp.valueOf, which needs
		// the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...]. These parses run before the try, so a bad
		// value is not turned into an error response here.
		if(!StringUtil.isEmpty(authorDate)){
			docInfoDto.setAuthorDate(DateUtil.stringToDate(authorDate));
		}
		if(!StringUtil.isEmpty(redStartDate)){
			docInfoDto.setRedStartDate(Timestamp.valueOf(redStartDate));
		}
		if(!StringUtil.isEmpty(redEndDate)){
			docInfoDto.setRedEndDate(Timestamp.valueOf(redEndDate));
		}
		if(!StringUtil.isEmpty(topStartDate)){
			docInfoDto.setTopStartDate(Timestamp.valueOf(topStartDate));
		}
		if(!StringUtil.isEmpty(topEndDate)){
			docInfoDto.setTopEndDate(Timestamp.valueOf(topEndDate));
		}
		if(!StringUtil.isEmpty(newStartDate)){
			docInfoDto.setNewStartDate(Timestamp.valueOf(newStartDate));
		}
		if(!StringUtil.isEmpty(newEndDate)){
			docInfoDto.setNewEndDate(Timestamp.valueOf(newEndDate));
		} 
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		String result = null;
		try {
			DocumentInfo documentInfo=null;
			// New documents are looked up by column, and existing ones by their id.
			if("true".equals(docInfoDto.getAddNew())){
				documentInfo = DMContentManagerService.getInstance().findDocumentById(ctx, null, docInfoDto.getColumnId());
			}else{
				documentInfo = DMContentManagerService.getInstance().findDocumentById(ctx, docInfoDto.getId(), null);
			}
			// The version is checked only for an existing, published document whose posted version
			// differs from the stored one. A probe document carrying the new version, with the
			// current document as its source, is validated. In every other case the code proceeds
			// as if the version did not exist ("notExit").
			if(!"true".equals(docInfoDto.getAddNew()) && DocWfState.PUBLISH==documentInfo.getWfState() && docInfoDto.getVersion()!=null && !docInfoDto.getVersion().equals(documentInfo.getVersion())){
				DocumentInfo newDoc=new DocumentInfo();
				newDoc.setVersion(docInfoDto.getVersion());
				newDoc.setSource(documentInfo);
				result = DMContentManagerService.getInstance().validateDocVersion(ctx, newDoc);
			}else{
				result = "notExit";
			}
			if("notExit".equals(result)){
				DocumentInfo docInfo = DMContentManagerService.getInstance().saveDocument(ctx, docInfoDto, personMapStr, orgMapStr, roleMapStr, associateDoc);
				if (docInfo !=null ){
					String submitResult = "success";
					// Submitting happens only when the posted workflow state is "SUBMIT". succ is
					// true only if that submit also returns "success", but result is the saved id
					// either way.
					if("SUBMIT".equals(docInfoDto.getWfState())){
						submitResult = DMContentManagerService.getInstance().submitDOc(ctx, docInfo.getId().toString());
					}
					succ = "success".equals(submitResult);
					result = docInfo.getId().toString();
				}				
			}else{
				// Maps the validator's codes to messages. Any unknown code gets the generic
				// message.
				if("findHistoryError".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("查找版本历史错误，请重新输入！");
				}else if("versonIsExit".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("版本标识已经存在，请重新输入！");
				}else if("judgeExitError".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("判断版本标识错误，请重新输入！");
				}else{
					localErr = new LocalErr();
					localErr.setDesc("未知错误！");
				}
			}
		}catch (Exception e) {
			localErr = handleErr(e);
			// The message from handleErr is replaced with the exception's own message.
			localErr.setDesc(e.getMessage());
		}
		writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * Checks whether the stored version of the given document is unique. It succeeds only on
	 * "notExit" and maps the other codes the same way saveDocument does.
	 */
	public void validateDocVersion(){
		boolean succ = false;
		LocalErr localErr = null;
		String docId = getRequest().getParameter("docId");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try {
			DocumentInfo docInfo = DMContentManagerService.getInstance().findDocumentById(ctx, docId, null);
			String result = DMContentManagerService.getInstance().validateDocVersion(ctx, docInfo);
			if("notExit".equals(result)){
					succ = true;
			}else{
				if("findHistoryError".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("查找版本历史错误，请重新输入！");
				}else if("versonIsExit".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("版本标识已经存在，请重新输入！");
				}else if("judgeExitError".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("判断版本标识错误，请重新输入！");
				}else{
					localErr = new LocalErr();
					localErr.setDesc("未知错误！");
				}
			}
		}catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * Converts each associated entry to a DTO. An entry that links a document becomes type "doc"
	 * with the document's id and title; otherwise it becomes type "url" with the link's URL and
	 * title.
	 */
	private List<AssociateDocDTO> buildAssociateDocDTO(DocumentInfo docInfo){
		List<AssociateDocDTO> assList = new ArrayList<AssociateDocDTO>();
		for(int i=0; i<docInfo.getAssociateDoc().size(); i++){
			DocumentAssociateDocInfo dadInfo = docInfo.getAssociateDoc().get(i);
			AssociateDocDTO ass = new AssociateDocDTO();
			ass.setId(dadInfo.getId().toString());
			if(dadInfo.getDocument()!=null){
				ass.setDocId(dadInfo.getDocument().getId().toString());
				ass.setTitle(dadInfo.getDocument().getTitle());
				ass.setType("doc");
			}else{
				ass.setUrl(dadInfo.getUrl());
				ass.setTitle(dadInfo.getUrlTitle());
				ass.setType("url");
			}
			assList.add(ass);
		}
		return assList;
	}
	
	/**
	 * Sets the state of all listed documents in one service call, then reports
	 * "submitForbidProcess" when any of them sits in a category with a forbid-process workflow.
	 */
	public void setDocState(){
		boolean succ = false;
		LocalErr localErr = null;
		String state = getRequest().getParameter("state");
		String ids = getRequest().getParameter("ids");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		String result = "";
		try {
			int stateInt = Integer.parseInt(state);
			List<String> idList = DMContentManagerService.getInstance().changeStringsToList(ids);
			DMContentManagerService.getInstance().setDocState(ctx, stateInt, idList);
			// The workflow check runs only when the state text is exactly "0". It reloads each
			// document and its category one by one, and any single match sets the result.
			if("0".equals(state)){
				DmColumnManagerService dmService = new DmColumnManagerService(null);
				for(String id : idList){
					DocumentInfo docInfo= DMContentManagerService.getInstance().findDocumentById(ctx, id, null);
					CategoryInfo info = dmService.findCategoryInfoById(ctx, docInfo.getCategory().getId().toString(), null,null);
					if(info.getWfForbProcess()!=null){
						result = "submitForbidProcess";
					}
				}
			}
			succ = true;
			
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * With docType "dim" it removes the dimension from the documents instead of deleting them.
	 */
	public void delDoc(){
		boolean succ = false;
		LocalErr localErr = null;
		String state = getRequest().getParameter("state");
		String ids = getRequest().getParameter("ids");
		String dimId = getRequest().getParameter("dimId");
		String docType = getRequest().getParameter("docType");
		
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try {
			// state is parsed before the branch, so it must be an integer even for the "dim" path.
			// Otherwise the call reports an error.
			int stateInt = Integer.parseInt(state);
			List<String> idList = DMContentManagerService.getInstance().changeStringsToList(ids);
			if("dim".equals(docType)){
				DMContentManagerService.getInstance().removeDimForDoc(ctx, dimId, idList);
			}else{
				DMContentManagerService.getInstance().delDoc(ctx, stateInt, idList);
			}
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * Submits one document into its workflow. Only "success" counts; the known failure codes
	 * become messages and anything else gets the generic one.
	 */
	public void submitDOc(){
		boolean succ = false;
		LocalErr localErr = null;
		String docId = getRequest().getParameter("docId");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try {
			String result = DMContentManagerService.getInstance().submitDOc(ctx, docId);
			if("success".equals(result)){
				succ = true;
			}else{
				if("hasDisabled".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("栏目已经禁用，不允许操作该功能！");
				}else if("noRecord".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("该记录不存在，请刷新列表！");
				} else if("versionNull".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("版本标识不能为空，请修改版本号后再提交！");
				}else{
					localErr = new LocalErr();
					localErr.setDesc("未知错误！");
				}
			}
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * Links one document to a dimension. Failure codes are mapped like submitDOc, without the
	 * version case.
	 */
	public void setDim(){
		boolean succ = false;
		LocalErr localErr = null;
		String docId = getRequest().getParameter("docId");
		String dimId = getRequest().getParameter("dimId");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try {
			String result = DMContentManagerService.getInstance().setDim(ctx, docId, dimId);
			if("success".equals(result)){
				succ = true;
			}else{
				if("hasDisabled".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("栏目已经禁用，不允许操作该功能！");
				}else if("noRecord".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("该记录不存在，请刷新列表！");
				}else{
					localErr = new LocalErr();
					localErr.setDesc("未知错误！");
				}
			}
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * 获取附件
	 * 
	 * @param seleID
	 *            业务对象的BOSUUID（附件关联）
	 * @return attachInfo 附件信息
	 * */
	private AttachmentInfo getAttacheByBizID(Context ctx,String seleID) {
		AttachmentInfo attachInfo = null;
		try {
			BOSUuid attachID = getAttachBOSId(ctx,seleID);
			attachInfo = (AttachmentInfo)AttachmentFactory.getLocalInstance(ctx)
					.getValue(new ObjectUuidPK(attachID));
			if (attachInfo.getFile() == null) {
				byte[] files = AttachmentManagerFacadeFactory.getLocalInstance(ctx).downLoad(attachID.toString());
				attachInfo.setFile(files);
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}
		return attachInfo;
	}

	/**
	 * 获取关联附件的BOSID
	 * 
	 * @param seleID
	 *            业务对象的BOSUUID(附件关联BOID)
	 * @return attachID 附件的BOSUUID
	 * */
	private BOSUuid getAttachBOSId(Context ctx,String seleID) {
		BOSUuid attachID = null;
		IBoAttchAsso boAtt = null;
		BoAttchAssoInfo info = null;
		BoAttchAssoCollection cols = null;
		EntityViewInfo ev = new EntityViewInfo();
		FilterInfo filter = new FilterInfo();
		filter.getFilterItems().add(
				new FilterItemInfo("boID", seleID, CompareType.EQUALS));
		// The mask " #0 " makes the filter consist of only the one item added above, matching boID
		// exactly.
		filter.setMaskString(" #0 ");
		ev.setFilter(filter);
		// 获取附件
		try {
			boAtt = BoAttchAssoFactory.getLocalInstance(ctx);
			cols = boAtt.getBoAttchAssoCollection(ev);
			if (cols != null && cols.size() > 0) {
				info = cols.get(0);
			}
			if (info == null)
				return null;
			attachID = info.getAttachment().getId();
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return attachID;
	} 
	
	/**
	 * Returns the page folders under parentId, as the string the remote facade produces.
	 */
	public void testPageRemoteInterface(){
		boolean succ = false;
		LocalErr localErr = null;
		String parentId = getRequest().getParameter("parentId");
		String pages = null;
		try {
			Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
			pages = PortalServiceRemoteFacade.getPageFolderByParentId(ctx, parentId);
			succ = true;
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, pages);
	}
	
	public void moveDoc(){
		boolean succ = false;
		LocalErr localErr = null;
		String docId = getRequest().getParameter("docId");
		String columnId = getRequest().getParameter("columnId");
		String moveType = getRequest().getParameter("moveType");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		try {
			String result = DMContentManagerService.getInstance().moveDoc(ctx, docId, columnId, moveType);
			if("success".equals(result)){
				succ = true;
			}else{
				if("DOCNotExit".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("文档已经不存在！");
				}else if("firstRecord".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("已经在第一条，不能移动！");
				}else if("lastRecord".equals(result)){
					localErr = new LocalErr();
					localErr.setDesc("已经在最后一条，不能移动!");
				}else{
					localErr = new LocalErr();
					localErr.setDesc("未知错误！");
				}
			}
		} catch (Exception e) {
			localErr = handleErr(e);
		}
		writeAjaxData(succ, localErr, null);
		
	}
	
	 /**
     * 知识管理权限设置列表
     * @return String
     */
    public String listDMPermission(){
    	Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
        String docId = getRequest().getParameter("docId");
        // An encoded plus in the id ("%2B") is restored to "+" before the id is used.
        docId=null==docId?docId:StringUtils.replace(docId, "%2B", "+");
       
        String columnId = getRequest().getParameter("columnId");
        String perms = getRequest().getParameter("perms");
        HttpServletRequest request  = getRequest();
        try{
        DocumentInfo docInfo = DMContentManagerService.getInstance().findDocumentById(ctx, docId, columnId);
		if(!StringUtil.isEmpty(docId) ){
			List<PermInfoDTO> personList = DMContentManagerService.getInstance().findColPermPerson(ctx, docInfo);
			List<PermInfoDTO> orgList = DMContentManagerService.getInstance().findColPermOrg(ctx, docInfo);
			List<PermInfoDTO> roleList = DMContentManagerService.getInstance().findColPermRole(ctx, docInfo);
			
			request.setAttribute("personList", personList);
			request.setAttribute("orgList", orgList);
			request.setAttribute("roleList", roleList);
			request.setAttribute("docId", docId);
			request.setAttribute("perms", perms);
			request.setAttribute("columnId", columnId);
		}
        }catch(Exception e){
        	e.printStackTrace();
        }
		return "success";
    }
    /**
     * 个人个人权限保存
     */
    public void saveDMPermission(){
    	Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
        String personMapStr = getRequest().getParameter("personMapStr");
		String adminMapStr = getRequest().getParameter("orgMapStr");
		String roleMapStr = getRequest().getParameter("roleMapStr");
		String columnId = getRequest().getParameter("columnId");
		String documentId= getRequest().getParameter("docId");
		documentId=null==documentId?documentId:StringUtils.replace(documentId, "%2B", "+");
    	try{
    		//个人权限Map
    		HashMap<String,String> perDataMap = getPermFromJson(personMapStr);
    		//部门权限Map
    		HashMap<String,String> adminDataMap= getPermFromJson(adminMapStr);
    		//角色权限Map
    		HashMap<String,String> roleDataMap = getPermFromJson(roleMapStr);
    		DocumentInfo document = DMContentManagerService.getInstance().findDocumentById(ctx, documentId, columnId);
    		// The id is forced to the request's id so that the save targets that document.
    		document.setId(BOSUuid.read(documentId));
    		String key = null;
    		PersonInfo perInfo = null;
    		AdminOrgUnitInfo adminInfo = null;
    		RoleInfo roleInfo = null;
    		DocumentPersonInfo  documentPersonInfo = null;
    		DocumentRoleInfo documentRoleInfo = null;
    		DocumentAdminInfo documentAdminInfo = null;
    		
	    		//修改个人权限
	    		document.getPerson().clear();
	    		for(Iterator<String> iter = perDataMap.keySet().iterator(); iter.hasNext();){
	    			documentPersonInfo = new DocumentPersonInfo();
	        		key = iter.next();
	        		perInfo = new PersonInfo();
	        		perInfo.setId(BOSUuid.read(key));
	        		documentPersonInfo.setPerson(perInfo);
	        		documentPersonInfo.setPermList(perDataMap.get(key));
	        		document.getPerson().add(documentPersonInfo);
	        	}
	    		//修改部门权限
	    		document.getAdmin().clear();
	    		for(Iterator<String> iter = adminDataMap.keySet().iterator(); iter.hasNext();){
	    			documentAdminInfo = new DocumentAdminInfo();
	        		key = iter.next();
	        		adminInfo = new AdminOrgUnitInfo();
	        		adminInfo.setId(BOSUuid.read(key));
	        		String temp ="";
	        		temp=adminDataMap.get(key);
	        		// A value containing "$" is split on "$": part 0 becomes the permission list
	        		// and part 2 the include-sub flag, and part 1 is not used. For "P$X$true" the
	        		// list is "P" and includeSub is true. Such a value needs at least three parts.
	        		if(temp.indexOf("$")>-1){
	        			String[] arr = temp.split("\\$");
	        			documentAdminInfo.setPermList(arr[0]);
		        		documentAdminInfo.setIncludeSub(new Boolean(arr[2]));
	        		}else{
	        			documentAdminInfo.setPermList(adminDataMap.get(key));
	        		}
	        		
	        		documentAdminInfo.setAdmin(adminInfo);
	        		document.getAdmin().add(documentAdminInfo);
	        	}
	    		//修改角色权限
	    		document.getRole().clear();
	    		for(Iterator<String> iter = roleDataMap.keySet().iterator(); iter.hasNext();){
	    			documentRoleInfo = new DocumentRoleInfo();
	        		key = iter.next();
	        		roleInfo = new RoleInfo();
	        		roleInfo.setId(BOSUuid.read(key));
	        		documentRoleInfo.setRole(roleInfo);
	        		documentRoleInfo.setPermList(roleDataMap.get(key));
	        		document.getRole().add(documentRoleInfo);
	        	}
    		
    		IDocument docService = new Document(ctx);
    		IObjectPK pk = docService.save(document);
    		if(null!=pk){
    			writeAjaxData(true, null, null);
    		}
    	}catch(EASBizException e){
    		e.printStackTrace();
    		writeAjaxData(false, handleErr(e), null);
    	}catch(BOSException e){
    		e.printStackTrace();
    		writeAjaxData(false, handleErr(e), null);
    	}catch(Exception e){
    		e.printStackTrace();
    		writeAjaxData(false, handleErr(e), null);
    	}
    }
    /**
     * 判断是否存在此人的用户信息
     */
    public void checkIsUser(){
    	Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
        String  personId = getRequest().getParameter("personId");
        boolean result=false;
        try{
	        IUser userService = UserFactory.getLocalInstance(ctx);
	        FilterInfo filter = new FilterInfo();
	        filter.getFilterItems().add(new FilterItemInfo("person.id", personId, CompareType.EQUALS));
			result=userService.exists(filter);
			writeAjaxData(true, null, result);
        }catch(BOSException e){
        	e.printStackTrace();
        	writeAjaxData(false, null, result);
        }catch(EASBizException e){
        	e.printStackTrace();
        	writeAjaxData(false, null, result);
        }
    }
    /**
     * Turns a JSON object of id to permission string into a map. Entries whose value is an empty
     * string are skipped, and a non-string value fails the cast and throws to the caller.
     */
    private HashMap<String,String> getPermFromJson(String personMapStr)throws Exception{
    	JSONObject personJson =new JSONObject(personMapStr);
		HashMap<String,String> personMap =  new HashMap<String,String>();
		Iterator<String> iter=personJson.keys();
		String key = null;
		while(iter.hasNext()){
			key = iter.next();
			String perms=(String) personJson.get(key);
			if(!"".equals(perms)){
				personMap.put(key,perms);
			}
		}
		return personMap;
    }
	public ContentFilterParamDTO getCfParamDto() {
		return cfParamDto;
	}
	public void setCfParamDto(ContentFilterParamDTO cfParamDto) {
		this.cfParamDto = cfParamDto;
	}
	public DocumentInfoDTO getDocInfoDto() {
		return docInfoDto;
	}
	public void setDocInfoDto(DocumentInfoDTO docInfoDto) {
		this.docInfoDto = docInfoDto;
	}
	

}
