/*
 * Serves portlet instances and their runtime preferences to the page layer, built on two DAOs plus
 * the definition and theme services. Reads fetch a page's instances for a user, sorted by area and
 * then by order number. They turn those instances into display objects by loading definitions,
 * themes and enabled template codes in bulk, and they drop any instance whose definition is
 * missing. Writes wrap single and batch DAO calls, and the cascading deletes by page or by
 * definition remove runtime preferences before the instances they belong to. Reset and default
 * lookups take appearance and preferences from the instance named by refInsId when it is set,
 * otherwise from the definition. Most DAO failures are rethrown as PortalBizException with code
 * "300".
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.PortletIns;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.json.Supports;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.dao.PortletInstanceDAO;
import com.dornemex.portal.biz.module.portlet.dao.PortletRuntimePreferencesDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 小门户实例服务实现
 * 
 */
@Transactional(rollbackFor = BizException.class)
public class PortletServiceImpl implements PortletService {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * These dependencies are set only through the setters at the end of the class. They stay null
	 * until injected, so any method reached before that fails with a NullPointerException on its
	 * first call through them.
	 */
	private PortletDefinitionService portletDefinitionService;
	private PortletThemeService portletThemeService;
	private PortletInstanceDAO portletInstanceDAO;
	private PortletRuntimePreferencesDAO portletRuntimePreferencesDAO;
	private PortletCategoryService portletCategoryService;
	private PageService pageService;
	private SettingService settingService;
	
	/**
	 * 查询某页面下所有小门户信息语句及运行期参数映射信息
	 * @return Map 包含以下内容：pltInsList-小门户实例信息对象
	 * 						   pltRuntimePrefList-运行期参数对象
	 */	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public Map<String, Object> findPortletInfoMap(PortalContext ctx, String pageId, String userId) throws PortalBizException{			
		Map<String, Object> insMap=new HashMap<String, Object>();
		try{
			PortletInstance queryInstance = new PortletInstance();
			queryInstance.setPageId(pageId);
			queryInstance.setUserId(userId);
			// The query object matches on page id and user id. Results are sorted by area first
			// and then by orderNum within an area, both ascending, so instances come back in
			// layout order.
			List<PortletInstance> insList =  portletInstanceDAO.findList(
					queryInstance,
					new OrderFilter("area",OrderEnum.ASC),
					new OrderFilter("orderNum",OrderEnum.ASC)
				);
			String[] pltInsIds = new String[insList.size()];
			for(int i=0;i<insList.size();i++){
				pltInsIds[i]=insList.get(i).getId();
			}
			// One batch query fetches runtime preferences for every instance on the page instead
			// of one query per instance. With no instances the id array is simply empty.
			List<PortletRuntimePreferences> runtimeList = portletRuntimePreferencesDAO.findRuntimeListByInsId(pltInsIds);
			insMap.put("pltInsList", insList);
			// The two lists are returned side by side and never joined here, so pairing a
			// preference with its instance is left to whoever reads the map.
			insMap.put("pltRuntimePrefList", runtimeList);	
			return insMap;	
		}
		catch (DataAccessException e){			
			// The code "300" is shared by nearly every method in this class, so it alone does not
			// tell which call failed; the wrapped exception does.
			throw new PortalBizException("300",e);	
		}		
	}
	
	@Override
	public void deletePersonalData4Admin(PortalContext ctx, String pageId) throws PortalBizException{
	}
	/**
	 * 判断小门户定义是否存在于给定的定义列表中
	 */
	private boolean isExisted4PortletDefinition(String pltDefId,List<PortletDefinition> pltDefList){
		boolean isExisted = false;
		// This is a linear scan. A null definition list counts as no match, so the filter below
		// then drops every instance.
		if(pltDefList!=null){
			for(PortletDefinition definition : pltDefList){
				if(pltDefId.equals(definition.getId())){
					isExisted = true;
					break;
				}
			}
		}
		return isExisted;		
	}
	
	/**
	 * 过滤非法的小门户实例，非法的小门户实例指实例去不到对应的门户定义，是配置时遗留下来的问题。
	 * 此操作的目的是为了保证小门户实例设置页面正常打开。
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> filterInvalidPortletInstance(List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> pltInsList,List<PortletDefinition> pltDefList){
		// 判断对应的小门户定义是否存在，如果不存在则过滤掉对应的小门户实例		
		List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> tempPltInsList = new ArrayList<com.dornemex.portal.biz.module.portlet.entity.PortletInstance>();
		// The output keeps the input order and drops each instance whose definition id is not
		// among the loaded definitions. For example, instances with definition ids A, B, A and
		// loaded definitions {A} give the two A instances. A null input gives an empty list, not
		// null.
		if(pltInsList!=null){
			for(com.dornemex.portal.biz.module.portlet.entity.PortletInstance pltIns : pltInsList){
				if(isExisted4PortletDefinition(pltIns.getDefinitionId(),pltDefList)){
					tempPltInsList.add(pltIns);
				}
			}		
		}	
		return tempPltInsList;
	}
	/**
	 * 根据小门户实例列表批量构造小门户前台展示信息
	 * @param ctx 框架系统参数
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PortletIns> buildPortletInsList(PortalContext ctx, List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> pltInsList) throws PortalBizException{				
		List<PortletIns> pltInsInfoList = new ArrayList<PortletIns>();
		
		// One definition id is collected per instance, so repeats are possible. Three instances of
		// one definition put the same id in the array three times; the map built below keys
		// definitions by id regardless.
		String[] pltDefIds = new String[pltInsList.size()];
		for(int i = 0;i < pltInsList.size();i ++){
			pltDefIds[i]= pltInsList.get(i).getDefinitionId();
		}
		List<PortletDefinition> pltDefList = portletDefinitionService.findPortletDefinitionByIds(pltDefIds);
		// After this filter every remaining instance has an entry in pltMap. buildPortletIns
		// relies on that, because it dereferences the definition without a null check.
		pltInsList = filterInvalidPortletInstance(pltInsList,pltDefList);
					
		// Definitions are keyed by id so each instance finds its definition by lookup. If an id
		// repeats, the last entry wins.
		Map<String,PortletDefinition> pltMap = new HashMap<String,PortletDefinition>();
		for(PortletDefinition definition : pltDefList){
			pltMap.put(definition.getId(), definition);
		}
		
		// Each slot is filled at the instance's own index, so instances without a theme leave null
		// gaps. theLength counts only the filled slots.
		String[] pltThemeIds = new String[pltInsList.size()];
		int theLength = 0;
		for(int i = 0;i < pltInsList.size();i ++){
			String themeId  = pltInsList.get(i).getThemeId();
			if(!StringUtil.isEmpty(themeId)){
				pltThemeIds[i]= pltInsList.get(i).getThemeId();
				theLength = theLength + 1;
			}
		}
		List<PortletTheme> pltThemeList = null;
		// The theme service is called only when at least one instance has a non-empty theme id.
		// Otherwise pltThemeList stays null, themeMap stays empty, and no display object gets a
		// theme.
		if(theLength > 0){
			String[] themeIds = new String[theLength];
			for(int i = 0;i < theLength;i ++){
				themeIds[i] = pltThemeIds[i];
			}
			
			pltThemeList = portletThemeService.findThemeListByIds(pltThemeIds);
		}

		Map<String,PortletTheme> themeMap = new HashMap<String,PortletTheme>();
		if(pltThemeList!=null){
			for(PortletTheme theme : pltThemeList){
				themeMap.put(theme.getId(), theme);
			}
		}
		Map<String,String> tmplMap = new HashMap<String,String>();
		if(pltInsList != null){
			// Template codes are resolved against the cached list of enabled templates, not the
			// database. The map is keyed by template id, so instances sharing a template share one
			// entry.
			List<PortletTmpl> tmplList = PortalCache.getEnabledPortletTmplList();
			for(com.dornemex.portal.biz.module.portlet.entity.PortletInstance tmplPltIns : pltInsList){
				tmplMap.put(tmplPltIns.getTmplId(),PortletHelper.getPortletTmplCode(tmplPltIns.getTmplId(), tmplList));
			}
		}
		
		// Each surviving instance becomes one PortletIns, in the same order. The result is shorter
		// than the input by exactly the number of instances filtered out above.
		for(com.dornemex.portal.biz.module.portlet.entity.PortletInstance instance : pltInsList){
			pltInsInfoList.add(buildPortletIns(instance,pltMap,themeMap,tmplMap));		
		}
		return pltInsInfoList;
	}
	
	/**
	 * 根据页面ID和用户ID批量构造小门户前台展示信息
	 * @param ctx 框架系统参数
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PortletIns> buildPortletInsList(PortalContext ctx, String pageId, String userId) throws PortalBizException{				
		List<PortletIns> pltInsInfoList = new ArrayList<PortletIns>();
		try{		
			PortletInstance queryInstance = new PortletInstance();
			queryInstance.setPageId(pageId);
			queryInstance.setUserId(userId);
			// This is the same query and ordering as findPortletInfoMap. The list then goes
			// through the list overload, which does the filtering and the bulk lookups.
			List<PortletInstance> pltInsList =  portletInstanceDAO.findList(
				queryInstance,
				new OrderFilter("area",OrderEnum.ASC),
				new OrderFilter("orderNum",OrderEnum.ASC)
			);
			pltInsInfoList = buildPortletInsList(ctx,pltInsList);
			return pltInsInfoList;
		}
		catch (DataAccessException e){			
			throw new PortalBizException("300",e);	
		}		
	}
	
	/**
	 * 根据ID获取小门户实例信息
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PortletInstance findPortletInsById(PortalContext ctx, String portletInsId) throws PortalBizException{
		try{
			return portletInstanceDAO.findById(portletInsId);
		}
		catch(DataAccessException ex){
			throw new PortalBizException("300", ex);
		}
	}
		
	/**
	 * 根据小门户实例及其定义、外观、模板信息构造前台展示信息
	 */
	private PortletIns buildPortletIns( com.dornemex.portal.biz.module.portlet.entity.PortletInstance instance
										,Map<String,PortletDefinition> pltMap
										,Map<String,PortletTheme> themeMap
										,Map<String,String> tmplMap){	
		PortletIns pltIns = new PortletIns();
		pltIns.setInsId(instance.getId());
		// This is not null when called from buildPortletInsList, because instances without a
		// loaded definition were filtered out there. An unfiltered instance whose definition is
		// absent would throw on the next line.
		PortletDefinition portletDef=pltMap.get(instance.getDefinitionId());
		pltIns.setPortletName(portletDef.getPortletName());	
		pltIns.setAppName(portletDef.getAppName());
		pltIns.setDefGsPosition(portletDef.getGsPosition());
		pltIns.setDisplayName(new DisplayName(instance.getDisplayName()));		
		// The theme code is set only when the instance's theme id is among the loaded themes;
		// otherwise the display object keeps no theme.
		if(themeMap!=null && themeMap.size()>0){
			PortletTheme portletTheme = themeMap.get(instance.getThemeId());
			if(portletTheme!=null){
				pltIns.setTheme(portletTheme.getCode());
			}	
		}
		pltIns.setArea(instance.getArea());
		pltIns.setDefId(instance.getDefinitionId());			
		// The definition stores its supported modes as JSON text, which is parsed again for every
		// instance. The portlet modes shown therefore come from the definition, not the instance.
		Supports supports=(Supports)JSONUtil.getObject4Json(portletDef.getSupports(), Supports.class);
		pltIns.setPortletModes(supports.getPortletModes());
		pltIns.setHeight(instance.getHeight());
		// The template code comes from the map prepared by the caller, keyed by template id,
		// rather than being resolved here.
		pltIns.setTmpl(tmplMap.get(instance.getTmplId()));
		pltIns.setInner(instance.getInner());
		pltIns.setPortletType(instance.getPortletType());
		pltIns.setGsPosition(instance.getGsPosition());
		return pltIns;
	}
	
	/**
	 * 创建小门户数据
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletInstance createPortletInstance(PortalContext ctx, com.dornemex.portal.biz.module.portlet.entity.PortletInstance instance) throws PortalBizException{		
		try {
			return portletInstanceDAO.create(instance);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 批量创建小门户数据
	 */
	@Override
	public List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> batchCreatePortletInstance(PortalContext ctx, List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> instances) throws PortalBizException{		
		try {
			return portletInstanceDAO.create(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 修改小门户实例
	 */
	@Override
	public com.dornemex.portal.biz.module.portlet.entity.PortletInstance updatePortletInstance(PortalContext ctx, com.dornemex.portal.biz.module.portlet.entity.PortletInstance instance) throws PortalBizException{
		try {
			// The context is attached to the entity before the DAO update. createPortletInstance
			// and the batch methods hand their entities to the DAO without setting it.
			instance.setPortalContext(ctx);
			return portletInstanceDAO.update(instance);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 批量修改小门户实例
	 */
	@Override
	public List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> batchUpdatePortletInstance(PortalContext ctx, List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> instances) throws PortalBizException{
		try {
			return portletInstanceDAO.update(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 删除小门户实例
	 */
	@Override
	public void deletePortletInstance(PortalContext ctx, com.dornemex.portal.biz.module.portlet.entity.PortletInstance portletInstance) throws PortalBizException{
		try {
			portletInstanceDAO.delete(portletInstance);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 根据ID列表删除小门户实例
	 */
	@Override
	public void deletePortletInstanceByIds(PortalContext ctx, String[] portletInsIds) throws PortalBizException{
		try {
			portletInstanceDAO.deleteByIds(portletInsIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	

	@Override
	public void deletePortletInsPersonalExt(PortalContext ctx, String insId) throws PortalBizException{
	}
	
	/**
	 * 创建运行期设置
	 */
	@Override
	public PortletRuntimePreferences createPortletRuntimePreferences(PortalContext ctx, PortletRuntimePreferences instances) throws PortalBizException{
		try {
			// Unlike the batch create below, the single create attaches the context to the entity
			// before saving.
			instances.setPortalContext(ctx);
			return portletRuntimePreferencesDAO.create(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 批量创建运行期设置
	 */
	@Override
	public List<PortletRuntimePreferences> batchCreatePortletRuntimePreferences(PortalContext ctx, List<PortletRuntimePreferences> instances) throws PortalBizException{
		try {
			return portletRuntimePreferencesDAO.create(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 修改运行期设置
	 */
	@Override
	public PortletRuntimePreferences updatePortletRuntimePreferences(PortalContext ctx, PortletRuntimePreferences instances) throws PortalBizException{
		try {
			return portletRuntimePreferencesDAO.update(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 批量修改运行期设置
	 */
	@Override
	public List<PortletRuntimePreferences> batchUpdatePortletRuntimePreferences(PortalContext ctx, List<PortletRuntimePreferences> instances) throws PortalBizException{
		try {
			return portletRuntimePreferencesDAO.update(instances);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 删除运行期设置
	 */
	@Override
	public void deletePortletRuntimePreferences(PortalContext ctx, PortletRuntimePreferences prp) throws PortalBizException{
		try {
			portletRuntimePreferencesDAO.delete(prp);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 根据ID列表删除运行期设置
	 */
	@Override
	public void deletePortletRuntimePreferencesByIds(PortalContext ctx, String[] runtimeIds) throws PortalBizException{
		try {
			portletRuntimePreferencesDAO.deleteByIds(runtimeIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 根据页面ID批量删除小门户实例，包括小门户实例及运行期偏好
	 */
	@Override
	public void deletePltInsAllByPageIds(PortalContext ctx, String[] ids) throws PortalBizException{
		try {		
			// A null id array does nothing. Otherwise the instances for all the given pages are
			// loaded in one query and their ids gathered for the cascade.
			if(ids!=null){
				List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> insList = findPltInsListByPageIds(ids);
				if(insList!=null){
					String[] insIds = new String[insList.size()];
					for(int i=0;i<insList.size();i++){		
						insIds[i]=insList.get(i).getId();
					}
					// Runtime preferences are found through the instance ids and deleted before
					// the instances themselves. Both deletes go through this class's own methods
					// and share their "300" wrapping.
					List<PortletRuntimePreferences> runtimeList = portletRuntimePreferencesDAO.findRuntimeListByInsId(insIds);
					String[] rtIds= new String[runtimeList.size()];
					for(int k=0;k<runtimeList.size();k++){
						rtIds[k]=runtimeList.get(k).getId();
					}
					//删除对应的运行时数据
					deletePortletRuntimePreferencesByIds(ctx, rtIds);
					//删除对应的小门户实例
					deletePortletInstanceByIds(ctx, insIds);
				}				
			}						
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 根据页面ID获取小门户实例列表
	 * @param ids 页面ID列表
	 * @return 这些页面下的小门户实例列表
	 */
	private List<com.dornemex.portal.biz.module.portlet.entity.PortletInstance> findPltInsListByPageIds(String[] ids) throws PortalBizException{
		try {		
		return portletInstanceDAO.findPltInsListByPageIds(ids);		
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 根据小门户ID获取小门户参数设置
	 * @param portletInsId 小门户实例ID
	 * @return 小门户参数设置，没有时返回null
	 * @throws PortalBizException 
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public Preferences findPortletInsPreferences(PortalContext context, String portletInsId) throws PortalBizException{
		try{
			Preferences preferences=null;
			// The record is looked up by its instance id. A missing record or an empty preferences
			// string gives null rather than an empty Preferences.
			PortletRuntimePreferences rt= portletRuntimePreferencesDAO.findObject(new Filter[]{new FieldFilter("insId","=",portletInsId)});
			if(rt!=null && !StringUtil.isEmpty(rt.getPreferences())){
				preferences = PortletHelper.convPreferences(rt.getPreferences());
			}
			
			return preferences;
		}catch(Exception e){
			throw new PortalBizException("300",e);
		}
	}	
	
	/**
	 * 修改小门户实例的显示名称及导入方式、地址参数设置
	 * @param ctx 框架系统参数
	 * @param insId 小门户实例ID
	 * @param displayName 显示名称
	 * @param smode 导入方式
	 * @param surl 地址
	 * @throws PortalBizException
	 */
	@Override
	public void modifyBaiduTmplTools(PortalContext ctx, String insId, String displayName, String smode, String surl) throws PortalBizException{
		try {
			// The instance's display name is written first; the runtime-record check and its "310"
			// error come after that update.
			PortletInstance instance = portletInstanceDAO.findById(insId);
			instance.setDisplayName(displayName);
			portletInstanceDAO.update(instance);
			
			PortletRuntimePreferences prefs =  portletRuntimePreferencesDAO.findObject(new Filter[]{new FieldFilter("insId","=",insId)});
			// If the instance has no runtime record, code "310" is raised instead of a record
			// being created.
			if(prefs==null){
				throw new PortalBizException("310");
			}
			Preferences preferences = PortletHelper.convPreferences(prefs.getPreferences());			
			if(preferences!=null){
				List<String> modes = new ArrayList<String>();
				modes.add(smode);
				List<String> urls = new ArrayList<String>();
				urls.add(surl);
				List<String> displayNames = new ArrayList<String>();
				displayNames.add(displayName);
				// Entries are matched by exact name. importMode, address and displayName each get
				// a single-value list holding the new value, and entries with other names stay as
				// they are. A name not already present is not added in this branch.
				for(int i=0;i<preferences.getPreferences().size();i++){
					if(preferences.getPreferences().get(i).getName().equals("importMode")){
						preferences.getPreferences().get(i).setValues(modes);
					}
					if(preferences.getPreferences().get(i).getName().equals("address")){
						preferences.getPreferences().get(i).setValues(urls);
					}					
					if(preferences.getPreferences().get(i).getName().equals("displayName")){
						preferences.getPreferences().get(i).setValues(displayNames);
					}					
				}				
			}
			else{
				// When the stored string yields no Preferences object, a fresh one is built with
				// exactly three entries: importMode, address and displayName.
				preferences = new Preferences();
				preferences.addPreference(new Preference("importMode",smode));
				preferences.addPreference(new Preference("address",surl));
				preferences.addPreference(new Preference("displayName",displayName));
			}
			
			// The preferences are stored as the text their toString produces, the same form
			// updatePortletPreferences writes.
			prefs.setPreferences(preferences.toString());
			portletRuntimePreferencesDAO.update(prefs);	
			
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 为用户创建小门户扩展信息，目前返回空映射
	 * @param portletInsId 小门户实例ID
	 * @param userId 用户ID
	 * @return Map 小门户实例扩展信息
	 */
	private Map<String, Object> createPersonalPltIns4User(PortalContext context, String portletInsId, String userId) throws DataAccessException{
		return new HashMap<String,Object>();
	}
	
	/**
	 * 修改小门户基本信息
	 * @param pltIns 小门户实例信息
	 */
	@Override
	public PortletInstance updatePltInsOutlook(PortalContext context, PortletInstance pltIns) throws PortalBizException{
		try {
			// Only display name, theme, template and height are copied from the argument onto the
			// stored record. Any other field set on pltIns is ignored, and the record's other
			// values stay as stored.
			PortletInstance pltInsDatabase = portletInstanceDAO.findById(pltIns.getId());
			
			pltInsDatabase.setDisplayName(pltIns.getDisplayName());
			pltInsDatabase.setThemeId(pltIns.getThemeId());
			pltInsDatabase.setTmplId(pltIns.getTmplId());
			pltInsDatabase.setHeight(pltIns.getHeight());
			pltInsDatabase.setPortalContext(context);
			
			portletInstanceDAO.update(pltInsDatabase);
			// The method returns the reloaded record carrying the copied fields, not the object
			// that was passed in.
			return pltInsDatabase;
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}	

	/**
	 * 修改小门户参数设置
	 * @param context 框架系统参数
	 * @param pltInsId 小门户ID
	 * @param preferences 小门户参数对象
	 */
	@Override
	public void updatePortletPreferences(PortalContext context, String pltInsId, Preferences preferences) throws PortalBizException{
		try {
			// The lookup returns null both when no record exists and when the query fails. In
			// either case nothing is written and no error is raised.
			PortletRuntimePreferences portletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, pltInsId);
			if(portletRuntimePreferences!=null){
				// preferences must be non-null whenever a record exists, because its toString is
				// called here.
				portletRuntimePreferences.setPreferences(preferences.toString());
				portletRuntimePreferences.setPortalContext(context);
				portletRuntimePreferencesDAO.update(portletRuntimePreferences);	
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	/**
	 * 修改用户小门户参数，目前返回新的空运行期参数对象
	 * @param context 框架系统参数
	 * @param oldrt 原运行期参数
	 * @param userId 用户账号
	 * @param preferences 小门户参数
	 */
	private PortletRuntimePreferences updatePltInsPrePUser(PortalContext context, PortletRuntimePreferences oldrt, String userId, Preferences preferences) throws PortalBizException{
		try{
			return new PortletRuntimePreferences();
		}
		catch(Exception e){
			throw new PortalBizException("300",e);
		}
	}
	
	
	/**
	 * 恢复外观Tab上管理员默认的外观设置信息
	 * @param context 系统会话信息
	 * @param portletInsId 小门户实例ID
	 * @throws PortalBizException 
	 */
	@Override
	public void resetDefaultOutlook4ViewMode(PortalContext context, String portletInsId) throws PortalBizException{
		try {
			PortletInstance personalPltIns = portletInstanceDAO.findById(portletInsId);
			// A non-empty refInsId names another instance, whose display name, theme, template and
			// height are copied. An empty one falls back to the definition.
			if(!StringUtil.isEmpty(personalPltIns.getRefInsId())){
				PortletInstance adminPltIns  = portletInstanceDAO.findById(personalPltIns.getRefInsId());
							
				personalPltIns.setDisplayName(adminPltIns.getDisplayName());
				personalPltIns.setThemeId(adminPltIns.getThemeId());
				personalPltIns.setTmplId(adminPltIns.getTmplId());
				personalPltIns.setHeight(adminPltIns.getHeight());
				
				personalPltIns.setPortalContext(context);
				portletInstanceDAO.update(personalPltIns);
			}
			else{
				
				PortletDefinition pltDef = portletDefinitionService.findPortletDefinitionById(personalPltIns.getDefinitionId());
				
				personalPltIns.setDisplayName(pltDef.getDisplayName());
				personalPltIns.setThemeId(pltDef.getThemeId());
				personalPltIns.setTmplId(pltDef.getTmplId());
				// Height is reset to the literal "auto" rather than taken from the definition; the
				// other three fields come from the definition.
				personalPltIns.setHeight("auto");

				personalPltIns.setPortalContext(context);
				portletInstanceDAO.update(personalPltIns);
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}		
	}

	/**
	 * 恢复edit模式下Tab上管理员默认的外观设置信息
	 * @param context 系统会话信息
	 * @param personalPltIns 小门户实例默认外观视图信息
	 * @throws PortalBizException 
	 */
	@Override
	public void resetDefaultOutlook4EditMode(PortalContext context, PortletInstance personalPltIns) throws PortalBizException{
		try {
			
			// The source of the defaults is chosen the same way as in the view-mode reset, but
			// only the passed object is changed. Nothing is written to the database, so the caller
			// must save it for the reset to persist.
			if(!StringUtil.isEmpty(personalPltIns.getRefInsId())){
				PortletInstance adminPltIns  = portletInstanceDAO.findById(personalPltIns.getRefInsId());
							
				personalPltIns.setDisplayName(adminPltIns.getDisplayName());
				personalPltIns.setThemeId(adminPltIns.getThemeId());
				personalPltIns.setTmplId(adminPltIns.getTmplId());
				personalPltIns.setHeight(adminPltIns.getHeight());
				
			}
			else{
				PortletDefinition pltDef = portletDefinitionService.findPortletDefinitionById(personalPltIns.getDefinitionId());		
				personalPltIns.setDisplayName(pltDef.getDisplayName());
				personalPltIns.setThemeId(pltDef.getThemeId());
				personalPltIns.setTmplId(pltDef.getTmplId());
				personalPltIns.setHeight("auto");
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}		
	}	
	
	/**
	 * 获取小门户实例默认外观信息,如果小门户实例没有引用管理员的实例，则使用小门户配置时的默认值
	 * @param context 系统会话信息
	 * @param portletInsId 小门户实例ID
	 * @return PortletInstance 小门户实例默认外观视图信息
	 * @throws PortalBizException 
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PortletInstance findPortletInstance4DefaultOutlook(PortalContext context, String portletInsId) throws PortalBizException{
		try {
			PortletInstance personalPltIns = portletInstanceDAO.findById(portletInsId);
			PortletInstance result=null;
			// With a reference set, the referenced stored instance is returned with all its
			// fields. Without one, a new unsaved instance is returned carrying only display name,
			// theme, template and height "auto".
			if(!StringUtil.isEmpty(personalPltIns.getRefInsId())){
				result  = portletInstanceDAO.findById(personalPltIns.getRefInsId());
			}
			else{
				
				PortletDefinition pltDef = portletDefinitionService.findPortletDefinitionById(personalPltIns.getDefinitionId());
				result = new PortletInstance();
				result.setDisplayName(pltDef.getDisplayName());
				result.setThemeId(pltDef.getThemeId());
				result.setTmplId(pltDef.getTmplId());
				result.setHeight("auto");
				
			}
			return result;
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}		
	}

	/**
	 * 恢复小门户实例参数设置页面中管理员默认的小门户参数信息
	 */
	@Override
	public void resetDefaultPreferences4PltIns(PortalContext context, String portletInsId) throws PortalBizException{
		try {
			PortletInstance personalPltIns = portletInstanceDAO.findById(portletInsId);
			// With a reference, the referenced instance's stored preference text is copied
			// verbatim; without one, the definition's preference text is copied. The write happens
			// only if this instance already has a runtime record, and with a reference, also only
			// if the referenced instance has one.
			if(!StringUtil.isEmpty(personalPltIns.getRefInsId())){
				
				//更新用户自定义的小门户参数
				PortletRuntimePreferences adminPortletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, personalPltIns.getRefInsId());
				if(adminPortletRuntimePreferences!=null){
					PortletRuntimePreferences personalPortletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, portletInsId);
					if(personalPortletRuntimePreferences!=null){
						personalPortletRuntimePreferences.setPreferences(adminPortletRuntimePreferences.getPreferences());
						personalPortletRuntimePreferences.setPortalContext(context);
						portletRuntimePreferencesDAO.update(personalPortletRuntimePreferences);	
					}
				}	        	
			}
			else{
				
				PortletDefinition pltDef = portletDefinitionService.findPortletDefinitionById(personalPltIns.getDefinitionId());
				PortletRuntimePreferences personalPortletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, portletInsId);
				if(personalPortletRuntimePreferences!=null){
					personalPortletRuntimePreferences.setPreferences(pltDef.getPreferences());
					personalPortletRuntimePreferences.setPortalContext(context);
					portletRuntimePreferencesDAO.update(personalPortletRuntimePreferences);	
				}		
			}
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}		
	}
	
	
	/**
	 * 获取小门户实例默认参数信息
	 * @param context 系统会话信息
	 * @param portletInsId 小门户实例ID
	 * @return Preferences 小门户实例默认参数信息
	 * @throws PortalBizException 
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public Preferences findDefaultPreferences4PltIns(PortalContext context, String portletInsId) throws PortalBizException{
		try {
			String preferencesStr=null;
			PortletInstance personalPltIns = portletInstanceDAO.findById(portletInsId);
			// The referenced instance's preference text is used whenever that instance has a
			// runtime record; if not, preferencesStr stays null.
			if(!StringUtil.isEmpty(personalPltIns.getRefInsId())){				
				//使用管理员小门户实例的运行期参数
				PortletRuntimePreferences adminPortletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, personalPltIns.getRefInsId());
				if(adminPortletRuntimePreferences!=null){
					preferencesStr = adminPortletRuntimePreferences.getPreferences();
				}
				  
			}
			else{
				
				PortletDefinition pltDef = portletDefinitionService.findPortletDefinitionById(personalPltIns.getDefinitionId());
				// Without a reference, the definition's preferences are returned only when this
				// instance has its own runtime record. Otherwise preferencesStr stays null when it
				// is passed to convPreferences.
				PortletRuntimePreferences personalPortletRuntimePreferences = this.findPortletRuntimePreferencesByInsId(context, portletInsId);
				if(personalPortletRuntimePreferences!=null){
					preferencesStr = pltDef.getPreferences();
				}
					
			}
			return PortletHelper.convPreferences(preferencesStr);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}		
	}	
	/**
	 * 根据小门户实例扩展信息ID获取小门户定义信息，目前返回null
	 * @param context 系统会话信息
	 * @param insExtId 小门户实例扩展信息ID
	 * @return 小门户定义信息
	 */
	@SuppressWarnings("unused")
	private PortletDefinition findPortletDefinitionByInsExtId(PortalContext context, String insExtId) throws PortalBizException{
		
		return null;
	}
	
	
	/**
	 * 根据小门户实例Id获取小门户实例信息
	 * @param context 系统会话信息
	 * @param insId 小门户实例ID
	 * @return 小门户实例信息
	 */
	@SuppressWarnings("unused")
	private PortletInstance findInstanceByInsExtId(PortalContext context, String insId) throws PortalBizException{
		try {
			return portletInstanceDAO.findById(insId);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}	
	
	/**
	 * 根据小门户实例ID获取运行期参数信息
	 * @param context 系统框架上下文
	 * @param pltInsId 小门户ID
	 * @return 运行期偏好信息，查询失败时返回null
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PortletRuntimePreferences findPortletRuntimePreferencesByInsId(PortalContext context, String pltInsId) throws PortalBizException{
		PortletRuntimePreferences prp = null;
		try {
			// A failed query is swallowed and gives null, the same result as no record. Callers
			// such as updatePortletPreferences and the reset methods therefore treat a database
			// error as a missing record.
			prp = portletRuntimePreferencesDAO.findObject(new Filter[]{new FieldFilter("insId","=",pltInsId)});
		} catch (DataAccessException e) {			
			// 查询失败时返回null
		}
		return prp;
	}

	/**
	 * 获取与门户定义关联的小门户实例列表
	 * @param definitionId 门户定义ID
	 * @return 小门户实例列表，查询失败时返回null
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	 public List<PortletInstance> getPortletInstanceListBydefinitionId(String definitionId) throws PortalBizException{
		try {		
			// A DataAccessException falls through to the null return, so the caller gets null
			// instead of an exception when the query fails.
			return portletInstanceDAO.findList(new Filter[]{new FieldFilter("definitionId","=",definitionId)});
		} catch (DataAccessException e) {
			// 查询失败时返回null
		}
		return null;
	 }
	
	/**
	 * 根据定义ID批量删除小门户实例对应的运行期偏好和小门户实例
	 * @param defIds 定义ID列表
	 */		
	@Override
	public void deletePltInstanceAndPrefencesByDefIds(PortalContext ctx, String[] defIds) throws PortalBizException{
		// This lookup runs outside the try below and wraps its own failures with "300". A null
		// result skips the whole cascade.
		List<PortletInstance> insList = findPltInstanceByDefIds(ctx, defIds);				
		if(insList!=null){
			List<String> insIdList = new ArrayList<String>();
			for(PortletInstance instance : insList){
				insIdList.add(instance.getId());				
			}
			String[] insIds = insIdList.toArray(new String[insIdList.size()]);
			try {				
				// Preferences are deleted before the instances, with the DAOs called directly
				// rather than through this class's delete methods. One catch covers the lookup and
				// both deletes.
				List<PortletRuntimePreferences> runtimeList = portletRuntimePreferencesDAO.findRuntimeListByInsId(insIds);
				String[] rtIds= new String[runtimeList.size()];
				for(int k=0;k<runtimeList.size();k++){
					rtIds[k]=runtimeList.get(k).getId();
				}
				portletRuntimePreferencesDAO.deleteByIds(rtIds);				
				portletInstanceDAO.deleteByIds(insIds);				
			} catch (DataAccessException e) {
				throw new PortalBizException("300",e);
			}					
		}
	}
	
	
	
	/**
	 * 根据定义ID删除小门户实例对应的运行期偏好和小门户实例
	 * @param defId 定义ID
	 */		
	@Override
	public void deletePltInstanceAndPrefencesByDefId(PortalContext ctx, String defId) throws PortalBizException{
		// The single id is wrapped in a one-element array so the batch cascade can be reused
		// unchanged.
		String[] defIds = new String[]{defId};
		deletePltInstanceAndPrefencesByDefIds(ctx,defIds);
	}
	
	
	
	/**
	 * 根据门户定义查找小门户实例
	 * @param defIds 门户定义ID数组
	 * @return 门户实例列表
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PortletInstance> findPltInstanceByDefIds(PortalContext ctx, String[] defIds) throws PortalBizException{
		try {
			// Failures are wrapped with code "300". deletePltInstanceAndPrefencesByDefIds depends
			// on this, since it calls this method outside its own try.
			return portletInstanceDAO.findPltInstanceByDefIds(defIds);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PortletInstance> findPltInstanceByIds(PortalContext ctx, String[] ids) throws PortalBizException{
		try {
			return portletInstanceDAO.findPltInstanceByIds(ids);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}	
	
	
	/**
	 * 更新小门户实例外观模板
	 * @param tmplId 原模板ID
	 * @param newTmplId 新模板ID
	 * @throws PortalBizException
	 */
	@Override
	public void updateInstanceTmplId(PortalContext context, String tmplId, String newTmplId) throws PortalBizException{
		try {
			// The context is passed to the DAO along with the old and new template ids. Which
			// instances change is decided by the DAO's query.
			portletInstanceDAO.updateInstanceTmplId(context, tmplId, newTmplId);
		} catch (DataAccessException e) {
			throw new PortalBizException("300",e);
		}
	}

	/**
	 * 设置小门户定义服务
	 * 
	 * @param portletDefinitionService 待设置的小门户定义服务
	 */
	public void setPortletDefinitionService(PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}
	/**
	 * 设置小门户外观服务
	 * 
	 * @param portletThemeService 待设置的小门户外观服务
	 */
	public void setPortletThemeService(PortletThemeService portletThemeService) {
		this.portletThemeService = portletThemeService;
	}
	/**
	 * 设置门户实例DAO
	 * 
	 * @param portletInstanceDAO
	 *            待设置的门户实例DAO
	 */
	public void setPortletInstanceDAO(PortletInstanceDAO portletInstanceDAO) {
		this.portletInstanceDAO = portletInstanceDAO;
	}
	/**
	 * 设置门户运行时偏好设置DAO
	 * 
	 * @param portletRuntimePreferencesDAO
	 *            待设置的运行时偏好设置DAO
	 */
	public void setPortletRuntimePreferencesDAO(PortletRuntimePreferencesDAO portletRuntimePreferencesDAO) {
		this.portletRuntimePreferencesDAO = portletRuntimePreferencesDAO;
	}

	/**
	 * @param settingService 设置服务接口
	 */	
	public void setSettingService(SettingService settingService) {
		this.settingService = settingService;
	}

	public PortletCategoryService getPortletCategoryService() {
		return portletCategoryService;
	}

	public void setPortletCategoryService(PortletCategoryService portletCategoryService) {
		this.portletCategoryService = portletCategoryService;
	}

	public void setPageService(PageService pageService) {
		this.pageService = pageService;
	}
}
