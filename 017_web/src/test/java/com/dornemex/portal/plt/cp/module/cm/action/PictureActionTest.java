/*
 * Lists and views picture contents of a column under /plt_cp/cm/ and reads the gallery page
 * through the service. It then checks that the list page keeps the class it was asked for when the
 * column has a later one.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class PictureActionTest extends CpCase {
    @Test
    public void listViewSingle() throws Exception {
        String[] c = column("cp04 pictures", 60);
        String a = content(c, "cp04 Sunrise"), b = content(c, "cp04 Sunset"), pic = uuid("ATFL");
        // Both contents point at one picture file id, so one attachment serves both.
        sql("UPDATE T_CM_Content SET FFile = ? WHERE FID IN (?, ?)", pic, a, b);
        attach(id("cp04-p"), pic, "sun", "png", new byte[] {9, 9});
        admin();
        assertEquals("/plt_cp/pages/cm/picture/list.jsp", view("/plt_cp/cm/listPicture.action", "columnId", c[0]));
        assertEquals(2, ((PageList) request.getAttribute("contentList")).getTotalRowCount());
        // The single-picture view shows the requested content.
        assertEquals("/plt_cp/pages/cm/picture/viewSinglePic.jsp", view("/plt_cp/cm/viewSinglePicPicture.action", "docId", a));
        assertEquals("cp04 Sunrise", ((ContentDTO) request.getAttribute("content")).getTitle());
        // The full picture view stops at the licence page.
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view("/plt_cp/cm/viewPicture.action", "docId", a, "columnId", c[0]));
        Map<String, String> p = new HashMap<String, String>();
        p.put("columnId", c[0]);
        p.put("page", "1");
        p.put("pageSize", "20");
        // A service call for page 1 with 20 rows returns both contents of the column.
        PageList gallery = ContentServiceImpl.getInstance().pageList(ctx(), p, true);
        assertEquals(2, gallery.size());
        // The file path takes the png type of the attached file.
        assertEquals(true, ((ContentDTO) gallery.get(0)).getFilePath().endsWith(".png"));
    }

    @Test
    public void listedClassIsTheCurrentOne() throws Exception { // not the last class of the column
        String[] c = column("cp04 picture classes", 60);
        // Copies class c[1] of the column into a new class whose number and long number are one
        // higher, so the column has a later class than the one requested.
        sql("INSERT INTO T_CM_Class (FID, FNumber, FName_l2, FColumnID, FLevel, FLongNumber, FIsLeaf, FControlUnitID, FCreateTime) SELECT ?, FNumber + 1,"
                + " 'Later', FColumnID, 1, FLongNumber + 1, 1, FControlUnitID, FCreateTime FROM T_CM_Class WHERE FID = ?", uuid("CMCS"), c[1]);
        admin();
        view("/plt_cp/cm/listPicture.action", "columnId", c[0], "classId", c[1]);
        // getCuurClassDTO must name the class passed as classId.
        assertEquals(c[1], ((ColumnDTO) request.getAttribute("columnDTO")).getCuurClassDTO().getId());
    }
}
