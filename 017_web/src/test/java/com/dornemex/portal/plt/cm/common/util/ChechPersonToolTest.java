/*
 * Checks that checPerson holds for cm005, who has a person record, and fails for "service", which
 * has none, through both the request and the EAS-context overloads.
 */
package com.dornemex.portal.plt.cm.common.util;

import static org.junit.Assert.*;

import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ChechPersonToolTest extends CmCase {
    @Test
    public void hasPersonRecord() throws Exception {
        as("cm005");
        assertTrue(ChechPersonTool.checPerson(request));
        as("service");
        assertFalse(ChechPersonTool.checPerson(request));
        assertFalse(ChechPersonTool.checPerson(WebContextUtil.getEasContext(request)));
    }
}
