/*
 * Serves three request handlers for a portal's pending work list: a paged list of the caller's
 * assignments, the handling URL for one assignment, and the caller's circulation items.
 * showPendingAssign builds a SQL query that joins assignments with their read records for the
 * calling user, adds an optional client filter clause, and writes a paging result.
 * handlePendingAssign resolves an assignment ID through getAssignReadInfoByAssignId and the
 * workflow enactment service, then asks ProcessWebService for the URL info JSON. getCirculateData
 * selects circulation rows, keeps those whose source entry passes a state check, and writes JSON
 * directly to the response.
 */
package com.dornemex.portal.plt.wfpc.pendingassign.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectStringPK;
import com.dornemex.bos.workflow.AssignmentInfo;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.bos.workflow.service.ormrpc.IEnactmentService;
import com.dornemex.eas.base.message.Assign;
import com.dornemex.eas.base.message.AssignReadFactory;
import com.dornemex.eas.base.message.AssignReadInfo;
import com.dornemex.eas.base.message.IAssignRead;
import com.dornemex.eas.base.message.util.JSONUtil;
import com.dornemex.eas.cp.eip.mc.util.PortalContextUtil;
import com.dornemex.eas.cp.eip.mc.web.service.ProcessWebService;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Action类：待办任务列表
 *
 */
public class PendingAssignAction extends BaseAction {

	/**
	 * Writes the page of assignments itself through writePagingResult and returns null.
	 */
	public String showPendingAssign() {
		//查询分页
        PagingResult<Assign> pagingResult = this.findPageList(pagingParam);
        //返回分页的结果
        this.writePagingResult(pagingResult);
        return null;
	}

	/**
	 * The row limit comes from totalCountSetting and the page size from pageSizeSetting. The
	 * locale string becomes the column suffix as is: locale zh_CN gives a.FSUBJECT_zh_CN, and a
	 * null locale gives the suffix l2.
	 */
	private PagingResult<Assign> findPageList(final PagingParam pagingParam) {
		HttpServletRequest  request=getRequest();
		String  sqlParam=request.getParameter("sql");
		// 只接受待办门户件的过滤条件格式（主题或发送人，包含或等于，单引号已转义），其余忽略
		if(sqlParam!=null&&!sqlParam.matches("(?i)\\s*and (a\\.FSUBJECT|b\\.FSENDER)_\\w+ (like '%(''|[^'])*%'|= '(''|[^'])*')\\s*"))
			sqlParam=null;
		String  pageSize=request.getParameter("pageSizeSetting");
		String  totalCount=request.getParameter("totalCountSetting");
	    Context  context=PortalContextUtil.getEasContext(request);
	    Locale  la=context.getLocale();
	    String local="";
	    if(la==null){
	    	local="l2";
	    }else{
	      local=la.toString();
	    }
	    // If either setting is empty, both reset to 5, so a page size sent without a total count
	    // is discarded. A non-numeric value throws NumberFormatException here or in the query
	    // build, and neither is caught.
	    if(StringUtils.isEmpty(totalCount)||StringUtils.isEmpty(pageSize)){
			   pageSize="5";
			   totalCount="5";
		  }
		pagingParam.setPageSize(Integer.valueOf(pageSize));
		String senderStr="b.FSender_"+local;
		String  subjectStr="a.FSUBJECT_"+local;
		List<Assign> list= new ArrayList<Assign>();
		//查询当前用户的待办任务
		StringBuffer  sql=new StringBuffer();
		// The TOP value is parsed to an int first, so only a number goes into the SQL text.
		sql.append("select top ").append(Integer.parseInt(totalCount)).append(" a.FASSIGNID,").append(subjectStr).append(",")
		                               .append(senderStr).append(",a.FCREATEDTIME").append(",b.fstatus ")
                  	                   .append(" from T_WFR_Assign a,T_BAS_AssignRead b ")
                  	                   .append(" where a.FASSIGNID = b.FASSIGNID and a.FPERSONUSERID='")
                  	                   .append(context.getCaller().toString()).append("'");
         // The accepted filter starts with "and" because it is appended right after the user
         // condition.
         if(!StringUtils.isEmpty(sqlParam)){
       	    sql.append(sqlParam);
           } 
		sql.append(" order by a.FCREATEDTIME desc ");
		IRowSet rs=null;
		// On a query failure the error is only logged and rs stays null, which gives an empty
		// record list.
		try {
			rs = DbUtil.executeQuery(context,sql.toString());
		} catch (BOSException e) {
			logger.error(e.getMessage(),e);
		}
		if(rs!=null){
		   try {
		   Assign  assign=null;
			// Columns are read by position in select order: id, subject, sender, created time,
			// status.
			while(rs.next()){
				 assign=new Assign();
				 assign.setLocale(context.getLocale());
				 assign.setAssignID(rs.getString(1));
				 assign.setSubject(rs.getString(2));
				 assign.setSender(rs.getString(3));
				 assign.setCreatedTime(rs.getTimestamp(4));
				 assign.setStatus(rs.getInt(5));
				 list.add(assign);
			 }
			rs.beforeFirst();
			} catch (SQLException e) {
				logger.error("-----------------bingo-------------"+e.getMessage(),e);
		   }
		}
		PagingResult<Assign> pagingResult=new PagingResult<Assign>();
		pagingResult.setPagingParam(pagingParam);
		// The total is the requested TOP limit, not the number of rows read: totalCount 5 with 2
		// matching rows still reports 5.
		pagingResult.setTotalCount(Integer.valueOf(totalCount));
		pagingResult.setRecords(list);
		return pagingResult;
	}
	
	/**
	 * Writes success true through writeAjaxData in every case, with an empty URL string when the
	 * ID is missing, the lookup fails or any exception occurs.
	 */
	public String handlePendingAssign(){
		HttpServletRequest request=getRequest();
		Context ctx=PortalContextUtil.getEasContext(request);
		String assignId="";
		String urlInfoJson="";//tag和url的集合
		if(request.getParameter("assignID")!=null){
			assignId=request.getParameter("assignID");
		}
		
		Map map = null;
		if(!StringUtils.isEmpty(assignId)){
			map = new HashMap();
			map = this.getAssignReadInfoByAssignId(assignId,ctx);
		}
		// The map is null when the ID was empty or the lookup failed, which skips the web service
		// entirely.
		if(map!=null){
			ProcessWebService webservice = new ProcessWebService(request);
			String isWebSupport = map.get("isWebSupport").toString();
			String assignmentId = map.get("assignID").toString();			
			try {
				IAssignRead assignReadService = AssignReadFactory.getLocalInstance(ctx);
				IEnactmentService service= EnactmentServiceFactory.createEnactService(ctx);
				AssignReadInfo info = null;
				AssignmentInfo assignmentInfo = null;
				// IDs ending in WFWKITEM are looked up with a where clause, and all others by
				// primary key. Both paths then pass the read record's assignment ID to
				// getAssignmentById.
				if(assignmentId.endsWith("WFWKITEM")){
					info = assignReadService.getAssignReadInfo("where assignID = '"+assignmentId+"'");	
				}else{
					info = assignReadService.getAssignReadInfo(new ObjectStringPK(assignmentId));
				}
				assignmentInfo = service.getAssignmentById(info.getAssignID().toString());
				String bizFunction = assignmentInfo.getBizFunction();
				String type = "";//审批和手动决策特殊处理
				// Only MultiApproveUIFunction and ManualDecisionUIFunction use the dispose-URL
				// call with their type. Every other business function goes to
				// getUrlByDealingWithAssignment with a null first argument.
				if("MultiApproveUIFunction".equals(bizFunction)){
					type = "approve";
				}else if("ManualDecisionUIFunction".equals(bizFunction)){
					type = "manualDecision";
				}else{
					type = "other";
				}
				if(type=="approve" || type=="manualDecision"){
					urlInfoJson = webservice.getAssignDisposeUrlInfoByAssignIdAndAssignType(assignmentId,type,isWebSupport);						
				}else{
					urlInfoJson = webservice.getUrlByDealingWithAssignment(null,isWebSupport,assignmentId);
				}				
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
		}
		
		this.writeAjaxData(true, new LocalErr(), urlInfoJson);
		return null;
	}
	
	/**
	 * Returns a map holding assignID as a string and the record's isWebSupport flag. Single quotes
	 * in the ID are doubled before the query. An empty ID, or any exception such as a lookup that
	 * finds nothing, gives null.
	 */
	private  Map getAssignReadInfoByAssignId(String assignId,Context ctx){
		AssignReadInfo info = null;
		
		Map map = new HashMap();
		if(!StringUtils.isEmpty(assignId)){
			try {
				IAssignRead assignReadService = AssignReadFactory.getLocalInstance(ctx);
				info = assignReadService.getAssignReadInfo("where assignID='"+assignId.replace("'", "''")+"'");
				map.put("assignID", info.getAssignID().toString());
				map.put("isWebSupport",info.isIsWebSupport());
				return map;
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
				return null;
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public String getCirculateData() throws IOException{
		
		HttpServletRequest request=getRequest();
		HttpServletResponse response = getResponse();
		Context ctx=PortalContextUtil.getEasContext(request);
		int pageSize=5;
		try{
			pageSize=Integer.parseInt(request.getParameter("pageSize"));
		}catch(Exception e){
			
		}
		
		// This suffix uses the locale's display name, whereas findPageList uses Locale.toString.
		String locale=ctx.getLocale().getDisplayName();

		String sql="select top 20 Fid,Ftitle_"+locale+",FReceiveTime,FSender_"+locale+", FSOURCEID,FSOURCEIDS,num,Fstatus"+
				" from T_WFR_RECEIVECIRCULATE_VIEW where FReceiver='"+ctx.getCaller().toString()+"'"+
				" and num=0 order by FRECEIVETIME desc ";
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		IRowSet  rs=null;
		try {
			rs = DbUtil.executeQuery(ctx,sql.toString());
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
			ProcessWebService pws = new ProcessWebService(request);
			String sourceIds;
			// pageSize counts down only when a row is kept. The loop therefore ends after that
			// many kept rows, or when the 20 fetched rows run out.
			while(rs.next() && pageSize>=1){
				sourceIds=rs.getString(6);
				// Only FSOURCEIDS values starting with PASS are split on ":". A value with fewer
				// than six parts throws when indexed, and the outer catch then ends the loop with
				// the rows kept so far.
				if(StringUtils.isEmpty(sourceIds)||!sourceIds.startsWith("PASS")){
					continue;
				}
				String strs[]=sourceIds.split(":");
				
				if(StringUtils.isEmpty(strs[2]))continue;
				// When part 5 is "false", the row is kept without calling the service. Otherwise
				// it is kept only if the state of the instance named by part 2 contains "open".
				if("false".equals(strs[5])|| pws.getProcInstStateById(strs[2]).contains("open")){
					Map<String, Object> row=new HashMap();
					row.put("id",rs.getObject(1));
					row.put("title",rs.getObject(2));
					Timestamp receiveTime=rs.getTimestamp(3);
			    	row.put("receiveTime",sdf.format(receiveTime));
					row.put("sender",rs.getString(4));
					row.put("sourceId",rs.getString(5));
					row.put("sourceIds",sourceIds);
					row.put("status",rs.getString(8));
					list.add(row);
					pageSize--;
				}
	        }
		} catch (Exception e) {
			logger.error("-----------------门户获取传阅任务出错-------------"+e.getMessage(),e);
		}
		// An empty list writes an empty body rather than a JSON array, still with the JSON content
		// type.
		String ret="";
		if(list.size()>0)
			ret=JSONUtil.getJson4List(list,null);
		response.setContentType("application/json;charset=UTF-8");
		PrintWriter pw = response.getWriter();
		pw.write(ret);
	    pw.flush(); 
	    pw.close();
		return "success";
	}

}
