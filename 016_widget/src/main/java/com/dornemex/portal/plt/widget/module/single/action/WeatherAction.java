/*
 * Saves and loads the display settings of one weather portlet instance, identified by the insId
 * request parameter. They live as "weatherStyle" and "days" entries in that instance's runtime
 * preferences. saveWeather derives the forecast days from the chosen style, overwrites those
 * entries in the stored preferences and persists them. load reads them back into request
 * attributes, falling back to defaults. Both put insId on the request and return "success".
 */
package com.dornemex.portal.plt.widget.module.single.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @fun 天气(标题)
 */
public class WeatherAction extends BaseAction {

    private PortletService portletService;
    private static final Logger logger = LoggerFactory.getLogger(WeatherAction.class);

    public WeatherAction() {
        super();
        // Looked up by bean name from PortalServiceLocator when the action is created.
        this.portletService = (PortletService) PortalServiceLocator.getBean("portletService");
    }

    public String saveWeather() {
        try {
            // 参数
            String insId = getRequest().getParameter("insId");
            String weatherStyle = getRequest().getParameter("weatherStyle");
            String days1 = getRequest().getParameter("days1");
            String days2 = getRequest().getParameter("days2");
            // 转换预报天数
            String days = "3";
            if ("1".equals(weatherStyle))
                days = days1;
            else if ("4".equals(weatherStyle)) {
                days = days2;
            }
            logger.error("insId=" + insId + ",weatherStyle=" + weatherStyle + ",days=" + days);
            // Exposed to the view before the lookup, so it is present even if saving fails.
            getRequest().setAttribute("insId", insId);

            // 根据实例id,查询运行时参数
            PortletRuntimePreferences prefs = portletService.findPortletRuntimePreferencesByInsId(getPortalContext(), insId);

            // 转换为参数对象preferences
            Preferences preferences = PortletHelper.convPreferences(prefs.getPreferences());
            if (preferences != null) {
                // Single-element lists replace the whole value list of the matching preference.
                List<String> weatherStyleList = new ArrayList<>();
                weatherStyleList.add(weatherStyle);
                List<String> daysList = new ArrayList<>();
                daysList.add(days);
                // Only preferences already named "weatherStyle" or "days" are changed; missing
                // ones are not added.
                for (int i = 0; i < preferences.getPreferences().size(); i++) {

                    if (preferences.getPreferences().get(i).getName().equals("weatherStyle")) {
                        preferences.getPreferences().get(i).setValues(weatherStyleList);
                    }
                    if (preferences.getPreferences().get(i).getName().equals("days")) {
                        preferences.getPreferences().get(i).setValues(daysList);
                    }
                }
            }


            // 更新
            prefs.setPreferences(preferences.toString());

            // Writes the re-serialized preferences back for this instance.
            portletService.updatePortletRuntimePreferences(getPortalContext(), prefs);
        } catch (Exception ex) {
            // The error is stored as a request attribute, but "success" is still returned, so the
            // same view renders it.
            LocalErr localErr = handleErr(ex);
            getRequest().setAttribute("error", localErr);
        }
        return "success";
    }

    public String load() {
        String insId = getRequest().getParameter("insId");
        getRequest().setAttribute("insId", insId);
        // 设置默认值
        String weatherStyle = "1";// 默认块状天气
        String days = "3";// 默认预报天数,3 天
        try {
            // 根据实例id,查询运行时参数
            PortletRuntimePreferences prefs = portletService.findPortletRuntimePreferencesByInsId(getPortalContext(), insId);
            // 获取参数对象
            Preferences preferences = PortletHelper.convPreferences(prefs.getPreferences());
            if (preferences != null) {
                // Takes the first value of each matching preference. A repeated name leaves the
                // later value.
                for (int i = 0; i < preferences.getPreferences().size(); i++) {
                    if (preferences.getPreferences().get(i).getName().equals("weatherStyle")) {
                        weatherStyle = preferences.getPreferences().get(i).getValues().get(0);
                    }
                    if (preferences.getPreferences().get(i).getName().equals("days")) {
                        days = preferences.getPreferences().get(i).getValues().get(0);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the view still gets values, at worst the defaults.
            logger.error("weather load error", e);
        }
        // Set after the try block, so both attributes are present on every path.
        getRequest().setAttribute("weatherStyle", weatherStyle);
        getRequest().setAttribute("days", days);
        return "success";
    }

}
