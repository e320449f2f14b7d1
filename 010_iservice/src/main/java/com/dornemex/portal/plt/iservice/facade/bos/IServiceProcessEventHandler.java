/*
 * Closes out service-instance rows when a workflow process ends. handleBizObject receives the
 * process's business object ids and, for a completion or abort event, updates each
 * T_JP_ServiceInstance row whose FInsParam equals the id. The update sets FEndTime to the current
 * time and FState to 'COMPLETE'; other events are ignored.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.workflow.define.ProcessEvent;
import com.dornemex.bos.workflow.enactment.IWfProcess;
import com.dornemex.bos.workflow.enactment.handler.AbstractProcessEventHandler;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.enterprisedt.util.debug.Logger;
import com.dornemex.util.DateTimeUtils;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Function：流程完成或终止时，反写服务实例表的结束时间和状态。
 */
public class IServiceProcessEventHandler extends AbstractProcessEventHandler {
	
	protected Logger logger = Logger.getLogger("com.dornemex.portal.plt.iservice.facade.bos.IServiceProcessEventHandler");
	
	@Override
	protected void handleBizObject(ProcessEvent e, IWfProcess process, String[] bizObjIds) {
		// Each business object id is handled separately; an id with no matching row updates
		// nothing.
		for (int i = 0; i < bizObjIds.length; i++) {
			String id = bizObjIds[i];
			if(e.equals(ProcessEvent.OnProcessComplete)){
				handleProcessComplete(process,id);
			}else if(e.equals(ProcessEvent.OnProcessAborted)){
				handleProcessAborted(process,id);
			}
		}
	}

	private void handleProcessComplete(IWfProcess process,String	id){
    	Date now = new Date();
		// The current time is embedded as a JDBC timestamp escape rather than bound; only the
		// object id is passed as a parameter.
		Timestamp completeTime = new Timestamp(now.getTime());
		StringBuffer sql = new StringBuffer("UPDATE T_JP_ServiceInstance SET ");
		sql.append("FEndTime = {ts'"+ DateTimeUtils.format(completeTime)+"'}");
		sql.append(",FState='COMPLETE'");
		sql.append(" WHERE FInsParam = ?");
		try {
			DbUtil.execute(process.getContext(), sql.toString(), new Object[] {id});
		} catch (BOSException e1) {
			logger.error("IServiceProcessEventHandler：流程完成时，反写服务实例表记录失败。SQL:"+sql.toString());
			e1.printStackTrace();
		}
	}	
	/**
	 * Writes the same end time and 'COMPLETE' state as handleProcessComplete; only the logged
	 * message differs.
	 */
	private void handleProcessAborted(IWfProcess process,String	id){
    	Date now = new Date();
		Timestamp abortedTime = new Timestamp(now.getTime());
		StringBuffer sql = new StringBuffer("UPDATE T_JP_ServiceInstance SET ");
		sql.append("FEndTime = {ts'"+ DateTimeUtils.format(abortedTime)+"'}");
		sql.append(",FState='COMPLETE'");
		sql.append(" WHERE FInsParam = ?");
		try {
			DbUtil.execute(process.getContext(), sql.toString(), new Object[] {id});
		} catch (BOSException e1) {
			logger.error("IServiceProcessEventHandler：流程终止时，反写服务实例表记录失败。SQL:"+sql.toString());
			e1.printStackTrace();
		}
	}
}
