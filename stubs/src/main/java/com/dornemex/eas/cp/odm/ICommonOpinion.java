// Stand-in for the host class com.dornemex.eas.cp.odm.ICommonOpinion.
package com.dornemex.eas.cp.odm;

/** Common opinions in T_ODM_CommonOpinion; their share persons in T_ODM_CommonOpinionSharePerson. */
public class ICommonOpinion extends com.dornemex.stub.HostCoreBiz<CommonOpinionInfo, CommonOpinionCollection> {
    public ICommonOpinion(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_CommonOpinion", CommonOpinionInfo.class, CommonOpinionCollection.class);
    }

    private static final String SHARE = "T_ODM_CommonOpinionSharePerson";

    public CommonOpinionInfo getCommonOpinionInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        CommonOpinionInfo info = info(pk);
        com.dornemex.stub.HostEntries.load(SHARE, info, CommonOpinionSharePersonInfo.class, info.getSharePerson());
        return info;
    }

    public CommonOpinionCollection getCommonOpinionCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }

    public com.dornemex.bos.dao.IObjectPK addnew(com.dornemex.bos.dao.IObjectPK pk, CommonOpinionInfo info) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        info.setId(com.dornemex.bos.util.BOSUuid.read(pk.toString()));
        return save(info);
    }

    /** Saves the opinion (a new one, or the given fields of an existing one) and its share persons. */
    public com.dornemex.bos.dao.IObjectPK save(CommonOpinionInfo info) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        if (info.getId() != null && exists(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(info.getId()))) {
            CommonOpinionInfo stored = info(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(info.getId()));
            for (String key : new String[] {"creator", "createTime", "CU", "orderBy", "isEnabled", "opinionType"}) {
                if (info.get(key) == null) {
                    info.put(key, stored.get(key));
                }
            }
        }
        com.dornemex.bos.dao.IObjectPK pk = addnew(info);
        com.dornemex.stub.HostEntries.save(SHARE, info, info.getSharePerson());
        return pk;
    }

    public void delete(com.dornemex.bos.dao.IObjectPK[] pks) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        for (com.dornemex.bos.dao.IObjectPK pk : pks) {
            delete(pk);
            com.dornemex.stub.HostEntries.delete(SHARE, pk.toString());
        }
    }

    public void changeStatus(String id, int status) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        CommonOpinionInfo info = info(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id));
        info.setIsEnabled(IsEnabledEnum.getEnum(status));
        update(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id), info);
    }

    public void changeOrderBy(String id, int orderBy) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        CommonOpinionInfo info = info(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id));
        info.setOrderBy(orderBy);
        update(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(id), info);
    }

    /** The share persons are saved with each opinion; nothing is left to hand out. */
    public void shareToPerson() {
    }

    /** OQL comparing the object property creator compares its id. */
    public boolean exists(String oql) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return super.exists(oql.replaceAll("\\bcreator\\s*=", "creator.id ="));
    }
}
