// Part of the host stand-in: the outside cloud services the portal calls, answered on this machine
// (system property yzj.url points at /stub/yzj). POST /stub/yzj/ticket with {"access_token", "ticket"} gives the
// Yunzhijia account the ticket was issued for: {"success":true,"data":{"openid":ticket,"username":ticket}}. GET answers the cloud
// community's lists and knowledge search (system properties cloud.community.url, cloud.knowledge.url point at /stub/yzj) from the
// entries shipped in CloudServiceServlet.json: the asked page (page, pageSize or size), knowledge narrowed by fifthDegree.
package com.dornemex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.io.IOUtils;

public class CloudServiceServlet extends HttpServlet {
    /** The shipped lists, read once. */
    private static final JSONObject ENTRIES = entries();

    private static JSONObject entries() {
        try {
            return JSONObject.parseObject(IOUtils.toString(CloudServiceServlet.class.getResourceAsStream("CloudServiceServlet.json"), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String list = req.getPathInfo().endsWith("/search") ? "knowledge" : req.getPathInfo().substring(req.getPathInfo().lastIndexOf('/') + 1);
        JSONArray all = ENTRIES.getJSONArray(list);
        if (all == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        List<Object> found = new ArrayList<Object>();
        for (Object entry : all) {
            if (req.getParameter("fifthDegree") == null || req.getParameter("fifthDegree").equals(((JSONObject) entry).getString("fifthDegree"))) {
                found.add(entry);
            }
        }
        int size = Integer.parseInt(req.getParameter(req.getParameter("pageSize") != null ? "pageSize" : "size"));
        int from = Math.min(found.size(), (req.getParameter("page") == null ? 0 : Integer.parseInt(req.getParameter("page")) - 1) * size);
        JSONObject out = new JSONObject();
        out.put("content", found.subList(from, Math.min(found.size(), from + size)));
        out.put("totalElements", found.size());
        out.put("last", from + size >= found.size());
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
