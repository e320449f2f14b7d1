// Stand-in for the host class com.dornemex.eas.base.botp.BOTPException.
package com.dornemex.eas.base.botp;

import com.dornemex.util.NumericExceptionSubItem;

public class BOTPException extends com.dornemex.eas.common.EASBizException {
    public static final NumericExceptionSubItem NOCOMPANYMAPPING = new NumericExceptionSubItem("BOTP001", "no mapping rule for the company");

    public BOTPException(NumericExceptionSubItem item) {
        super(item);
    }
}
