// Stand-in for the host class com.dornemex.eas.basedata.person.IPerson.
package com.dornemex.eas.basedata.person;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.PositionInfo;
import com.dornemex.eas.basedata.org.PositionMemberCollection;
import com.dornemex.eas.basedata.org.PositionMemberFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;

/** Persons in T_BD_Person; a person's primary position is the T_ORG_PositionMember row with FIsPrimary = 1. */
public class IPerson extends HostBiz<PersonInfo, PersonCollection> {
    public IPerson(Context ctx) {
        super(ctx, "T_BD_Person", PersonInfo.class, PersonCollection.class);
    }

    public PersonInfo getPersonInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public PositionInfo getPrimaryPosition(BOSUuid personId) throws BOSException, EASBizException {
        EntityViewInfo view = new EntityViewInfo();
        view.getFilter().getFilterItems().add(new FilterItemInfo("person.id", personId.toString()));
        view.getFilter().getFilterItems().add(new FilterItemInfo("isPrimary", 1));
        PositionMemberCollection members = PositionMemberFactory.getLocalInstance(ctx).getPositionMemberCollection(view);
        return members.size() == 0 ? null : members.get(0).getPosition();
    }

    public AdminOrgUnitInfo getPrimaryAdminOrgUnit(BOSUuid personId) throws BOSException, EASBizException {
        PositionInfo position = getPrimaryPosition(personId);
        return position == null ? null : position.getAdminOrgUnit();
    }

    /** Saves the person; the host keeps the person's phones and mail also as the person's contact method (T_HR_PersonContactMethod), which the address books read. */
    public void update(IObjectPK pk, PersonInfo info) throws BOSException, EASBizException {
        super.update(pk, info);
        try {
            if (HostDb.update("UPDATE T_HR_PersonContactMethod SET FEmail = ?, FMobile = ?, FOfficePhone = ? WHERE FPersonID = ?", info.getEmail(), info.getCell(),
                    info.getOfficePhone(), pk.toString()) == 0) {
                HostDb.update("INSERT INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) VALUES (?, ?, ?, ?, ?)",
                        BOSUuid.create("PCMD").toString(), pk.toString(), info.getEmail(), info.getCell(), info.getOfficePhone());
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** Copies the person's contact data to the person's users. */
    public void updateUserInfo(PersonInfo person) throws BOSException, EASBizException {
        try {
            HostDb.update("UPDATE T_PM_User SET FEmail = ?, FBackupEMail = ?, FCell = ?, FNCell = ?, FGlobalRoaming = ?, FOfficePhone = ?, FHomePhone = ?"
                    + " WHERE FPersonID = ?", person.getEmail(), person.getBackupEMail(), person.getCell(), person.getNCell(), person.getGlobalRoaming(),
                    person.getOfficePhone(), person.getHomePhone(), person.getId().toString());
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** The admin units of all the person's positions, the primary one first. */
    public com.dornemex.eas.basedata.org.AdminOrgUnitCollection getAllAdminOrgUnit(BOSUuid personId) throws BOSException, EASBizException {
        EntityViewInfo view = new EntityViewInfo();
        view.getFilter().getFilterItems().add(new FilterItemInfo("person.id", personId.toString()));
        view.getSorter().add(new com.dornemex.bos.metadata.entity.SorterItemInfo("isPrimary"));
        view.getSorter().get(0).setSortType(com.dornemex.bos.metadata.data.SortType.DESCEND);
        com.dornemex.eas.basedata.org.AdminOrgUnitCollection c = new com.dornemex.eas.basedata.org.AdminOrgUnitCollection();
        PositionMemberCollection members = PositionMemberFactory.getLocalInstance(ctx).getPositionMemberCollection(view);
        for (int i = 0; i < members.size(); i++) {
            PositionInfo position = members.get(i).getPosition();
            if (position != null && position.getAdminOrgUnit() != null) {
                c.add(position.getAdminOrgUnit());
            }
        }
        return c;
    }

    public PersonCollection getPersonCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public PersonCollection getPersonCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
