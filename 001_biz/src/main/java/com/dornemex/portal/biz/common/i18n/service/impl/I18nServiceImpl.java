package com.dornemex.portal.biz.common.i18n.service.impl;

import com.dornemex.eas.scm.common.util.StringUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;

import java.util.Locale;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @description: 国际化
 */
public class I18nServiceImpl implements II18nService {

	private static final Logger logger = LoggerFactory.getLogger(I18nServiceImpl.class);

	private static final Locale FALLBACK_LOCALE = new Locale("en", "EN");

	private static final ResourceBundle.Control FALLBACK_CONTROL = new ResourceBundle.Control() {
		@Override
		public Locale getFallbackLocale(String baseName, Locale locale) {
			return FALLBACK_LOCALE.equals(locale) ? null : FALLBACK_LOCALE;
		}
	};
	
	@Override
	public String getText(PortalContext pcontext, String sourceFileName, String keyName) throws PortalBizException {
		// An empty string is returned when the bundle or key cannot be loaded; the exception is
		// only logged.
		String result = "";
		try {
			Locale local = pcontext.getLocale();
			// A locale with no country uses en_EN as the fallback locale for this lookup only.
			ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_DEFAULT);
			if(StringUtil.isEmpty(local.getCountry())){
				control = FALLBACK_CONTROL;
			}
			// The lookup still uses the context locale; the control only steers the fallback
			// bundle search.
			ResourceBundle bundle = ResourceBundle.getBundle(sourceFileName, local, control);
			result = bundle.getString(keyName);
			
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return result;
	}

	@Override
	public String getText(PortalContext pcontext, String sourceFileName, String keyName, Locale locale)
			throws PortalBizException {
		String result = "";
		try {
			// A null locale uses en_EN, with no further fallback locale, for this lookup.
			ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_DEFAULT);
			if(locale == null){
				locale = FALLBACK_LOCALE;
				control = FALLBACK_CONTROL;
			}
			ResourceBundle bundle = ResourceBundle.getBundle(sourceFileName, locale, control);
			result = bundle.getString(keyName);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return result;
	}

}
