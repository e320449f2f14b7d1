/*
 * Data-access contract for attachment-rule entities. It adds to the base DAO operations a paged
 * list query that takes an optional attachment-format filter.
 */
package com.dornemex.portal.plt.document.setting.attachment.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;

public interface AttachmentSetDAO extends IBaseDAO<AttachmentSet>{
	public PagingResult<AttachmentSet> findAtachmentSetList(
			AttachmentSet attachment, PagingParam pagingParam,String attachmentFormate)
			throws DataAccessException;
}
