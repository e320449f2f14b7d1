// Stand-in for the host class com.dornemex.eas.base.param.IParamControl.
package com.dornemex.eas.base.param;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.base.param.util.ParamManager;
import com.dornemex.eas.common.EASBizException;

/** System parameters, rows of T_BAS_Param (number, value). */
public class IParamControl {
    public String getParamValue(IObjectPK orgPK, String number) throws EASBizException, BOSException {
        return ParamManager.getParamValue(null, orgPK, number);
    }

    /** The value of a parameter; one value serves every org, so group control changes nothing. */
    public String getParamValueIgnoreGroupControl(String number, IObjectPK orgPK, boolean isIncludeCheck) throws EASBizException, BOSException {
        return ParamManager.getParamValue(null, orgPK, number);
    }
}
