/*
 * Looks up administrative organization units for a portal picker. Results come back as maps
 * holding a "list" and usually a "totalCount". Each public entry point is synchronized and first
 * calls init, which stores the platform context and request options in instance fields. The entry
 * point then builds a query view, either from a tree click or from a keyword search, into the
 * shared entityViewInfo field. calcTotalCount counts the rows for that view, and getData fetches
 * one page while getAdminData fetches every row. These helpers read the fields rather than taking
 * arguments, so the view must be set before counting and the count must be taken before paging;
 * synchronized keeps one request's view and count from mixing with another's on the same instance.
 */
package com.dornemex.portal.biz.module.perm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.ctrl.extendcontrols.util.ParamHelper;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.metadata.query.util.ConstDataType;
import com.dornemex.eas.basedata.org.AdminOrgUnitFactory;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;
import com.dornemex.portal.biz.module.perm.service.OrgAdminService;
import com.dornemex.util.StringUtils;
import com.dornemex.util.Uuid;
import com.dornemex.util.UuidException;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class OrgAdminServiceImpl implements OrgAdminService {
	/**
	 * Keyword search, paged. The offset is pageSize*(pageNo-1); for example, pageSize 20 and
	 * pageNo 3 gives start 40. calcTotalCount must run before getData, because getData checks and
	 * clamps start and limit against totalCount.
	 */
	@Override
	public synchronized Map<String, Object> getSearchData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param) {
		init(ctx, param);
		// getQueryExecutor reads this field, so both the count and the page query use the view
		// built here.
		entityViewInfo = getQuickFilterEntityViewInfo(param.getAdminOrgId(), param.isShowSub(), param.isShowAllOrg(),
				param.getSearchWords());
		calcTotalCount();
		List<Map<String, Object>> data = getData(pagingParam.getPageSize() * (pagingParam.getPageNo() - 1),
				pagingParam.getPageSize());
		List jsArray = new ArrayList();
		Map<String, Object> jsObject = new HashMap<String, Object>();
		for (Map<String, Object> map : data) {
			jsArray.add(map);
		}
		jsObject.put("list", jsArray);
		jsObject.put("totalCount", totalCount);
		return jsObject;
	}

	/**
	 * Returns full rows for a semicolon-separated id list. The result has no "totalCount", and an
	 * empty or null list gives an empty map without a "list" key.
	 */
	@Override
	public synchronized Map<String, Object> getSelectedData(PortalContext ctx, String selectedIds) {
		init(ctx, param);
		if (!StringUtils.isEmpty(selectedIds)) {
			// Duplicates collapse in the set; for example, "a;b;a" queries ids {a, b} with a
			// single INCLUDE filter.
			String[] idArray = selectedIds.split(";");
			Set<String> parentDataSet = new HashSet<>();
			for (String id : idArray) {
				parentDataSet.add(id);
			}
			FilterInfo parentDataFilter = new FilterInfo();
			parentDataFilter.getFilterItems().add(new FilterItemInfo("id", parentDataSet, CompareType.INCLUDE));
			EntityViewInfo parentDataViewInfo = new EntityViewInfo();
			parentDataViewInfo.setFilter(parentDataFilter);
			List<HashMap<String, Object>> list = getAdminData(parentDataViewInfo);
			// Rows that share an id are merged into the first one, with their Position.name values
			// joined.
			clearRepeatRows(list, new HashSet<String>());
			List jsArray = new ArrayList();
			Map<String, Object> jsObject = new HashMap<String, Object>();
			for (Map<String, Object> map : list) {
				jsArray.add(map);
			}
			jsObject.put("list", jsArray);
			return jsObject;
		} else {
			return new HashMap<>();
		}

	}

	/**
	 * Tree-click browsing, paged, with no keyword. The filter is built from the clicked unit and
	 * the sub-unit and all-organization flags.
	 */
	@Override
	public synchronized Map<String, Object> getJsonData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param) {
		init(ctx, param);
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		entityViewInfo = getTree_ClickFilter(context, param.getAdminOrgId(), param.isShowSub(), param.isShowAllOrg());
		calcTotalCount();
		List<Map<String, Object>> data = getData(pagingParam.getPageSize() * (pagingParam.getPageNo() - 1),
				pagingParam.getPageSize());
		List jsArray = new ArrayList();
		Map<String, Object> jsObject = new HashMap<String, Object>();
		for (Map<String, Object> map : data) {
			jsArray.add(map);
		}
		jsObject.put("list", jsArray);
		jsObject.put("totalCount", totalCount);
		return jsObject;
	}

	/**
	 * Unpaged "add all". It runs the same view through getAdminData, so every matching row comes
	 * back, while calcTotalCount still fills "totalCount" for the client.
	 */
	@Override
	public synchronized Map<String, Object> getAddAllData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param) {
		init(ctx, param);
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		if (StringUtils.isEmpty(param.getSearchWords())) {
			entityViewInfo = getTree_ClickFilter(context, param.getAdminOrgId(), param.isShowSub(),
					param.isShowAllOrg());
		} else {
			// These setters change the caller's DTO. That DTO is the same object init stored in
			// param, so the rest of this request also sees both flags as true.
			param.setShowSub(true);
			param.setShowAllOrg(true);
			entityViewInfo = getQuickFilterEntityViewInfo(param.getAdminOrgId(), param.isShowSub(),
					param.isShowAllOrg(), param.getSearchWords());
		}
		calcTotalCount();
		List<HashMap<String, Object>> data = getAdminData(entityViewInfo);
		clearRepeatRows(data, new HashSet<>());
		List jsArray = new ArrayList();
		Map<String, Object> jsObject = new HashMap<String, Object>();
		for (Map<String, Object> map : data) {
			jsArray.add(map);
		}
		jsObject.put("list", jsArray);
		jsObject.put("totalCount", totalCount);
		return jsObject;
	}

	/**
	 * Handle of the query cache opened by the last count; clearUUid releases it before opening a
	 * new one.
	 */
	private Uuid uuid = null;
	/**
	 * Row count for the current view; getData rejects or clamps its window against it, and it is 0
	 * after any counting failure.
	 */
	private int totalCount = 0;
	/**
	 * View built by the current request and read by getQueryExecutor.
	 */
	private EntityViewInfo entityViewInfo;
	private OrgAdminDTO param;
	private Context ctx;

	/**
	 * Pulls the platform Context out of the portal context's "eas_context" entry. The local query
	 * executor and the organization lookups use that Context.
	 */
	private void init(PortalContext ctx, OrgAdminDTO param) {
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		this.ctx = context;
		this.param = param;
	}

	/**
	 * 按视图查询行政组织数据
	 * 
	 * @param innerViewInfo
	 * @return
	 */
	private List<HashMap<String, Object>> getAdminData(EntityViewInfo innerViewInfo) {
		// A null view, which getQuickFilterEntityViewInfo returns after a lookup failure, gives an
		// empty list. SQL and BOS errors are printed and also leave the list empty.
		List<HashMap<String, Object>> mainGridDatas = new ArrayList<>();
		try {
			if (innerViewInfo != null && !innerViewInfo.containsKey("nodata")) {
				mainGridDatas = query(getQueryPK(), innerViewInfo);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (BOSException ex) {
			ex.printStackTrace();
		}
		return mainGridDatas;
	}

	private ArrayList<HashMap<String, Object>> query(IMetaDataPK queryPK, EntityViewInfo evi)
			throws SQLException, BOSException {
		// Unlike getQueryExecutor, this uses a local executor bound to the stored Context.
		// Permission checks stay on and enum values are translated.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(ctx, queryPK);
		exec.setObjectView(evi);
		exec.option().isAutoTranslateEnum = true;
		exec.option().isIgnorePermissionCheck = false;
		IRowSet set = exec.executeQuery();
		return recordSet2ArrayList(set);
	}

	/**
	 * Copies every row into a map keyed by its JDBC column name, with columns counted from 1.
	 * first() returning false means an empty set and an empty list. The do-while handles the first
	 * row, which first() has already positioned on; a plain while(next()) would skip it.
	 */
	public static ArrayList<HashMap<String, Object>> recordSet2ArrayList(IRowSet set) throws SQLException {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>(set.size());
		if (set.first()) {
			ResultSetMetaData meta = set.getMetaData();
			do {
				int count = meta.getColumnCount();
				HashMap<String, Object> item = new HashMap<String, Object>(count);
				for (int i = 1; i <= count; i++) {
					item.put(meta.getColumnName(i), set.getObject(i));
				}
				list.add(item);
			} while (set.next());
		}
		return list;
	}

	/**
	 * 构建过滤语句
	 * 
	 * @param ctx
	 * @param adminOrgId
	 * @param includeSubOrg
	 * @param isChkShowAllOrg
	 * @return
	 */
	private EntityViewInfo getTree_ClickFilter(Context ctx, String adminOrgId, boolean includeSubOrg,
			boolean isChkShowAllOrg) {
		// Filter items are numbered #0, #1, ... in the order they are added, and each mask string
		// refers to those numbers. Any change to the order of the add calls must be matched in the
		// masks. A blank id or a lookup exception produces the "nodata" filter, the empty-result
		// view used throughout this code.
		EntityViewInfo innerViewInfo = new EntityViewInfo();
		try {
			if (!StringUtils.isEmpty(adminOrgId)) {
				// 根据行政组织的ID取得组织信息
				AdminOrgUnitInfo adminInfo = AdminOrgUnitFactory.getLocalInstance(ctx)
						.getAdminOrgUnitInfo(new ObjectUuidPK(adminOrgId));

				// 如果不包含封存
				if (param.isDisable()) {
					// When the request sets disable, it is written onto the fetched unit, so the
					// check below always takes the "nodata" branch.
					adminInfo.put("disable", param.isDisable());
				}

				FilterInfo filterAdmin = new FilterInfo();
				if (adminInfo != null) {
					// 如果封存了
					if (null != adminInfo.get("disable") && (boolean) adminInfo.get("disable")) {
						// 找不到数据
						filterAdmin.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.id", "nodata"));
					} else {
						// #0 matches the unit itself, and #1 matches longnumbers starting with its
						// longNumber plus "!". For example, "01!02" gives the pattern "01!02!%",
						// which matches "01!02!05".
						if (includeSubOrg) {
							// 包括下级，编码模糊比较，即加上“%”标记
							filterAdmin.getFilterItems()
									.add(new FilterItemInfo("AdminOrgUnit.id", adminInfo.getId().toString()));
							filterAdmin.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.longnumber",
									adminInfo.getLongNumber() + "!%", CompareType.LIKE));
							// When all organizations are not shown, #2 limits the control unit.
							// With multiple control units it uses the ids in the context's
							// "cuadminids" Vector, or an empty set if that entry is absent;
							// otherwise it uses the unit's own control unit. Any raw filter text
							// from the request becomes #3.
							if (!isChkShowAllOrg) {
								// 组织范围 如果是多业务单元登录
								if ("true".equals(param.getMultiCU())) {
									// 获取所有业务单元下对应的行政组织
									Vector vector = null != ctx.get("cuadminids") ? (Vector) ctx.get("cuadminids")
											: null;
									Set cuSet = new HashSet();
									if (null != vector) {
										for (Iterator it = vector.iterator(); it.hasNext();) {
											cuSet.add(it.next());
										}
									}
									filterAdmin.getFilterItems()
											.add(new FilterItemInfo("CtrlUnit.id", cuSet, CompareType.INCLUDE));
								} else {
									filterAdmin.getFilterItems()
											.add(new FilterItemInfo("CtrlUnit.id",
													adminInfo.getCU().getId().toString(), CompareType.EQUALS));
								}
								if (!StringUtils.isEmpty(param.getFilterInfo())) {
									filterAdmin.getFilterItems().add(new FilterItemInfo(param.getFilterInfo()));
									filterAdmin.setMaskString("(#0 or #1) and #2 and #3");
								} else {
									filterAdmin.setMaskString("(#0 or #1) and #2");
								}
							} else {
								// There is no control-unit item here, so the request's filter text
								// takes slot #2.
								if (!StringUtils.isEmpty(param.getFilterInfo())) {
									filterAdmin.getFilterItems().add(new FilterItemInfo(param.getFilterInfo()));
									filterAdmin.setMaskString("(#0 or #1) and #2");
								} else {
									filterAdmin.setMaskString("#0 or #1");
								}
							}
						} else {
							// 不包括下级时，只取本组织及直接下级组织
							filterAdmin.getFilterItems()
									.add(new FilterItemInfo("AdminOrgUnit.id", adminInfo.getId().toString()));
							filterAdmin.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.longnumber",
									adminInfo.getLongNumber() + "!%", CompareType.LIKE));
							// #2 requires level equal to the unit's level plus one, so (#1 and #2)
							// picks only direct children; for example, a level-3 unit adds level-4
							// units under it. In this branch the control-unit item #3 is added
							// whatever isChkShowAllOrg says, and any extra filter text is #4.
							filterAdmin.getFilterItems().add(
									new FilterItemInfo("AdminOrgUnit.level", (new Integer(adminInfo.getLevel() + 1))));
							// 如果是多业务单元登录
							if ("true".equals(param.getMultiCU())) {
								// 获取所有业务单元下对应的行政组织
								Vector vector = null != ctx.get("cuadminids") ? (Vector) ctx.get("cuadminids") : null;
								Set cuSet = new HashSet();
								if (null != vector) {
									for (Iterator it = vector.iterator(); it.hasNext();) {
										cuSet.add(it.next());
									}
								}
								filterAdmin.getFilterItems()
										.add(new FilterItemInfo("CtrlUnit.id", cuSet, CompareType.INCLUDE));
							} else {
								filterAdmin.getFilterItems()
										.add(new FilterItemInfo("CtrlUnit.id", adminInfo.getCU().getId().toString(),
												CompareType.EQUALS));
							}

							if (!StringUtils.isEmpty(param.getFilterInfo())) {
								filterAdmin.getFilterItems().add(new FilterItemInfo(param.getFilterInfo()));
								filterAdmin.setMaskString("(#0 or (#1 and #2)) and #3 and #4");
							} else {
								filterAdmin.setMaskString("(#0 or (#1 and #2)) and #3");
							}
						}
					}
				} else {
					// 找不到数据
					filterAdmin.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.id", "nodata"));
				}
				innerViewInfo.setFilter(filterAdmin);
			} else {
				FilterInfo filterAdmin = new FilterInfo();
				// A blank organization id produces the empty-result filter instead of a lookup.
				filterAdmin.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.id", "nodata"));
				innerViewInfo.setFilter(filterAdmin);
			}
		} catch (EASBizException e) {
			e.printStackTrace();
			// Lookup failures are printed and turned into the empty-result view, so callers always
			// get a non-null view from this method.
			innerViewInfo = getNoDataViewInfo();
		} catch (BOSException e) {
			e.printStackTrace();
			innerViewInfo = getNoDataViewInfo();
		}
		return innerViewInfo;
	}

	/**
	 * 根据搜索关键字构建快速查询视图
	 * 
	 * @param adminOrgId
	 * @param includeSubOrg
	 * @param isChkShowAllOrg
	 * @param filterValue
	 * @return
	 */
	private EntityViewInfo getQuickFilterEntityViewInfo(String adminOrgId, boolean includeSubOrg,
			boolean isChkShowAllOrg, String filterValue) {
		// Builds a "where ..." OQL string and parses it with the EntityViewInfo(String)
		// constructor; a parse failure gives the empty-result view. If the unit lookup throws
		// EASBizException or BOSException, viewInfo stays null, and getAdminData treats that as no
		// data.
		String filterQueryValue = filterValue;
		EntityViewInfo viewInfo = null;
		try {
			// 根据行政组织的ID取得组织信息
			AdminOrgUnitInfo adminInfo = AdminOrgUnitFactory.getLocalInstance(ctx)
					.getAdminOrgUnitInfo(new ObjectUuidPK(adminOrgId));
			String theValue = null != filterQueryValue ? filterQueryValue.trim() : null;
			String theCompareString = "=";
			// Keywords are always matched with like against both number and name.
			theCompareString = "like";
			StringBuffer oql = new StringBuffer("where ");
			String adminInfoLongNumber = adminInfo.getLongNumber();
			String adminInfoId = adminInfo.getId().toString();
			// 如果不包含封存
			if (param.isDisable()) {
				adminInfo.put("disable", param.isDisable());
			}

			// The restricted branch applies only when the request neither searches all
			// organizations nor shows all of them; every other case takes the wide branch below.
			if (!param.isSearchInAllOrg() && !isChkShowAllOrg) {
				// 如果封存了
				if (null != adminInfo.get("disable") && (boolean) adminInfo.get("disable")) {
					// 找不到数据
					oql.append("AdminOrgUnit.id = ").append("'nodata'");
				} else {
					if (includeSubOrg) {
						// 如果是多业务单元登录
						if ("true".equals(param.getMultiCU())) {
							// 获取所有业务单元下对应的行政组织
							Vector vector = null != ctx.get("cuadminids") ? (Vector) ctx.get("cuadminids") : null;
							String cuids = "";
							if (null != vector) {
								for (Iterator it = vector.iterator(); it.hasNext();) {
									cuids = cuids + "'" + it.next() + "',";
								}
							}
							// The loop leaves a trailing comma, which is cut here. For example,
							// ids [a, b] give "'a','b'", and an empty or missing Vector gives
							// "'nodata'".
							cuids = cuids.isEmpty() ? "'nodata'" : cuids.substring(0, cuids.length() - 1);
							oql.append("CtrlUnit.id in ").append("(" + cuids + ")");
						}
						// 包括下级，编码模糊比较，即加上“%”标记
						else {
							// Note that this longnumber pattern has no "!" before "%", unlike the
							// tree-click filter.
							oql.append("(AdminOrgUnit.id = '").append(adminInfoId).append("' or (")
									.append("AdminOrgUnit.longnumber like '").append(adminInfoLongNumber)
									.append("%' ))");
							if (null != adminInfo) {
								oql.append("and CtrlUnit.id = '").append(adminInfo.getCU().getId().toString())
										.append("'");
							}
						}
					} else {
						// Without sub-units, only the control-unit condition applies here, with no
						// condition on the unit itself.
						if (null != adminInfo) {
							oql.append(" CtrlUnit.id = '").append(adminInfo.getCU().getId().toString()).append("'");
						}
					}
					// In this branch the keyword clause is added only for a non-empty keyword; the
					// wide branch below adds it every time.
					if (!StringUtils.isEmpty(filterQueryValue)) {
						oql.append(" and (");
						oql.append(getQuickFilterOql("number", ConstDataType.STRING, theCompareString, theValue));
						oql.append(" or ");
						oql.append(getQuickFilterOql("name", ConstDataType.STRING, theCompareString, theValue));
						oql.append(")");
					}
				}
			} else {
				// 如果封存了
				if (null != adminInfo.get("disable") && (boolean) adminInfo.get("disable")) {
					// 找不到数据
					oql.append("AdminOrgUnit.id = ").append("'nodata'");
				} else {
					// 如果是多业务单元登录
					if ("true".equals(param.getMultiCU())) {
						// 获取所有业务单元下对应的行政组织
						Vector vector = null != ctx.get("cuadminids") ? (Vector) ctx.get("cuadminids") : null;
						String cuids = "";
						if (null != vector) {
							for (Iterator it = vector.iterator(); it.hasNext();) {
								cuids = cuids + "'" + it.next() + "',";
							}
						}
						cuids = cuids.isEmpty() ? "'nodata'" : cuids.substring(0, cuids.length() - 1);
						oql.append("CtrlUnit.id in ").append("(" + cuids + ")");
						oql.append(" and (");
						oql.append(getQuickFilterOql("number", ConstDataType.STRING, theCompareString, theValue));
						oql.append(" or ");
						oql.append(getQuickFilterOql("name", ConstDataType.STRING, theCompareString, theValue));
						oql.append(")");
					} else {
						// Wide scope with a single control unit: only the keyword condition
						// applies, with no unit or control-unit limit.
						oql.append("(");
						oql.append(getQuickFilterOql("number", ConstDataType.STRING, theCompareString, theValue));
						oql.append(" or ");
						oql.append(getQuickFilterOql("name", ConstDataType.STRING, theCompareString, theValue));
						oql.append(")");
					}
				}
			}

			// 参数中过滤信息
			if (!StringUtils.isEmpty(param.getFilterInfo())) {
				// The request's filter text is appended unchanged inside parentheses and joined
				// with "and".
				oql.append(" and (" + param.getFilterInfo() + ")");
			}

			System.out.println("组织------查询条件sql====" + oql.toString());

			try {
				// Any exception while parsing the assembled text gives the empty-result view, not
				// null.
				viewInfo = new EntityViewInfo(oql.toString());
			} catch (Exception e) {
				viewInfo = getNoDataViewInfo();
			}
		} catch (EASBizException e1) {
			e1.printStackTrace();
		} catch (BOSException e1) {
			e1.printStackTrace();
		}

		return viewInfo;
	}

	/**
	 * 得到查询的oql语句
	 * 
	 * @param fieldName 字段名称
	 * @param theFieldType 字段类型，指FieldInfo中的类型
	 * @param compareStr 比较
	 * @param value 值
	 * @return
	 */
	private String getQuickFilterOql(String fieldName, ConstDataType theFieldType, String compareStr, String value) {
		// ParamHelper.getMatchString prepares the value for this field of the query. STRING values
		// are then quoted, giving text such as "name like '...'".
		String theValue = value;
		theValue = ParamHelper.getMatchString(fieldName, theValue, getQueryPK().getFullName());
		if (theFieldType.equals(ConstDataType.STRING)) {
			theValue = "'" + theValue + "'";
		}
		return fieldName + " " + compareStr + " " + theValue;
	}

	/**
	 * 获取查询元数据PK
	 * 
	 * @return
	 */
	private MetaDataPK getQueryPK() {
		// Names the query metadata shared by both executors and by keyword preparation.
		return new MetaDataPK("com.dornemex.eas.basedata.org.app.NewAdminTreeQuery");
	}

	/**
	 * 清除UUID
	 */
	private void clearUUid() {
		// Releases the cache tied to the previous handle, then opens a new query for the current
		// view. If opening fails, the error is printed and uuid keeps its earlier value.
		try {
			IQueryExecutor QueryExecutor = getQueryExecutor();
			if (uuid != null) {
				QueryExecutor.releaseQueryCache(uuid);
			} // 释放旧的查询缓存后重新打开查询
			uuid = QueryExecutor.openQuery();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取列表中的查询总记录数
	 */
	private void calcTotalCount() {
		// The count comes from a fresh executor using the handle just opened. Any Throwable sets
		// the count to 0, after which getData returns an empty list.
		try {
			clearUUid();
			totalCount = getQueryExecutor().getRowCount(uuid);
		} catch (Throwable e) {
			e.printStackTrace();
			totalCount = 0;
		}
	}

	/**
	 * 获取查询指针
	 * 
	 * @return
	 * @throws BOSException
	 */
	private IQueryExecutor getQueryExecutor() throws BOSException {
		// Each call creates a new remote executor bound to whatever view the field holds at that
		// moment.
		IQueryExecutor exec = QueryExecutorFactory.getRemoteInstance(getQueryPK());
		exec.setObjectView(getEntityViewInfo());// 设置查询视图
		exec.option().isIgnoreOrder = false; // 先不要忽略排序字段
		exec.option().isAutoIgnoreZero = true; // 配置是否输出时，自动处理0值
		exec.option().isAutoTranslateBoolean = true; // 是否处理boolean值
		exec.option().isAutoTranslateEnum = true; // 是否处理枚举
		return exec;
	}

	private EntityViewInfo getEntityViewInfo() {
		return entityViewInfo;
	}

	private EntityViewInfo getNoDataViewInfo() {
		EntityViewInfo noDataView = new EntityViewInfo();
		FilterInfo noDataFilter = new FilterInfo();
		noDataFilter.getFilterItems().add(new FilterItemInfo("AdminOrgUnit.id", "nodata"));
		noDataView.setFilter(noDataFilter);
		return noDataView;
	}

	/**
	 * 分页获取查询数据
	 * 
	 * @param start
	 * @param limit
	 * @return
	 */
	private List<Map<String, Object>> getData(int start, int limit) {
		// A negative start, as pageNo 0 gives, or a start past totalCount throws an
		// IllegalArgumentException that the public callers do not catch. An oversized window is
		// trimmed; for example, totalCount 45, start 40 and limit 20 gives limit 5. Start equal to
		// totalCount gives limit 0.
		List<Map<String, Object>> listModel = new LinkedList<>();
		if (start < 0 || start > totalCount)
			throw new IllegalArgumentException("out of bound, start:" + start);
		if (start + limit > totalCount)
			limit = totalCount - start;
		if (totalCount == 0) {
			if (listModel != null) {
				listModel.clear();
			}
			return listModel;
		}
		try {
			IQueryExecutor QueryExecutor = getQueryExecutor();

			// Only the requested window is fetched. Null name and displayName become empty
			// strings, while id, number and longNumber are passed through as returned.
			QueryExecutor.option().pageCount = limit;
			IRowSet row = QueryExecutor.executeQuery(start, limit);
			while (row.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", row.getString("id"));
				map.put("name", row.getString("name") == null ? "" : row.getString("name"));
				map.put("number", row.getString("number"));
				map.put("longNumber", row.getString("longNumber"));
				map.put("displayName", row.getString("displayName") == null ? "" : row.getString("displayName"));
				listModel.add(map);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return listModel;
	}

	/**
	 * 清除表格中相同ID的行，将其职位都放到一起(多个职位时)
	 * 
	 * @param selectedGridDatas
	 * @param selectedIdSet
	 */
	protected void clearRepeatRows(List<HashMap<String, Object>> selectedGridDatas, Set<String> selectedIdSet) {
		// Keeps the first row for each id in input order and appends each later duplicate's
		// Position.name to it with ";". For example, rows (1,"A"), (1,"B"), (2,"C") become
		// (1,"A;B"), (2,"C"). Ids already in the given set are dropped, and the set is filled as a
		// side effect. The list is rewritten in place, so the caller's reference holds the result.
		List<HashMap<String, Object>> newGridDatas = new ArrayList<>();
		String id = "";
		String position = "";
		for (HashMap<String, Object> item : selectedGridDatas) {
			id = (String) item.get("id");
			if (!selectedIdSet.contains(id)) {
				selectedIdSet.add(id);
				newGridDatas.add(item);
			} else {
				for (HashMap<String, Object> newItem : newGridDatas) {
					position = (String) item.get("Position.name");
					if (id.equals(newItem.get("id").toString())) {
						newItem.put("Position.name", newItem.get("Position.name") + ";" + position);
					}
				}
			}
		}
		selectedGridDatas.clear();
		for (HashMap<String, Object> newItem : newGridDatas) {
			selectedGridDatas.add(newItem);
		}
	}

	/**
	 * Copies the same five string columns that getData reads into an AdminObjInfo.
	 */
	private AdminObjInfo createAdminUnitInfo(IRowSet row) throws UuidException, SQLException {
		AdminObjInfo adminInfo = new AdminObjInfo();
		adminInfo.setId(row.getString("id"));
		adminInfo.setName(row.getString("name"));
		adminInfo.setNumber(row.getString("number"));
		adminInfo.setLongNumber(row.getString("longNumber"));
		adminInfo.setDisplayName(row.getString("displayName"));
		return adminInfo;
	}

	/**
	 * Inner holder for the five organization fields id, name, number, longNumber and displayName.
	 */
	class AdminObjInfo {
		private String id;
		private String name;
		private String number;
		private String longNumber;
		private String displayName;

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

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}
	}
}
