/*
 * Serves portal requests for search setup and streams stored attachments back to the browser.
 * Document-management attachments are found through the FME service. That service maps IDs to a
 * local path and fetches the file there if it is not yet on disk. viewDMAttachment hands this path
 * to viewHelper, which picks the response format from fileType, while downloadAttachment sends the
 * same file as a download named after the document's display name. Content-management attachments
 * are read as bytes through ContentService after a permission check, and every handler reads
 * request parameters and writes straight to the servlet response.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StreamUtil;
import com.dornemex.eas.base.fme.bo.DocumentBO;
import com.dornemex.eas.base.fme.service.FMEServiceFactory;
import com.dornemex.eas.base.fme.service.IFMEService;
import com.dornemex.eas.cp.base.util.CpBaseUtil;
import com.dornemex.eas.cp.common.StringUtil;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eps.search.SearchManager;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.utils.StringUtils;

/**
 * Handler methods take no arguments; each reads the current request and response from BaseAction.
 */
public class CpSearchAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	public void search() {

		// The returned Context is discarded here; only the call on the request takes effect.
		WebContextUtil.getEasContext(this.getRequest());

		LocalErr localErr = null;
		boolean succ = true;

		String keyWord = this.getRequest().getParameter("keyWord");
		String modules = this.getRequest().getParameter("modules");
		String pageNo = this.getRequest().getParameter("pageNo");

		SearchManager searchMgr = new SearchManager();
		List<String> lstModule = new ArrayList<String>();		
		// When modules is null or empty the list defaults to "cm" and "dm"; otherwise the
		// parameter goes in as one entry, so a comma-separated value stays a single string.
		if( StringUtils.isEmpty(modules) ){
			lstModule.add("cm");
			lstModule.add("dm");	
		}else{
			lstModule.add(modules);
		}
	}

	public void viewDMAttachment(){
		
		HttpServletRequest request = this.getRequest();
		HttpServletResponse response = this.getResponse();

    	String businessID = request.getParameter("businessID");
		String documentID = request.getParameter("documentID");		
		String isUseIWebOffice = request.getParameter("isUseIWebOffice");
		String fileType = request.getParameter("fileType");
		
		Context ctx = WebContextUtil.getEasContext(request);
		IFMEService fmeService = FMEServiceFactory.getServiceInstance(ctx);
		
		// An empty path skips the existence check, but viewHelper is still called with it.
		String downloadPathFileName = fmeService.getDownloadPathFileName(businessID, documentID, request);		
		if(!StringUtils.isEmpty(downloadPathFileName)){
			File file = new File(downloadPathFileName);
			// The file is fetched into that path only when missing, so later views reuse the copy
			// on disk.
			if (!file.exists()) {
				fmeService.downloadFile(businessID, documentID, downloadPathFileName);
			}
			String filePath = file.getPath();
		}
		
		viewHelper(isUseIWebOffice, fileType, downloadPathFileName, request, response);
		
	}

    public void viewCMAttachment() {
        
    	  HttpServletRequest request = this.getRequest();
          HttpServletResponse response = this.getResponse();

          String fileType = request.getParameter("fileType");
          
          PortalContext ctx = this.getPortalContext();          
          ContentService contentService = ContentServiceImpl.getInstance();

          String attachmentId = request.getParameter("attachmentId");
          String docId = request.getParameter("docId");
          
          
          // A '+' in an unencoded query parameter is decoded as a space, so spaces are turned back
          // into '+'; docId is changed only when non-empty.
          if(null != attachmentId)
              attachmentId = attachmentId.replaceAll(" ", "+");
          
          if(null != docId && !"".equals(docId))
              docId = docId.replaceAll(" ", "+");
          
          // Nothing is written when attachmentId is null or empty.
          if (! StringUtils.isEmpty(attachmentId) ) {
              
              AttachmentDTO dto = null;
                  try {
                  	//按附件所属的文档鉴权
                  	if(!contentService.hasPermissionToReadAttachment(ctx, attachmentId)){
                  		// Without permission the method returns before any header or body is set.
                  		return;
                  	}
                  	// Headers are chosen before the attachment is queried: "jpg" changes nothing,
                  	// "pdf" is sent inline under a fixed file name, and any other type goes out as
                  	// message/rfc822.
                  	if("jpg".equals(fileType)){
                  		
                  	}
                  	else if("pdf".equals(fileType)){
                  		response.reset();
                          response.setContentType("application/pdf");
                          response.setHeader("Content-Disposition", "inline; filename=\""
                                          + URLEncoder.encode("myPdfName.pdf", "UTF-8") + "\"");
                  	}else{          		
	                      response.reset();
	                      response.setContentType("message/rfc822");
                  	}
                      dto = contentService.queryAttachment(ctx,attachmentId);
                      // Joins the name and extension, so "report" and "docx" give "report.docx",
                      // which StringUtil then encodes.
                      String fileName = dto.getAttachmentName() + "."+dto.getSimplename();
                      fileName = StringUtil.encoder(fileName);
                      
                      ServletOutputStream outStream = response.getOutputStream();                        
                      
                      byte[] data = dto.getFile();
                      // A null byte array leaves the body empty; otherwise the whole array is
                      // written in one call and the stream is closed in the finally block.
                      if( null == data){
                      }else{                      	
                      try {
                          outStream.write(dto.getFile());
                      } catch (Exception e) {                          
                      } finally {
                          if (null != outStream)
                              outStream.close();
                          
                      }
                      }
                      
                  } catch (Exception e1) {                 
                      // Service or stream errors are printed and the method returns normally.
                      e1.printStackTrace();
                  }


          }
    }
    
    /**
     * Streams the file at downloadPathFileName according to fileType: iWebOffice requests for
     * types other than pdf and jpg, and jpg requests, write nothing; pdf goes inline and anything
     * else as message/rfc822. Any exception is printed rather than thrown, and the finally block
     * closes both streams.
     */
    public void viewHelper(String isUseIWebOffice, String fileType, String downloadPathFileName, HttpServletRequest request, HttpServletResponse response) {
          FileInputStream in = null;
		  OutputStream outStream = null;
		try {
    	
    	if ("true".equalsIgnoreCase(isUseIWebOffice)&&!"pdf".equals(fileType)&&!"jpg".equals(fileType)) {
    	    
    	}
    	else if("jpg".equals(fileType)){
    		
    	}
    	else if ("pdf".equals(fileType)) {
				
                System.out.println("pdf file path:"+downloadPathFileName);
                File file = new File(downloadPathFileName);
                in = new FileInputStream(file);
                // For a local FileInputStream, available() gives the bytes left, which before any
                // read is the file size.
                byte[] b = new byte[in.available()];
                
            	
                // reset clears earlier headers and buffered output so only the PDF headers apply.
                response.reset();
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "inline; filename=\""
                                + URLEncoder.encode("myPdfName.pdf", "UTF-8") + "\"");
                
                if (null != b) {
                	response.setContentLength(in.available());
                    OutputStream os = response.getOutputStream();
                    BufferedOutputStream bos = null;
                    bos = new BufferedOutputStream(os);
                    //以流的方式将文件写回前台
                    byte[] buff = new byte[2048];
                    int bytesRead;
                    
                    // Copies 2048-byte chunks until read returns -1; a 5000-byte file takes reads
                    // of 2048, 2048 and 904.
                    while (-1 != (bytesRead = in.read(buff, 0, buff.length))) {
                        bos.write(buff, 0, bytesRead);
                    }
                    if (bos != null) {
                        // Closing the buffered stream pushes its last partial chunk into os before
                        // os is flushed and closed.
                        bos.close();
                    }
                    if (os != null) {
                        os.flush();
                        os.close();
                        os = null;
                    }
                    response.flushBuffer();
                }
                 // The input is closed here and again in the finally block.
                 StreamUtil.closeStream(in);
            	
            }
            else
            {
                  response.reset();
    	          response.setContentType("message/rfc822");	    	          
    	          outStream = response.getOutputStream();
    	          File file = new File(downloadPathFileName);
    	          in = new FileInputStream(file);
    	          response.setContentLength(in.available());
    	          // The buffer holds the whole file, so one read usually copies everything and the
    	          // next returns -1; for an empty file the buffer has length 0, read returns 0 and
    	          // nothing is written.
    	          byte[] buf = new byte[in.available()];
    	          int bytes = 0;
    	            
    	          while ((bytes = in.read(buf)) > 0) {
    	        	  outStream.write(buf, 0, bytes);	                        
    	          }
    	          
    	          response.flushBuffer();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }finally{
			StreamUtil.closeStream(in);
			StreamUtil.closeStream(outStream);
        }
    }



	/**
	 * 下载成果文件
	 */
	public void downloadAttachment(){
		
		HttpServletRequest request = this.getRequest();
		HttpServletResponse response = this.getResponse();		
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
    	String businessID = request.getParameter("businessID");
		String documentID = request.getParameter("documentID");
		// docBO supplies the display name used as the saved file name.
		DocumentBO docBO = CpBaseUtil.queryDocumentBO(ctx, documentID);
		
		IFMEService fmeService = FMEServiceFactory.getServiceInstance(ctx);
		
		String downloadPathFileName = fmeService.getDownloadPathFileName(businessID, documentID, request);		
		// Same fetch-if-missing step as viewDMAttachment, so the file exists locally before it is
		// opened.
		if(!StringUtils.isEmpty(downloadPathFileName)){
			File file = new File(downloadPathFileName);
			if (!file.exists()) {
				fmeService.downloadFile(businessID, documentID, downloadPathFileName);
			}
		}
    	response.reset();
		// The no-cache headers and an Expires of 0 stop browsers and proxies from reusing a stored
		// copy.
		response.setContentType("application/x-download ;charset=UTF-8");
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		OutputStream outStream = null;
		FileInputStream inStream = null;
		try {
			outStream = response.getOutputStream();
	
			File file = new File(downloadPathFileName);
			inStream = new FileInputStream(file);
			// The length is set from available() and again as a Content-Length header from
			// file.length(); before any read both equal the file size.
			response.setContentLength(inStream.available());
			// URL-encoding turns a space in the display name into '+', and the attachment
			// disposition makes the browser save the file rather than show it.
			response.addHeader("Content-Disposition", "attachment;filename="
					+ URLEncoder.encode(docBO.getDisplayName(), "UTF-8"));
			response.addHeader("Content-Length", "" + file.length());
			
				byte[] buf = new byte[inStream.available()];

				int bytes = 0;

				// The loop ends when read returns -1 at end of file, or 0 when an empty file
				// leaves a zero-length buffer.
				while ((bytes = inStream.read(buf)) > 0) {
					outStream.write(buf, 0, bytes);
				}
				response.flushBuffer();

		} catch (IOException e) {
			// An IOException is printed and the method returns; the finally block still closes
			// both streams.
			e.printStackTrace();
			return;
		} finally {
			StreamUtil.closeStream(inStream);
			StreamUtil.closeStream(outStream);
		}
	}

	
}
