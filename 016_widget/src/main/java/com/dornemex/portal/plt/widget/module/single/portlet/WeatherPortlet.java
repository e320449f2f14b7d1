/*
 * Renders an embedded weather widget whose size and service id are picked from fixed tables using
 * the stored weatherStyle (1 to 6) and days (1 to 7) preferences. doView looks up the width and
 * height and appends the style's id to the serviceUrl init parameter. doEdit shows a localized
 * style description and, for styles 1 and 4, a sentence stating the number of days. processAction
 * is empty, so this portlet's action never changes these preferences.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class WeatherPortlet extends GenericPortlet {

	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
	
	//1天 .. 7天的宽度和高度
	private static final int[] daysWidthMapping = new int[]{170, 290, 410, 530, 650, 770, 890};
	/**
	 * Indexed by days minus one, so three days gives width 410 and height 230. Widths grow by 120
	 * per day; heights grow by 90 to the second day and by 70 after that.
	 */
	private static final int[] daysHeightMapping = new int[]{70, 160, 230, 300, 370, 440, 510};
	
	/**
	 * These five tables are indexed by weatherStyle minus one, so each must keep one entry per
	 * style, six in all; the value at that index is the id appended to serviceUrl.
	 */
	private static final int[] styleIndexMapping = new int[]{2, 9, 11, 3, 10, 7, };
	private static final int[] styleWidthMapping = new int[]{0, 500, 500, 130, 300, 225};
	private static final int[] styleHeightMapping = new int[]{70, 60, 15, 0, 25, 90};
	private static final String[] styleDescriptionMapping = new String[]{"可定制横向显示最近N日内天气", "仅显示最近三日天气", "横向滚动显示最近三日天气",
									"可定制纵向显示最近N日内天气", "纵向滚动显示最近三日天气", "仅显示当日天气"};
	private static final String[] styleDescriptionMapping_en = new String[]{"Customizable landscape recent N days Weather", "Show only recent three-day Weather", 
		"Horizontal scrolling display recent three-day Weather", "Custom portrait recent N days Weather", 
		"Vertical scrolling display recent three-day weather", "Show only today weather"};

	
	public WeatherPortlet() {
		super();
	}

	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		
		response.setContentType("text/html");
		
		// 1. 服务地址
		String serviceUrl = getInitParameter("serviceUrl"); 

		// 2. 样式
		PortletPreferences pref = request.getPreferences();
		String weatherStyle = pref.getValue("weatherStyle", "1");
		String days = pref.getValue("days", "3");	
		
		// 3. 代码尺寸
		int width = 500;
		// Style 1 takes its width from the days table and its height from the style table, and
		// style 4 does the reverse. Style 1 with 3 days gives 410 by 70, and style 4 with 5 days
		// gives 130 by 370. Any other style takes both values from the style tables, so style 2
		// gives 500 by 60.
		if("1".equals(weatherStyle)){
			width = daysWidthMapping[ Integer.parseInt(days)-1 ];
		}else{
			width = styleWidthMapping[ Integer.parseInt(weatherStyle)-1 ];
		}
		
		int height = 70;
		if("4".equals(weatherStyle)){
			height = daysHeightMapping[ Integer.parseInt(days)-1 ];
		}else{
			height = styleHeightMapping[ Integer.parseInt(weatherStyle)-1 ];
		}
		
		// 4. DISPTACH
		request.setAttribute("serviceUrl", serviceUrl + "&id=" + styleIndexMapping[ Integer.parseInt(weatherStyle)-1 ]);
		request.setAttribute("width", width);
		request.setAttribute("height", height);
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/weather/WeatherPortlet_view.jsp");
		dispatcher.include(request, response);
	}
	
	public void doEdit(RenderRequest request, RenderResponse response)
		throws PortletException, IOException {
		PortletPreferences pref = request.getPreferences();
		String weatherStyle = pref.getValue("weatherStyle", "1");
		String days = pref.getValue("days", "3");
		request.setAttribute("weatherStyle", weatherStyle);
		String locale = request.getLocale().toString();
		// The days sentence is set only for the two styles whose day count varies; for other
		// styles this attribute stays unset.
		if("1".equals(weatherStyle) || "4".equals(weatherStyle)){
			// Only a locale string exactly equal to "en" gets English, so "en_US" falls through to
			// the Chinese text.
			if(locale.equals("en")){
				request.setAttribute("days", "Display weather conditions last " + days + " days");
			}else{
				request.setAttribute("days", "显示最近 " + days + " 日的天气情况");
			}
		}
		
		if(locale.equals("en")){
			request.setAttribute("styleDescription", styleDescriptionMapping_en[ Integer.parseInt(weatherStyle)-1 ]);
		}else{
			request.setAttribute("styleDescription", styleDescriptionMapping[ Integer.parseInt(weatherStyle)-1 ]);
		}
		
		// Copies a save flag through if the request carries one; this portlet's own processAction
		// never sets it.
		if(request.getParameter(DATA_SAVE_FLAG) != null){
			request.setAttribute(DATA_SAVE_FLAG, request.getParameter(DATA_SAVE_FLAG));
		}
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/weather/WeatherPortlet_edit.jsp");
		dispatcher.include(request, response);
	}

	public void doHelp(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		response.setContentType("text/html");
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/weather/WeatherPortlet_help.jsp");
		dispatcher.include(request, response);
	}

	/**
	 * An empty body, so an action request leaves preferences and render parameters unchanged.
	 */
	@Override
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
	}
	
}
