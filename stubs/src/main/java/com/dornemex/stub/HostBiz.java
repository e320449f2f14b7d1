// Part of the host stand-in: base of every business-object interface stand-in (IXxx), reading and writing its table.
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.MetaDataTypeList;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.service.IServiceManager;
import com.dornemex.eas.common.EASBizException;

public class HostBiz<I extends HostInfo, C extends HostCollection<I>> {
    /** The execution mode of the operations: they run on the server, on entity metadata. */
    private static final int SERVER = 1;
    protected final Context ctx;
    protected final HostTable table;
    private final Class<I> infoType;
    private final Class<C> collectionType;

    protected HostBiz(Context ctx, String table, Class<I> infoType, Class<C> collectionType) {
        this.ctx = ctx;
        this.table = new HostTable(table);
        this.infoType = infoType;
        this.collectionType = collectionType;
    }

    protected I info(IObjectPK pk) throws BOSException, EASBizException {
        I info = table.get(infoType, pk.toString());
        if (info == null) {
            throw new EASBizException("object not found: " + table.getTable() + " " + pk);
        }
        return info;
    }

    protected I info(String oql) throws BOSException, EASBizException {
        C c = collection(oql);
        if (c.size() == 0) {
            throw new EASBizException("object not found: " + table.getTable() + " " + oql);
        }
        return c.get(0);
    }

    protected C collection(EntityViewInfo view) throws BOSException {
        return fill(table.list(infoType, view));
    }

    protected C collection(String oql) throws BOSException {
        return fill(table.list(infoType, oql));
    }

    private C fill(java.util.List<I> rows) throws BOSException {
        try {
            C c = collectionType.newInstance();
            c.items.addAll(rows);
            return c;
        } catch (ReflectiveOperationException e) {
            throw new BOSException(e);
        }
    }

    public I getValue(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public IObjectPK addnew(I info) throws BOSException, EASBizException {
        IObjectPK pk = new ObjectUuidPK(table.save(info));
        IServiceManager.fire(ctx != null ? ctx : HostSession.current(), SERVER, MetaDataTypeList.ENTITY, IServiceManager.OP_ADDNEW, info);
        return pk;
    }

    public IObjectPK save(I info) throws BOSException, EASBizException {
        return addnew(info);
    }

    public void update(IObjectPK pk, I info) throws BOSException, EASBizException {
        info.setId(com.dornemex.bos.util.BOSUuid.read(pk.toString()));
        table.save(info);
        IServiceManager.fire(ctx != null ? ctx : HostSession.current(), SERVER, MetaDataTypeList.ENTITY, IServiceManager.OP_UPDATE, info);
    }

    public void delete(IObjectPK pk) throws BOSException, EASBizException {
        table.delete(pk.toString());
        IServiceManager.fire(ctx != null ? ctx : HostSession.current(), SERVER, MetaDataTypeList.ENTITY, IServiceManager.OP_DELETE, pk);
    }

    public boolean exists(String oql) throws BOSException, EASBizException {
        return table.exists(oql);
    }

    public boolean exists(FilterInfo filter) throws BOSException, EASBizException {
        return table.exists(filter);
    }

    public boolean exists(IObjectPK pk) throws BOSException, EASBizException {
        return table.get(infoType, pk.toString()) != null;
    }

    /** The object; the stand-in reads every property, whatever the selector names. */
    public I getValue(IObjectPK pk, com.dornemex.bos.metadata.entity.SelectorItemCollection selector) throws BOSException, EASBizException {
        return info(pk);
    }
}
