// Part of the host stand-in: base of the bill stand-ins whose entries live in child tables named <table><entry key>
// (rows pointing at FParentID), and whose submit may start a workflow process.
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory;
import com.dornemex.eas.common.EASBizException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HostBillBiz<I extends HostInfo, C extends HostCollection<I>> extends HostCoreBiz<I, C> {
    private final Map<String, Class<?>[]> entries = new LinkedHashMap<String, Class<?>[]>();

    protected HostBillBiz(Context ctx, String table, Class<I> infoType, Class<C> collectionType) {
        super(ctx, table, infoType, collectionType);
    }

    /** Declares an entry: the info key its collection is kept under, the entry's Info and Collection types. */
    protected void entry(String key, Class<? extends HostInfo> type, Class<? extends HostCollection<?>> collection) {
        entries.put(key, new Class<?>[] {type, collection});
    }

    /** The bill with its entries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected I full(IObjectPK pk) throws BOSException, EASBizException {
        I info = info(pk);
        for (Map.Entry<String, Class<?>[]> e : entries.entrySet()) {
            try {
                info.put(e.getKey(), HostEntries.load(table.getTable() + e.getKey(), info, (Class) e.getValue()[0], (HostCollection) e.getValue()[1].newInstance()));
            } catch (ReflectiveOperationException x) {
                throw new BOSException(x);
            }
        }
        return info;
    }

    /** Saves the bill and replaces the rows of each entry whose collection the bill holds. */
    public IObjectPK addnew(I info) throws BOSException, EASBizException {
        IObjectPK pk = super.addnew(info);
        for (String key : entries.keySet()) {
            if (info.get(key) instanceof HostCollection) {
                HostEntries.save(table.getTable() + key, info, (HostCollection<?>) info.get(key));
            }
        }
        return pk;
    }

    /** A bill saved again keeps its creator and create time. */
    protected void stamp(I info) {
        try {
            HostInfo old = info.getId() == null || info.get("createTime") != null ? null : table.get(HostInfo.class, info.getId().toString());
            if (old != null) {
                info.put("creator", old.get("creator"));
                info.put("createTime", old.get("createTime"));
            }
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
        super.stamp(info);
    }

    public IObjectPK addnew(IObjectPK pk, I info) throws BOSException, EASBizException {
        info.setId(BOSUuid.read(pk.toString()));
        return addnew(info);
    }

    public void delete(IObjectPK[] pks) throws BOSException, EASBizException {
        for (IObjectPK pk : pks) {
            delete(pk);
            for (String key : entries.keySet()) {
                HostEntries.delete(table.getTable() + key, pk.toString());
            }
        }
    }

    /** Starts the workflow process (its definition id) on the bill; false when no process is given. */
    protected boolean startProcess(String procDefId, I bill) throws BOSException {
        if (procDefId == null || procDefId.trim().length() == 0) {
            return false;
        }
        Context c = ctx != null ? ctx : HostSession.current();
        EnactmentServiceFactory.createEnactService(c).createAndCompleteFiristActivity(procDefId,
                Collections.singletonMap("billName", bill.getName()), c == null || c.getCaller() == null ? null : c.getCaller().toString(), Collections.singletonMap(bill.getId().toString(), bill));
        return true;
    }
}
