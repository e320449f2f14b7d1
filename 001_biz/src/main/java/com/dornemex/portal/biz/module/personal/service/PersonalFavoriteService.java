package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.personal.dto.PersonalFavoriteDTO;
import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;

import java.util.List;
import java.util.Map;

/**
 * Most methods take a PortalContext. The recent-page methods also take a Context and an explicit
 * user or org id.
 */
public interface PersonalFavoriteService {

	/**
	 * 描述：根据登陆用户信息和自定义参数获取个人收藏信息。<br>
	 *
	 * @param portalContext 门户Portal上下文对象
	 * @param paramMap      自定义参数列表
	 * @return 个人收藏信息列表。
	 * @throws PortalBizException 门户异常
	 */
	public abstract List<PersonalFavoriteDTO> findPersonalFavoriteList(PortalContext portalContext,
			Map<String, Object> paramMap) throws PortalBizException;

	/**
	 * 描述：从数据库中查找个人收藏信息列表. <br>
	 *
	 * @param portalContext
	 *            上下文
	 * 
	 * @return List<PersonalFavoriteDTO> 个人收藏信息列表
	 * 
	 * @throws PortalBizException
	 *             异常类
	 */
	public abstract List<PersonalFavoriteDTO> findFavoriteListFromDB(PortalContext portalContext)
			throws PortalBizException;

	/**
	 * 描述：创建个性化收藏信息。<br>
	 *
	 * @param portalContext
	 *            门户Portal上下文对象
	 * @param personalFavorite
	 *            个人收藏信息
	 * @param nodePath
	 *            快捷方式节点的路径
	 * @return PersonalFavoriteDTO DTO对象
	 * @throws PortalBizException 门户异常
	 */
	public abstract PersonalFavoriteDTO createPersonalFavorite(PortalContext portalContext,
			PersonalFavorite personalFavorite, String nodePath) throws PortalBizException;

	/**
	 * 描述：根据快捷方式ID删除个性化快捷方式信息。<br>
	 *
	 * @param portalContext 门户Portal上下文对象
	 * @param favoriteId    个人收藏ID
	 * @throws PortalBizException 服务异常
	 */
	public abstract void deletePersonalFavoriteById(PortalContext portalContext, String favoriteId)
			throws PortalBizException;

	/**
	 * 描述：快捷方式排序实现。<br>
	 *
	 * @param portalContext  上下文
	 * @param favoriteIdArry 快捷方式ID数组
	 * @throws PortalBizException 异常类
	 */
	public abstract void sortPersonalFavorite(PortalContext portalContext, String[] favoriteIdArry)
			throws PortalBizException;

	/**
	 * 描述：获取快捷交易前三个的页面信息. <br>
	 *
	 * @param portalContext 门户Portal上下文对象
	 * @param queryMap      查询元数据map
	 * @return Map<String, Object> 返回结果的map
	 * @throws PortalBizException 项目中自定义异常
	 */
	public Map<String, Object> findFavMapForTopFav(PortalContext portalContext, Map<String, Object> queryMap)
			throws PortalBizException;

	/**
	 * Returns the ids of pages the org recently opened, as an array.
	 */
	public String[] findOpenedPagesRecently(Context cont, String orgId);

	/**
	 * openedPageMenuIds is passed as one String, not an array.
	 */
	void updateOpenedPagesRecently(PortalContext portalCont, Context cont, String userId, String openedPageMenuIds);

	/**
	 * A variant of findFavMapForTopFav that takes the user id explicitly instead of reading it
	 * from the portal context.
	 */
	Map<String, Object> findFavForTopFav(PortalContext portalCont, Context cont, String userId,
			Map<String, Object> queryMap) throws PortalBizException;

	/**
	 * 描述：根据页面为初始化群组创建快捷方式. <br>
	 *
	 * @param portalContext 门户Portal上下文对象
	 * @param page          page对象
	 * @return 个性化快捷处理完的快捷方式的实体类对象
	 * @throws PortalBizException 项目中自定义异常
	 */
	public PersonalFavorite createFavoriteForPresetFav(PortalContext portalContext, Page page) throws PortalBizException;
}
