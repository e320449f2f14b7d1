/*
 * Web action that feeds a query-chart designer. It lists business bills from a fixed personal
 * page, the query solutions of a UI and the filter fields of the query bound to a UI. It then
 * computes grouped statistics for a chosen solution: getSolutionStatistics takes the solution's
 * SQL, wraps it in a GROUP BY over one group field and one aggregated field, runs it and returns
 * label and value pairs for the chart. Every method answers with an AJAX response, turning
 * exceptions into a failure through handleErr.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.eas.base.commonquery.DataObject;
import com.dornemex.eas.base.commonquery.QuerySolutionCollection;
import com.dornemex.eas.base.commonquery.QuerySolutionInfo;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.facade.PageServiceFacade;
import com.dornemex.portal.plt.ibusiness.common.exception.BusinessBizException;
import com.dornemex.portal.plt.ibusiness.common.exception.conf.BusinessErrConfig;
import com.dornemex.portal.plt.ibusiness.facade.bos.ListUIHelper;
import com.dornemex.portal.plt.ibusiness.module.business.dto.FusionChartDTO;
import com.dornemex.portal.plt.ibusiness.module.business.dto.QuerySolutionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class QueryChartAction extends BaseAction {
	
	private PageServiceFacade pageServiceFacade =  (PageServiceFacade) PortalServiceLocator.getBean("pageServiceFacade");

	
	public void findBizBill(){
		 
		try {
			 
			// Uses a fixed page id rather than a request parameter.
			Map<String, Object> map = pageServiceFacade.findPersonalPageWithLevel(getPortalContext(),"d11970e0-5eeb-41de-83d1-8d6ae6b4f0a3");
			
			this.writeAjaxData(true, null, map);
			
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
	public void findQuerySolutionByUI(){
		HttpServletRequest request = this.getRequest();
		 Context ctx = this.getContext(); 
		 String  ui = request.getParameter("uiName");

		 QuerySolutionCollection solutionColl = null;
		 try {
			 	
		    solutionColl = ListUIHelper.getUserAndUserOrgQuerySolutions(ctx, ui,null);
	    	// Unlike MyBusinessAction.findSolutionByUI, this sends an empty result as a failed
	    	// response carrying the no-solution error.
	    	if(solutionColl.size()==0){
	    		this.writeAjaxData(false, this.handleErr(new BusinessBizException(BusinessErrConfig.IBUSINESS_NO_SOLUTION)), null);
	    		return ;
	    	}
	    	List<QuerySolutionDTO> soluList = new ArrayList<QuerySolutionDTO>();
	    	
	    	 for(int i = 0; i < solutionColl.size(); i ++){
	         	 QuerySolutionInfo qs = solutionColl.get(i);
	         	 QuerySolutionDTO solution = new QuerySolutionDTO();
	         	 solution.setId(qs.getId().toString());
	         	 solution.setName(qs.getName());
	             soluList.add(solution);
	     	
	         }
	    	 Map<String, Object> resultMap = new HashMap<String, Object>();
	    	 resultMap.put("solution", soluList);
	    	 this.writeAjaxData(true, null, resultMap);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
		}
	}
	
	public void findSolutionFields(){
		
		Context ctx = this.getContext(); 
		
		String  uiName = this.getRequest().getParameter("uiName");
		 
		MetaDataPK  queryPK = null;
		DataObject[] fieldList = null;
		try {
			// Resolves the query bound to the UI first, then fetches its filter fields and sends
			// them as a DataObject array.
			queryPK = ListUIHelper.getBindQueryPK(ctx,uiName);
			  fieldList = ListUIHelper.getQueryFilterFields(ctx, queryPK);
			  this.writeAjaxData(true, null, fieldList);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
			return;
		}
	}
	
	/**
	 * 按分组字段对方案结果做统计，返回图表数据
	 */
	public void getSolutionStatistics(){
		Context ctx = this.getContext(); 
		String  uiName = this.getRequest().getParameter("uiName");
		String solutionId = this.getRequest().getParameter("solutionID");
		String groupField = this.getRequest().getParameter("groupField");
		String tjField = this.getRequest().getParameter("tjField");
		String tjType =  this.getRequest().getParameter("tjType");
		
		// Dots become underscores to form the column aliases of the outer query, e.g.
		// "customer.name" becomes "customer_name".
		String reGroupField = groupField.replace(".", "_");
		String reTjField = tjField.replace(".", "_");
		
		String sql ="";
		try {
			// 字段名和统计函数直接拼入SQL，只允许标识符字符
			if(!isSafeIdentifier(groupField) || !isSafeIdentifier(tjField) || tjType == null || !tjType.matches("[A-Za-z]+")){
				throw new IllegalArgumentException("invalid statistics parameter");
			}
			sql = ListUIHelper.getSolutionSQL(ctx, uiName, solutionId);
			 
			// The search is case-sensitive and cuts everything from the first "ORDER BY" onward,
			// so the solution SQL can serve as the derived table "a".
			int orderIndex = sql.indexOf("ORDER BY");
			if(orderIndex >= 0){
				sql = sql.substring(0, orderIndex);
			}
			// Example: groupField "org.name", tjField "amount" and tjType "SUM" give select
			// org_name,SUM(amount) as amount from (...) a group by org_name.
			sql = "select "+reGroupField+","+tjType+"("+reTjField+") as "+reTjField+" from ("+sql+") a group by "+reGroupField; 
			
			// Quoted column names in the inner SQL are renamed to the underscore aliases so the
			// outer select and group by can refer to them, e.g. "ORG.NAME" becomes "org_name". The
			// upper-case form is replaced first, then the form as given.
			sql = sql.replaceAll("\""+groupField.toUpperCase()+"\"","\""+reGroupField+"\"");
			sql = sql.replaceAll("\""+tjField.toUpperCase()+"\"","\""+reTjField+"\"");
			
			sql = sql.replaceAll("\""+groupField+"\"","\""+reGroupField+"\"");
			sql = sql.replaceAll("\""+tjField+"\"","\""+reTjField+"\"");
			
			IRowSet rs = DbUtil.executeQuery(ctx, sql);
			
			List<FusionChartDTO> chartList = new ArrayList<FusionChartDTO>();
			
			// Each group gives one chart point: the group value is the label, the aggregate read
			// as a double is the value, and the original group field name is attached to the
			// point.
			while(rs.next()){
				String groupValue = rs.getString(reGroupField);
				Double value = rs.getDouble(reTjField);
				
				FusionChartDTO fcDto = new FusionChartDTO();
				fcDto.setLabel(groupValue);
				fcDto.setValue(value);
				fcDto.setGroupField(groupField);
				chartList.add(fcDto);
			}
			
			this.writeAjaxData(true, null, chartList);
		} catch (Exception e) {
			this.writeAjaxData(false, this.handleErr(e), null);
			return;
		}
	}
	
	/**
	 * True only for a non-empty string of letters, digits, underscores and dots.
	 */
	private static boolean isSafeIdentifier(String name)
	{
		return name.matches("[A-Za-z0-9_.]+");
	}
	
	/**
	 * Reads the BOS context from the "eas_context" entry of the portal meta info, as in
	 * MyBusinessAction.
	 */
	@SuppressWarnings("unchecked")
	private Context getContext()
	{
		Map metaMap = this.getPortalContext().getMetaInfo();
		return (Context)metaMap.get("eas_context");
	}
 
}
