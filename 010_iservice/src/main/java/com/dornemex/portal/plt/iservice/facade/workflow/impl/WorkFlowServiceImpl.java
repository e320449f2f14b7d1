/*
 * Implements the workflow lookups as a Spring bean named "workFlowService". Each public method
 * pairs with one private builder that assembles an EntityViewInfo (selected fields, sort order and
 * filter), then hands it to a remote instance obtained from AssignFactory or MultiApproveFactory.
 * A BOSException from the remote call is logged and rethrown as a ServiceBizException with code
 * "002". The class holds no state between calls apart from the static logger.
 */
package com.dornemex.portal.plt.iservice.facade.workflow.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.workflow.metas.AssignCollection;
import com.dornemex.bos.workflow.metas.AssignFactory;
import com.dornemex.bos.workflow.metas.IAssign;
import com.dornemex.eas.base.multiapprove.IMultiApprove;
import com.dornemex.eas.base.multiapprove.MultiApproveCollection;
import com.dornemex.eas.base.multiapprove.MultiApproveFactory;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.facade.workflow.WorkFlowService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("workFlowService")
public class WorkFlowServiceImpl implements WorkFlowService {

	private static final Logger logger = LoggerFactory.getLogger(WorkFlowServiceImpl.class);

	@Override
	public AssignCollection getCurrNodeAndHanlerByProcinstId( String procinstId) throws ServiceBizException {
		// The view is built before the try block, so only the remote fetch is covered by the
		// BOSException handling.
		EntityViewInfo viewInfo = builtEntityView( procinstId);
		try {
			IAssign assign = AssignFactory.getRemoteInstance();
			return assign.getCollection(viewInfo);
		} catch (BOSException e) {
			logger.error("获取流程实例当前处理节点和处理人异常，继续抛出ServiceBiz业务异常", e);
			// Only the code "002" is passed on; the original BOSException reaches the log but not
			// the caller.
			throw new ServiceBizException("002");
		}
	}

	/**
	 * Selects six columns and sorts by ACTDEFNAME. When procinstID is null or empty, no filter
	 * items are added and no mask is set.
	 */
	private EntityViewInfo builtEntityView(final String procinstID) {
		EntityViewInfo viewInfo = new EntityViewInfo();

		SelectorItemCollection selector = new SelectorItemCollection();

		selector.add(new SelectorItemInfo("ASSIGNID")); 
		selector.add(new SelectorItemInfo("STATE")); 
		selector.add(new SelectorItemInfo("PERSONUSERNAME"));
		selector.add(new SelectorItemInfo("ACTDEFNAME")); 
		selector.add(new SelectorItemInfo("PROCINSTID")); 
		selector.add(new SelectorItemInfo("PERSONUSERID"));
		viewInfo.getSelector().addObjectCollection(selector);

		viewInfo.getSorter().add(new SorterItemInfo("ACTDEFNAME"));

		FilterInfo filter = new FilterInfo();

		if (!(StringUtil.isEmpty(procinstID))) {
			filter.getFilterItems().add(new FilterItemInfo("PROCINSTID",procinstID, CompareType.EQUALS));
			filter.getFilterItems().add(new FilterItemInfo("STATE", 1, CompareType.EQUALS)); 
			filter.getFilterItems().add(new FilterItemInfo("STATE", 2, CompareType.EQUALS)); 
			// The mask refers to filter items by insertion index: #0 is PROCINSTID, and #1 and #2
			// are the two STATE values. A row therefore matches the instance id with STATE 1 or
			// STATE 2, and reordering the add calls above would change which conditions are ANDed.
			filter.setMaskString("#0 and (#1 or #2)");
		}
		viewInfo.setFilter(filter);
		return viewInfo;
	}

	@Override
	public AssignCollection getCurrNodeAndHanlerByAssignId( String assignId)
			throws ServiceBizException {
		EntityViewInfo viewInfo = builtEntityView4AssignId( assignId);
		try {
			IAssign assign = AssignFactory.getRemoteInstance();
			return assign.getCollection(viewInfo);
		} catch (BOSException e) {
			logger.error("获取流程实例当前处理节点和处理人异常，继续抛出ServiceBiz业务异常", e);
			throw new ServiceBizException("002");
		}
	}

	/**
	 * Same selection and sort as builtEntityView but without PERSONUSERID, and the filter checks
	 * only the assignment id, with no STATE restriction.
	 */
	private EntityViewInfo builtEntityView4AssignId(final String assignId) {
		EntityViewInfo viewInfo = new EntityViewInfo();

		SelectorItemCollection selector = new SelectorItemCollection();

		selector.add(new SelectorItemInfo("ASSIGNID")); 
		selector.add(new SelectorItemInfo("STATE")); 
		selector.add(new SelectorItemInfo("PERSONUSERNAME"));
		selector.add(new SelectorItemInfo("ACTDEFNAME")); 
		selector.add(new SelectorItemInfo("PROCINSTID")); 
		viewInfo.getSelector().addObjectCollection(selector);

		viewInfo.getSorter().add(new SorterItemInfo("ACTDEFNAME"));

		FilterInfo filter = new FilterInfo();

		if (!(StringUtil.isEmpty(assignId))) {
			filter.getFilterItems().add(new FilterItemInfo("assignId",assignId, CompareType.EQUALS));
		}
		viewInfo.setFilter(filter);
		return viewInfo;
	}

	@Override
	public MultiApproveCollection getCompleteNodeByProcinstId(
			final String insParam) throws ServiceBizException {
		// insParam is used as the billId filter value.
		EntityViewInfo viewInfo = builtEntityView4CompleteNode(insParam);
		try {
			IMultiApprove assign = MultiApproveFactory.getRemoteInstance();
			return assign.getMultiApproveCollection(viewInfo);
		} catch (BOSException e) {
			logger.error("获取流程实例当前处理节点和处理人异常，继续抛出ServiceBiz业务异常", e);
			throw new ServiceBizException("002");
		}
	}

	/**
	 * Filters by billId only when it is non-empty. Unlike the other two builders, it adds no
	 * sorter.
	 */
	private EntityViewInfo builtEntityView4CompleteNode(final String billId) {
		EntityViewInfo viewInfo = new EntityViewInfo();

		SelectorItemCollection selector = new SelectorItemCollection();

		selector.add(new SelectorItemInfo("isPass")); 
		selector.add(new SelectorItemInfo("opinion")); 
		selector.add(new SelectorItemInfo("assignment"));
		FilterInfo filter = new FilterInfo();

		if (!(StringUtil.isEmpty(billId))) {
			filter.getFilterItems().add(new FilterItemInfo("billId",billId, CompareType.EQUALS));
		}
		viewInfo.setFilter(filter);
		return viewInfo;
	}
}
