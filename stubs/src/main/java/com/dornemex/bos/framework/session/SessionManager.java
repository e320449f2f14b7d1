// Stand-in for the host class com.dornemex.bos.framework.session.SessionManager.
package com.dornemex.bos.framework.session;

import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** The host's sessions: a session is its row in the user-monitor registry T_UM_Registry. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void removeSession(String sessionId) {
        try {
            HostDb.update("DELETE FROM T_UM_Registry WHERE FID = ?", sessionId);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
