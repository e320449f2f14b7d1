/*
 * Base class for Struts2 actions that reads the current request, response and servlet context from
 * ServletActionContext, builds the portal context from the request and turns exceptions into
 * logged LocalErr objects. Output goes one way: writeAjaxData and writePagingResult put their
 * fields into a map and convert it to JSON. writeObjectData then picks a content type and a byte
 * array, and writeResponse sets the headers and writes the bytes to the response output stream.
 * Each write step catches and logs its own exceptions, so callers never see a write failure.
 */
package com.dornemex.portal.biz.common.action;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAction extends ActionSupport {

	/**
	 * Looked up by bean name on every construction, so each action instance gets the bean from the
	 * service locator.
	 */
	private PermService permService = (PermService) PortalServiceLocator.getBean("permService");

	/**
	 * Uses the runtime class, so subclasses log under their own names, not under BaseAction.
	 */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	
	//分页参数
	protected PagingParam pagingParam;
	
	
	/**
	 * 取request
	 * @return HttpServletRequest
	 */
	protected HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}
	
	/**
	 * 取response
	 * @return HttpServletResponse
	 */
	protected HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}
	
	/**
	 * 取servlet上下文
	 * @return ServletContext
	 */
	protected ServletContext getServletContext() {
		return ServletActionContext.getServletContext();
	}
	
	/**
	 * 取门户上下文
	 * @return PortalContext
	 */
	protected PortalContext getPortalContext() {
		// Built from the current request, so it only works while a request is bound to the thread.
		return PortalContextUtil.getPortalContext(getRequest());
	}
	
	/**
	 * 统一异常处理
	 * @param ex Exception
	 * @return LocalErr
	 */
	protected LocalErr handleErr(Exception ex) {
		// Logs at error level and hands the error back so the caller can send it, e.g.
		// writeAjaxData(false, err, null).
		LocalErr err = ErrHandle.getLocalErr(ex, getPortalContext());
		logger.error(err.toString());
		return err;
	}
	
	/**
	 * 以JSON格式返回ajax结果（success、errinfo、result）
	 * @param success 是否成功
	 * @param errinfo 错误信息
	 * @param result 结果，为null时返回空串
	 */
    protected void writeAjaxData(boolean success, LocalErr errinfo, Object result) {
        // The "result" key always has a non-null value: writeAjaxData(true, null, null) yields
        // success=true, errinfo=null, result="".
        Object tempResult = (result == null ? "" : result);
        
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("errinfo", errinfo);
        ajaxData.put("result", tempResult);
        
        writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON); 
    }
    
    /**
     * 返回分页数据
     * @param pagingResult PagingResult<?>
     */
    protected void writePagingResult(PagingResult<?> pagingResult) {
    	Map<String, Object> ajaxData = new HashMap<String, Object>();
        // The page number comes from the result's own paging parameter, not from this action's
        // pagingParam; a null result or parameter throws here and is not caught.
        ajaxData.put("page", pagingResult.getPagingParam().getPageNo());
        ajaxData.put("total", pagingResult.getTotalCount());
        ajaxData.put("rows", pagingResult.getRecords());
        
        writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON); 
    }
    
    /**
     * 写数据到response中
     * @param result Object
     * @param contentType ResponseContentTypeEnum
     */
    protected void writeObjectData(Object result, ResponseContentTypeEnum contentType) {
        try {
            // For a content type other than JSON or HTML both values stay null, and null bytes
            // reach writeResponse, where the write fails and is logged.
            String _contentType = null;
            byte[] _result = null;
            if (ResponseContentTypeEnum.JSON.equals(contentType)) {
                _contentType = "text/json;charset=utf-8";
                // Order matters: String and byte[] are written as-is, a Collection goes through
                // getJson4List, and any other object goes through getJson4Object.
                if (result instanceof String) {
                    _result = result.toString().getBytes("utf-8");
                } else if (result instanceof byte[]) {
                    _result = (byte[]) result;
                } else if (result instanceof Collection) {
                    _result = JSONUtil.getJson4List((Collection<?>) result).toString().getBytes("utf-8");
                } else {
                    _result = JSONUtil.getJson4Object(result).toString().getBytes("utf-8");
                }
            } else if (ResponseContentTypeEnum.HTML.equals(contentType)) {
                _contentType = "text/html;charset=utf-8";
                if (result instanceof String) {
                    _result = result.toString().getBytes("utf-8");
                } else if (result instanceof byte[]) {
                    _result = (byte[]) result;
                } else {
                    // A null result fails here on toString and ends up in the catch below.
                    _result = result.toString().getBytes("utf-8");
                }
            }
            writeResponse(getResponse(), _contentType, _result);
        } catch (Exception ex) {
            // Encoding and conversion errors are only logged; nothing is rethrown to the action.
            logger.error("不能写数据。异常如下：{}", ex);
        }
    }
    

	/**
	 * 写数据到response中
	 * @param result Object
	 */
	protected void writeObjectData(Object result) {
		try {
			// No content type is passed, so writeResponse leaves the response's content type
			// unchanged.
			writeResponse(getResponse(), null,
					result.toString().getBytes("utf-8"));
		} catch (Exception ex) {
			logger.error("不能写数据。异常如下：{}", ex);
		}
	}

	/**
	 * 写数据到response中
	 * @param response HttpServletResponse
	 * @param contentType String
	 * @param result byte[]
	 */
	protected void writeResponse(HttpServletResponse response,
			String contentType, byte[] result) {
		try {
			// The "charset" header is a plain custom header; the charset the client uses comes
			// from the content type, which is set only when non-empty.
			response.setHeader("cache-control", "no-cache");
			response.setHeader("charset", "utf-8");
			if (!StringUtil.isEmpty(contentType)) {
				response.setContentType(contentType);
			}
			response.getOutputStream().write(result);
		} catch (Exception ex) {
			logger.error("不能写数据。异常如下：{}", ex);
		}
	}

	/**
	 * Returns null in this class; a subclass must override it to supply a map.
	 */
	protected Map<String, Object> getPermMap() {
		return null;
	}
	
	public PagingParam getPagingParam() {
		return pagingParam;
	}


	public void setPagingParam(PagingParam pagingParam) {
		this.pagingParam = pagingParam;
	}
	
}
