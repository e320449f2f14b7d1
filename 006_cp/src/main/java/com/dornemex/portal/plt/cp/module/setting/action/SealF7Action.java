/*
 * Serves one paged list of seals, choosing a common-seal query or a personal-seal query by the
 * sealType request parameter and optionally narrowing by status. loadSealF7List builds the entity
 * view and runs the chosen query once in full to count rows. It then clamps the requested page to
 * the range that count allows, runs the query again for just that page, and maps each row to a
 * SealF7DTO. getQueryExecutor gives both runs the same view and options, so the count and the page
 * come from the same filter.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.stamp.SealStatus;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.setting.dto.SealF7DTO;

import java.util.ArrayList;
import java.util.List;

public class SealF7Action extends BaseAction {
    
    /**
     * Full metadata names of the two queries. The common one is used only when sealType is exactly
     * common, and the personal one for any other value.
     */
    private static String COMMONSEAL = "com.dornemex.eas.cp.stamp.app.CommonSealF7Query";//公共印章F7查询
    private static String PERSONALSEAL = "com.dornemex.eas.cp.stamp.app.PersonalSealF7Query";//个人印章F7查询

    /**
     * Reads page number and size from the inherited pagingParam. Any exception is only printed,
     * and then no response is written.
     */
    public void loadSealF7List(){
        int total = 0;      // total record
        int totalPage = 0;  // total page
        int pageNo  = 0;    // pageNo
        int pageSize = 0;   // pageSize
        pageNo = pagingParam.getPageNo();
        pageSize = pagingParam.getPageSize();
        String sealType= getRequest().getParameter("sealType");//印章类型
        String status= getRequest().getParameter("status");//印章状态
        Context ctx = WebContextUtil.getEasContext(getRequest());
        EntityViewInfo viewInfo = null;
        try{
            // With an empty status no filter is set. Status 1 keeps enabled seals, -1 keeps
            // stopped ones, and any other value sets a filter with no items.
            viewInfo= new EntityViewInfo();
            //过滤
            if (!StringUtil.isEmpty(status)) {
                FilterInfo filterInfo = new FilterInfo();
                FilterItemCollection itemCollection = filterInfo.getFilterItems();
                if (status.equals("1")){
                    FilterItemInfo item = new FilterItemInfo("status",SealStatus.normal.getValue());//筛选印章已启用状态
                    itemCollection.add(item);
                }else if (status.equals("-1")){
                    FilterItemInfo item = new FilterItemInfo("status",SealStatus.destroy.getValue());//筛选印章已停用状态
                    itemCollection.add(item);
                }
                viewInfo.setFilter(filterInfo);
            }
            // 主查询
            IMetaDataPK mainQueryPK = null;
            // 判断印章类型
            if (sealType.equals("common")){
                mainQueryPK = new MetaDataPK(COMMONSEAL);
            }else {
                mainQueryPK = new MetaDataPK(PERSONALSEAL);
            }
            IQueryExecutor exec = getQueryExecutor(mainQueryPK, viewInfo, ctx);
            IRowSet rowSet = null;
            IRowSet countRowSet = null;
            exec = getQueryExecutor(mainQueryPK, viewInfo, ctx);
            countRowSet = exec.executeQuery();
            while (countRowSet.next()) {
                total ++;
            }
            // Ceiling division: 25 rows at pageSize 10 gives 24/10+1 = 3 pages. 0 rows gives
            // -1/10+1 = 1 page, because integer division truncates toward zero. pageSize is a
            // divisor here, so it must not be zero.
            totalPage = (total -1) / pageSize + 1;
            // A page past the end is pulled back to the last page, then anything below 1 is raised
            // to 1.
            if(pageNo > totalPage){
                pageNo = totalPage;
            }
            if (pageNo <= 0){
                pageNo = 1;
            }
            // A fresh executor is built for the page query instead of reusing the one already run
            // for counting.
            exec = getQueryExecutor(mainQueryPK, viewInfo, ctx);
            logger.debug("executor search content sql is:" + exec.getSQL());
            // The offset is zero-based: page 3 with pageSize 10 skips 20 rows and fetches up to
            // 10.
            rowSet = exec.executeQuery((pageNo - 1) * pageSize , pageSize );
            List<SealF7DTO> list = new ArrayList ();
            if(rowSet != null){
                while (rowSet.next()) {
                    SealF7DTO sealF7Dto = new SealF7DTO();
                    sealF7Dto.setId(rowSet.getString("id"));
                    sealF7Dto.setName(rowSet.getString("name"));
                    // The owner column differs by seal type: common seals report the using
                    // organization's name, others the owner's name, both stored in belongOrg.
                    if (sealType.endsWith("common")){
                        //公共印章归属使用单位
                        sealF7Dto.setBelongOrg(rowSet.getString("belongOrg.name"));
                    }else {
                        //个人印章归属人员
                        sealF7Dto.setBelongOrg(rowSet.getString("owner.name"));
                    }
                    // Keeps the first 16 characters of the text value. A value shorter than that
                    // throws, and the catch below then prints it and writes no response.
                    sealF7Dto.setCreateTime(rowSet.getString("createTime").substring(0,16));//去掉秒的部分
                    sealF7Dto.setStatus(rowSet.getString("status"));//印章状态
                    sealF7Dto.setStoreType(rowSet.getString("storeType"));
                    list.add(sealF7Dto);
                }
            }
            PagingResult<SealF7DTO> pagingResult = new PagingResult<SealF7DTO>();
            pagingResult.setPagingParam(pagingParam);
            // The total is the full filtered count, not the size of this page.
            pagingResult.setTotalCount(total);
            pagingResult.setRecords(list);
            writePagingResult(pagingResult);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
            EntityViewInfo viewInfo, Context context) throws Exception {
        // Order fields are kept and boolean and enum fields are translated, identically for the
        // count run and the page run.
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
                queryPK);
        exec.setObjectView(viewInfo);
        exec.option().isIgnoreOrder = false;//  是否忽略排序字段
        exec.option().isAutoTranslateBoolean = true;// 是否自动转换bool型字段
        exec.option().isAutoTranslateEnum = true;// 是否自动转换枚举型字段
        return exec;
    }
}
