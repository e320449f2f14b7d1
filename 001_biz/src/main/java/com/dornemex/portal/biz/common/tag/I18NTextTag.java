/*
 * JSP tag that prints the locale-specific variant of its text attribute. The body is included as
 * normal. At the end tag, the attribute and the session PortalContext locale are passed to
 * DisplayName, and the resulting text is printed. release resets the attribute for reuse.
 */
package com.dornemex.portal.biz.common.tag;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class I18NTextTag extends TagSupport {
	private String text = null;

	private static Logger logger = LoggerFactory
			.getLogger(I18NTextTag.class);

	public int doStartTag() throws JspTagException {
		// Body content is written out unchanged before doEndTag prints the translated text.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			// Stays empty when StringUtil.isEmpty reports the attribute empty, so nothing visible
			// is printed in that case.
			String currentLangText = "";
		
			if (!StringUtil.isEmpty(text)) {
				PortalContext portalContext = PortalContextUtil.getPortalContext(pageContext.getSession());
				try {
					DisplayName displayName = new DisplayName(text, portalContext.getLocale().toString());
					currentLangText = displayName.getLocaleText();
				} catch (Exception ex) {
					// A DisplayName parse failure is logged and yields empty output, so the page
					// keeps rendering.
					logger.error("json format error:" + text, ex);
					currentLangText="";
				}
			}
						
			out.print(currentLangText);
		} catch (IOException e) {
			logger.error("i18N conversion error:" + text, e);
		}

		return SKIP_BODY;
	}

	/**
	 * Release all allocated resources.
	 */
	public void release() {
		super.release();
		// Clears the attribute so a reused tag instance does not print the previous text.
		text = null;
	}

	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
