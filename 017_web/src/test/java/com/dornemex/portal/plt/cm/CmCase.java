package com.dornemex.portal.plt.cm;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.portal.plt.PartCase;
import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Short forms of the content-management tests; the seeded users: "cm005" (Cora, a Content editor), "reader" (Rolf, a Content reader). */
public abstract class CmCase extends PartCase {
    /**
     * The paths are the error pages the content actions forward to; EDITORS and READERS are seeded
     * ids used as they stand.
     */
    protected static final String NOADMIN = "/plt_cm/fragments/error/noAdmin.jsp", NOLICENSE = "/plt_cm/fragments/error/noLicense.jsp",
            EDITORS = "fZpJP9n6Trmu9PVXcCQuMVJPTEU=", READERS = "XgRS3mmvTiiurrPvej728VJPTEU=";

    /** A new column (COMMON unless extra pairs, which win, say otherwise); its id. */
    protected String column(String name, String... extra) throws Exception {
        // The extra pairs go first, so when a name repeats, the caller's value wins.
        return done("/plt_cm/column/saveColumn.action", join(extra, "columnName", name, "columnType", "COMMON", "effect", "true"));
    }

    protected String klass(String column, String parent, String... extra) throws Exception {
        // Each new class is named "K" with templet "00" unless extra pairs say otherwise.
        return done("/plt_cm/column/saveClass.action", join(extra, "id", "", "name", "K", "columnID", column, "parentID", parent, "templetID", "00"));
    }

    /** A new default (article) content; extra pairs win; its id. */
    protected String content(String column, String klass, String title, String... extra) throws Exception {
        // The id is made here and sent as contentId, so the caller knows it without parsing the
        // reply.
        String id = BOSUuid.create("CMCT").toString();
        done("/plt_cm/content/saveCommonContent.action", join(extra, "contentId", id, "title", title, "columnId", column, "classId", klass, "summary",
                "sum " + title, "beginDate", "2024-01-01", "endDate", "2030-12-31", "contentType", "1", "ifPost", "false", "ifPostEdit", "false",
                "isContribute", "false", "columnType", "10", "operType", "add"));
        return id;
    }

    /** A new attachment of the business object bo; its id. */
    protected static String attachment(String bo, String name, String ext, String content) throws Exception {
        SimpleAttachmentInfo f = new SimpleAttachmentInfo();
        f.setMainName(name);
        f.setExtName(ext);
        f.setContent(content.getBytes());
        return new AttachmentServerManager(null).addNewAttachment(null, bo, f);
    }

    protected static byte[] png() throws IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 2×2 RGB image written as PNG gives a small upload that still decodes as a real image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Requests uri through the sign-in filters, then the filter (its web.xml config): "chain" if it passed the request on, else its redirect. */
    protected String through(final Filter filter, String uri) throws Exception {
        newRequest();
        request.setRequestURI(uri);
        // An array, so the lambda can set the flag.
        final boolean[] passed = {false};
        serve(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
                // The chain only records that the filter passed the request on.
                filter.doFilter(req, resp, (q, s) -> passed[0] = true);
            }
        }, false);
        // Null when the filter neither passed the request on nor redirected.
        return passed[0] ? "chain" : response.getRedirectedUrl();
    }
}
