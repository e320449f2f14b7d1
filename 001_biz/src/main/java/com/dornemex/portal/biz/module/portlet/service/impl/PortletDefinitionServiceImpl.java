/*
 * Imports Pluto-registered portlet descriptors into portlet definition rows and then maintains
 * those rows: it updates them, toggles their status, deletes them and makes copies. Each
 * descriptor section (display names, descriptions, supports, preferences) is turned into a JSON
 * string by a small update helper, and the same helpers refresh existing rows in
 * updateExistPortletDefinition. Copies are cloned from an original row (copy flag false) with
 * BeanUtils, get a marked display name, and may have fields overridden from a PortletParam. The
 * listing methods query the DAO, filter by category and by PermService for a user, then sort or
 * page in memory. Every collaborator is injected through a setter, and the class-level transaction
 * rolls back on BizException while the finder methods run with SUPPORTS and readOnly.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.PortletTypeEnum;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Supports;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.portlet.dao.PortletDefinitionDAO;
import com.dornemex.portal.biz.module.portlet.dto.PortletDefinitionDTO;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategory;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategoryEntry;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.service.CardCategoryService;
import com.dornemex.portal.biz.module.portlet.service.CardSecondCategoryEntryService;
import com.dornemex.portal.biz.module.portlet.service.CardSecondCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.container.driver.PlutoServices;
import org.apache.pluto.container.driver.PortletRegistryService;
import org.apache.pluto.container.om.portlet.PortletApplicationDefinition;
import org.apache.pluto.container.om.portlet.PortletDefinition;
import org.apache.pluto.container.om.portlet.Preference;
import org.apache.pluto.container.om.portlet.Preferences;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户Portlet元数据管理实现类。
 */
@Transactional(rollbackFor = BizException.class)
public class PortletDefinitionServiceImpl implements PortletDefinitionService {

	/**
	 * Bound to the runtime class, so a subclass logs under its own name.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * 门户配置Service
	 */
	private SettingService portalProfileService;

	/**
	 * Portlet DAO
	 */
	private PortletDefinitionDAO portletDefinitionDAO;

	/**
	 * Portlet服务接口
	 */
	private PortletService portletService;

	
	/**
	 * 权限服务接口
	 */
	private PermService permService;
	/**
	 * 模块定义服务接口
	 */
	private PortletAppService portletAppService;
	
	/**
	 * Portlet分类定义服务接口
	 */
	private PortletCategoryService portletCategoryService;
	
	/**
	 * A second SettingService reference, separate from portalProfileService: savePortletDefinition
	 * reads defaults through portalProfileService, while getDefaultTmpl and getDefaultTheme use
	 * this one, so both setters must be called.
	 */
	private SettingService settingService;
	
	/**
	 * Read only through getCardCategoryService in findCardList4Perm, to find the first-level card
	 * categories for a type.
	 */
	private CardCategoryService cardCategoryService;
	
	/**
	 * Resolves the second-level card categories under the first-level ones in findCardList4Perm.
	 */
	private CardSecondCategoryService cardSecondCategoryService;
	
	/**
	 * Gives the portlet names listed under each second-level card category in findCardList4Perm.
	 */
	private CardSecondCategoryEntryService cardSecondCategoryEntryService;	

    /**
     * Finds the application in the Pluto registry and saves one disabled definition per portlet,
     * all under the first category whose name matches categoryName. If no category matches,
     * nothing is saved and no error is raised. Any exception from the registry, the category
     * lookup or the save is rethrown as PortalBizException carrying the original message. The
     * returned error string is never assigned, so callers always get null.
     */
    @Override
    public String createPortlets(PortalContext portalContext, PortletApp portletApp, String categoryName) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        String error = null;
        PortletApplicationDefinition appDefinition = null;

        try {
            logger.error("createPortlets===========begin");
            // The registry keys applications by context path, so the app name gets a leading slash
            // here, and savePortletDefinition strips it again with substring(1).
            appDefinition = getPortletRegistryService().getPortletApplication("/" + portletApp.getName());

            logger.error("createPortlets===========begin222===");
            for (PortletDefinition portletdefinition : appDefinition.getPortlets()) {
                // The category is looked up again for each portlet, and only the first match is
                // used when several categories share the name.
                List<com.dornemex.portal.biz.module.portlet.entity.PortletCategory> list = portletCategoryService.getCategoryListByName(categoryName);

                if (list.size() > 0) {
                    this.savePortletDefinition(portalContext, portletdefinition, portletApp.getId(), list.get(0).getId());
                }
            }
            logger.error("createPortlets===========end");
        } catch (PortletContainerException pe) {
            pe.printStackTrace();
            logger.error(pe.getMessage());
            throw new com.dornemex.portal.biz.common.exception.PortalBizException(pe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new com.dornemex.portal.biz.common.exception.PortalBizException(e.getMessage());
        }
        return error;
    }

    /**
     * Returns the registry from Pluto's static service holder, so the portlet container must be
     * started before createPortlets runs.
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortletRegistryService getPortletRegistryService() throws com.dornemex.portal.biz.common.exception.PortalBizException {
        return PlutoServices.getServices().getPortletRegistryService();
    }

	/**
	 * 将PortletDefinition写入数据库
	 * 
	 * @param portalContext 门户上下文
     * @param portletdefinition
	 * @param appId
	 * @param categoryId
	 * @return PortletDefinition
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition savePortletDefinition(PortalContext portalContext, PortletDefinition portletdefinition, String appId, String categoryId) throws  com.dornemex.portal.biz.common.exception.PortalBizException{

		logger.error("portlet name : ---->" + portletdefinition.getPortletName());
		com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
		definition.setPortletAppId(appId);
		definition.setCategoryId(categoryId);
		// Pluto application names carry the context-path slash, for example "/plt_widget" becomes
		// "plt_widget"; a name without a leading slash would lose its first character.
		definition.setAppName(portletdefinition.getApplication().getName().substring(1));
		definition.setPortletName(portletdefinition.getPortletName());
		// Newly imported definitions start without per-view permission control; modifyPortlet can
		// switch it on later.
		definition.setPermViewCtrl(false);
		// Each helper writes one column of the entity, mostly as a JSON string built by the common
		// json classes.
		this.updateDisplayName(portletdefinition, definition);
		this.updatePltIcon(portletdefinition, definition);
		this.updateDescription(portletdefinition, definition);
		this.updatePortletType(portletdefinition, definition);
		this.updateSupports(portletdefinition, definition);
		this.updatePreferences(portletdefinition, definition);
		// Keywords are stored wrapped in commas. When the descriptor has none, the app and portlet
		// names are used instead, so app plt_widget with portlet Foo gives ",plt_widget,Foo,".
		String key = portletdefinition.getPortletInfo().getKeywords();
		if (!StringUtil.isEmpty(key)) {
			definition.setKeywords("," + key + ",");
		} else {
			definition.setKeywords("," + definition.getAppName() + "," + definition.getPortletName() + ",");
		}
		definition.setPortalContext(portalContext);
		// The default theme and template come from portal profile items; when an item is missing,
		// the field stays unset. Each profile is fetched once for the null check and once more for
		// its value.
		PortalProfile profile = portalProfileService.findPortalProfileByConfigItem("default_portlet_theme");
		if(profile != null){
            definition.setThemeId(portalProfileService.findPortalProfileByConfigItem("default_portlet_theme").getConfigValue());
        }
		profile = portalProfileService.findPortalProfileByConfigItem("default_portlet_tmpl");
		if(profile != null){
			definition.setTmplId(portalProfileService.findPortalProfileByConfigItem("default_portlet_tmpl").getConfigValue());
		}
		
		// Imported rows start disabled, as originals (not copies) at EXT level, so they need
		// modifyPortletDefinitionStatus or modifyPortletListStatus before findPltList4Perm will
		// list them.
		definition.setStatus(StatusEnum.DISABLE);
		definition.setCopy(false);
		definition.setResLevel(ResLevelEnum.EXT);
        // A DataAccessException is printed and null is returned rather than thrown, so
        // createPortlets carries on with the next portlet.
        try {
            return portletDefinitionDAO.create(definition);
        } catch (DataAccessException e) {
            e.printStackTrace();
            return null;
        }
	}
	
	/**
	 * Queries by example with copy false, so only the original imported row for the app and
	 * portlet name is returned, never a user copy. DAO failure becomes code "308".
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition findPortletDefinitionByName(PortalContext portalContext,String appName,String portletName) throws com.dornemex.portal.biz.common.exception.PortalBizException{
		try {
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition filter = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
			filter.setAppName(appName);
			filter.setPortletName(portletName);
			filter.setCopy(false);
			return portletDefinitionDAO.findObject(filter);
		} catch (DataAccessException ex) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("308");
		}
	}
	
	/**
	 * Turns the descriptor's preferences into the JSON Preferences form, one name and value list
	 * per entry. With no preferences element or an empty list, the entity's preferences are left
	 * untouched, so an update keeps whatever the row already held.
	 */
	private void updatePreferences(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		Preferences prefs = portletdefinition.getPortletPreferences();
		if (prefs == null) {
            return;
        }
		List<? extends Preference> prefList = prefs.getPortletPreferences();
		if (prefList != null && prefList.size() > 0) {
			com.dornemex.portal.biz.common.json.Preferences preferences = new com.dornemex.portal.biz.common.json.Preferences();
			for (Preference preference : prefList) {
				com.dornemex.portal.biz.common.json.Preference pref = new com.dornemex.portal.biz.common.json.Preference();
				pref.setName(preference.getName());
				pref.setValues(preference.getValues());
				preferences.addPreference(pref);
			}
			definition.setPreferences(preferences.toString());
		} else {
			return;
		}
	}

	// 更新portletDisplayName
	private void updateDisplayName(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		// 临时变量用来存储显示名称，处理数据后续的完整性
		String tempDisplayName = "";
		// Only en, zh-CN and zh-TW names are read. tempDisplayName ends up holding the last
		// recognized name in descriptor order and fills any of the three locales the descriptor
		// lacks. For example, a single zh-CN name of 天气 gives 天气 in all three. With no recognized
		// name, all three keep the initial empty text.
		DisplayName display = new DisplayName();
		for (org.apache.pluto.container.om.portlet.DisplayName displayName : portletdefinition.getDisplayNames()) {
			if ("en".equals(displayName.getLang())) {
				display.setEn(displayName.getDisplayName());
				tempDisplayName = displayName.getDisplayName();
			} else if ("zh-CN".equals(displayName.getLang())) {
				display.setZh_CN(displayName.getDisplayName());
				tempDisplayName = displayName.getDisplayName();
			} else if ("zh-TW".equals(displayName.getLang())) {
				display.setZh_TW(displayName.getDisplayName());
				tempDisplayName = displayName.getDisplayName();
			}
		}
		if (display.getZh_CN() == null) {
            display.setZh_CN(tempDisplayName);
        }
		if (display.getZh_TW() == null) {
            display.setZh_TW(tempDisplayName);
        }
		if (display.getEn() == null) {
            display.setEn(tempDisplayName);
        }
		definition.setDisplayName(display.toString());
	}

	// 更新portletIcon
	private void updatePltIcon(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		// Takes the icon from the init-param portlet-icon. Without that param the icon is not
		// touched, so an update keeps the existing icon.
		if (portletdefinition.getInitParam("portlet-icon") != null) {
			String icon = portletdefinition.getInitParam("portlet-icon").getParamValue();
			definition.setIcon(icon);
		}
	}

	// 更新portletDescription
	private void updateDescription(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		// Unlike updateDisplayName, the locale fallback runs inside the loop after every entry, so
		// missing locales take the first description seen. Trace zh-CN "A" then en "B": after the
		// first entry all three are "A", and the second only sets en to "B". If an unrecognized
		// language comes first, all three locales are filled with the empty initial text, and
		// later entries only replace their own locale.
		String tempDescription = "";
		Description desc = new Description();
		for (org.apache.pluto.container.om.portlet.Description description : portletdefinition.getDescriptions()) {
			if ("en".equals(description.getLang())) {
				desc.setEn(description.getDescription());
				tempDescription = description.getDescription();
			} else if ("zh-CN".equals(description.getLang())) {
				desc.setZh_CN(description.getDescription());
				tempDescription = description.getDescription();
			} else if ("zh-TW".equals(description.getLang())) {
				desc.setZh_TW(description.getDescription());
				tempDescription = description.getDescription();
			}
			if (desc.getZh_CN() == null) {
                desc.setZh_CN(tempDescription);
            }
			if (desc.getZh_TW() == null) {
                desc.setZh_TW(tempDescription);
            }
			if (desc.getEn() == null) {
                desc.setEn(tempDescription);
            }

		}
		definition.setDescription(desc.toString());
	}

	// 更新Portlet的type
	private void updatePortletType(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		// Any portletType init-param, whatever its value, makes the portlet a CONTAINER; otherwise
		// it is NORMAL.
		if (portletdefinition.getInitParam("portletType") != null) {
			definition.setPortletType(PortletTypeEnum.CONTAINER);
		} else {
			definition.setPortletType(PortletTypeEnum.NORMAL);
		}
	}

	// 更新Portlet的Supports
	private void updateSupports(PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) {
		// Each supports entry overwrites the same object, so only the last entry's mime type,
		// modes and window states are stored. With no entries, an empty Supports is serialized.
		Supports support = new Supports();
		for (org.apache.pluto.container.om.portlet.Supports supports : portletdefinition.getSupports()) {
			support.setMimeType(supports.getMimeType());
			support.setPortletModes(supports.getPortletModes());
			support.setWindowStates(supports.getWindowStates());
		}
		definition.setSupports(support.toString());
	}

	/**
	 * Sets the status on every row whose appName matches, copies included, and saves them in one
	 * batch update. DAO failure becomes code "304".
	 */
	@Override
	public void modifyPortletListStatus(PortalContext context, PortletApp app, StatusEnum status) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> portlets;
		try {
			portlets = portletDefinitionDAO.findList(new Filter[] { new FieldFilter("appName", "=", app.getName()) });
			for (com.dornemex.portal.biz.module.portlet.entity.PortletDefinition portlet : portlets) {
				portlet.setPortalContext(context);
				portlet.setStatus(status);
			}
			portletDefinitionDAO.update(portlets);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("304", e);
		}

	}

    /**
     * Sorted by portletName descending. On a DAO error the exception is printed and the model is
     * returned holding a null list, not an empty one.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortletModel findPortletDefinitionsByAppId(String appId) throws PortalBizException {
        PortletModel model = new PortletModel();
        List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> list = null;

        try {
            list = portletDefinitionDAO.findList(new Filter[] { new FieldFilter("portletAppId", "=", appId), new OrderFilter("portletName", OrderEnum.DESC) });
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        model.setPortletDefinitions(list);

        return model;
    }

	/**
	 * Copies keep their own display name, icon, description and keywords, and only take type,
	 * supports and preferences from the redeployed descriptor. Originals take every
	 * descriptor-derived field.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition updateExistPortletDefinition(PortalContext portalContext, PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		boolean isCopy = definition.getCopy();
		if (isCopy) {
			return updateCopyDefinition(portalContext, portletdefinition, definition);
		} else {
			return updateOriginalDefinition(portalContext, portletdefinition, definition);
		}
	}

	/**
	 * Refreshes only the structural fields, so renames made to a copy survive a redeploy. On a DAO
	 * error it returns null.
	 */
	private com.dornemex.portal.biz.module.portlet.entity.PortletDefinition updateCopyDefinition(PortalContext portalContext, PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) throws com.dornemex.portal.biz.common.exception.PortalBizException{
		logger.info("update copy portlet name: " + portletdefinition.getPortletName());
		this.updatePortletType(portletdefinition, definition);
		this.updateSupports(portletdefinition, definition);
		this.updatePreferences(portletdefinition, definition);

		definition.setPortalContext(portalContext);
        try {
            return  portletDefinitionDAO.update(definition);
        } catch (DataAccessException e) {
            e.printStackTrace();
            return null;
        }
	}

	/**
	 * Rewrites all descriptor-derived fields of an original. On a DAO error it returns the
	 * modified but unsaved entity instead of null, unlike the copy path.
	 */
	private com.dornemex.portal.biz.module.portlet.entity.PortletDefinition updateOriginalDefinition(PortalContext portalContext, PortletDefinition portletdefinition, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) throws com.dornemex.portal.biz.common.exception.PortalBizException{
		logger.info("update portlet name: " + portletdefinition.getPortletName());
		this.updateDisplayName(portletdefinition, definition);
		this.updatePortletType(portletdefinition, definition);
		this.updatePltIcon(portletdefinition, definition);
		this.updateDescription(portletdefinition, definition);
		this.updateSupports(portletdefinition, definition);
		this.updatePreferences(portletdefinition, definition);
		// Unlike savePortletDefinition, there is no fallback to the app and portlet names here;
		// the descriptor keywords are wrapped in commas as they are.
		definition.setKeywords("," + portletdefinition.getPortletInfo().getKeywords() + ",");
		definition.setPortalContext(portalContext);
        try {
            return  portletDefinitionDAO.update(definition);
        } catch (DataAccessException e) {
            e.printStackTrace();
            return  definition;
        }
	}

	/**
	 * DAO failures are only printed, so the caller cannot tell whether the row was removed.
	 */
	@Override
	public void deletePortletDefinition(PortalContext portalContext, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            portletDefinitionDAO.delete(definition);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Same silent handling as deletePortletDefinition, for a batch of ids.
	 */
	@Override
	public void deletePortletDefinitionByIds(PortalContext portalContext, String[] ids) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            portletDefinitionDAO.deleteByIds(ids);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Toggles the status: ENABLE becomes DISABLE, and any other status, including DISABLE, becomes
	 * ENABLE. On a DAO error the exception is printed and the last value assigned to definition is
	 * returned.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition modifyPortletDefinitionStatus(PortalContext context, String portletId)
			throws com.dornemex.portal.biz.common.exception.PortalBizException {
		com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition = null;
        try {
            definition = portletDefinitionDAO.findById(portletId);
            if (definition != null) {
                definition.setPortalContext(context);
                if (definition.getStatus().equals(StatusEnum.ENABLE)) {
                    definition.setStatus(StatusEnum.DISABLE);
                } else {
                    definition.setStatus(StatusEnum.ENABLE);
                }
            }
            definition = portletDefinitionDAO.update(definition);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return definition;
	}

	/**
	 * Builds a JSON page of definitions for one app, sorted by portletName descending. Empty
	 * pageNo and pageSize default to 1 and 8, and non-numeric values throw NumberFormatException
	 * from Integer.valueOf. When appId is empty or the text "null", the most recently created app
	 * is used instead.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public JSONObject findPortletListByAppId(PortalContext portalContext, String appId, String pageNo, String pageSize)
			throws PortalBizException {
		if (StringUtil.isEmpty(pageNo)) {
			pageNo = "1";
		}
		if (StringUtil.isEmpty(pageSize)) {
			pageSize = "8";
		}
		com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
		List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> list=new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
		PagingParam pagingParam = new PagingParam(Integer.valueOf(pageNo), Integer.valueOf(pageSize));
		pagingParam.setOrder(OrderEnum.DESC);
		pagingParam.setSortField("portletName");
        // The literal "null" is treated like a missing id, which covers ids that arrive as the
        // text null.
        if (StringUtil.isEmpty(appId) || appId.equals("null")) {
            // Asks for page 1 sorted by createTime descending only to take its first record as the
            // newest app. If no app exists, appId stays as it was.
            PagingParam param = new PagingParam(Integer.valueOf(1), Integer.valueOf(pageSize));
            param.setOrder(OrderEnum.DESC);
            param.setSortField("createTime");
            PagingResult<PortletApp> result = portletAppService.findPortletAppList(param);
            if (result.getRecords().size() > 0) {
                PortletApp p = result.getRecords().get(0);
                appId = p.getId();
            }
        }
        PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> page = null;
        try {
            page = portletDefinitionDAO.findList(pd, pagingParam, new FieldFilter("portletAppId", "=", appId));
        } catch (DataAccessException e) {
           e.printStackTrace();
        }
        // A second, unpaged query over the same app counts every definition, and that count
        // replaces the total the paged query reported.
        try {
            list=portletDefinitionDAO.findList(new Filter[]{new FieldFilter("portletAppId", "=", appId)});
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        page.setTotalCount(list.size());

		int total = page.getTotalCount();
		int pageNum = page.getPagingParam().getPageNo();
		int pageS = page.getPagingParam().getPageSize();
		// For example, 17 rows with page size 8 give ceil(2.125) = 3 pages. Zero rows give 0,
		// which judgeValue raises to 1.
		int pageCount = (int) Math.ceil((double) total / (double) pageS);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("result", getJsonArra(portalContext, page));
		jsonObject.put("count", total);
		jsonObject.put("pageCount", judgeValue(pageCount, 1));
		jsonObject.put("pageNum", pageNum);
		// pageSize goes into the JSON as the request string, while pageNum is the int held by the
		// paging parameter.
		jsonObject.put("pageSize", pageSize);
		return jsonObject;
	}

	/**
	 * Maps each row to JSON with id, portletName, portletAppId, appName and status, plus pName
	 * repeating the portlet name and displayName resolved for the context locale.
	 */
	@SuppressWarnings("unchecked")
	private JSONArray getJsonArra(PortalContext portalContext,PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> page) {
		JSONArray jsonArray = new JSONArray();
		JSONObject obj = new JSONObject();
		List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> list = page.getRecords();
		for (int i = 0; i < list.size(); i++) {
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition definition = list.get(i);
			obj.put("id", definition.getId());
			obj.put("portletName", definition.getPortletName());
			obj.put("portletAppId", definition.getPortletAppId());
			obj.put("displayName", getPortletDisplayName(portalContext,definition.getDisplayName()));
			obj.put("pName", definition.getPortletName());
			obj.put("appName", definition.getAppName());
			obj.put("status", definition.getStatus());
			jsonArray.add(obj);
		}
		return jsonArray;
	}

	/**
	 * An empty stored value gives the fixed label 无名称 ("no name"). Otherwise the JSON display name
	 * is read for the context locale in Locale.toString form, such as zh_CN.
	 */
	private String getPortletDisplayName(PortalContext context,String jsonStr) {
        if (StringUtil.isEmpty(jsonStr)) {
            return "无名称";
        }
        DisplayName display = new DisplayName(jsonStr);
        display.setLocale(context.getLocale().toString());
        return display.getLocaleText();
	}

	/**
	 * Any value of zero or below becomes the default, for example 0 becomes 1.
	 */
	private int judgeValue(int value, int defaultValue) {
		if (value <= 0) {
			return defaultValue;
		} else {
			return value;
		}
	}

    /**
     * Runs the DAO's paged row query for EXT-level definitions, narrowed by the first category
     * named labelName and passing an empty category id when none matches. The rows come back as
     * Object arrays and are mapped by Obj2PortletDefinition, while paging data is taken from the
     * raw result. Any exception becomes code "300".
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findPortletList(PortalContext cxt, PagingParam pagingParam, String appName, String labelName, String displayName)
            throws com.dornemex.portal.biz.common.exception.PortalBizException {

        PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pagingResult = new PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
        try {
            com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();

            pd.setResLevel(ResLevelEnum.EXT);

            List<PortletCategory> list = portletCategoryService.getCategoryListByName(labelName);

            PagingResult<Object[]> objPagingResult = null;
            if (list.size() > 0) {
                objPagingResult = portletDefinitionDAO.findPortletList(cxt, pd, pagingParam, appName, displayName, list.get(0).getId());
            } else {
                objPagingResult = portletDefinitionDAO.findPortletList(cxt, pd, pagingParam, appName, displayName, "");
            }

            List<Object[]> objList = objPagingResult.getRecords();
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> portletDefList = this.Obj2PortletDefinition(objList);

            pagingResult.setPagingParam(objPagingResult.getPagingParam());
            pagingResult.setTotalCount(objPagingResult.getTotalCount());
            pagingResult.setRecords(portletDefList);
            return pagingResult;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300", e);
        }
	}

	/**
	 * Same query as findPortletList, but each record is wrapped in a DTO that carries its category
	 * name.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<PortletDefinitionDTO> findPortletDTOList(PortalContext cxt, PagingParam pagingParam, String appName, String labelName, String displayName) throws PortalBizException {
        PagingResult<PortletDefinitionDTO> pagingResult = new PagingResult<PortletDefinitionDTO>();
		try {
            logger.info("appName=" + appName + ";labelName=" + labelName + ";displayName=" + displayName);

            com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
            pd.setResLevel(ResLevelEnum.EXT);

            PagingResult<Object[]> objPagingResult = null;

            List<PortletCategory> list = portletCategoryService.getCategoryListByName(labelName);
            if (list.size() > 0) {
                objPagingResult = portletDefinitionDAO.findPortletList(cxt, pd, pagingParam, appName, displayName, list.get(0).getId());
            } else {
                objPagingResult = portletDefinitionDAO.findPortletList(cxt, pd, pagingParam, appName, displayName, "");
            }

			pagingResult.setPagingParam(objPagingResult.getPagingParam());
			pagingResult.setTotalCount(objPagingResult.getTotalCount());

			// Caches category names by id for this call. Missing categories are cached as empty
			// text too, so each distinct id is looked up at most once.
			Map<String, String> categoryId2Name = new HashMap<String, String>();
			List<PortletDefinitionDTO> records = new ArrayList<PortletDefinitionDTO>();
			
			List<Object[]> objList = objPagingResult.getRecords();
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> portletDefList = Obj2PortletDefinition(objList);

			for (com.dornemex.portal.biz.module.portlet.entity.PortletDefinition portletDef : portletDefList) {
				String categoryName = categoryId2Name.get(portletDef.getCategoryId());
				if (categoryName == null && portletDef.getCategoryId() != null) {
					categoryName = getPortletCategoryNameById(portletDef.getCategoryId());
					categoryId2Name.put(portletDef.getCategoryId(), categoryName);
				}

				// Rows without a category id, or with an unresolved one, get an empty category
				// name.
				if (categoryName == null) {
                    categoryName = "";
                }
				
				PortletDefinitionDTO portletDefDTO = new PortletDefinitionDTO(portletDef, categoryName); 
				records.add(portletDefDTO);
			}
			
			pagingResult.setRecords(records);
			return pagingResult;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		} 
	}
	
	/**
	 * Relies on a fixed column order from the DAO's findPortletList: id, app id, app name, portlet
	 * name, display name, description, category id, status, copy flag, preferences. Columns 0, 1,
	 * 7 and 8 are dereferenced without null checks. Status is DISABLE only when its text equals
	 * DISABLE's toString and ENABLE otherwise. The copy flag is false only for the text "0", so a
	 * 1 gives true.
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> Obj2PortletDefinition(List<Object[]> objList) {
        List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> portletDefinitionList = new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
        for (Object[] obj : objList) {
            com.dornemex.portal.biz.module.portlet.entity.PortletDefinition p = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
            p.setId(obj[0].toString());
            p.setPortletAppId(obj[1].toString());
            p.setAppName(obj[2] == null ? "" : obj[2].toString());
            p.setPortletName(obj[3] == null ? "" : obj[3].toString());
            p.setDisplayName(obj[4] == null ? "" : obj[4].toString());
            p.setDescription(obj[5] == null ? "" : obj[5].toString());
            p.setCategoryId(obj[6] == null ? null : obj[6].toString());
            if (obj[7].toString().equals(StatusEnum.DISABLE.toString())) {
                p.setStatus(StatusEnum.DISABLE);
            } else {
                p.setStatus(StatusEnum.ENABLE);
            }
            if (obj[8].toString().equals("0")) {
                p.setCopy(false);
            } else {
                p.setCopy(true);
            }
            p.setPreferences(obj[9] == null ? null : obj[9].toString());
            portletDefinitionList.add(p);
        }
	    return portletDefinitionList;
	}

    /**
     * Looks up the category by example using only its id, and returns empty text when nothing
     * matches.
     */
    private String getPortletCategoryNameById(String categoryId) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        PortletCategory category = new PortletCategory();
        category.setId(categoryId);

        category = portletCategoryService.findCategoryById(category);
        if (category != null) {
            return category.getCategoryName();
        } else {
            return "";
        }
    }

	/**
	 * Passes straight through to the DAO; failures become code "300".
	 */
	@Override
	public PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findCopyPortletList(PortalContext context, String appName, String portletName, String displayName, PagingParam pagingParam)
			throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            return portletDefinitionDAO.findCopyPortletList(appName, portletName, displayName, pagingParam);
        } catch (DataAccessException e) {
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
    }

	/**
	 * Loads the stored row and copies over only the editable fields. Display name, description and
	 * permViewCtrl are always overwritten, even with null. Template and preferences are changed
	 * only when non-null, and the icon only when non-empty. Every other column keeps its stored
	 * value.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition modifyPortlet(PortalContext context, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition oldPd = this.findPortletDefinitionById(pd.getId());
			oldPd.setPortalContext(context);
			oldPd.setDisplayName(pd.getDisplayName());
			oldPd.setDescription(pd.getDescription());
			oldPd.setPermViewCtrl(pd.getPermViewCtrl());
			if (pd.getTmplId() != null) {
                oldPd.setTmplId(pd.getTmplId());
            }
			if (pd.getPreferences()!= null) {
                oldPd.setPreferences(pd.getPreferences());
            }
			if (!StringUtil.isEmpty(pd.getIcon())) {
                oldPd.setIcon(pd.getIcon());
            }
			return portletDefinitionDAO.update(oldPd);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}
	}

	/**
	 * DAO errors are printed and turned into null, so a missing row and a failed query look the
	 * same to callers such as modifyPortlet.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition findPortletDefinitionById(String id) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            return  portletDefinitionDAO.findById(id);
        } catch (DataAccessException e) {
            e.printStackTrace();
            return  null;
        }
    }

	/**
	 * Unlike findPortletDefinitionById, DAO errors here are rethrown as code "300".
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findPortletDefinitionByIds(String[] ids)
			throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            return  portletDefinitionDAO.findListByIds(ids);
        } catch (DataAccessException e) {
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
    }

    /**
     * Loads all enabled matches sorted by locale display name, keeps those PermService allows for
     * the logged-in user, then pages the result in memory. The caller's pagingParam is changed
     * when its page number is clamped.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findEnablePltList(PortalContext context,
            PagingParam pagingParam, String categoryName, String displayName) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pagingResult = null;
        try {
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pltList = findPltList4Perm(context, categoryName, displayName);
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> permList = permService.findPermPortletList(context, pltList, context.getLoginUser().getId());

            int totalCount = 0;
            if (permList != null) {
                totalCount = permList.size();
            }
            // Integer division gives the last page number. 25 rows with size 10 give 24/10 + 1 =
            // 3, and 0 rows give -1/10 + 1 = 1, because Java truncates toward zero.
            int totalPage = (totalCount - 1) / pagingParam.getPageSize() + 1;
            if (pagingParam.getPageNo() > totalPage) {
                pagingParam.setPageNo(totalPage);
            }
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> returnList = new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
            // The end index is capped at the total, so page 3 of 25 rows with size 10 copies
            // indices from getStartIndex() up to 24.
            int maxresult = pagingParam.getPageNo() * pagingParam.getPageSize();
            if (maxresult > totalCount) {
                maxresult = totalCount;
            }
            for (int i = pagingParam.getStartIndex(); i < maxresult; i++) {
                returnList.add(permList.get(i));
            }

            pagingResult = new PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>(pagingParam, totalCount, returnList);
            return pagingResult;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
    }

	/**
	 * Returns every enabled EXT-level definition in the first category named categoryName, or in
	 * all categories when none matches, whose display name matches a like pattern. The list is
	 * sorted case-insensitively by display name in the context locale. displayName must not be
	 * null, because equals is called on it.
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findPltList4Perm (
			PortalContext context, String categoryName, String displayName)
			throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
            // A non-empty name becomes a pattern with the locale first, so locale zh_CN and name
            // 天气 give %zh_CN%天气%, which needs the locale text to appear before the name in the
            // stored JSON. An empty name gives %%.
            if (!displayName.equals("")) {
                displayName = "%" + context.getLocale().toString() + "%" + displayName + "%";
            } else {
                displayName = "%%";
            }
            pd.setResLevel(ResLevelEnum.EXT);
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pltList = null;

            List<PortletCategory> list = portletCategoryService.getCategoryListByName(categoryName);

            if (list.size() > 0) {
                pltList = portletDefinitionDAO.findList(pd, new FieldFilter("status", "=", StatusEnum.ENABLE), new FieldFilter("categoryId", "=", list.get(0).getId()), new FieldFilter("displayName", "like", displayName));
            } else {
                pltList = portletDefinitionDAO.findList(pd, new FieldFilter("status", "=", StatusEnum.ENABLE),new FieldFilter("displayName", "like", displayName));
            }

            // The locale is captured as a final local so the anonymous comparator can use it.
            final String locale = context.getLocale().toString();
            Collections.sort(pltList, new Comparator<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>() {
                @Override
                public int compare(com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd1, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd2) {
                    String dn1 = getLocaleDisplayName(locale, pd1.getDisplayName()).toLowerCase();
                    String dn2 = getLocaleDisplayName(locale, pd2.getDisplayName()).toLowerCase();
                    return dn1.compareTo(dn2);
                }
            });
            return pltList;
        } catch (DataAccessException e) {
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
    }

	/**
	 * Parses the stored JSON display name and returns its text for the given locale; the
	 * comparator lowercases the result.
	 */
	private String getLocaleDisplayName(String locale, String displayName) {
		DisplayName dn = new DisplayName(displayName, locale);
		return dn.getLocaleText();
	}

	/**
	 * Unpaged variant: all enabled definitions with no category or name filter, checked against
	 * PermService for the given userId instead of the logged-in user. A PortalBizException from
	 * the lookup is wrapped again as code "300".
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findEnablePltList(PortalContext context, String userId) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pltList = findPltList4Perm(context, "", "");
            return permService.findPermPortletList(context, pltList, userId);
        }catch (com.dornemex.portal.biz.common.exception.PortalBizException e){
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300", e);
		}
	}

	/**
	 * Creates an enabled copy of the plt_widget IntegrateViewPortlet definition. The caller's pd
	 * keeps its own display name, description and preferences, while template, theme, icon,
	 * keywords, supports, type, permission flag and resource level come from the first matching
	 * row. A null result list raises code "309". Callers get null back, not the created row.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition bulidNewPortlet(PortalContext context, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pdList = portletDefinitionDAO.findList(new Filter[] {new FieldFilter("appName", "=", "plt_widget"),
					new FieldFilter("portletName", "=", "IntegrateViewPortlet")});
			if (pdList == null){
				throw new PortalBizException("309");
			}
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition oldPd = pdList.get(0);

			pd.setAppName("plt_widget");
			pd.setPortletAppId(oldPd.getPortletAppId());
			pd.setPortletName("IntegrateViewPortlet");
			pd.setTmplId(oldPd.getTmplId());
			pd.setThemeId(oldPd.getThemeId());
			pd.setIcon(oldPd.getIcon());
			pd.setKeywords(oldPd.getKeywords());
			pd.setStatus(StatusEnum.ENABLE);
			pd.setCopy(true);
			pd.setSupports(oldPd.getSupports());
			pd.setPortletType(oldPd.getPortletType());
			pd.setPermViewCtrl(oldPd.getPermViewCtrl());
			pd.setResLevel(oldPd.getResLevel());
			pd.setPortalContext(context);

			portletDefinitionDAO.create(pd);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}

		return null;
	}

	/**
	 * @param portalProfileService
	 *            the portalProfileService to set
	 */
	public void setPortalProfileService(SettingService portalProfileService) {
		this.portalProfileService = portalProfileService;
	}

	/**
	 * @param portletDefinitionDAO
	 *            the portletDefinitionDAO to set
	 */
	public void setPortletDefinitionDAO(PortletDefinitionDAO portletDefinitionDAO) {
		this.portletDefinitionDAO = portletDefinitionDAO;
	}

	/**
	 * Delegates with a null category, so the copy keeps the source's category unless params supply
	 * one.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition copyPortletDefinition(PortalContext portalContext,String appName, String portletName, PortletParam params) throws com.dornemex.portal.biz.common.exception.PortalBizException{
		return copyPortletDefinition(portalContext, appName, portletName, params, null);
	}
	
	/**
	 * Clones the first original row for the app and portlet name, marks the clone as a copy,
	 * applies params, and inserts it with the current default theme and template. Two specific
	 * portlet names get fixed keywords. Every DAO failure is reported with the same not-found
	 * message.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition copyPortletDefinition(PortalContext portalContext, String appName, String portletName, PortletParam params,
			String categoryId) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> src = this.findPortletByName(portalContext, appName, portletName);
			int size = src.size();
			if (size <= 0) {
                throw new com.dornemex.portal.biz.common.exception.PortalBizException("没有找到" + appName + "下的" + portletName + "定义");
            }
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition target = this.copyFromSrc(portalContext, src.get(0));

			// The copy mark depends on how many originals matched. One match gives an empty mark,
			// so the English name becomes "CopyOf Weather"; three matches give "(3)".
			this.markCopy(target, this
					.createCopyMark(size));

			if (portletName.equals("BaiduPortlet")) {
                target.setKeywords(",plt_widget,百度小工具,");
            }else if (portletName.equals("GooglePortlet")) {
                target.setKeywords(",plt_widget,IGoogle小工具,");
            }

			target.setResLevel(ResLevelEnum.EXT);
			// Runs after markCopy, so a display name in params replaces the marked name entirely.
			this.updateProperties(target, params);
			// Applied after updateProperties, so a non-empty categoryId argument wins over params'
			// category.
			if(categoryId != null && categoryId.length() > 0){
			    target.setCategoryId(categoryId);
			}
            // Theme and template are reset to the portal defaults instead of keeping the source's,
            // and they become null when no default is configured.
            target.setThemeId(this.getDefaultTheme());
            target.setTmplId(this.getDefaultTmpl());
			return portletDefinitionDAO.create(target);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("没有找到" + appName + "下的" + portletName + "定义");
		}

	}
	
	/**
	 * Reads the default template from settingService. Errors are logged and give null, which
	 * copyPortletDefinition then stores.
	 */
	private String getDefaultTmpl(){
		String result = null;
		try {
			PortalProfile pf = settingService.findPortalProfileByConfigItem("default_portlet_tmpl");
			if(pf != null){
				result = pf.getConfigValue();
			}
		} catch (PortalBizException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same as getDefaultTmpl for the default_portlet_theme item.
	 */
	private String getDefaultTheme(){
		String result = null;
		try {
			PortalProfile pf = settingService.findPortalProfileByConfigItem("default_portlet_theme");
			if(pf != null){
				result = pf.getConfigValue();
			}
		} catch (PortalBizException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Lists original rows only (copy false) for the app and portlet name; callers use the first
	 * one as the copy source.
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findPortletByName(PortalContext portalContext, String appName, String portletName) throws DataAccessException {
		com.dornemex.portal.biz.module.portlet.entity.PortletDefinition filter = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
		filter.setAppName(appName);
		filter.setPortletName(portletName);
		filter.setCopy(false);
		return portletDefinitionDAO.findList(filter);
	}

	/**
	 * Spring BeanUtils copies all matching bean properties shallowly. The id is then cleared so
	 * the DAO create inserts a new row instead of targeting the source.
	 */
	private com.dornemex.portal.biz.module.portlet.entity.PortletDefinition copyFromSrc(PortalContext portalContext, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition src) {
		com.dornemex.portal.biz.module.portlet.entity.PortletDefinition target = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
		BeanUtils.copyProperties(src, target);
		target.setId(null);
		target.setPortalContext(portalContext);

		return target;
	}

	/**
	 * A count of 1 gives no mark; any other count gives it in parentheses, for example 2 gives
	 * "(2)".
	 */
	private String createCopyMark(int portletSize) {
		if (portletSize == 1) {
			return "";
		}
		StringBuilder sb = new StringBuilder(100);
		sb.append("(").append(portletSize).append(")");
		return sb.toString();
	}

	/**
	 * A null params object changes nothing. Otherwise each field that is set (non-null, or
	 * non-empty for icon and category) overwrites the target's value, with JSON objects stored as
	 * their string form.
	 */
	private void updateProperties(com.dornemex.portal.biz.module.portlet.entity.PortletDefinition target, PortletParam params) {
		if (params == null) {
            return;
        }
		
		DisplayName name = params.getDisplayName();
		if (name != null) {
			target.setDisplayName(name.toString());
		}
		Description desc = params.getDescription();
		if (desc != null) {
			target.setDescription(desc.toString());
		}
		if (!StringUtil.isEmpty(params.getIcon())) {
			target.setIcon(params.getIcon());
		}
		if (!StringUtil.isEmpty(params.getCategoryId())) {
			target.setCategoryId(params.getCategoryId());
		}
		if (params.getStatus() != null) {
			target.setStatus(params.getStatus());
		}
		if (params.getSupports() != null) {
			target.setSupports(params.getSupports().toString());
		}
		com.dornemex.portal.biz.common.json.Preferences pref = params.getPreferences();
		if (pref != null) {
			target.setPreferences(pref.toString());
		}
	}

	/**
	 * Parses the stored display name and prefixes each locale. The English name Weather with tag
	 * "(2)" becomes "CopyOf(2) Weather", and the Chinese locales get 复件 or 複件. The row is also
	 * flagged as a copy at EXT level.
	 */
	private void markCopy(com.dornemex.portal.biz.module.portlet.entity.PortletDefinition target, String copyTag) {
		DisplayName name = new DisplayName(target.getDisplayName());
		name.setEn("CopyOf" + copyTag + " " + name.getEn());
		name.setZh_CN("复件" + copyTag + " " + name.getZh_CN());
		name.setZh_TW("複件" + copyTag + " " + name.getZh_TW());
		target.setDisplayName(name.toString());
		target.setCopy(true);
		target.setResLevel(ResLevelEnum.EXT);
	}

	/**
	 * Creates one copy per PortletParam from the same original, so an empty array creates nothing.
	 * The mark counter starts at the number of originals and increases per copy: with one original
	 * the marks are "", "(2)", "(3)".
	 */
	@Override
	public void copyOne2ManyPortletDefinition(PortalContext portalContext, String appName, String portletName, PortletParam[] params) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> src = this.findPortletByName(portalContext, appName, portletName);
			int size = src.size();
			if (size <= 0) {
                throw new com.dornemex.portal.biz.common.exception.PortalBizException("没有找到" + appName + "下的" + portletName + "定义");
            }
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition target = null;
			for (PortletParam param : params) {
				target = this.copyFromSrc(portalContext, src.get(0));
				// For one app and portlet pair, a fixed category id is assigned before
				// updateProperties, so a category in the param can still replace it.
				if("EASPortlet".equalsIgnoreCase(src.get(0).getPortletName()) && "plt_widget".equalsIgnoreCase(src.get(0).getAppName())) {
				    target.setCategoryId("fb576e97-7bc1-4120-a8f3-1c7aed25a37d");
				}
				this.markCopy(target, this.createCopyMark(size++));
				this.updateProperties(target, param);
				portletDefinitionDAO.create(target);
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("没有找到" + appName + "下的" + portletName + "定义");
		}
	}

	/**
	 * Deletes the definition row, then its portlet instances and preferences through
	 * PortletService, inside the same class-level transaction.
	 */
	@Override
	public void delPortletDefinitionById(PortalContext context, String pltId) throws com.dornemex.portal.biz.common.exception.PortalBizException{
        try {
            portletDefinitionDAO.deleteById(pltId);
            portletService.deletePltInstanceAndPrefencesByDefId(context, pltId);
        } catch (DataAccessException e) {
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
	}
	
	/**
	 * Finds one definition whose preferences text contains the page id. A null pageId passes an
	 * empty pattern to the like filter.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true) 
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition findPltByPageId(PortalContext context, String pageId) throws com.dornemex.portal.biz.common.exception.PortalBizException {
        try {
            String pid = "";
            if (pageId != null) {
                pid = "%" + pageId + "%";
            }
            return  portletDefinitionDAO.findObject(new Filter[]{new FieldFilter("preferences","like",pid)});
        } catch (DataAccessException e) {
            throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
        }
	}
	
	/**
	 * Saves the given entity as it is, without merging it with the stored row as modifyPortlet
	 * does.
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletDefinition updatePortlet(PortalContext context, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pd) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			return  portletDefinitionDAO.update(pd);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}
	}

	/**
	 * Query by example: the non-null fields of portletDefinition act as filters.
	 */
	@Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findPortletDefinitionList(PortalContext context, com.dornemex.portal.biz.module.portlet.entity.PortletDefinition portletDefinition)
			throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			return portletDefinitionDAO.findList(portletDefinition);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}
	}
	
	/**
	 * Returns true when any row, original or copy, uses the icon. Any exception becomes code
	 * "300".
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true) 
	public boolean hasUsed4Icon(PortalContext context, String icon) throws PortalBizException{
		try{
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> portletDefList ;
			com.dornemex.portal.biz.module.portlet.entity.PortletDefinition portletDef = new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition();
			portletDef.setIcon(icon);
			portletDefList = portletDefinitionDAO.findList(portletDef);
			if (portletDefList != null && portletDefList.size() > 0){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}
			
	}

	/**
	 * Lets the DAO re-point every definition using tmplId to newTmplId.
	 */
	@Override
	public void updateTmplIdByTmpilId(PortalContext context, String tmplId, String newTmplId) throws com.dornemex.portal.biz.common.exception.PortalBizException {
		try {
			portletDefinitionDAO.updateTmplIdByTmpilId(context, tmplId, newTmplId);
		} catch (DataAccessException e) {
			throw new com.dornemex.portal.biz.common.exception.PortalBizException("300",e);
		}
	}


	/**
	 * PortletService is used only by delPortletDefinitionById, to remove instances and
	 * preferences.
	 */
	public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}
	
	/**
	 * PermService narrows the enabled lists to what a user may see.
	 */
	public void setPermService(PermService permService) {
		this.permService = permService;
	}

	/**
	 * Only findPortletListByAppId uses it, to pick the newest app.
	 */
	public void setPortletAppService(PortletAppService portletAppService) {
		this.portletAppService = portletAppService;
	}

	/**
	 * Every category-name lookup in this class goes through this service.
	 */
	public void setPortletCategoryService(PortletCategoryService portletCategoryService) {
		this.portletCategoryService = portletCategoryService;
	}

	/**
	 * Separate from setPortalProfileService, even though both take a SettingService.
	 */
	public void setSettingService(SettingService settingService) {
		this.settingService = settingService;
	}

	/**
	 * Card version of the paged findEnablePltList: the same permission filter for the logged-in
	 * user and the same in-memory paging and clamping, over the list built by findCardList4Perm.
	 * Any exception becomes code "300".
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findEnableCardList(PortalContext context,
			PagingParam pagingParam, String type, String name)
			throws PortalBizException {
		PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pagingResult = null;
		try {
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pltList = findCardList4Perm(context, type, name);
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> permList = permService.findPermPortletList(context, pltList, context.getLoginUser().getId());
			
			int totalCount = 0;
			if (permList != null) {
				totalCount = permList.size();
			}
			// Same last-page arithmetic as findEnablePltList: 0 rows still give one page.
			int totalPage = (totalCount - 1) / pagingParam.getPageSize() + 1;
			if (pagingParam.getPageNo() > totalPage) {
				pagingParam.setPageNo(totalPage);
			}
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> returnList = new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
			int maxresult = pagingParam.getPageNo() * pagingParam.getPageSize();
			if (maxresult > totalCount) {
				maxresult = totalCount;
			}
			for (int i = pagingParam.getStartIndex(); i < maxresult; i++) {
				returnList.add(permList.get(i));
			}
			pagingResult = new PagingResult<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>(pagingParam, totalCount, returnList);
			return pagingResult;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300",e);
		}
	}

	/**
	 * Walks from card types to first-level categories, then to their second-level categories, then
	 * to each one's entries, then to enabled definitions whose portlet names are listed there and
	 * whose display name matches the same locale pattern as findPltList4Perm. An empty result at
	 * either category level returns an empty list. displayName must not be null.
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> findCardList4Perm(PortalContext context,
			String type, String displayName) throws PortalBizException {
		try {
			if (!displayName.equals("")) {
                displayName = "%" + context.getLocale().toString() + "%" + displayName + "%";
            } else {
                displayName = "%%";
            }
			
			List<CardCategory> categorys = getCardCategoryService().findCategoriesByTypes(type);
			if(categorys.size() == 0){
				return new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
			}
			String[] parentIds = new String[categorys.size()];
			for(int i=0; i<categorys.size(); i++){
				parentIds[i] = categorys.get(i).getId();
			}
			List<CardSecondCategory> secondCategories = cardSecondCategoryService.
					findAllCardSecondCategoryByParent(parentIds);
			if(secondCategories.size() < 1){
				return new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
			}
			// The id array is filled one slot per loop pass, and each query uses only the current
			// second-level category's id.
			String[] secondCategoriesIds = new String[secondCategories.size()];
			List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> pltList = new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition>();
			
			for(int i=0;i<secondCategories.size();i++){
				secondCategoriesIds[i] = secondCategories.get(i).getId();
				List<CardSecondCategoryEntry> entries = cardSecondCategoryEntryService.
						findCardSecondCategoryEntryByParent(new String[]{secondCategoriesIds[i]});
				String[] portletNames = new String[entries.size()];
				for(int j=0;j<entries.size();j++){
					String portletName = entries.get(j).getPortletName();
					portletNames[j] = portletName;
				}
				// One DAO query per second-level category, so results are grouped by category in
				// the order the categories were returned, not sorted by name.
				List<com.dornemex.portal.biz.module.portlet.entity.PortletDefinition> tmpPltList = portletDefinitionDAO.findStatusCardList(portletNames, displayName, StatusEnum.ENABLE);
				for(com.dornemex.portal.biz.module.portlet.entity.PortletDefinition pdf:tmpPltList){
					// Category name and icon are set on the returned entities in memory, so the
					// card list shows the second-level category's icon instead of the portlet's
					// own.
					pdf.setCategoryName(secondCategories.get(i).getName());
					pdf.setIcon(secondCategories.get(i).getIcon());
				}
				pltList.addAll(tmpPltList);
			}
			
			return pltList;
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}

	/**
	 * @return the cardSecondCategoryService
	 */
	public CardSecondCategoryService getCardSecondCategoryService() {
		// Exposed for wiring and tests; findCardList4Perm reads the field directly.
		return cardSecondCategoryService;
	}

	/**
	 * @param cardSecondCategoryService the cardSecondCategoryService to set
	 */
	public void setCardSecondCategoryService(
			CardSecondCategoryService cardSecondCategoryService) {
		this.cardSecondCategoryService = cardSecondCategoryService;
	}

	/**
	 * @return the cardCategoryService
	 */
	public CardCategoryService getCardCategoryService() {
		// findCardList4Perm reads the first-level categories through this getter rather than the
		// field.
		return cardCategoryService;
	}

	/**
	 * @param cardCategoryService the cardCategoryService to set
	 */
	public void setCardCategoryService(CardCategoryService cardCategoryService) {
		this.cardCategoryService = cardCategoryService;
	}

	/**
	 * @return the cardSecondCategoryEntryService
	 */
	public CardSecondCategoryEntryService getCardSecondCategoryEntryService() {
		return cardSecondCategoryEntryService;
	}

	/**
	 * @param cardSecondCategoryEntryService the cardSecondCategoryEntryService to set
	 */
	public void setCardSecondCategoryEntryService(
			CardSecondCategoryEntryService cardSecondCategoryEntryService) {
		// Injected like the other services; findCardList4Perm needs it for every second-level
		// category it visits.
		this.cardSecondCategoryEntryService = cardSecondCategoryEntryService;
	}
}
