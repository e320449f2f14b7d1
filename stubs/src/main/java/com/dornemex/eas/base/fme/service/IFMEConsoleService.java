// Stand-in for the host class com.dornemex.eas.base.fme.service.IFMEConsoleService.
package com.dornemex.eas.base.fme.service;

import com.dornemex.bos.BOSException;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** The file-management console: answers from the documents stored in T_FME_Document. */
public class IFMEConsoleService {

    /** Whether any document is stored under the save path. */
    public boolean existDocumentInSavePath(String savePathId) throws BOSException {
        try {
            return HostDb.query("SELECT 1 FROM T_FME_Document WHERE FSavePathID = ?", savePathId).next();
        } catch (SQLException e) {
            throw new BOSException("T_FME_Document", e);
        }
    }
}
