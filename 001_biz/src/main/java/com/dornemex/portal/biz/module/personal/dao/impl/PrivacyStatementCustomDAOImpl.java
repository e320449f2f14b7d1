/*
 * Writes the HTML body of one privacy statement row with a direct parameterised SQL update on
 * T_MY_PrivacyStatementCustom rather than the inherited entity methods.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.personal.dao.PrivacyStatementCustomDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;

/**
 * 
 * 隐私声明框架信息数据操作实体类
 *
 */
public class PrivacyStatementCustomDAOImpl extends BaseDAOImpl<PrivacyStatementCustom> implements PrivacyStatementCustomDAO{

	/**
	 * 更新隐私声明正文内容
	 */
	@Override
	public void updatePrivacyHTML(Context context, String contentId, String content) throws Exception {
		String updSql = "update T_MY_PrivacyStatementCustom set FHTMLCONTENT = ? where FID = ?";
		// The array order matches the placeholders: content for FHTMLCONTENT, then contentId for
		// FID.
		DbUtil.execute(context, updSql,new String[]{content,contentId});
	}
}
