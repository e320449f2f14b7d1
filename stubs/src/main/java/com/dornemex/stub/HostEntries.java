// Part of the host stand-in: the entry rows of a business object (a child table whose rows point at FParentID).
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import java.sql.SQLException;

public final class HostEntries {
    private HostEntries() {
    }

    /** Replaces the parent's rows in the entry table by the given entries. */
    public static void save(String table, HostInfo parent, Iterable<? extends HostInfo> entries) throws BOSException {
        String id = parent.getId().toString();
        delete(table, id);
        HostTable t = new HostTable(table);
        for (HostInfo e : entries) {
            e.put("parent", id);
            t.save(e);
        }
    }

    /** Adds the parent's rows of the entry table to the collection. */
    public static <T extends HostInfo, C extends HostCollection<T>> C load(String table, HostInfo parent, Class<T> type, C into) throws BOSException {
        for (T e : new HostTable(table).list(type, "where parent = ?", parent.getId().toString())) {
            into.add(e);
        }
        return into;
    }

    public static void delete(String table, String parentId) throws BOSException {
        try {
            HostDb.update("DELETE FROM " + table + " WHERE FParentID = ?", parentId);
        } catch (SQLException e) {
            throw new BOSException(table, e);
        }
    }
}
