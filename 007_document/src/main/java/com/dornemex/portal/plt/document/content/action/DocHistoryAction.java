/*
 * Ajax endpoints for a document's version history: list versions, delete a version, and make a
 * version current. Each method reads its ids from request parameters and takes the EAS context
 * from the portal meta info under "eas_context". It delegates to the DMDocHistoryManager singleton
 * and returns the outcome through writeAjaxData. A thrown exception leaves succ false and puts the
 * error from handleErr into the reply.
 */
package com.dornemex.portal.plt.document.content.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.web.dto.DocHistoryDTO;
import com.dornemex.eas.cp.dm.web.service.DMDocHistoryManager;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;

import java.util.List;

public class DocHistoryAction extends BaseAction{
	
	//历史版本列表
	public void findDocHistoryList(){
		boolean succ =false;
		LocalErr localErr =null;
		String docId=getRequest().getParameter("docId");
		// The context is stored by the portal under "eas_context"; if it is absent, ctx is null
		// and is passed on as is.
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		List<DocHistoryDTO> historyList = null;
		try{
			historyList=DMDocHistoryManager.getInstance().findDocHistoryList(ctx, docId);
			succ=true;
		}catch(Exception e){
			localErr = super.handleErr(e);
		}
		this.writeAjaxData(succ, localErr,historyList);
	}
	
	//删除历史版本
	public void delDocHistory(){
		boolean succ =false;
		LocalErr localErr =null;
		String hisId=getRequest().getParameter("hisId");
		String docId=getRequest().getParameter("docId");
		String isHistory=getRequest().getParameter("isHistory");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		String result=null;
		try{
			// isHistory is forwarded unchanged as the raw request string, so the manager decides
			// how to read it.
			result=DMDocHistoryManager.getInstance().delDocHistory(ctx, docId,hisId,isHistory);
			// The manager answers with a status string rather than throwing: "success",
			// "delHistoryError", "updateDocError", or anything else. Each non-success code gets
			// its own user-facing description, and the raw code is still sent back as the data.
			if("success".equals(result)){
				succ=true;
			}else{
				if("delHistoryError".equals(result)){
					localErr=new LocalErr();
					localErr.setDesc("删除版本历史错误，请联系管理员！");
				}else if("updateDocError".equals(result)){
					localErr=new LocalErr();
					localErr.setDesc("修改文档状态错误，请联系管理员！");
				}else{
					localErr=new LocalErr();
					localErr.setDesc("未知错误！");
				}
				succ=true;
			}
			
		}catch(Exception e){
			localErr = super.handleErr(e);
		}
		this.writeAjaxData(succ, localErr,result);
	}
	
	//设为当前版本
	public void setCurrentVersion(){
		boolean succ =false;
		LocalErr localErr =null;
		String hisId=getRequest().getParameter("hisId");
		String docId=getRequest().getParameter("docId");
		// The client sends this value as "parentId", and it is passed to the manager as the source
		// id.
		String sourceId=getRequest().getParameter("parentId");
		Context ctx = (Context)getPortalContext().getMetaInfo().get("eas_context");
		String result=null;
		try{
			result=DMDocHistoryManager.getInstance().setCurrentVersion(ctx, docId,hisId,sourceId);
			succ=true;
		}catch(Exception e){
			localErr = super.handleErr(e);
		}
		this.writeAjaxData(succ, localErr,result);
	}
}
