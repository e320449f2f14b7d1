/*
 * Manages registration of portlet applications by checking app names against the Pluto portlet
 * registry, storing app records through PortletAppDAO, and handing portlet-level work to
 * PortletDefinitionService and PortletService. Creating an app requires it to be registered in the
 * container and absent from the database. Updating reconciles stored portlet definitions with the
 * container's current ones, adding new ones and deleting vanished ones along with their instances
 * and preferences. Toggling status and removing an app both refuse system-level apps. Registry
 * names carry a leading slash, which is added or stripped when they are compared with stored app
 * names.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dao.PortletAppDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;

import net.sf.json.JSONObject;

import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.container.driver.PlutoServices;
import org.apache.pluto.container.driver.PortletRegistryService;
import org.apache.pluto.container.om.portlet.PortletApplicationDefinition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on BizException; the two read methods
 * override this with SUPPORTS and read-only.
 */
@Transactional(rollbackFor = { BizException.class })
public class PortletAppServiceImpl implements PortletAppService {
	private final Logger logger = LoggerFactory
			.getLogger(getClass());
	/**
	 * 系统context
	 */
	private static ServletContext sysContext = null;

	/**
	 * Portlet定义Service层操作类
	 */
	private PortletDefinitionService portletDefinitionService;

	/**
	 * Portlet实例Service层操作类
	 */
	private PortletService portletService;

	/**
	 * 类别Service
	 */
	private PortletCategoryService portletCategoryService;

	/**
	 * portlet APP dao 层操作类
	 */
	private PortletAppDAO portletAppDAO;

	@Override
	public PortletApp createPortletApp(PortalContext context,
			PortletApp portletApp, String categoryName) throws PortalBizException,PortletContainerException {
		PortletApp portletAppdb;
		boolean isAppExist = false;
		try {
			// 检查appName是否在工程中存在.
			Iterator<String> registerServices = this
					.getPortletRegistryService()
					.getRegisteredPortletApplicationNames();
			String appName = null;
			while (registerServices.hasNext()) {
				appName = registerServices.next();
				// Registry names start with a slash, so an app named news matches the registered
				// entry /news; appName keeps that matched entry for the context-path lookup below.
				if (appName.equals("/" + portletApp.getName())) {
					isAppExist = true;
					break;
				}
			}
			if (isAppExist) {
				// 检查数据库中是否存在
				portletAppdb = portletAppDAO.findObject(new Filter[] { new FieldFilter(
						"name", "=", portletApp.getName()) });
				// Only a new record is built: it starts DISABLE at resource level EXT, takes its
				// context path from the registry entry, and gets a JSON description that uses the
				// app name for the zh_TW, zh_CN and en keys.
				if (portletAppdb == null) {
					portletApp.setPortalContext(context);
					portletApp.setContextPath(this.getPortletRegistryService()
							.getPortletApplication(appName).getContextPath());
					portletApp.setStatus(StatusEnum.DISABLE);
					JSONObject jsonObj =new JSONObject();
					jsonObj.put("zh_TW",portletApp.getName());
					jsonObj.put("zh_CN",portletApp.getName());
					jsonObj.put("en",portletApp.getName());
					portletApp.setDescription(jsonObj.toString());
					portletApp.setResLevel(ResLevelEnum.EXT);
					logger.error("jsonObj.toString()===========" + jsonObj.toString());
					portletApp = portletAppDAO.create(portletApp);
					logger.error("portletApp===========save End");
					
					// Portlet definitions are created from the app returned by create, after it is
					// saved, under the given category name.
					portletDefinitionService.createPortlets(context, portletApp,
							categoryName);
				} else {
					logger.error("portletApp===========have Exit");
					throw new PortalBizException("302");
				}
			} else {
				logger.error("portletApp===========APP_NOT_EXIT");
				throw new PortalBizException("303");
			}
		}catch (PortalBizException ex) {
			logger.error(ex.getMessage());
			throw ex;
		}catch (DataAccessException de) {
			logger.error(de.getMessage());
			throw new PortalBizException("300", de);
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
		return portletApp;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<PortletApp> findPortletAppList(PagingParam pagingParam)
			throws PortalBizException {
		PagingResult<PortletApp> pagingResult = null;
		try {
			// A freshly constructed PortletApp with no fields set is passed as the query object
			// together with the paging parameters.
			PortletApp portletApp = new PortletApp();

			pagingResult = portletAppDAO
					.findPortletApp(portletApp, pagingParam);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}

		return pagingResult;
	}

	@Override
	public PortletApp modifyPortletAppStatus(PortalContext context, String appId)
			throws PortalBizException {
		PortletApp app = null;
		try {
			// 1、根据id查询portlet_app
			app = portletAppDAO.findById(appId);

			// An unknown id leaves everything unchanged and returns null.
			if (app != null) {
				// 2、判断portlet_app的资源级别，如果是系统级别，抛出异常
				if (app.getResLevel().equals(ResLevelEnum.SYS)) {
					// Because this 301 is thrown inside the try, the catch below rewraps it as 304
					// with the 301 as its cause.
					throw new PortalBizException("301");
				} else {

					app.setPortalContext(context);
					// 3、判断portlet_app的状态，如果是可用，就设置为禁用，并修改其所有portlet的状态
					if (app.getStatus().equals(StatusEnum.ENABLE)) {
						// ENABLE flips to DISABLE and any other status flips to ENABLE; the app's
						// portlet definitions are set to the same new status before the app itself
						// is updated.
						app.setStatus(StatusEnum.DISABLE);

						portletDefinitionService.modifyPortletListStatus(
								context, app, StatusEnum.DISABLE);

					} else {// 4、如果portlet_app的状态是不可用，就设置为可用，并修改其所有portlet的状态为可用
						app.setStatus(StatusEnum.ENABLE);
						app.setPortalContext(context);
						portletDefinitionService.modifyPortletListStatus(
								context, app, StatusEnum.ENABLE);
					}
					app = portletAppDAO.update(app);
				}

			}

		} catch (PortalBizException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("304", e);
		} catch (DataAccessException de) {
			logger.error(de.getMessage());
			throw new PortalBizException("304", de);
		}
		return app;
	}

	@Override
	public PortletApp updatePortletApp(PortalContext context, String appId,
			String desc) throws PortalBizException {
		PortletApp portletApp = null;
		// The fetched app is updated with only its context changed, then its portlet list is
		// reconciled with the registry entry at slash plus the app name.
		try {
			// 根据id查询portlet_app
			portletApp = portletAppDAO.findById(appId);

			// 设置portlet_app的其他属性
			portletApp.setPortalContext(context);

			// 修改portlet_app对象到数据库中
			portletAppDAO.update(portletApp);

			// 根据appName属性，获取xml文件中app对象的信息
			PortletApplicationDefinition appDefinition = null;
			try {
				appDefinition = this.getPortletRegistryService()
						.getPortletApplication("/" + portletApp.getName());
			} catch (PortletContainerException e) {
				throw new PortalBizException("300", e);
			}
			boolean findFlag = false;
			List<String> existIds = new ArrayList<String>();
			PortletDefinition pd = new PortletDefinition();
			pd.setAppName(portletApp.getName());

			List<PortletDefinition> definitions = portletDefinitionService
					.findPortletDefinitionList(context, pd);
			// Holds the category of the first stored definition seen; portlets found only in the
			// container are saved under it, or under an empty id when the app has no stored
			// definitions.
			String defaultCategoryId = "";

			List<String> nonExistIds = new ArrayList<String>();
			// For each container portlet, every stored definition with the same portlet name is
			// updated from it and has its id recorded in existIds; a portlet with no stored match
			// is saved as a new definition for this app.
			for (org.apache.pluto.container.om.portlet.PortletDefinition portletdefinition : appDefinition.getPortlets()) {
				findFlag = false;
				for (int i = 0; i < definitions.size(); i++) {
					PortletDefinition definition = definitions.get(i);
					if (defaultCategoryId.length() <= 0) {
						defaultCategoryId = definition.getCategoryId();
					}
					if (definition.getPortletName().equals(
							portletdefinition.getPortletName())) {
						portletDefinitionService.updateExistPortletDefinition(
								context, portletdefinition, definition);
						existIds.add(definition.getId());
						findFlag = true;
					}
				}
				if (!findFlag) {
					portletDefinitionService.savePortletDefinition(context,
							portletdefinition, appId, defaultCategoryId);
				}
			}

			// Stored definitions left unmatched are then removed: with stored A and B and
			// container portlets A and C, A is updated, C is saved as new, and B is deleted.
			deletePortletList(context, definitions, existIds, nonExistIds);
			return portletApp;
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("305", e);
		}
	}

	/**
	 * 删除通过更新应用修改后的portlet
	 */
	private void deletePortletList(PortalContext context,
			List<PortletDefinition> definitions, List<String> existIds,
			List<String> nonExistIds) throws PortalBizException {
		boolean nonFindFlag = false;
		// 将没有在更新后的应用中被查出来的portlet保存起来
		for (int i = 0; i < definitions.size(); i++) {
			PortletDefinition definition = definitions.get(i);
			if (existIds.contains(definition.getId())) {
				nonFindFlag = true;
			}
			// Adds to nonExistIds, which the caller passes in empty, every stored id that is
			// absent from existIds.
			if (!existIds.contains(definition.getId())) {
				nonExistIds.add(definition.getId());
			}
		}
		// Definitions are deleted by id before their instances and preferences, with one call each
		// for the whole id batch; an empty batch skips both calls.
		if (nonExistIds.size() > 0) {// 删除没有在更新后的应用中被查出来的portlet定义及其实例，记录和偏好设置
			String[] ids = nonExistIds.toArray(new String[nonExistIds.size()]);
			portletDefinitionService.deletePortletDefinitionByIds(context, ids);
			portletService.deletePltInstanceAndPrefencesByDefIds(context, ids);
		}
	}

	@Override
	public void removePortletApp(PortalContext context, String appId,
			String appName) throws PortalBizException {
		PortletApp app = null;
		try {
			app = portletAppDAO.findById(appId);
			// A system-level app raises 301, which escapes unchanged because only
			// DataAccessException is caught here.
			if (app.getResLevel().equals(ResLevelEnum.SYS)) {
				throw new PortalBizException("301");
			} else {
				//1、根据appid查到定义
				List<PortletDefinition> definitions = portletDefinitionService
						.findPortletDefinitionsByAppId(appId).getPortletDefinitions();
				
				//2、根据definition的id查到相应的portlet Instance
				//3、删除instance前， 先删除preferences
				for (PortletDefinition definition : definitions) {
					// Deletion runs bottom-up for each definition: each instance's runtime
					// preferences if present, then the instance, then the definition; the app
					// record is deleted only after all definitions.
					List<PortletInstance> instances = portletService
							.getPortletInstanceListBydefinitionId(definition.getId());
					for (PortletInstance instance : instances) {
						PortletRuntimePreferences preference = portletService
								.findPortletRuntimePreferencesByInsId(context,
										instance.getId());
						if (preference != null) {											
							portletService.deletePortletRuntimePreferences(context, preference);
						}
						portletService.deletePortletInstance(context, instance);						
					}	
					portletDefinitionService.deletePortletDefinition(context, definition);
				}
				
				//4、删除portlet_app
				portletAppDAO.delete(app);
			}
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("306", e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PortletApp> findAppNameListFromXML(String registerFlag)
			throws PortalBizException {

		List<PortletApp> appNameList = new ArrayList<PortletApp>();
		Iterator<String> registerServices = this.getPortletRegistryService()
				.getRegisteredPortletApplicationNames();
		// 如果查看未注册
		if (registerFlag.equals("unregister")) {
			// For the unregister flag, only the first page of up to 100 stored apps is compared
			// against the registry; stored apps beyond that page take no part in the comparison.
			PagingParam pagin = new PagingParam();
			pagin.setPageNo(1);
			pagin.setPageSize(100);
			List<PortletApp> appRegisteredList = findPortletAppList(pagin)
					.getRecords();
			appNameList = getUnresiteredList(appRegisteredList,
					registerServices);
		} else {
			// Any other flag value lists every registered name with its leading slash removed, so
			// /news becomes news.
			while (registerServices.hasNext()) {
				PortletApp pa = new PortletApp();
				String registeredName = registerServices.next();
				pa.setName(registeredName.substring(1,
						registeredName.length()));
				appNameList.add(pa);
			}
		}

		return appNameList;
	}

	private List<PortletApp> getUnresiteredList(
			List<PortletApp> appRegisteredList,
			Iterator<String> registerServices) throws PortalBizException {
		// 返回appName集合
		List<PortletApp> appNameList = new ArrayList<PortletApp>();
		// 遍历系统中的APP

		while (registerServices.hasNext()) {
			Boolean isExit = false;
			String str = registerServices.next();
			// Strips the leading slash so the registry entry can be compared with stored names;
			// the name is added only when no stored app matches it.
			str = str.substring(1, str.length());
			for (int i = 0; i < appRegisteredList.size(); i++) {
				PortletApp pa = appRegisteredList.get(i);
				if (pa.getName().equals(str)) {
					isExit = true;
					break;
				}
			}

			if (!isExit) {
				PortletApp npa = new PortletApp();
				npa.setName(str);
				appNameList.add(npa);
			}

		}
		return appNameList;
	}

	/**
	 * 获取系统注册服务
	 */
	private PortletRegistryService getPortletRegistryService()
			throws PortalBizException {
		// The registry service is fetched from the static PlutoServices instance on every call
		// rather than held in a field.
		return PlutoServices.getServices()
				.getPortletRegistryService();
	}

	/**
	 * @return the sysContext
	 */
	public static ServletContext getSysContext() {
		// The context is held in a static field, so every instance of this class shares it.
		return sysContext;
	}

	/**
	 * @param sysContext
	 *            the sysContext to set
	 */
	public static void setSysContext(ServletContext sysContext) {
		PortletAppServiceImpl.sysContext = sysContext;
	}

	// The collaborators below are injected through these setters; the business methods call them
	// without null checks, so they must be set first.
	public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}

	public void setPortletDefinitionService(
			PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}

	public void setPortletCategoryService(
			PortletCategoryService portletCategoryService) {
		this.portletCategoryService = portletCategoryService;
	}

	public void setPortletAppDAO(PortletAppDAO portletAppDAO) {
		this.portletAppDAO = portletAppDAO;
	}

}
