/*
 * Checks which page the content editor actions lead to. The add and edit redirects stop at the
 * licence page. viewBill returns the view page and puts the content id, column type and class name
 * on the request. Column types come back as codes: 10 for a default column, 80 for a picture group
 * and 20 for a link column.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ContentEditActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    /**
     * viewBill is expected to return this page in every case, even with an empty billId.
     */
    static final String VIEW = "/plt_cm/pages/content/viewBill.jsp";

    @Test
    public void openEditor() throws Exception {
        as("administrator");
        String c = column("Edit 09"), k = klass(c, "", "name", "Class 09"), doc = content(c, k, "Redirected");
        // behind the licence: refused; the step after it (the editor chosen by column type) is the same as viewBill's, which only shows
        assertEquals(NOLICENSE, page("addContentRedirect", "columnId", c, "classId", k));
        assertEquals(NOLICENSE, page("editContentRedirect", "id", doc));
        assertEquals(VIEW, page("viewBill", "id", doc, "canEdit", "true"));
        // The default column shows as type 10, and the class name is the one given to klass.
        assertEquals(doc + " 10 Class 09", request.getAttribute("contentId") + " " + request.getAttribute("columnType") + " "
                + request.getAttribute("className"));
        String album = column("Album 09", "columnType", "PIC_GROUP"), links = column("Links 09", "columnType", "LINK");
        assertEquals(VIEW, page("viewBill", "billId", content(album, klass(album, ""), "Pictures")));
        assertEquals("80", request.getAttribute("columnType"));
        assertEquals(VIEW, page("viewBill", "billId", content(links, klass(links, ""), "Link")));
        assertEquals("20", request.getAttribute("columnType"));
        assertEquals(VIEW, page("viewBill", "billId", ""));
        as("service"); // a user without a person record may not write
        // For the service user, the no-person page comes back instead of the licence page, so the
        // person check is made before the licence check.
        assertEquals("/plt_cm/fragments/error/noPerson.jsp", page("addContentRedirect", "columnId", c, "classId", k));
    }
}
