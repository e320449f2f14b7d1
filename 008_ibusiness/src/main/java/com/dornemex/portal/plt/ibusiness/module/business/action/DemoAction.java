/*
 * Serves a generated paged list of 100 sample pages to a grid, writing the requested slice
 * straight into the response.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.ArrayList;

public class DemoAction extends BaseAction {
	
	public String findPagingResult4Flexigrid(){
		// pagingParam is the field inherited from BaseAction that holds the requested start index
		// and page size.
		PagingResult<Page> pagingResult = findPageList(pagingParam);
		
		this.writePagingResult(pagingResult);
		
		return null;
	}
	
	private PagingResult<Page> findPageList(PagingParam pagingParam)
	{
		PagingResult<Page> pagingResult = new PagingResult<Page>();
		
		int totalCount = 100;
		
		pagingResult.setPagingParam(pagingParam);
		pagingResult.setTotalCount(totalCount);
		pagingResult.setRecords(new ArrayList<Page>());
		
		int startIndex = pagingParam.getStartIndex();
		int length = startIndex + pagingParam.getPageSize();
		// The end index is clamped to the total. For example, start 90 with page size 20 gives
		// 110, which is cut to 100 and yields pages 91 to 100. A start of 100 or more yields no
		// records.
		length = length > totalCount?totalCount:length;
		for( int i = startIndex ; i < length; i++){
			
			// Ids and labels are one-based, so index 0 becomes id "1" and name "zzz1".
			int index = i + 1;
			Page page = new Page();
			page.setId("" + index);
			page.setDisplayName("zzz" + index);
			page.setIcon("icon.png" + index);
			page.setCreator("zj" + index);
			
			pagingResult.getRecords().add(page);
		}
		
		return pagingResult;
	}

}
