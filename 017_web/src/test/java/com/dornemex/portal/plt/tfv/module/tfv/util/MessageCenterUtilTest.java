/*
 * Posts form fields to the urgent-message endpoint and reads back the rows MessageCenterUtil
 * writes to the host tables. The send helper turns name/value pairs into request parameters and
 * returns the servlet's JSON body. Type "mobile" writes a text-message row whose phone numbers are
 * joined by commas. Type "msg" writes one to-read message for each user id. Every test runs signed
 * in as administrator.
 */
package com.dornemex.portal.plt.tfv.module.tfv.util;

import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.value;
import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.SendUrgentServlet;
import org.junit.Before;
import org.junit.Test;

/** The host's urgent-message service runs MessageCenterUtil: text messages and to-read messages. */
public class MessageCenterUtilTest extends PortalTestCase {
    /**
     * Receiver ids matched against FReceiver in the message checks.
     */
    private static final String ADMIN = "00000000-0000-0000-0000-00000000000013B7DE7F", USER = "cEuCjfmo5MZaWRZDrvayNlVTRVI=";

    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    /**
     * Arguments come in pairs, name then value; an odd count fails with an index out of bounds on
     * the last name.
     */
    private String send(String... params) throws Exception {
        newRequest();
        request.setMethod("POST");
        request.setRequestURI("/easweb/cp/eip/pc/sendUrgent");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        serve(new SendUrgentServlet(), true);
        return response.getContentAsString();
    }

    @Test
    public void textMessageGoesToThePersonsCells() throws Exception {
        assertEquals("{\"result\":true}", send("type", "mobile", "sender", "Ada Admin", "content", "t14sms budget",
                "personIds", "4/oEcxJBU7h+cfk/2vbMBVBFUlM=,Y20wMDUtcGVyc29uLTAwMVBFUlM=")); // seeded Ada and Cora
        String numbers = value("SELECT FPhoneNumber FROM T_MOB_SendMessage WHERE FContent = 't14sms budget'");
        // The stored numbers are split and put in a TreeSet, so the check does not depend on the
        // order they were joined in.
        assertEquals("[13800000001, 13900000005]", new java.util.TreeSet<String>(java.util.Arrays.asList(numbers.split(","))).toString());
    }

    @Test
    public void textMessageWithoutAnyCellIsNotSent() throws Exception {
        // The only person given has no cell number, so the result is false and no row is written.
        assertEquals("{\"result\":false}", send("type", "mobile", "sender", "Ada Admin", "content", "t14sms none", "personIds", "cmVhZGVyLXBlcnNvbi0wMVBFUlM=")); // Rolf
        assertEquals("0", value("SELECT COUNT(*) FROM T_MOB_SendMessage WHERE FContent = 't14sms none'"));
    }

    @Test
    public void toReadMessageGoesToEveryUserAndSkipsBlankIds() throws Exception {
        // The id list has a blank entry between its commas; only two messages are stored, one for
        // each real id.
        assertEquals("{\"result\":true}", send("type", "msg", "title", "t14msg Budget", "content", "Please read", "billId", "t14Bill",
                "priority", "10", "userIds", USER + ", ," + ADMIN));
        // Business type 60 and status 0 are what this path stores, so the count picks out only
        // this test's unread messages.
        assertEquals("2", value("SELECT COUNT(*) FROM T_BAS_Message WHERE FTitle_l2 = 't14msg Budget' AND FBizType = 60 AND FStatus = 0"));
        // The bill id shows up twice in the source ids: in the view-edit address and as billID.
        assertEquals("CPOVMSG::billPassURL:null;billURL:/easweb/cp/tfv/documentViewEdit.jsf?tfv_billId=t14Bill;billID:t14Bill",
                value("SELECT FSourceIDs FROM T_BAS_Message WHERE FTitle_l2 = 't14msg Budget' AND FReceiver = ?", USER));
        assertEquals("Ada Admin", value("SELECT FSender_l2 FROM T_BAS_Message WHERE FTitle_l2 = 't14msg Budget' AND FReceiver = ?", ADMIN));
    }
}
