// Stand-in for the host class com.dornemex.eas.cp.eip.mc.web.service.ProcessWebService.
package com.dornemex.eas.cp.eip.mc.web.service;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import javax.servlet.http.HttpServletRequest;

/**
 * The message centre's web service for workflow: where an assignment is handled and what state a process is in.
 * Assignments are handled in the host's web client, at /easweb/wf/handleAssignment.jsf on the host.
 */
public class ProcessWebService {
    private final Context ctx;

    public ProcessWebService(HttpServletRequest request) {
        this.ctx = WebContextUtil.getEasContext(request);
    }

    /** {"tag": type, "url": ...} for an approval or manual decision; the url is empty when the bill is not handled on the web. */
    public String getAssignDisposeUrlInfoByAssignIdAndAssignType(String assignId, String type, String isWebSupport) {
        return urlInfo(type, assignId, isWebSupport);
    }

    /** {"tag": "other", "url": ...} for any other step. */
    public String getUrlByDealingWithAssignment(String billId, String isWebSupport, String assignId) {
        return urlInfo("other", assignId, isWebSupport);
    }

    /** The process instance's state, e.g. "open.running" or "closed.completed". */
    public String getProcInstStateById(String procInstId) throws BOSException {
        return EnactmentServiceFactory.createEnactService(ctx).getProcessInstInfo(procInstId).getState();
    }

    private static String urlInfo(String tag, String assignId, String isWebSupport) {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.put("url", "true".equals(isWebSupport) ? "/easweb/wf/handleAssignment.jsf?assignmentID=" + assignId + "&type=" + tag : "");
        return json.toJSONString();
    }
}
