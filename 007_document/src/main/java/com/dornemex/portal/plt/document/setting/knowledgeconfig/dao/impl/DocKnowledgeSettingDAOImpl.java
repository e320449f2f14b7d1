package com.dornemex.portal.plt.document.setting.knowledgeconfig.dao.impl;

import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.dao.DocKnowledgeSettingDAO;
import com.dornemex.portal.plt.document.setting.knowledgeconfig.entiry.DocKnowledgeSetting;

/**
 * 知识模块配置 dao
 */
public class DocKnowledgeSettingDAOImpl extends DMBaseDAOImpl<DocKnowledgeSetting> implements DocKnowledgeSettingDAO {
}
