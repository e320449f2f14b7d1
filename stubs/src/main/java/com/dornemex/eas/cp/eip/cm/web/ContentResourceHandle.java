// Stand-in for the host class com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle.
package com.dornemex.eas.cp.eip.cm.web;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;
import javax.servlet.ServletContext;

/** Publishes the picture attached to a business object (a column, or a content's file id) under /plt_cm/resource/. */
public final class ContentResourceHandle {
    private ContentResourceHandle() {
    }

    public static String getColumnResourceFile(String bizId, Context ctx, ServletContext servletContext) throws BOSException {
        return resource(bizId, servletContext);
    }

    public static String getContentResourceFile(String bizId, Context ctx, ServletContext servletContext) throws BOSException {
        return resource(bizId, servletContext);
    }

    /** The web path of the object's first attachment, its file written below the web root; "" when it has none. */
    private static String resource(String bizId, ServletContext servletContext) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT a.FID, a.FSimpleName, a.FFile FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON a.FID = b.FAttachmentID"
                    + " WHERE b.FBoID = ? ORDER BY a.FCreateTime", bizId == null ? null : bizId.replace(' ', '+'));
            if (!rs.next()) {
                return "";
            }
            String path = "/plt_cm/resource/" + rs.getString(1).replaceAll("[^A-Za-z0-9]", "_") + "." + rs.getString(2);
            String real = servletContext == null ? null : servletContext.getRealPath(path);
            if (real != null && rs.getBytes(3) != null) {
                File file = new File(real);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), rs.getBytes(3));
            }
            return path;
        } catch (SQLException | IOException e) {
            throw new BOSException(e);
        }
    }

    /** The first attachment of the business object (T_BAS_BoAttchAsso), or null. */
    public static com.dornemex.eas.base.attachment.AttachmentInfo getAttacheByBizID(Context ctx, String bizId) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT a.FID FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON a.FID = b.FAttachmentID WHERE b.FBoID = ?"
                    + " ORDER BY a.FCreateTime", bizId == null ? null : bizId.replace(' ', '+'));
            return rs.next() ? new com.dornemex.stub.HostTable("T_BAS_Attachment").get(com.dornemex.eas.base.attachment.AttachmentInfo.class, rs.getString(1)) : null;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
