/*
 * Checks three host rules the web module depends on. A refused licence check for a plain user is
 * cached as false. i18n texts come from the bundle of the user's locale or of a given locale. The
 * text tag prints the session locale's entry from a JSON map.
 */
package com.dornemex.portal.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.tag.I18NTextTag;
import java.util.Locale;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/** Rules of the 001 jobs 017 reaches: licence flag, text tag, i18n texts. */
public class BizJobsReachedTest extends PortalTestCase {
    /**
     * Bundle of the container portlet texts used for the lookups.
     */
    private static final String BUNDLE = "res.portal.i18n.portlet.ContainerPortlet.ContainerPortlet";

    @Test
    public void refusedLicenceIsRememberedAsUnlicensed() throws Exception { // via checkPortalLicense
        signIn("user", "user");
        PortalContext ctx = (PortalContext) request.getSession().getAttribute("portal_context");
        // The flag is read for the host context kept in the portal context's meta info, and is
        // false after this sign-in.
        assertFalse(PortalCache.getLicenseFlag((Context) ctx.getMetaInfo().get("eas_context")));
        assertEquals(Boolean.FALSE, CacheProxy.getCache().get("portal_license_flag"));
    }

    @Test
    public void textsComeFromTheBundleOfTheUsersLocale() throws Exception {
        signIn("user", "user");
        PortalContext ctx = (PortalContext) request.getSession().getAttribute("portal_context");
        II18nService i18n = (II18nService) applicationContext.getBean("i18nService");
        // Without a locale argument the user's locale picks the Chinese text; with Locale.ENGLISH
        // the English one is returned.
        assertEquals("成功将Portlet加入到容器中！", i18n.getText(ctx, BUNDLE, "ContainerPortlet.result.draginsuc"));
        assertEquals("A container holds at most", i18n.getText(ctx, BUNDLE, "ContainerPortlet.result.max", Locale.ENGLISH));
        // A missing key gives an empty string, not an exception.
        assertEquals("", i18n.getText(ctx, BUNDLE, "no.such.key"));
    }

    @Test
    public void tagPrintsTheTextOfTheSessionLocale() throws Exception {
        signIn("user", "user");
        // Each pair is tag input and expected output: the zh_CN entry for this session, and
        // nothing for text that is not JSON.
        for (String[] c : new String[][] {{"{\"en\":\"Home\",\"zh_CN\":\"首页\",\"zh_TW\":\"首頁\"}", "首页"}, {"not json", ""}}) {
            MockHttpServletResponse resp = new MockHttpServletResponse();
            // UTF-8, so that the Chinese output reads back intact from getContentAsString.
            resp.setCharacterEncoding("UTF-8");
            MockPageContext page = new MockPageContext(servletContext, request, resp);
            I18NTextTag tag = new I18NTextTag();
            tag.setPageContext(page);
            tag.setText(c[0]);
            tag.doStartTag();
            tag.doEndTag();
            assertEquals(c[1], resp.getContentAsString());
        }
    }
}
