/*
 * Declares the template type operations that the settings action calls: paged and control-unit
 * lists, lookup by id, state change, delete, create, update and a duplicate-name check. Most
 * methods take a PortalContext and signal failure with PortalBizException. The name check instead
 * takes a plain Context and throws DataAccessException, and the control-unit list may throw any
 * Exception. The state change receives only an id, so an implementation must work out the new
 * state itself.
 */
package com.dornemex.portal.plt.document.setting.templatetype.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.templatetype.dto.TemplateTypeDTO;
import com.dornemex.portal.plt.document.setting.templatetype.entiry.TemplateType;

import java.util.List;

/**
 * The action sends getId() of the entity returned by create and update as its reply, so that
 * returned entity is expected to carry its stored id.
 */
public interface TemplateTypeService {
	
	 /**
     * 分页查询模板类型列表
     * @param portalContext
     * @param pagingParam
     * @param templateName 查询模版名称和描述
     * @return
     * @throws PortalBizException
     */
    PagingResult<TemplateTypeDTO> findTemplateTypeDTOList(PortalContext portalContext,
            PagingParam pagingParam, String templateName) throws PortalBizException;
    
    /**
     * 根据控制单元查找模板类型
     * 
     */
	List<TemplateType> findTemplateTypeList(PortalContext portalContext)
			throws Exception;
    
    /**
     * 根据id查询模板类型
     * @param portalContext
     * @param templateTypeId
     * @return
     * @throws PortalBizException
     */
    TemplateType findTemplateTypeById(PortalContext portalContext,String templateTypeId) throws PortalBizException;
    
    /**
     * 根据id禁止（启用）模版类型
     * @param templateTypeId
     * @throws PortalBizException
     */
    TemplateType modifyTemplateTypeState(PortalContext portalContext, String templateTypeId) throws PortalBizException;

    /**
     * 根据id删除模版类型
     * 
     * @param templateTypeId
     * @throws PortalBizException
     */
    void delTemplateType(PortalContext portalContext, String templateTypeId)
            throws PortalBizException;
    
    /**
     * 增加模板类型
     * @throws PortalBizException
     */
    TemplateType createTemplateType(PortalContext portalContext, TemplateTypeDTO templateTypeDTO)
            throws PortalBizException;
    
    /**
     * 修改模板类型
     * @param portalContext
     * @param templateTypeDTO
     * @return
     * @throws PortalBizException
     */
    TemplateType updateTemplateType(PortalContext portalContext, TemplateTypeDTO templateTypeDTO)
            throws PortalBizException;
    /**
     * 检查是否名字重复
     * 
     */
    boolean checkTemplateTypeName(Context context, String id, String name) throws DataAccessException;

}
