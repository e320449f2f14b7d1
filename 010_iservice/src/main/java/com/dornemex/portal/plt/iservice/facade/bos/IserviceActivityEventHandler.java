/*
 * Moves a service-instance row into the running state once the first manual step of a workflow
 * finishes. On activity completion, execute checks that the finished activity is a manual one
 * whose previous activities include the start activity, that the process has no parent activity
 * instance id, and that the process reports at most two activities. Only then does it stamp
 * FStartTime with the process creation time, store the process instance id and set FState to
 * 'RUNNING' on the row of each linked business object, matched by FInsParam.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.define.ActivityCollection;
import com.dornemex.bos.workflow.define.ActivityDef;
import com.dornemex.bos.workflow.define.ActivityEvent;
import com.dornemex.bos.workflow.define.ActivityType;
import com.dornemex.bos.workflow.define.StartActivityDef;
import com.dornemex.bos.workflow.enactment.IWfActivity;
import com.dornemex.bos.workflow.enactment.handler.AbstractActivityEventHandler;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.util.DateTimeUtils;

import java.sql.Timestamp;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class IserviceActivityEventHandler extends AbstractActivityEventHandler {

    private static Logger log = Logger.getLogger("com.dornemex.portal.plt.iservice.facade.bos.IserviceActivityEventHandler");

    /**
     * Any Throwable raised in the body, including one from a null bizIds array, is caught and
     * logged, so failures do not reach the workflow engine.
     */
    @Override
    public void execute(ActivityEvent event, IWfActivity activity) throws Exception {
    	boolean isStart;
        try {
        	System.out.println("IserviceActivityEventHandler======begin");
            Context ctx = activity.getContext();

            // 启动节点后的人工节点完成时，将服务实例记录更新为运行状态
            if (ActivityEvent.OnActivityComplete.equals(event)) {
            	
            	ActivityDef actDef = activity.getDefinition();
            	if(actDef == null)
            		return;
                if (!ActivityType.MANPOWER.equals(actDef.getType()))	//非人工节点其后流程不会走这里
					return; 
                
            	ActivityCollection actCol = actDef.getPreviousActivities();	//获得本节点的前续节点集合
            	isStart = false;
            	
            	// Processes with a parent activity instance id are skipped, and so are those whose
            	// previous-activity collection is null.
            	if(actCol != null && activity.getProcess().getInstanceInfo().getParentActInstId() == null){
            		// Example: a start activity plus this manual activity gives a size of 2 and
            		// passes; once a third activity exists the check fails, so the row is not
            		// updated again.
            		if(activity.getProcess().getActivities().size() <= 2 ){
	            		Iterator iter = actCol.iterator();
	            		ActivityDef tmpActDef;
	            		while (iter.hasNext()) {
	            			tmpActDef = (ActivityDef) iter.next();
	            			if (tmpActDef instanceof StartActivityDef) {	//如果是启动节点,更新记录
	            				isStart = true;
	            				break;
	            			}
	            		}
            		}
            	}
            	
            	System.out.println("IserviceActivityEventHandler======isStart==="+isStart);
            	
                if (isStart) {
                	//流程所关联的单据信息
            		String[] bizIds = activity.getProcess().getBizObjIds();
            		//流程实例ID
            		String procInstId = activity.getProcess().getInstanceInfo().getProcInstId();
            		String id;
            		for(int i=0;i<bizIds.length;i++){
            			id = bizIds[i];
            			// The start time written is the process creation time, not the time this
            			// activity completed.
            			Timestamp createTime = activity.getProcess().getInstanceInfo().getCreatedTime();
                		StringBuffer sql = new StringBuffer("UPDATE T_JP_ServiceInstance SET ");
            			sql.append("FStartTime = {ts'"+DateTimeUtils.format(createTime)+"'}");
            			sql.append(",FProcInstId = ?");
            			sql.append(",FState='RUNNING'");
            			sql.append(" WHERE FInsParam = ?");
            			try {
            				// The process instance id and the object id are bound as parameters;
            				// an update failure for one id is logged and the loop continues with
            				// the next.
            				DbUtil.execute(ctx, sql.toString(), new Object[] {procInstId, id});
            			} catch (BOSException e1) {
            				log.error("IserviceActivityEventHandler：启动节点完成时，反写服务实例表记录失败。");
            				e1.printStackTrace();
            			} 
            		}
                }
                
                System.out.println("IserviceActivityEventHandler======end===");
            }
        } catch (Throwable ex) {
            log.error(ex.getMessage(), ex);
        }
    }
}
