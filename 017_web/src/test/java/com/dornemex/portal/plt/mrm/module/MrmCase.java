package com.dornemex.portal.plt.mrm.module;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Input of the 011 meeting-room tests: rooms, types and applications made through the part's own actions, on a day
 *  40 days ahead; the seeded persons Ada (administrator's) and Uli (user's) of org unit Sales. */
public abstract class MrmCase extends JobTestCase {
    protected static final String M = "/plt_mrm/", ADA = "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", ULI = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=",
            SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", CU = "RZN7j0zyTjkvSKyZgr4FTk9SR1U=";
    /**
     * 40 days is 40 × 86,400,000 = 3,456,000,000 ms, beyond int range, hence the long literal 40L.
     * A day this far ahead keeps "HH:mm" submissions from being refused as past.
     */
    protected static final String DAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 40L * 86400000));

    /** A new room of the control unit; process: the approval process its meetings go through ("" for none). */
    protected String room(String name, String process) throws Exception {
        // Returns the new room's id. Rooms given a process send their meetings into approval; with
        // "" they are approved at once.
        return call(M + "meetingRoom/saveMeetingRoom.action", "name", name, "seatCount", "8", "address", "Floor 1", "contact1Id", ADA,
                "applyProcess", process).getString("result");
    }

    /**
     * Returns the new type's id. A type with a summary process puts submitted summaries into
     * approval; with "" they are approved at once.
     */
    protected String type(String name, String summaryProcess) throws Exception {
        return call(M + "meetingType/saveMeetingType.action", "name", name, "summaryprocess", summaryProcess).getString("result");
    }

    /** The id initMeetingInfo hands out for a new application. */
    protected String newMeeting() throws Exception {
        return call(M + "meeting/initMeetingInfo.action").getJSONObject("result").getString("id");
    }

    /** Saves (action saveMeeting) or submits (submitMeeting) an application chaired by Ada with Ada and Uli attending;
     *  times "HH:mm" are on DAY, else "yyyy-MM-dd HH:mm". */
    protected JSONObject meeting(String action, String id, String op, String name, String room, String type, String from, String to) throws Exception {
        // settingStartTime 8 and settingEndTime 18 bound the allowed hours: a 06:00 start is
        // refused. The agenda holds exactly one item.
        return call(M + "meeting/" + action + ".action", "id", id, "operateType", op, "name", name, "impDegree", "IMPORTANT", "applierId", ADA,
                "compereId", ADA, "applierUnitId", SALES, "addressId", room, "meetingTypeId", type, "contactPhone", "555",
                "startTime", at(from), "endTime", at(to), "meetingAttendantId", ADA + ";" + ULI, "meetingAttendant", "Ada;Uli",
                "agenda", "{\"agendas\":[{\"name\":\"Opening\",\"compere\":\"Ada\",\"time\":\"" + from + "\"}]}", "settingStartTime", "8", "settingEndTime", "18");
    }

    private static String at(String time) {
        // "09:00" becomes DAY + " 09:00". Anything with a "-" is taken as a full date and time and
        // passed on unchanged.
        return time.contains("-") ? time : DAY + " " + time;
    }

    /** Posts a multipart request with one file field (and plain parameters) through Struts, as a browser form does. */
    protected String multipart(String uri, String field, String fileName, byte[] content, String... params) throws Exception {
        newRequest();
        params(params);
        postMultipart(uri, null, field, fileName, "application/octet-stream", content);
        // The raw response body is returned, not parsed as JSON.
        return response.getContentAsString();
    }
}
