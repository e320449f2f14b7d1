package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ContentEditActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    @Test
    public void openEditor() throws Exception { // 005-09
        as("administrator");
        String c = column("Edit 09"), k = klass(c, "", "name", "Class 09"), doc = content(c, k, "Redirected");
        // behind the licence: refused; the step after it (the editor chosen by column type) is the same as viewBill's
        assertEquals(NOLICENSE, page("addContentRedirect", "columnId", c, "classId", k));
        assertEquals(NOLICENSE, page("editContentRedirect", "id", doc));
        assertEquals("/plt_cm/pages/content/defaultEdit.jsp", page("viewBill", "id", doc, "canEdit", "true"));
        assertEquals(doc + " 10 Class 09", request.getAttribute("contentId") + " " + request.getAttribute("columnType") + " "
                + request.getAttribute("className"));
        String album = column("Album 09", "columnType", "PIC_GROUP"), links = column("Links 09", "columnType", "LINK");
        assertEquals("/plt_cm/pages/content/picGroupEdit.jsp", page("viewBill", "billId", content(album, klass(album, ""), "Pictures")));
        assertEquals("/plt_cm/pages/content/picLinkEdit.jsp", page("viewBill", "billId", content(links, klass(links, ""), "Link")));
        assertEquals("/plt_cm/pages/content/defaultEdit.jsp", page("viewBill", "billId", ""));
        as("cm005np"); // a user without a person record may not write
        assertEquals("/plt_cm/fragments/error/noPerson.jsp", page("addContentRedirect", "columnId", c, "classId", k));
    }
}
