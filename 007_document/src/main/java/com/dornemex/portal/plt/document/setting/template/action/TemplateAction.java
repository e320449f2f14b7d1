/*
 * Serves the web requests for managing document templates: listing them, checking names, toggling
 * state, editing and saving, importing an uploaded file, deleting, and distributing or sharing a
 * template to control units. Each public action reads request parameters and usually gets an EAS
 * Context from the request. It then calls TemplateService or the DocTemplate and attachment
 * managers. It answers either with JSON through writeAjaxData or writeAjaxTextData, or by setting
 * request attributes and returning a result name for a page. A template's file or HTML body is
 * stored as attachments keyed by the template id, so creating and deleting a template must be
 * paired with adding or removing those attachments.
 */
package com.dornemex.portal.plt.document.setting.template.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.ComplexAttachmentInfo;
import com.dornemex.eas.base.attachment.common.ComplexAttachmentInfoSelector;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.basedata.org.CtrlUnitCollection;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.DocumentControlSettingFactory;
import com.dornemex.eas.cp.base.DocumentControlSettingInfo;
import com.dornemex.eas.cp.base.IDocumentControlSetting;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.DocTemplateFactory;
import com.dornemex.eas.cp.dm.DocTemplateInfo;
import com.dornemex.eas.cp.dm.DocTemplateTypeFactory;
import com.dornemex.eas.cp.dm.DocTemplateTypeInfo;
import com.dornemex.eas.cp.dm.IDocTemplate;
import com.dornemex.eas.cp.dm.IDocTemplateType;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateCUDTO;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;
import com.dornemex.portal.plt.document.setting.template.service.TemplateService;
import com.dornemex.util.UuidException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模版管理
 */
public class TemplateAction extends BaseFileUploadAction{

	private static final Logger logger = LoggerFactory.getLogger(TemplateAction.class);
	private Template template;
	private TemplateDTO  templateDTO;
	
	/**
	 * Field initializers run once per action instance, so each request-scoped action looks up the
	 * service bean when it is constructed.
	 */
	TemplateService templateService 
			= (TemplateService) DocumentServiceLocator.getBean("templateService");
	private II18nService i18nService = (II18nService) PortalServiceLocator
			.getBean("i18nService");
	
	public Template getTemplate() {
		return template;
	}
	public void setTemplate(Template template) {
		this.template = template;
	}
	public TemplateDTO getTemplateDTO() {
		return templateDTO;
	}
	public void setTemplateDTO(TemplateDTO templateDTO) {
		this.templateDTO = templateDTO;
	}
	
	/*
	 * 加载可共享目录和可分发的目录
	 */
	public void loadTemplateCu(){
		// The EAS Context comes from the request here, while other actions pass getPortalContext()
		// to TemplateService; the two are separate context objects.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String keyWord = getRequest().getParameter("keyWord"); 
		try {
			// keyWord is passed as read, so it is null when the parameter is absent; the returned
			// list becomes the data of a successful response.
			List<TemplateCUDTO> cuLit = this.templateService.loadTemplateCu(ctx, keyWord);
			writeAjaxData(true, null, cuLit);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, not only business ones, is turned into a failure response through
			// handleErr.
			writeAjaxData(false, handleErr(e), null);
		}
		
	}
		
	
	public void findTemplateList() throws Exception {
		String templateName = getRequest().getParameter("templateName");
		PagingResult<TemplateDTO> pagingResult;
		try {
			// pagingParam is not set in this class, so it must be filled in before this action
			// runs.
			pagingResult=  templateService.findTemplateDTOList(getPortalContext(),pagingParam,templateName);
		} catch (PortalBizException e) {
			logger.error("findSpaceList  err===== "+e);
			// On a business error the client still receives a well-formed but empty paging result;
			// other exceptions escape through the throws clause.
			pagingResult = new PagingResult<TemplateDTO>();
		}
		
		writePagingResult(pagingResult);

	}
	

	/*
	 * 校验导入的模板的名称
	 */
	 public void checkImportTemplateName()  {
		 String id = getRequest().getParameter("id");
		 String name = getRequest().getParameter("name");
		 Context context = WebContextUtil.getEasContext(getRequest());
		 try {
			// The service's boolean becomes the success flag of the response itself, with no error
			// and no data attached.
			boolean result = this.templateService.checkImportTemplateName(context, id, name);
			writeAjaxData(result, null, null);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
				
	 }
	 
	 
	 /*
	  * 创建模板校验名称
	  */
	 public void checkAddTemplateName(){
		   String id = getRequest().getParameter("id");
			 String name = getRequest().getParameter("name");
		    Context context = WebContextUtil.getEasContext(getRequest());
		    try {
		    // The check returns only its verdict in the success flag, the same way as the import
		    // name check.
		    boolean result = this.templateService.checkAddTemplateName(context, id, name);
		    writeAjaxData(result, null, null);
		    } catch (DataAccessException e) {
			      e.printStackTrace();
		     }
		 
	 }
	
	public String modifyTemplateState() throws Exception {
		try {
			
			String templateId  = getRequest().getParameter("templateId");
			
			// Only the template id is sent; the service decides the new state from the stored one.
			templateService.modifyTemplateState(getPortalContext(), templateId);
			writeAjaxData(true, null, null);
			
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			// The exception message is copied into a LocalErr directly instead of going through
			// handleErr, so the client sees the raw message text.
			LocalErr err = new LocalErr();
			err.setDesc(PE.getMessage());
			writeAjaxData(false, err, null);
		}

		// Returning null means no page is rendered; the JSON already written is the whole
		// response.
		return null;
	}
	
	
	
	public String delTemplate() throws Exception {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			String templateId  = getRequest().getParameter("templateId");
			// The service delete uses the portal context, while the attachment cleanup below uses
			// the EAS Context from the request.
			int result = templateService.delTemplate(getPortalContext(), templateId);
			
			/*
			 * 根据模板的ID删除模板的附件。
			 */
			if(result>0){
				AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
			  asm.deleteAttachemtsByBoID(templateId);
			
			}
						
			// The delete count is returned as data, so a count of 0 still arrives with success
			// true.
			writeAjaxData(true, null, result);
		} catch (PortalBizException PE) {

			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
		}
		return null;
	}
	
	
	public String editTemplate() {
		// operType must be present: the equals calls below throw a NullPointerException when the
		// parameter is missing.
		String operType=getRequest().getParameter("operType");
		String templateId ="";
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// Only "update" and "view" load an existing record; any other value takes the else branch
		// and is treated as a new template.
		if(operType.equals("update")|| operType.equals("view")){
			 templateId=getRequest().getParameter("templateId");
			try {
				IDocTemplate docTemplate=DocTemplateFactory.getLocalInstance(ctx);	
				IDocTemplateType docTemplateType=DocTemplateTypeFactory.getLocalInstance(ctx);	
				DocTemplateInfo docTemplateInfo=docTemplate.getDocTemplateInfo(new ObjectUuidPK(BOSUuid.read(templateId)));
				getRequest().setAttribute("tempName", docTemplateInfo.getName());
				

				//获取模板类型的ID
				String tempTypeId=docTemplateInfo.getTempType().getId().toString();
				getRequest().setAttribute("tempTypeId", tempTypeId);
				
				// The type enum's value is compared as a string; "1" is the HTML type, matching
				// the mapping in importTemplate where html and htm become "1".
				String templatetype=String.valueOf(docTemplateInfo.getType().getValue());
				getRequest().setAttribute("tempType", templatetype);
				getRequest().setAttribute("tempDesc",docTemplateInfo.getDescription());
				
				//通过模板的类型的ID获取模板的类型名称
				DocTemplateTypeInfo doctemplateTypeInfo=docTemplateType.getDocTemplateTypeInfo(new ObjectUuidPK(BOSUuid.read(tempTypeId)));
			
				getRequest().setAttribute("tempTypeName", doctemplateTypeInfo.getName());
				
				//HTML模板时，回显模板内容要用
				String htmlContent ="";
				if(templatetype.equals("1")){
					AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
					ComplexAttachmentInfoSelector cais = new ComplexAttachmentInfoSelector();
					// The selector asks only for IDs, so the first fetch below is light; the full
					// content comes from the second, id-only fetch.
					cais.needID();
					String[] idArray = asm.getAttachmentIDsByBoID(templateId);
					ComplexAttachmentInfo cmAttachinfo=null;
				    if(idArray!=null&&idArray.length>0){
				    	// Every attachment is read in turn and each non-null body overwrites
				    	// htmlContent, so the last attachment with content wins.
				    	for(int i=0;i<idArray.length;i++){
				    		cmAttachinfo= asm.getComplexAttachmentInfo(idArray[i], cais);
				    	    ComplexAttachmentInfo info = asm.getComplexAttachmentInfo(cmAttachinfo.getId());
				    		byte[] docBodyContent = info.getContent();
							if(docBodyContent==null)
								continue;
							else{
								try {
									//编辑框中获取的字节数组docBodyContent,转成UTF-8的字符串，为了传到页面响应显示出来
									htmlContent=new String(docBodyContent,"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
				    	}
				    
				    }
				}
				getRequest().setAttribute("htmlContent", htmlContent);
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (EASBizException e) {
				e.printStackTrace();
			} catch (UuidException e) {
				e.printStackTrace();
			}
			
		}else{
			Template template=new Template();
		    // For a new template, an id is created up front and handed to the page as templateId;
		    // saveTemplate's add branch stores whatever templateId it receives as the new record's
		    // id.
		    templateId=BOSUuid.create(template.getBosTypeStr()).toString();
			getRequest().setAttribute("tempTypeName", "");
		}
		
		//取当前控制单元的文档控制设置，因为Template没有IsForced和FileType
		String isForced="0";
		String fileType="1";
		try {
			IDocumentControlSetting idcs = DocumentControlSettingFactory.getLocalInstance(ctx);
			DocumentControlSettingInfo dci=null;
			// The query filters on the current control unit's id, so the result depends on which
			// unit the user is in.
			dci=idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='"+ContextUtil.getCurrentCtrlUnit(ctx).getId()+"'");
            if(dci!=null){
				
            	fileType=dci.getFileType().getValue();
            	// The boolean flag is turned into "1" or "0" to match the string default above.
            	isForced=dci.isIsForced()?"1":"0";
            	
			}
            
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}
		getRequest().setAttribute("isForced", isForced);
        getRequest().setAttribute("fileType", fileType);
		getRequest().setAttribute("operType", operType);
		getRequest().setAttribute("templateId", templateId);
		// "view" selects the read-only result; "update" and new templates both go to "success".
		if(operType.equals("view")){
			return "view";
		}
		return "success";
	}
	
	
	/**
	 * Uses the same attachment-reading steps as editTemplate, but returns the HTML as JSON instead
	 * of a request attribute.
	 */
	public void getHtmlTemplatContent(){
	    String templateId=getRequest().getParameter("templateId");
	    if(!StringUtil.isEmpty(templateId)){
	    	Context ctx = WebContextUtil.getEasContext(getRequest());
			try {
				IDocTemplate docTemplate=DocTemplateFactory.getLocalInstance(ctx);	
			    DocTemplateInfo docTemplateInfo=docTemplate.getDocTemplateInfo(new ObjectUuidPK(BOSUuid.read(templateId)));
			    String templatetype=String.valueOf(docTemplateInfo.getType().getValue());
			    
				//当模板的类型是HTML时
			    String htmlContent="";
				// For non-HTML types htmlContent stays empty and the response still reports
				// success.
				if(templatetype.equals("1")){
					AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
					ComplexAttachmentInfoSelector cais = new ComplexAttachmentInfoSelector();
					cais.needID();
					String[] idArray = asm.getAttachmentIDsByBoID(templateId);
					ComplexAttachmentInfo cmAttachinfo=null;
				    if(idArray!=null&&idArray.length>0){
				    	for(int i=0;i<idArray.length;i++){
				    		cmAttachinfo= asm.getComplexAttachmentInfo(idArray[i], cais);
				    	    ComplexAttachmentInfo info = asm.getComplexAttachmentInfo(cmAttachinfo.getId());
				    		byte[] docBodyContent = info.getContent();
							if(docBodyContent==null)
								continue;
							else{
								try {
									//编辑框中获取的字节数组docBodyContent,转成UTF-8的字符串，为了传到页面响应显示出来
									htmlContent=new String(docBodyContent,"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
				    	}
				    
				    }
				}
				writeAjaxData(true,null, htmlContent);
			} catch (BOSException e) {
				e.printStackTrace();
				// Each failure answers with an empty string as data, so the client always gets a
				// string result.
				writeAjaxData(false,handleErr(e),"");
			} catch (EASBizException e) {
				e.printStackTrace();
				writeAjaxData(false,handleErr(e),"");
			} catch (UuidException e) {
				e.printStackTrace();
				writeAjaxData(false,handleErr(e),"");
			}
	    }else{
	        
	    	// A missing or empty templateId gets a failure response with no error object.
	    	writeAjaxData(false,null,"");
	    }
	}
	
	
	
	public String saveTemplate() {
		String operType=getRequest().getParameter("operType");
		String templateId=getRequest().getParameter("templateId");
		String name = getRequest().getParameter("name");
		String desc = getRequest().getParameter("desc");
		String tempTypeId=getRequest().getParameter("tempTypeId");
		String tempType=getRequest().getParameter("tempType");
		try {
			// Only "add" creates; any other operType, including a missing value (which throws
			// here), is handled differently, and every other value goes to the update path.
			if(operType.equals("add")){
				
				Template template=new Template();
				template.setId(templateId);
				// All three language slots get the same name and description, so the stored text
				// is the same in every language.
				template.setNameL1(name);
				template.setNameL2(name);
				template.setNameL3(name);
				template.setDescriptionL1(desc);
				template.setDescriptionL2(desc);
				template.setDescriptionL3(desc);
				// New records start as ENABLE with update count 0 and newType ADDNEW, the same
				// starting values importTemplate uses.
				template.setState("ENABLE");
				template.setUpdated(new Integer(0));
				template.setTempType(tempTypeId);
				template.setType(tempType);
				template.setNewType("ADDNEW");
				TemplateDTO templateDTO = new TemplateDTO(template,
						null, null);
				template = templateService.createTemplate(getPortalContext(), templateDTO);
				writeAjaxData(true, null, null);
			}else{
				// The update path loads the stored record and overwrites only names, descriptions
				// and the two type fields, so state and other fields keep their stored values.
				Template template=templateService.findTemplateById(getPortalContext(), templateId);
				template.setNameL1(name);
				template.setNameL2(name);
				template.setNameL3(name);
				template.setDescriptionL1(desc);
				template.setDescriptionL2(desc);
				template.setDescriptionL3(desc);
				template.setTempType(tempTypeId);
				template.setType(tempType);
				TemplateDTO templateDTO = new TemplateDTO(template,
						null, null);
				templateService.updateTemplate(getPortalContext(), templateDTO);
				writeAjaxData(true, null, null);
			}
			
			
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
		return null;
	}
	
	
	
	public void importTemplate() {
		String name = getRequest().getParameter("name");
		String desc = getRequest().getParameter("desc");
		String tempTypeId=getRequest().getParameter("tempTypeId");
	
		//模板文件
		File file = getUpload();
		// Error codes are written as the result text: "0" for no upload, "1" for an unsupported
		// extension and "5" for a failure while saving.
		if (file == null) {
			writeAjaxTextData(false,"0");
			return;
		}
		String str= this.getUploadFileName();
		//取文件的后缀名称
		String fileType = StringUtil4File.getExtendedFileName(str);
		// The extension check ignores case, for example an extension of "DOCX" matches "docx" and
		// later maps to type "2".
		if (!("doc".equalsIgnoreCase(fileType) 
				|| "docx".equalsIgnoreCase(fileType)
					|| "xls".equalsIgnoreCase(fileType)
							|| "xlsx".equalsIgnoreCase(fileType)
								|| "html".equalsIgnoreCase(fileType)
									|| "htm".equalsIgnoreCase(fileType))) {
			writeAjaxTextData(false,"1");
			return;
		}
		try {
			Template template=new Template();
			// The id is created before createTemplate so the same id can be used as the
			// attachment's owner below.
			template.setId(BOSUuid.create(template.getBosTypeStr()).toString());
			template.setName(name);
			template.setDescription(desc);
			template.setState("ENABLE");
			template.setUpdated(new Integer(0));
			template.setTempType(tempTypeId);
			//当为word类型时
			if("doc".equalsIgnoreCase(fileType) 
					|| "docx".equalsIgnoreCase(fileType)){
				template.setType("2");
			//当为Excel时
			}else if("xls".equalsIgnoreCase(fileType) 
					|| "xlsx".equalsIgnoreCase(fileType))
			{
				
				template.setType("3");
			}else if("html".equalsIgnoreCase(fileType) 
					|| "htm".equalsIgnoreCase(fileType))
			{
				
				template.setType("1");
			}
			
			
			template.setNewType("ADDNEW");
			TemplateDTO templateDTO = new TemplateDTO(template,
					null, null);
			// The template is saved before the file is attached; if attaching then fails, the
			// client gets "5" but the template record created here is not removed.
			template = templateService.createTemplate(getPortalContext(), templateDTO);
			
			/*
			 * 保存模版的附件
			 */
			SimpleAttachmentInfo sAttach = new SimpleAttachmentInfo();
			sAttach.setContent(getFileContent(file));
			Random random = new Random();
			// A random non-negative long makes the stored main name vary between imports; the
			// extension is copied from the uploaded file name.
			sAttach.setMainName("import_dm_temp_"+ StringUtil4File.getMainFileName(String.valueOf(Math.abs(random.nextLong()))));
			sAttach.setExtName(StringUtil4File.getExtendedFileName(str));
			sAttach.setIsShared(false);
			
			Context ctx = WebContextUtil.getEasContext(getRequest());
			AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
			// The attachment is bound to the id returned by createTemplate, which is how the HTML
			// readers find it again by template id.
			asm.addNewAttachment(ctx, template.getId(), sAttach);
			
	        writeAjaxTextData(true,null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxTextData(false,"5");
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxTextData(false,"5");
		} catch (PortalBizException e) {
			e.printStackTrace();
			writeAjaxTextData(false,"5");
		}
		
	}
	
	
	public void dispenseTemplate()
	{
		// cuIds is a comma-separated list and must be present, because split throws on null.
		String cuIds = getRequest().getParameter("cuIds");
		String templateId = getRequest().getParameter("templateId");		
		
		String[] cuId = cuIds.split(",");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		StringBuffer sb = new StringBuffer();
		sb.append("select * where id in ( ");
		
		for (int i = 0; i < cuId.length; i++) {
			// 转义单引号，防止注入
			sb.append("'").append(cuId[i].replace("'", "''")).append("',");
		}
		// This removes the trailing comma from the last element, so the example ends as "select *
		// where id in ( 'a','b''c' )".
		sb.deleteCharAt(sb.length() - 1);
		sb.append(" )");
		try {
			CtrlUnitCollection cuCol = CtrlUnitFactory.getLocalInstance(ctx)
					.getCtrlUnitCollection(sb.toString());

			// The whole unit collection is passed in one call along with the template's primary
			// key.
			DocTemplateFactory.getLocalInstance(ctx).dispenseDocTemplate(
					cuCol, new ObjectUuidPK(templateId));
			writeAjaxData(true, null, null);
			
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	   
		
		
	}
	 
	
	public void shareTemplate()
	{
		// Builds the same quoted IN filter as dispenseTemplate, but calls shareDocTemplate
		// instead.
		String cuIds = getRequest().getParameter("cuIds");
		String templateId = getRequest().getParameter("templateId");		
		
		String[] cuId = cuIds.split(",");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		StringBuffer sb = new StringBuffer();
		sb.append("select * where id in ( ");
		
		for (int i = 0; i < cuId.length; i++) {
			// 转义单引号，防止注入
			sb.append("'").append(cuId[i].replace("'", "''")).append("',");
		}
		// This drops the final comma left by the loop before the closing parenthesis is added.
		sb.deleteCharAt(sb.length() - 1);
		sb.append(" )");
		try {
			CtrlUnitCollection cuCol = CtrlUnitFactory.getLocalInstance(ctx)
					.getCtrlUnitCollection(sb.toString());

			DocTemplateFactory.getLocalInstance(ctx).shareDocTemplate(
					cuCol, new ObjectUuidPK(templateId));
			writeAjaxData(true, null, null);
			
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	   
		
		
	}	    
	
	
	/**
	 * Writes a single key and value as a JSON object, for example ("msg", "ok") becomes
	 * {"msg":"ok"}.
	 */
	private void writeData(String skey, String svalue) throws Exception {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put(skey, svalue);
			
			writeData2Response(jsonObj.toString());
		
	}
	
	/**
	 * Response回写数据的工具方法
	 * 
	 * @param data
	 */
	private void writeData2Response(String data) {
		HttpServletResponse response = this.getResponse();
		// The content type and charset are set before getWriter, so the writer encodes the output
		// as UTF-8.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			// Write failures are logged and not rethrown, so callers cannot tell whether the data
			// reached the client.
			logger.error("Response回写数据出错", e);
		}
	}
	
	/**
	 * 以文本形式向页面写入Ajax数据
	 * 
	 * @param success
	 * @param result
	 */
	private void writeAjaxTextData(boolean success, Object result) {
		// A null result becomes an empty string, so the JSON always carries a result field, for
		// example success false with result "1".
		Object tempResult = (result == null) ? "" : result;
		Map<String, Object> ajaxData = new HashMap<String, Object>();
		ajaxData.put("success", success);
		ajaxData.put("result", tempResult);
		writeObjectData(JSONObject.fromObject(ajaxData).toString(),
				ResponseContentTypeEnum.HTML);
	}
	
	
	
	
}
