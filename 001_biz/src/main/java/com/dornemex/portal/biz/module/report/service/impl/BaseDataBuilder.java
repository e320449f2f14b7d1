/*
 * Helpers shared by chart data builders: they assemble fragments of SQL text (select lists, where
 * conditions, order by clauses) from column name arrays, and key query result rows by their
 * comma-joined x-axis values. Subclasses combine these fragments into grouping queries over a
 * report query and use the keyed rows to line up chart values. They also map numeric aggregate
 * codes to SQL function names and cycle through a fixed color palette.
 */
package com.dornemex.portal.biz.module.report.service.impl;

import java.util.ArrayList;
import java.util.HashMap;

public  abstract class BaseDataBuilder {

	/**
	 * Palette indexed by getColor; it has five entries, matching the modulus used there.
	 */
	protected String[] colors = { "D1A00B", "94B6D2", "007777", "EEA576",
			"91B42C" };

	/**
	 * Order matters: convertCountTypes maps code "1" to index 0 ("sum"), code "5" to "min".
	 */
	protected String[] countTypes = { "sum", "count", "avg", "max", "min" };

	/**
	 * Every column sorts ascending, e.g. {"year","month"} gives " order by year asc,month asc ";
	 * an empty array leaves " order by " alone.
	 */
	protected  String combineOrders(String[] datas) {
		String result = " order by ";
		for (int i = 0; i < datas.length; i++) {
			if (i == datas.length - 1) {
				result += datas[i] + " asc ";
			} else {
				result += datas[i] + " asc,";
			}
		}
		return result;
	}

	/**
	 * Pairs datas[i] with opWapper[i], so opWapper needs at least datas.length entries;
	 * {"amt"},{"sum"} gives "sum(amt) as amt", keeping the column name as alias.
	 */
	protected  String combineOpWapperStrings(String[] datas, String[] opWapper) {
		String result = "";
		for (int i = 0; i < datas.length; i++) {
			if (i == datas.length - 1) {
				result += opWapper[i] + "(" + datas[i] + ") as " + datas[i];
			} else {
				result += opWapper[i] + "(" + datas[i] + ") as " + datas[i]
						+ ",";
			}
		}
		return result;
	}

	protected String[] combineStrings(String[] datas1, String[] datas2) {
		String[] result = new String[datas1.length + datas2.length];
		for (int i = 0; i < datas1.length; i++) {
			result[i] = datas1[i];
		}
		for (int i = 0; i < datas2.length; i++) {
			result[datas1.length + i] = datas2[i];
		}
		return result;
	}

	/**
	 * Builds equality tests joined by "and", e.g. {"region"} with region=East gives " where
	 * region='East' "; a missing value becomes the text null through String.valueOf.
	 */
	protected String combineConditions(String[] datas, HashMap yData) {
		String result = " where ";
		for (int i = 0; i < datas.length; i++) {
			// single quotes are doubled so values stay inside the SQL literal
			String value = String.valueOf(yData.get(datas[i])).replace("'", "''");
			if (i == datas.length - 1) {
				result += datas[i] + "='" + value + "' ";
			} else {
				result += datas[i] + "='" + value + "' and ";
			}
		}
		return result;
	}

	/** The value as text for an XML attribute, with its markup characters escaped. */
	protected static String escapeXml(Object value) {
		return String.valueOf(value).replace("&", "&amp;")
				.replace("'", "&apos;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Wraps around, e.g. getColor(7) returns colors[2].
	 */
	protected String getColor(int i) {
		return colors[i % 5];
	}

	/**
	 * Keys and values are the same comma-joined label, so the map acts as a set of distinct
	 * category names.
	 */
	protected void setCategorisFilterMap(HashMap filterMap,
			ArrayList list, String[] xAxis) {
		for (int i = 0; i < list.size(); i++) {
			HashMap hm = (HashMap) list.get(i);
			String name = (String) hm.get(xAxis[0]);
			for (int j = 1; j < xAxis.length; j++) {
				name += "," + hm.get(xAxis[j]);
			}
			filterMap.put(name, name);
		}
	}

	protected String combineStrings(String[] datas) {
		String result = "";
		for (int i = 0; i < datas.length; i++) {
			if (i == datas.length - 1) {
				result += datas[i];
			} else {
				result += datas[i] + ",";
			}
		}
		return result;
	}

	/**
	 * Keys use the same comma-joined form as the category labels built by subclasses, so rows can
	 * be found by label; a later row with an equal key replaces an earlier one.
	 */
	protected HashMap envelopList2Map(ArrayList list,
			String[] xAxis) {
		HashMap map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			HashMap hm = (HashMap) list.get(i);
			String key = (String) hm.get(xAxis[0]);
			for (int j = 1; j < xAxis.length; j++) {
				key += "," + hm.get(xAxis[j]);
			}
			map.put(key, hm);
		}
		return map;
	}

	/**
	 * The joined y values serve as a series label, e.g. "East,2021".
	 */
	protected String getYAxis(HashMap yData, String[] yAxis) {
		String result = "";
		for (int i = 0; i < yAxis.length; i++) {
			if (i == yAxis.length - 1) {
				result += yData.get(yAxis[i]);
			} else {
				result += yData.get(yAxis[i]) + ",";
			}
		}
		return result;
	}
	
	/**
	 * A code outside 1 to 5 throws ArrayIndexOutOfBoundsException, and non-numeric text throws
	 * NumberFormatException.
	 */
	protected String[] convertCountTypes(String[] countValues) {
        String[] types = new String[countValues.length];
        for (int i = 0; i < countValues.length; i++) {
            int index = Integer.parseInt(countValues[i])-1;
            types[i] = countTypes[index];
        }
        return types;
    }

}
