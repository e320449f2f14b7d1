/*
 * Serves view and ajax requests for process cards and their entries, read through
 * ProcessCardFactory and ProcessCardEntryFactory. Each data method builds an EntityViewInfo filter
 * and sorter, fetches a collection, copies each record into a DTO and writes the list as JSON.
 * createEntityView supplies the single-item filter that getProcessJsonData and getProcessInfoById
 * start from. processDto must be set through its setter before getProcessJsonData runs, because
 * its id is the parent filter. processConfigManager only copies request parameters into request
 * attributes for the "processConfig" view.
 */
package com.dornemex.portal.plt.portal.module.biz.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemCollection;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.common.ProcessCardCollection;
import com.dornemex.eas.base.common.ProcessCardEntryCollection;
import com.dornemex.eas.base.common.ProcessCardEntryFactory;
import com.dornemex.eas.base.common.ProcessCardEntryInfo;
import com.dornemex.eas.base.common.ProcessCardFactory;
import com.dornemex.eas.base.common.ProcessCardInfo;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.module.frame.dto.ProcessConfigDTO;
import com.dornemex.portal.biz.module.frame.dto.ProcessEntryDTO;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class ProcessConfigAction extends BaseAction {

	/**
	 * getProcessJsonData reads only its id. If it is unset, the NullPointerException is caught by
	 * that method's catch-all and no response is written.
	 */
	private ProcessConfigDTO processDto;
	private PortletService portletService;

	public ProcessConfigDTO getProcessDto() {
		return processDto;
	}

	public void setProcessDto(ProcessConfigDTO processDto) {
		this.processDto = processDto;
	}
	
	/**
	 * Lists the entries whose parent equals processDto's id, sorted by SEQ ascending, and writes
	 * them with paging fields. The list is not cut to one page: every matching entry is sent, and
	 * totalCount is their number.
	 */
	public void getProcessJsonData() {
		try {
			EntityViewInfo view = createEntityView(
					"parent", 
					processDto.getId(), 
					CompareType.EQUALS);
			
			// The view from createEntityView has no sorter set. The null check creates a
			// collection before SEQ ascending is added.
			SorterItemCollection soc = view.getSorter();
			if (soc == null) {
				soc = new SorterItemCollection();
			}
			SorterItemInfo si = new SorterItemInfo("SEQ");
			si.setSortType(SortType.ASCEND);
			soc.add(si);
			view.setSorter(soc);
			
			ProcessCardEntryCollection processCardEntryCollection = ProcessCardEntryFactory
					.getRemoteInstance().getProcessCardEntryCollection(view);
			
			List<ProcessEntryDTO> processEntryList = new ArrayList<ProcessEntryDTO>();
			ProcessEntryDTO processEntryDTO = new ProcessEntryDTO();
			for (int i = 0; i < processCardEntryCollection.size(); i++) {
				ProcessCardEntryInfo processCardEntryInfo = processCardEntryCollection.get(i);
				processEntryDTO = new ProcessEntryDTO();
				processEntryDTO.setId(processCardEntryInfo.getId().toString());
				processEntryDTO.setName(processCardEntryInfo.getName());
				processEntryDTO.setNumber(processCardEntryInfo.getNumber());
				processEntryDTO.setParentId(processCardEntryInfo.getParent()
						.getId().toString());
				processEntryDTO.setDescription(processCardEntryInfo
						.getDescription());
				processEntryList.add(processEntryDTO);
				
			}
			PagingResult<ProcessEntryDTO> pagingResult = new PagingResult<ProcessEntryDTO>();
			List<Page> pageList = null;
			
			// A missing or empty currentPage defaults to 1, so currentPage=3 sets page 3. A
			// non-numeric value throws NumberFormatException, which the catch below swallows.
			int currentPage = StringUtils.isEmpty(getRequest().getParameter("currentPage")) ? 1 : Integer
					.parseInt(getRequest().getParameter("currentPage"));
			pagingParam.setPageNo(currentPage);
			
			// pageSize also defaults to 1 when absent. Both values go into the inherited
			// pagingParam, which is only echoed back.
			int pageSize = StringUtils.isEmpty(getRequest().getParameter("pageSize")) ? 1 : Integer
					.parseInt(getRequest().getParameter("pageSize"));
			pagingParam.setPageSize(pageSize);
			
			pagingResult.setRecords(processEntryList);
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(processEntryList.size());
	
			Map<String, Object> ajaxData = new HashMap<String, Object>();
			// The "processEntry" key holds the page number, not entries. With currentPage=2 and
			// three entries the body is {"processEntry":2,"totalCount":3,"list":[three DTOs]}.
			ajaxData.put("processEntry", pagingResult.getPagingParam().getPageNo());
			ajaxData.put("totalCount", pagingResult.getTotalCount());
			ajaxData.put("list", pagingResult.getRecords());
			writeObjectData(JSONUtil.getJson4Object(ajaxData),
					ResponseContentTypeEnum.JSON);
		} catch (Exception e) {
			// Any exception is only printed, so the client gets no response body.
			e.printStackTrace();
		}

	}
	/**
	 * Builds a view with one filter item, fieldname compared to value by compareType, and no
	 * sorter. Callers append their own sorting.
	 */
	private EntityViewInfo createEntityView(String fieldname, String value,
			CompareType compareType) {
		EntityViewInfo view = new EntityViewInfo();
		FilterInfo filter = new FilterInfo();
		filter.getFilterItems().add(
				new FilterItemInfo(fieldname, value, compareType));
		view.setFilter(filter);
		
		return view;
	}
	/**
	 * Forwards the four request parameters as request attributes. The "selectedId" parameter is
	 * stored under the attribute name "seletedIds", and by the servlet rules a missing parameter's
	 * null value removes that attribute.
	 */
	public String processConfigManager(){
		String muti = getRequest().getParameter("muti");
		String seletedIds = getRequest().getParameter("selectedId");
		String cuId = getRequest().getParameter("cuId");
		String isSub = getRequest().getParameter("isSub");
		
		getRequest().setAttribute("muti", muti);
		getRequest().setAttribute("seletedIds", seletedIds);
		getRequest().setAttribute("cuId", cuId);
		getRequest().setAttribute("isSub", isSub);
		
		return "processConfig";
	}
	/**
	 * Lists every process card whose status is not 0. Cards are ordered newest CREATETIME first,
	 * then NUMBER ascending among cards with equal times, because the sorters apply in the order
	 * they were added. Each card's id, name and status goes out under "processList".
	 */
	public void getProcessTreeData(){
		
		try {
			EntityViewInfo view = new EntityViewInfo();
			SorterItemCollection soc = view.getSorter();
			if (soc == null) {
				soc = new SorterItemCollection();
			}
			SorterItemInfo si1 = new SorterItemInfo("CREATETIME");
			si1.setSortType(SortType.DESCEND);
			soc.add(si1);
			SorterItemInfo si2 = new SorterItemInfo("NUMBER");
			si2.setSortType(SortType.ASCEND);
			soc.add(si2);
			view.setSorter(soc);
			
			FilterInfo filter = new FilterInfo();
			filter.getFilterItems().add(
					new FilterItemInfo("status", 0, CompareType.NOTEQUALS));
			view.setFilter(filter);
			
			ProcessCardCollection processCardCollection = ProcessCardFactory
					.getRemoteInstance().getProcessCardCollection(view);
			
			ProcessCardInfo processCardInfo = null;
			List<ProcessConfigDTO> processTreeList = new ArrayList<ProcessConfigDTO>();
			ProcessConfigDTO processConfigDTO = null;
			for (int i = 0; i < processCardCollection.size(); i++) {
				processCardInfo = processCardCollection.get(i);
				processConfigDTO = new ProcessConfigDTO();
				processConfigDTO.setId(processCardInfo.getId().toString());
				processConfigDTO.setName(processCardInfo.getName());
				processConfigDTO.setStatus(processCardInfo.getStatus());
				processTreeList.add(processConfigDTO);
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("processList", processTreeList);
			writeAjaxData(true, null, jsonObj);
		} catch (BOSException e) {
			// A BOSException is only printed and no response is written.
			e.printStackTrace();
		}
	}
	/**
	 * Makes two lookups. The card whose id is the "parentId" parameter supplies processCardStyle
	 * and processId. The entries whose ids are in the "ids" parameter, matched with INCLUDE and
	 * sorted by seq ascending, become processEntryList.
	 */
	public void getProcessInfoById(){
		
		try {
			JSONObject jsonObj = new JSONObject();
			String ids = getRequest().getParameter("ids");
			String processCardId = getRequest().getParameter("parentId");
			
			EntityViewInfo view = createEntityView(
					"id", 
					processCardId, 
					CompareType.EQUALS);
			ProcessCardCollection processCardCollection = ProcessCardFactory
					.getRemoteInstance().getProcessCardCollection(view);
			
				// When no card matches, the style and id keys are left out, but the entry list is
				// still fetched and written.
				if(processCardCollection.size()>0){
					ProcessCardInfo processCardInfo = processCardCollection.get(0);
					jsonObj.put("processCardStyle", processCardInfo.getStyle().getName());
					jsonObj.put("processId", processCardInfo.getId().toString());
				}
			
			// view is rebuilt, so the card filter above does not carry over to the entry query.
			view = createEntityView(
					"id", 
					ids, 
					CompareType.INCLUDE);
			
			SorterItemCollection soc = view.getSorter();
			if (soc == null) {
				soc = new SorterItemCollection();
			}
			SorterItemInfo si1 = new SorterItemInfo("seq");
			si1.setSortType(SortType.ASCEND);
			soc.add(si1);
			
			view.setSorter(soc);
			
			ProcessCardEntryCollection processCardEntryCollection = ProcessCardEntryFactory
					.getRemoteInstance().getProcessCardEntryCollection(view);
			
			List<ProcessEntryDTO> processEntryList = new ArrayList<ProcessEntryDTO>();
			ProcessEntryDTO processEntryDTO = new ProcessEntryDTO();
			for (int i = 0; i < processCardEntryCollection.size(); i++) {
				ProcessCardEntryInfo processCardEntryInfo = processCardEntryCollection.get(i);
				processEntryDTO = new ProcessEntryDTO();
				processEntryDTO.setId(processCardEntryInfo.getId().toString());
				processEntryDTO.setName(processCardEntryInfo.getName());
				processEntryDTO.setNumber(processCardEntryInfo.getNumber());
				processEntryDTO.setParentId(processCardEntryInfo.getParent()
						.getId().toString());
				processEntryDTO.setDescription(processCardEntryInfo
						.getDescription());
				// Unlike the DTOs from getProcessJsonData, these also carry icon and dataBadge.
				processEntryDTO.setIcon(processCardEntryInfo.getIcon());
				processEntryDTO.setDataBadge(processCardEntryInfo.getDataBadge());
				processEntryList.add(processEntryDTO);
			}
			jsonObj.put("processEntryList", processEntryList);
			writeAjaxData(true, null, jsonObj);
			
		} catch (BOSException e) {
			// A BOSException from either lookup is only printed and no response is written.
			e.printStackTrace();
		}
	}

}
