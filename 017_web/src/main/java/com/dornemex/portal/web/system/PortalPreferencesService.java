// Stand-in for the host portlet container's preferences store: a portal page's window keeps its instance's runtime preferences.
package com.dornemex.portal.web.system;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletRequest;

import org.apache.pluto.container.NamespaceMapper;
import org.apache.pluto.container.CCPPProfileService;
import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.container.PortletEnvironmentService;
import org.apache.pluto.container.PortletInvokerService;
import org.apache.pluto.container.PortletPreference;
import org.apache.pluto.container.PortletPreferencesService;
import org.apache.pluto.container.PortletWindow;
import org.apache.pluto.container.RequestDispatcherService;
import org.apache.pluto.container.UserInfoService;
import org.apache.pluto.container.driver.OptionalContainerServices;
import org.apache.pluto.container.impl.PortletPreferenceImpl;
import org.apache.pluto.driver.container.DefaultPortletPreferencesService;
import org.apache.pluto.driver.services.portal.PortletWindowConfig;

/**
 * Pluto's preferences service for the driver (pluto-portal-driver-services-config.xml hands it to
 * PortalDriverServicesImpl as the one optional service it sets; Pluto makes the others). A window whose id carries a
 * portlet instance id ("portal.&lt;name&gt;!&lt;instanceId&gt;|&lt;n&gt;", PortalPageFilter) reads and stores that
 * instance's runtime preferences through portletService, the rows the portal editor's saveInsPref and WeatherAction
 * update; the windows of the fixed /pluto/&lt;part&gt; pages keep Pluto's in-memory store.
 */
public class PortalPreferencesService extends DefaultPortletPreferencesService implements OptionalContainerServices {

	/** The instance id a window of PortalPageFilter carries (window id as Pluto names it), or null. */
	public static String instanceId(String id) {
		// Only window ids that PortalPageFilter recorded in WINDOWS count as instance windows. Any
		// other id, such as one from a fixed page, gives null, so the caller falls back to the
		// inherited in-memory store.
		if (!PortalPageFilter.WINDOWS.contains(id)) {
			return null;
		}
		// parseMetaInfo returns the part after '!', so portal.X!abc|2 gives abc|2, and cutting at
		// the first '|' leaves abc. Every id in WINDOWS was built with '|' appended, so indexOf
		// never returns -1 here. The counter after '|' only keeps window ids distinct when one
		// instance appears twice on a page.
		String meta = PortletWindowConfig.parseMetaInfo(id);
		return meta.substring(0, meta.indexOf('|'));
	}

	private static PortletService portletService() {
		return (PortletService) PortalServiceLocator.getBean("portletService");
	}

	private static PortalContext context(PortletRequest request) {
		// The portal context is built from the portlet session, not from the HTTP request.
		return PortalContextUtil.getPortalContext(request.getPortletSession());
	}

	@Override
	public Map<String, PortletPreference> getStoredPreferences(PortletWindow window, PortletRequest request) throws PortletContainerException {
		String insId = instanceId(window.getId().getStringId());
		if (insId == null) {
			// Windows of fixed pages keep the inherited store's behaviour unchanged.
			return super.getStoredPreferences(window, request);
		}
		Map<String, PortletPreference> stored = new HashMap<String, PortletPreference>();
		try {
			Preferences preferences = portletService().findPortletInsPreferences(context(request), insId);
			// An instance with no saved preferences yields an empty map, not null.
			if (preferences != null) {
				for (Preference p : preferences.getPreferences()) {
					String[] values = new String[p.getValues().size()];
					for (int i = 0; i < values.length; i++) {
						// Each stored value is decoded with JSONUtil.decodeJsonStr before Pluto
						// sees it, and list order is kept.
						values[i] = JSONUtil.decodeJsonStr(p.getValues().get(i));
					}
					// If a name appears twice in the stored list, its last values win, because put
					// replaces the earlier entry.
					stored.put(p.getName(), new PortletPreferenceImpl(p.getName(), values));
				}
			}
		} catch (PortalBizException e) {
			// Service failures are wrapped so that Pluto reports them as container errors.
			throw new PortletContainerException(e);
		}
		return stored;
	}

	@Override
	public void store(PortletWindow window, PortletRequest request, Map<String, PortletPreference> preferences) throws PortletContainerException {
		String insId = instanceId(window.getId().getStringId());
		if (insId == null) {
			super.store(window, request, preferences);
			return;
		}
		// The whole map is converted, so each call sends every preference, not just the changed
		// ones.
		Preferences toStore = new Preferences();
		for (PortletPreference p : preferences.values()) {
			Preference preference = new Preference();
			preference.setName(p.getName());
			// A preference with null values is stored with its name and no values.
			if (p.getValues() != null) {
				for (String value : p.getValues()) {
					preference.addValue(value);
				}
			}
			toStore.addPreference(preference);
		}
		try {
			PortalContext ctx = context(request);
			PortletService portletService = portletService();
			// If the instance already has a row, it is updated. Otherwise a new row is created,
			// keyed by the instance id and holding the preferences' string form.
			if (portletService.findPortletRuntimePreferencesByInsId(ctx, insId) != null) {
				portletService.updatePortletPreferences(ctx, insId, toStore);
			} else {
				PortletRuntimePreferences row = new PortletRuntimePreferences();
				row.setInsId(insId);
				row.setPreferences(toStore.toString());
				portletService.createPortletRuntimePreferences(ctx, row);
			}
		} catch (PortalBizException e) {
			throw new PortletContainerException(e);
		}
	}

	/**
	 * Returning this makes the object its own preferences service. The null getters below leave
	 * every other optional service unset.
	 */
	public PortletPreferencesService getPortletPreferencesService() {
		return this;
	}

	public PortletEnvironmentService getPortletEnvironmentService() {
		return null;
	}

	public PortletInvokerService getPortletInvokerService() {
		return null;
	}

	public UserInfoService getUserInfoService() {
		return null;
	}

	public NamespaceMapper getNamespaceMapper() {
		return null;
	}

	public CCPPProfileService getCCPPProfileService() {
		return null;
	}

	public RequestDispatcherService getRequestDispatcherService() {
		return null;
	}
}
