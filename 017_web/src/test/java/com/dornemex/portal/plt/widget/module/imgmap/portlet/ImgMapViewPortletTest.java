/*
 * Inserts an enabled image map row with fixed HTML. It then checks that the view portlet, given
 * that row's id as the imgMapId preference, includes its view fragment and exposes the HTML as
 * htmlContent.
 */
package com.dornemex.portal.plt.widget.module.imgmap.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

/** Image-map view portlet: the published HTML of the map its preference names. */
public class ImgMapViewPortletTest extends JobTestCase {
    @Test
    public void showsTheMapsHtml() throws Exception {
        signIn("administrator", "admin");
        // A random id keeps this row apart from rows other tests add to the shared database.
        String id = java.util.UUID.randomUUID().toString();
        sql("INSERT INTO T_JP_ImgMap (FId, FCreator, FLastUpdater, FCreateTime, FName, FStatus, FHtmlContent) VALUES (?, ?, ?, NOW(), 'Map', 'ENABLE', '<map name=\"m\"></map>')",
                id, ADMIN, ADMIN);
        MockRenderRequest req = render(PortletMode.VIEW, "imgMapId", id);
        assertEquals("/WEB-INF/fragments/imgmap/ImgMapViewPortlet_view.jsp", show(portlet(new ImgMapViewPortlet(), "ImgMapViewPortlet"), req));
        assertEquals("<map name=\"m\"></map>", req.getAttribute("htmlContent"));
    }
}
