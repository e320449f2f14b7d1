/*
 * Maps a chart type string to a DataBuilder bean looked up through PortalServiceLocator;
 * "columnLine" gives the column-line builder.
 */
package com.dornemex.portal.biz.module.report.service.impl;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.report.service.DataBuilder;

public class DataBuilderFactory {
	public static DataBuilder getDataBuilder(String chartType) {

		if ("column".equals(chartType))
			return (DataBuilder) PortalServiceLocator.getBean("columnDataBuilder");
		else if ("line".equals(chartType))
			return (DataBuilder) PortalServiceLocator.getBean("lineDataBuilder");
		else if ("area".equals(chartType))
			return (DataBuilder) PortalServiceLocator.getBean("areaDataBuilder");
		else if ("columnLine".equals(chartType))
			return (DataBuilder) PortalServiceLocator
					.getBean("columnLineDataBuilder");
		else if("pie".equals(chartType))
			return (DataBuilder) PortalServiceLocator
			.getBean("pieDataBuilder");

		// An unknown or null type returns null, because equals is called on the literals, so
		// callers must check the result.
		return null;
	}
}
