// Stand-in for the host class com.dornemex.jdbc.rowset.impl.SerialBlob.
package com.dornemex.jdbc.rowset.impl;

import java.sql.Blob;
import java.sql.SQLException;

/** A blob held in memory, as the host's row sets hand out. */
public class SerialBlob extends javax.sql.rowset.serial.SerialBlob {
    public SerialBlob(Blob blob) throws SQLException {
        super(blob);
    }
}
