/*
 * Builds the administrative-organisation tree for a portal request as nested maps and lists.
 * getJsonData first calls init to copy the request options and the platform context into instance
 * fields, which every later helper reads; that is why the entry point is synchronized on the
 * shared instance. getAdminRowSet runs a filtered organisation query, createMapTreeData groups its
 * rows by parent long-number prefix, and getTree walks that grouping recursively from the first
 * key. The result also carries the default selected node and two checkbox-visibility flags read
 * from control-unit parameters.
 */
package com.dornemex.portal.biz.module.perm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.param.IParamControl;
import com.dornemex.eas.base.param.ParamControlFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;
import com.dornemex.portal.biz.module.perm.service.OrgAdminTreeService;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONException;

public class OrgAdminTreeServiceImpl implements OrgAdminTreeService {

	/**
	 * Per-call options set by init; held as fields so getAdminRowSet and the tree helpers can read
	 * them without passing them along.
	 */
	private boolean showAllOrg = false;
	private boolean _showAllOrg_chkBox_visible = true;// "所有行政组织"复选框是否可见，默认可见
	private boolean _showSub_chkBox_visible = true;// "包含下级"复选框是否可见，默认可见
	private String cuId;
	private boolean isSub;
	private Context ctx;

	private void init(PortalContext ctx, OrgAdminDTO param) {
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		this.ctx = context;
		this.showAllOrg = param.isShowAllOrg();
		this.cuId = param.getCuId();
		this.isSub = param.isSub();
		// this.ctx must be assigned before these calls, because getChkBoxVisibleParam reads it.
		this._showAllOrg_chkBox_visible = getChkBoxVisibleParam(
				"checkAllOrg");
		this._showSub_chkBox_visible = getChkBoxVisibleParam(
				"containSub");

	}

	@Override
	public synchronized Map<String, Object> getJsonData(PortalContext context, OrgAdminDTO oaDto) {
		init(context, oaDto);
		Map<String, Object> jsObject = new HashMap<String, Object>();
		List jsArray = new ArrayList();
		// "data" stays bound to this empty list; the reassignment of jsArray below does not update
		// it, and the tree goes under "treeData".
		jsObject.put("data", jsArray);
		// A null or empty cuId falls back to the current control unit.
		if (StringUtils.isEmpty(cuId)) {
			cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId()
					.toString();
		}
		Map<String, List<AdminObjInfo>> data = createMapTreeData(
				cuId);
		// The first key in insertion order is the parent prefix of the first row the query
		// returned, so the root depends on query row order.
		String key = getRootKey(data);
		jsArray = getTree(key, data);
		jsObject.put("treeData", jsArray);
		jsObject.put("defaultSelectNode", getDefaultLongNumber());
		jsObject.put("showAllOrgChkBoxVisible",
				this._showAllOrg_chkBox_visible);
		jsObject.put("showSubChkBoxVisible",
				this._showSub_chkBox_visible);
		return jsObject;
	}

	private boolean getChkBoxVisibleParam(String key) {
		boolean paramValue = true;
		try {
			CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
			IParamControl iParam = ParamControlFactory.getLocalInstance(ctx);
			String strParam = iParam.getParamValueIgnoreGroupControl(key,
					new ObjectUuidPK(cu.getId()), false);
			// A missing parameter means visible; any other value is parsed by Boolean, so only
			// "true" in any case gives true. If the lookup throws, true is returned.
			paramValue = strParam != null ? new Boolean(strParam).booleanValue() : true;
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return paramValue;
	}

	private String getDefaultLongNumber() {
		return ContextUtil.getCurrentAdminUnit(ctx).getLongNumber();
	}

	/**
	 * 获得以key为父节点的树的树形结构。
	 * 
	 * @param key
	 * @param data
	 * @return
	 */
	private List getTree(String key, Map<String, List<AdminObjInfo>> data) {
		List jsArray = new ArrayList();
		List<AdminObjInfo> list = new ArrayList();
		// A key absent from data gives null, which the loop condition treats as no nodes.
		list = data.get(key);
		for (int i = 0; list != null && i < list.size(); i++) {
			AdminObjInfo info = list.get(i);			
			Map<String, Object> jsObject = new HashMap<String, Object>();
			// 设置jsObject属性值
			fillAdminJson(jsObject, info);
			// Children were grouped under their parent's long number plus "!", so "01" looks up
			// key "01!".
			String subNodeKey = info.getLongNumber()+"!";
			// Leaf nodes get no "children" entry at all rather than an empty list.
			if (data.containsKey(subNodeKey)) {
				List child = getTree(subNodeKey, data);
				jsObject.put("children", child);
			}
			jsArray.add(jsObject);
		}
		return jsArray;
	}

	private void fillAdminJson(Map<String, Object> jsObject, AdminObjInfo info) {
		try {
			jsObject.put("id", info.getId());
			jsObject.put("name", info.getName());
			jsObject.put("number", info.getNumber());
			jsObject.put("longNumber", info.getLongNumber());
		} catch (JSONException e) {

		}

	}

	private String getRootKey(Map<String, List<AdminObjInfo>> data) {
		String rootkey = "";
		// An empty map gives "", which matches no key in an empty map, so the tree is empty.
		Iterator<String> iter = data.keySet().iterator();
		if (iter.hasNext()) {
			rootkey = iter.next();
		}
		return rootkey;
	}

	/**
	 * 得到用于创建行政组织树的信息集合。其中的key以父节点的编码为不包含其自身编码的长编码；value为其下一级所有节点的简单信息
	 * 
	 * @param cuId
	 * @return
	 */
	private Map<String, List<AdminObjInfo>> createMapTreeData(String cuId) {
		// LinkedHashMap keeps keys in the order rows arrive, which getRootKey relies on.
		Map<String, List<AdminObjInfo>> adminForTreeMap = new LinkedHashMap<String, List<AdminObjInfo>>();
		try {
			IRowSet rs = getAdminRowSet(cuId, null, showAllOrg);
			String key = null;
			AdminObjInfo admin = null;
			List<AdminObjInfo> value = null;
			while (rs.next()) {
				// The key is the long number with the node's own number cut off the end:
				// longNumber "01!0102" and number "0102" give "01!", and a top node "01" with
				// number "01" gives "".
				key = rs.getString("longNumber").substring(0,
						rs.getString("longNumber").length()
								- rs.getString("number").length());
				admin = createAdminUnitInfo(rs);
				if (adminForTreeMap.get(key) == null) {
					value = new ArrayList<AdminObjInfo>();
				} else {
					value = adminForTreeMap.get(key);
				}
				value.add(admin);
				adminForTreeMap.put(key, value);
			}
		} catch (EASBizException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (UuidException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return adminForTreeMap;
	}

	/**
	 * 得到用于创建行政组织树的信息集合。其中的key以父节点的编码为不包含其自身编码的长编码；value为其下一级所有节点的简单信息
	 * 
	 * @param rootInfo
	 * @param showAllOrg
	 * @return
	 */
	private Map<String, List<AdminObjInfo>> getAdminForTreeMap(
			AdminObjInfo rootInfo, boolean showAllOrg) throws EASBizException,
			BOSException, UuidException, SQLException {
		// Same grouping as createMapTreeData, but always filtered by the current control unit
		// under rootInfo, with exceptions passed to the caller.
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx)
				.getId().toString();

		Map<String, List<AdminObjInfo>> adminForTreeMap = new LinkedHashMap<String, List<AdminObjInfo>>();
		IRowSet rs = getAdminRowSet(cuId, rootInfo, showAllOrg);
		String key = null;
		AdminObjInfo admin = null;
		List<AdminObjInfo> value = null;
		while (rs.next()) {
			key = rs.getString("longNumber").substring(0,
					rs.getString("longNumber").length()
							- rs.getString("number").length());
			admin = createAdminUnitInfo(rs);
			if (adminForTreeMap.get(key) == null) {
				value = new ArrayList<AdminObjInfo>();
			} else {
				value = adminForTreeMap.get(key);
			}
			value.add(admin);
			adminForTreeMap.put(key, value);
		}
		return adminForTreeMap;
	}

	/**
	 * 根据传入的参数组织查询条件，获取行政组织的rowset。
	 * 
	 * @param cuID
	 * @param rootInfo
	 * @param showAllOrg
	 * @return
	 * @throws EASBizException
	 * @throws BOSException
	 * @throws UuidException
	 */

	private IRowSet getAdminRowSet(String cuID, AdminObjInfo rootInfo,
			boolean showAllOrg) throws EASBizException, BOSException,
			UuidException {
		// 组织查询条件。
		EntityViewInfo viewInfo = new EntityViewInfo();
		FilterInfo fi = new FilterInfo();
		if (rootInfo != null) {
            // Mask indices follow insertion order: #0 is the node itself, #1 is every descendant
            // by "!"-separated long number prefix.
            fi.getFilterItems().add(new FilterItemInfo("longNumber", rootInfo.getLongNumber()));
            
			// 处理子节点。
			fi.getFilterItems().add(
					new FilterItemInfo("longNumber", rootInfo.getLongNumber()
							+ "!%", CompareType.LIKE));
			
			if (showAllOrg) {
				// With all organisations shown, the subtree is not limited to one control unit.
				fi.setMaskString("#0 or #1");
			} else {
				if (cuID != null) {
					fi.getFilterItems().add(
							new FilterItemInfo("CtrlUnit.id", cuID));
					// #2 limits the subtree to the given control unit.
					fi.setMaskString("(#0 or #1) and #2");
				}
			}
		} else if (!showAllOrg) {
			// Without rootInfo and with showAllOrg set, no filter item is added and the whole
			// query result is returned.
			if (this.isSub) {
				try {
					//查询当前公司的LongNumber
					String longNumber = null;
					String sqlLongNumber = "select FLongNumber from T_ORG_CtrlUnit where FID=?";
					IRowSet rowSet = DbUtil.executeQuery(this.ctx, sqlLongNumber, new Object[] { cuID });
					// If several rows came back, the last FLongNumber read is the one used.
					while(rowSet.next()){
						longNumber = rowSet.getString("FLongNumber");
					}
					
					// 处理子节点。
					fi.getFilterItems().add(
							new FilterItemInfo("longNumber",
									longNumber
											+ "!%", CompareType.LIKE));
					
					// 处理当前节点。
					fi.getFilterItems().add(
							new FilterItemInfo("longNumber",
							longNumber, CompareType.EQUALS));
					// Here #0 is the descendant LIKE and #1 the exact match, the reverse of the
					// rootInfo branch.
					fi.setMaskString("#0 or #1");
				} catch (Exception e) {
					// On failure the filter stays without items, so the query runs unfiltered.
					e.printStackTrace();
				}
			} else {
				// 过滤自己。
				fi.getFilterItems().add(
						new FilterItemInfo("CtrlUnit.id", cuID));
			}
		}
		// Query, grouping and tree code only read the columns id, name, number and longNumber of
		// NewAdminTreeQuery.
		viewInfo.setFilter(fi);

		IMetaDataPK queryPK = new MetaDataPK(
				"com.dornemex.eas.basedata.org.app.NewAdminTreeQuery");
		IQueryExecutor queryExcu = QueryExecutorFactory.getLocalInstance(ctx,
				queryPK);
		queryExcu.setObjectView(viewInfo);
		return queryExcu.executeQuery();
	}

	/**
	 * 封装行政组织数据实体。
	 * 
	 * @param row
	 * @throws SQLException
	 * @throws UuidException
	 */
	private AdminObjInfo createAdminUnitInfo(IRowSet row) throws UuidException,
			SQLException {
		AdminObjInfo adminInfo = new AdminObjInfo();
		adminInfo.setId(row.getString("id"));
		// A null name becomes "" so the tree node always has a string name.
		adminInfo.setName(row.getString("name") == null ? "" : row
				.getString("name"));
		adminInfo.setNumber(row.getString("number"));
		adminInfo.setLongNumber(row.getString("longNumber"));
		return adminInfo;
	}

	/**
	 * Inner holder for one tree row; the tree map lists these under their parent prefix.
	 */
	class AdminObjInfo {
		private String id;

		private String name;

		private String number;

		private String longNumber;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getLongNumber() {
			return longNumber;
		}

		public void setLongNumber(String longNumber) {
			this.longNumber = longNumber;
		}

	}

}
