/*
 * Drives the online editing of a portal page and its portlet cards. An edit starts when editPage,
 * editPage4RolePortal or editPage4Customer builds a PageModel and stores it in the HTTP session
 * map "temp_page_edit_model" under the key pageId_userId. Later actions (add or remove a portlet,
 * change layout or order, edit outlook, preferences and container contents) change that cached
 * model. finishEditPage or saveAsPlan persists it, and cancelEditPage discards it. In EDIT_VIEW
 * mode many of these changes are also saved at once, while view-mode requests go straight to
 * PortletService. Most AJAX actions turn any exception into a LocalErr via handleErr, report it
 * through writeAjaxData and return null.
 */
package com.dornemex.portal.web.module.page.action;

import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.PortletIns;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.json.Supports;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.enums.PageModeEnum;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dto.EditPageDTO;
import com.dornemex.portal.biz.module.page.dto.OutlookDTO;
import com.dornemex.portal.biz.module.page.dto.PageEditPermissionDto;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.dto.PermDto;
import com.dornemex.portal.biz.module.page.entity.PageCache;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.page.service.PageCacheService;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.CardCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;
import com.dornemex.portal.biz.module.portlet.service.PortletTmplService;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 页面、版块在线编辑Action
 */
@SuppressWarnings("unchecked")
public class OnlineEditAction extends BaseAction {

	/**
	 * View result name returned by editDefault and resetDefaultInsPref.
	 */
	private static String RESULT_EDIT_DEFAULT = "editDefault";
	/**
	 * View result name returned by outlook and resetDefOutlookParam.
	 */
	private static String RESULT_OUTLOOK = "outlook";
	/**
	 * 编辑页面所需的入参请求对象
	 */
	private EditPageDTO editPageDTO;
	/**
	 * 编辑Outlook所需的入参请求对象
	 */
	private OutlookDTO outlookDTO;
	/**
	 * 编辑保存页面时所需的入参请求对象
	 */
	private PermDto permDto;
	
	/**
	 * Set by outlook4ViewMode and outlook4EditMode to the shown instance's definition id, then
	 * read by outlook to look up the portlet name; while it is empty no lookup is made.
	 */
	private String defId="";
	
	/**
	 * 在线编辑页面Service
	 */
	private OnlineEditPageService onlineEditPageService;
	
	/**
	 * Portlet定义Service
	 */
	private PortletDefinitionService portletDefinitionService;
	
	/**
	 * Portlet主题Service
	 */
	private PortletThemeService portletThemeService;
	
	/**
	 * Perm Service
	 */
	private PermService permService;
	
	/**
	 * Page Service
	 */
	private PageService pageService;
	
	/**
	 * PageCache Service
	 */
	private PageCacheService pageCacheService;
	
	
	/**
	 * Portlet Service
	 */
	private PortletService portletService;
	
	/**
	 * Used only by buildBaseOutlookDTO to list the enabled portlet templates offered on the
	 * outlook form.
	 */
	private PortletTmplService portletTmplService;
	
	
	/**
	 * 系统设置Service
	 */
	private SettingService settingService;
	/**
	 * Supplies the localized result messages of dragInstance2Container.
	 */
	private II18nService i18nService;
	/**
	 * 卡片目录Service
	 */
	private CardCategoryService cardCategoryService;
	

	/**
	 * PortalContext
	 */
	private PortalContext portalContext;

	/**
	 * Each service is fetched by bean name from PortalServiceLocator; the action methods obtain
	 * the portal context through getPortalContext() on every call.
	 */
	public OnlineEditAction() {
		onlineEditPageService = (OnlineEditPageService) PortalServiceLocator
				.getBean("onlineEditPageService");
		portletDefinitionService = (PortletDefinitionService) PortalServiceLocator
				.getBean("portletDefinitionService");
		portletThemeService = (PortletThemeService) PortalServiceLocator
				.getBean("portletThemeService");
		permService = (PermService) PortalServiceLocator.getBean("permService");
		pageService = (PageService) PortalServiceLocator.getBean("pageService");
		pageCacheService = (PageCacheService) PortalServiceLocator.getBean("pageCacheService");
		portletService = (PortletService) PortalServiceLocator.getBean("portletService");
		portletTmplService=(PortletTmplService)PortalServiceLocator.getBean("portletTmplService");
		settingService=(SettingService)PortalServiceLocator.getBean("settingService");
		i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
		cardCategoryService =(CardCategoryService) PortalServiceLocator.getBean("cardCategoryService");
	}

	/**
	 * 编辑页面Action
	 * @return
	 */
	public String editPage(){
		// Builds a fresh model from the stored page and caches it for the later edit actions; the
		// AJAX reply carries only the status, with no data.
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		PageModel pageModel = null;
		try {
			pageModel = onlineEditPageService.buildPageModel(portalContext, editPageDTO.getPageId(), editPageDTO.getUserId());
			// Any model already cached under the same pageId_userId key is replaced, so a second
			// editPage call throws away unsaved changes from the first.
			putPageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId(), pageModel);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * 允许角色门户管理员编辑页面
	 * @return
	 */
	public String editPage4RolePortal(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		PageModel pageModel = null;
		PageCache pageCache = null;
		try {
			// Builds the model from the role portal page given by rolePortalPageId, passing the
			// literal "portal_template_user" to the service.
			pageModel = onlineEditPageService.buildPageModel4RolePortal(portalContext, editPageDTO.getPageId(), editPageDTO.getUserId(), editPageDTO.getRolePortalPageId() , "portal_template_user");
			putPageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId(), pageModel);
			// A temporary PageCache built from the new model is returned so the client can render
			// the page being edited.
			pageCache = pageCacheService.buildTempPageCache4PageModel(portalContext, pageModel);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, pageCache);
		return null;
	}
	
	/**
	 * 客户化编辑页面
	 * @return
	 */
	public String editPage4Customer(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		PageModel pageModel = null;
		PageCache pageCache = null;
		try {
			// Same flow as editPage, but the reply also carries a temporary PageCache built from
			// the model.
			pageModel = onlineEditPageService.buildPageModel(portalContext, editPageDTO.getPageId(), editPageDTO.getUserId());
			putPageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId(), pageModel);
			pageCache = pageCacheService.buildTempPageCache4PageModel(portalContext, pageModel);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, pageCache);
		return null;
	}
	
	/**
	 * 获取新建版块的权限
	 * @return
	 */
	public String getNewPagePermission(){
		boolean success = true;
		LocalErr localErr = null;
		PageEditPermissionDto dto = null;
		try {
			// The permission DTO for the page is sent back as the reply data; on failure the data
			// is null.
			dto =  pageService.getNewPagePermission(getPortalContext(), editPageDTO.getPageId());
			
		} catch (Exception ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, dto);
		return null;
	}
	

	/**
	 * 完成页面编辑Action
	 * @return
	 */
	public String finishEditPage(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		PageModel pageModel = null;
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Works on the model cached by an earlier editPage call; if no edit was started in
			// this session, the lookup fails and the error goes back through handleErr.
			pageModel = this.getPageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId());
			
			// Client-side grid positions are copied into the instances before the save, so the
			// saved layout matches what the user dragged.
			resloveGsPosition(pageModel,editPageDTO);
			
			// covePersonal selects the cover sync settings; otherwise the increment settings are
			// used for the save.
			SyncSettingInfo syncSettingInfo = new SyncSettingInfo();
			if(editPageDTO.isCovePersonal()){
				syncSettingInfo = PageHelper.getCoverSyncSettingInfo();
			}else{
				syncSettingInfo = PageHelper.getIncrementSyncSettingInfo();
			}
			
			// Pages of type NEW_PAGE or PLAN take a separate path unless the login user owns the
			// page and is not the fixed id in the literal; every other node type goes to
			// saveOnlineEditPage below.
			if ((NodeTypeEnum.NEW_PAGE.equals(pageModel.getPage().getNodeType()) || 
					NodeTypeEnum.PLAN.equals(pageModel.getPage().getNodeType())) && 
					!(pageModel.getPage().getUserId().equalsIgnoreCase(portalContext.getLoginUser().getId()) && 
							!"00000000-0000-0000-0000-00000000000013B7DE7F".equalsIgnoreCase(portalContext.getLoginUser().getId()))){
				// An empty saveType, or saveType "customer" by someone other than the owner, saves
				// a customer copy and returns its new pageId in the result map; any other saveType
				// saves for the current user.
				if(StringUtils.isEmpty(editPageDTO.getSaveType()) || 
						("customer".equalsIgnoreCase(editPageDTO.getSaveType()) && 
								!pageModel.getPage().getUserId().equalsIgnoreCase(portalContext.getLoginUser().getId()))){
					String pageId = this.onlineEditPageService.saveOnlineEditPage4Customer(portalContext, pageModel, syncSettingInfo);
					
					result.put("pageId", pageId);
				}else{
					//为本人保存
					this.onlineEditPageService.saveOnlineEditPage4Current(portalContext, pageModel,syncSettingInfo);
				}
			}else{
				this.onlineEditPageService.saveOnlineEditPage(portalContext, pageModel,syncSettingInfo);
			}
			// The cached model is dropped only after the save returns normally; if the save
			// throws, the model stays in the session so the user can retry.
			this.removePageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId());
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}

	/**
	 * Reads gsPosition from the editPageDTO field as a JSON array of {id,gsx,gsy,gsw,gsh}. For
	 * example, {"id":"a","gsx":"0","gsy":"2","gsw":"4","gsh":"3"} gives instance a the string
	 * "{x:0,y:2,width:4,height:3}". Every instance in the model is assigned map.get(id), so an
	 * instance missing from the array gets null. A null gsPosition leaves the model untouched.
	 */
	private void resloveGsPosition(PageModel pageModel, EditPageDTO editPageDTO2) {
		
		if(editPageDTO.getGsPosition()!=null){
			JSONArray gsPostionColl=JSONArray.fromObject(editPageDTO.getGsPosition());
			
			Map<String, String> map=new HashMap<String, String>(gsPostionColl.size());
			
			for(int i=0;i<gsPostionColl.size();i++){
				JSONObject tmp=(JSONObject)gsPostionColl.get(i);
				
				String id=tmp.getString("id");
				String gsx=tmp.getString("gsx");
				String gsy=tmp.getString("gsy");
				String gsw=tmp.getString("gsw");
				String gsh=tmp.getString("gsh");
				
				// The position is stored as an object literal with unquoted keys, which is not
				// strict JSON.
				map.put(id, "{x:"+gsx+",y:"+gsy+",width:"+gsw+",height:"+gsh+"}");
			}
			
			for(PortletInstance portletInstance:pageModel.getPltInsList()){
				portletInstance.setGsPosition(map.get(portletInstance.getId()));
			}
			
		}
		
	}

	/**
	 * 取消页面编辑
	 * @return
	 */
	public String cancelEditPage(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		try {
			// Only the session copy is discarded; changes already saved in EDIT_VIEW mode stay
			// persisted.
			this.removePageModel4Cache(editPageDTO.getPageId(), editPageDTO.getUserId());
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * 添加portlet
	 * @return
	 */
	public String addPortlet(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		// The reply always carries this object, so on failure the client receives it empty or
		// partly filled.
		PortletIns portletIns = new PortletIns();;
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletDefId = editPageDTO.getPortletDefId();
			int orderNum = editPageDTO.getOrderNum();
			
			// The service creates both the instance and its runtime preferences for the
			// definition, placed at orderNum.
			PortletDefinition portletDefinition = this.portletDefinitionService.findPortletDefinitionById(portletDefId);
			Map<String, Object> pltInsMap = this.onlineEditPageService.buildNewPortletInstanceMap(portalContext, pageId, userId, portletDefinition, orderNum);
			PortletInstance portletInstance = (PortletInstance)pltInsMap.get("portletInstance");
			PortletRuntimePreferences portletRuntimePreferences =  (PortletRuntimePreferences)pltInsMap.get("portletRuntimePreferences");
			///////////////////////////////将插卡实例添加到PageModel/////////////////////////////////////////////////
			PageModel pageModel = this.getPageModel4Cache(pageId , userId);
			if(pageModel!=null && pageModel.getPltInsList()!=null){
				pageModel.getPltInsList().add(portletInstance);
			}
			if(pageModel!=null && pageModel.getPltRuntimePreferencesList()!=null){
				pageModel.getPltRuntimePreferencesList().add(portletRuntimePreferences);
			}
			
			// The parsed preferences also go into the session map "temp_plt_runtime_map" keyed by
			// instance id, but only when the preferences string is not empty.
			putPltInsPreferences4Session(portletRuntimePreferences);
			/////////////////////装配返回值//////////////////////////////
			portletIns.setInsId(portletInstance.getId());
			portletIns.setDefId(portletDefinition.getId());
			portletIns.setAppName(portletDefinition.getAppName());
			portletIns.setArea(portletInstance.getArea());
			portletIns.setDisplayName(new DisplayName(portletDefinition.getDisplayName()));
			portletIns.setPortletName(portletDefinition.getPortletName());
			portletIns.setInner(portletInstance.getInner());//是否是内嵌插卡
			portletIns.setPortletType(portletDefinition.getPortletType());
			// The definition's supports field is JSON; only its portlet modes are passed on to the
			// client.
			Supports supports = (Supports)JSONUtil.getObject4Json(portletDefinition.getSupports(), Supports.class);
			portletIns.setPortletModes(supports.getPortletModes());
			portletIns.setDefGsPosition(portletDefinition.getGsPosition());
			//返回主题的code而不是ID
			
			if (!StringUtil.isEmpty(portletDefinition.getThemeId())){
				PortletTheme portletTheme = portletThemeService.findPortletThemeById(portletDefinition.getThemeId());
				if(portletTheme!=null){
					portletIns.setTheme(portletTheme.getCode());
				}
			}

			// The template code is resolved against the cached list of enabled templates, not by a
			// database lookup.
			List<PortletTmpl> tmplList = PortalCache.getEnabledPortletTmplList();
			String pltTmplCode = PortletHelper.getPortletTmplCode(portletDefinition.getTmplId(), tmplList);
			portletIns.setTmpl(pltTmplCode);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, portletIns);
		return null;
	}
	
	/**
	 * 移除portlet
	 * @return
	 */
	public String removePortlet(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			//////////////////////////////从当前页面模型中移除PortletInstance以及PortletRuntimePreferences////////////////////////////////////
			PageModel pageModel = this.getPageModel4Cache(pageId, userId);
			// Both removals record ids in the model's delete lists, so the later save can delete
			// the persisted rows as well as dropping them from the model.
			this.deletePortletInstance4PageModel(pageModel , portletInsId);
			this.deletePortletRuntimePreferences4PageModel(pageModel, portletInsId);
			/////////////////////////////////////////在EditView模式下编辑插卡，保存当前页面//////////////////////
			if (PageModeEnum.EDIT_VIEW.equals(editPageDTO.getPageMode())){
				this.saveOnlineEditPage4EditView(pageModel);
			}
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * 用于跟换页面模板
	 * @return
	 */
	public String changLayout(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			/////////////////////////////////////////更新当前PageModel///////////////////////////////////////
			PageModel pageModel = this.getPageModel4Cache(editPageDTO.getPageId() , editPageDTO.getUserId());
			// Only the layout template id on the personal extension changes; it is not saved here
			// in any mode and takes effect when the page is saved.
			pageModel.getPagePersonalExt().setLayoutTmplId(editPageDTO.getLayoutTmplId());
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * 保存插卡排序以及区域移动
	 * @return
	 */
	public String savePortletOrder(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		try {
			/////////////////////////////////////////更新当前PageModel///////////////////////////////////////
			Map<String, String> pltInsId2AreaMapping = this.buildPltInsId2AreaMapping(editPageDTO.getPortletOrderStr());
			Map<String, Integer> pltInsId2OrderMapping = this.buildPltInsId2OrderMapping(editPageDTO.getPortletOrderStr());
			PageModel pageModel = this.getPageModel4Cache(editPageDTO.getPageId() , editPageDTO.getUserId());
			this.updatePortletInsOrder(pageModel, pltInsId2AreaMapping, pltInsId2OrderMapping);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, null);
		return null;
	}
	
	/**
	 * 执行页面方案切换操作
	 * @return
	 */
	public String planSwitch(){
		
		// Renders the "success" view with no other work.
		return "success";
	}
	
	/**
	 * 确认是否保存当前方案操作
	 * @return
	 */
	public String planSaveConfirm(){
		// Renders the "success" view with no other work.
		return "success";
	}
	
	/**
	 * 另存为方案页面切换
	 * @return
	 */
	public String toSaveAsPlan(){
		// A new page number is generated and kept in the session attribute "number" for the
		// save-as-plan form to use.
		String number = PageHelper.generatePageNumber();
		HttpServletRequest request = getRequest();
		HttpSession session = request.getSession();
		
		session.setAttribute("number", number);
		return "success";
	}

	/**
	 * 将当前页面另存为方案
	 * @return
	 */
	public String saveAsPlan(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		PageModel pageModel = null;
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Plan fields come from raw request parameters, not from editPageDTO.
			String planNumber = this.getRequest().getParameter("planNumber");
			String planName = this.getRequest().getParameter("planName");//方案名称
			String pageMode = this.getRequest().getParameter("pageMode");
			String canCustomer = this.getRequest().getParameter("isCanCustomer");
			
			// In VIEW mode the model is rebuilt from the stored page and grid positions are not
			// applied; in other modes the cached edit model is used with the client positions
			// applied.
			if(PageModeEnum.VIEW.toString().equalsIgnoreCase(pageMode)){
				pageModel = this.onlineEditPageService.buildPageModel(portalContext, editPageDTO.getPageId(), editPageDTO.getUserId());
			}else{
				pageModel = this.getPageModel4Cache(editPageDTO.getPageId() , editPageDTO.getUserId());
				resloveGsPosition(pageModel,editPageDTO);
			}

			// Overwriting the number and display name makes the saved copy carry the plan's
			// identity rather than the source page's.
			pageModel.getPage().setPageNumber(planNumber);
			pageModel.getPage().setDisplayName(planName);
			
			// Boolean.valueOf yields true only for "true" in any case; a missing parameter gives
			// false.
			permDto.setCanCustomer(Boolean.valueOf(canCustomer));
			
			SyncSettingInfo syncSettingInfo = new SyncSettingInfo();
			if(editPageDTO.isCovePersonal()){
				syncSettingInfo =  PageHelper.getCoverSyncSettingInfo();
			}else{
				syncSettingInfo =  PageHelper.getIncrementSyncSettingInfo();
			}
			// The service returns the id of the saved plan page, which is sent back as
			// result.pageId.
			String pageId = this.onlineEditPageService.saveOnlineEditPageAsPlan(portalContext, pageModel, syncSettingInfo, permDto);
			
			result.put("pageId",pageId);
			permService.getPermLlist(this.getPortalContext(), true);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}

	/**
	 * 编辑默认
	 * @return
	 */
	public String editDefault(){
		// Errors are only passed to handleErr here; the editDefault view is rendered whatever
		// happens, possibly with no preferences attribute.
		PortalContext portalContext = this.getPortalContext();
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			PageModeEnum pageMode = editPageDTO.getPageMode();
			Preferences preferences = null;
			// Both edit modes read the preferences from the runtime preferences of the cached
			// model, so unsaved edits show; view mode reads the persisted ones.
			if (PageModeEnum.EDIT.equals(pageMode)||PageModeEnum.EDIT_VIEW.equals(pageMode)){
				//先从session中取值
				preferences = this.getPltInsPreferences4Session(pageId, userId, portletInsId);
			} else {
				//ViewMode模式下从portletService中获取
				preferences = portletService.findPortletInsPreferences(portalContext, portletInsId);
			}
			this.getRequest().setAttribute("portletInsId", portletInsId);
			this.getRequest().setAttribute("preferences", preferences);
		} catch (Exception ex){
			this.handleErr(ex);
		}
		return RESULT_EDIT_DEFAULT;
	}
	
	/**
	 * 保存编辑默认界面配置
	 * @return
	 */
	public String saveInsPref(){
		boolean success = true;
		LocalErr localErr = null;
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			PageModeEnum pageMode = editPageDTO.getPageMode();
			
			// Every request parameter prefixed "pref_" becomes one preference; see
			// buildInsPreferences.
			Preferences preferences =  this.buildInsPreferences();
			
			// Edit modes write into the cached model (and save it in EDIT_VIEW); view mode updates
			// the stored instance directly.
			if (PageModeEnum.EDIT.equals(pageMode)||PageModeEnum.EDIT_VIEW.equals(pageMode)){
				this.savaInsPref4EditMode(pageId, userId, portletInsId, preferences);
			} else {
				this.savaInsPref4ViewMode(portletInsId, preferences);
			}
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}
	
	/**
	 * 重置默认配置再编辑
	 * @return
	 */
	public String resetDefaultInsPref(){
		// editDefault runs first to set the portletInsId attribute, then the "preferences"
		// attribute it set is replaced by the definition defaults, so the form shows the defaults
		// without saving them.
		String result = RESULT_EDIT_DEFAULT;
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			PageModeEnum pageMode = editPageDTO.getPageMode();
			//获取默认配置，用于在界面重置
			this.editDefault();
			Preferences preferences = portletService.findDefaultPreferences4PltIns(this.getPortalContext(), portletInsId);
			this.getRequest().setAttribute("preferences", preferences);
		} catch (Exception ex){
			this.handleErr(ex);
		}
		return result;
	}
	
	/**
	 * 编辑Outlook属性，弹出层模式
	 * @return
	 */
	public String outlook(){
		try {
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			PageModeEnum pageMode = editPageDTO.getPageMode();
			// The inner flag sent by the client is kept, defaulting to "false", because outlookDTO
			// is replaced by a newly built one below.
			String inner = "false";
			String portletName="";
			if(outlookDTO!=null){
				inner = outlookDTO.getInner();
			}
			// In edit modes the instance is the object held in the cached model; in view mode it
			// is loaded from the service; both paths set defId.
			if (PageModeEnum.EDIT.equals(pageMode)||PageModeEnum.EDIT_VIEW.equals(pageMode)){
				outlookDTO = this.outlook4EditMode(pageId, userId, portletInsId);
			} else {
				outlookDTO = this.outlook4ViewMode(pageId, userId, portletInsId);
			}
			outlookDTO.setInner(inner);
			// If defId is empty, for example when no instance was resolved, portletName stays "".
			if(!StringUtil.isEmpty(defId)){
				PortletDefinition portletDefinition= portletDefinitionService.findPortletDefinitionById(defId);
				portletName=portletDefinition.getPortletName();
			}
			this.getRequest().setAttribute("portletName",portletName);
			this.getRequest().setAttribute("portletInsId", portletInsId);
			this.getRequest().setAttribute("outlookDTO", outlookDTO);
		} catch (Exception ex){
			this.handleErr(ex);
		}
		return RESULT_OUTLOOK;
	}
	
	/**
	 * 保存Outlook参数
	 * @return
	 */
	public String saveOutlookParam(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = this.getPortalContext();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			boolean updatePageCache = false;
			String pageId = editPageDTO.getPageId();
			String userId = editPageDTO.getUserId();
			String portletInsId = editPageDTO.getPortletInsId();
			PageModeEnum pageMode = editPageDTO.getPageMode();
			//名称中包含非法字符，保存失败
			if(outlookDTO!=null){
				// The display name is run through cleanXSS and compared, ignoring case; any other
				// difference aborts the save with an exception before anything is written.
				String filterName=FilterSpecialCharactersTool.cleanXSS(outlookDTO.getPortletIns().getDisplayName());
					if(filterName!=null&&!filterName.equalsIgnoreCase(outlookDTO.getPortletIns().getDisplayName())){
						throw new Exception("名称中包含非法字符");
					}
			}
			// updatePageCache tells the client whether the change is already persisted: true for
			// EDIT_VIEW and view mode, false for plain EDIT, where it lives only in the session
			// model.
			if (PageModeEnum.EDIT.equals(pageMode)||PageModeEnum.EDIT_VIEW.equals(pageMode)){
				this.saveOutlookParam4EditMode(pageId, userId, portletInsId, outlookDTO);
				/////////////////////在预览模式下，需要更新PageCache使修改生效////////////////////////////////////////
				if (PageModeEnum.EDIT_VIEW.equals(pageMode)){
					updatePageCache = true;
				}
			} else {
				this.saveOutlookParam4ViewMode(pageId, userId, portletInsId, outlookDTO);
				updatePageCache = true;
			}
			result.put("updatePageCache", updatePageCache);
		} catch (Exception ex){
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}
	
	/**
	 * 恢复Outlook参数默认值
	 * @return
	 */
	public String resetDefOutlookParam(){
		// outlook() runs first to fill outlookDTO and the request attributes; the default values
		// are then written into that same instance, which the view reads through the "outlookDTO"
		// attribute.
		try{
			String portletInsId = editPageDTO.getPortletInsId();
			this.outlook();
			PortletInstance defaultPortletInstance = portletService.findPortletInstance4DefaultOutlook(this.getPortalContext(), portletInsId);
			// In edit modes this instance is the one in the cached model, so these resets change
			// the session edit too, although they are not saved here.
			PortletInstance currentPortletInstance = outlookDTO.getPortletIns();
			//处理默认名称
			currentPortletInstance.setDisplayName(defaultPortletInstance.getDisplayName());
			// Theme and template fall back to the portal-wide defaults from the profile map, not
			// to the definition's own values.
			currentPortletInstance.setThemeId((String) PortalCache.getPortalProfileMap().get("default_portlet_theme"));
			currentPortletInstance.setTmplId((String) PortalCache.getPortalProfileMap().get("default_portlet_tmpl"));
			currentPortletInstance.setHeight(defaultPortletInstance.getHeight());
		} catch (Exception ex){
			this.handleErr(ex);
		}
		return RESULT_OUTLOOK;
	}
	
	/**
	 * 添加插卡到容器中
	 */
	public void dragInstance2Container(){
		// success starts false and becomes true only when the dragged id is actually recorded, so
		// a full container or a duplicate replies with failure.
		boolean success = false;
		LocalErr localErr = null;
		String result = "成功将Portlet加入到容器中！";
		try{
			result = i18nService.getText(this.getPortalContext(),
					"res.portal.i18n.portlet.ContainerPortlet.ContainerPortlet", "ContainerPortlet.result.draginsuc");;
			String containerId = this.getRequest().getParameter("containerId");
			String dragInsId = this.getRequest().getParameter("dragInsId");
			String pageId = this.getRequest().getParameter("pageId");
			String userId = this.getRequest().getParameter("userId");
			// The container's own preferences are read from the cached model; its member ids live
			// in the multi-valued preference "ctInstanceList".
			Preferences preferences = this.getPltInsPreferences4Session(pageId,userId,containerId);
			if(preferences!=null){
				List<String> ctInstanceList = new ArrayList<String>(); 
				int isExit =0;
				for(int i=0;i<preferences.getPreferences().size();i++){
					if(preferences.getPreferences().get(i).getName().equals("ctInstanceList")){
						ctInstanceList =  preferences.getPreferences().get(i).getValues();
						isExit =1;
							//容器中最大个数默认为10个
							int maxTab=10;
							try {
								String container_max_tab=settingService.findPortalProfileByConfigItem("container_max_tab").getConfigValue();
								if(container_max_tab!=null){
									maxTab=Integer.parseInt(container_max_tab);
								}
							} catch (PortalBizException e) {
							}
							// When full, for example 10 ids with the default limit, result becomes
							// the localized "max 10 countplt" message and the loop stops; nothing
							// is saved.
							if(ctInstanceList.size()>=maxTab){
								String max= i18nService.getText(this.getPortalContext(),
										"res.portal.i18n.portlet.ContainerPortlet.ContainerPortlet", "ContainerPortlet.result.max");
								String countplt= i18nService.getText(this.getPortalContext(),
										"res.portal.i18n.portlet.ContainerPortlet.ContainerPortlet", "ContainerPortlet.result.countplt");
								result=max+" "+maxTab+" "+countplt;
								break;
							}
						
						// A dragged id already in the list is not added again, leaving success
						// false.
						boolean findIndex = false;
						for(int j=0;j<ctInstanceList.size();j++){
							if(dragInsId.equals(ctInstanceList.get(j))){
								findIndex = true;
								break;
							}
						}
						if((!findIndex)){
							ctInstanceList.add(dragInsId);
							preferences.getPreferences().get(i).setValues(ctInstanceList);
							success = true;
						}
						
					}
				}
				// A container with no ctInstanceList preference yet gets one holding just the
				// dragged id.
				if(isExit<1){
					preferences.addPreference(new Preference("ctInstanceList",dragInsId));
					success = true;
				}
			}else{
				preferences = new Preferences();
				preferences.addPreference(new Preference("ctInstanceList",dragInsId));
				success = true;
			}
			
			
			if(success){
				// The dragged instance is flagged as inner and the container's preferences are
				// written into the model, which is saved at once in EDIT_VIEW mode.
				PortletInstance instance = this.getPltIns4Session(pageId, userId, dragInsId);
				instance.setInner(true);
				savaInsPref4EditMode(pageId, userId, containerId, preferences);
			}
			
		}catch (Exception  ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * 删除容器中的插卡
	 */
	public void containerRemoveIns(){
		boolean success = false;
		LocalErr localErr = null;
		try{
			
			String containerId = this.getRequest().getParameter("containerId");
			String dragInsId = this.getRequest().getParameter("dragInsId");
			String pageId = this.getRequest().getParameter("pageId");
			String userId = this.getRequest().getParameter("userId");
			
			// The instance is removed from the page model entirely, including its preferences and
			// session entry, and is queued for deletion on save.
			PageModel pageModel = this.getPageModel4Cache(pageId,userId);
			this.deletePortletInstance4PageModel(pageModel ,dragInsId);
			this.deletePortletRuntimePreferences4PageModel(pageModel, dragInsId);
			
			Preferences preferences = this.getPltInsPreferences4Session(pageId,userId,containerId);
			
			if(preferences!=null){
				List<String> ctInstanceList = new ArrayList<String>(); 
				for(int i=0;i<preferences.getPreferences().size();i++){
					if(preferences.getPreferences().get(i).getName().equals("ctInstanceList")){
						ctInstanceList =  preferences.getPreferences().get(i).getValues();
						// The position of the last matching id is removed from the container's
						// list.
						int delIndex = 0;
						for(int j=0;j<ctInstanceList.size();j++){
							if(dragInsId.equals(ctInstanceList.get(j))){
								delIndex = j;
							}
						}
						ctInstanceList.remove(delIndex);
						preferences.getPreferences().get(i).setValues(ctInstanceList);
					}
				}
			}
			savaInsPref4EditMode(pageId, userId, containerId, preferences);
		}catch (Exception  ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
	}
	
	/**
	 * 从容器中拖出改为外部卡片
	 */
	public void containerDragOutIns(){
		boolean success = false;
		LocalErr localErr = null;
		try{
			
			String containerId = this.getRequest().getParameter("containerId");
			String dragInsId = this.getRequest().getParameter("dragInsId");
			String pageId = this.getRequest().getParameter("pageId");
			String userId = this.getRequest().getParameter("userId");
			
			// Unlike containerRemoveIns, the instance stays on the page and is only flagged as not
			// inner.
			PortletInstance instance = this.getPltIns4Session(pageId, userId, dragInsId);
			instance.setInner(false);
			
			Preferences preferences = this.getPltInsPreferences4Session(pageId,userId,containerId);
			
			if(preferences!=null){
				List<String> ctInstanceList = new ArrayList<String>(); 
				for(int i=0;i<preferences.getPreferences().size();i++){
					if(preferences.getPreferences().get(i).getName().equals("ctInstanceList")){
						ctInstanceList =  preferences.getPreferences().get(i).getValues();
						int delIndex = 0;
						for(int j=0;j<ctInstanceList.size();j++){
							if(dragInsId.equals(ctInstanceList.get(j))){
								delIndex = j;
							}
						}
						ctInstanceList.remove(delIndex);
						preferences.getPreferences().get(i).setValues(ctInstanceList);
					}
				}
			}
			savaInsPref4EditMode(pageId, userId, containerId, preferences);
		}catch (Exception  ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
	}
	
	/**
	 * 为容器中的插卡设置排序
	 */
	public void containerSetInsOrder(){
		boolean success = false;
		LocalErr localErr = null;
		try{
			
			String containerId = this.getRequest().getParameter("containerId");
			String insIdList = this.getRequest().getParameter("insIdList");
			String pageId = this.getRequest().getParameter("pageId");
			String userId = this.getRequest().getParameter("userId");
			
			Preferences preferences = this.getPltInsPreferences4Session(pageId,userId,containerId);
			
			if(preferences!=null){
				List<String> ctInstanceList = new ArrayList<String>();  
				// The container's list is replaced with the ids in the order given: "a,b,c" gives
				// [a, b, c]. If the container has no ctInstanceList preference, nothing changes,
				// but the preferences are still written back.
				String[] idList = insIdList.split(",");
				for(int j=0;j<idList.length;j++){
					ctInstanceList.add(idList[j]);
				}
				for(int i=0;i<preferences.getPreferences().size();i++){
					if(preferences.getPreferences().get(i).getName().equals("ctInstanceList")){
						preferences.getPreferences().get(i).setValues(ctInstanceList);
					}
				}
			}
			savaInsPref4EditMode(pageId, userId, containerId, preferences);
		}catch (Exception  ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
	}
	
	/**
	 * 获取门户空间层级
	 * @return
	 */
	public String findPortalTmplDataList(){
		boolean success = true;
		LocalErr localErr = null;
		Map<String,Object> result=null;
		PortalContext portalContext=null;
		try {
			portalContext = this.getPortalContext();
			// The space id is a fixed literal and the level depth is fixed at 10; together with
			// getPermMap() they pass to findBizNavWithLevel.
			String spaceId = "e7e04dcc-415a-406a-bd49-3fb540778118";
			//门户目录层级
			int level = 10;
			// Only PortalBizException is caught here; other exceptions propagate out of the
			// action.
			result = this.pageService.findBizNavWithLevel(portalContext, spaceId, level , getPermMap());
		} catch (PortalBizException ex) {
			success = false;
			localErr = this.handleErr(ex);
		}
		writeAjaxData(success, localErr, result);
		return null;
	}
	
	/**
	 * 获取卡片目录列表
	 * @return
	 */
	public String findCardList(){
		return "success";
	}
	
	/**
	 * 获取卡片目录列表
	 * @return
	 */
	public String findCardCategoryList(){
		// success is always reported as true; a PortalBizException is only logged, and the data is
		// then null.
		LocalErr localErr = null;
		List<CardCategory> list=null;
		try {
			list = cardCategoryService.findAllCardCategory();
		} catch (PortalBizException e) {
			localErr = e.getLocalErr(this.getPortalContext());
			logger.error(localErr.toString());
		}
		writeAjaxData(true, null, list);
		return null;
	}
	
	/**
	 * Resets the first cached instance whose id matches through the service; if none matches,
	 * nothing happens.
	 */
	private void resetDefOutlookParam4EditMode(String pageId , String userId , String portletInsId) throws PortalBizException{
		PageModel pageModel = this.getPageModel4Cache(pageId, userId);
		List<PortletInstance> pltInsList = pageModel.getPltInsList();
		if (pltInsList!=null && !pltInsList.isEmpty()){
			PortletInstance tempPltIns = null;
			for (Iterator iterator = pltInsList.iterator(); iterator.hasNext();) {
				tempPltIns = (PortletInstance) iterator.next();
				if (tempPltIns.getId().equals(portletInsId)){
					portletService.resetDefaultOutlook4EditMode(this.getPortalContext(), tempPltIns);
					//返回默认状态
                    return;
				}
			}
		}
	}
	
	private void resetDefOutlookParam4ViewMode(String pageId , String userId , String portletInsId) throws PortalBizException{
		portletService.resetDefaultOutlook4ViewMode(this.getPortalContext(), portletInsId);
	}
	
	
	@SuppressWarnings("unused")
	private void saveOutlookParam4EditMode(String pageId , String userId , String portletInsId , OutlookDTO outlookDTO) throws PortalBizException{
		PageModel pageModel = this.getPageModel4Cache(pageId, userId);
		List<PortletInstance> pltInsList = pageModel.getPltInsList();
		if (pltInsList!=null && !pltInsList.isEmpty()){
			PortletInstance pltIns = null;
			for (Iterator iterator = pltInsList.iterator(); iterator.hasNext();) {
				pltIns = (PortletInstance) iterator.next();
				if (pltIns.getId().equals(portletInsId)){
					pltIns.setThemeId(outlookDTO.getPortletIns().getThemeId());
					pltIns.setTmplId(outlookDTO.getPortletIns().getTmplId());
					pltIns.setDisplayName(outlookDTO.getPortletIns().getDisplayName());
					pltIns.setHeight(outlookDTO.getPortletIns().getHeight());
					break;
				}
			}
		}
		if (PageModeEnum.EDIT_VIEW.equals(editPageDTO.getPageMode())){
			this.saveOnlineEditPage4EditView(pageModel);
		}
	}
	
	private void saveOutlookParam4ViewMode(String pageId , String userId , String pltInsId , OutlookDTO outlookDTO) throws PortalBizException{
		// The form's instance is given the target id and userId so the service updates the right
		// stored row.
		PortletInstance pltIns = outlookDTO.getPortletIns();
		pltIns.setId(pltInsId);
		pltIns.setUserId(userId);
		portletService.updatePltInsOutlook(this.getPortalContext(), pltIns);
	}
	
	
	/**
	 * Holds only the enabled theme and template lists offered as choices; the caller adds the
	 * instance.
	 */
	private OutlookDTO buildBaseOutlookDTO() throws PortalBizException{
		OutlookDTO outlookDTO = new OutlookDTO();
		List<PortletTheme> portletThemeList = portletThemeService.findPortletThemeList4Enable();
		List<PortletTmpl> portletTmplList= portletTmplService.findPortletTmplList4Enable();
		outlookDTO.setPortletThemeList(portletThemeList);
		outlookDTO.setPortletTmplList(portletTmplList);
		return outlookDTO;
	}
	
	private OutlookDTO outlook4ViewMode(String pageId , String userId , String pltInsId) throws PortalBizException{
		OutlookDTO outlookDTO = this.buildBaseOutlookDTO();
		PortletInstance portletIns = portletService.findPortletInsById(this.getPortalContext(), pltInsId);
		outlookDTO.setPortletIns(portletIns);
		defId=portletIns.getDefinitionId();
		return outlookDTO;
	}
	
	private OutlookDTO outlook4EditMode(String pageId , String userId , String pltInsId) throws PortalBizException{
		OutlookDTO outlookDTO = this.buildBaseOutlookDTO();
		PortletInstance portletIns = this.getPltIns4Session(pageId, userId, pltInsId);
		outlookDTO.setPortletIns(portletIns);
		defId=portletIns.getDefinitionId();
		
		return outlookDTO;
	}
	
	/**
	 * Returns the object held in the cached model rather than a copy, so callers that change it
	 * change the session edit; returns null if no id matches.
	 */
	private PortletInstance getPltIns4Session(String pageId,String userId,String insId){
		/////////////////////////////////////////////////////从PageModel中获取插卡/////////////////
		PageModel pageModel = this.getPageModel4Cache(pageId,userId);
		List<PortletInstance> portletInsList = pageModel.getPltInsList();
		if(portletInsList!=null&&!portletInsList.isEmpty()){
			for(PortletInstance pltIns : portletInsList){
				if(pltIns.getId().equals(insId)){
					return pltIns;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 重置默认配置以及数据
	 * @param pageId
	 * @param userId
	 * @param portletInsId
	 * @return
	 * @throws PortalBizException
	 */
	@SuppressWarnings("unused")
	private Preferences resetInsPref4EditMode(String pageId , String userId , String portletInsId) throws PortalBizException{
		// Reloads the persisted preferences and writes them into the cached model, replacing
		// unsaved edits.
		Preferences preferences = portletService.findPortletInsPreferences(this.getPortalContext(), portletInsId);
		//需要写回到Session中
		this.savaInsPref4EditMode(pageId, userId, portletInsId, preferences);
		return preferences;
	}
	
	@SuppressWarnings("unused")
	private void resetInsPref4ViewMode(String pageId , String userId , String portletInsId) throws PortalBizException{
		portletService.resetDefaultPreferences4PltIns(this.getPortalContext(), portletInsId);
	}
	
	/**
	 * Stores preferences.toString() in the runtime preferences entry of the first matching
	 * instance; an instance with no entry gets nothing. EDIT_VIEW mode then saves the page.
	 */
	private void savaInsPref4EditMode(String pageId , String userId , String portletInsId , Preferences preferences) throws PortalBizException{
		PageModel pageModel = this.getPageModel4Cache(pageId, userId);
		List<PortletRuntimePreferences> insPrefList = pageModel.getPltRuntimePreferencesList();
		if (insPrefList!=null && !insPrefList.isEmpty()){
			PortletRuntimePreferences pref = null;
			for (Iterator iterator = insPrefList.iterator(); iterator.hasNext();) {
				pref = (PortletRuntimePreferences) iterator.next();
				if (pref.getInsId().equals(portletInsId)){
					pref.setPreferences(preferences.toString());
					break;
				}
			}
		}
		if (PageModeEnum.EDIT_VIEW.equals(editPageDTO.getPageMode())){
			this.saveOnlineEditPage4EditView(pageModel);
		}
	}
	
	private void savaInsPref4ViewMode(String pltInsId , Preferences preferences) throws PortalBizException{
		portletService.updatePortletPreferences(this.getPortalContext(), pltInsId, preferences);
	}
	
	private static String PREF_PREFIX = "pref_";
	@SuppressWarnings("rawtypes")
	private Preferences buildInsPreferences(){
		Preferences preferences = new Preferences();
		Map paramMap = getRequest().getParameterMap();
		for (Object key: paramMap.keySet()){
			if (key.toString().startsWith(PREF_PREFIX)){
				Preference preference = new Preference();
				String itemName = key.toString().substring(PREF_PREFIX.length());
				preference.setName(itemName);
				Object value = paramMap.get(key);
				
				if (value instanceof String[]){
					String[] tempValues = (String[]) value;
					for (String tempValue: tempValues){
						preference.addValue(tempValue);
					}
				} else {
					preference.addValue(value.toString());
				}
				preferences.addPreference(preference);
			}
		}
		return preferences;
	}
	
	/**
	 * 从页面传递的数据中提取插卡ID到区域的映射关系
	 * @param portletOrderStr
	 * @return
	 */
	private Map<String,String> buildPltInsId2AreaMapping(String portletOrderStr){
		// The format is "areaId$id1_id2|areaId$id3". For example, "left$a_b|right$c" maps a and b
		// to left and c to right. Segments without exactly one part on each side of '$' are
		// skipped; "left$" splits to ["left"], because split drops trailing empty strings.
		Map<String,String> areaMap = new HashMap<String,String>();
		String[] areaArray = portletOrderStr.split("\\|");
		String[] tempAreaArray = null;
		
		for (String areaStr : areaArray){
			if (StringUtil.isEmpty(areaStr)) continue;
			tempAreaArray = areaStr.split("\\$");//遇到'$'号切分
			if (tempAreaArray ==null || tempAreaArray.length!=2) continue;
			String areaId = tempAreaArray[0];
			String[] insIdArray = tempAreaArray[1].split("_");//遇到"_"切分
			if (insIdArray != null){
				for (String insId : insIdArray){
					areaMap.put(insId, areaId);//建立插卡id与区域的对应关系图
				}
			}
		}
		return areaMap;
	}
	
	/**
	 * 从页面传递的数据中提取插卡ID到排序号的映射关系
	 * @param portletOrderStr
	 * @return
	 */
	private Map<String,Integer> buildPltInsId2OrderMapping(String portletOrderStr){
		// The same format as above; order numbers restart at 1 in each area, so "left$a_b|right$c"
		// gives a=1, b=2, c=1. An id listed twice keeps its last position.
		Map<String,Integer> orderMap = new HashMap<String,Integer>();
		String[] areaArray = portletOrderStr.split("\\|");
		String[] tempAreaArray = null;
		for (String areaStr : areaArray){
			if (StringUtil.isEmpty(areaStr)) continue;
			tempAreaArray = areaStr.split("\\$");
			if (tempAreaArray ==null || tempAreaArray.length!=2) continue;
			String[] insIdArray = tempAreaArray[1].split("_");
			if (insIdArray != null){
				int i = 1;
				for (String insId : insIdArray){
					orderMap.put(insId, i++);//更新插卡位置
				}
			}
		}
		return orderMap;
	}
	
	
	/**
	 * Instances missing from the area map keep their current area and order number.
	 */
	private void updatePortletInsOrder(PageModel pageModel , Map<String,String> pltInsId2AreaMapping ,Map<String,Integer> pltInsId2OrderMapping) throws PortalBizException{
		if (pageModel!=null && pageModel.getPltInsList()!=null){
			PortletInstance tempIns = null;
			String newArea = null;
			for (int i = 0 ; i < pageModel.getPltInsList().size() ; i++){
				tempIns = pageModel.getPltInsList().get(i);
				newArea = pltInsId2AreaMapping.get(tempIns.getId());
				if (!StringUtil.isEmpty(newArea)){
					//插卡在映射中有区域时才更新区域和排序号
					tempIns.setArea(newArea);
					tempIns.setOrderNum(pltInsId2OrderMapping.get(tempIns.getId()));
				}
			}
		}
		if (PageModeEnum.EDIT_VIEW.equals(editPageDTO.getPageMode())){
			this.saveOnlineEditPage4EditView(pageModel);
		}
	}
	
	/**
	 * Passes null sync settings, unlike the finishEditPage save, which always supplies cover or
	 * increment settings.
	 */
	private void saveOnlineEditPage4EditView(PageModel pageModel) throws PortalBizException{
		this.onlineEditPageService.saveOnlineEditPage(this.getPortalContext(), pageModel, null);
	}
	
	/**
	 * The id is added to the delete list before removal, so the save can delete the persisted
	 * instance; only the first match is removed.
	 */
	private void deletePortletInstance4PageModel(PageModel pageModel , String portletInsId){
		if (pageModel==null || pageModel.getPltInsList()==null){
			return;
		}
		int insIndex = -1;
		PortletInstance tempIns = null;
		for (int i = 0 ; i < pageModel.getPltInsList().size() ; i++){
			tempIns = pageModel.getPltInsList().get(i);
			if (portletInsId.equals(tempIns.getId())){
				insIndex = i;
				pageModel.getDelPltInsIdList().add(portletInsId);
				break;
			}
		}
		if (insIndex!=-1){
			pageModel.getPltInsList().remove(insIndex);
		}
	}
	
	/**
	 * Besides removing the model entry, this queues the preferences row id for deletion and drops
	 * the instance's entry from "temp_plt_runtime_map".
	 */
	private void deletePortletRuntimePreferences4PageModel(PageModel pageModel , String portletInsId){
		if (pageModel==null || pageModel.getPltRuntimePreferencesList()==null){
			return;
		}
		int insPreferIndex = -1;
		PortletRuntimePreferences tempInsRuntimePref = null;
		for (int i = 0 ; i < pageModel.getPltRuntimePreferencesList().size() ; i++){
			tempInsRuntimePref = pageModel.getPltRuntimePreferencesList().get(i);
			if (portletInsId.equals(tempInsRuntimePref.getInsId())){
				insPreferIndex = i;
				pageModel.getDelPltRuntimePreferencesIdList().add(tempInsRuntimePref.getId());
				this.deletePltInsPreferences4Session(tempInsRuntimePref.getInsId());
				break;
			}
		}
		if (insPreferIndex!=-1){
			pageModel.getPltRuntimePreferencesList().remove(insPreferIndex);
		}
	}
	
	private void putPageModel4Cache(String pageId,String userId , PageModel pageModel){
		// The session map is created on first use; later edits share it, one model per
		// pageId_userId key.
		Map<String,PageModel> pageModelMap = (Map<String,PageModel>)this.getRequest().getSession().getAttribute("temp_page_edit_model");
		if (pageModelMap==null) {
			pageModelMap = new HashMap<String,PageModel>();
			this.getRequest().getSession().setAttribute("temp_page_edit_model", pageModelMap);
		}
		String pageMdoelKey = pageId + "_" + userId;
		pageModelMap.put(pageMdoelKey, pageModel);
	}
	
	/**
	 * The key is pageId + "_" + userId, for example "p1_u1". Returns null if the key is absent,
	 * and expects the session map to exist already.
	 */
	private PageModel getPageModel4Cache(String pageId , String userId){
		Map<String,PageModel> pageModelMap = (Map<String,PageModel>)this.getRequest().getSession().getAttribute("temp_page_edit_model");
		String pageMdoelKey = pageId + "_" + userId;
		return pageModelMap.get(pageMdoelKey);
	}
	
	private void removePageModel4Cache(String pageId , String userId){
		Map<String,PageModel> pageModelMap = (Map<String,PageModel>)this.getRequest().getSession().getAttribute("temp_page_edit_model");
		this.getPageModel4Cache(pageId, userId);
		String pageModelKey = pageId + "_" + userId;
		pageModelMap.remove(pageModelKey);
	}
	
	private void setPltInsPreferences4Session(String insId , Preferences preferences){
		Map<String,Preferences> preferenceMap = this.getPltInsPreferenceMap();
		preferenceMap.put(insId, preferences);
	}
	
	/**
	 * Reads the runtime preferences of the cached model, not "temp_plt_runtime_map"; returns a new
	 * empty Preferences when the instance has no entry.
	 */
	private Preferences getPltInsPreferences4Session(String pageId , String userId ,  String portletInsId){
		Preferences preferences = new Preferences();
		PageModel pageModel = this.getPageModel4Cache(pageId, userId);
		List<PortletRuntimePreferences> insPrefList = pageModel.getPltRuntimePreferencesList();
		if (insPrefList!=null && !insPrefList.isEmpty()){
			PortletRuntimePreferences pref = null;
			for (Iterator iterator = insPrefList.iterator(); iterator.hasNext();) {
				pref = (PortletRuntimePreferences) iterator.next();
				if (pref.getInsId().equals(portletInsId)){
					preferences = PortletHelper.convPreferences(pref.getPreferences());
					break;
				}
			}
		}
		return preferences;
	}
	
	private void putPltInsPreferences4Session(PortletRuntimePreferences portletRuntimePreferences){
		String insId = portletRuntimePreferences.getInsId();
		Preferences preferences = null;
		String preferencesStr = portletRuntimePreferences.getPreferences();
		// Instances without runtime preferences get no session entry.
		if(!StringUtil.isEmpty(preferencesStr)){
			preferences = PortletHelper.convPreferences(preferencesStr);
			this.setPltInsPreferences4Session(insId, preferences);
		}
		//没有运行时参数，不需要记入Session
	}
	
	private void deletePltInsPreferences4Session(String insId){
		Map<String,Preferences> preferenceMap = this.getPltInsPreferenceMap();
		preferenceMap.remove(insId);
	}
	
	private Map<String,Preferences> getPltInsPreferenceMap(){
		// Created lazily in the session, keyed by instance id; written when a portlet is added and
		// cleared when its preferences are removed.
		Map<String,Preferences> preferenceMap = (Map<String,Preferences>)this.getRequest().getSession().getAttribute("temp_plt_runtime_map");
		if (preferenceMap==null) {
			preferenceMap = new HashMap<String,Preferences>();
			this.getRequest().getSession().setAttribute("temp_plt_runtime_map", preferenceMap);
		}
		return preferenceMap;
	}
	
	private void writeData2Response(String data){
		HttpServletResponse response = this.getResponse();
		// Writes the string as it is, with a JSON content type in UTF-8; an IOException is logged
		// and not rethrown.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错",e);
		}
	}

	/// =====================================set / get 方法===============================================
	public EditPageDTO getEditPageDTO() {
		return editPageDTO;
	}

	public void setEditPageDTO(EditPageDTO editPageDTO) {
		this.editPageDTO = editPageDTO;
	}

	public OutlookDTO getOutlookDTO() {
		return outlookDTO;
	}

	public void setOutlookDTO(OutlookDTO outlookDTO) {
		this.outlookDTO = outlookDTO;
	}
	
	public PermDto getPermDto() {
		return permDto;
	}

	public void setPermDto(PermDto permDto) {
		this.permDto = permDto;
	}
}
