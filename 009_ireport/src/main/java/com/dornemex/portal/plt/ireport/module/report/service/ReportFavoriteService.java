/*
 * Service contract for the report favorites feature. It covers stored favorites (list, create,
 * delete, and a query by user and report) and report catalogue lookups (the type tree and a
 * report's solutions). Methods that take a PortalContext act for its logged-in user, while
 * listPersonalFavor takes the user id directly. Every method signals failure as
 * ReportBizException.
 */
package com.dornemex.portal.plt.ireport.module.report.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.ireport.common.exception.ReportBizException;
import com.dornemex.portal.plt.ireport.module.report.dto.KSQLReportInfoDTO;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;

import java.util.List;
import java.util.Map;

public interface ReportFavoriteService {
	
	/**
	 * 获取个人的收藏夹
	 */
	public List<KSQLReportInfoDTO> listPersonalFavorite(PortalContext portalContext)throws ReportBizException;
	
	/**
	 * 创建一个个人的收藏
	 */
	public ReportFavorite createPersonalFavorite(PortalContext portalContext,String reportId)throws ReportBizException;
	
	/**
	 * 删除个人收藏夹信息
	 */
	public void delPersonalFavor(PortalContext portalContext, String reportId)throws ReportBizException;
	
	/**
	 * 查询报表的目录树
	 */
	public Map<String, Object> findReportTypes(PortalContext portalContext)throws ReportBizException;

	/**
	 * 查询指定报表的方案列表
	 */
	public List<KSQLReportInfoDTO> findReportSolustions(PortalContext portalContext,String id) throws ReportBizException;
	
	/**
	 * 根据用户ID和报表ID查询我的收藏信息
	 * @param userId
	 * @param reportId
	 * @return
	 * @throws ReportBizException
	 */
	public List<ReportFavorite> listPersonalFavor(String userId, String reportId)throws ReportBizException;
}
