/*
 * Serves the document control settings page over AJAX: it reports whether the web office and NTKO
 * flags are on, keeps one settings row per control unit and returns those rows, checks for the
 * iWebOffice installer file, and saves per-unit and global flags. loadCuDocCtrlSetting first saves
 * a row for every control unit and deletes rows whose id matches no unit, and only then reads the
 * table, so the list follows the current units. saveDocCtrlSetting writes the two global flags to
 * every row, then refreshes cached metadata of the forms that hold a control of element type 1018.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.form.web.FormMetaCacheManager;
import com.dornemex.eas.basedata.org.CtrlUnitCollection;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.DocumentControlSettingCollection;
import com.dornemex.eas.cp.base.DocumentControlSettingFactory;
import com.dornemex.eas.cp.base.DocumentControlSettingInfo;
import com.dornemex.eas.cp.base.FileTypeEnum;
import com.dornemex.eas.cp.base.IDocumentControlSetting;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.module.setting.dto.DocCtrlDTO;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DocCtrlSettingAction extends BaseAction{

	/**
	 * Replies "1" when at least one settings row has FIsWebOffice = 1 and "0" otherwise, so a
	 * single matching row is enough to turn the flag on.
	 */
	public void getOfficeValue(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String isuseWebOffice = "0";
		String useOfficeSql = "SELECT FIsWebOffice FROM T_DD_DocumentControlSetting WHERE FIsWebOffice=1";
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, useOfficeSql);
			if(rowSet != null && rowSet.size() > 0){
				isuseWebOffice = "1";
			}
			writeAjaxData(true, null, isuseWebOffice);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * Same any-row check as getOfficeValue, applied to FIsUseNTKO.
	 */
	public void getUseNTKOValue(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String isUseNTKO = "0";
		String useOfficeSql = "SELECT FIsUseNTKO FROM T_DD_DocumentControlSetting WHERE FIsUseNTKO=1";
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, useOfficeSql);
			if(rowSet != null && rowSet.size() > 0){
				isUseNTKO = "1";
			}
			writeAjaxData(true, null, isUseNTKO);
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	public void loadCuDocCtrlSetting(){
		try {
			// Only the exact string "true" selects the paged reply; any other value returns all
			// rows in one reply.
			String isPage = getRequest().getParameter("isPage");
			Context ctx = WebContextUtil.getEasContext(getRequest());
			Map<String, DocumentControlSettingInfo> map1 = new HashMap<String, DocumentControlSettingInfo>();
			EntityViewInfo entityViewInfo = new EntityViewInfo();
			SorterItemInfo sorterItem=new SorterItemInfo();
	        sorterItem.setPropertyName("name");
	        sorterItem.setSortType(SortType.ASCEND);
			entityViewInfo.getSorter().add(sorterItem);
			
			Set<String>  cuSet = new HashSet<String>();
			List<String>  list = new ArrayList<String>();
			Map<String,String>	listIDS = new HashMap<String, String>();
			
			// Existing rows are keyed by id for the per-unit lookup below, and their ids are also
			// listed for the orphan check after the save.
			DocumentControlSettingCollection dcsc1 = DocumentControlSettingFactory.getRemoteInstance().getDocumentControlSettingCollection(entityViewInfo);
			if (dcsc1.size() > 0) {
				for (int i = 0; i < dcsc1.size(); i++) {
					map1.put(dcsc1.get(i).getId().toString(), dcsc1.get(i));
					list.add(dcsc1.get(i).getId().toString());
				}
			}
			
			CtrlUnitCollection cuc = CtrlUnitFactory.getRemoteInstance().getCtrlUnitCollection();
			//首先判断是否保存,
			CoreBaseCollection initSave = new CoreBaseCollection();
			com.dornemex.eas.cp.base.DocumentControlSettingInfo infoa = null;
			// A unit that already has a row with its id gets that row renamed to the unit's
			// current name; otherwise a new row is built that reuses the unit id as its own id,
			// with file type "1" and isForced false. All rows are saved in one batch.
			for (int i = 0; i < cuc.size(); i++) {
					if(map1.get(cuc.get(i).getId().toString()) != null){//已经保存基础库
						infoa = map1.get(cuc.get(i).getId().toString());
						infoa.setName(cuc.get(i).getName());
						initSave.add(infoa);
					}else{
						infoa = new com.dornemex.eas.cp.base.DocumentControlSettingInfo();
						infoa.put("id", cuc.get(i).getId());
						infoa.put("name", cuc.get(i).getName());
						infoa.put("fileType", "1");
						infoa.setIsForced(false);
						initSave.add(infoa);
				}
				
				// Records every unit id, so that stored ids missing from this map can be found
				// afterwards.
				listIDS.put(cuc.get(i).getId().toString(), cuc.get(i).getId().toString());
			}

			if (initSave.size() > 0) {
				DocumentControlSettingFactory.getRemoteInstance().save(initSave);
			}
			//如果数据的id在数据库中找不到则说明此id的数据已被删除,
			for(int i=0;i<list.size();i++)
			{
				// Example: stored ids A, B, C and units A, C leave only B in cuSet, and B's row is
				// removed by the INCLUDE filter.
				if(listIDS != null){
					if((listIDS.get(list.get(i)) == null || "".equals(listIDS.get(list.get(i))))){
						cuSet.add(list.get(i));
					}
				}
			}
			if(cuSet != null && cuSet.size() > 0){
				FilterInfo filterInfo = new FilterInfo();
				filterInfo.getFilterItems().add(new FilterItemInfo("id",cuSet,CompareType.INCLUDE ));
				DocumentControlSettingFactory.getRemoteInstance().delete(filterInfo);
			}
			
			
			
			// Queried after the sync, so renamed, added and deleted rows are already reflected.
			String sql  = "select FID,FName_l2,FIsForced,FFileType from T_DD_DocumentControlSetting order by FName_l2 ASC";
			IRowSet dataSet = null;
			
			if(isPage.equals("true")){
				int total = 0;
				int totalPage = 0;
				int pageNo = 0;
				int pageSize = 0;
				pageNo = pagingParam.getPageNo();
				pageSize = pagingParam.getPageSize();
				String countSql = "select count(1) from ( select FID,FName_l2,FIsForced,FFileType from T_DD_DocumentControlSetting ) AAA";
				IRowSet countRowSet = DbUtil.executeQuery(ctx, countSql);
				if (countRowSet.next()) {
					total = countRowSet.getInt(1);
				}
				// Integer division gives ceil(total / pageSize) when total ≥ 1: total 25 and
				// pageSize 10 give 24 / 10 + 1 = 3. With total 0 and pageSize 10 it gives 0 + 1 =
				// 1.
				totalPage = (total -1)/ pageSize +1;
				
				// The upper clamp runs first, so a totalPage of 0 still ends at page 1 after the
				// lower clamp.
				if (pageNo > totalPage) {
					pageNo = totalPage;
				}
				if (pageNo <= 0) {
					pageNo = 1;
				}
				
				
				// The offset skips the earlier pages: page 3 with size 10 starts at row 20 and
				// fetches at most 10 rows.
				dataSet = DbUtil.executeQuery(ctx, sql.toString(),(pageNo - 1) * pageSize, pageSize);
				
				List<DocCtrlDTO> resultList = new ArrayList<DocCtrlDTO>();
				while (dataSet.next()) {
					
					DocCtrlDTO dto = new DocCtrlDTO();
		
					dto.setId(dataSet.getString("FID"));
					dto.setName(dataSet.getString("FName_l2"));
					dto.setIsForced(dataSet.getString("FIsForced"));
					dto.setFileType(dataSet.getString("FFileType"));
					resultList.add(dto);
				}
				
				PagingResult<DocCtrlDTO> pagingResult = new PagingResult<DocCtrlDTO>();
				// pagingParam is echoed as it came in; the clamped pageNo is only used for the
				// offset.
				pagingResult.setPagingParam(pagingParam);
				pagingResult.setTotalCount(total);
				pagingResult.setRecords(resultList);
				writePagingResult(pagingResult);
				
			}else{
				dataSet = DbUtil.executeQuery(ctx, sql.toString());
				List<DocCtrlDTO> resultList = new ArrayList<DocCtrlDTO>();
				while (dataSet.next()) {
					
					DocCtrlDTO dto = new DocCtrlDTO();
		
					dto.setId(dataSet.getString("FID"));
					dto.setName(dataSet.getString("FName_l2"));
					dto.setIsForced(dataSet.getString("FIsForced"));
					dto.setFileType(dataSet.getString("FFileType"));
					resultList.add(dto);
				}
				
				writeAjaxData(true,null,resultList);
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void checkWebOfficeFile(){
		String isUserIWeb = getRequest().getParameter("isUserIWeb");
		// A value ending in "1" reports success only if the cab exists under EAS_HOME; any other
		// value always reports success.
		if(isUserIWeb.endsWith("1")){
			//获得安装文件
			String emptyDocPath = "/server/deploy/easweb.ear/eas_web.war/dynform/trdActiveCtrls/iWebOffice2009.cab";
			String eas_home = System.getProperty("EAS_HOME");
			// The path is formed by prefixing the EAS_HOME system property to a fixed path inside
			// the deployed web application.
			emptyDocPath = eas_home + emptyDocPath;
			File webOffice = new File(emptyDocPath);
			if (!webOffice.exists()) {
				this.writeAjaxData(false, null, null);
				return;
			}
			this.writeAjaxData(true, null, null);
		}else{
			this.writeAjaxData(true, null, null);
		}
	}

	public void saveDocCtrlSetting() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			String isUserIWeb = getRequest().getParameter("isUserIWeb");
			String isUseNTKOType = getRequest().getParameter("isUseNTKOType");
			// With a value ending in "1", a missing cab stops here with failure data "0" before
			// anything is written, and the per-unit rows in docCtrlStr are not saved even when the
			// file exists.
			if(isUserIWeb.endsWith("1")){
				//获得安装文件
				String emptyDocPath = "/server/deploy/easweb.ear/eas_web.war/dynform/trdActiveCtrls/iWebOffice2009.cab";
				String eas_home = System.getProperty("EAS_HOME");
				emptyDocPath = eas_home + emptyDocPath;
				File webOffice = new File(emptyDocPath);
				if (!webOffice.exists()) {
					this.writeAjaxData(false, null, "0");
					return;
				}
			}else{//注意此处只有当现在为不启用web状态进行存储
				String docCtrlStr = getRequest().getParameter("docCtrlStr");
				CoreBaseCollection ChangeSet = new CoreBaseCollection();
				// Each array element is mapped onto DocCtrlDTO, its stored row is loaded by id,
				// and the changed rows are saved together in one call.
				JSONArray data = JSONArray.fromObject(docCtrlStr);
				IDocumentControlSetting idcs = DocumentControlSettingFactory.getRemoteInstance();
				for (int i = 0; i < data.size(); i++) {
					JSONObject jobj = (JSONObject) data.get(i);
					DocCtrlDTO docCtrl = (DocCtrlDTO) JSONObject.toBean(jobj, DocCtrlDTO.class);
					DocumentControlSettingInfo dcsi = idcs.getDocumentControlSettingInfo(new ObjectUuidPK(docCtrl.getId()));
					
					if(docCtrl.getIsForced().endsWith("1")){
						dcsi.setIsForced(true);
					}else{
						dcsi.setIsForced(false);
					}
					// "1" maps to MS_OFFICE and any other ending to KS_WPS, matching the "1"
					// default given to new rows in loadCuDocCtrlSetting.
					if(docCtrl.getFileType().endsWith("1")){
						dcsi.setFileType(FileTypeEnum.MS_OFFICE);
					}else{
						dcsi.setFileType(FileTypeEnum.KS_WPS);
					}
					
					ChangeSet.add(dcsi);
				}
				idcs.save(ChangeSet);
			}
			
			// No WHERE clause, so every row receives the same flag, which is why getOfficeValue
			// can test any row. sqlNumber rejects non-integer text before it is concatenated in.
			String useOfficeSql = "UPDATE T_DD_DocumentControlSetting SET FIsWebOffice=" + sqlNumber(isUserIWeb);
			// The updates run in order with no shared rollback here, so a failure on the NTKO
			// update leaves the web office update in place.
			DbUtil.execute(ctx, useOfficeSql);
			
			String useNTKOSql = "UPDATE T_DD_DocumentControlSetting SET FIsUseNTKO=" + sqlNumber(isUseNTKOType);
			DbUtil.execute(ctx, useNTKOSql);
			
			//刷新控件类型缓存 
			StringBuffer updateVersion = new StringBuffer();
			updateVersion.append(" select a.fid from t_bas_form a, t_bas_formlayout b, t_bas_formlayoutctrl c ");
			updateVersion.append(" where a.fid = b.fformid and b.fid = c.flayoutid and c.felementtypeid = 1018");
			// Selects forms whose layout contains a control with element type id 1018; each is
			// refreshed below so cached form metadata is rebuilt.
			IRowSet rowSet = DbUtil.executeQuery(ctx, updateVersion.toString());
			if(rowSet != null){
				while (rowSet.next()) {
					//刷新基础表单缓存
					FormMetaCacheManager.refreshFormMeta(ctx, rowSet.getString("fid"), null);
				}
			}
			
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	// 只允许整数(或null)拼入SQL，防止注入
	private static String sqlNumber(String value) {
		// Accepts an optional minus sign followed by digits only: "1" and "-3" pass, while "1.0"
		// or "1 OR 1=1" throw. A null value passes through unchanged.
		if (value != null && !value.matches("-?\\d+")) {
			throw new IllegalArgumentException("Invalid numeric value: " + value);
		}
		return value;
	}
}
