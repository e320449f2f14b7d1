// Stand-in for the host class com.dornemex.bos.sso.client.SSOClientFilter.
package com.dornemex.bos.sso.client;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.sso.client.context.AbstractContextConstructor;
import com.dornemex.bos.util.CryptoTean;
import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.cp.common.web.util.DataCenterManager;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostSession;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The host's sign-in client. A request whose session holds no Context gets a login form, unless its path starts with
 * one of the init-param "openPaths" (comma-separated). Parameters username and password (the user's password, or an
 * LTPA token for the user) matching T_PM_User, and dataCenter (default: the first registered one), sign in: the
 * Context goes into the session under WebContextUtil.SESSION_KEY, the AbstractContextConstructor named by init-param
 * "contextConstructor" is called with attribute "dataCenter", and the browser is sent to "redirectTo" (a local path)
 * or to init-param "mainPage".
 */
public class SSOClientFilter implements Filter {
    private String[] openPaths = new String[0];
    private String mainPage = "/";
    private AbstractContextConstructor constructor;

    public void init(FilterConfig config) throws ServletException {
        String open = config.getInitParameter("openPaths");
        if (open != null && open.trim().length() > 0) {
            openPaths = open.trim().split("\\s*,\\s*");
        }
        if (config.getInitParameter("mainPage") != null) {
            mainPage = config.getInitParameter("mainPage").trim();
        }
        String type = config.getInitParameter("contextConstructor");
        try {
            constructor = type == null ? null : (AbstractContextConstructor) Class.forName(type.trim()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ServletException(e);
        }
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse resp = (HttpServletResponse) response;
        Context ctx = WebContextUtil.getEasContext(req);
        String path = req.getRequestURI().substring(req.getContextPath().length());
        if (ctx == null && req.getParameter("username") != null && req.getParameter("password") != null) {
            String error = signIn(req, resp);
            if (error == null) {
                String to = req.getParameter("redirectTo");
                resp.sendRedirect(to != null && to.startsWith("/") && !to.startsWith("//") ? to : req.getContextPath() + mainPage);
            } else {
                form(req, resp, error);
            }
            return;
        }
        if (ctx == null && !isOpen(path)) {
            form(req, resp, null);
            return;
        }
        HostSession.set(ctx);
        try {
            chain.doFilter(req, resp);
        } finally {
            HostSession.set(null);
        }
    }

    private boolean isOpen(String path) {
        for (String p : openPaths) {
            if (path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /** Signs the user in; returns null, or why it failed. */
    private String signIn(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
        String number = req.getParameter("username").trim();
        String password = req.getParameter("password");
        String code = req.getParameter("dataCenter");
        try {
            DCInfo dc = null;
            for (DCInfo d : dataCenters()) {
                if (dc == null && (code == null || code.length() == 0 || d.getNumber().equals(code))) {
                    dc = d;
                }
            }
            if (dc == null) {
                return "Unknown data center.";
            }
            IRowSet user = HostDb.query("SELECT FID, FPassword FROM T_PM_User WHERE FNumber = ? AND FForbidden = 0 AND FIsDelete = 0", number);
            if (!user.next() || !(password.equals(user.getString("FPassword")) || LtpaTokenManager.isValid(password, number))) {
                return "Wrong user number or password.";
            }
            String locale = req.getParameter("locale");
            Context ctx = new Context(new ObjectUuidPK(user.getString("FID")), number, dc.getNumber(),
                    new Locale(locale == null || locale.length() == 0 ? "l2" : locale), dc.getSolutionName());
            ctx.setClientHostIP(req.getRemoteAddr());
            com.dornemex.eas.basedata.org.AdminOrgUnitInfo ou = com.dornemex.eas.util.app.ContextUtil.getCurrentAdminUnit(ctx);
            ctx.put("UserInfo", com.dornemex.eas.util.app.ContextUtil.getCurrentUserInfo(ctx));
            ctx.put("CurOU", ou == null ? null : new com.dornemex.stub.HostTable("T_ORG_BaseUnit").get(com.dornemex.eas.basedata.org.FullOrgUnitInfo.class, ou.getId().toString()));
            ctx.put("encryptPassword", CryptoTean.encrypt(number, password));
            req.getSession(true).setAttribute(WebContextUtil.SESSION_KEY, ctx);
            HostSession.set(ctx);
            if (constructor != null) {
                Map<String, Object> attributes = new HashMap<String, Object>();
                attributes.put("dataCenter", dc.getNumber());
                constructor.initContext(number, attributes, req, resp);
            }
            return null;
        } catch (Exception e) {
            throw new ServletException(e);
        } finally {
            HostSession.set(null);
        }
    }

    private List<DCInfo> dataCenters() {
        return new DataCenterManager(null).getDCList();
    }

    private void form(HttpServletRequest req, HttpServletResponse resp, String error) throws IOException {
        resp.setContentType("text/html;charset=UTF-8");
        PrintWriter out = resp.getWriter();
        out.println("<!DOCTYPE html><html><head><title>Sign in</title></head><body><h1>Sign in</h1>");
        if (error != null) {
            out.println("<p><b>" + error + "</b></p>");
        }
        out.println("<form method=\"post\" action=\"" + req.getContextPath() + mainPage + "\">");
        out.println("<p>User <input name=\"username\"></p><p>Password <input type=\"password\" name=\"password\"></p>");
        out.println("<p>Data center <select name=\"dataCenter\">");
        for (DCInfo dc : dataCenters()) {
            out.println("<option value=\"" + esc(dc.getNumber()) + "\">" + esc(dc.getName()) + "</option>");
        }
        out.println("</select></p><p><input type=\"submit\" value=\"Sign in\"></p></form></body></html>");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public void destroy() {
    }
}
