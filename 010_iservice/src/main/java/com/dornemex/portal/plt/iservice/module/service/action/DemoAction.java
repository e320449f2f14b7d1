/*
 * Serves a synthetic paged list of Page records for a grid. It pretends there are 100 records,
 * builds only the slice requested by pagingParam, and writes the result through the base class's
 * writePagingResult.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.ArrayList;

public class DemoAction extends BaseAction {

    public String findPagingResult4Flexigrid(){
        
        // pagingParam is the inherited paging state of the base action.
        PagingResult<Page> pagingResult = this.findPageList(pagingParam);
        
        writePagingResult(pagingResult);
        
        return null;
    }
    
    private PagingResult<Page> findPageList(PagingParam pagingParam) {
        PagingResult<Page> pagingResult = new PagingResult<Page>();
        
        int totalCount = 100;
        
        pagingResult.setPagingParam(pagingParam);
        pagingResult.setTotalCount(totalCount);
        pagingResult.setRecords(new ArrayList<Page>());
        
        int startIndex = pagingParam.getStartIndex();
        int length = startIndex+pagingParam.getPageSize();
        // The end index is clamped to the total. For example, startIndex 90 with pageSize 20 gives
        // 110, clamped to 100, so ids 91 to 100 are produced. A startIndex of 100 or more makes
        // the loop run zero times and yields an empty record list.
        length = length>totalCount ? totalCount : length;
        Page page;
        for(int i=startIndex; i<length; i++){
            // Ids and generated names are 1-based, so position 0 becomes id "1" and display name
            // "zzz1".
            int index = i + 1;
            page = new Page();
            page.setId(index + "");
            page.setDisplayName("zzz" + index);
            page.setIcon("icon.png" + index);
            page.setCreator("zj" + index);
            pagingResult.getRecords().add(page);
        }
        
        return pagingResult;
    }
}
