/*
 * Contract for loading the knowledge-module settings as one DTO and for saving edited display
 * flags and component states, with both calls taking the caller's portal context and reporting
 * failure as PortalBizException.
 */
package com.dornemex.portal.plt.document.setting.knowledgeconfig.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dto.DocKnowledgeSettingDTO;

/**
 * 知识模块配置接口
 */
public interface DocKnowledgeSettingService {

    DocKnowledgeSettingDTO getDocKnowledgeSetting(PortalContext context) throws PortalBizException;

    DocKnowledgeSettingDTO updateDocKnowledgeSetting(PortalContext context, DocKnowledgeSettingDTO docKnowledgeSettingDTO) throws PortalBizException;

}
