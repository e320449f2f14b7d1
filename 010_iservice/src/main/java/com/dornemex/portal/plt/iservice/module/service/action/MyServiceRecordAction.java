/*
 * Lists, re-marks and deletes the logged-in user's service instance records. findMyServiceRecord
 * picks a query and a count from the state request parameter, then enriches the page.
 * setCurrNodeAndHandler labels running records with their pending approval steps from the workflow
 * service. setSerInstanScore fills in the scores of completed, marked records from the marking
 * service. updateMyServiceState and delMyServiceInstanceByid pass a request fid to the instance
 * service and write its boolean result.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.common.util.StringUtil;
import com.dornemex.bos.workflow.metas.AssignCollection;
import com.dornemex.bos.workflow.metas.AssignInfo;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.bos.workflow.service.ormrpc.IEnactmentService;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.facade.workflow.WorkFlowService;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceMarkingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 服务记录Action
 * 
 */
public class MyServiceRecordAction extends BaseAction {

	private ServiceInstanceService serviceInstanceService = (ServiceInstanceService) ServiceLocator.getBean("serviceInstanceService");
	private WorkFlowService workflowService = (WorkFlowService) ServiceLocator.getBean("workFlowService");
	private ServiceMarkingService serviceMarkingService = (ServiceMarkingService) ServiceLocator.getBean("serviceMarkingService");

	/**
	 * @Description: <获取用户某些状态的服务记录>
	 */
	public String findMyServiceRecord() {
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = null;
		// Paging comes from the inherited pagingParam: startIndex is the offset of the first
		// record and size is the page length. Both are passed to each record query.
		int startIndex = this.pagingParam.getStartIndex();// 起始记录
		int size = this.pagingParam.getPageSize();// 每页的记录数

		// 从前台页面查询条件
		String state = this.getRequest().getParameter("state");
		// The result starts with an empty record list, so the error response sent from the catch
		// still carries a list rather than null.
		PagingResult<ServRecDTO> pagingResult = new PagingResult<ServRecDTO>();
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setRecords(new ArrayList<ServRecDTO>());
		
		portalContext = this.getPortalContext();
		try {
			List<ServRecDTO> recList = null;
			// state picks the query. DRAFT, RUNNING and COMPLETE use the matching InsStateEnum.
			// EVAL counts completed instances whose mark flag is NO, and ALL counts with no
			// filter. RUNNING and ALL also get current-node labels, and COMPLETE and ALL also get
			// scores.
			if (state.equals(InsStateEnum.DRAFT.name())) {
				recList = serviceInstanceService.getServRec(portalContext, InsStateEnum.DRAFT, startIndex, size);
				int draftCount = serviceInstanceService.getServRecTotalCount(portalContext, InsStateEnum.DRAFT, null);
				pagingResult.setTotalCount(draftCount);
			} else if (state.equals(InsStateEnum.RUNNING.name())) {// 已申请
				recList = serviceInstanceService.getServRec(portalContext, InsStateEnum.RUNNING, startIndex, size);
				this.setCurrNodeAndHandler(recList);
				int runningCount = serviceInstanceService.getServRecTotalCount(portalContext, InsStateEnum.RUNNING, null);
				pagingResult.setTotalCount(runningCount);

			} else if (state.equals(InsStateEnum.COMPLETE.name())) {// 已结束
				recList = serviceInstanceService.getServRec(portalContext, InsStateEnum.COMPLETE, startIndex, size);
				this.setSerInstanScore(portalContext, recList);
				int compCount = serviceInstanceService.getServRecTotalCount(portalContext, InsStateEnum.COMPLETE, null);
				pagingResult.setTotalCount(compCount);
			} else if (state.equals("EVAL")) {// 待评价
				recList = serviceInstanceService.getEvalServRec(portalContext, startIndex, size);
				int evalCount = serviceInstanceService.getServRecTotalCount(portalContext, InsStateEnum.COMPLETE, MarkFlagEnum.NO);
				pagingResult.setTotalCount(evalCount);

			} else if (state.equals("ALL")) {// 全部
				recList = serviceInstanceService.getAllServRec(portalContext, startIndex, size);
				setCurrNodeAndHandler(recList);
				this.setSerInstanScore(portalContext, recList);
				int totalCount = serviceInstanceService.getServRecTotalCount(portalContext, null, null);
				pagingResult.setTotalCount(totalCount);
			}
			pagingResult.setRecords(recList);
		} catch (ServiceBizException e) {
			success = false;
			localErr = this.handleErr(e);
			this.writeAjaxData(success, localErr, pagingResult);
			return null;
		}
		// A successful result goes through writePagingResult, while the failure path writes
		// through writeAjaxData with the error.
		this.writePagingResult(pagingResult);
		return null;
	}

	/**
	 * 根据流程实例ID 设置当前节点和当前处理人
	 * @throws ServiceBizException
	 */
	private void setCurrNodeAndHandler(List<ServRecDTO> recList) throws ServiceBizException {
		// Only RUNNING records are changed; all other records keep their current node as loaded.
		for (int i = 0; i < recList.size(); i++) {
			ServRecDTO rec = recList.get(i);
			if (rec.getState().equals(InsStateEnum.RUNNING)) {
				String procInstId = rec.getProcInstId();
				
				// 遍历流程实例中将要执行的活动
				AssignCollection asColl = workflowService.getCurrNodeAndHanlerByProcinstId(procInstId);
				// A null assignment collection leaves the record's current node unset.
				if (null != asColl) {
					String str = "";
					int i2 = 0;
					for (i2 = 0; i2 < asColl.size(); i2++) {
						AssignInfo as = asColl.get(i2);
						String actdefName = as.getActdefName();
						// Only activities whose name contains 审批 (approval) are listed. Two such
						// assignments give a label like "A审批 X; B审批 Y; ", with each entry ending
						// in a semicolon and a space.
						if (!StringUtil.isEmptyString(actdefName) && actdefName.contains("审批")) {
							str += as.getActdefName() + ' ' + as.getPersonUserName() + "; ";
						}
					}
					
					// When no approval step is found, the process state is read through an
					// enactment service built from the eas_context entry in the portal meta info.
					// A suspended instance is labelled 已挂起 (suspended). If that lookup throws
					// BOSException, the label stays empty.
					if (StringUtil.isEmptyString(str)) {
						// 判断流程有没有挂起
						try {
							Map metaMap = this.getPortalContext().getMetaInfo();
							Context ctx = (Context) metaMap.get("eas_context");
							IEnactmentService en = EnactmentServiceFactory.createEnactService(ctx);
							boolean suspend = "open.not_running.suspended".equals(en.getProcessInstInfo(procInstId)
									.getState());
							if (suspend) {
								str = "已挂起";
							}
						} catch (BOSException e) {
						}
					}
					
					rec.setCurrentNode(str);
				}
			}
		}
	}

	/**
	 * 服务记录 设置服务评分
	 * @throws ServiceBizException
	 */
	private void setSerInstanScore(PortalContext portalContext, List<ServRecDTO> recList) throws ServiceBizException {
		for (int i = 0; i < recList.size(); i++) {
			ServRecDTO rec = recList.get(i);
			String markFlag = rec.getMarkFlag();
			// Only completed records already marked YES get a score. A null score on the marking
			// becomes "0"; otherwise its value is turned into a string.
			if (rec.getState().equals(InsStateEnum.COMPLETE) && "YES".equals(markFlag)) {
				String serviceInstanceId = rec.getServiceInstancefid();
				ServiceMarking serviceMarking = serviceMarkingService.getScroeBySerInstanceID(portalContext, serviceInstanceId);
				rec.setScore(String.valueOf(serviceMarking.getScore() == null ? "0" : serviceMarking.getScore()));
			}
		}
	}

	/**
	 * @Description: <修改业务流程实例的评价标志>
	 */
	public void updateMyServiceState() {
		String fid = this.getRequest().getParameter("fid");
		String markFlag = this.getRequest().getParameter("markFlag");
		boolean result = true;
		LocalErr localErr = null;

		PortalContext portalContext = this.getPortalContext();
		try {
			// The instance fid and the new markFlag come from request parameters. The service's
			// boolean is returned as the payload, while a ServiceBizException returns false with
			// the error.
			result = serviceInstanceService.updateMarkFlag(portalContext, fid, markFlag);
		} catch (ServiceBizException e) {
			result = false;
			localErr = this.handleErr(e);
			this.writeAjaxData(false, localErr, false);
			return;
		}
		this.writeAjaxData(true, localErr, result);

	}

	/**
	 * @Description: <通过实例id删除我的申请--流程实例，服务表单，服务实例全部删除>
	 */
	public void delMyServiceInstanceByid() {
		String fid = this.getRequest().getParameter("fid");
		boolean result = true;
		LocalErr localErr = null;

		PortalContext portalContext = this.getPortalContext();
		try {
			// Only ServiceBizException is caught here. The service's boolean result is written as
			// the success payload, the same way as in updateMyServiceState.
			result = serviceInstanceService.delMyServiceInstanceByid(portalContext, fid);
		} catch (ServiceBizException e) {
			result = false;
			localErr = this.handleErr(e);
			this.writeAjaxData(false, localErr, false);
			return;
		}
		this.writeAjaxData(true, localErr, result);

	}
}
