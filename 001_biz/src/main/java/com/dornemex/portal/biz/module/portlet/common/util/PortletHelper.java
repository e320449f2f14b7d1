/*
 * Turns stored preference text into Preferences objects and name-to-values maps, and resolves a
 * template id to its template code. convPreferences decodes the text, binds it to Preferences,
 * rebuilds each entry as a Preference and cleans its values with fixJsonFormatData. On any
 * exception it reparses the raw text with an explicit element type. getPortletTmplCode falls back
 * to the default template id in the PortalCache profile map. Every method is static and keeps no
 * state.
 */
package com.dornemex.portal.biz.module.portlet.common.util;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletHelper {

	private static final Logger logger = LoggerFactory.getLogger(PortletHelper.class);
	
	/**
	 * Returns null for empty input, for text that binds to null, or for an empty preference list,
	 * never an empty Preferences.
	 */
	@SuppressWarnings("rawtypes")
	public static Preferences convPreferences(String preString) {
		Preferences preferences = null;
		if (!StringUtil.isEmpty(preString)) {
			String _preString = JSONUtil.decodeJsonStr(preString);
			Preferences pres = (Preferences) JSONUtil.getObject4Json(_preString, Preferences.class);
			if (pres == null) {
				return null;
			}
			try {
				List preferenceList = pres.getPreferences();
				if (preferenceList.isEmpty()) {
					return null;
				}
				preferences = new Preferences();
				for (Object preferenceObj : preferenceList) {
					// The list elements are not typed as Preference here, so each one is turned
					// into a JSONObject and bound to a Preference bean. If any element fails, the
					// partial result is discarded and the fallback below is returned instead.
					Preference preference = (Preference) JSONObject.toBean(JSONObject.fromObject(preferenceObj),
							Preference.class);
					fixJsonFormatData(preference);
					preferences.addPreference(preference);
				}
				return preferences;
			} catch (Exception e) {
				Map<String, Class> classMap = new HashMap<String, Class>();

				classMap.put("preferences", Preference.class);

				// The fallback parses the original preString, not the decoded one, and maps its
				// entries to Preference through the class map. It then decodes each name and each
				// value in place.
				Preferences pres2 = (Preferences) JSONUtil.getObject4Json(preString, Preferences.class, classMap);
				List<Preference> preferences2 = pres2.getPreferences();
				for (int i = 0; i < preferences2.size(); i++) {
					Preference preference2 = preferences2.get(i);
					preference2.setName(JSONUtil.decodeJsonStr(preference2.getName()));
					List<String> values = preference2.getValues();
					for (int j = 0; j < values.size(); j++) {
						String value = values.get(j);
						values.set(j, JSONUtil.decodeJsonStr(value));
					}
				}
				return pres2;
			}
		} 
		
		return null;
	}

	/**
	 * Returns null and logs an error when preferences is null or its list is empty. If two entries
	 * share a name, the later one overwrites the earlier.
	 */
	public static Map<String, List<String>> convPreferences2Map(Preferences preferences) {
		Map<String, List<String>> preferencesMap = null;
		if (preferences != null) {
			List<Preference> preferenceList = preferences.getPreferences();
			if (!preferenceList.isEmpty()) {
				preferencesMap = new HashMap<String, List<String>>();
				for (Preference preference : preferenceList) {
					preferencesMap.put(preference.getName(), preference.getValues());
				}
			} else {
				logger.error("convPreferences2Map preferenceList is null ");
			}
		} else {
			logger.error("convPreferences2Map preferences is null");
		}
		return preferencesMap;
	}

	/**
	 * Returns the code of the first template whose id matches, else the code for the default id,
	 * else null. For example, with ids a and b holding codes x and y, a request for c with default
	 * b gives y. A match whose code is null also triggers the fallback.
	 */
	public static String getPortletTmplCode(String pltTmplId, List<PortletTmpl> pltTmplList) {
		String pltCode = null;
		if (pltTmplList != null && pltTmplId != null) {
			for (PortletTmpl tmpl : pltTmplList) {
				if (pltTmplId.equals(tmpl.getId())) {
					pltCode = tmpl.getCode();
					break;
				}
			}
		}
		// 门户模板不存在,读取门户系统配置里的默认门户模板
		if (pltCode == null) {
			String defaultPltTmplId = (String) PortalCache.getPortalProfileMap().get(
					PortletConstant.DEFAULT_PORTLET_TEMPLATE);
			if (pltTmplList != null && defaultPltTmplId != null) {
				for (PortletTmpl tmpl : pltTmplList) {
					if (defaultPltTmplId.equals(tmpl.getId())) {
						pltCode = tmpl.getCode();
						break;
					}
				}
			}
		}
		return pltCode;
	}

	/**
	 * Removes the first and last character, in place, from each value that starts with a double
	 * quote and 0x1 and ends with 0x2 and a double quote. Other values are left unchanged.
	 */
	private static void fixJsonFormatData(Preference preference) {
		if (preference != null && preference.getValues() != null) {
			List<String> paramList = preference.getValues();
			for (int i = 0; i < paramList.size(); i++) {
				String param = paramList.get(i);
				if (!StringUtil.isEmpty(param) && param.startsWith("\"0x1") && param.endsWith("0x2\"")) {
					param = param.substring(1, param.length() - 1);
					paramList.set(i, param);
				}
			}
		}
	}

}
