/*
 * Declares three workflow lookups that all signal failure with ServiceBizException: the current
 * nodes and handlers of a process instance, the same found by assignment id, and completed
 * approval records for an instance parameter.
 */
package com.dornemex.portal.plt.iservice.facade.workflow;

import com.dornemex.bos.workflow.metas.AssignCollection;
import com.dornemex.eas.base.multiapprove.MultiApproveCollection;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;

public interface WorkFlowService {
	
	 AssignCollection getCurrNodeAndHanlerByProcinstId( String procinstId) throws ServiceBizException ;
	 
	MultiApproveCollection getCompleteNodeByProcinstId(final String insParam) throws ServiceBizException ;
	
	 AssignCollection getCurrNodeAndHanlerByAssignId( String assignId) throws ServiceBizException ;
}
