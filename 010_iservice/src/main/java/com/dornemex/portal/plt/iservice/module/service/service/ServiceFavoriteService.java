/*
 * Declares the operations behind a personal services dashboard: browsing catalogue services by
 * category, keeping a list of favourite services and their display order, and counting or listing
 * the caller's running and to-be-rated service records. Every method takes the caller's
 * PortalContext first and signals failures with the checked ServiceBizException.
 */
package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.module.service.dto.PersonalFavoriteDTO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;

import java.util.List;
import java.util.Map;

/**
 * createPersonalFavorite takes the service id separately from the ServiceFavorite it returns.
 * sortPersonalFavorite receives the whole ordered array of favourite service ids in one call. The
 * three count methods return a boxed Integer, unlike the int counts of ServiceInstanceService.
 */
public interface ServiceFavoriteService {
	
	/**
	 * 查询我的服务主页列表 （服务目录 && 我的服务）
	 */
	Map<String, Object> findMyServiceTypes(PortalContext portalCxt)throws ServiceBizException;


	/**
	 * 根据服务分类id获取服务列表
	 */
	List<ServiceDefinition> findAllServiceByCategoryId(PortalContext portalCxt, String filterCondition) throws ServiceBizException;

	/**
	 * 查询 我的收藏服务列表
	 *
	 * @param filter 查询参数
	 */
	List<PersonalFavoriteDTO> listPersonalFavorite(PortalContext portalCxt, Map<String, Object> filter) throws ServiceBizException;

	/**
	 * 新增我的个人收藏
	 */
	ServiceFavorite createPersonalFavorite(PortalContext portalCxt, ServiceFavorite serviceFavorite, String serviceId)
			throws ServiceBizException;

	/**
	 * 根据ID删除
	 */
	void deletePersonalFavoriteById(PortalContext portalCxt, String id) throws ServiceBizException;

	/**
	 * 调整收藏服务的展示顺序
	 */
	void sortPersonalFavorite(PortalContext portalCxt, String[] favServiceIds) throws ServiceBizException;

	/**
	 * 根据ID获取服务目录
	 */
	ServiceDefinition findServiceDefinition(PortalContext portalCxt, String id) throws ServiceBizException;

	/**
	 * 查询当前用户的事项, 待评价的事项
	 */
	List<ServiceDefinition> findWaiteJudgeService(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 我的服务数量
	 */
	Integer findMyServiceNum(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 我的服务运行数量
	 */
	Integer findMyRuningServiceNum(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 待评价数量
	 */
	Integer findMyWaitingJudgeServiceNum(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 我的服务任务记录: 正在运行的服务
	 */
	List<ServRecDTO> listRunningFavor(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 我的服务进度跟踪明细
	 */
	List<ServRecDTO> findRunningFavorDetail(PortalContext portalCxt, String id) throws ServiceBizException;

	/**
	 * 我的服务排序列表
	 */
	List<ServiceFavorite> findFavList(PortalContext portalCxt) throws ServiceBizException;
}
