// Stand-in for the host class com.dornemex.eas.dynbusiness.app.DynamicBusinessProcessHelper.
package com.dornemex.eas.dynbusiness.app;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.framework.IDynamicObject;
import com.dornemex.bos.metadata.bot.BOTRelationCollection;
import com.dornemex.bos.metadata.bot.BOTRelationInfo;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.btp.BTPTransformResult;
import com.dornemex.eas.dynbusiness.config.BOTProcessSubItem;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.framework.CoreBillBaseInfo;
import com.dornemex.eas.framework.batchaction.BatchActionResults;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs a bill transform: each source bill gives a new target bill holding the values of the columns both bill tables
 * have (and of the entry tables both have, named &lt;table&gt;&lt;entry&gt;), pointing back at its source through
 * FSourceBillID, in state 0 (saved), with a link to the source bill for the relation store.
 */
public final class DynamicBusinessProcessHelper {
    private static final List<String> OWN = Arrays.asList("FID", "FNUMBER", "FPARENTID", "FSTATE", "FSOURCEBILLID", "FCREATETIME", "FCREATORID",
            "FLASTUPDATEUSERID", "FLASTUPDATETIME");

    private DynamicBusinessProcessHelper() {
    }

    public static BatchActionResults batchHandle(Context ctx, String srcBosType, BOTProcessSubItem item, String[] billIds) throws BOSException {
        String src = IDynamicObject.table(srcBosType);
        String dest = IDynamicObject.table(item.getDestBosType());
        CoreBaseCollection bills = new CoreBaseCollection();
        BOTRelationCollection relations = new BOTRelationCollection();
        try {
            for (String id : billIds) {
                String newId = BOSUuid.create(item.getDestBosType()).toString();
                Set<String> own = columns(dest);
                Object[][] fixed = {{"FID", newId}, {"FNUMBER", newId}, {"FSOURCEBILLID", id}, {"FSTATE", 0},
                    {"FCREATETIME", new Timestamp(System.currentTimeMillis())}, {"FCREATORID", ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString()}};
                List<Object> params = new ArrayList<Object>();
                StringBuilder names = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (Object[] f : fixed) {
                    if (own.contains(f[0])) {
                        names.append(names.length() == 0 ? "" : ", ").append(f[0]);
                        values.append(values.length() == 0 ? "?" : ", ?");
                        params.add(f[1]);
                    }
                }
                params.add(id);
                own.retainAll(columns(src));
                own.removeAll(OWN);
                for (String c : own) {
                    names.append(", ").append(c);
                    values.append(", ").append(c);
                }
                HostDb.update("INSERT INTO " + dest + " (" + names + ") SELECT " + values + " FROM " + src + " WHERE FID = ?", params.toArray());
                IRowSet entries = HostDb.query("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) LIKE ? AND UPPER(TABLE_NAME) <> ?",
                        src.toUpperCase() + "%", src.toUpperCase());
                while (entries.next()) {
                    copyEntries(entries.getString(1), dest + entries.getString(1).substring(src.length()), id, newId);
                }
                BOTRelationInfo relation = new BOTRelationInfo();
                relation.put("srcObjectID", id);
                relation.put("destObjectID", newId);
                relation.put("BOTMappingID", item.getRuleId());
                relations.add(relation);
                bills.add(new HostTable(dest).get(CoreBillBaseInfo.class, newId));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        BatchActionResults results = new BatchActionResults();
        results.putTransformResult(item.getKey(), new BTPTransformResult(bills, relations));
        return results;
    }

    private static void copyEntries(String srcTable, String destTable, String id, String newId) throws SQLException {
        Set<String> common = columns(destTable);
        if (common.isEmpty()) {
            return;
        }
        common.retainAll(columns(srcTable));
        common.removeAll(OWN);
        IRowSet rows = HostDb.query("SELECT FID FROM " + srcTable + " WHERE FParentID = ?", id);
        while (rows.next()) {
            StringBuilder names = new StringBuilder("FID, FParentID");
            for (String c : common) {
                names.append(", ").append(c);
            }
            HostDb.update("INSERT INTO " + destTable + " (" + names + ") SELECT ?, ?" + names.substring("FID, FParentID".length()) + " FROM " + srcTable
                    + " WHERE FID = ?", BOSUuid.create("ENTR").toString(), newId, rows.getString(1));
        }
    }

    /** The upper-case column names of a table; empty when there is no such table. */
    private static Set<String> columns(String table) throws SQLException {
        Set<String> set = new LinkedHashSet<String>();
        IRowSet rs = HostDb.query("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE UPPER(TABLE_NAME) = ? ORDER BY ORDINAL_POSITION", table.toUpperCase());
        while (rs.next()) {
            set.add(rs.getString(1).toUpperCase());
        }
        return set;
    }
}
