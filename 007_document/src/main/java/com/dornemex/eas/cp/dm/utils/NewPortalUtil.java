// Stand-in for the host class com.dornemex.eas.cp.dm.utils.NewPortalUtil.
package com.dornemex.eas.cp.dm.utils;

import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The portal's portlet definitions (T_JP_PortletDefinition) as the host's document service publishes its blocks
 * there: a block's definition is portlet "DMPortletSet" of application "plt_document", its preferences naming the
 * block ({"portletSetId":...}). It hands out the portal's own types, so it is built after the portal's biz module,
 * not in stubs.
 */
public final class NewPortalUtil {
    /**
     * Only static helpers; no instance is ever made.
     */
    private NewPortalUtil() {
    }

    /** The definition with its id, names, preferences and status; null when there is none. */
    public static PortletDefinition findPortletDefinitionById(Context ctx, String id) throws PortalBizException {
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
            // A null status column stays null; any other text must match a StatusEnum constant
            // name exactly, or valueOf throws IllegalArgumentException, which is not turned into
            // PortalBizException.
            p.setStatus(rs.getString(4) == null ? null : StatusEnum.valueOf(rs.getString(4)));
            return p;
        } catch (SQLException e) {
            // SQL failures come out as PortalBizException with code "300", keeping the
            // SQLException as cause.
            throw new PortalBizException("300", e);
        }
    }

    public static void enablePortletDefinitionById(Context ctx, String id) throws PortalBizException {
        // The status is stored as the enum constant's name, the same text
        // findPortletDefinitionById turns back into a StatusEnum.
        update("UPDATE T_JP_PortletDefinition SET FStatus = ? WHERE FId = ?", StatusEnum.ENABLE.name(), id);
    }

    public static void unablePortletDefinitionById(Context ctx, String id) throws PortalBizException {
        update("UPDATE T_JP_PortletDefinition SET FStatus = ? WHERE FId = ?", StatusEnum.DISABLE.name(), id);
    }

    public static void deletePortletDefinitionById(Context ctx, String id) throws PortalBizException {
        update("DELETE FROM T_JP_PortletDefinition WHERE FId = ?", id);
    }

    /** Publishes a block (portlet set) as a new enabled definition. */
    public static PortletDefinition createPortletDefinition(Context ctx, String nameL2, String name, String portletSetId, String description)
            throws PortalBizException {
        // The id is made here, before the insert, so the new row can be read back by it.
        String id = BOSUuid.create("PLTD").toString();
        // One timestamp serves as both creation and last-update time, so the two are equal on a
        // new row.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // App id, app name and portlet name are fixed, so every definition made here is a
        // DMPortletSet of plt_document. nameL2 goes into FKeywords, and the caller becomes both
        // creator and last updater.
        update("INSERT INTO T_JP_PortletDefinition (FId, FPortletAppId, FAppName, FPortletName, FDisplayName, FDescription, FPreferences, FStatus,"
                + " FKeywords, FCreator, FCreateTime, FLastUpdater, FLastUpdateTime) VALUES (?, 'portal', 'plt_document', 'DMPortletSet', ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, name, description, preferences(portletSetId), StatusEnum.ENABLE.name(), nameL2, user(ctx), now, user(ctx), now);
        // Reads the row back so the caller gets the stored values, status included.
        return findPortletDefinitionById(ctx, id);
    }

    /** Renames the block's definition. */
    public static void updatePortletDefinition(Context ctx, String nameL2, String id, String name, String portletSetId, String description)
            throws PortalBizException {
        // Also rewrites preferences, keywords and the last updater and time. Creator, creation
        // time, status and the fixed application columns stay as they are.
        update("UPDATE T_JP_PortletDefinition SET FDisplayName = ?, FDescription = ?, FPreferences = ?, FKeywords = ?, FLastUpdater = ?,"
                + " FLastUpdateTime = ? WHERE FId = ?", name, description, preferences(portletSetId), nameL2, user(ctx),
                new Timestamp(System.currentTimeMillis()), id);
    }

    private static String preferences(String portletSetId) {
        // Built by concatenation: portletSetId abc gives {"portletSetId":"abc"}, with the id
        // placed as given.
        return "{\"portletSetId\":\"" + portletSetId + "\"}";
    }

    private static String user(Context ctx) {
        // A null context or caller yields null, so the creator and updater columns are then stored
        // as null.
        return ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString();
    }

    /**
     * No affected-row count is read, so an id that matches no row passes without any signal.
     */
    private static void update(String sql, Object... params) throws PortalBizException {
        try {
            HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new PortalBizException("300", e);
        }
    }
}
