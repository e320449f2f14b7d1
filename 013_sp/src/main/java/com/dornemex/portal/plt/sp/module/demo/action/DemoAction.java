/*
 * Builds a fixed list of 100 generated Page records and serves it one page at a time.
 * findPagingResult4Flexigrid passes the inherited pagingParam to findPageList, which fills only
 * the requested slice, then hands the result to the inherited writePagingResult and returns null.
 */
package com.dornemex.portal.plt.sp.module.demo.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.ArrayList;

public class DemoAction extends BaseAction {

	public String findPagingResult4Flexigrid () {
		PagingResult<Page> pagingResult = findPageList(this.pagingParam);
		writePagingResult(pagingResult);
		return null;
	}
	
	private PagingResult<Page> findPageList (PagingParam pagingParam) {
		PagingResult<Page> pagingResult = new PagingResult<>();
		int totalCount = 100;
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setTotalCount(totalCount);
		pagingResult.setRecords(new ArrayList<>());
		
		int startIndex = pagingParam.getStartIndex();
		int length = startIndex + pagingParam.getPageSize();
		// Clamps the end at totalCount. With startIndex 90 and page size 20, length 110 becomes
		// 100, so only ten records are built; a startIndex of 100 or more builds none.
		length = length > totalCount ? totalCount : length;
		
		for (int i = startIndex; i < length; i ++) {
			// Ids and labels are one-based, so position 0 yields id "1" and display name zzz1.
			int index = i + 1;
			Page page = new Page();
			page.setId(index + "");
			page.setDisplayName("zzz" + index);
			page.setIcon("icon.png" + index);
			page.setCreator("zj" + index);
			pagingResult.getRecords().add(page);
		}
		
		return pagingResult;
	}
	
	public String testUrl () {
		return "success";
	}
}
