package com.dornemex.portal.plt.document.setting.templatetype.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;

import java.util.List;

/**
 * 模板格式DAO接口类
 */

public interface TemplateTypeDAO extends IBaseDAO<TemplateType> {

	/**
	 * 查询模版列表
	 * 
	 * @param templateType
	 * @param pagingParam
	 * @param param
	 *            查询模版名称等条件
	 * @param controlUnitID
	 * @return
	 * @throws DataAccessException
	 */
	PagingResult<TemplateType> findTemplateTypeList(TemplateType templateType,
			PagingParam pagingParam, String param, String controlUnitID)
			throws DataAccessException;

	/**
	 * 按当前语言的名称查找同名模板类型（排除给定id）
	 * 
	 * @param context
	 * @param templateType
	 * @return
	 * @throws DataAccessException
	 */

	List<TemplateType> findTemplateTypeList(Context context,
			TemplateType templateType) throws DataAccessException;

}
