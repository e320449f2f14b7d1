/*
 * Reads list-UI metadata and query solutions so a list screen's data can be queried outside that
 * screen. A shared getUI loads the UI's data objects and the tblMain component's property
 * bindings; from these, getBindQueryPK finds the main query and getMainTableBindingInfo returns
 * the column bindings. The user's query solutions are then listed without system ones, a chosen
 * solution's table parameters become TableFieldDTO columns, and its stored filter becomes an
 * EntityViewInfo. execQuery and getSolutionSQL run that filter against the bound query, and
 * getQueryFilterFields trims the filter-panel fields through QueryFieldPermission.
 */
package com.dornemex.portal.plt.ibusiness.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.MetaDataLoaderFactory;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.access.IMetaDataAccess;
import com.dornemex.bos.metadata.access.MetaDataAccessFactory;
import com.dornemex.bos.metadata.access.ui.SimpleComponent;
import com.dornemex.bos.metadata.access.ui.SimpleDataObject;
import com.dornemex.bos.metadata.access.ui.SimplePropertyBinding;
import com.dornemex.bos.metadata.access.ui.SimplePropertyBindingCollection;
import com.dornemex.bos.metadata.access.ui.SimpleUI;
import com.dornemex.bos.metadata.access.ui.UISelect;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.query.QueryInfo;
import com.dornemex.eas.base.commonquery.DataObject;
import com.dornemex.eas.base.commonquery.QueryPanelTypeEnum;
import com.dornemex.eas.base.commonquery.QuerySolutionCollection;
import com.dornemex.eas.base.commonquery.QuerySolutionInfo;
import com.dornemex.eas.base.commonquery.QuerySolutionUtils;
import com.dornemex.eas.base.commonquery.SolutionTypeEnum;
import com.dornemex.portal.plt.ibusiness.module.business.dto.TableFieldDTO;
import com.dornemex.util.Uuid;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ListUIHelper {
	
	/**
	 * Page length used by execQuery when the caller passes a length of 0.
	 */
	private static int MAX_LENGTH = 1000;
	
	/**
	 * 根据uiName获取list单据绑定主查询
	 * @param ctx 服务器端ctx对象，如果为客户端则为null
	 * @param uiName 
	 * @return 绑定的查询
	 * @throws BOSException
	 */
	public static MetaDataPK getBindQueryPK(Context ctx , String uiName) throws BOSException {
		
		// Returns null both when the UI has no data objects and when none of them is named
		// mainQuery.
		SimpleUI ui = getUI(ctx , uiName);
		SimpleDataObject[] dos = ui.getDataObjects();
		if(dos == null) {
			return null;
		}
		for(SimpleDataObject sdo : dos) {
			// The data object named mainQuery holds the bound query; its type string is what
			// MetaDataPK.create receives.
			if("mainQuery".equals(sdo.getName())) {
				return MetaDataPK.create(sdo.getType());
			}
		}
		return null;
	}
	
	/**
	 * 获取单据主列表对应的绑定关系
	 * @param ctx 服务器端ctx对象,为客户端则传递null
	 * @param uiName uiName
	 * @return 列表的绑定关系信息
	 * @throws BOSException
	 */
	public static SimplePropertyBindingCollection getMainTableBindingInfo(Context ctx , String uiName) throws BOSException {
		SimpleUI ui = getUI(ctx , uiName);
		// tblMain is the only component getUI selects, so this lookup depends on that selection.
		SimpleComponent comp =  ui.component("tblMain");
		if(comp == null) {
			return null;
		}
		return comp.propertyBindings();
	}
	
	/**
	 * 获取用户及当前用户所在组织的查询方案
	 * @param ctx 服务器端ctx对象
	 * @param uiName uiName
	 * @param queryPK 主查询pk
	 * @return 用户及当前用户所在组织的查询方案
	 * @throws Exception
	 */
	public static QuerySolutionCollection getUserAndUserOrgQuerySolutions(Context ctx , String uiName ,MetaDataPK queryPK) throws Exception {
		// A null queryPK means the query bound to the UI is used; if the UI has none either, the
		// result is null rather than an empty collection.
		if(null == queryPK) {
			queryPK = getBindQueryPK(ctx, uiName);
		}
		if(null == queryPK) {
			return null;
		}
		QuerySolutionCollection qsColl = QuerySolutionUtils.getUserAndUserOrgQuerySolutions(ctx, uiName, queryPK.getFullName());
		// System solutions are collected first and removed in a second loop, so removing does not
		// shift the indexes the first loop is still walking.
		List<QuerySolutionInfo> removeSolutions = new ArrayList<QuerySolutionInfo>();
		for (int i = 0; i < qsColl.size(); i++) {
			if(qsColl.get(i).getSolutionType().equals(SolutionTypeEnum.SYSTEM_SOLUTION)){// 判断是否是系统模板
				removeSolutions.add(qsColl.get(i));
			}
		}
		for (int i = 0; i < removeSolutions.size(); i++) {
			qsColl.remove(removeSolutions.get(i));// 排除系统模版
		}
		return qsColl;
	}
	
	/**
	 * 解析查询方案的tableParams，获取列表中可显示的列
	 * @param ctx 服务器端ctx对象
	 * @param uiName UI名称
	 * @param sid 查询方案id
	 * @return 可显示的列，无tableParams时为null
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static List<TableFieldDTO> getQuerySolutionTableParams(Context ctx , String uiName ,String sid ) throws Exception {
		// The bindings map table column names to the bound fields and their types, and are used
		// below to rename columns.
		SimplePropertyBindingCollection  propertyColl = ListUIHelper.getMainTableBindingInfo(ctx, uiName); //获取单据的属性绑定集合 
		int proSize = propertyColl.size();
		// The bound query is resolved again here, which reloads the UI through getUI a second
		// time.
		QueryInfo queryInfo = MetaDataLoaderFactory.getRemoteMetaDataLoader().getQuery(ListUIHelper.getBindQueryPK(ctx, uiName));
		// Only fields shown on the query's table panel count as displayable; the loop below keeps
		// a column only if it matches one of these.
		DataObject dos[] = QueryInfoUtil.getConditionArray(queryInfo, QueryPanelTypeEnum.TABLE_PANEl);  // 获取查询方案中所有的列表显示的字段 
		int dosSize = dos.length;
		QuerySolutionInfo querySolution = QuerySolutionUtils.getFullQuerySolution(ctx, sid); // 根据id，获取查询方案对象
		// The three features switch off external general and parameter entities and external DTD
		// loading, so parsing the stored string reads nothing beyond it.
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		String str = querySolution.getTableParams();
		// A null or blank tableParams gives null, while parameters in which no column survives
		// give an empty list.
		if(null == str || "".equals(str.trim())){
			return null;
		}
		InputStream is = new ByteArrayInputStream(str.getBytes());
		List<TableFieldDTO> fieldList = new ArrayList<TableFieldDTO>();
		Document doc = reader.read(is); // 读取页面中显示的所有字段，即list界面上被隐藏的字段不往页面上放
		// Each data element describes one column, with the column name in its name attribute and
		// its settings in its value attribute.
		List datas = doc.selectNodes("/userconfig/table/columndata/data");
		boolean isCanshow = false;
		for (int i = 0; i < datas.size(); i++) {
			// Reset for every column, so one column's match never carries over to the next.
			isCanshow = false;
			Element e = (Element) datas.get(i);
			String name = (String) e.attribute("name").getData();
			String value = (String) e.attribute("value").getData();
			// The value holds α-separated settings: [0] display name, [1] width, [2] align, [4]
			// hidden flag, [6] sequence; for example "NumberΑ100αleftαxαfalseαyα3" style text
			// yields display name Number, width 100, align left, seq 3, and a hidden flag of
			// "true" skips the column.
			String values[] = value.split("α");
			if(values[4].equals("true")) {// 判断是否为隐藏列 
				continue;
			}
			String bindObj = "";
			// When a binding's propertyName equals the column name plus ".text", the column takes
			// that binding's field and type; otherwise the name is kept and bindObj stays empty.
			for (int n = 0; n < proSize; n++) {
				SimplePropertyBinding property = (SimplePropertyBinding) propertyColl.get(n);
				if(property.getPropertyName().equals(name + ".text")) {
					name = property.getBingdingField();
					bindObj = property.getPropertyType();
					break;
				}
			}
			for (int n = 0; n < dosSize; n++) {
				DataObject data = dos[n];
				// indexOf matches substrings, so a name of "number" also matches a field value
				// such as "material.number".
				if(data.getValue().indexOf(name)>=0){
					isCanshow = true;
					break;
				}
			}
			if(isCanshow){
				TableFieldDTO  field = new TableFieldDTO ();
				field.setName(name);
				// The sequence must be an integer string, otherwise parseInt throws
				// NumberFormatException and the whole call fails.
				int seq = Integer.parseInt(values[6]);
				field.setDisplayName(values[0]);
				field.setWidth(values[1]);
				field.setAlign(values[2]);
				field.setSeq(seq);
				field.setBindObject(bindObj);
				fieldList.add(field);
			}
		}
		return fieldList;
	}
	
	/**
	 * 获取指定查询方案的执行查询过滤条件
	 * @param ctx 服务器端ctx对象
	 * @param sid 查询方案id
	 * @return EntityViewInfo
	 * @throws Exception
	 */
	public static EntityViewInfo getQuerySolutionDefalutEntityView(Context ctx , String sid) throws Exception {
		EntityViewInfo entityView = null;
		String viewStr = QuerySolutionUtils.getFullQuerySolution(ctx, sid).getEntityViewInfo();
		// A null or empty stored view gives an EntityViewInfo with no filter, so the query runs
		// unfiltered.
		if(null != viewStr && !viewStr.equals("")){
			entityView = new EntityViewInfo(viewStr);
		} else {
			entityView = new EntityViewInfo();
		}
		return entityView;
	}
	
	/**
	 * 根据过滤及查询对象执行查询
	 * @param queryPK 主查询
	 * @param viewInfo 查询过滤
	 * @return 查询结果
	 * @throws BOSException 
	 */
	public static Map execQuery(Uuid uuid ,MetaDataPK queryPK, EntityViewInfo viewInfo , int start , int length) throws BOSException {
		IQueryExecutor exec = QueryExecutorFactory.getRemoteInstance(queryPK);
		// Boolean and enum values are translated automatically in the results.
		exec.option().isAutoTranslateBoolean = true;
		exec.option().isAutoTranslateEnum = true;
		exec.setObjectView(viewInfo);
		// A length of 0 means up to MAX_LENGTH rows; for example start 0 and length 0 request rows
		// 0 to 999, while start is always passed unchanged.
		if(length == 0){
			length = MAX_LENGTH;
		}
		return exec.doAllQueryTask(uuid,start,length,null,true,null); //执行所有的查询 sql 输出map
	}
	
	/**
	 * 根据指定查询方案的过滤条件,获取List查询的SQL
	 * @param ctx 服务器端ctx对象
	 * @param ui uiName
	 * @param sid  查询方案id
	 * @return SQL
	 * @throws Exception
	 */
	public static String getSolutionSQL(Context ctx , String ui ,String sid) throws Exception {
		// Builds the same executor setup as execQuery but only returns its SQL, without running
		// the query.
		MetaDataPK queryPK = getBindQueryPK(ctx, ui);
		EntityViewInfo viewInfo = getQuerySolutionDefalutEntityView(ctx ,sid);
		IQueryExecutor exec = QueryExecutorFactory.getRemoteInstance(queryPK);
		exec.setObjectView(viewInfo);
		return exec.getSQL();
	}
	
	/**
	 * 获取查询主查询的上端查询条件
	 * @param ctx 服务器端ctx对象
	 * @param queryPK 查询PK
	 * @return 过滤列
	 * @throws BOSException
	 */
	public static DataObject[] getQueryFilterFields(Context ctx , MetaDataPK queryPK) throws BOSException{
		QueryInfo queryInfo = MetaDataLoaderFactory.getRemoteMetaDataLoader().getQuery(queryPK);
		DataObject[] conditionArr = null;
		DataObject[] dos = QueryInfoUtil.getConditionArray(queryInfo, QueryPanelTypeEnum.FILTER_PANEL);
		// Permission filtering runs only when the filter panel has fields; otherwise, or when no
		// field is viewable, the result is null.
		if (dos != null && dos.length > 0) {
			conditionArr = QueryFieldPermission.getCanViewField(queryInfo, dos, null, ctx);
		}
		return conditionArr;
	}
	
	/**
	 * Shared by getBindQueryPK and getMainTableBindingInfo.
	 */
	private static SimpleUI getUI(Context ctx , String uiName) throws BOSException {
		// The name is trimmed before lookup, so a null uiName throws NullPointerException here.
		uiName = uiName.trim();
		IMetaDataAccess mda;
		// A null ctx means a client-side call, which uses remote metadata access; a server ctx
		// uses local access bound to it.
		if(ctx == null) {
			mda =  MetaDataAccessFactory.getRemoteInstance();
		} else {
			mda =  MetaDataAccessFactory.getLocalInstance(ctx);
		}
		UISelect select = new UISelect(uiName);
		// Loads the data objects plus only the tblMain component, with four binding attributes,
		// which are all that the callers read.
		select.selectDataObjects().componentSelect().select("tblMain" , null).propertyBindingSelect().select(new String[]{"propertyName","propertyType","bindingObject","bindingField"});
		return (SimpleUI) mda.select(select);
	}

}
