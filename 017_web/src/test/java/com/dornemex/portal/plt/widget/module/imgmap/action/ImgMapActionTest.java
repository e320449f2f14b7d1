/*
 * Drives the image-map widget actions as administrator, with admin() signing in before each test.
 * Maps are created through save.action. They are checked through the list JSON, filtered by map id
 * with JSONPath, through the views the open actions forward to, and through direct reads of
 * T_JP_ImgMap and T_JP_PortletDefinition. Before each publish, the tests open the designer and
 * then upload a picture.
 */
package com.dornemex.portal.plt.widget.module.imgmap.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import org.junit.*;

/** Image maps: save (a portlet definition goes with each), list, open, design, publish with the uploaded
 *  picture, unpublish, delete; menu links and the menu picker. */
public class ImgMapActionTest extends JobTestCase {
    private static final String A = "/plt_widget/imgmap/", P = "/plt_widget/pages/imgmap/";
    private static final String CATEGORY = "6b1f0c52-0d1e-4a8e-9c1a-016000000009";

    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    /** A new image map; returns its id. */
    private String imgMap(String name) throws Exception {
        // Name and description go through names, and the new map's id comes back under result.id.
        JSONObject r = call(A + "save.action", "name", names(name), "desc", names("Plan"), "categoryId", CATEGORY, "icon", "map.png");
        return r.getJSONObject("result").getString("id");
    }

    private JSONObject list() throws Exception {
        // A page size of 1000 keeps the maps on the first page, so the JSONPath filters below can
        // find the new one.
        return call(A + "findList.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "1000");
    }

    @Test
    public void savedMapIsListedWithItsPortlet() throws Exception {
        String id = imgMap("Floor 1");
        String plt = (String) field("T_JP_ImgMap", "FPortletId", id);
        // Saving a map also creates an ImgMapViewPortlet definition whose preferences name the map
        // id.
        assertTrue(((String) value("SELECT FPreferences FROM T_JP_PortletDefinition WHERE FId = ? AND FPortletName = 'ImgMapViewPortlet'", plt)).contains(id));
        // A JSONPath filter returns a list, so the category's multilingual name is expected inside
        // a one-element list.
        assertEquals(Arrays.asList("{\"en\":\"Widgets\",\"zh_CN\":\"Widgets\",\"zh_TW\":\"Widgets\"}"), JSONPath.eval(list(), "$.rows[id='" + id + "'].categoryName"));
        // Saving with the existing id updates the name in place.
        assertTrue(call(A + "save.action", "id", id, "name", names("Floor 2"), "desc", names("Plan"), "categoryId", CATEGORY).getBooleanValue("success"));
        assertTrue(((String) field("T_JP_ImgMap", "FName", id)).contains("Floor 2"));
        assertEquals(P + "openImgMap.jsp", view(A + "openImgMap.action", "id", id));
        assertEquals(plt, ((PortletDefinition) request.getAttribute("portletDefinition")).getId());
        // An id containing quotes and an or clause yields no view at all.
        assertNull(view(A + "openImgMap.action", "id", "x' or '1'='1"));
    }

    @Test
    public void publishedMapShowsTheUploadedPicture() throws Exception {
        String id = imgMap("Campus");
        // The designer is opened before the picture is uploaded.
        assertEquals(P + "imgMapDesigner.jsp", view(A + "openDesigner.action", "id", id));
        upload(A + "uploadTempImg.action", "campus.png", "image/png", png());
        // The stored HTML asserted below shows the substitutions: #SpecialChar1# becomes <img,
        // #SpecialChar9# becomes >, and {pubFileIdPlaceholder} becomes the new attachment id.
        assertTrue(call(A + "publish.action", "id", id, "canvasContent", "{}",
                "htmlContent", "#SpecialChar1# src=\"/plt_widget/imgmap/showUploadImgById.action?pubFileId={pubFileIdPlaceholder}\"#SpecialChar9#").getBooleanValue("success"));
        String file = (String) field("T_JP_ImgMap", "FAttachmentId", id);
        assertEquals("<img src=\"/plt_widget/imgmap/showUploadImgById.action?pubFileId=" + file + "\">", field("T_JP_ImgMap", "FHtmlContent", id));
        body(A + "showUploadImgById.action", "pubFileId", file);
        // Bytes 1 to 3 of the served response read PNG, which matches the uploaded picture.
        assertEquals("PNG", new String(response.getContentAsByteArray(), 1, 3, "ISO-8859-1"));
        String plt = (String) field("T_JP_ImgMap", "FPortletId", id);
        assertTrue(call(A + "unpublish.action", "id", id).getBooleanValue("success"));
        // Unpublishing deletes the map's portlet definition and sets the map's list status to
        // DISABLE.
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FId = ?", plt));
        assertEquals(Arrays.asList("DISABLE"), JSONPath.eval(list(), "$.rows[id='" + id + "'].status"));
        assertTrue(call(A + "delete.action", "id", id).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_ImgMap WHERE FId = ?", id));
    }

    @Test
    public void republishedMapHasAnEnabledPortlet() throws Exception {
        String id = imgMap("Annex");
        view(A + "openDesigner.action", "id", id);
        upload(A + "uploadTempImg.action", "annex.png", "image/png", png());
        call(A + "publish.action", "id", id, "canvasContent", "{}", "htmlContent", "{pubFileIdPlaceholder}");
        // Unpublishing removed the first definition, yet after the second publish the map must
        // point at a portlet whose status is ENABLE.
        call(A + "unpublish.action", "id", id);
        view(A + "openDesigner.action", "id", id);
        upload(A + "uploadTempImg.action", "annex.png", "image/png", png());
        assertTrue(call(A + "publish.action", "id", id, "canvasContent", "{}", "htmlContent", "{pubFileIdPlaceholder}").getBooleanValue("success"));
        assertEquals("ENABLE", field("T_JP_PortletDefinition", "FStatus", (String) field("T_JP_ImgMap", "FPortletId", id)));
    }

    @Test
    public void menuLinkAndPicker() throws Exception {
        assertEquals("com.dornemex.eas.cp.mrm.client.MeetingRoomListUI", // the seeded menu item
                JSONPath.eval(call(A + "getExternalLinkList.action", "MainMenuItemId", "xykNAxklQSFo43ruAxg5S01FTlU="), "$.result.uiClassName"));
        // The request attribute targetType is URL even though other was sent.
        assertEquals(P + "easMenuSelector.jsp", view(A + "showEasMenuSelector.action", "insId", "i1", "targetType", "other"));
        assertEquals("URL", request.getAttribute("targetType"));
        // An insId containing ../ gets no view.
        assertNull(view(A + "showEasMenuSelector.action", "insId", "../i1"));
    }
}
