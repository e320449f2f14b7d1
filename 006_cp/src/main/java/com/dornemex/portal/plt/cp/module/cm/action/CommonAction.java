/*
 * Serves the portal's content pages: a paged content list for one column, a content detail page
 * with attachments, related items and comments, and an image streamed by attachment id. Each
 * request handler first resolves the current user through getUserInfo and returns "session_out"
 * when there is none. Otherwise it reads request parameters, turns spaces in ids back into '+',
 * calls the four service singletons held in fields, and stores the results as request attributes
 * for the view named by the returned string. showImg writes bytes straight to the response and
 * returns null. writeErrorImage supplies a fallback image for it. Column data is cached in the
 * HTTP session per column id.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.freechart.util.Log;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.eas.base.attachment.AttachmentInfo;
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

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 公共的Action 
 * 
 */
public class CommonAction extends BaseAction{
    /**
     * Each service field starts as the singleton from its implementation's getInstance and can be
     * replaced through the setters further down.
     */
    private ColumnsService columnsService = ColumnsServiceImpl.getInstance();
    private ClassService classService = ClassServiceImpl.getInstance();
    private ContentService contentService = ContentServiceImpl.getInstance();
    private CommentService commentService = CommentServiceImpl.getInstance();
    
    /**
     * 分页展示列表
     * 
     * @return
     * @throws Exception
     */
    public String list() throws Exception
    {
        PortalContext ctx = getPortalContext();
        //判断用户Session是否超时
		UserInfo user = getUserInfo(ctx);
		if(null == user)
		{
			return "session_out";
		}
        HttpServletRequest request = getRequest();
        // Only columnId goes through cleanXSS here; the other parameters are used as read.
        String columnId = FilterSpecialCharactersTool.cleanXSS(request.getParameter("columnId"));
        String classId = request.getParameter("classId");
        String keyWords = request.getParameter("keyWords");
        String page = request.getParameter("page");
        String pageSize = request.getParameter("pageSize");
        // A '+' inside an id arrives as a space after form decoding, so spaces are turned back
        // into '+'. For example, "ab cd" becomes "ab+cd".
        if(null != columnId){
        	columnId = columnId.replaceAll(" ", "+");
        }
        if(null != classId){
        	classId = classId.replaceAll(" ", "+");
        }
        // Missing parameters become empty strings, so the session key and the params map never
        // hold null. The service decides what an empty page or pageSize means.
        if(null == columnId)
        {
        	columnId = "";
        }
        if(null == classId)
        {
        	classId = "";
        }
        if(null == keyWords)
        {
        	keyWords = "";
        }
        if(null == page)
        {
        	page = "";
        }
        if(null == pageSize)
        {
        	pageSize = "";
        }
        // Re-decodes the keywords by taking the string's ISO-8859-1 bytes and reading them as
        // UTF-8. This recovers UTF-8 text that the container decoded as ISO-8859-1.
        keyWords = new String(keyWords.getBytes("iso-8859-1"),"utf-8");
        
        //获取栏目
        HttpSession session = request.getSession();
        // The column and its class list are cached in the session under "Common_ColumnDTO_" plus
        // the column id. Only the first list call for a column in a session queries columnsService
        // and classService. Later changes to that column are not seen until the session ends.
        ColumnDTO columnDTO = (ColumnDTO)session.getAttribute("Common_ColumnDTO_"+columnId);
        if(null == columnDTO)
        {
	        columnDTO = this.columnsService.findBean(ctx,columnId);
	        List classList = this.classService.findClassList(ctx, columnId);
	        columnDTO.setClassList(classList);
	        session.setAttribute("Common_ColumnDTO_"+columnId, columnDTO);
        }
        
        //当前选中的分类
        columnDTO = this.classService.addCurrClassList(columnDTO, classId);
        
        request.setAttribute("columnDTO", columnDTO);
        
        
        //内容分页列表
        Map params = new HashMap();
        params.put("columnId", columnId);
        params.put("page", page);
        params.put("classId", classId);
        params.put("pageSize", pageSize);
        params.put("keyWords", keyWords);
        params.put("sortFieldName","SUMBITTIME");//按投稿时间倒序排列
        params.put("sortType", SortType.DESCEND.getName());
        
        PageList contentList = this.contentService.pageList(ctx,params);
        request.setAttribute("contentList", contentList);
        request.setAttribute("columnId", columnId);
        request.setAttribute("classId", classId);
        request.setAttribute("keyWords", keyWords);
        // page and pageSize are taken from the returned PageList rather than from the request, so
        // the view sees the values the service actually used, for example when the request sent an
        // empty page.
        request.setAttribute("page", contentList.getCurrentPage());
        request.setAttribute("pageSize", contentList.getPageSize());
        
        return "success";
    }
    
    /**
     * 查看内容详情
     * 
     * @return
     * @throws Exception
     */
    public String view() throws Exception
    {
        PortalContext ctx = getPortalContext();
        //判断用户Session是否超时
		UserInfo user = getUserInfo(ctx);
		if(null == user)
		{
			return "session_out";
		}
        HttpServletRequest request = getRequest();
        String docId = request.getParameter("docId");
        String contentId = null;
        // docId falls back to the contentId parameter, so either parameter name can select the
        // document.
        if(null == docId || "".equals(docId)){
        	contentId = request.getParameter("contentId");
        	docId = contentId;
        }
        if(docId.contains(" ")){//将空格还原为+号，避免参数传递时+号被替换为空格
        	docId = docId.replace(" ", "+");
        }
        
        /**
         * 验证权限
         */
        boolean hasPermission = this.contentService.hasPermissionToRead(ctx, docId);
		if(!hasPermission)
		{
			return "noPermission";
		}
		
		/**
		 * 验证组件是否有效
		 */
        boolean hasLicense = LicenseTool.checkLicense(request, CMLicenseName.licenseClassName);
        if(!hasLicense)
        {
        	return "noLicense";
        }
        
        
        //当前加载次数
        String loadIndex = FilterSpecialCharactersTool.cleanXSS(request.getParameter("loadIndex"));
        if(null == loadIndex || "".equals(loadIndex))
        {
        	loadIndex ="1";
        }
        request.setAttribute("loadIndex", loadIndex);
        request.setAttribute("actionName", "viewCommon");
    	
        
        if(null != docId){
        	docId = docId.replaceAll(" ", "+");
        }
        
        //初始化正文
        String callBackUrl = ConvertUtil.getBaseUrl(request) + "/common/fileToSwfPublic.action";
        ContentDTO content = this.contentService.getViewContent(ctx,docId,callBackUrl);
        
        //更新点击率,并返回
        int clicks = this.contentService.updateClicks(content,ctx);
        content.setClicks(clicks);
        request.setAttribute("clicks", clicks);
        request.setAttribute("content", content);
        request.setAttribute("isCanCopy", content.getCanCopy());
        
        //初始化附件
        List attachmentList = this.contentService.getAttachmentList(ctx,docId);
        // A null list from a service becomes an empty list, so the size attribute is always set.
        // The relation and comment lists below follow the same pattern.
        if(null == attachmentList)
        {
        	attachmentList = new ArrayList();
        }
        request.setAttribute("attachmentList", attachmentList);
        request.setAttribute("attachmentListSize", attachmentList.size());
        //初始化关联
        List cmRelateList = this.contentService.getRelateList(ctx,docId);
        if(null == cmRelateList)
        {
        	cmRelateList = new ArrayList();
        }
        request.setAttribute("cmRelateList", cmRelateList);
        request.setAttribute("cmRelateListSize", cmRelateList.size());
        
        //回复评论列表
        List commentList = commentService.queryCommentList(ctx,docId);
        if(null == commentList)
        {
        	commentList = new ArrayList();
        }
        request.setAttribute("commentList", commentList);
        request.setAttribute("commentListSize",commentList.size());
        
        request.setAttribute("docId", docId);
        
        //forward
        return "success";
    }
	
	/**
	 * 显示图片
	 * @return
	 * @throws Exception
	 */
	public String showImg() throws Exception
	{
		PortalContext ctx = getPortalContext();
		//判断用户Session是否超时
		UserInfo user = getUserInfo(ctx);
		if(null == user)
		{
			return "session_out";
		}
		
        HttpServletRequest request = getRequest();
        String imgId = request.getParameter("imgId");
        if(null != imgId){
        	// The same space-to-'+' restoration as in list and view, applied only when imgId is
        	// present.
        	imgId = imgId.replaceAll(" ", "+");
        }
        AttachmentInfo info = this.contentService.getShowImg(ctx,imgId);
        
        
        HttpServletResponse response = getResponse();
        // The content type is always image/jpeg, whatever the stored file's extension is.
        response.setContentType("image/jpeg");
        //to make the browser not cache this
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        // The download name is attachID, a dot, then simpleName; for example, attachID "X" with
        // simpleName "png" gives "X.png". It stays "error.jpeg" when no attachment was found.
        String fileName = "error.jpeg";
        if(null != info)
        {
        	fileName = info.getAttachID() + "." +info.getSimpleName();
        }
        response.setHeader("Content-Disposition",
        "attachment; filename="+fileName);

        ServletOutputStream outStream = null;
        try
        {
	        // The stream is opened before the null checks. writeErrorImage then asks the same
	        // response for its output stream again, and the finally block here closes it after the
	        // fallback is written.
	        outStream = response.getOutputStream();
	        if(null == info)
		    {
		        writeErrorImage();
		        return null;
		    }
	        //获取其内容
	        byte[] data = info.getFile();
	        if(null == data || data.length == 0)
		    {
		        writeErrorImage();
		        return null;
		    }
	        outStream.write(data);
        }
		catch(Exception e)
		{
		    // Exceptions are logged and not rethrown, so the method still returns null.
		    Log.error(e);
		}
		finally
		{
		    if(null != outStream)
	        {
	            outStream.close();
	        }
		}
        // null is returned on every path because the body has already been written directly to the
        // response.
        return null;
	}
	
	/**
	 * Sends a fallback image. It reads defalt.png under EAS_HOME into memory in 1024-byte chunks.
	 * If that read fails, data stays null and a 130 by 53 white JPEG with the text "image error "
	 * is generated instead.
	 */
	public void writeErrorImage()
	{
	    String easHome = System.getProperty("EAS_HOME");
        // If EAS_HOME is not set, the concatenation gives a path starting with "null". Opening
        // that file fails, and the generated image is used.
        String defaultImg = easHome+"/server/deploy/portal.ear/plt_cp.war/res/img/defalt.png";
        //取得该资源文件的路径
        File inFile = new File(defaultImg);
        
        FileInputStream inStream = null;
        byte[] data = null;
        try
        {
        	inStream = new FileInputStream(inFile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while((len = inStream.read(buffer)) != -1){  
                byteArrayOutputStream.write(buffer, 0, len);  
            } 
            data = byteArrayOutputStream.toByteArray();  
        }
		catch(Exception e)
		{
		    // A read failure is only logged. data stays null, which selects the generated image
		    // below.
		    logger.error("",e);
		}
		finally
		{
			if(null != inStream)
			{
				try
				{
					inStream.close();
				}
				catch(Exception e)
				{
					logger.error("",e);
				}
			}
		}
		
		// The no-cache headers are set again, so the response carries them whether or not the
		// caller set them already.
		HttpServletResponse response = getResponse();
        response.setContentType("image/jpeg");
        //to make the browser not cache this
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        if(null == data)
        {
    	    int width = 130;
            int height = 53;
            // TYPE_INT_RGB 创建一个 RGB 图像
            BufferedImage image = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB); 
            //返回一个 Graphics2D 对象，该对象可用于将坐标系限制在指定的Rectangle 中以便进行绘制
            Graphics2D g = image.createGraphics();
            //创建一个由指定 Color 定义的颜色
            g.setColor(Color.WHITE);
            //使用由该图形上下文的渲染属性定义的颜色填充指定的 Shape 的内部
            g.fillRect(0, 0, width, height);
            //创建一个具有指定字体、样式和字号的 Font
            g.setFont(new Font("Times New Roman",Font.PLAIN,12));
            g.drawString("image error ",2,2);
            
            try
            {
            	// Encoding errors are swallowed, so the caller receives no signal that the
            	// fallback failed.
            	ImageIO.write(image,"JPEG",response.getOutputStream());
            }
            catch(IOException e)
            {
                //ignore
            } 
        }
        else
        {
        	// The bytes of the file that was read are sent unchanged as an attachment.
        	response.setHeader("Content-Disposition",
		    "attachment; filename=default.pnp");
		
			ServletOutputStream outStream = null;
	        try
	        {
		        outStream = response.getOutputStream();
		        outStream.write(data);
	        }
			catch(Exception e)
			{
			    Log.error(e);
			}
			finally
			{
			    if(null != outStream)
		        {
		            try
			        {
			        	outStream.close();
			        }
			        catch(Exception e)
			        {
			            //ignore
			        }
		        }
			}
        }
	}

    /**
     * These accessors expose the service fields and replace the singletons assigned when the
     * action is created.
     */
    public ColumnsService getColumnsService() {
        return columnsService;
    }

    public void setColumnsService(ColumnsService columnsService) {
        this.columnsService = columnsService;
    }

    public ClassService getClassService() {
        return classService;
    }

    public void setClassService(ClassService classService) {
        this.classService = classService;
    }

    public ContentService getContentService() {
        return contentService;
    }

    public void setContentService(ContentService contentService) {
        this.contentService = contentService;
    }

    public CommentService getCommentService() {
        return commentService;
    }

    public void setCommentService(CommentService commentService) {
        this.commentService = commentService;
    }
    
    /**
     * Returns the current user from the "eas_context" Context in the portal context's meta info.
     * It returns null when ctx or that entry is missing, and the handlers treat null as an expired
     * session.
     */
    public UserInfo getUserInfo(PortalContext ctx)
	{
		if(null == ctx)
		{
			return null;
		}
		
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		if(null == context)
		{
			return null;
		}
		
		return ContextUtil.getCurrentUserInfo(context);
	}
}
