/*
 * Holds the portlet service and two private helpers for a JSON reply. writeData wraps a single key
 * and value in a JSON object, and writeData2Response writes a string to the HTTP response as UTF-8
 * JSON, logging an I/O failure instead of throwing.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.service.PortletService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletAction extends BaseAction {
    
    private static final Logger logger = LoggerFactory.getLogger(PortletAction.class);

    private static final long serialVersionUID = 5348374510095606008L;
    
    /**
     * Looked up from the service locator when each instance is built.
     */
    private PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
    

    
    /**
     * Declares throws Exception, so any caller must catch or declare it.
     */
    private void writeData(String skey, String svalue) throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(skey, svalue);
        writeData2Response(jsonObj.toString());
    }
    
    private void writeData2Response(String data) {
        HttpServletResponse response = getResponse();
        // Set before getWriter so the UTF-8 charset takes effect on the writer.
        response.setContentType("text/json;charset=utf-8");
        try {
            response.getWriter().write(data);
            response.getWriter().flush();
        } catch (IOException e) {
            logger.error("Response回写数据出错", e);
        }
    }
    

    
}
