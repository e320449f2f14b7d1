package com.dornemex.portal.plt.document.setting.knowledgeconfig.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.entiry.DocKnowledgeSetting;

/**
 * 知识模块配置 dao
 */
public interface DocKnowledgeSettingDAO extends IBaseDAO<DocKnowledgeSetting> {
}
