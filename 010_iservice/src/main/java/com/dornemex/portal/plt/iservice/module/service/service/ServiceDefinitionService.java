package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.module.service.dto.ServiceTreeSortDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;

import java.util.List;
import java.util.Map;

/**
 * 服务目录定义
 */
public interface ServiceDefinitionService {

	/**
	 * 新增或者修改服务分类和服务项目（服务事项引导）
	 */
	ServiceDefinition saveServiceDefinition(PortalContext portalCxt, ServiceDefinition serviceDefinition, FileModel fileModel,
			boolean isNewEntry) throws ServiceBizException;

	/**
	 * 服务树形结构排序
	 */
	void sortServiceNodeOrder(PortalContext portalCxt, ServiceTreeSortDTO sortDTO) throws ServiceBizException;

	/**
	 * 删除服务目录定义内容
	 */
	void deleteServiceDefinitionById(PortalContext portalCxt, String servDefId) throws ServiceBizException;

	/**
	 * 服务目录检索服务分类
	 */
	List<ServiceDefinition> findAllServiceCategory(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 根据父ID查询服务目录定义内容List
	 */
	List<ServiceDefinition> findServiceDefListByCategoryId(PortalContext portalCxt, String categoryId) throws ServiceBizException;

	/**
	 * 只获取启用状态的服务
	 */
	List<ServiceDefinition> findServiceList4Enable(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 获取启用状态和禁用状态的服务
	 */
	List<ServiceDefinition> findServiceList4EnableAndDisable(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 根据服务ID查询服务定义
	 */
	ServiceDefinition findServiceDefinitionById(PortalContext portalCxt, String servDefId) throws ServiceBizException;

	/**
	 * 查询服务树结构数据
	 */
	List<ServiceDefinition> findServiceList4Tree(PortalContext portalCxt, String serviceId) throws ServiceBizException;

	/**
	 * 服务的文档数量加1
	 */
	void increaseServiceDocCount(PortalContext portalCxt, String serviceDefinitionId) throws ServiceBizException;

	/**
	 * 服务的文档数量减1
	 */
	void decreaseServiceDocCount(PortalContext portalCxt, String serviceDefinitionId) throws ServiceBizException;

	/**
	 * 获取服务目录
	 */
	Map<String, Object> findAllEnableMyService(PortalContext portalCxt, Map<String, Object> filter) throws ServiceBizException;

	/**
	 * 服务定义总积分
	 */
	float findServiceTotalScore(PortalContext portalCxt) throws ServiceBizException;

	/**
	 * 更新服务定义表服务满意度积分
	 */
	void updateServiceScore(PortalContext portalCxt, String servDefId) throws ServiceBizException;

	/**
	 * 预设我的常用服务
	 */
	IRowSet findPresetFavPageList(PortalContext pt, String userId) throws ServiceBizException;

	/**
	 * 根据group字段去重，最终得到一个管理员对应多个服务的集合
	 */
	List<ServiceDefinition> selectPermServiceList(PortalContext context, List<ServiceDefinition> services,
			Map<String, Object> resultMap) throws ServiceBizException;

}
