/*
 * Renders the pager tag into a mock page and checks its HTML for a paged list stored as a request
 * attribute. It also checks that a name with no list behind it ends the tag with SKIP_BODY.
 */
package com.dornemex.portal.plt.cp.common.tag;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import javax.servlet.jsp.tagext.Tag;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class PageTagTest extends CpCase {
    /**
     * Runs the tag's start and end against a fresh response. The page writer must be flushed
     * before the buffered text can be read.
     */
    private String render(PageTag tag) throws Exception {
        MockHttpServletResponse out = new MockHttpServletResponse();
        MockPageContext page = new MockPageContext(servletContext, request, out);
        tag.setPageContext(page);
        tag.doStartTag();
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
        page.getOut().flush();
        return out.getContentAsString();
    }

    @Test
    public void pager() throws Exception {
        PageList list = new PageList();
        list.setTotalRowCount(45);
        list.setPageSize(20);
        list.setCurrentPage(2);
        request.setAttribute("contents", list);
        PageTag tag = new PageTag();
        tag.setListName("contents");
        tag.setFormName("listForm");
        tag.setPageId("7");
        String html = render(tag);
        // 45 rows at 20 a page make 3 pages, so page 2 shows as 2/3.
        assertTrue(html, html.contains(">2/3 "));
        // The links call a goto function suffixed with the page id 7, for pages 1 and 3 on each
        // side of the current page, and refer to the named form.
        assertTrue(html.contains("goto7(1)") && html.contains("goto7(3)") && html.contains("document.listForm"));
        PageTag none = new PageTag();
        none.setListName("nothing");
        none.setPageContext(new MockPageContext(servletContext, request, new MockHttpServletResponse()));
        // Only doEndTag is called here, and no list is stored under the name.
        assertEquals(Tag.SKIP_BODY, none.doEndTag());
    }
}
