/*
 * Implements the paged attachment-rule query on top of the inherited findList. It fills in a
 * default sort order and adds a substring filter on attachmentFormat when one is given.
 */
package com.dornemex.portal.plt.document.setting.attachment.dao.impl;

import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.attachment.dao.AttachmentSetDAO;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;

public class AttachmentSetDAOImpl extends DMBaseDAOImpl<AttachmentSet>
		implements AttachmentSetDAO {

	@Override
	public PagingResult<AttachmentSet> findAtachmentSetList(
			AttachmentSet attachment, PagingParam pagingParam,String attachmentFormat)
			throws DataAccessException {
		try {
			// When the caller gives no sort field, the order defaults to newest lastUpdateTime
			// first; this changes the caller's pagingParam object.
			if(StringUtil.isEmpty(pagingParam.getSortField())){
				pagingParam.setSortField("lastUpdateTime");
				pagingParam.setOrder(OrderEnum.DESC);
			}
			// A null or empty format returns all matching rules. Otherwise the format becomes a
			// LIKE pattern, so "doc" becomes "%doc%" and also matches "docx".
			if(attachmentFormat==null || "".equals(attachmentFormat)){
				return findList(attachment, pagingParam);
			}else{
				return findList(attachment, pagingParam,new FieldFilter("attachmentFormat", "like", "%" + attachmentFormat + "%"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
