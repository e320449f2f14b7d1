/*
 * Drives the shell portlet actions as administrator. Save returns the edit page with the stored
 * definition, which must then be found by name in the paged list, shown again carrying an instance
 * id, and deleted so that no row remains.
 */
package com.dornemex.portal.plt.widget.module.shell.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.widget.module.shell.dto.ShellDTO;
import com.dornemex.portal.web.JobTestCase;
import org.junit.*;

/** Shell template portlets: definitions with their view/edit/help pages. */
public class ShellActionTest extends JobTestCase {
    /**
     * Action path prefix, and the prefix of the shellDTO form fields.
     */
    private static final String A = "/plt_widget/shell/", D = "shellDTO.";

    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    @Test
    public void savedShellIsListedShownAndDeleted() throws Exception {
        // A unique name, so that the list search by name can find this definition.
        String name = id("Shell");
        // A help page is given, so the stored FSupports value must contain HELP.
        assertEquals("/plt_widget/pages/shell/detail4Edit.jsp", view(A + "savePortlet.action", D + "displayName", names(name),
                D + "viewPage", "/pages/a_view.jsp", D + "helpPage", "/pages/a_help.jsp", D + "categoryId", "6b1f0c52-0d1e-4a8e-9c1a-016000000009"));
        ShellDTO dto = (ShellDTO) request.getAttribute("shellDTO");
        assertEquals("/pages/a_view.jsp", dto.getViewPage());
        assertNotNull(request.getAttribute("portletCategoryList"));
        String id = dto.getPortletId();
        assertTrue(((String) field("T_JP_PortletDefinition", "FSupports", id)).contains("HELP"));
        assertTrue(col(call(A + "findPortletList.action", D + "displayName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10")
                .getJSONArray("rows"), "id").contains(id));
        // A name holding quotes and an always-true condition must give an empty body, not every
        // row.
        assertEquals("", body(A + "findPortletList.action", D + "displayName", "x' or '1'='1"));
        // pltInsId must be passed through unchanged to the DTO that is shown.
        assertEquals("/plt_widget/pages/shell/detail4Edit.jsp", view(A + "showPortlet.action", D + "portletId", id, D + "showPage", "detail4Edit", D + "pltInsId", "i9"));
        assertEquals("i9", ((ShellDTO) request.getAttribute("shellDTO")).getPltInsId());
        assertTrue(call(A + "deletePortlet.action", D + "portletId", id).getBooleanValue("success"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_PortletDefinition WHERE FId = ?", id));
    }
}
