package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;

/**
 * 
 * 隐私声明框架信息数据层接口
 *
 */
public interface PrivacyStatementCustomDAO extends IBaseDAO<PrivacyStatementCustom>{
	/**
	 * 更新隐私声明正文内容
	 * @param context
	 * @param contentId
	 * @param content
	 * @throws Exception
	 */
	public void updatePrivacyHTML(Context context, String contentId, String content) throws Exception;
}
