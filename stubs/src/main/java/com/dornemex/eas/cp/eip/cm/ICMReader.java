// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMReader.
package com.dornemex.eas.cp.eip.cm;

/** Who read a content (user name and department) in T_CM_Reader. */
public class ICMReader extends com.dornemex.stub.HostBiz<CMReaderInfo, CMReaderCollection> {
    public ICMReader(com.dornemex.bos.Context ctx) {
        super(ctx, "T_CM_Reader", CMReaderInfo.class, CMReaderCollection.class);
    }

    public CMReaderCollection getCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
