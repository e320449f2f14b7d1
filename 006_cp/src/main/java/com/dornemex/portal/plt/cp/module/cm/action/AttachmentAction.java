/*
 * Serves the attachment section as three action methods that return result names: a column
 * listing, a document detail page and a file download. Each method first resolves the user through
 * getUserInfo and returns "session_out" when none is found. Ids are read from request parameters,
 * '+' characters that arrived as spaces are restored, and lookups, permission checks and click
 * counting are delegated to the service fields. Results reach the view as request attributes,
 * except in down, which writes the file bytes straight to the response.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.cp.common.StringUtil;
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

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 附件板块：列表、详情、下载
 * 
 */
public class AttachmentAction extends BaseAction {       
	
	protected Logger log = LoggerFactory.getLogger(this.getClass());   
	
	/**
	 * Service singletons fetched once per action instance and shared by the handlers below;
	 * commentService is used only by view.
	 */
	private ColumnsService columnsService = ColumnsServiceImpl.getInstance();
	
	private ClassService classService = ClassServiceImpl.getInstance(); 
	
	private ContentService contentService = ContentServiceImpl.getInstance(); 
	
	private CommentService commentService=CommentServiceImpl.getInstance();
	 
	/**
     * 文件的列表页
     * 
     */
    public String list() throws Exception {
    	PortalContext ctx = getPortalContext();
        UserInfo user = getUserInfo(ctx);
        if (null == user) {
            return "session_out";
        }
        
    	HttpServletRequest request = getRequest();
    	String columnId = FilterSpecialCharactersTool.cleanXSS(request.getParameter("columnId"));
    	//文件夹id
    	String classId = request.getParameter("classId");  
    	//关键字
    	String keyWords = request.getParameter("keyWords");    	
    	//右侧分页页码
    	String page = request.getParameter("page");
    	//右侧每页条数
    	String pageSize = request.getParameter("pageSize"); 
    	
    	// In form-encoded query strings a '+' decodes to a space, so spaces are turned back into
    	// '+' to restore ids that contain it; nulls are then normalised to empty strings so the
    	// service map never receives null.
    	columnId = columnId != null ? columnId.replaceAll(" ", "+") : columnId;
    	classId = classId != null ? classId.replaceAll(" ", "+") : classId;
    	columnId = columnId == null ? "" : columnId;
    	classId = classId == null ? "" : classId;  
        // keyWords is re-decoded below: a UTF-8 'é' read as Latin-1 arrives as the two chars 'Ã©',
        // whose Latin-1 bytes C3 A9 decode back to 'é'.
        keyWords = keyWords == null ? "" : keyWords;  
        page = page == null ? "" : page;  
        pageSize = pageSize == null ? "" : pageSize;  
        //关键字按iso-8859-1重新解码为utf-8
    	keyWords=new String(keyWords.getBytes("iso-8859-1"), "utf-8");
    	
    	HttpSession session = request.getSession();
    	// The column and its class list are cached per session under a key that includes columnId,
    	// so later changes to that column's classes are not seen until the session ends.
    	ColumnDTO columnDTO = (ColumnDTO) session.getAttribute("Attachment_ColumnDTO_"+columnId);
        if(null==columnDTO){
        	columnDTO = columnsService.findBean(ctx, columnId);
            List classList = classService.findClassList(ctx, columnId); 
            columnDTO.setClassList(classList);
            session.setAttribute("Attachment_ColumnDTO_"+columnId, columnDTO);
        }   
        
        //给columnDTO赋上当前的classList
        columnDTO= classService.addCurrClassList(columnDTO, classId);
        request.setAttribute("columnDTO", columnDTO);  
        
        // One map serves both queries. The first sends only columnId plus a fixed page 1 of 10,
        // sorted by CLICKS descending, giving the top-clicked list on the left.
        Map map = new HashMap();
        map.put("columnId", columnId);
        
        //左侧文档点击量排序
        map.put("page", "1");
        map.put("pageSize", "10");
        map.put("sortFieldName", "CLICKS");
        map.put("sortType", SortType.DESCEND.getName());
        PageList pointList = contentService.pageList(ctx, map);
        // Each listed content gets its AttachmentDTO looked up by fileId and docId so the page can
        // show file details.
        int len=pointList.size();
        for(int i=0;i<len;i++){
        	//构造附件信息
        	ContentDTO dto = (ContentDTO)pointList.get(i); 
        	String docId=dto.getId();
        	String fileId=dto.getFileId();
        	AttachmentDTO attachmentDTO=contentService.getAttachment(ctx, fileId, docId, false);
        	dto.setAttachmentDTO(attachmentDTO);
        }  
        request.setAttribute("pointList", pointList);
        
        //右侧 本栏目全部   
        map.put("page", page);
        // The second query overwrites page, pageSize and sort, and adds classId and keyWords; it
        // must run after the left query, or those filters would also narrow the top-clicks list.
        map.put("classId", classId);
        map.put("pageSize", pageSize);
        map.put("keyWords", keyWords);
        map.put("sortFieldName", "SUMBITTIME");
        map.put("sortType", SortType.DESCEND.getName());
        PageList contentList = contentService.pageList(ctx, map);  
        
        int len1=contentList.size();
        for(int i=0;i<len1;i++){
        	//构造附件信息
        	ContentDTO dto = (ContentDTO)contentList.get(i); 
        	String docId=dto.getId();
        	String fileId=dto.getFileId();
        	AttachmentDTO attachmentDTO=contentService.getAttachment(ctx, fileId, docId, false);
        	dto.setAttachmentDTO(attachmentDTO);
        }  
        request.setAttribute("contentList", contentList);
        
        request.setAttribute("columnId", columnId); 
        request.setAttribute("classId", classId); 
        request.setAttribute("keyWords", keyWords); 
        // Paging is taken from the PageList, not the raw parameters, so empty page or pageSize
        // strings come back as whatever pageList resolved.
        request.setAttribute("page", contentList.getCurrentPage());
        request.setAttribute("pageSize", contentList.getPageSize());
        return "success";
    }
	 
    /**
     * 查看详情页
     * @throws Exception String
     */
	public String view() throws Exception {
    	
    	PortalContext ctx = getPortalContext();
    	UserInfo user = getUserInfo(ctx);
        if (null == user) { 
            return "session_out";
        }
    	HttpServletRequest request = getRequest();
        String docId=request.getParameter("docId");
        if(null==docId || "".equals(docId)){
        	//没有docId时取contentId
        	docId=request.getParameter("contentId");
        }  
        //如果包含 空格（" "），则需要替换成"+"
        docId= docId != null ? docId.replaceAll(" ", "+") : docId;
        //鉴权
        if(!contentService.hasPermissionToRead(ctx, docId)){
        	// Permission is checked before any content is loaded or clicks are counted.
        	return "noPermission";
        }
        
        // The callback URL is built from the request's base URL and handed to getViewContent with
        // the docId.
        String callBackUrl=ConvertUtil.getBaseUrl(request)+"/"+"common/fileToSwfPublic.action";
        // 正文内容
        ContentDTO content = contentService.getViewContent(ctx, docId,callBackUrl);
        String info=contentService.getDocInfo(ctx, docId);
        content.setDocContent(info); 
		// updateClicks returns a count that replaces the DTO's value, so the page shows the number
		// returned for this visit.
		int clicks=contentService.updateClicks(content,ctx);
		content.setClicks(clicks);
        request.setAttribute("content", content);  

        //附件列表 
        List attachmentList = contentService.getAttachmentList(ctx,docId);
        // Null service results are replaced by empty lists so the page always gets a list and a
        // numeric size.
        if (null==attachmentList) {
        	attachmentList=new ArrayList();
		} 
        request.setAttribute("attachmentList", attachmentList);
        request.setAttribute("attachmentListSize", attachmentList.size());
        
        //相关内容列表
        List cmRelateList = contentService.getRelateList(ctx, docId);
        if (null==cmRelateList) {
        	cmRelateList=new ArrayList();
		}
        request .setAttribute("cmRelateList", cmRelateList);
        request.setAttribute("cmRelateListSize", cmRelateList.size());
        
        //查询评论
        List commentList =commentService.queryCommentList(ctx, docId);
        if(null==commentList){
        	commentList=new ArrayList();
        }
        request.setAttribute("commentList", commentList);
        request.setAttribute("commentListSize", commentList.size());
        
		return "success";
	}
	
	/**
     * 下载
     * @throws Exception
     */
    public String down() throws Exception {
    	 

    	PortalContext ctx = getPortalContext();
        UserInfo user = getUserInfo(ctx);
        if (null == user) {
            return "session_out";
        }
    	HttpServletRequest request = getRequest();  
        String attachmentId=request.getParameter("attachmentId");
    	String docId=request.getParameter("docId");
    	 
    	attachmentId= attachmentId != null ? attachmentId.replaceAll(" ", "+") : attachmentId; 
    	
    	// docId takes precedence for the permission check; only without it is the attachment's own
    	// document checked. With both empty no check runs, and the method later returns "error"
    	// because attachmentId is still empty.
    	if(null!=docId && !"".equals(docId)){
            docId= docId != null ? docId.replaceAll(" ", "+") : docId;  
        	
        	//鉴权
    		boolean hasPermission=contentService.hasPermissionToRead(ctx, docId);
    		if(!hasPermission){
    			return "noPermission";
    		}
    	}else if(null!=attachmentId && !"".equals(attachmentId)){
    		//没有docId时按附件所属的文档鉴权
    		if(!contentService.hasPermissionToReadAttachment(ctx, attachmentId)){
    			return "noPermission";
    		}
    	}
    	
    	//检查 license，false没有授权，true已经授权
		boolean hasLicense = LicenseTool.checkLicense(request,CMLicenseName.licenseClassName);
		// The license check runs after the permission check, so a user without read rights gets
		// "noPermission" even when no license is present.
		if (!hasLicense) {
			return "noLicense";
		}
    	
    	// A download through docId counts as a click. If no attachmentId was given, it is looked
    	// up from the content's fileId; when that lookup returns null, attachmentId stays empty
    	// and the result is "error".
    	if(null!=docId && !"".equals(docId)){
        	//点击次数加1
            String callBackUrl=ConvertUtil.getBaseUrl(request)+"/"+"common/fileToSwfPublic.action";
            ContentDTO content =contentService.getViewContent(ctx, docId, callBackUrl); 
            String fileId=content.getFileId();
            if(null==attachmentId ||"".equals(attachmentId)){
            	//查找出相应的attachmentId
                AttachmentDTO attachmentDTO=contentService.getAttachment(ctx, fileId, docId,false);
                if(null!=attachmentDTO){
                    attachmentId=attachmentDTO.getId();
                }
            }	
			contentService.updateClicks(content, ctx);
    	}
    	
    	if(null!=attachmentId && !"".equals(attachmentId)){
    		AttachmentDTO dto = contentService.queryAttachment(ctx,attachmentId); 
        	// The download name is the attachment name plus its simplename as extension, e.g.
        	// "report" and "pdf" give "report.pdf", then encoded by StringUtil.encoder for the
        	// header.
        	String fileName=dto.getAttachmentName()+"."+dto.getSimplename();
            
        	fileName=StringUtil.encoder(fileName); 
        	
        	HttpServletResponse response = getResponse();
            response.setContentType("application/x-download ;charset=UTF-8");// 定义输出类型
            response.setHeader("Pragma", "No-cache"); // 设置页面不缓存
            response.setHeader("Cache-Control", "no-cache");
            response.setDateHeader("Expires", 0);
            response
                            .setHeader("Content-Disposition", "attachment; filename=" + fileName);
            ServletOutputStream outStream = response.getOutputStream();
            byte[] data = dto.getFile();
            // A missing file body or an empty encoded name ends with "error" instead of writing an
            // empty file.
            if(null==data || null==fileName ||"".equals(fileName)){
            	return "error";
            }

            if (null != data) {
                try {
                    // Write failures are caught without being reported, and the finally block
                    // still closes the stream.
                    outStream.write(dto.getFile());
                } catch (Exception e) {
                } finally {
                    if (null != outStream) {
                        outStream.close();
                    }
                }
            }
    	}else{
    		return "error";
    	}
        // null is returned instead of a result name because the body has already been written to
        // the response.
        return null;
    }
    
	/**
	 * The user comes from the "eas_context" entry of the portal context's meta info; a null portal
	 * context or a missing entry yields null, which every handler maps to "session_out".
	 */
	public UserInfo getUserInfo(PortalContext ctx) {
		if (null==ctx) {
			return null;
		}
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		if (null==context) {
			return null;
		}
		return ContextUtil.getCurrentUserInfo(context);
	}
	 
}
