// Stand-in for the host class com.dornemex.eas.cp.base.util.CpBaseUtil.
package com.dornemex.eas.cp.base.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.fme.bo.DocumentBO;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

public final class CpBaseUtil {
    private CpBaseUtil() {
    }

    /** Whether the person is one of the persons of a confidential unit (T_ARCM_ConfidentialEntry). */
    public static boolean isConfidentialPerson(Context ctx, String personId) throws SQLException {
        return HostDb.query("SELECT 1 FROM T_ARCM_ConfidentialEntry WHERE FPersonID = ?", personId).next();
    }

    /** The file-management document of the id (T_FME_Document), or null. */
    public static DocumentBO queryDocumentBO(Context ctx, String documentId) {
        try {
            IRowSet rs = HostDb.query("SELECT FID, FName_l2 FROM T_FME_Document WHERE FID = ?", documentId);
            return rs.next() ? new DocumentBO(rs.getString(1), rs.getString(2)) : null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
