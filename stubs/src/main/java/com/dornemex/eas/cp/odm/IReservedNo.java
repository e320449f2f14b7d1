// Stand-in for the host class com.dornemex.eas.cp.odm.IReservedNo.
package com.dornemex.eas.cp.odm;

/** Reserved document numbers in T_ODM_ReservedNo; each number is a row of CT_ODM_ReservedNoEntry. */
public class IReservedNo extends com.dornemex.stub.HostCoreBiz<ReservedNoInfo, ReservedNoCollection> {
    public IReservedNo(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_ReservedNo", ReservedNoInfo.class, ReservedNoCollection.class);
    }

    public ReservedNoInfo getReservedNoInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        ReservedNoInfo info = info(pk);
        try {
            com.dornemex.jdbc.rowset.IRowSet rs = com.dornemex.stub.HostDb.query(
                    "SELECT FID, CFReservedNumber, FIsUsed FROM CT_ODM_ReservedNoEntry WHERE FParentID = ? ORDER BY CFReservedNumber", pk.toString());
            while (rs.next()) {
                ReservedNoEntryInfo e = new ReservedNoEntryInfo();
                e.setId(com.dornemex.bos.util.BOSUuid.read(rs.getString(1)));
                e.setReservedNumber(rs.getString(2));
                e.setIsUsed(ODMNumberStatusEnum.getEnum(rs.getString(3)));
                info.getEntrys().add(e);
            }
        } catch (java.sql.SQLException e) {
            throw new com.dornemex.bos.BOSException("CT_ODM_ReservedNoEntry", e);
        }
        return info;
    }

    /** Saves the rule and replaces its numbers. */
    public com.dornemex.bos.dao.IObjectPK addnew(ReservedNoInfo info) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        ReservedNoEntryCollection entries = info.getEntrys();
        info.put("entrys", null);
        com.dornemex.bos.dao.IObjectPK pk = super.addnew(info);
        info.put("entrys", entries);
        com.dornemex.stub.HostEntries.delete("CT_ODM_ReservedNoEntry", pk.toString());
        try {
            for (ReservedNoEntryInfo e : entries) {
                com.dornemex.stub.HostDb.update("INSERT INTO CT_ODM_ReservedNoEntry (FID, FParentID, CFReservedNumber, FIsUsed) VALUES (?, ?, ?, ?)",
                        e.getId() == null ? com.dornemex.bos.util.BOSUuid.create("ODRE").toString() : e.getId().toString(), pk.toString(),
                        e.getReservedNumber(), e.getIsUsed() == null ? null : e.getIsUsed().getValue());
            }
        } catch (java.sql.SQLException e) {
            throw new com.dornemex.bos.BOSException("CT_ODM_ReservedNoEntry", e);
        }
        return pk;
    }

    public void delete(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        super.delete(pk);
        com.dornemex.stub.HostEntries.delete("CT_ODM_ReservedNoEntry", pk.toString());
    }
}
