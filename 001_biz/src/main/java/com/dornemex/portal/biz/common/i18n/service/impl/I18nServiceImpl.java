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
	
	@Override
	public String getText(PortalContext pcontext, String sourceFileName, String keyName) throws PortalBizException {
		// An empty string is returned when the bundle or key cannot be loaded; the exception is
		// only logged.
		String result = "";
		try {
			Locale local = pcontext.getLocale();
			// A locale with no country changes the JVM-wide default locale, which affects every
			// later locale lookup in the process.
			if(StringUtil.isEmpty(local.getCountry())){
				Locale.setDefault(new Locale("en", "EN"));
			}
			// The lookup still uses the context locale; the new default only steers the fallback
			// bundle search.
			ResourceBundle bundle = ResourceBundle.getBundle(sourceFileName, local);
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
			// A null locale resets the JVM-wide default and then uses it for this lookup.
			if(locale == null){
				Locale.setDefault(new Locale("en", "EN"));
				locale = Locale.getDefault();
			}
			ResourceBundle bundle = ResourceBundle.getBundle(sourceFileName, locale);
			result = bundle.getString(keyName);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return result;
	}

}
