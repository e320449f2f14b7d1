/*
 * Loads and saves an instance's weather preferences through the single actions. Load exposes style
 * and days and save replaces them. An unknown instance loads defaults but gets an error on save.
 */
package com.dornemex.portal.plt.widget.module.single.action;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Weather settings of an instance: style and forecast days. */
public class WeatherActionTest extends JobTestCase {
    private static final String A = "/plt_widget/single/", V = "/plt_widget/pages/single/weather.jsp";

    @Test
    public void loadAndSave() throws Exception {
        signIn("administrator", "admin");
        String ins = instance("{\"preferences\":[{\"name\":\"weatherStyle\",\"values\":[\"1\"]},{\"name\":\"days\",\"values\":[\"2\"]}]}");
        assertEquals(V, view(A + "load.action", "insId", ins));
        assertEquals("2", request.getAttribute("days"));
        // With style 4 the days are taken from days2, so the next load reads days 5.
        view(A + "saveWeather.action", "insId", ins, "weatherStyle", "4", "days1", "1", "days2", "5");
        view(A + "load.action", "insId", ins);
        assertEquals("4", request.getAttribute("weatherStyle"));
        assertEquals("5", request.getAttribute("days"));
        // Saving style 2 with no days field makes the next load read days 3.
        view(A + "saveWeather.action", "insId", ins, "weatherStyle", "2");
        view(A + "load.action", "insId", ins);
        assertEquals("3", request.getAttribute("days"));
        // No instance row has the id wt-none, and load answers style 1 for it.
        view(A + "load.action", "insId", "wt-none");
        assertEquals("1", request.getAttribute("weatherStyle"));
        assertEquals(V, view(A + "saveWeather.action", "insId", "wt-none", "weatherStyle", "2"));
        assertNotNull(request.getAttribute("error"));
    }
}
