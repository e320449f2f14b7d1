// Part of the host stand-in: the outside cloud services the portal calls, answered on this machine
// (system property yzj.url points at /stub/yzj). POST /stub/yzj/ticket with {"access_token", "ticket"} gives the
// Yunzhijia account the ticket was issued for: {"success":true,"data":{"openid":ticket,"username":ticket}}. GET answers the cloud
// community's lists and knowledge search (system property cloud.community.url points at /stub/yzj) with one last page and no entries.
package com.dornemex.stub;

import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.io.IOUtils;

public class CloudServiceServlet extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        JSONObject out = new JSONObject();
        out.put("path", req.getPathInfo());
        out.put("params", req.getParameterMap());
        out.put("content", new com.alibaba.fastjson.JSONArray());
        out.put("totalElements", 0);
        out.put("last", true);
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write(out.toJSONString());
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        JSONObject in = JSONObject.parseObject(IOUtils.toString(req.getInputStream(), "UTF-8"));
        JSONObject out = new JSONObject();
        String ticket = in == null ? null : in.getString("ticket");
        boolean ok = ticket != null && ticket.length() > 0 && in.getString("access_token") != null
                && req.getHeader("Authorization") != null && req.getRequestURI().endsWith("/ticket");
        out.put("success", ok);
        if (ok) {
            JSONObject data = new JSONObject();
            data.put("openid", ticket);
            data.put("username", ticket);
            out.put("data", data);
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write(out.toJSONString());
    }
}
