/*
 * Serves JSON to a page picker. findAppcenterList reads the semicolon-separated subMenuIds
 * parameter, loads the matching pages from PageService in ascending order, and writes them with a
 * page number and a total count. findSelectedAppcenterList loads the pages for the comma-separated
 * seletedIds parameter and writes them as a list. Both methods read the current request and answer
 * through response helpers inherited from BaseAction. The paging values go into the inherited
 * pagingParam field.
 */
package com.dornemex.portal.plt.portal.module.perm.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.service.UserService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 描述 ：应用中心
 */
public class AppcenterF7Action extends BaseAction{
	
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -323378251031593793L;
	/**
	 * Services are looked up by bean name once per action instance, when the field initialisers
	 * run.
	 */
	private UserService userService = (UserService) PortalServiceLocator.getBean("userService");
	private UserDTO userDto;
	private PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");

	/************************* get set **************************//**
	 * 获取
	 * @return userDto
	 */
	public UserDTO getUserDto() {
		return userDto;
	}

	/**
	 * 设置
	 * @param userDto userDto
	 */
	public void setUserDto(UserDTO userDto) {
		this.userDto = userDto;
	}
	
	/************************* PUBLIC METHOD START **************************/
	
	/**
	 * 应用中心列表(分页)
	 */
	public void findAppcenterList() {
		try {
			String subMenuIds = getRequest().getParameter("subMenuIds");
			if(!StringUtil.isEmpty(subMenuIds)){
				// Ids here are split on ";", while findSelectedAppcenterList splits its ids on
				// ",". For example, "p1;p2" gives [p1, p2].
				String [] menuIds = subMenuIds.split(";");
				PagingResult<Page> pagingResult = new PagingResult<Page>();
				List<Page> pageList =pageService.getPageByIdsAndOrder(getPortalContext(),
						menuIds, OrderEnum.ASC);
				// A missing or empty currentPage defaults to 1. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which is not a PortalBizException,
				// so the catch below does not handle it.
				int currentPage = StringUtils.isEmpty(getRequest().getParameter("currentPage"))?1:Integer.parseInt(getRequest().getParameter("currentPage"));
				pagingParam.setPageNo(currentPage);
				// pageSize defaults to 1 when it is absent or empty, and parses the same way as
				// currentPage.
				int pageSize=StringUtils.isEmpty(getRequest().getParameter("pageSize"))?1:Integer.parseInt(getRequest().getParameter("pageSize"));
				pagingParam.setPageSize(pageSize);
				pagingResult.setRecords(pageList);
				pagingResult.setPagingParam(pagingParam);
				// totalCount is the number of ids sent, not the number of pages returned. For
				// example, "a;b;c" gives 3 even if the service finds only two pages.
				pagingResult.setTotalCount(menuIds.length);
				Map<String, Object> ajaxData = new HashMap<String, Object>();
				// The JSON has the keys page, totalCount and list, and list holds everything the
				// service returned.
				ajaxData.put("page", pagingResult.getPagingParam().getPageNo());
				ajaxData.put("totalCount", pagingResult.getTotalCount());
				ajaxData.put("list", pagingResult.getRecords());
				writeObjectData(JSONUtil.getJson4Object(ajaxData),
						ResponseContentTypeEnum.JSON);
			}else{
				// When subMenuIds is empty, an error result is written instead of the page JSON.
				writeAjaxData(false, handleErr(new Exception("subMenuIds is empty!")), null);
			}
		} catch (PortalBizException e) {
			// The caught exception is not passed on. handleErr gets a new exception with a fixed
			// message.
			writeAjaxData(false, handleErr(new Exception("findAppcenterList is error!")), null);
		}
	}
	
	/**
	 * 已选应用中心列表
	 */
	public void findSelectedAppcenterList() {
		String seletedIds = getRequest().getParameter("seletedIds");
    	// When seletedIds is empty, the method returns without writing anything to the response.
    	if(StringUtils.isEmpty(seletedIds)){
    		return;
    	}
    	String[] pageIds = seletedIds.split(",");
    	List<Page> pages=null;
    	 try {
    		pages = pageService.findPageListByIds(getPortalContext(),pageIds);
		} catch (Exception e) {
		 // On failure the error goes to handleErr and pages stays null. The JSON is still written,
		 // with a null list.
		 handleErr(e);
		}
    	Map<String, Object> ajaxData = new HashMap<String, Object>();
    	ajaxData.put("list", pages);
    	writeObjectData(JSONUtil.getJson4Object(ajaxData),
    			ResponseContentTypeEnum.JSON);
	}
	
	/************************* PRIVATE METHOD START **************************/
	
	/**
     * 初始化分页结果(空)
     * @param pagingParam PagingParam
     * @return PagingResult<Page>
     */
    private PagingResult<Page> defaultPagingAppcenterList(PagingParam pagingParam) {
        // Builds a result for the given paging parameters with a total of 0 and an empty list.
        return new PagingResult<Page>(pagingParam, 0, new ArrayList<Page>());
    }

}
