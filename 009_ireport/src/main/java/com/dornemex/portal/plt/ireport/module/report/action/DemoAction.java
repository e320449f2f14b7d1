/*
 * Demo grid action that answers a paging request with made-up Page records: a fixed total of 100,
 * and only the rows that fall in the requested page.
 */
package com.dornemex.portal.plt.ireport.module.report.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.ArrayList;

public class DemoAction extends BaseAction {
	/**
	 * 查询分页结果
	 */
	public String findPagingResult4Flexigrid() {
		PagingResult<Page> pagingResult = findPageList(pagingParam);
		writePagingResult(pagingResult);
		// The response is already written by writePagingResult, so no result name is returned.
		return null;
	}
	/**
	 * 模拟查询页面记录列表
	 */
	private PagingResult<Page> findPageList(PagingParam pagingParam) {
		PagingResult<Page> pagingResult = new PagingResult<Page>();
		//模拟总记录数
		int totalCount = 100;
		
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setTotalCount(totalCount);
		pagingResult.setRecords(new ArrayList<Page>());
		
		//构造当前分页的记录列表
		int startIndex = pagingParam.getStartIndex();
		int length = startIndex + pagingParam.getPageSize();
		// The page end is capped at the total. For example, startIndex 90 and pageSize 20 give
		// 110, which is clamped to 100, so ten records with ids 91 to 100 are built.
		length = (length > totalCount) ? totalCount : length;
		
		Page page;
		for (int i = startIndex; i < length; i++) {
			int index = i + 1;
			page = new Page();
			page.setId("" + index);
			page.setDisplayName("zzz" + index);
			page.setIcon("icon.png" + index);
			page.setCreator("zj" + index);
			
			pagingResult.getRecords().add(page);
		}
		
		return pagingResult;
	}
}
