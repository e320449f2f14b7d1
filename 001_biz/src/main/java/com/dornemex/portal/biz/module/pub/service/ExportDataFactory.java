/*
 * Singleton that hands out ExportData strategies. A null type yields a fresh NullExportData;
 * otherwise the type key selects a sample object, and that object's class is matched against the
 * shared strategy array.
 */
package com.dornemex.portal.biz.module.pub.service;

import java.util.HashMap;
import java.util.Map;

public class ExportDataFactory {
	private static final ExportDataFactory instance;
	
	static {
		instance = new ExportDataFactory();		
	}
	
	/**
	 * Shared instances; the first one whose canProcess accepts the class is returned, so every
	 * caller gets the same object.
	 */
	private static final ExportData[] exportDatas;
	//有新的导出类后就在这里添加相应的对象 
	static {
		exportDatas = new ExportData[] {
				new ExportDataToFile(),
		};
	}
	
	private ExportDataFactory() {
		
	}
	
	public static ExportDataFactory getInstance() {
		return  instance;
	}	
	
	public ExportData createExportData(String exportType) {
		if(exportType==null){
			return new NullExportData();
		}
		
		return createExportData(this.getExportTypClass(exportType).getClass());
	}	
	
	/**
	 * Builds a new map on each call, and constructing ExportDataToFile here also repeats its
	 * service-locator lookups.
	 */
	private Object getExportTypClass(String exportType) {
		Map<String,Object> exporterByType =new HashMap<String,Object>();
		//此处有新的类也添加到map里
		exporterByType.put("file", new ExportDataToFile());
		return exporterByType.get(exportType);
	}
	
	
	public ExportData createExportData(Class<?> class1){
		for (ExportData exportData : exportDatas) {
			if (exportData.canProcess(class1)) {
				return exportData;
			}
		}
		
		// No strategy accepted the class, so the caller receives null here rather than
		// NullExportData.
		return null;		
	}

	
	
}
