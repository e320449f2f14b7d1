/*
 * Data access for Page entities beyond the inherited IBaseDAO operations. It covers tree
 * maintenance by node path, lookups by id arrays and parent ids, favourite and preset lists, and
 * keyword search returning SearchAllDTO rows. Most methods take a PortalContext. Two return a raw
 * IRowSet instead of entities, and every method declares DataAccessException.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dto.SearchAllDTO;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.List;

public interface PageDAO extends IBaseDAO<Page> {

	/**
	 * Deletion is keyed by node path, not by id, and the outcome comes back as an int.
	 */
	public int deleteByNodePath(String nodePath) throws DataAccessException;

	/**
	 * Rewrites node paths from oldNodePath to newNodePath; the caller passes nodeLevel together
	 * with the two paths.
	 */
	public int updateNodePath(String oldNodePath, String newNodePath, int nodeLevel) throws DataAccessException;

	/**
	 * Takes an array of page ids and returns Page entities, with no PortalContext argument.
	 */
	public List<Page> findPermPageListByPageIds(String[] pageIds) throws DataAccessException;

	/**
	 * Despite its name, this returns full Page entities, not ids.
	 */
	public List<Page> findSubIdsByNodePath(String nodePath) throws DataAccessException;

	/**
	 * The parameter is a node path even though the method name says id; the maximum level comes
	 * back as a primitive int.
	 */
	public int findMaxNodeLevelById(String nodePath) throws DataAccessException;
	
	/**
	 * Keyword search returning SearchAllDTO rows for a user; searchPageListByKeyNew below adds a
	 * pageId argument.
	 */
	public List<SearchAllDTO> searchPageListByKey(PortalContext portalContext,String key, String userId) throws DataAccessException;

	/**
	 * parentIds is a single String, unlike the String[] id parameters of the other lookups. The
	 * current Page and the isCusUse flag are passed alongside it.
	 */
	public List<Page> findAllPageListByids(Page currentPage, String parentIds, boolean isCusUse)
			throws DataAccessException;
	
	/**
	 * 更新业务页面是否允许添加收藏
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public int updateBizPageCanAddFav(PortalContext portalContext,Page page) throws DataAccessException;
	
	/**
	 * 查询业务页面预设收藏
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public List<Page> findBizList4PresetFav(PortalContext portalContext) throws DataAccessException;
	
	/**
	 * 查询个人已添加页面 
	 * @param portalContext
	 * @param userId
	 * @return
	 * @throws DataAccessException
	 */
	public List<Page> findAddedPageList(PortalContext portalContext,String userId) throws DataAccessException;

	/**
	 * 查询预设常用数据
	 * @param portalContext
	 * @param userId
	 * @return
	 * @throws DataAccessException
	 */
	public IRowSet findPresetFavPageList(PortalContext portalContext,String userId) throws DataAccessException;

	/**
	 * 查询个人应用页面 
	 * @param portalContext
	 * @param personalId
	 * @return
	 * @throws DataAccessException
	 */
	public IRowSet findPageListForPresetFav(PortalContext portalContext, String personalId, String favId)
			throws DataAccessException;
	
	/**
	 * 查询门户应用二级应用列表
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public List<Page> findAppSecondPageList(PortalContext portalContext) throws DataAccessException;
	
	/**
	 * 查询门户应用可用场景(已启用、允许常用、无子节点)
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public List<Page> findFavPageList(PortalContext portalContext) throws DataAccessException;
	

	/**
	 * 按ID查询页面列表并按指定方式排序
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public List<Page> findPageListByIdsAndOrder(PortalContext portalContext,String[] ids,OrderEnum order) throws DataAccessException;
	
	/**
	 * Like findPermPageListByPageIds, this takes an id array without a PortalContext.
	 */
	public List<Page> findLockPageListByPageIds(String[] pageIds) throws DataAccessException;
	
	/**
	 * favId and the pageIds array are passed with the PortalContext; the next method adds a
	 * StatusEnum filter to the same arguments.
	 */
	public List<Page> findPageListByParentIdAndUserIds(PortalContext context, String favId, String[] pageIds) throws DataAccessException;

	public List<Page> findPageListByParentIdAndUserIdsAndStatus(PortalContext context, String favId, String[] pageIds, StatusEnum status)
			throws DataAccessException;
	
	/**
	 * 查询门户快速导航列表
	 */
	public List<SearchAllDTO> searchPageListByKeyNew(PortalContext portalContext,String key, String userId,String pageId) throws DataAccessException;

}
