// Stand-in for the host class com.dornemex.eas.base.btp.BTPTransformResult.
package com.dornemex.eas.base.btp;

import com.dornemex.bos.dao.IObjectCollection;
import com.dornemex.bos.metadata.bot.BOTRelationCollection;

/** The bills a transform made and their links to the source bills. */
public class BTPTransformResult implements java.io.Serializable {
    private final IObjectCollection bills;
    private final BOTRelationCollection relations;

    public BTPTransformResult(IObjectCollection bills, BOTRelationCollection relations) {
        this.bills = bills;
        this.relations = relations;
    }

    public IObjectCollection getBills() {
        return bills;
    }

    public BOTRelationCollection getBOTRelationCollection() {
        return relations;
    }
}
