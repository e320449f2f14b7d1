package com.dornemex.portal.plt.cp.module.cm.service;

import com.dornemex.bos.BOSException;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.module.cm.dto.ClassDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;

import java.util.List;

/**
 * @descption 内容管理
 */
public interface ClassService {
	/**
	 * 根据类别的ID取得类别的实体信息 
	 * @param ctx
	 * @param classId
	 * @return ClassDTO
	 * @throws DataAccessException
	 */
    public ClassDTO findBean(PortalContext ctx,String classId)throws com.dornemex.portal.biz.common.exception.DataAccessException;


    /**根据栏目的ID取得类别实体集合
	 * @param ctx
	 * @param columnId
	 * @return List
	 * @throws DataAccessException
	 */
	public List findClassList(PortalContext ctx,String columnId)throws com.dornemex.portal.biz.common.exception.DataAccessException;
	
	/**
	 * 找到当前的类别
	 * @param columnDTO
	 * @param classId
	 * @return
	 * @throws BOSException 
	 */
	public ColumnDTO addCurrClassList(ColumnDTO columnDTO,String classId) throws BOSException;
}
