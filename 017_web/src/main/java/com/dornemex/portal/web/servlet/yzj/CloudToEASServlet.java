/*
 * Signs a user in from a ticket by resolving it to an openId, mapping that openId to a user number
 * through a context built from the auto-login configuration, and then redirecting. GET requests
 * are handled exactly like POST. The target URL is built and URL-encoded once at the start, and
 * the same value is used by the failure redirect, the same-session redirect and the token login
 * redirect. If the current session already belongs to that user with the same data center and
 * locale, the browser goes straight to the target; otherwise an LTPA token is generated and handed
 * to the SSO login page.
 */
package com.dornemex.portal.web.servlet.yzj;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager;
import com.dornemex.eas.cp.eip.sso.qrcode.exception.AppAuth2Exception;
import com.dornemex.eas.cp.eip.sso.util.AutoLoginConfigPropUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.web.servlet.yzj.util.CloudToEASManager;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * 描述：云之家通过ticket单点登录EAS
 */
public class CloudToEASServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(CloudToEASServlet.class);
    private final String LOGINFAILPAGE = "/eassso/login";

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(req, resp);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        logger.error("CloudToEASServlet  start-----------------");

        String ticket = req.getParameter("ticket");
        String businessUrl = buildBusinessUrl(req);
        String openId = null;
        try {
            // If the exception is thrown, openId stays null, so the request falls through to the
            // failure redirect below.
            openId = CloudToEASManager.getOpenId(ticket);
        } catch (AppAuth2Exception e) {
            logger.error("获取openid失败！异常信息如下：");
            e.printStackTrace();
        }
        // 如果获取openId失败了，则返回失败页面
        if (StringUtils.isEmpty(openId)) {
            resp.sendRedirect(LOGINFAILPAGE + "?service=" + URLEncoder.encode(businessUrl, "utf-8"));
            return;
        }

        // The same context is used for the user lookup and for the session comparison in
        // isRelogin.
        Context ctx = CloudToEASManager.getContextWithAutoLoginCfg();
        // 根据openId去查询对应的EAS用户number，如果用户没有维护，则返回用户名未配置这个错误返回
        String userName = CloudToEASManager.getUserInfoMapByOpenId(ctx, openId);
        if (StringUtils.isEmpty(userName)) {
            logger.error("找不到关联用户,openid is " + openId);
            resp.setContentType("text/html;charset=utf-8");
            // No redirect happens here; the message is written straight to the response body as
            // UTF-8.
            resp.getOutputStream().write("找不到关联用户，用户同步后再试！".getBytes("utf-8"));
            return;
        }
        if (isRelogin(userName, ctx, req)) {
            String to = URLDecoder.decode(businessUrl, "utf-8");
            // 只跳转到本站的路径，其余（含未指定页面时的"//"）进入主框架
            resp.sendRedirect(to.startsWith("/") && !to.startsWith("//") && !to.startsWith("/\\") ? to : req.getContextPath() + "/portal/pages/frame/main.jsp");
            return;
        } else {
            // The token is built for the resolved user number with the default configuration and
            // is sent as the password parameter.
            String ltpatoken = LtpaTokenManager.generate(userName, LtpaTokenManager.getDefaultLtpaConfig()).toString();

            String redirectUrl = "/portal/index2sso.jsp?isNotCheckRelogin=true&username=" + URLEncoder.encode(userName, "utf-8") + "&password=" + URLEncoder.encode(ltpatoken, "utf-8")
                    + "&redirectTo=" + businessUrl;
            logger.error("CloudLoginEASFilter loginEAS username===" + userName + " redirectTo===" + businessUrl);
            resp.sendRedirect(redirectUrl);
            return;

        }

    }

    // 判断是否重新登录,如果用户、dc、locale同当前SESSION中的一致，就直接返回操作后台页面
    private boolean isRelogin(String userName, Context ctx, HttpServletRequest req) {
        // This returns true only when the session user's number equals userName and both data
        // center and locale match the context.
        UserInfo loginedUser = ContextUtil.getCurrentUserInfo(ctx);
        if (userName != null && loginedUser != null && userName.equals(loginedUser.getNumber())) {
            String dataCenter = req.getParameter("dataCenter");
            String locale = req.getParameter("locale");
            if (StringUtils.isEmpty(dataCenter)) {
                dataCenter = AutoLoginConfigPropUtil.getDataCenter();
            }
            if (StringUtils.isEmpty(locale)) {
                locale = AutoLoginConfigPropUtil.getLocale();
            }
            logger.error("login usernumber---" + userName + "    dc----" + dataCenter + "    locale----" + locale);
            // The data center must match exactly, while the locale is compared ignoring case, so
            // "zh_CN" matches "ZH_cn".
            if (dataCenter.equals(ctx.getAIS()) && locale.equalsIgnoreCase(ctx.getLocale().toString())) {
              return true;
            }

        }
        return false;
    }

    /**
     * pageUrl takes priority over redirectTo, and "//" is used when both are empty. Every other
     * parameter except ticket, redirectTo and pageUrl is appended as key=first value. For example,
     * redirectTo=/a with x=1 gives "/a?x=1&", which is trimmed to "/a?x=1" and encoded as
     * "%2Fa%3Fx%3D1". With no extra parameters, "//?" trims back to "//".
     */
    private String buildBusinessUrl(HttpServletRequest req) {
        String pageUrl = req.getParameter("pageUrl");
        String redirectTo = req.getParameter("redirectTo");
        if (!StringUtils.isEmpty(pageUrl)) {
            redirectTo = pageUrl;
        }
        if (StringUtils.isEmpty(redirectTo)) {
            redirectTo = "//";
        }
        try {
            if (!redirectTo.contains("?")) {
                redirectTo += "?";
            } else {
                redirectTo += "&";
            }
            Map<String, String[]> paramMap = req.getParameterMap();
            for (Map.Entry<String, String[]> entry : paramMap.entrySet()) {
                Object ov = entry.getValue();
                String value[] = new String[1];
                // Parameter map values are normally String[]; any other value is wrapped as a
                // one-element array through toString.
                if (ov instanceof String[]) {
                    value = (String[]) ov;
                } else {
                    value[0] = ov.toString();
                }
                if (value[0] != null && !"ticket".equals(entry.getKey()) && !"redirectTo".equals(entry.getKey()) && !"pageUrl".equals(entry.getKey())) {
                    redirectTo += entry.getKey() + "=" + value[0] + "&";
                }

            }
            // Removing the last character always drops the trailing "?" or "&" that was added
            // above.
            return URLEncoder.encode(redirectTo.substring(0, redirectTo.length() - 1), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "//";

    }
}
