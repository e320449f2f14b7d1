// Stand-in for the host class com.dornemex.eas.base.btp.BTPException.
package com.dornemex.eas.base.btp;

import com.dornemex.util.NumericExceptionSubItem;

public class BTPException extends com.dornemex.eas.common.EASBizException {
    public static final NumericExceptionSubItem MAPPINGINFONULLERROR = new NumericExceptionSubItem("BTP001", "no bill mapping configured");

    public BTPException(NumericExceptionSubItem item) {
        super(item);
    }
}
