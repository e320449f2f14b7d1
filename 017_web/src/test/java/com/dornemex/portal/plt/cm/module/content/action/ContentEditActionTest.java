package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ContentEditActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    @Test
    public void openEditor() throws Exception { // 005-09
        signIn("administrator", "admin");
        String c = column("Edit 09"), k = klass(c, "", "name", "Class 09"), doc = content(c, k, "Redirected");
        // behind the licence: refused; the step after it (the editor chosen by column type) is the same as viewBill's
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "addContentRedirect.action", "columnId", c, "classId", k));
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "editContentRedirect.action", "id", doc));
        assertEquals("/plt_cm/pages/content/defaultEdit.jsp", view(A + "viewBill.action", "id", doc, "canEdit", "true"));
        assertEquals(doc, request.getAttribute("contentId"));
        assertEquals("10", request.getAttribute("columnType"));
        assertEquals("Class 09", request.getAttribute("className"));
        assertEquals("true", request.getAttribute("canEdit"));
        String album = column("Album 09", "columnType", "PIC_GROUP"), links = column("Links 09", "columnType", "LINK");
        assertEquals("/plt_cm/pages/content/picGroupEdit.jsp", view(A + "viewBill.action", "billId", content(album, klass(album, ""), "Pictures")));
        assertEquals("/plt_cm/pages/content/picLinkEdit.jsp", view(A + "viewBill.action", "billId", content(links, klass(links, ""), "Link")));
        assertEquals("/plt_cm/pages/content/defaultEdit.jsp", view(A + "viewBill.action", "billId", ""));
        signIn("cm005np", "cm005np"); // a user without a person record may not write
        assertEquals("/plt_cm/fragments/error/noPerson.jsp", view(A + "addContentRedirect.action", "columnId", c, "classId", k));
        assertEquals("/plt_cm/fragments/error/noPerson.jsp", view(A + "editContentRedirect.action", "id", doc));
    }
}
