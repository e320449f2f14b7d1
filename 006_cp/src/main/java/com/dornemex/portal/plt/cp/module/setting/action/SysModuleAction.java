/*
 * Lets the cp module list and reorder its subsystems. loadSysModule reads the shown and hidden
 * subsystems of module cp in two queries, each leaving out the cpBase entry and disused ones and
 * sorted by index, and returns them as two DTO lists. saveSysModule takes the ids the user kept,
 * in their new order, and rewrites every cp subsystem except cpBase. Listed ones get a 1-based
 * index and become visible, and the rest become hidden. Both report through writeAjaxData, sending
 * the error from handleErr on failure.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.ISubSystem;
import com.dornemex.eas.cp.base.SubSystemCollection;
import com.dornemex.eas.cp.base.SubSystemFactory;
import com.dornemex.eas.cp.base.SubSystemInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.cp.module.setting.dto.SysModuleDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysModuleAction extends BaseAction {

    public void loadSysModule(){
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // The two queries differ only in visible = 1 versus 0. url is selected, but the DTO copies
        // only id, name, number and index.
        String visibleSql = "select id,name,number,index,url where visible =1 and moduleName='cp' and number<>'cpBase' " +
                "and isDisuse = 0 order by index";
        String notVisibleSql = "select id,name,number,index,url where visible =0 and moduleName='cp' and number<>'cpBase' " +
        "and isDisuse = 0 order by index";
        try {
            SubSystemCollection visibleSubSysNav = SubSystemFactory.getLocalInstance(ctx).getSubSystemCollection(visibleSql);
            SubSystemCollection notVisibleSubSysNav =SubSystemFactory.getLocalInstance(ctx).getSubSystemCollection(notVisibleSql);
            List visibleList=new ArrayList();
            List notVisibleList=new ArrayList();
            // A null or empty collection leaves its list empty, so the client still gets both
            // keys.
            if(null != visibleSubSysNav && visibleSubSysNav.size() >0){
                int j = visibleSubSysNav.size();
                for(int i=0;i<j;i++){
                    SubSystemInfo subSystemInfo = visibleSubSysNav.get(i);
                    SysModuleDTO sysDto=new SysModuleDTO();
                    sysDto.setId(subSystemInfo.getId().toString());
                    sysDto.setName(subSystemInfo.getName());
                    sysDto.setNumber(subSystemInfo.getNumber());
                    sysDto.setIndex(subSystemInfo.getIndex());
                    visibleList.add(sysDto);
                }
            }
            if(null != notVisibleSubSysNav && notVisibleSubSysNav.size() >0){
                int j = notVisibleSubSysNav.size();
                for(int i=0;i<j;i++){
                    SubSystemInfo subSystemInfo = notVisibleSubSysNav.get(i);
                    SysModuleDTO sysDto=new SysModuleDTO();
                    sysDto.setId(subSystemInfo.getId().toString());
                    sysDto.setName(subSystemInfo.getName());
                    sysDto.setNumber(subSystemInfo.getNumber());
                    sysDto.setIndex(subSystemInfo.getIndex());
                    notVisibleList.add(sysDto);
                }
            }
            // The response holds the keys visibleList and notVisibleList, each in index order.
            Map map=new HashMap();
            map.put("visibleList", visibleList);
            map.put("notVisibleList", notVisibleList);
            writeAjaxData(true, null,map);//写对象
        } catch (BOSException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
    }
    public void saveSysModule() {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String sysModuleIds=getRequest().getParameter("sysModuleIds");//模块ids字符串
        try{
            Map<String,Integer> paramMap=new HashMap();
            // Position in the list becomes the index: ids a,b,c map to 1, 2, 3. A repeated id
            // keeps its last position. An empty parameter splits to one empty token that matches
            // nothing, so every subsystem is hidden.
            String paramArr[]=sysModuleIds.split(",");
            for(int i=0;i<paramArr.length;i++){
                paramMap.put(paramArr[i], i+1);//这里的i+1指的是模块的排序
            }
            ISubSystem subs=SubSystemFactory.getLocalInstance(ctx);
            // This load has no visible or isDisuse condition, so disused subsystems are rewritten
            // too, while cpBase is left alone.
            SubSystemCollection subcols = subs.getSubSystemCollection("where moduleName='cp' and number<>'cpBase' ");
            if(null != subcols && subcols.size() >0){
                SubSystemInfo subSystemInfo = null;
                int j = subcols.size();
                for(int i=0;i<j;i++){
                    subSystemInfo = subcols.get(i);
                    if(paramMap.containsKey(subSystemInfo.getId().toString())){
                        subSystemInfo.setIndex(paramMap.get(subSystemInfo.getId().toString()));
                        subSystemInfo.setVisible(true);
                    }else{
                        // Subsystems missing from the list keep their stored index and are only
                        // hidden.
                        subSystemInfo.setVisible(false);
                    }
                    // Each subsystem is written by its own update call, one per loop pass.
                    subs.update(new ObjectUuidPK(subSystemInfo.getId()), subSystemInfo);
                }
            }
            writeAjaxData(true, null, null);
        }catch(BOSException e){
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }catch(EASBizException eb){
            eb.printStackTrace();
            writeAjaxData(false, handleErr(eb), null);
        }
    }
}
