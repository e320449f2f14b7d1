// Part of the host stand-in: the host's web service for urgent messages of circulated documents, at
// /easweb/cp/eip/pc/sendUrgent (after sign-in). It calls the registered SendUrgentService: type=mobile sends the text
// message `content` from `sender` to the persons `personIds` (comma-separated); type=msg sends the to-read message
// `title`/`content` of bill `billId` with priority `priority` to the users `userIds`. Answers {"result": true|false}.
package com.dornemex.stub;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.pc.web.service.SendUrgentService;
import java.io.IOException;
import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SendUrgentServlet extends HttpServlet {
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        Context ctx = WebContextUtil.getEasContext(req);
        boolean result = false;
        try {
            for (SendUrgentService service : ServiceLoader.load(SendUrgentService.class)) {
                if ("mobile".equals(req.getParameter("type"))) {
                    Set<PersonInfo> persons = new HashSet<PersonInfo>();
                    for (String id : req.getParameter("personIds").split(",")) {
                        persons.add(PersonFactory.getLocalInstance(ctx).getPersonInfo(new ObjectUuidPK(id.trim())));
                    }
                    result = service.SendUrgentMobile(req.getParameter("sender"), persons, req.getParameter("content"));
                } else {
                    result = service.sendMSG(ctx, req.getParameter("userIds").split(","), req.getParameter("priority"), req.getParameter("title"),
                            req.getParameter("content"), req.getParameter("billId"));
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write("{\"result\":" + result + "}");
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(req, resp);
    }
}
