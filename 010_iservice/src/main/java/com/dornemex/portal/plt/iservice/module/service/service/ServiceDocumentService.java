/*
 * Declares the business contract for documents attached to service definitions: storage together
 * with an uploaded FileModel, paged and id-based lookup, a download counter, deletion, import and
 * a manager check. Every method takes the caller's PortalContext first and reports failures as the
 * checked ServiceBizException, so callers handle a single exception type.
 */
package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;

import java.util.Map;

/**
 * findDocListByServDefId is the only paged query here, taking a PagingParam and returning a
 * PagingResult. findDocListByIdList instead takes all its ids as one string and returns a plain
 * map.
 */
public interface ServiceDocumentService {

	/**
	 * 保存文档
	 */
	ServiceDocument saveDocument(PortalContext portalCxt, ServiceDocument doc, FileModel fileModel, boolean isNew)
			throws ServiceBizException;

	/**
	 * 判断当前用户是否是管理员
	 *
	 * @param serviceManager 服务管理员ID，在用户管理员表或者事项对应的服务管理员表中存在，即为服务管理员
	 */
	boolean isManagerForCurrentUser(PortalContext portalCxt, String serviceManager) throws ServiceBizException;

	/**
	 * 保存服务流程图
	 */
	ServiceDocument saveFlowchart(PortalContext portalCxt, String servDefId, FileModel fileModel)
			throws ServiceBizException;

	/**
	 * 查询该服务目录下所有的附件信息
	 */
	PagingResult<ServiceDocument> findDocListByServDefId(PortalContext portalCxt, String serviceDefinitionId,
			PagingParam pagingParam) throws ServiceBizException;

	/**
	 * 根据Id获取服务目录文档
	 */
	ServiceDocument findDocById(PortalContext portalCxt, String docId) throws ServiceBizException;

	/**
	 * 更新下载数量
	 */
	void updateDocDownloadCount(PortalContext portalCxt, String docId) throws ServiceBizException;

	/**
	 * 根据Id删除文件
	 */
	void deleteDoc(PortalContext portalCxt, String docId, String servDefId) throws ServiceBizException;

	/**
	 * 导入服务内容
	 */
	void importContent4InitData(PortalContext portalCxt, String filePath) throws ServiceBizException;

	/**
	 * 根据文档id列表获取文档完善度
	 */
	Map<String, Object> findDocListByIdList(PortalContext portalCxt, String idsStr) throws ServiceBizException;
}
