package com.dornemex.portal.plt.cp.module.cm.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;

import java.util.List;

/**
 * @descption 内容管理
 */
public interface ColumnsService {
	/**
	 * 根据栏目的ID取得栏目的实体信息
	 * 
	 * @param ctx
	 * @param id
	 * @return ColumnDTO
	 * @throws DataAccessException
	 */
	public ColumnDTO findBean(PortalContext ctx, String id) throws DataAccessException;

	/**
	 * 查找用户有权限的栏目
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	public List queryReadColumnList(PortalContext ctx) throws Exception;

	/**
	 * 找到当前的栏目
	 * @param list
	 * @param columnId
	 * @param classId
	 * @return
	 * @throws BOSException
	 */
	public List addCurrColumnList(List list, String columnId, String classId) throws BOSException;
	/**
	 * 查找用户有权限的栏目
	 * @param context
	 * @param isShowInNotice  //通知中是否显示，如果是1，则只找出通知中可见的所有栏目，
	 * @return
	 * @throws Exception
	 */
	public List queryReadShowNoticColumnList(Context context, String isShowInNotice) throws Exception;
}
