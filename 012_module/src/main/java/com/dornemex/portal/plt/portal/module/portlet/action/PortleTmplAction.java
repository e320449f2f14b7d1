/*
 * Handles the ajax requests of the portlet template management page: list, status change, delete,
 * load, edit, create and save. Each handler reads its inputs from request parameters, calls
 * PortletTmplService with the portal context, writes a small JSON object to the response itself
 * and returns null so no view is rendered. Success and error messages are localized texts fetched
 * from one i18n bundle before the service call, and a PortalBizException sends back the error
 * text. The three editing handlers share the same markup handling, turning escaped angle brackets
 * back into tags and substituting an empty div when no markup is sent.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletTmplService;
import com.dornemex.util.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortleTmplAction extends BaseAction {
    
    private static final Logger logger = LoggerFactory.getLogger(PortleTmplAction.class);

    private static final long serialVersionUID = 5348374510095606008L;

    private PortletTmplService portletTmplService = (PortletTmplService) PortalServiceLocator.getBean("portletTmplService");
    private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
    
    //portlet模板管理页面查找模板列表
    public String findPortletTmplList(){
        try {
            if(FilterSpecialCharactersTool.isContainSQLSpecialCharacters(this.getRequest())) {
                return null;
            }
            PagingResult<PortletTmpl> pagingResult = portletTmplService.findPortletTmpl(pagingParam);
            writePagingResult(pagingResult);
        } catch (PortalBizException pe) {
            logger.error(pe.getMessage());            
        }catch (Exception e) {
            logger.error(e.getMessage());            
        }                
        return null;
    }
    
    //更改模板状态
    public String modifyTmplStatus(){
        // Both messages start empty, so if the i18n lookup itself throws a PortalBizException, the
        // error reply carries an empty string.
        String result = "";
        String resultErr = "";
        try {
             result = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.status");
             resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.statuserr");
             String tmplId = getRequest().getParameter("tmplId");
             String tmplStatus = getRequest().getParameter("tmplStatus");
             // tmplId and tmplStatus are passed on unchecked, and the service decides what they
             // mean.
             portletTmplService.modifyTmplStatus(getPortalContext(), tmplId,tmplStatus);
              // Only a PortalBizException produces the error reply; any other runtime exception
              // leaves the handler.
              writeData("result", result);
        } catch (PortalBizException PE) {
            logger.error(PE.getMessage()); 
            writeData("result",resultErr);
        }
        return null; 
    }
    
  //删除模板
    public String delTmpl(){
        String result = "";
        String resultErr = "";
        try {
            result = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.uninstall");
            resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.uninstallerr");
             String tmplId = getRequest().getParameter("tmplId");
             portletTmplService.deleteTmpl(getPortalContext(), tmplId);
             writeData("result", result);
        } catch (PortalBizException PE) {
            logger.error(PE.getMessage());
            writeData("result",resultErr);  
        }
        return null; 
    }
    
    /**
     * Writes the template as a JSON string nested under the result key, so the client must parse
     * result a second time. On a PortalBizException nothing is written at all.
     */
    public String findTmplById(){
        String tmplId = getRequest().getParameter("tmplId");
        try {
            PortletTmpl tmpl = portletTmplService.findTmplById(tmplId);
            JSONObject tmplObj = new JSONObject();
            tmplObj.put("id", tmpl.getId());
            tmplObj.put("tmplcode", tmpl.getCode());
            tmplObj.put("displayName", tmpl.getDisplayName());
            tmplObj.put("description", tmpl.getDecription());
            tmplObj.put("content", tmpl.getContent());
            writeData("result",tmplObj.toString());
        } catch (PortalBizException e) {
           logger.error(e.getMessage()); 
        }        
        return null;
    }
    
    public String modifyTmpl(){
        String result = "";
        String resultErr = "";
        try {
             result = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.modify");
             resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.modifyerr");        
             String tmplId = getRequest().getParameter("tmplId");
             String displayName = getRequest().getParameter("displayName");
             String sdeceript = getRequest().getParameter("sdeceript");
             String scode =getRequest().getParameter("scode");
             // A missing or empty scode becomes an empty div. Otherwise "&lt;" and "&gt;" are
             // unescaped, so "&lt;p&gt;x&lt;/p&gt;" becomes "<p>x</p>", while other entities such
             // as "&amp;" stay as sent.
             if(StringUtils.isEmpty(scode))scode="<div></div>";
             else
                 scode=scode.replaceAll("&lt;","<").replaceAll("&gt;",">");
             String tmplcode=getRequest().getParameter("tmplcode");
             PortletTmpl tmpl = new PortletTmpl();
             tmpl.setCode(tmplcode);
             tmpl.setId(tmplId);
             tmpl.setDisplayName(displayName);
             tmpl.setContent(scode);
             tmpl.setDecription(sdeceript);
             portletTmplService.modifyTmpl(getPortalContext(), tmpl);
             writeData("result", result);
        } catch (PortalBizException PE) {
            logger.error(PE.getMessage()); 
            writeData("result",resultErr); 
        }
        return null; 
    }
    
    /**
     * Builds the template without an id or a status and leaves both to the service.
     */
    public String createTmpl(){
        String result = "";
        String resultErr = "";
        try {
             result = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.success");
             resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.err");
             String displayName = getRequest().getParameter("displayName");
             String sdeceript = getRequest().getParameter("sdeceript");
             String scode = getRequest().getParameter("scode");
             if(StringUtils.isEmpty(scode))scode="<div></div>";
             else
                 scode=scode.replaceAll("&lt;","<").replaceAll("&gt;",">");
             String tmplcode=getRequest().getParameter("tmplcode");
             PortletTmpl tmpl = new PortletTmpl();
             tmpl.setCode(tmplcode);
             tmpl.setDisplayName(displayName);
             tmpl.setContent(scode);
             tmpl.setDecription(sdeceript);
             portletTmplService.createTmpl(getPortalContext(), tmpl);
             writeData("result", result);
        } catch (PortalBizException PE) {
            logger.error(PE.getMessage()); 
            writeData("result",resultErr); 
        }
        return null; 
    }
    
    /**
     * Saves with status DISABLE whatever the input, then replies with tmpl.getId() read after the
     * service call, so the client receives any id the service set on this object.
     */
    public String saveTmpl(){
        String result = "";
        String resultErr = "";
        try {
            result = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.save");
            resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.portlet.PortletTmplPortlet.PortletTmplPortlet", "PortletTmplPortlet.result.saveerr");
             String tmplId = getRequest().getParameter("tmplId");
             String displayName = getRequest().getParameter("displayName");
             String sdeceript = getRequest().getParameter("sdeceript");
             String scode =getRequest().getParameter("scode");
             if(StringUtils.isEmpty(scode))scode="<div></div>";
             else
                 scode=scode.replaceAll("&lt;","<").replaceAll("&gt;",">");
             String tmplcode= getRequest().getParameter("tmplcode");
             PortletTmpl tmpl = new PortletTmpl();
             tmpl.setCode(tmplcode);
             tmpl.setId(tmplId);
             tmpl.setDisplayName(displayName);
             tmpl.setContent(scode);
             tmpl.setDecription(sdeceript);
             tmpl.setStatus(StatusEnum.DISABLE);
             portletTmplService.saveTmpl(getPortalContext(), tmpl);
             JSONObject jsonObj = new JSONObject();
             jsonObj.put("result", result);
             jsonObj.put("tmplId", tmpl.getId());
             // On success the reply holds two keys, result and tmplId; on failure writeData sends
             // only result.
             writeData2Response(jsonObj.toString());
        } catch (PortalBizException PE) {
            logger.error(PE.getMessage());
            writeData("result",resultErr);             
        }
        return null;        
    }

    /**
     * Wraps one key/value pair in a JSON object; ("result", "ok") gives {"result":"ok"}.
     */
    private void writeData(String skey, String svalue) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(skey, svalue);
        writeData2Response(jsonObj.toString());
    }
    
    /**
     * The content type is set before getWriter so the UTF-8 charset applies; a write failure is
     * only logged, leaving the client an empty or partial body.
     */
    private void writeData2Response(String data) {
        HttpServletResponse response = getResponse();
        response.setContentType("text/json;charset=utf-8");
        try {
            response.getWriter().write(data);
            response.getWriter().flush();
        } catch (IOException e) {
            logger.error("Response回写数据出错", e);
        }
    } 
}
