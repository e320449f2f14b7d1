/*
 * Calls the custom-search actions as administrator. findServiceList lists the services and their
 * methods, and findMethodDetail fills searchDetailDto on the value stack. saveDetail stores a new
 * CustomSearchListPortlet definition, and buildSearchAllData renders an instance's search form
 * from its viewSource preference. Fields of searchDetailDto are posted under the D prefix.
 */
package com.dornemex.portal.plt.widget.module.customsearch.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import com.opensymphony.xwork2.util.ValueStack;
import java.util.List;
import org.junit.*;

/** Custom search builder: the service catalogue, a method's detail, a search portlet, its search form and result. */
public class CustomSearchActionTest extends JobTestCase {
    private static final String A = "/plt_widget/customsearch/", D = "searchDetailDto.";
    private static final String SVC = "PortletDefinitionService", M = "findPortletList";

    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    @Test
    public void catalogueAndMethodDetail() throws Exception {
        // With no search parameters the action still succeeds and gives an empty result.
        JSONObject r = call(A + "getSearchResult.action");
        assertTrue(r.getBooleanValue("success"));
        assertEquals("", r.getString("result"));
        r = call(A + "findServiceList.action").getJSONObject("result");
        // The catalogue lists the services under "services" and each service's methods under its
        // name.
        assertEquals(SVC, r.getJSONArray("services").getJSONObject(0).getString("serviceName"));
        assertEquals(M, r.getJSONArray(SVC).getJSONObject(0).getString("methodName"));
        assertEquals("/plt_widget/pages/customsearch/findMethodDetail.jsp", view(A + "findMethodDetail.action", D + "serviceName", SVC, D + "methodName", M));
        // The detail data is read from the Struts value stack the action left on the request.
        ValueStack vs = (ValueStack) request.getAttribute("struts.valueStack");
        assertEquals("Portlet定义服务", vs.findValue("searchDetailDto.serviceDesc"));
        // This method has four parameters and five result columns.
        assertEquals(4, ((List<?>) vs.findValue("searchDetailDto.params")).size());
        assertEquals(5, ((List<?>) vs.findValue("searchDetailDto.resultColumns")).size());
    }

    @Test
    public void savedDetailIsANewSearchPortlet() throws Exception {
        String name = id("Find portlets");
        assertTrue(call(A + "saveDetail.action", D + "serviceName", SVC, D + "methodName", M, D + "displayName", names(name),
                D + "description", names("d"), D + "viewSource", "<view/>").getBooleanValue("success"));
        // The new definition is found by the unique name inside its preferences.
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FPortletName = 'CustomSearchListPortlet' AND FPreferences LIKE ?", "%" + name + "%"));
    }

    @Test
    public void searchFormAndResultOfAnInstance() throws Exception {
        // definitions come from a portlet application; the 017 fixture's rows name none
        sql("UPDATE T_JP_PortletDefinition SET FPortletAppId = FAppName WHERE FPortletAppId IS NULL AND FResLevel = 'EXT'");
        // The field name carries a double quote, escaped once for JSON and once for Java.
        String ins = instance("{\"preferences\":[{\"name\":\"viewSource\",\"values\":[\"<view><search><field label='Name' name='display\\\"Name'/></search></view>\"]}]}");
        JSONObject r = call(A + "buildSearchAllData.action", "insId", ins, D + "serviceName", SVC, D + "methodName", M).getJSONObject("result");
        JSONObject field = r.getJSONArray("search").getJSONObject(0);
        assertEquals("Name", field.getString("label"));
        // The quote in the field name shows up as &quot; in both the name and the id of the
        // generated input.
        assertEquals("<input type=\"text\" name=\"display&quot;Name\" id=\"display&quot;Name\">", field.getString("inputString"));
        assertNull(r.get("result")); // stops here: the code looks findPortletList up on PortalServiceFacade, which has none
    }
}
