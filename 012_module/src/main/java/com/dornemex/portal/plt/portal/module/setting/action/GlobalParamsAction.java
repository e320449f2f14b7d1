/*
 * Serves AJAX requests that read and change the portal-wide profile settings. findGlobalParams
 * returns the current profile model. modifyGlobalParams builds a new profile model from request
 * parameters and saves it; the extra link and layout settings are filled in only when the license
 * flag is set. setUrlDefalut replaces just the "url" entry inside one stored JSON config value.
 * All three write their outcome straight into the HTTP response as JSON, and the two methods that
 * return a String always return null.
 */
package com.dornemex.portal.plt.portal.module.setting.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.setting.dto.PortalProfileModel;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.service.SettingService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalParamsAction extends BaseAction{

	private static final Logger logger = LoggerFactory.getLogger(GlobalParamsAction.class);
	private static final long serialVersionUID = 5348374510095606008L;
	private PortletModel portletModel;
	private String retCode;
	/**
	 * Both services are looked up by bean name once per action instance and are shared by all
	 * three request methods.
	 */
	private SettingService settingService = (SettingService) PortalServiceLocator.getBean("settingService");
	private II18nService  i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	public String findGlobalParams() throws Exception {
		try {
			// On success the whole profile model goes out through writeAjaxData. On failure the
			// client instead gets a single-key JSON object {"result": message}.
			PortalProfileModel pf = settingService.getPortalProfileModel(getPortalContext());
			writeAjaxData(true, null, pf);
		} catch (PortalBizException pe) {
			logger.error(pe.getMessage());
			writeData("result",pe.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", e.getMessage());
		}
		return null;
	}
	
	public String modifyGlobalParams() throws Exception {
		// resultErr is declared outside the try so both catch blocks can send it. If a failure
		// happens before the i18n lookup below, they send this initial value.
		String resultErr = "";
		try {
			// maxtab and loadingPage_span2 pass through cleanXSS. The other base parameters are
			// stored exactly as they were sent.
			String maxtab = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("maxtab"));
			String maxtab_portal = getRequest().getParameter("maxtab_portal");
			String show_head_nav_search = getRequest().getParameter("show_head_nav_search");
			String show_head_nav_fav = getRequest().getParameter("show_head_nav_fav");
			String loadingPage_span2 = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("loadingPage_span2"));
			String show_organization_qua_search = getRequest().getParameter("show_organization_qua_search");

			// The success and error messages are read from the same i18n bundle before anything is
			// saved. The client therefore gets text in the portal context's language rather than a
			// code.
			String result = i18nService.getText(getPortalContext(), "res.portal.i18n.setting.GlobalParams.GlobalParamsPortlet", "GlobalParamsPortlet.result.modify");
			resultErr = i18nService.getText(getPortalContext(), "res.portal.i18n.setting.GlobalParams.GlobalParamsPortlet", "GlobalParamsPortlet.result.modifyerr");
			
			// A new model is built, not a copy of the stored profile. Fields whose setters are not
			// called here are left unset on the object passed to updatePortalProfile.
			PortalProfileModel portalProfile = new PortalProfileModel();
			portalProfile.setMax_tab_num(maxtab);
			portalProfile.setMax_portal_tab_num(maxtab_portal);
			portalProfile.setShow_head_nav_search(show_head_nav_search);
			portalProfile.setShow_head_nav_fav(show_head_nav_fav);
			portalProfile.setLoadingPage_span2(loadingPage_span2);
			portalProfile.setShow_organization_qua_search(show_organization_qua_search);
			
			Context ctx = WebContextUtil.getEasContext(getRequest());
			//是否需要License支持
			if(PortalCache.getLicenseFlag(ctx))
			{
				String pagetmpl = getRequest().getParameter("pagetmpl");
				String ctmaxtab = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("ctmaxtab"));
				String show_tips_for_editpage = getRequest().getParameter("show_tips_for_editpage");
				String system_nav_firstlevel_count = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("system_nav_firstlevel_count"));
				String fresh_notice_message_time = FilterSpecialCharactersTool.cleanXSS(getRequest().getParameter("fresh_notice_message_time"));
				String auto_change_tab_name = getRequest().getParameter("auto_change_tab_name");
				
				String prod_evaluate=getRequest().getParameter("prod_evaluate");
				String prod_feedback=getRequest().getParameter("prod_feedback");
				String app_bd=getRequest().getParameter("app_bd");
				String eas_help=getRequest().getParameter("eas_help");
				String kms_plat=getRequest().getParameter("kms_plat");
				String businessOpportunity=getRequest().getParameter("businessOpportunity");
				String businessOpportunityFirst=getRequest().getParameter("businessOpportunityFirst");
				String prod_bbs=getRequest().getParameter("prod_bbs");
				
				String prod_evaluate_url=getRequest().getParameter("prod_evaluate_url");
				String prod_feedback_url=getRequest().getParameter("prod_feedback_url");
				String app_bd_url=getRequest().getParameter("app_bd_url");
				String eas_help_url=getRequest().getParameter("eas_help_url");
				String kms_plat_url=getRequest().getParameter("kms_plat_url");
				String businessOpportunity_url=getRequest().getParameter("businessOpportunity_url");
				String prod_bbs_url=getRequest().getParameter("prod_bbs_url");
				
				String select_info_locale = getRequest().getParameter("select_info_locale");
				String show_Loading_Page = getRequest().getParameter("show_Loading_Page");
				
				// Each optional link is stored as a small JSON object pairing its "show" parameter
				// with its "url" parameter. For example, prod_evaluate=true and
				// prod_evaluate_url=u give a JSON object holding show=true and url=u.
				Map<String,String> prodEvaluateMap=new HashMap<String, String>();
				prodEvaluateMap.put("show", prod_evaluate);
				prodEvaluateMap.put("url", prod_evaluate_url);
				String pem=JSONObject.fromObject(prodEvaluateMap).toString();
				
				Map<String,String> prodFeedbackMap=new HashMap<String, String>();
				prodFeedbackMap.put("show", prod_feedback);
				prodFeedbackMap.put("url", prod_feedback_url);
				String pfm=JSONObject.fromObject(prodFeedbackMap).toString();

				Map<String,String> appBdMap=new HashMap<String, String>();
				appBdMap.put("show", app_bd);
				appBdMap.put("url", app_bd_url);
				String abm=JSONObject.fromObject(appBdMap).toString();
				
				Map<String,String> easHelpMap=new HashMap<String, String>();
				easHelpMap.put("show", eas_help);
				easHelpMap.put("url", eas_help_url);
				String ehp=JSONObject.fromObject(easHelpMap).toString();
				
				Map<String,String> kmsPlatMap=new HashMap<String, String>();
				kmsPlatMap.put("show", kms_plat);
				kmsPlatMap.put("url", kms_plat_url);
				String kpm=JSONObject.fromObject(kmsPlatMap).toString();
				
				Map<String,String> businessOpportunityMap=new HashMap<String, String>();
				businessOpportunityMap.put("show", businessOpportunity);
				businessOpportunityMap.put("url", businessOpportunity_url);
				// Only the business-opportunity entry carries a third key, "isShowFirst", taken
				// from the businessOpportunityFirst parameter.
				businessOpportunityMap.put("isShowFirst", businessOpportunityFirst);
				String bom=JSONObject.fromObject(businessOpportunityMap).toString();

				Map<String,String> prodBbsMap=new HashMap<String, String>();
				prodBbsMap.put("show", prod_bbs);
				prodBbsMap.put("url", prod_bbs_url);
				String pbm=JSONObject.fromObject(prodBbsMap).toString();
				
				portalProfile.setDefaultPageLayout(pagetmpl);
				portalProfile.setContainer_max_tab(ctmaxtab);
				portalProfile.setShow_tips_for_editpage(show_tips_for_editpage);
				portalProfile.setSystem_nav_firstlevel_count(system_nav_firstlevel_count);
				portalProfile.setFresh_notice_message_time(fresh_notice_message_time);
				portalProfile.setAuto_change_tab_name(auto_change_tab_name);
				portalProfile.setSelect_info_locale(select_info_locale);
				portalProfile.setShow_Loading_Page(show_Loading_Page);
				
				// The seven JSON strings are stored as whole values. setUrlDefalut later parses
				// one of them back and rewrites only its "url" key.
				portalProfile.setProdEvaluate(pem);
				portalProfile.setProdFeedback(pfm);
				portalProfile.setAppBD(abm);
				portalProfile.setEasHelp(ehp);
				portalProfile.setKmsPlat(kpm);
				portalProfile.setBusinessOpportunity(bom);
				portalProfile.setProdBBS(pbm);
			}
			// The success message is written only after updatePortalProfile returns. Any exception
			// from the service or from parameter handling sends resultErr instead.
			settingService.updatePortalProfile(getPortalContext(), portalProfile);
			writeData("result", result);
		}catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeData("result", resultErr);
		} catch (Exception E) {
			logger.error(E.getMessage());
			writeData("result", resultErr);
		}
		return null;
	}
	
	// 更新属性的默认值为文档地址
	public void setUrlDefalut() throws Exception {
		// Every failure lands in the single catch below, including a config item that cannot be
		// found or a value that is not a JSON object, and the client then gets {"result":"false"}.
		try {

			String name = getRequest().getParameter("name");
			String defalutUrl = getRequest().getParameter("url");

			PortalProfile proatalProfile = settingService.findPortalProfileByConfigItem(name);
			// 获得原配置值
			String value = proatalProfile.getConfigValue();
			// 将原配置值转为map
			Map valueMap = (Map) JSONObject.toBean(JSONObject.fromObject(value), HashMap.class);
			
			//修改配置值中的URL
			valueMap.put("url", defalutUrl);
			//转为JSON字符串
			String defalutValue = JSONObject.fromObject(valueMap).toString();
			// For example, a stored value with show=1 and url=a, updated with url=b, keeps show=1
			// and now has url=b. Every key other than "url" is kept as it was.
			proatalProfile.setConfigValue(defalutValue);

			// The changed entity is saved through the same service used for the full profile
			// update, and "true" is written only after that call succeeds.
			settingService.updatePortalProfile(getPortalContext(), proatalProfile);
			writeData("result", "true");
		} catch (Exception e) {
			logger.error(e.getMessage());
			writeData("result", "false");
		}
	}

	
	/**
	 * 返回信息
	 */
	private void writeData(String skey, String svalue) throws Exception {
		// Wraps one key/value pair as a JSON object, such as {"result":"true"}, and passes its
		// text to the response writer.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}

	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		// An IOException while writing is logged and swallowed, so callers of writeData never see
		// a failed write.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}
	
	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public PortletModel getPortletModel() {
		return portletModel;
	}

	public void setPortletModel(PortletModel portletModel) {
		this.portletModel = portletModel;
	}

}
