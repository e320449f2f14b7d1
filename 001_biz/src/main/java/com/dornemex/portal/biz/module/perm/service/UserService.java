/*
 * Declares user lookups: a paged search filtered by a UserDTO and a fetch by an array of ids.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;

import java.util.List;

/**
 * EAS用户查询
 */
public interface UserService {

	/**
	 * The filter travels as a UserDTO, so whichever fields it sets are the ones the search can
	 * use.
	 */
	PagingResult<UserDTO> findUserList(PortalContext ctx, PagingParam pagingParam, UserDTO searchFilter)
			throws PortalBizException;

	/**
	 * Takes an array and returns a list.
	 */
	List<UserDTO> findUserListByIds(PortalContext ctx, String[] userIds) throws PortalBizException;
}
