/*
 * Loads and saves knowledge-module setting rows through the DAO, and keeps each component's
 * enabled state in step with its portlet definition through NewPortalUtil. Reading fetches every
 * row, gives each linked row a transient status taken from its definition, and wraps the list in
 * the DTO, which flattens it. Saving fetches the rows again, copies the author and date flags from
 * the DTO onto the four known components, and pushes any status change to their definitions. It
 * then updates all rows in a single call. The DAO must be injected through its setter before
 * either method runs.
 */
package com.dornemex.portal.plt.document.setting.knowledgeconfig.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.utils.NewPortalUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dao.DocKnowledgeSettingDAO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dto.DocKnowledgeSettingDTO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.entiry.DocKnowledgeSetting;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.service.DocKnowledgeSettingService;
import com.dornemex.util.StringUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 知识模块配置 service
 */
@Transactional(rollbackFor = BizException.class)
public class DocKnowledgeSettingServiceImpl implements DocKnowledgeSettingService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set only through setDocKnowledgeSettingDAO. Both service methods call it directly, so it
     * must not be null.
     */
    private DocKnowledgeSettingDAO docKnowledgeSettingDAO;

    public void setDocKnowledgeSettingDAO(DocKnowledgeSettingDAO docKnowledgeSettingDAO) {
        this.docKnowledgeSettingDAO = docKnowledgeSettingDAO;
    }

    @Override
    public DocKnowledgeSettingDTO getDocKnowledgeSetting(PortalContext ctx) throws PortalBizException {
        DocKnowledgeSettingDTO docKnowledgeSettingDTO = new DocKnowledgeSettingDTO();
        try {
            // Passes an empty filter array, so the lookup is given no filter conditions.
            List<DocKnowledgeSetting> docKnowledgeSettingList = this.docKnowledgeSettingDAO.findList(new Filter[0]);
            // The platform context is read from the portal context's meta info under a fixed key
            // and cast. It is handed unchanged to every NewPortalUtil call.
            Context context = (Context) (ctx.getMetaInfo().get("eas_context"));
            for(int i = 0 ; i<docKnowledgeSettingList.size();i++){
                DocKnowledgeSetting dks = docKnowledgeSettingList.get(i);
                // Rows with no linked definition ID are left with a null status, so their DTO
                // status field also ends up null.
                if(!StringUtils.isEmpty(dks.getNewPortletId())){
                    PortletDefinition portlet  = NewPortalUtil.findPortletDefinitionById(context,dks.getNewPortletId());
                    // If no definition exists for the ID, the row is skipped and its status stays
                    // unset.
                    if(portlet == null){
                        continue;
                    }
                    StatusEnum status = portlet.getStatus();
                    // Only DISABLE maps to 0. Every other definition status counts as enabled and
                    // maps to 1.
                    if(status.equals(StatusEnum.DISABLE)){
                        dks.setStatus(0);
                    }else{
                        dks.setStatus(1);
                    }
                }
            }
            // This must come after the loop, because the DTO copies each row's status at the
            // moment the list is set.
            docKnowledgeSettingDTO.setDocKnowledgeSettings(docKnowledgeSettingList);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return docKnowledgeSettingDTO;
    }


    @Override
    public DocKnowledgeSettingDTO updateDocKnowledgeSetting (PortalContext context,DocKnowledgeSettingDTO docKnowledgeSettingDTO) throws PortalBizException {
        try {
            // The stored rows are reloaded, and any list inside the incoming DTO is ignored; only
            // its flat fields are applied.
            List<DocKnowledgeSetting> docKnowledgeSettingList = this.docKnowledgeSettingDAO.findList(new Filter[0]);
            for (DocKnowledgeSetting docKnowledgeSetting : docKnowledgeSettingList) {
                String portletID = docKnowledgeSetting.getPortletID();
                if (DocKnowledgeSettingDTO.NEWDOCPORTLETID.equals(portletID)) {
                    // The DTO value is copied as it is, so a null in the form overwrites the row's
                    // flag with null.
                    docKnowledgeSetting.setIsAuthor(docKnowledgeSettingDTO.getNewDocShowAuthor());
                    docKnowledgeSetting.setIsDate(docKnowledgeSettingDTO.getNewDocShowDate());
                    // This runs for every matching row; a null status in the DTO leaves the portlet's
                    // status as it is.
                    updateDocKnowledgePortletStatu(context,docKnowledgeSetting.getNewPortletId(),docKnowledgeSettingDTO.getNewDocStatus());
                } else if (DocKnowledgeSettingDTO.HOTDOCPORTLETID.equals(portletID)) {
                    docKnowledgeSetting.setIsAuthor(docKnowledgeSettingDTO.getHotDocShowAuthor());
                    docKnowledgeSetting.setIsDate(docKnowledgeSettingDTO.getHotDocShowDate());
                    updateDocKnowledgePortletStatu(context,docKnowledgeSetting.getNewPortletId(),docKnowledgeSettingDTO.getHotDocStatus());
                } else if (DocKnowledgeSettingDTO.RECOMMENDEDDOCPORTLETID.equals(portletID)) {
                    docKnowledgeSetting.setIsAuthor(docKnowledgeSettingDTO.getRecommendedDocShowAuthor());
                    docKnowledgeSetting.setIsDate(docKnowledgeSettingDTO.getRecommendedDocShowDate());
                    updateDocKnowledgePortletStatu(context,docKnowledgeSetting.getNewPortletId(),docKnowledgeSettingDTO.getRecommendedDocStatus());
                } else if (DocKnowledgeSettingDTO.REPLYDOCPORTLETID.equals(portletID)) {
                    docKnowledgeSetting.setIsAuthor(docKnowledgeSettingDTO.getReplyDocShowAuthor());
                    docKnowledgeSetting.setIsDate(docKnowledgeSettingDTO.getReplyDocShowDate());
                    updateDocKnowledgePortletStatu(context,docKnowledgeSetting.getNewPortletId(),docKnowledgeSettingDTO.getReplyDocStatus());
                }
            }
            // All loaded rows are written back, including those matching none of the four IDs,
            // which remain unchanged.
            this.docKnowledgeSettingDAO.update(docKnowledgeSettingList);
            // The caller's own DTO is returned. Re-setting the list re-flattens it, so the author
            // and date fields now show the saved values. The status fields take the rows'
            // transient status, which this method does not set.
            docKnowledgeSettingDTO.setDocKnowledgeSettings(docKnowledgeSettingList);
        } catch (DataAccessException e) {
            logger.error("Failed to update knowledge settings", e);
            // The exception is wrapped as an unchecked RuntimeException, which Spring's
            // transaction handling rolls back by default, in addition to the configured
            // BizException.
            throw new RuntimeException(e);
        }
        return docKnowledgeSettingDTO;
    }
    /**
     * A status of 1 enables the portlet, any other non-null value disables it, and null leaves it
     * unchanged. A failure from the portal utility is printed and not rethrown, so the surrounding
     * row update still goes ahead.
     */
    private void updateDocKnowledgePortletStatu(PortalContext ctx,String newPortletId,Integer status){
        // This uses the same meta-info lookup as the read path. The context is resolved before the
        // null-status check, even when no call follows.
        Context context = (Context) (ctx.getMetaInfo().get("eas_context"));
        try {
            if(status==null){
                return;
            }
            if(status==1){
                NewPortalUtil.enablePortletDefinitionById(context,newPortletId);
            }else{
                NewPortalUtil.unablePortletDefinitionById(context,newPortletId);
            }
        } catch (PortalBizException e) {
            e.printStackTrace();
        }
    }
}
