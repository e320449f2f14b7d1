/*
 * Implements the favorites service by combining ReportFavorite rows stored through
 * ReportFavoriteDAO with report trees, reports and solutions fetched from remote instances
 * obtained from the factory classes. Remote results are copied into plain KSQLReportInfoDTO
 * objects. Favorites are joined to solutions by report id, and favoriting a report again
 * increments its stored run count. Failures are wrapped in ReportBizException with error code 601,
 * 602 or 603.
 */
package com.dornemex.portal.plt.ireport.module.report.service.impl;

import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportCollection;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportFactory;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportInfo;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeCollection;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeFactory;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustTreeInfo;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.ICustKSQLReport;
import com.dornemex.eas.base.reportmeta.ctrlsqldesign.ICustTree;
import com.dornemex.eas.base.reportmeta.ireport.ReportFacadeFactory;
import com.dornemex.eas.base.reportmeta.ireport.SolutionCollection;
import com.dornemex.eas.base.reportmeta.ireport.SolutionFactory;
import com.dornemex.eas.base.reportmeta.ireport.SolutionInfo;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.ireport.common.exception.ReportBizException;
import com.dornemex.portal.plt.ireport.module.report.dao.ReportFavoriteDAO;
import com.dornemex.portal.plt.ireport.module.report.dto.KSQLReportInfoDTO;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;
import com.dornemex.portal.plt.ireport.module.report.service.ReportFavoriteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * Rollback is declared for BizException, which ReportBizException extends, so the checked
 * exceptions thrown here also roll back the transaction, not only runtime ones.
 */
@Transactional(rollbackFor = BizException.class)
public class ReportFavoriteServiceImpl implements ReportFavoriteService {
	
	/**
	 * Injected through setReportFavoriteDAO; the favorites methods use it, while the two catalogue
	 * lookups do not.
	 */
	private ReportFavoriteDAO reportFavoriteDAO;

	@Override
	public Map<String, Object> findReportTypes(PortalContext portalContext)throws ReportBizException{
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			List<KSQLReportInfoDTO> firstLevelPages = new ArrayList<KSQLReportInfoDTO>();
			Map<String, List<KSQLReportInfoDTO>> multiTreeNodes = new HashMap<String, List<KSQLReportInfoDTO>>();
			
			ICustTree custTree = CustTreeFactory.getRemoteInstance();
			ICustKSQLReport report = CustKSQLReportFactory.getRemoteInstance();
			//取第一级节点
			CustTreeCollection treeNodes = custTree
					.getCustTreeCollection();
			// Each top-level tree node yields one DTO in firstLevelPages and one remote query for
			// its reports.
			for (int i = 0; i < treeNodes.size(); i++) {
				CustTreeInfo info = treeNodes.get(i);
				String id = info.getId().toString();
				KSQLReportInfoDTO dto = new KSQLReportInfoDTO();
				dto.setName(info.getName());
				dto.setId(id);
				firstLevelPages.add(dto);
				
				// This is one remote call per node: with three nodes, the method makes the tree
				// fetch plus three report queries.
				CustKSQLReportCollection reportCollection = report.getCustKSQLReportCollection("where treeNode.id='" + id + "'");
				List<KSQLReportInfoDTO> nodes = new ArrayList<KSQLReportInfoDTO>();
				for (int j = 0; j < reportCollection.size(); j++) {
					CustKSQLReportInfo custReport = reportCollection.get(j);
					KSQLReportInfoDTO nodeLeaf = new KSQLReportInfoDTO();
					nodeLeaf.setId(custReport.getId().toString());
					nodeLeaf.setName(custReport.getName());
					nodes.add(nodeLeaf);
				}
				// Child lists are keyed by the same node id as the matching firstLevelPages entry,
				// so the two can be paired; a node with no reports maps to an empty list.
				multiTreeNodes.put(info.getId().toString(), nodes);
			}
			
			map.put("firstLevelPages", firstLevelPages);
			map.put("multiTreeNodes", multiTreeNodes);
			return map;
		} catch (Exception e) {
			// Any failure, remote or local, becomes error code 602 with the cause kept.
			throw new ReportBizException("602", e);
		}

	}

	@Override
	public List<KSQLReportInfoDTO> findReportSolustions(PortalContext portalContext, String id)throws ReportBizException{
		try {
			List<KSQLReportInfoDTO> list = new ArrayList<KSQLReportInfoDTO>();
			SolutionCollection collection = ReportFacadeFactory.getRemoteInstance().getSolutions(id);
			for (int i = 0; i < collection.size(); i++) {
				SolutionInfo info = collection.get(i);
				KSQLReportInfoDTO dto = new KSQLReportInfoDTO();
				// A solution without an id gets its rptId set instead, so each DTO carries exactly
				// one of the two identifiers.
				if(info.getId()!=null){
					dto.setId(info.getId().toString());
				}else{
					dto.setRptId(info.getRptId());
				}
				
				dto.setName(info.getName());
				list.add(dto);
			}
			
			return list;
		} catch (Exception e) {
			throw new ReportBizException("602", e);
		}
	}

	@Override
	public List<KSQLReportInfoDTO> listPersonalFavorite(
			PortalContext portalContext) throws ReportBizException {
		try {
			List<KSQLReportInfoDTO> dtoList = new ArrayList<KSQLReportInfoDTO>();
			
			ReportFavorite report = new ReportFavorite();
			report.setPortalContext(portalContext);
			// Favorites are scoped to the logged-in user; a context without a login user fails
			// here and comes out as error 602.
			report.setUserId(portalContext.getLoginUser().getId());
			
			// 目前在查询数据库时已经按照报表的运行次数进行了排序
			List<ReportFavorite> list = reportFavoriteDAO.findList(report, new Filter[] {
					new OrderFilter("runCount", OrderEnum.DESC)});
			
			// No favorites returns null, whereas favorites that match no solution return an empty
			// list, so callers must handle both.
			if(list == null || list.size() == 0){
				return null;
			}
			
			//根据取出来的favor中reportId查询报表名称，返回到前台
			Map<String, SolutionInfo> solutionMap = new HashMap<String, SolutionInfo>();
			SolutionCollection collection = SolutionFactory.getRemoteInstance().getSolutionCollection();
			// All solutions are loaded once and indexed by rptId; if two share an rptId, the later
			// one wins.
			for (int i = 0; i < collection.size(); i++) {
				SolutionInfo info = collection.get(i);
				solutionMap.put(info.getRptId(), info);
			}
			for (ReportFavorite favor : list) {
				String reportId = favor.getReportId();
				SolutionInfo info = solutionMap.get(reportId);
				// Favorites whose reportId matches no solution are dropped and the query order is
				// kept. For example, favorites A, B and C, with solutions only for A and C, yield
				// A then C.
				if(info == null){
					continue;
				}
				KSQLReportInfoDTO dto = new KSQLReportInfoDTO();
				dto.setRptId(info.getRptId());
				dto.setName(info.getName());
				dto.setId(info.getId().toString());
				dtoList.add(dto);
			}
			return dtoList;
		} catch (Exception e) {
			throw new ReportBizException("602", e);
		}
		
	}

	@Override
	public ReportFavorite createPersonalFavorite(PortalContext portalContext,
			String reportId) throws ReportBizException {
		try {
			ReportFavorite report = new ReportFavorite();
			report.setPortalContext(portalContext);
			report.setUserId(portalContext.getLoginUser().getId());
			report.setReportId(reportId);
			
			// The probe carries the context, the user and the report id; an existing row means
			// this user has already favorited this report.
			ReportFavorite favorite = reportFavoriteDAO.findObject(report, null);
			if(favorite == null){
				// A new favorite starts at 1, and each later call for the same user and report
				// adds one.
				report.setRunCount(1);
				return reportFavoriteDAO.create(report);
			}else{
				// A null stored count would throw here.
				favorite.setRunCount(favorite.getRunCount()+1);
				return reportFavoriteDAO.update(favorite);
			}
		} catch (DataAccessException e) {
			// Only data-access failures are wrapped as 601; other runtime exceptions, such as a
			// missing login user, propagate unwrapped.
			throw new ReportBizException("601", e);
		}
	}

	@Override
	public void delPersonalFavor(PortalContext portalContext, String reportId) throws ReportBizException {
		try {
			ReportFavorite report = new ReportFavorite();
			report.setPortalContext(portalContext);
			report.setUserId(portalContext.getLoginUser().getId());
			report.setReportId(reportId);
			ReportFavorite favorite = reportFavoriteDAO.findObject(report, null);
			// Deleting an absent favorite is a silent no-op rather than an error.
			if (favorite != null) reportFavoriteDAO.delete(favorite);
		} catch (DataAccessException e) {
			throw new ReportBizException("603", e);
		}
		
	}
	
	@Override
	public List<ReportFavorite> listPersonalFavor(String userId, String reportId) throws ReportBizException {
		try {
			// Unlike the other favorite methods, this probe has no portal context and takes the
			// user id as given; the report id is matched through an explicit equality filter.
			ReportFavorite report = new ReportFavorite();
			report.setUserId(userId);
			return reportFavoriteDAO.findList(report, new Filter[] {
					new FieldFilter("reportId", "=", reportId)});
		} catch (DataAccessException e) {
			throw new ReportBizException("603", e);
		}
		
	}
	
	public ReportFavoriteDAO getReportFavoriteDAO() {
		return reportFavoriteDAO;
	}

	public void setReportFavoriteDAO(ReportFavoriteDAO reportFavoriteDAO) {
		this.reportFavoriteDAO = reportFavoriteDAO;
	}

}
