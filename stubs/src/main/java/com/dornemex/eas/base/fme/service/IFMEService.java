// Stand-in for the host class com.dornemex.eas.base.fme.service.IFMEService.
package com.dornemex.eas.base.fme.service;

import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import javax.servlet.http.HttpServletRequest;

/** The file-management service: documents are rows of T_FME_Document (FContent holds the bytes), fetched to local files. */
public class IFMEService {
    private final Context ctx;

    public IFMEService(Context ctx) {
        this.ctx = ctx;
    }

    /** Where the document of a business object is put on this machine: java.io.tmpdir/fme/&lt;business&gt;/&lt;document&gt;. */
    public String getDownloadPathFileName(String businessId, String documentId, HttpServletRequest request) {
        if (businessId == null || documentId == null) {
            return null;
        }
        return new File(new File(new File(System.getProperty("java.io.tmpdir"), "fme"), safe(businessId)), safe(documentId)).getPath();
    }

    /** Writes the stored document to the file. */
    public void downloadFile(String businessId, String documentId, String pathFileName) {
        try {
            IRowSet rs = HostDb.query("SELECT FContent FROM T_FME_Document WHERE FID = ?", documentId);
            if (rs.next() && rs.getBytes(1) != null) {
                File file = new File(pathFileName);
                file.getParentFile().mkdirs();
                java.nio.file.Files.write(file.toPath(), rs.getBytes(1));
            }
        } catch (SQLException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Deletes the documents stored for the business objects. */
    public void deleteFile(String[] businessIds) {
        try {
            for (String id : businessIds) {
                HostDb.update("DELETE FROM T_FME_Document WHERE FID = ?", id);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
