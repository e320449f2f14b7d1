package com.dornemex.portal.plt.cm.common.util;

import static org.junit.Assert.assertFalse;

import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class LicenseToolTest extends CmCase {
    @Test
    public void refusedWithoutLicence() throws Exception { // 005-24
        as("administrator");
        assertFalse(LicenseTool.checkLicense(request, CMLicenseName.licenseClassName));
        assertFalse(LicenseTool.checkLicense1(WebContextUtil.getEasContext(request), CMLicenseName.licenseClassName));
    }
}
