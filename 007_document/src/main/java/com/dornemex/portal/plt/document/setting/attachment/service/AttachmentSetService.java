/*
 * Business contract the attachment-rule action calls. Every method takes the PortalContext first
 * and reports failure with PortalBizException, which the action turns into a failure response. The
 * methods cover paged listing, lookup by id, state toggle, delete, create, update and the
 * limit-rule string.
 */
package com.dornemex.portal.plt.document.setting.attachment.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.attachment.dto.AttachmentSetDTO;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;

public interface AttachmentSetService {
	
	public PagingResult<AttachmentSetDTO> findAttachmentDTOList(PortalContext context, 
			PagingParam pagingParam,String attachmentFormate)
			throws PortalBizException ;
	/**
	 * The action's update path uses the returned entity directly and sets fields on it.
	 */
	public AttachmentSet findAttachmentSetById(PortalContext context, String id) 
			throws PortalBizException ;
	/**
	 * 启用禁用规则
	 */
	 public AttachmentSet modifyAttachmentSetState(PortalContext context,String id) 
			throws PortalBizException ;
	
	 /**
	  * 删除附件填写规则
	  */
	 public void delAttachmentSet(PortalContext context,String id) 
				throws PortalBizException ;

	/**
	 * The entity to persist travels inside the DTO; the stored entity is returned.
	 */
	public AttachmentSet createAttachmentSet(PortalContext context, AttachmentSetDTO attachmentSetDto)
			throws PortalBizException;

	public AttachmentSet updateAttachmentSet(PortalContext context, AttachmentSetDTO attachmentSetDto)
			throws PortalBizException;

	/**
	 * The returned string is what the action sends to the client under the key allowTypeFilesSize.
	 */
	public String getLimitFileRules(PortalContext context)
			throws PortalBizException;
}
