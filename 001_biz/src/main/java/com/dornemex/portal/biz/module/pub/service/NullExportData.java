/*
 * Fallback strategy that matches no class and exports nothing, returning an empty string.
 */
package com.dornemex.portal.biz.module.pub.service;

public class NullExportData implements ExportData{

	@Override
	public boolean canProcess(Class<?> class1) {
		return false;
	}

	@Override
	public String exportData(String tableNames, String exportContents) {
		return "";
	}

}
