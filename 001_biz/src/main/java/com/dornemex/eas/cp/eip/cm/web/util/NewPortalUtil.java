// Stand-in for the host class com.dornemex.eas.cp.eip.cm.web.util.NewPortalUtil.
package com.dornemex.eas.cp.eip.cm.web.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/**
 * The portal's portlet definitions (T_JP_PortletDefinition) as the host's cm web layer reads and removes them. It
 * hands out the portal's own types, so it is built after the portal's biz module, not in stubs.
 */
public final class NewPortalUtil {
    private NewPortalUtil() {
    }

    /** The definition with its id, names, preferences and status; null when there is none. */
    public static PortletDefinition findPortletDefinitionById(Context ctx, String id) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FPortletName, FDisplayName, FPreferences, FStatus FROM T_JP_PortletDefinition WHERE FId = ?", id);
            if (!rs.next()) {
                return null;
            }
            PortletDefinition p = new PortletDefinition();
            p.setId(id);
            p.setPortletName(rs.getString(1));
            p.setDisplayName(rs.getString(2));
            p.setPreferences(rs.getString(3));
            p.setStatus(rs.getString(4) == null ? null : StatusEnum.valueOf(rs.getString(4)));
            return p;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    public static void deletePortletDefinitionById(Context ctx, String id) throws BOSException, PortalBizException {
        try {
            HostDb.update("DELETE FROM T_JP_PortletDefinition WHERE FId = ?", id);
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
