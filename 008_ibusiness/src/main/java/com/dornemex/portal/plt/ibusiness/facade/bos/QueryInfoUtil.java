/*
 * Picks the query fields of a query definition that belong to a given query panel and turns them
 * into name, value and type descriptors. getConditionList walks the query's property units, keeps
 * only QueryFieldInfo entries, and filters them by boolean flags stored as extended properties.
 * getConditionArray then maps each kept field to a DataObject, using getQueryFieldAlias for its
 * label and an optional reverse-link property for its value.
 */
package com.dornemex.portal.plt.ibusiness.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.data.SQLType;
import com.dornemex.bos.metadata.query.PropertyUnitCollection;
import com.dornemex.bos.metadata.query.QueryFieldInfo;
import com.dornemex.bos.metadata.query.QueryInfo;
import com.dornemex.eas.base.commonquery.DataObject;
import com.dornemex.eas.base.commonquery.QueryPanelTypeEnum;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;

/**
 * 查询方案的工具类，按过滤面板、排序面板等取查询字段
 *
 */
public class QueryInfoUtil 
{
	/**
	 * Extended-property keys read from each field. A value counts as true only when
	 * Boolean.valueOf parses it as true, so a missing value, a blank value or any text other than
	 * "true" in any case leaves the field out of the filter or sorter panel.
	 */
	public static final String IS_COMMON_QUERY_FILTER = "isCommonQueryFilter";
	public static final String IS_COMMON_QUERY_SORTER = "isCommonQuerySorter";
	/**
	 * Keys for the reverse-link flag and for the property whose text replaces the field name as
	 * the DataObject value when that flag is true.
	 */
	private static final String IS_REVERSE_LINK = "isRevserseLink";
	private static final String REVERSE_LINK_PROPName = "revserseLinkProName";
	
	
	/**
	 * The result has one entry per field from getConditionList, in the same order; an empty list
	 * gives an empty array, not null.
	 */
	protected static DataObject[] getConditionArray(QueryInfo queryInfo, QueryPanelTypeEnum panelType)
	throws BOSException {
	
	DataObject[] dataObjects = null;
	ArrayList conditions = getConditionList(queryInfo,panelType);
	
	int size = conditions.size();
	dataObjects = new DataObject[size];
	for (int i = 0; i < size; i ++) {
		dataObjects[i] = new DataObject();
		
		QueryFieldInfo fieldInfo = (QueryFieldInfo)conditions.get(i);
		SQLType type = fieldInfo.getMappingFieldType();
		dataObjects[i].setName(QueryInfoUtil.getQueryFieldAlias(fieldInfo));
		// The name of the mapping SQL type goes into the extend value, and the alias from
		// getQueryFieldAlias goes into the name.
		dataObjects[i].setExtendValue(type.getName());
		
		boolean isRevserseLink = false;
		String str = (String) fieldInfo.getExtendedProperties().get(IS_REVERSE_LINK);
		// With no flag or a false flag, the value is the field's own name. A flag of "true" in any
		// case uses the reverse-link property text instead, e.g. flag "TRUE" with property
		// "parent.number" gives value "parent.number".
		if (!StringUtils.isEmpty(str)){
		    isRevserseLink = Boolean.valueOf(str);
		    if (!isRevserseLink){
		        dataObjects[i].setValue(fieldInfo.getName());
		    } else{
		        String strProp = (String) fieldInfo.getExtendedProperties().get(REVERSE_LINK_PROPName);
		        dataObjects[i].setValue(strProp);
		    }
		} else {
		    dataObjects[i].setValue(fieldInfo.getName());
		}
		

	}
	return dataObjects; 
 }

 public static ArrayList getConditionList(QueryInfo queryInfo, QueryPanelTypeEnum panelType) 
 {
	ArrayList target = new ArrayList(); 
	PropertyUnitCollection propertyUnitCollection = queryInfo.getUnits();
	int size = propertyUnitCollection.size();
	
	for (int i = 0; i < size; ++i) {
		// Property units of any other kind are skipped.
		if (propertyUnitCollection.get(i) instanceof QueryFieldInfo) {
			QueryFieldInfo queryFieldInfo = (QueryFieldInfo)propertyUnitCollection.get(i); 
			if (panelType.equals(QueryPanelTypeEnum.FILTER_PANEL)){
				boolean isFilter =false;
				String temp=queryFieldInfo.getExtendedProperty(IS_COMMON_QUERY_FILTER);
				if(temp!=null && !temp.trim().equalsIgnoreCase("")){
					isFilter=Boolean.valueOf(temp);		
				}
				if(isFilter)
					target.add(queryFieldInfo);
			}else if (panelType.equals(QueryPanelTypeEnum.SORTER_PANEL)){
			
				boolean isSorter=false;
				String temp=queryFieldInfo.getExtendedProperty(IS_COMMON_QUERY_SORTER);
				if(temp!=null && !temp.trim().equalsIgnoreCase("")){
					isSorter=Boolean.valueOf(temp);
			
				}
				if(isSorter)
					target.add(queryFieldInfo);
			}else if (panelType.equals(QueryPanelTypeEnum.TABLE_PANEl)){
				target.add(queryFieldInfo);
			}
		}
	}
	return target;
 }
 
 public static String getQueryFieldAlias(QueryFieldInfo fieldInfo)
 {
	 String displayName=fieldInfo.getDisplayName();
	 // A display name of only spaces counts as missing, so "  " falls back to the field name.
	 if(displayName==null || displayName.trim().equalsIgnoreCase(""))
		 displayName=fieldInfo.getName();
	 return displayName;
 }

}
