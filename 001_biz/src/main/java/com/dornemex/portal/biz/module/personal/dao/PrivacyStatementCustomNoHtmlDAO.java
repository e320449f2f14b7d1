package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustomNoHtml;

/**
 * 不含大文本隐私声明框架数据层接口
 *
 */
public interface PrivacyStatementCustomNoHtmlDAO extends IBaseDAO<PrivacyStatementCustomNoHtml>{

}
