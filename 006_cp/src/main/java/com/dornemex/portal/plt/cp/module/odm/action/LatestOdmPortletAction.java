/*
 * Serves the portal's latest-documents portlet and its read history. getLatestOdmList checks
 * permission and licence, returns a hideToolBar flag for users with no linked person, then loads
 * portlet rows through OdmUtil. It marks each row read or unread against the user's read records
 * and writes the DTO list with the skin's read and unread colours as AJAX data.
 * odmReadHistoryManager prepares the detail page, and getOdmPortletReadHistoryList pages that
 * document's read history using the total count from the service.
 */
package com.dornemex.portal.plt.cp.module.odm.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColorInfo;
import com.dornemex.eas.cp.odm.util.OdmUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.cp.common.util.OldPortalSkinUtil;
import com.dornemex.portal.plt.cp.module.odm.dto.LatestOdmDTO;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmReadHistoryDTO;
import com.dornemex.portal.plt.cp.module.odm.service.DocumentInfoService;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class LatestOdmPortletAction extends BaseAction { 
	
	/**
	 * One service instance, taken from the singleton accessor when the action object is built,
	 * serves every method here.
	 */
	private DocumentInfoService infoService = DocumentInfoServiceImpl.getInstance();
	
	/**
	* 分页列表 
	*/
	public void getLatestOdmList() {
		try {
			HttpServletRequest request = getRequest();
			String skin = request.getParameter("skin");
			Context ctx = WebContextUtil.getEasContext(request);
			Map<String, Object> resultM = new HashMap<String, Object>();
			// An empty string means the user may proceed. Any other text is sent back as errMsg
			// with a success flag of true, so the client shows the message instead of an error.
			String errMsg = infoService.checkPermissionAndLicense(ctx,"");
			if (!"".equals(errMsg)) {
				resultM.put("errMsg",errMsg);
				writeAjaxData(true, null, resultM);
				return;
			}
			UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
			// A user with no person record, or a person without an id, gets only the hideToolBar
			// flag and no list.
			if (userInfo.getPerson() == null || userInfo.getPerson().getId() == null) {
				Map<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("hideToolBar", true);
				writeAjaxData(true, null, resultMap);
				return;
			}
			long time1 = System.currentTimeMillis();
			IRowSet rowSet = OdmUtil.getPortletMsg2(ctx);
			long time2 = System.currentTimeMillis();
			// Integer division by 1000 truncates, so a 999 ms call logs 0 seconds.
			System.out.println("OdmUtil.getPortletMsg2(ctx) 耗时：" + (time2 - time1)/1000 + "秒");
			if(rowSet!=null && rowSet.size()>0){
				// The returned map is keyed by document id, so containsKey on the row's "id"
				// column decides the read flag.
				HashMap idMap = OdmUtil.getOdmReadRecord(ctx,rowSet);
				Map<String, Object> resultMap = new HashMap<String, Object>();
				List<LatestOdmDTO> odmList = new ArrayList<LatestOdmDTO>();					
				while(rowSet.next()) {
					boolean isReaded= idMap.containsKey(rowSet.getString("id"));
					odmList.add(builtLatestOdmDTO(rowSet,isReaded));	
				}
				CMColorInfo colorInfo = OldPortalSkinUtil.getUserColor(skin);
				resultMap.put("odmList", odmList);
				resultMap.put("unReadCss", colorInfo.getUnReadColor());
				resultMap.put("readCss", colorInfo.getReadColor());
				writeAjaxData(true,null,resultMap);
			}else{
				// No rows is still a success, with null data.
				writeAjaxData(true,null,null);
			}
		} catch(Exception ex) {
			// Any exception in the steps above is reported as a failure, with the text built by
			// handleErr.
			writeAjaxData(false,handleErr(ex),null);
		}
	}

	/**
	 * 由当前行构建公文DTO
	 */
    private LatestOdmDTO builtLatestOdmDTO(IRowSet rowSet, boolean isReaded){
        // If a column read throws SQLException, the stack trace is printed and the partly filled
        // DTO is still returned.
        LatestOdmDTO odmDto = new LatestOdmDTO();
		try {
			odmDto.setId(rowSet.getString("ID"));
			odmDto.setTitle(rowSet.getString("billName"));
			Date receivEndDate = rowSet.getDate("endDate");
			// The shown date comes from the createTime column, formatted yyyy-MM-dd, or is empty
			// when null. The endDate column only drives showRed.
			Date endDate = rowSet.getDate("createTime");
			if (endDate == null) {
				odmDto.setEndDate("");
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				odmDto.setEndDate(formatter.format(endDate));
			}
			// showRed is true only when endDate is strictly later than now; a null or past endDate
			// gives false.
			odmDto.setShowRed(receivEndDate != null && receivEndDate.after(new Date()));
			odmDto.setFormID(rowSet.getString("formId"));
			odmDto.setBillID(rowSet.getString("billId"));
			odmDto.setReaded(isReaded);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return odmDto;
    }
	
	/**
	* 详情页 
	*/
	public String odmReadHistoryManager() {
		getRequest().setAttribute("id", getRequest().getParameter("id"));
		// A fresh random UUID is put on each render, so every view gets a distinct uid attribute.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		return "success";
	}
	
	/**
	* 阅读历史分页列表 
	*/
	public void getOdmPortletReadHistoryList() throws Exception {
        int total = 0; 
        int totalPage = 0;
        int pageNo = 0; 
        int pageSize = 0;
		PortalContext portalContext = PortalContextUtil.getPortalContext(getRequest());
		Context ctx = (Context)portalContext.getMetaInfo().get("eas_context");
		String page = getRequest().getParameter("pageNumber"); 
	    String pageSizeStr = getRequest().getParameter("pageSize");
	    String id = getRequest().getParameter("id");
        pageNo = this.pagingParam.getPageNo(); 
        pageSize = this.pagingParam.getPageSize();
		if (page == null || page.equals("")) {
			page = "1";
		}
		if (pageSizeStr == null || pageSizeStr.equals("")) {
			pageSizeStr = "20";
		}
        
        total = infoService.recordReadCount(ctx,id);
        // Ceiling division: a total of 45 with a pageSize of 20 gives 44/20+1 = 3. A total of 0
        // gives -1/20+1 = 1, because Java division truncates toward zero.
        totalPage = (total - 1) / pageSize + 1;
        logger.debug("total page is:" + totalPage);

        // Clamps the page into 1..totalPage. A page past the end shows the last page, and zero or
        // a negative page shows page 1.
        if (pageNo > totalPage) {
            pageNo = totalPage;
        }
        if (pageNo <= 0) {
            pageNo = 1;
        }

        List<OdmReadHistoryDTO> list = infoService.queryDocumentReadHistoryList(ctx, pageSize, pageNo,id) ;
        PagingResult<OdmReadHistoryDTO> pagingResult = new PagingResult<OdmReadHistoryDTO>();
        pagingResult.setPagingParam(this.pagingParam);
        pagingResult.setTotalCount(total);
        pagingResult.setRecords(list); 
        this.writePagingResult(pagingResult);
	}
    
}
