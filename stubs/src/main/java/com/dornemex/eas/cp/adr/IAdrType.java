// Stand-in for the host class com.dornemex.eas.cp.adr.IAdrType.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.org.PositionInfo;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;

/** Contact groups in T_ADR_AdrType. */
public class IAdrType extends HostBiz<AdrTypeInfo, AdrTypeCollection> {
    public IAdrType(Context ctx) {
        super(ctx, "T_ADR_AdrType", AdrTypeInfo.class, AdrTypeCollection.class);
    }

    /** Adds the given persons to the owner's address book (in the group, when given) as contacts taken from the public book. */
    public void batchAddPerson(PersonInfo owner, IObjectPK groupPK, String[] personIds, String cuId) throws BOSException {
        IPerson persons = new IPerson(ctx);
        IContact contacts = new IContact(ctx);
        try {
            AdrTypeInfo group = groupPK == null ? null : getValue(groupPK);
            for (String id : personIds) {
                if (id.trim().length() == 0) {
                    continue;
                }
                PersonInfo p = persons.getPersonInfo(new ObjectUuidPK(id.trim()));
                PositionInfo position = persons.getPrimaryPosition(p.getId());
                ContactInfo c = new ContactInfo();
                c.setName(p.getName());
                c.setNumber(p.getNumber());
                c.setSex(p.getGender() != null && p.getGender().getValue() == 2 ? "女" : "男");
                c.setMobliePhone(p.getCell());
                c.setOfficePhone(p.getOfficePhone());
                c.setEmail(p.getEmail());
                c.setPlace(position == null ? null : position.getName());
                c.setCompany(position == null || position.getAdminOrgUnit() == null ? null : position.getAdminOrgUnit().getName());
                c.setUserId(owner.getId().toString());
                c.setEntypUser(owner.getId().toString());
                c.put("sourceUserID", p.getId().toString());
                c.put("controlUnitID", cuId);
                c.setSourceFrom(SourceFromEnum.PUBLIC_ADDRESS);
                c.setAdrType(group);
                contacts.addnew(c);
            }
        } catch (EASBizException e) {
            throw new BOSException(e);
        }
    }
}
