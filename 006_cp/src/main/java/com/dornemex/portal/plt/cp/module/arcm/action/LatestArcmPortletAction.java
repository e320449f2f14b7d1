package com.dornemex.portal.plt.cp.module.arcm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColorInfo;
import com.dornemex.eas.cp.eip.cm.web.util.CmUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.cp.common.util.OldPortalSkinUtil;
import com.dornemex.portal.plt.cp.module.arcm.dto.LatestArcmDTO;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Portlet action that returns up to ten current documents the user may receive, each flagged read
 * or unread, as AJAX data.
 */
public class LatestArcmPortletAction extends BaseAction {
	public void getLatestArcmList() {
		try {
			
			HttpServletRequest request = this.getRequest();
			
			String skin = request.getParameter("skin");
			
			Context ctx = WebContextUtil.getEasContext(request);
			EntityViewInfo tempEVI = new EntityViewInfo();
			FilterInfo filterInfo = new FilterInfo();
			UserInfo userInfo=ContextUtil.getCurrentUserInfo(ctx);
			AdminOrgUnitInfo admininfo =ContextUtil.getCurrentAdminUnit(ctx);
			
			//写入筛选条件，知道有多少个分录，比较麻烦
			if(admininfo.getId() == null || userInfo.getId() == null || (userInfo.getPerson() == null || userInfo.getPerson().getId() == null)){
				Map<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("hideToolBar", true);
				this.writeAjaxData(true, null, resultMap);
			}else{
				filterInfo.getFilterItems().add(new FilterItemInfo("status","2",CompareType.EQUALS));
				//当前日期小于失效日期  表示未失效
				filterInfo.getFilterItems().add(new FilterItemInfo("disableTime",new Date(),CompareType.GREATER));
				//对外发布标识
				filterInfo.getFilterItems().add(new FilterItemInfo("releaseArea","1",CompareType.EQUALS));
				
				// Items #3 and #4 are added in this order; their positions must match the mask
				// numbers built below.
				filterInfo.getFilterItems().add(new FilterItemInfo("ReceivePersonEntry.receivePerson.id",userInfo.getPerson().getId(),CompareType.EQUALS));
				filterInfo.getFilterItems().add(new FilterItemInfo("ReceiveOrgEntry.receiveOrg.id",admininfo.getId(),CompareType.EQUALS));
				
				//还得作一个 岗位的权限取得
				String[] id = getUserRoles(ctx, admininfo.getId().toString(), userInfo.getId().toString());
				if(id !=null && id.length>0) {
					for(int i=0;i<id.length;i++) {
						filterInfo.getFilterItems().add(new FilterItemInfo("ReceiveRoleEntry.receiveRole.id",id[i],CompareType.EQUALS));
					}
				}
				
				// 筛选条件：1、状态为已发布#0；2、失效日期尚未过期#1；3、发布范围内部发布#2；
				// 4、接收人为自己#3或它属于自己单位#4；5、或是自己岗位#5...;
				
				String marks = "#0 and #1 and (#2 or #3 or #4";
				if(id !=null && id.length>0) {
					for(int j=0;j<id.length;j++) {
						marks = marks + " or #"+(5+j);
					}
				}
				marks = marks + ")";
				filterInfo.setMaskString(marks);
				
				tempEVI.setFilter(filterInfo);
				//创建一个查询方案的查询执行器
			    IMetaDataPK queryPK = new MetaDataPK("com.dornemex.eas.cp.arcm.app", "DocDispatchWithEntryQuery");
			    // The previous flag value is saved so it can be put back after the query,
			    // including null when it was unset.
			    Object disablePermissionForKScript = ctx.get("disablePermissionForKScript");
			    ctx.put("disablePermissionForKScript", Boolean.TRUE);
			    IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx, queryPK);
			    // 设置筛选条件,根据拿到的viewInfo的值来设置
			    exec.setObjectView(tempEVI);
			    // Only the first ten rows (offset 0, size 10) are fetched.
			    IRowSet rowSet = exec.executeQuery(0,10);
			    ctx.put("disablePermissionForKScript", disablePermissionForKScript);
			    
			    if(rowSet != null && rowSet.size() > 0){//有重要业务文件
					  HashMap idMap = CmUtil.getArcmReadRecord(request, rowSet);// 取得阅读记录
					  Map<String, Object> resultMap = new HashMap<String, Object>();
					  List<LatestArcmDTO> arcmList = new ArrayList<LatestArcmDTO>();
					  
					  //增加判断是否阅读的列
					  while(rowSet.next()){
						  // A row counts as read only when its id is a key of the read-record map.
						  boolean isReaded = idMap.containsKey(rowSet.getString("id"));
						  arcmList.add(this.builtLatestArcmDTO(rowSet, isReaded));
					  }
					  
					  CMColorInfo colorInfo = OldPortalSkinUtil.getUserColor(skin);
					  resultMap.put("arcmList", arcmList);
					  resultMap.put("unReadCss", colorInfo.getUnReadColor());
					  resultMap.put("readCss", colorInfo.getReadColor());
					  
			    	  this.writeAjaxData(true,null,resultMap);
			    }else{//表示根本就没有业务文件
			    	// A null result map tells the client there are no documents, unlike the
			    	// hideToolBar case.
			    	this.writeAjaxData(true,null,null);
			    }
			}
		} catch (Exception ex) {
			this.writeAjaxData(false, this.handleErr(ex), null);
		}
	}
	
	/**
	 * A failing column read is printed and the partly filled DTO is still returned.
	 */
	private LatestArcmDTO builtLatestArcmDTO(IRowSet rowSet ,boolean isReaded){
		LatestArcmDTO arcm = new LatestArcmDTO();
		try {
			arcm.setId(rowSet.getString("ID"));
			arcm.setTitle(rowSet.getString("NAME"));
			java.util.Date enableTime = rowSet.getDate("enableTime");
			// A missing enable time becomes an empty string rather than null.
			if(enableTime == null){//表示无生效日期
				arcm.setEnableTime("");
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				
				arcm.setEnableTime(formatter.format(enableTime));
			}
			arcm.setReaded(isReaded);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return arcm;
	}
	
	// 审批岗位
	
		
		protected String[] getUserRoles(Context ctx, String orgid, String userId) {
			String sql = "select froleid from T_PM_UserRoleOrg where FOrgID = ?  and fuserid = ?";
			try {
				IRowSet set = DbUtil.executeQuery(ctx, sql, new String[]{orgid, userId});
				// The array is sized from the row count before reading, so it relies on size()
				// matching the rows iterated.
				String ids[] = new String[set.size()];
			    int i = 0;
				while (set.next()) {
					ids[i] = set.getString(1);
					i++;
			    } 
				return ids;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}
			
}
