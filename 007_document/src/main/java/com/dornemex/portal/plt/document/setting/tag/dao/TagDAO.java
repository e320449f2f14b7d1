/*
 * Data-access contract for tags, adding a paged filtered list and a same-name lookup to the
 * inherited base DAO operations.
 */
package com.dornemex.portal.plt.document.setting.tag.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;

import java.util.List;

public interface TagDAO extends IBaseDAO<Tag> {
	public PagingResult<Tag> findTagList(Tag tag,PagingParam pagingParam,String labelName)throws DataAccessException;
	/**
	 * Returns tags whose name in the context's language equals the given tag's name, leaving out
	 * the tag's own id when one is set.
	 */
	public List<Tag> fildTagList(Context context,Tag tag)throws DataAccessException;
}
