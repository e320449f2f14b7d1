/*
 * Service contract for maintaining document tags: a paged listing with creator and updater names,
 * create, update, lookup by id, deletion, switching between enabled and not enabled, and a
 * duplicate-name check.
 */
package com.dornemex.portal.plt.document.setting.tag.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.tag.dto.TagDTO;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;

/**
 * 系统参数设置
 */
public interface DocumentSettingService{
	//获取 标签列表
	public PagingResult<TagDTO> findTagDTOList(PortalContext context,
			PagingParam pagingParam,String labelName) throws PortalBizException;
	//修改 标签状态
	public Tag modifyDocLabelState(PortalContext context,String labelId) throws PortalBizException;
	//删除 标签
	public void delLabel(PortalContext context,String labelId) throws PortalBizException ;
	//新增 标签
	public Tag createTag(PortalContext context, TagDTO tagDTO) throws PortalBizException ;
	//修改 标签
	public Tag updateTag(PortalContext context, TagDTO tagDTO)throws PortalBizException ;
	//查询 标签
	public Tag findTagById(PortalContext context,String labelId) throws PortalBizException ;
	
	/**
	 * Returns true only when no other tag already uses the name in the context's language; a given
	 * id is excluded, so a tag can keep its own name.
	 */
	public boolean checkLableName(Context context,String id,String lableName)throws DataAccessException ;
}
