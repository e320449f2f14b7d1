package com.dornemex.portal.biz.common.json;

import java.util.ArrayList;
import java.util.List;

/**
 * Portlet偏好集合，toString 为其JSON形式
 */
public class Preferences extends JsonField {

	private List<Preference> preferences = new ArrayList<Preference>();

	public List<Preference> getPreferences() {
		return preferences;
	}

	public void setPreferences(List<Preference> preferences) {
		this.preferences = preferences;
	}

	public void addPreference(Preference preference) {
		this.preferences.add(preference);
	}
}
