/*
 * Serves the official-document pages. view shows one document: it ensures an SWF rendering of the
 * body exists in a dated folder under the deployed resource directory, or starts a conversion. It
 * then loads attachments, marks the document read and looks up the bound bill's content id.
 * getConvertSwfUrl runs the same conversion steps for AJAX callers and returns the SWF URL or an
 * error text. list filters documents by type, keywords and page. getUserInfo resolves the current
 * user from the EAS context in the portal context's meta info, and a null result makes view and
 * list return "session_out".
 */
package com.dornemex.portal.plt.cp.module.odm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.eas.base.form.DAOHelper;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.framework.CoreBaseInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmInfoDTO;
import com.dornemex.portal.plt.cp.module.odm.service.DocumentInfoService;
import com.dornemex.portal.plt.cp.module.odm.service.TemplateTypeService;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;
import com.dornemex.portal.plt.cp.module.odm.service.impl.TemplateTypeServiceImpl;
import com.dornemex.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class OdmInfoAction extends BaseAction {
	
	private TemplateTypeService typeService = TemplateTypeServiceImpl.getInstance(); 
	private DocumentInfoService infoService = DocumentInfoServiceImpl.getInstance();
	/**
	 * 显示公文详细内容action
	 * @return
	 * @throws Exception
	 */
	public String view() throws Exception {
		PortalContext ctx = getPortalContext();
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		HttpServletRequest request = getRequest();
		// No resolvable user means the session is gone, so the page is not built.
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		
		String id = request.getParameter("id");
		String sourcePK = request.getParameter("sourcePK");
		// Form decoding turns '+' into a space, so spaces are turned back into '+' before the ids
		// are used.
		id = StringUtils.isEmpty(id)? "" : id.replaceAll(" ", "+");
		sourcePK = StringUtils.isEmpty(sourcePK)? "" : sourcePK.replaceAll(" ", "+");
		Map<String, Object> resultM = new HashMap<String, Object>();
		// Any non-empty message is rendered on the page, with no document loaded.
		String errMsg = infoService.checkPermissionAndLicense(WebContextUtil.getEasContext(getRequest()),id);
		if (!"".equals(errMsg)) {
			request.setAttribute("errMsg", errMsg);
			return "success";
		}
		errMsg = null;
		String callBackUrl = ConvertUtil.getBaseUrl(request) + "/common/fileToSwfPublic.action";
		OdmInfoDTO odmInfoDTO = null;
		try {
			odmInfoDTO = infoService.getOdmInfo(ctx, id, sourcePK, callBackUrl);
			// The DTO's id replaces the request id for naming the SWF file and for the later bill
			// lookup.
			id = odmInfoDTO.getId();
			/**
			 * 去除id的"\"和"/"字符
			 */
			String nameId = id.replace("\\", "");
			// Removing slashes and backslashes keeps the id a single file-name part, so it cannot
			// add folders to the output path.
			nameId = nameId.replace("/", "");
			nameId = nameId.replaceAll(" ", "+");
			
			String toFileName = nameId +".swf";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// createDate must match "yyyy-MM-dd HH:mm". A parse failure falls to the outer catch
			// and shows the conversion-service error text.
			String datePath = ConvertUtil.createPath(sdf.parse(odmInfoDTO.getCreateDate()));
			String easHome = System.getProperty("EAS_HOME");
			String filePath = easHome+"/server/deploy/portal.ear/plt_cp.war/resource/"+datePath;
			String toFile = filePath+toFileName;
			String requestID =  nameId;
			File file = new File(toFile);
			// When the SWF already exists, its public URL is set on the DTO. Otherwise a
			// conversion is started, and contentSwfUrl keeps whatever getOdmInfo put there.
			if(!file.exists()){
				 /**
				  * 在resource下创建对应日期的文件夹
				  */
				 File fileDir = new File(filePath);
				 if(!fileDir.exists()){
					 // The dated folder is created before conversion so the converter has a place
					 // to write the target file.
					 fileDir.mkdirs();
				 }
				 
				 String fileName =  nameId +".doc";
				 if(null != callBackUrl && !"".equals(callBackUrl)){
					 /** 
					  * 获取公文数据
					  */
					 byte[] data = infoService.getOdmInfoData(ctx, odmInfoDTO.getFsourcepk());
					 if(null == data){
						 // This exact message is matched in the outer catch to choose the "no body
						 // entered" text instead of the conversion-failure text.
						 throw new DataAccessException("getOdmInfoData is null");
					 }
					 try {
						 ConvertUtil.convert(fileName, data, toFile, requestID, callBackUrl);
					} catch (Exception e) {
						logger.error(" DocumentInfoServiceImpl getOdmInfo : "+e.getCause());
						// The converter's cause is wrapped, so the outer catch reports it as a
						// conversion-service failure.
						throw new DataAccessException(e.getCause());
					}
				 }
			}else{
				odmInfoDTO.setContentSwfUrl("/plt_cp/resource/"+datePath+toFileName);
			}
		} catch (Exception e) {
			// The match ignores case. If getOdmInfo itself throws, odmInfoDTO stays null and only
			// the error text is rendered.
			if("getOdmInfoData is null".equalsIgnoreCase(e.getMessage())) {
				logger.error("无法获取正文内容！", e);
				errMsg = "该公文没有录入正文！";
			} else {
				logger.error("调用文档转换接口失败！", e);
				errMsg = "调用文档转换接口失败，请确认文档转换服务是否正常！";
			}
		}
		if (null == odmInfoDTO) {
			request.setAttribute("errMsg", errMsg);
			return "success";
		}
		String portletId = odmInfoDTO.getPortletId();
		request.setAttribute("odmInfoDTO", odmInfoDTO);
		// errMsg can be set while the DTO exists, for example when conversion failed after
		// loading. The page then gets both.
		request.setAttribute("errMsg", errMsg);
		
		String fboid = odmInfoDTO.getFsourcepk();
		List attachmentList = infoService.queryAttachmentList(ctx, fboid);
		// A null list becomes empty, so attachmentListSize is 0 rather than throwing.
		if (null == attachmentList)
			attachmentList = new ArrayList();

		try {
			// A failure to mark the document read is logged and does not stop the page.
			infoService.recordReaded(ctx, portletId);
		} catch (Exception e) {
			logger.error("电子公文标记为已读失败！", e);
		}
		
		if(null!=ctx){
			// The previous flag value is saved, KScript permission is disabled only for the lookup
			// below, and the value is restored after the try/catch. A failed lookup therefore
			// still restores it.
			Object disablePermissionForKScript = context.get("disablePermissionForKScript");
			context.put("disablePermissionForKScript", Boolean.TRUE);
			try {
				if(!StringUtils.isEmpty(id)){//获取公文绑定的单据及其正文ID
					String odmBillId = "";
					String sql = " select Fsourcepk from t_bas_documentinfo where fid=?";
					// A parameterised query by fid. Only the first row's Fsourcepk is taken as the
					// bound bill id.
					IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { id });
					if(dataSet.next()){
						odmBillId = dataSet.getString("Fsourcepk");
					}
					if(!StringUtils.isEmpty(odmBillId)){
						SelectorItemCollection selector = new SelectorItemCollection();
						selector.add(new SelectorItemInfo("docContentId"));
						// Only docContentId is selected when the bill loads. Both it and the bill
						// id go to the page as request attributes.
						CoreBaseInfo baseInfo = (CoreBaseInfo)DAOHelper.getDAO().load(context, odmBillId, selector);
						request.setAttribute("docContentId", baseInfo.getString("docContentId"));
						request.setAttribute("sourcePK", odmBillId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			context.put("disablePermissionForKScript", disablePermissionForKScript);
		}
		request.setAttribute("attachmentList", attachmentList);
		request.setAttribute("attachmentListSize", attachmentList.size());
		return "success";
	}
	/**
	 * 获取转换后的swfurl
	 * @throws Exception
	 */
	public void getConvertSwfUrl() throws Exception{
		PortalContext ctx = getPortalContext();
		HttpServletRequest request = getRequest();
		
		String id = request.getParameter("id");
		
		String callBackUrl = ConvertUtil.getBaseUrl(request) + "/common/fileToSwfPublic.action";
		OdmInfoDTO odmInfoDTO = null;
		String errMsg = null;
		try {
			// Same steps as view, but with sourcePK null and no permission check here. If
			// getOdmInfo throws, errMsg is set and the failure branch is written.
			odmInfoDTO = infoService.getOdmInfo(ctx, id, null, callBackUrl);
			id = odmInfoDTO.getId();
			/**
			 * 去除id的"\"和"/"字符
			 */
			String nameId = id.replace("\\", "");
			nameId = nameId.replace("/", "");
			nameId = nameId.replaceAll(" ", "+");
			
			String toFileName = nameId +".swf";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String datePath = ConvertUtil.createPath(sdf.parse(odmInfoDTO.getCreateDate()));
			String easHome = System.getProperty("EAS_HOME");
			String filePath = easHome+"/server/deploy/portal.ear/plt_cp.war/resource/"+datePath;
			String toFile = filePath+toFileName;
			String requestID =  nameId;
			File file = new File(toFile);
			if(!file.exists()){
				 /**
				  * 在resource下创建对应日期的文件夹
				  */
				 File fileDir = new File(filePath);
				 if(!fileDir.exists()){
					 fileDir.mkdirs();
				 }
				 
				 String fileName =  nameId +".doc";
				 if(null != callBackUrl && !"".equals(callBackUrl)){
					 /** 
					  * 获取公文数据
					  */
					 byte[] data = infoService.getOdmInfoData(ctx, odmInfoDTO.getFsourcepk());
					 if(null == data){
						 throw new DataAccessException("getOdmInfoData is null");
					 }
					 try {
						 ConvertUtil.convert(fileName, data, toFile, requestID, callBackUrl);
					} catch (Exception e) {
						logger.error(" DocumentInfoServiceImpl getOdmInfo : "+e.getCause());
						throw new DataAccessException(e.getCause());
					}
				 }
			}else{
				odmInfoDTO.setContentSwfUrl("/plt_cp/resource/"+datePath+toFileName);
			}
			
		} catch (Exception e) {
			if("getOdmInfoData is null".equalsIgnoreCase(e.getMessage())) {
				logger.error("无法获取正文内容！", e);
				errMsg = "该公文没有录入正文！";
			} else {
				logger.error("调用文档转换接口失败！", e);
				errMsg = "调用文档转换接口失败，请确认文档转换服务是否正常！";
			}
		}
		// On success the URL is the stored one when the SWF already existed. After a newly started
		// conversion it is whatever getOdmInfo returned.
		if (null == errMsg) {
			 writeAjaxData(true, null, odmInfoDTO.getContentSwfUrl());
		} else {
			writeAjaxData(false, null, errMsg);
		}
		
	}
	
	/**
	 * 显示公文列表的action
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {
		PortalContext ctx = getPortalContext();
		HttpServletRequest request = getRequest();
		Map<String, Object> resultM = new HashMap<String, Object>();
		// Unlike view, the permission check runs before the session check here.
		String errMsg = infoService.checkPermissionAndLicense(
				WebContextUtil.getEasContext(getRequest()),"");
		if (!"".equals(errMsg)) {
			request.setAttribute("errMsg", errMsg);
			return "success";
		}
		
		if (null == getUserInfo(ctx)) {
			return "session_out";
		}
		String typeId = request.getParameter("typeId");
		String keyWords = request.getParameter("keyWords");
		String page = request.getParameter("page");
		// The page size is fixed at 10 for this list.
		String pageSize = "10";
		
		if (null != typeId)
			typeId = typeId.replaceAll(" ", "+");
		
		// Missing parameters become empty strings, so both the query map and the request
		// attributes carry "" rather than null.
		if (null == typeId)
			typeId = "";
		if (null == keyWords)
			keyWords = "";
		if (null == page)
			page = "";
		if (null == pageSize)
			pageSize = "";
		
		
		// Types are loaded with the selected typeId so the page can render the type filter.
		List typeList = typeService.queryOdmTypeList(ctx, typeId);
		request.setAttribute("typeList", typeList);
		
		// queryPageOdmList reads its filters from this map by key, with the page and pageSize
		// passed as strings.
		Map params = new HashMap();
		params.put("typeId", typeId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("keyWords", keyWords);
		
		PageList infoList = infoService.queryPageOdmList(ctx, params);
		request.setAttribute("infoList", infoList);
		request.setAttribute("typeId", typeId);
		request.setAttribute("keyWords", keyWords);
		request.setAttribute("page", page);
		request.setAttribute("pageSize", pageSize);
		// errMsg is always "" at this point, since a non-empty value returned earlier.
		request.setAttribute("errMsg", errMsg);
		return "success";
	}
	
	public UserInfo getUserInfo(PortalContext ctx) {
		if (null == ctx)
			return null;
		// The EAS context is stored under the "eas_context" key of the portal context's meta info.
		// A missing portal context or missing entry both give null.
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		if (null == context)
			return null;
		return ContextUtil.getCurrentUserInfo(context);
	}
}
