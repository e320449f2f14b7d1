/*
 * Handles the AJAX requests for maintaining thematic words of the current control unit: a paged,
 * name-searchable list, add or edit, batch delete, loading one record, and a permission check.
 * Listing counts matching rows with one query run, then fetches the requested page with a sorter
 * added. Add and edit both go through isExist, which rejects a name already used by another record
 * in the same control unit. The list writes through writePagingResult. Every other handler uses
 * writeAjaxData with a success flag and, on failure, the error built by handleErr.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.arcm.IThematic;
import com.dornemex.eas.cp.arcm.ThematicCollection;
import com.dornemex.eas.cp.arcm.ThematicFactory;
import com.dornemex.eas.cp.arcm.ThematicInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cp.module.setting.util.BaseSettingUtil;
import com.dornemex.util.UuidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThematicAction extends BaseAction{
    private static final long serialVersionUID = 1L;

    /**
     * 分页查询本组织的主题词列表
     */
    public void thematicList(){
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String name = getRequest().getParameter("name");
        // Both start empty, so the checks below always select lastUpdateTime in descending order.
        String orderByField = "";
        String orderType = "";
        if(orderByField == null || orderByField.trim().length() == 0){
            orderByField = "lastUpdateTime";
        }
        if(orderType == null || orderType.trim().length() == 0){
            orderType = SortType.DESCEND.getName();
        }
        int total = 0;      // total record
        int totalPage = 0;  // total page
        int pageNo  = 0;    // pageNo
        int pageSize = 0;   // pageSize
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        FilterInfo filterInfo = new FilterInfo();
        FilterItemInfo filterItemInfo = null;
        // Counts the optional filter items added after the control-unit item; the count picks the
        // mask below.
        int conditionCount = 0;
        pageNo = pagingParam.getPageNo();
        pageSize = pagingParam.getPageSize();
        //先过滤出本组织的
        filterItemInfo = new FilterItemInfo("cu.id",ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),CompareType.EQUALS);
        // Every query is limited to the current control unit's id, so records of other units never
        // appear.
        filterInfo.getFilterItems().add(filterItemInfo);
        if(null != name && !"".equals(name))//主题词名称
        {
            // Substring match: name ab becomes the pattern %ab%.
            filterItemInfo = new FilterItemInfo("name", "%" + name + "%",CompareType.LIKE);
            filterInfo.getFilterItems().add(filterItemInfo);
            conditionCount = conditionCount + 1;
        }
        // Mask indexes refer to filter items by position: #0 is the control-unit item, and #1 is
        // the name item when present.
        if(conditionCount == 0) {
            filterInfo.setMaskString(" #0 ");
        }else {
            filterInfo.setMaskString(" #0 and #1 ");
        }
        entityViewInfo.setFilter(filterInfo);
        // 主查询
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.arcm.app","ThematicQuery");
        IQueryExecutor exec = null;
        IRowSet rowSet = null;
        IRowSet countRowSet = null;
        try{
            exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            logger.debug("executor search content count sql is:" + exec.getSQL());
            countRowSet = exec.executeQuery();
            while (countRowSet.next()) {
                total ++;
                logger.debug("record total is" + total);
            }
            // Ceiling division: 25 rows at 10 per page gives 3 pages. 0 rows gives 1 page, since
            // -1/10 truncates to 0.
            totalPage = (total -1) / pageSize + 1;
            logger.debug("total page is:" + totalPage);
            if(pageNo > totalPage){
                pageNo = totalPage;
            }
            if (pageNo <= 0){
                pageNo = 1;
            }
            // The sorter is added only after counting, and a new executor is built so that the
            // page query sees it.
            SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
            sorterItemInfo.setSortType(SortType.getEnum(orderType));
            entityViewInfo.getSorter().add(sorterItemInfo);
            exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            logger.debug("executor search content sql is:" + exec.getSQL());
            // The offset is zero-based: page 2 with pageSize 10 skips 10 rows.
            rowSet = exec.executeQuery((pageNo - 1) * pageSize , pageSize );
            List<Map<String,String>> list = new ArrayList ();
            if(rowSet != null){
                // Each record carries only id and name.
                while (rowSet.next()) {
                    Map<String,String> map = new HashMap<String,String>();
                    //data={id:'1',name:'test'},
                    map.put("id", rowSet.getString("id"));
                    map.put("name", rowSet.getString("name"));
                    list.add(map);
                }
            }
            PagingResult<Map<String,String>> pagingResult = new PagingResult<Map<String,String>>();
            pagingResult.setPagingParam(pagingParam);
            pagingResult.setTotalCount(total);
            pagingResult.setRecords(list);
            writePagingResult(pagingResult);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * A blank id means add and any other id means edit; both first check the name with isExist. On
     * success, result holds the record id. On failure it stays empty and localErr carries the
     * reason.
     */
    public void thematicSave()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        LocalErr localErr = null;
        String id = getRequest().getParameter("id");
        String thematicName=getRequest().getParameter("thematicName");
        ThematicInfo info = new ThematicInfo();
        boolean succ = false;
        String result = "";//id
        info.setName(thematicName);
        try{
            IThematic thematic = ThematicFactory.getLocalInstance(ctx);
            if(null == id || "".equals(id))//新增数据
            {
                if(isExist(info)){
                    localErr = new LocalErr();
                    localErr.setDesc("主题词已经存在");
                }else{
                    // The new record's id is returned to the client as the result.
                    String newId = thematic.addnew(info).toString();
                    succ = true;
                    result = newId;
                }
            }else//修改
            {
                // The id is set before isExist, so the record's own entry is not counted as a
                // duplicate.
                info.setId(BOSUuid.read(id));
                if(isExist(info)){
                    localErr = new LocalErr();
                    localErr.setDesc("主题词已经存在");
                }else{
                    thematic.save(info);
                    succ = true;
                    result = id;
                }
            }
        }catch(BOSException e){
            localErr =  handleErr(e);
            succ = false;
            e.printStackTrace();
        }catch(EASBizException eb){
            localErr =  handleErr(eb);
            succ = false;
            eb.printStackTrace();
        }
        writeAjaxData(succ, localErr, result);
    }
    
    /**
     * Ids arrive comma-separated. Every id is parsed into a key before the single delete call, so
     * a malformed id stops the request before anything is deleted.
     */
    public void thematicDelete()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        LocalErr localErr = null;
        boolean succ = false;
        String id = getRequest().getParameter("id");
        String idArr[]=id.split(",");
        ObjectUuidPK[] pkArr=new ObjectUuidPK[idArr.length];
        try{
            IThematic thematic = ThematicFactory.getLocalInstance(ctx);
            int j = idArr.length;
            for ( int i = 0; i < j; i++ ) {
                pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i])); 
            }           
            thematic.delete(pkArr);
            succ = true;
        }catch(BOSException e){
            localErr =  handleErr(e);
            succ = false;
            e.printStackTrace();
        }catch(EASBizException eb){
            localErr =  handleErr(eb);
            succ = false;
            eb.printStackTrace();
        }catch(UuidException ub){
            localErr =  handleErr(ub);
            succ = false;
            ub.printStackTrace();
        }
        writeAjaxData(succ, localErr, null);
    }
    
    /**
     * Returns a map with id and thematicName. On failure the map stays empty and succ is false.
     */
    public void thematicLoad(){
        Context ctx = WebContextUtil.getEasContext(getRequest());
        LocalErr localErr = null;
        boolean succ = false;
        Map<String,String> result = new HashMap();//{id:'1',thematicName:'test'}
        String id = getRequest().getParameter("id");
        try{
            IThematic thematic = ThematicFactory.getLocalInstance(ctx);
            ThematicInfo info = thematic.getThematicInfo(new ObjectUuidPK(BOSUuid.read(id)));
            result.put("id", info.getId().toString());
            result.put("thematicName",info.getName());
            succ = true;
        }catch(BOSException e){
            localErr =  handleErr(e);
            succ = false;
            e.printStackTrace();
        }catch(EASBizException eb){
            localErr =  handleErr(eb);
            succ = false;
            eb.printStackTrace();
        }
        writeAjaxData(succ, localErr, result);
    }
    
    /**
     * Checks the view, update and delete permissions through BaseSettingUtil.perListCheck and
     * always reports success, with the check results as the data.
     */
    public void thematicPermisson(){
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String[] perList = new String[]{
                "cp_arcm_Thematic_View",
                "cp_arcm_Thematic_Update",
                "cp_arcm_Thematic_Delete"
        };
        Map<String,Boolean> result = BaseSettingUtil.perListCheck(perList, ctx, getRequest());
        writeAjaxData(true, null, result);
    }
    
    /**
     * Builds a new executor over the given view on each call and sets its isAutoIgnoreZero and
     * isAutoTranslateEnum options.
     */
    private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, 
            EntityViewInfo viewInfo, Context context) throws Exception {
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, 
                queryPK);
        exec.setObjectView(viewInfo);
        exec.option().isAutoIgnoreZero = true;
        exec.option().isAutoTranslateEnum = true;
        return exec;
    }//重复性判断
    /**
     * Returns true when a record with the same name exists in the current control unit and the
     * first one found is not curModel itself. A new record has no id, so any match counts. A query
     * failure is printed and treated as no duplicate.
     */
    private boolean isExist(ThematicInfo curModel){
        try {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            IThematic thematic = ThematicFactory.getLocalInstance(ctx);
            //名称中的单引号转义
            String safeName = curModel.getName() == null ? null : curModel.getName().replace("'", "''");
            // Doubling quotes keeps the name inside the string literal: a'b becomes a''b. The
            // match is also limited to the current control unit.
            ThematicCollection col = thematic.getThematicCollection("select * where name = '"+safeName+"' and cu.id='"+ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()+"'");
            if(col.size()>0 && !(col.get(0).getId().equals(curModel.getId()))){
                return true;
            }else{
                return false;
            }
        } catch (BOSException e) {
            e.printStackTrace();
            return false;
        }
    }
    
}
