/*
 * Handles AJAX requests that configure and serve a floating button menu: saving top-level and
 * second-level buttons, reading their stored configuration, and returning the enabled buttons for
 * display. Each public handler reads request parameters, parses JSON into LinksDTO lists where
 * needed, delegates to SettingService, and writes JSON back. Any exception is logged and answered
 * with {"result":"false"}. The menu's on/off switch lives in the portal profile: saveFirstBtn
 * writes it before saving buttons, and findSuspensionBtnInfo checks it before loading anything.
 */
package com.dornemex.portal.plt.portal.module.setting.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.setting.dto.LinksDTO;
import com.dornemex.portal.biz.module.setting.dto.PortalProfileModel;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.JSONUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuspensionBtnAction extends BaseAction {
	
	
	private final static Logger logger = LoggerFactory.getLogger(SuspensionBtnAction.class);
	
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	private SettingService settingService = (SettingService) PortalServiceLocator.getBean("settingService");
	
	/**
	 * 保存次级按钮配置
	 */
	public void saveSecondLink() throws Exception{
		try {
			String secondLinkJSON = getRequest().getParameter("secondLink");
			Map map4Json = JSONUtil.getMap4Json(secondLinkJSON);
	    	// If the parentId key is absent, toString throws a NullPointerException, which the
	    	// catch turns into a false result.
	    	String parentId = map4Json.get("parentId").toString();
	    	JSONArray linksArray = (JSONArray)map4Json.get("links");
	    	// JSON-lib builds one LinksDTO per array element, matching JSON keys to bean
	    	// properties.
	    	List<LinksDTO> list = (List<LinksDTO>) JSONArray.toList(linksArray,LinksDTO.class);
			// Both the raw JSON text and its parsed form are handed to the service.
			settingService.saveSecondLink(secondLinkJSON, parentId, list);
			writeData("result", "true");
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
	}
	
	
	/**
	 * 保存一级按钮配置
	 */
	public void saveFirstBtn() throws Exception{
		try {
			// Only "true" in any letter case disables the menu; an absent or other value enables
			// it.
			boolean isDisable = "true".equalsIgnoreCase(getRequest().getParameter("isDisable"));
			// The status is sent to updatePortalProfile before firstBtn is parsed, so a later
			// parse or save failure still answers false after that status write.
			updateSuspensionBtnStatus(isDisable);
			String firstBtnJSON = getRequest().getParameter("firstBtn");
			Map map4Json = JSONUtil.getMap4Json(firstBtnJSON);
	    	JSONArray personalBtnsArray = (JSONArray)map4Json.get("personalBtns");
	    	JSONArray defaultBtnsArray = (JSONArray)map4Json.get("defaultBtns");
	    	List<LinksDTO> defaultList = (List<LinksDTO>) JSONArray.toList(defaultBtnsArray,LinksDTO.class);
	    	List<LinksDTO> personalList = (List<LinksDTO>) JSONArray.toList(personalBtnsArray,LinksDTO.class);
			settingService.saveFirstBtn(defaultList,personalList);
			writeData("result", "true");
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
	}
	
	public void findFirstBtnConfig() throws Exception{
		 try {
			Map<String,String> mapDefault = settingService.findDefaultBtnMap();
			Map<String,LinksDTO> mapPersonal = settingService.findPersonaBtnMap();
			JSONObject obj = new JSONObject();
			obj.put("mapPersonal", mapPersonal);
			obj.put("mapDefault", mapDefault);
			// Derived from the profile and true when the profile cannot be read, so the editor
			// shows the menu as disabled on errors.
			obj.put("isDisable", isDisableSuspensionBtn());
			writeAjaxData(true, null, obj);
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
		
	}
	
	public void findSecondLinkConfig() throws Exception{
		 try {
			 String parentId = getRequest().getParameter("parentId");
			Map<String,LinksDTO> map = settingService.findSecondLinkConfig(parentId);
			JSONObject obj = new JSONObject();
			obj.put("secondLinks", map);
			writeAjaxData(true, null, obj);
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
		
	}
	
	public void findSuspensionBtnInfo() throws Exception{
		
		try {
			
			// A disabled menu gets the same {"result":"false"} reply as a failure, so the client
			// cannot tell the two apart.
			if(isDisableSuspensionBtn()){
				writeData("result", "false");
				return;
			}
			
			Map<String,String> mapDefault = settingService.findDefaultBtnMapEnable();
			Map<String,List<LinksDTO>> mapPersonal = settingService.findPersonBtnMapEnable();
			JSONObject obj = new JSONObject();
			obj.put("mapPersonal", mapPersonal);
			obj.put("mapDefault", mapDefault);
			writeAjaxData(true, null, obj);
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
	}
	
	
	private void updateSuspensionBtnStatus(boolean isDisable) throws PortalBizException {
		PortalProfileModel portalProfile = new PortalProfileModel();
		// The stored values are the strings that isDisableSuspensionBtn compares against.
		portalProfile.setEnable_suspension_btn(isDisable ? "DISABLE" : "ENABLE");
		settingService.updatePortalProfile(getPortalContext(), portalProfile);
	}

	/**
	 * 除非配置明确为 ENABLE，否则（包括读取失败时）视为禁用
	 */
	private boolean isDisableSuspensionBtn() {
		try {
			PortalProfileModel pf = settingService.getPortalProfileModel(getPortalContext());
			String enable_suspension_btn = pf.getEnable_suspension_btn();
			// For example, null, "" or "DISABLE" give true, while "enable" gives false.
			return !"ENABLE".equalsIgnoreCase(enable_suspension_btn);
		} catch (PortalBizException pe) {
			logger.error(pe.getMessage());
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return true;
		}
	}
	
	/**
	 * 写数据到前端
	 */
	private void writeData(String skey, String svalue) throws Exception {
		// Wraps a single key/value pair, producing for example {"result":"true"}.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}

	
	private void writeData2Response(String data) {
		HttpServletResponse response = this.getResponse();
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			// An IOException here is only logged, so the calling handler does not learn the write
			// failed.
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

	

	
}
