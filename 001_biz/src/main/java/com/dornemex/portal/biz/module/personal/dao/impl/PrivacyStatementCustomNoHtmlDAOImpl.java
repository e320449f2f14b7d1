package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.personal.dao.PrivacyStatementCustomNoHtmlDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustomNoHtml;

/**
 * 不含大文本数据操作实体类
 *
 */
public class PrivacyStatementCustomNoHtmlDAOImpl extends BaseDAOImpl<PrivacyStatementCustomNoHtml> implements PrivacyStatementCustomNoHtmlDAO {

}
