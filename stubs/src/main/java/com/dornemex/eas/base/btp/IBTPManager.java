// Stand-in for the host class com.dornemex.eas.base.btp.IBTPManager.
package com.dornemex.eas.base.btp;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.bot.BOTRelationCollection;
import com.dornemex.bos.metadata.bot.BOTRelationInfo;
import com.dornemex.eas.framework.CoreBillBaseInfo;
import com.dornemex.stub.HostTable;

/** Keeps the links of a target bill to its source bills in T_BOT_Relation (FIsEffected: 0 saved, 1 submitted). */
public class IBTPManager {
    private static final HostTable RELATIONS = new HostTable("T_BOT_Relation");

    public IBTPManager(Context ctx) {
    }

    public void saveRelations(CoreBillBaseInfo destBill, BOTRelationCollection relations) throws BOSException {
        keep(destBill, relations, 0);
    }

    public void submitRelations(CoreBillBaseInfo destBill, BOTRelationCollection relations) throws BOSException {
        keep(destBill, relations, 1);
    }

    private static void keep(CoreBillBaseInfo destBill, BOTRelationCollection relations, int effected) throws BOSException {
        for (BOTRelationInfo relation : relations) {
            if (destBill.getId().toString().equals(relation.getString("destObjectID"))) {
                relation.put("isEffected", effected);
                RELATIONS.save(relation);
            }
        }
    }
}
