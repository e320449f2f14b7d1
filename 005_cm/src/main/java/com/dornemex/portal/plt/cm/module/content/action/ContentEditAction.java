/*
 * Builds the request attributes for the content pages and returns the name of the page to forward
 * to: addContentRedirect prepares a new item, editContentRedirect an existing one, and viewBill a
 * read view of an existing one. Each public method follows the same steps. It resolves the column,
 * maps the column type code to a page name, reads the PortalInfo mobile flag, and reads the
 * document control setting of the current control unit. The add path takes its editor HTML from
 * the template of the item's class through getTemplateHtml. The edit and view paths load the
 * stored body through getHtmlAttachment.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.base.DocumentControlSettingFactory;
import com.dornemex.eas.cp.base.DocumentControlSettingInfo;
import com.dornemex.eas.cp.base.IDocumentControlSetting;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMColumnFactory;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.CMTemplateFactory;
import com.dornemex.eas.cp.eip.cm.CMTemplateInfo;
import com.dornemex.eas.cp.eip.cm.ContentStatus;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.ICMTemplate;
import com.dornemex.eas.cp.eip.cm.LinkPicShowTypeEnum;
import com.dornemex.eas.cp.eip.de.web.DocumentOperater;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.cm.common.util.ChechPersonTool;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.util.Configuration;
import com.dornemex.util.ConfigurationItem;
import com.dornemex.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class ContentEditAction extends BaseAction{
	/**
	 * Class name handed to LicenseTool.checkLicense by the add and edit paths; being static and
	 * non-final, a change affects every instance.
	 */
	public static String licenseClassName = "com.dornemex.eas.cp.eip.cm.web.ContentAction";
	
	/**
	 * 跳转至内容创建界面
	 * @return 返回构造新内容所需信息
	 */
	public String addContentRedirect() throws Exception{
		// The person check runs before the license check, so a request failing both gets
		// "noPerson".
		boolean isPerson = ChechPersonTool.checPerson(getRequest());
		if(!isPerson){
			return "noPerson";
		}
		boolean hasLicense = LicenseTool.checkLicense(getRequest(),licenseClassName);
        if(!hasLicense){
        	return "nolicense";
    	}
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String classID = getRequest().getParameter("classId");
		// Form decoding turns a '+' in a query value into a space, so spaces are turned back into
		// '+' to restore the id before lookup.
		classID = StringUtils.replace(classID, " ", "+");
		// A fresh random uid is set on each request, including the early return below.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		boolean isCuFilter = false;
		// 获取栏目ID
		String columnID = getRequest().getParameter("columnId");
		// Without a column the page gets columnType "10" and returns at once, so operType,
		// contentId and the control settings are not set on this path.
		if(columnID == null || columnID.equals("")){
			getRequest().setAttribute("columnType", String.valueOf(10));
			getRequest().setAttribute("cClassId", classID);
			getRequest().setAttribute("cColumnId", columnID);
			return "toDefault" ;
		}
		columnID = StringUtils.replace(columnID, " ", "+");
		CMColumnInfo cmInfo = null;
		
		// A null column falls through to type 10 below.
		cmInfo = (CMColumnInfo)CMColumnFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(columnID));
		int columnType = 0;
		String isFromWF = "1";
		// Both a missing column and a column with no type count as type 10, which the switch sends
		// to the default branch.
		if(cmInfo != null && cmInfo.getColumnType() != null){
			// 获取栏目类型
			columnType = cmInfo.getColumnType().getValue();
			isCuFilter = cmInfo.isCuFilter();
		} else {
			columnType = 10;			
		}
		// For a column that accepts contributions, isFromWF takes the column's own setting;
		// otherwise it stays "1".
		if(cmInfo.isCanContribute())
			isFromWF = cmInfo.getSubEditOrWorkFlow();

		// 图文链接类型
		int linkPicShowType = 10;
		LinkPicShowTypeEnum linkEnum = cmInfo.getLinkPicShowType();
		if(linkEnum != null)
			linkPicShowType = linkEnum.getValue();
		getRequest().setAttribute("linkPicShowType", linkPicShowType);
		
		//获取分类信息
		CMClassInfo classInfo = null;
		// Only a present classId is looked up; the class name attribute is then set only if a
		// class was found.
		if(classID != null){
			classInfo = CMClassFactory.getLocalInstance(ctx).getCMClassInfo(new ObjectUuidPK(classID));
		}
		
		// Codes 20 and 60 go to toPic_Link and 80 to toPicGroup. Code 50 and every other code go
		// to toDefault, with code 50 getting a new attachment id and the rest getting the class
		// template as their HTML.
		String selectType = "";
		switch (columnType) {
		case 20://图文连接
			selectType = "toPic_Link";
			break;
		case 50://书籍
			CMContentInfo info = new CMContentInfo();
			// Two separate BOS ids of the content type are created here: one becomes the new
			// content id and one the id of its attachment.
			String ID = BOSUuid.create(info.getBOSType()).toString();
			String attachmentId = BOSUuid.create(info.getBOSType()).toString();
			getRequest().setAttribute("attachmentId", attachmentId);
			getRequest().setAttribute("contentId", ID);
			getRequest().setAttribute("operType", "add");
			getRequest().setAttribute("templateHtml", "");
			selectType = "toDefault";
			break;
		case 80:
			// A picture group only needs a new content id; no attachment id or template is set.
			CMContentInfo _info = new CMContentInfo();
			String _ID = BOSUuid.create(_info.getBOSType()).toString();
			getRequest().setAttribute("contentId", _ID);
			getRequest().setAttribute("operType", "add");
			selectType = "toPicGroup";
			break;
		case 60:
			selectType = "toPic_Link";
			break;
		default:
			CMContentInfo info_ = new CMContentInfo();
			String ID_ = BOSUuid.create(info_.getBOSType()).toString();
			// 根据分类信息获取模版
			String template = this.getTemplateHtml(classID);
			getRequest().setAttribute("attachmentId", "");
			getRequest().setAttribute("contentId", ID_);
			getRequest().setAttribute("operType", "add");
			getRequest().setAttribute("templateHtml", template);
			selectType = "toDefault";
			break;
		}
		if(classInfo != null)
			getRequest().setAttribute("className", classInfo.getName());
		
		String sendMsg = "false";
		// The mobile flag becomes "true" only when PortalInfo.isAllowMobile is exactly "true"; for
		// example "TRUE" or a missing value yields "false".
		ConfigurationItem loginCtxFilesItem = Configuration.getInstance().getConfigItem("PortalInfo");
		if (loginCtxFilesItem != null) {
			sendMsg = loginCtxFilesItem.getProperty("isAllowMobile");
			
			if (!"true".equals(sendMsg)) {
				sendMsg = "false";
			}
		}
		
		String isContribute = getRequest().getParameter("isContribute");
		// Null, "" and "false" give "false"; any other value, such as "0" or "yes", gives "true".
		if(isContribute != null && isContribute.length() != 0 && !isContribute.equals("false")){
			getRequest().setAttribute("isContribute", "true");
		}else {
			getRequest().setAttribute("isContribute", "false");
		}
		getRequest().setAttribute("displaySendMobile", sendMsg);	
		getRequest().setAttribute("columnType", String.valueOf(columnType));
		getRequest().setAttribute("classId", classID);
		getRequest().setAttribute("columnId", columnID);
		getRequest().setAttribute("isCuFilter", String.valueOf(isCuFilter));
		getRequest().setAttribute("isFromWF", isFromWF);
		// Set again here because codes 20 and 60 do not set operType in the switch.
		getRequest().setAttribute("operType", "add");
		// Clears these session collections so a new item does not start with collections left over
		// from an earlier form in the same session.
		getRequest().getSession().setAttribute("relateDocCollection",null);
		getRequest().getSession().setAttribute("rolePersonCollection",null);
		getRequest().getSession().setAttribute("roleDeptmentCollection",null);
		getRequest().getSession().setAttribute("roleRoleCollection",null);
	    // 内容控件设置
	    String isForced="0";
	    String fileType = "1";
	    
	    try {
			IDocumentControlSetting idcs = DocumentControlSettingFactory.getLocalInstance(ctx);
			DocumentControlSettingInfo dci = null;
			
			// Reads fileType and isForced for the current control unit's id; a failure is printed
			// and the defaults are kept.
			dci = idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='" 
                + ContextUtil.getCurrentCtrlUnit(ctx).getId() + "'");
			if(dci != null){
				fileType = dci.getFileType().getValue();
				isForced = dci.isIsForced()?"1":"0";
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    getRequest().setAttribute("isForced",isForced);
	    getRequest().setAttribute("fileType",fileType);
	    
		return selectType;
	}
	
	/**
	 * 跳转至编辑内容界面
	 * @return 返回新内容信息
	 */
	public String editContentRedirect() throws Exception{
		// Same person-then-license order as the add path.
		boolean isPerson = ChechPersonTool.checPerson(getRequest());
		if(!isPerson){
			return "noPerson";
		}
		boolean hasLicense = LicenseTool.checkLicense(getRequest(),licenseClassName);
        if(!hasLicense){
        	return "nolicense";
    	}
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String columnID = "";
		String classID = "";
		boolean isCuFilter = false;
		// 获取内容ID
		String contentID = getRequest().getParameter("id");
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		// Without an id, the empty id is echoed back and the default page is returned with no
		// other attributes.
		if(contentID == null || contentID.equals("")){
			getRequest().setAttribute("id", contentID);
			return "toDefault";
		}
		contentID = contentID.replaceAll(" ", "+");
		ICMContent iCMContent = CMContentFactory.getLocalInstance(ctx);
		// BOSUuid.read parses the restored id string; the column and class ids are taken from the
		// loaded content, not from the request.
		CMContentInfo info = (CMContentInfo)iCMContent.getValue(new ObjectUuidPK(BOSUuid.read(contentID)));
		if(info != null){
			columnID = info.getColumnID().toString();
			classID = info.getClassID().toString();
		}else{
			getRequest().setAttribute("id", contentID);
			return "toDefault";
		}
		CMColumnInfo cmInfo = null;
		CMClassInfo classInfo = null;
		cmInfo = (CMColumnInfo)CMColumnFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(columnID));
		classInfo = CMClassFactory.getLocalInstance(ctx).getCMClassInfo(new ObjectUuidPK(classID));
		int columnType = 0;
		if(cmInfo != null && cmInfo.getColumnType() != null){
			// 获取栏目类型
			columnType = cmInfo.getColumnType().getValue();
			isCuFilter = cmInfo.isCuFilter();
		} else {
			columnType = 10;			
		}
		String selectType = "";
		switch (columnType) {
		case 20://图文连接
			selectType = "toPic_Link";
			break;
		case 50://书籍
			// For code 50 the existing attachment id is read from the content's file field rather
			// than generated.
			getRequest().setAttribute("attachmentId", info.getFile().toString());
			getRequest().setAttribute("operType", "update");
			getRequest().setAttribute("templateHtml", "");
			selectType = "toDefault";
			break;
		case 80:
			getRequest().setAttribute("operType", "update");
			selectType = "toPicGroup";
			break;
		case 60:
			selectType = "toPic_Link";
			break;
		default:
			getRequest().setAttribute("attachmentId", "");
			getRequest().setAttribute("operType", "update");
			// The body is fetched as a document stored under the content id itself.
			String template = this.getHtmlAttachment(contentID);
			getRequest().setAttribute("templateHtml", template);
			selectType = "toDefault";
			break;
		}
		// Same rule as the add path: anything but exactly "true" becomes "false".
		String sendMsg = "false";
		ConfigurationItem loginCtxFilesItem = Configuration.getInstance().getConfigItem("PortalInfo");
		if (loginCtxFilesItem != null) {
			sendMsg = loginCtxFilesItem.getProperty("isAllowMobile");
			
			if (!"true".equals(sendMsg)) {
				sendMsg = "false";
			}
		}
		
		getRequest().setAttribute("displaySendMobile", sendMsg);
		if(classInfo != null)
			getRequest().setAttribute("className", classInfo.getName());
		// contentType and contentStatu are passed as the numeric values of their enums, as
		// strings.
		getRequest().setAttribute("contentType", String.valueOf(info.getContentType().getValue()));
		getRequest().setAttribute("columnType", String.valueOf(columnType));
		getRequest().setAttribute("contentId", contentID);
		getRequest().setAttribute("classId", classID);
		getRequest().setAttribute("columnId", columnID);
		getRequest().setAttribute("contentStatu",String.valueOf(info.getStatus().getValue()));
		getRequest().setAttribute("isCuFilter", String.valueOf(isCuFilter));
		// roleDisable is set only for published content; for any other status the attribute is not
		// set at all.
		if(info.getStatus().getValue() == ContentStatus.PUBLISH.getValue())
			getRequest().setAttribute("roleDisable", "true");
		// 内容控件设置
	    String isForced="0";
	    String fileType = "1";
	    
	    try {
			IDocumentControlSetting idcs = DocumentControlSettingFactory.getLocalInstance(ctx);
			DocumentControlSettingInfo dci = null;
			
			dci = idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='" 
                + ContextUtil.getCurrentCtrlUnit(ctx).getId() + "'");
			if(dci != null){
				fileType = dci.getFileType().getValue();
				isForced = dci.isIsForced()?"1":"0";
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    getRequest().setAttribute("isForced",isForced);
	    getRequest().setAttribute("fileType",fileType);
		return selectType;
	}
	
	
	  /**
	   * 方法跳转
	   */
	  public String viewBill()
	    throws Exception
	  {
	    // Unlike the other two paths, this one runs no person or license check.
	    Context ctx = WebContextUtil.getEasContext(getRequest());
	    String canEdit = "false";
	    String columnID = "";
	    String classID = "";
	    boolean isCuFilter = false;
	    // 获取内容ID
	    String contentID = getRequest().getParameter("id");
	    // The canEdit parameter is passed through to the page as received, so it is null when the
	    // request does not send it.
	    canEdit = getRequest().getParameter("canEdit");
	    if("true".equals(canEdit)){
	    	canEdit = "true";
	    }
	    // An empty id falls back to the billId parameter, so the view can be opened with either
	    // name.
	    if(null==contentID||"".equals(contentID)){
	    	 contentID = getRequest().getParameter("billId");
	    }
	    getRequest().setAttribute("uid", UUID.randomUUID().toString());
	    if (contentID == null || contentID.equals("")) {
	        getRequest().setAttribute("id", contentID);
	        return "toDefault";
	    }
	    contentID = contentID.replaceAll(" ", "+");
	    ICMContent iCMContent = CMContentFactory.getLocalInstance(ctx);
	    CMContentInfo info = (CMContentInfo)iCMContent.getValue(new ObjectUuidPK(BOSUuid.read(contentID)));
	    if (info != null) {
	      columnID = info.getColumnID().toString();
	      classID = info.getClassID().toString();
	    }else{
	        getRequest().setAttribute("id", contentID);
			return "toDefault";
		}
	    CMColumnInfo cmInfo = null;
	    CMClassInfo classInfo = null;
	    cmInfo = (CMColumnInfo)CMColumnFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(columnID));
	    classInfo = CMClassFactory.getLocalInstance(ctx).getCMClassInfo(new ObjectUuidPK(classID));
	    int columnType = 0;
	    if ((cmInfo != null) && (cmInfo.getColumnType() != null))
	    {
	      columnType = cmInfo.getColumnType().getValue();
	      isCuFilter = cmInfo.isCuFilter();
	    } else {
	      columnType = 10;
	    }
	    String selectType = "";
	    // Uses the same type-to-page mapping as editContentRedirect.
	    switch (columnType)
	    {
	    case 20:
	      selectType = "toPic_Link";
	      break;
	    case 50:
	      getRequest().setAttribute("attachmentId", info.getFile().toString());
	      getRequest().setAttribute("operType", "update");
	      getRequest().setAttribute("templateHtml", "");
	      selectType = "toDefault";
	      break;
	    case 60:
	      selectType = "toPic_Link";
	      break;
	    case 80:
	      getRequest().setAttribute("operType", 
	        "update");
	      selectType = "toPicGroup";
	      break;
	    default:
	      getRequest().setAttribute("attachmentId", "");
	      getRequest().setAttribute("operType", 
	        "update");
	      String template = getHtmlAttachment(contentID);
	      getRequest().setAttribute("templateHtml", template);
	      selectType = "toDefault";
	    }
	    
		// Produces the same "true"/"false" result as the other paths, here through a boolean: only
		// an exact "true" turns it on.
		boolean serverConnect = false;
	  	ConfigurationItem loginCtxFilesItem = Configuration.getInstance().getConfigItem("PortalInfo");
	  	if(loginCtxFilesItem == null){
	  		serverConnect = false;
	  	}
	  	String sendMsg = loginCtxFilesItem != null ? loginCtxFilesItem.getProperty("isAllowMobile") : null;
			if("true".equals(sendMsg)){
				serverConnect = true;
			}else{
				serverConnect = false;
			}
		
	    getRequest().setAttribute("displaySendMobile", serverConnect?"true":"false");
	    if (classInfo != null) {
	      getRequest().setAttribute("className", classInfo.getName());
	    }
	    getRequest().setAttribute("canEdit", canEdit);
	    getRequest().setAttribute("contentType", 
	      String.valueOf(info.getContentType().getValue()));
	    getRequest().setAttribute("columnType", String.valueOf(columnType));
	    getRequest().setAttribute("contentId", contentID);
	    getRequest().setAttribute("classId", classID);
	    getRequest().setAttribute("columnId", columnID);
	    getRequest().setAttribute("contentStatu", 
	      String.valueOf(info.getStatus().getValue()));
	    getRequest().setAttribute("isCuFilter", 
	      String.valueOf(isCuFilter));
	    if (info.getStatus().getValue() == ContentStatus.PUBLISH.getValue()) {
	    	getRequest().setAttribute("roleDisable", "true");
	    }
	    // 内容控件设置
	    String isForced="0";
	    String fileType = "1";
	    
	    try {
			IDocumentControlSetting idcs = DocumentControlSettingFactory.getLocalInstance(ctx);
			DocumentControlSettingInfo dci = null;
			
			dci = idcs.getDocumentControlSettingInfo("select fileType,isForced where id ='" 
                + ContextUtil.getCurrentCtrlUnit(ctx).getId() + "'");
			if(dci != null){
				fileType = dci.getFileType().getValue();
				isForced = dci.isIsForced()?"1":"0";
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    
	    getRequest().setAttribute("isForced",isForced);
	    getRequest().setAttribute("fileType",fileType);
	    return selectType;
	  }
	
	/**
	 * Returns the HTML of the template attached to the class, or "" for a blank id, a missing
	 * class, an empty template id, a missing template, or any exception, which is printed.
	 */
	private String getTemplateHtml(String classId){
		String templateDoc = "";
		if(classId != null && classId.trim().length() > 0){
			try {
				Context ctx = WebContextUtil.getEasContext(getRequest());
				ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
				CMClassInfo classInfo = (CMClassInfo)iCMClass.getValue(new ObjectUuidPK(classId));
				// The template id is checked for null and for an empty string form before the
				// template is loaded.
				if(null != classInfo && null != classInfo.getTemplateID() && !classInfo.getTemplateID().toString().equals("")){
					ICMTemplate iCMTemplate = CMTemplateFactory.getLocalInstance(ctx);
					CMTemplateInfo info = (CMTemplateInfo)iCMTemplate.getValue(new ObjectUuidPK(classInfo.getTemplateID()));
					if(null != info){
						templateDoc = info.getContent();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return templateDoc;
	}
	
	/**
	 * 根据文档id获取文档内容
	 */
	public String getHtmlAttachment(String docId){
		Context context = WebContextUtil.getEasContext(getRequest());
		String docContent = "";
		if(docId!=null&&docId.trim().length()>0){
			DocumentOperater docOp = new DocumentOperater();
			docOp.setContext(context);
			byte[] docBodyContent = docOp.getDocBodyContent(docId);	
			if(null!=docBodyContent){
				try {
					// UTF-8 is always supported, so the catch below is only there because the
					// String constructor declares the exception.
					docContent = new String(docBodyContent, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				docContent = "" ;
			}
		}
		return docContent;
	}

}
