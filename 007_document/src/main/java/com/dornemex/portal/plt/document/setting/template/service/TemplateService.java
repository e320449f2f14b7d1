package com.dornemex.portal.plt.document.setting.template.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateCUDTO;
import com.dornemex.portal.plt.document.setting.template.dto.TemplateDTO;
import com.dornemex.portal.plt.document.setting.template.entiry.Template;

import java.util.List;

/**
 * 文档模板业务逻辑操作
 */
public interface TemplateService {

    /**
     * 查询数据列表,根据名称查询所有需要的相关数据
     * @param context
     * @param pagingParam
     * @return
     * @throws PortalBizException
     */
    PagingResult<TemplateDTO> findTemplateDTOList(PortalContext context, PagingParam pagingParam, String templateName) throws PortalBizException;

    /**
     * 根据id查询模板
     * @param pc
     * @param id
     * @return
     * @throws PortalBizException
     */
    Template findTemplateById(PortalContext pc, String id) throws PortalBizException;

    /**
     * 禁用或者启用数据模板
     * @param pc
     * @param id
     * @return
     * @throws PortalBizException
     */
    Template modifyTemplateState(PortalContext pc, String id) throws PortalBizException;

    /**
     * 删除模板
     * @param pc
     * @param id
     * @return
     * @throws PortalBizException
     */
    int delTemplate(PortalContext pc, String id) throws PortalBizException;

    /**
     * 持久化一个新创建的 Template 实例. 
     * @param pc
     * @param templateDTO
     * @return
     * @throws PortalBizException
     */
    Template createTemplate(PortalContext pc, TemplateDTO templateDTO) throws PortalBizException;

    /**
     * 更新 Template 实例.
     * @param pc
     * @param templateDTO
     * @return
     * @throws PortalBizException
     */
    Template updateTemplate(PortalContext pc, TemplateDTO templateDTO) throws PortalBizException;

    /**
     * 加载控制单元数据
     * @param ctx
     * @param keyWord
     * @return
     * @throws Exception
     */
    List<TemplateCUDTO> loadTemplateCu(Context ctx, String keyWord) throws Exception;

    /**
     *判断导入模板名称是否存在
     * @param context
     * @param Id
     * @param templateName
     * @return
     * @throws DataAccessException
     */
    boolean checkImportTemplateName(Context context, String Id, String templateName) throws DataAccessException;

    /**
     *判断添加的模板名称是否存在
     * @param context
     * @param Id
     * @param templateName
     * @return
     * @throws DataAccessException
     */
    boolean checkAddTemplateName(Context context, String Id, String templateName) throws DataAccessException;

}
