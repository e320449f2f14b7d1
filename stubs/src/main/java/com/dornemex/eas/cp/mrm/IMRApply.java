// Stand-in for the host class com.dornemex.eas.cp.mrm.IMRApply.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.Date;

/**
 * Meeting applications in T_MRM_MRApply. Submitting one starts the approval process its room names (then it is in
 * approval) or, when the room names none, approves it at once.
 */
public class IMRApply extends com.dornemex.stub.HostBillBiz<MRApplyInfo, MRApplyCollection> {
    public IMRApply(Context ctx) {
        super(ctx, "T_MRM_MRApply", MRApplyInfo.class, MRApplyCollection.class);
        entry("MRAttendant", MRApplyMRAttendantInfo.class, MRApplyMRAttendantCollection.class);
        entry("MRAgenda", MRApplyMRAgendaInfo.class, MRApplyMRAgendaCollection.class);
    }

    public MRApplyInfo getMRApplyInfo(IObjectPK pk) throws BOSException, EASBizException {
        return full(pk);
    }

    public MRApplyCollection getMRApplyCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public void submit(MRApplyInfo info) throws BOSException, EASBizException {
        MeetingRoomInfo room = info.getAddress() == null ? null : new IMeetingRoom(ctx).getMeetingRoomInfo(new ObjectUuidPK(info.getAddress().getId()));
        info.setState(startProcess(room == null ? null : room.getApplyProcess(), info) ? ApplyStateEnum.AUD : ApplyStateEnum.END);
        save(info);
    }

    public void cancel(MRApplyInfo info) throws BOSException, EASBizException {
        info.setState(ApplyStateEnum.CANCEL);
        table.save(info);
    }

    /** Throws when another meeting in approval or approved holds the room at an overlapping time. */
    public void checkTime(Date start, Date end, String id, String roomId) throws BOSException, EASBizException {
        try {
            IRowSet rs = HostDb.query("SELECT FName_l2 FROM T_MRM_MRApply WHERE FAddressID = ? AND FState IN (?, ?) AND FStartTime < ? AND FEndTime > ?"
                    + " AND FID <> ?", roomId, ApplyStateEnum.AUD.getValue(), ApplyStateEnum.END.getValue(), end, start, id == null ? "" : id);
            if (rs.next()) {
                throw new EASBizException("meeting room taken by " + rs.getString(1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
