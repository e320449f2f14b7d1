/*
 * Handles the web requests for the document display settings of the knowledge community. The save
 * handler parses twelve integer request parameters (author, date and status flags for new, hot,
 * recommended and reply documents) into a DTO and passes it to DocKnowledgeSettingService. The
 * list handler loads the current settings. Both handlers answer through writeAjaxData with a
 * success flag and return null. Services are looked up by bean name from the service locators when
 * the action is instantiated.
 */
package com.dornemex.portal.plt.document.setting.knowledgeconfig.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dto.DocKnowledgeSettingDTO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.service.DocKnowledgeSettingService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>知识公社平台管理</b>
 */
public class DocKnowledgeSettingAction extends BaseAction
{

    private static final Logger logger = LoggerFactory.getLogger(DocKnowledgeSettingAction.class);

    private DocKnowledgeSettingDTO docKnowledgeSettingDTO;

    /**
     * Resolved by bean name each time an action instance is created; the field is package-private
     * rather than injected.
     */
    DocKnowledgeSettingService docKnowledgeSettingService = (DocKnowledgeSettingService) DocumentServiceLocator.getBean( "docKnowledgeSettingService" );

    private II18nService i18nService = (II18nService) PortalServiceLocator.getBean( "i18nService" );

    public DocKnowledgeSettingDTO getDocKnowledgeSettingDTO()
    {
        return docKnowledgeSettingDTO;
    }

    public void setDocKnowledgeSettingDTO( DocKnowledgeSettingDTO docKnowledgeSettingDTO )
    {
        this.docKnowledgeSettingDTO = docKnowledgeSettingDTO;
    }

    public String saveDocKnowledgeSetting() throws Exception
    {
        try
        {
        	// A fresh DTO is built on every call, replacing any value set through
        	// setDocKnowledgeSettingDTO.
        	docKnowledgeSettingDTO = new DocKnowledgeSettingDTO();
        	// Integer.valueOf throws NumberFormatException for a missing (null) or non-numeric
        	// parameter. All parsing happens before the service call, so one bad parameter means
        	// nothing is saved and a failure reply is sent.
        	docKnowledgeSettingDTO.setNewDocShowAuthor(Integer.valueOf(getRequest().getParameter("newDocShowAuthor")));
        	docKnowledgeSettingDTO.setNewDocShowDate(Integer.valueOf(getRequest().getParameter("newDocShowDate")));
        	docKnowledgeSettingDTO.setNewDocStatus(Integer.valueOf(getRequest().getParameter("newDocStatus")));
        	docKnowledgeSettingDTO.setHotDocShowAuthor(Integer.valueOf(getRequest().getParameter("hotDocShowAuthor")));
        	docKnowledgeSettingDTO.setHotDocShowDate(Integer.valueOf(getRequest().getParameter("hotDocShowDate")));
        	docKnowledgeSettingDTO.setHotDocStatus(Integer.valueOf(getRequest().getParameter("hotDocStatus")));
        	docKnowledgeSettingDTO.setRecommendedDocShowAuthor(Integer.valueOf(getRequest().getParameter("recommendedDocShowAuthor")));
        	docKnowledgeSettingDTO.setRecommendedDocShowDate(Integer.valueOf(getRequest().getParameter("recommendedDocShowDate")));
        	docKnowledgeSettingDTO.setRecommendedDocStatus(Integer.valueOf(getRequest().getParameter("recommendedDocStatus")));
        	docKnowledgeSettingDTO.setReplyDocShowAuthor(Integer.valueOf(getRequest().getParameter("replyDocShowAuthor")));
        	docKnowledgeSettingDTO.setReplyDocShowDate(Integer.valueOf(getRequest().getParameter("replyDocShowDate")));
        	docKnowledgeSettingDTO.setReplyDocStatus(Integer.valueOf(getRequest().getParameter("replyDocStatus")));
        	
        	// The DTO returned by the service replaces the field, but the success reply carries no
        	// data.
        	docKnowledgeSettingDTO = docKnowledgeSettingService.updateDocKnowledgeSetting( getPortalContext(), docKnowledgeSettingDTO );
        	writeAjaxData( true, null, null );
        }
        catch ( Exception e )
        {
            logger.error( e.getMessage() );
            e.printStackTrace();
            // The error reply carries what handleErr makes of the exception and no data.
            writeAjaxData( false, handleErr( e ), null );
        }
        return null;
    } 
        
    public String findDocKnowledgeSettingList() throws Exception
    {
        // Stays null on success, so the success reply has no error part.
        LocalErr localErr = null;
        try
        {
        	DocKnowledgeSettingDTO docKnowledgeSettingDTO = docKnowledgeSettingService.getDocKnowledgeSetting( getPortalContext() );
            writeAjaxData( true, localErr, docKnowledgeSettingDTO );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            localErr = handleErr( ex );
            writeAjaxData( false, localErr, null );
        }
        return null;
    }
      
    /**
     * Sends a single-entry JSON object such as {"k":"v"} through writeData2Response.
     */
    private void writeData( String skey, String svalue ) throws Exception
    {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put( skey, svalue );
        
        writeData2Response( jsonObj.toString() );
    }
    
    private void writeData2Response( String data )
    {
        HttpServletResponse response = getResponse();
        // Content type is set before the writer is fetched, so the UTF-8 charset applies to the
        // written text.
        response.setContentType( "text/json;charset=utf-8" );
        try
        {
            response.getWriter().write( data );
            response.getWriter().flush();
        }
        catch ( IOException e )
        {
            // Write errors are only logged, so the calling handler cannot tell that the reply was
            // lost.
            logger.error( "Response回写数据出错", e );
        }
    }
    
}
