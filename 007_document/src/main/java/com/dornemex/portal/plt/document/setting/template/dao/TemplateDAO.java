package com.dornemex.portal.plt.document.setting.template.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateCUDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;

import java.util.List;

/**
 * DAO for the document template table. Count methods report how many categories or documents still
 * point at a template, so callers can refuse to disable or delete it while the count is above
 * zero.
 */
public interface TemplateDAO  extends IBaseDAO<Template> {

    /**
     * 分页查询方法
     * @param entiry
     * @param pagingParam
     * @param templateName 
     * @return
     */
    PagingResult<Template> findTemplateList(Template entiry, PagingParam pagingParam, String templateName, String controlUnitID) throws DataAccessException;


    /**
     * 加载控制单元数据
     * @param ctx
     * @param keyWord
     * @return
     * @throws Exception
     */
    List<TemplateCUDTO> loadTemplateCu(Context ctx, String keyWord) throws Exception;

    /**
     * 查询模板，用于判断导入模板是否有同名
     * @param context
     * @param template
     * @return
     * @throws DataAccessException
     */
    List<Template> findTemplateList(Context context, Template template) throws DataAccessException;
    
    /**
     * 根据模板id查找引用模板的文档件数
     * @param ctx
     * @param id
     * @return
     * @throws Exception
     */
	int getCountTempToDoc(Context ctx, String id) throws Exception;
	
	/**
     * 根据模板id查找引用模板的栏目数
     * @param ctx
     * @param id
     * @return
     * @throws Exception
     */
	int getCountTempToCat(Context ctx, String id) throws Exception;
}
