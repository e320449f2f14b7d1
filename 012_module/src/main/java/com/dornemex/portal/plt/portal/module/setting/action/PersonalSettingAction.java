/*
 * Serves the portal's personal-setting requests: it reads and saves the portal profile, and stages
 * logo and background images for each instance before committing them. Upload and restore requests
 * record image paths in a session attribute "logoMaps" keyed by instance id, whose inner map holds
 * keys such as topLogo_en, del_topLogo_en or bgMode_en. modifyPersonalSetting then updates the
 * profile, writes every staged image to its target folder and the LogoSetting store, saves the
 * per-language background modes, and drops that instance's entry. Results mostly go back as JSON
 * written straight to the response.
 */
package com.dornemex.portal.plt.portal.module.setting.action;

import com.dornemex.eas.base.license.EditionTypeEnum;
import com.dornemex.eas.base.license.ILicenseSrvAgent;
import com.dornemex.eas.base.license.client.LicenseSrvAgentFactory;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.setting.dto.PortalProfileModel;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.service.LogoSettingService;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**   
 * @Title: PersonalSettingAction.java 
 * @Package com.dornemex.portal.plt.portal.module.setting.action 
 * @Description: 个性化设置
 */
public class PersonalSettingAction extends BaseFileUploadAction{


	private static final long serialVersionUID = -2503118130374158270L;
	
	private static final Logger logger = LoggerFactory.getLogger(PersonalSettingAction.class);
	
	/**
	 * Both services are looked up by bean name when the action object is created, not on each
	 * request.
	 */
	private SettingService settingService = (SettingService)PortalServiceLocator.getBean("settingService");
	private LogoSettingService logoSettingService = (LogoSettingService)PortalServiceLocator.getBean("logoSettingService");
	
	/**
	 * Order matters: restoreBG uses indexes 2 to length-2 ("bg1", "big_bg1") for part mode and the
	 * last index ("full_bg1") for full mode, and copySessionLogos walks all five.
	 */
	private String[] types = new String[] {"top", "login","bg1","big_bg1","full_bg1"};
	
	/**
	 * Index 0, 1 and 2 feed the ch, tw and en background-mode setters in copySessionLogos, so this
	 * order must match those setters.
	 */
	private String[] langs = new String[] {"ch", "tw", "en"};
	
	@SuppressWarnings("unchecked")
	public String findPersonalSetting() throws Exception{
		
		try{
			
			// Loads the profile for the current portal context and sends it through the base
			// class's writeAjaxData; either kind of failure is instead written as {"result":
			// message}.
			PortalProfileModel pf = settingService.getPortalProfileModel(getPortalContext());
			
			writeAjaxData(true, null, pf);
			
		}catch(PortalBizException pe){		
			logger.error(pe.getMessage());
			writeData("result", pe.getMessage());			
		}catch (Exception e){		
			logger.error(e.getMessage());
			writeData("result", e.getMessage());
		}
		return null;
	}
	    
	@SuppressWarnings("unchecked")
	public String uploadLogo()  {
		boolean success = true;
		FileModel fileModel = null;
		// A missing parameter stays null and is concatenated as the text "null" into the session
		// keys built below.
		String insId = getRequest().getParameter("insId"); //实例id
		String type = getRequest().getParameter("type");  //Logo形式 top / login
		String chooseLang = getRequest().getParameter("chooseLanguage_"+type); //语言 ch/tw/en
		String dataCenter = getRequest().getParameter("dataCenter"); //数据中心
		logger.info("upload insId:"+insId+",chooseLanguage:"+chooseLang+",dataCenter:"+dataCenter+",type="+type);
		try {
			// Any exception from here on sets success to false, and the session map is then left
			// untouched.
			this.copyFile2UploadFolder();
			fileModel = new FileModel ();
			fileModel.setUploadFilePath(this.getUpload().getAbsolutePath());
			fileModel.setUploadFileName(this.getUploadFileName());
			fileModel.setUploadContentType(this.getUploadContentType());
			File file = getUpload();
			if(file!=null)
			logger.info("fileName:"+file.getAbsolutePath());		

			getRequest().setAttribute("logoName", this.getUpload().getName());
		} catch (Exception e) {
			success = false;	
			e.printStackTrace();
		}
		getRequest().setAttribute("success", success);
		getRequest().setAttribute("oper", "uploadTempImg");
		getRequest().setAttribute("insId", insId);
		getRequest().setAttribute("chooseLang", chooseLang);
		getRequest().setAttribute("dataCenter", dataCenter);
		getRequest().setAttribute("type", type + "Logo");
		// Even on failure the "success" view is returned; the page tells the cases apart by the
		// success attribute.
		if(!success) return "success";
		HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
		if(logoMaps==null)  logoMaps = new HashMap();
		HashMap logoMap = (HashMap)logoMaps.get(insId);
		if(logoMap==null) logoMap = new HashMap();
		// Key is type + "Logo_" + language, e.g. type "login" and language "en" give
		// "loginLogo_en", the same form copySessionLogos looks up when saving.
		logoMap.put(type + "Logo_" + chooseLang, this.getUpload().getPath());
		logoMaps.put(insId, logoMap);
		getRequest().getSession().setAttribute("logoMaps", logoMaps);
		logger.info("upload " + type + "Logo_" + chooseLang + ":" + this.getUpload().getPath());
		return "success";
	}

	@SuppressWarnings("unchecked")
	public String modifyPersonalSetting() throws Exception{
		// The outcome goes back as the strings "true" or "false" under the key "result", not as a
		// boolean.
		String result = "true";
		String resultErr = "false";
		try{
			String insId = getRequest().getParameter("insId"); //实例id
			String dataCenter = getRequest().getParameter("dataCenter"); //数据中心
			String plttmpl = getRequest().getParameter("plttmpl"); //portalTemplateId
			String plttheme = getRequest().getParameter("plttheme"); //portal theme
			String pagetheme = getRequest().getParameter("pagetheme"); //page theme
			String bgShowType = getRequest().getParameter("bgShowType");
			// An empty or absent bgShowType falls back to three PART_BG values separated by
			// semicolons.
			if(StringUtils.isEmpty(bgShowType))
				bgShowType = "PART_BG;PART_BG;PART_BG";
			logger.error("insId:"+insId+",plttmpl:"+plttmpl+",plttheme:"+plttheme+",bgShowType:"+bgShowType);
			PortalProfileModel portalProfileModel = new PortalProfileModel();
			portalProfileModel.setDefaultPortletTmpl(plttmpl);
			portalProfileModel.setDefaultPortletTheme(plttheme);
			portalProfileModel.setDefaultBackgroundShowType(bgShowType);
			portalProfileModel.setDefaultPageTheme(pagetheme);
			// The profile update is issued before any staged logo is copied, so it is already sent
			// even if the copy step below throws.
			settingService.updatePortalProfile(getPortalContext(), portalProfileModel);//更新门户配置
	
			//copy the logos kept in session to their target files
			copySessionLogos(insId, dataCenter);			
			clearSession(insId);
			//刷新缓存
			PortalCache.freshPortalProfileMap();			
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
	
	/**
	 * "top" images live under the portal root in res/img/global/common/; every other type goes to
	 * eas.ear/sso_web.war/images/newlogin1/ beside portal.ear. For the second case the root path
	 * must contain "portal.ear", since otherwise indexOf gives -1 and substring(0, -1) throws.
	 */
	private String getFilePrePath(String type){
		if("top".equals(type))
			//res/img/global/common
			return Constant.SYSTEM_ROOT_PATH+"res"+Constant.SYSTEM_PATH_SEPARATOR+"img"+Constant.SYSTEM_PATH_SEPARATOR
				  +"global"+Constant.SYSTEM_PATH_SEPARATOR+"common"+Constant.SYSTEM_PATH_SEPARATOR;//portal.ear
		else{
			int lIndex = Constant.SYSTEM_ROOT_PATH.indexOf("portal.ear");
			String tempPath = Constant.SYSTEM_ROOT_PATH.substring(0, lIndex);
			return tempPath+"eas.ear"+Constant.SYSTEM_PATH_SEPARATOR+"sso_web.war"+Constant.SYSTEM_PATH_SEPARATOR
				   +"images"+Constant.SYSTEM_PATH_SEPARATOR+"newlogin1"+Constant.SYSTEM_PATH_SEPARATOR;//eas.ear/sso_web.war
		}
	}
	
	/**
	 * Staging folder res/file/upload/ under the portal root; the restore methods copy default
	 * images here before they are committed.
	 */
	private String getUploadFilePath(){
		return Constant.SYSTEM_ROOT_PATH+"res"+Constant.SYSTEM_PATH_SEPARATOR+"file"+Constant.SYSTEM_PATH_SEPARATOR
					  +"upload"+Constant.SYSTEM_PATH_SEPARATOR;
		
	}
	
	/**
	 * Builds folder + fileName and rejects it with an IOException unless its canonical path lies
	 * strictly inside the canonical folder. For example "../a.png" against ".../upload/" resolves
	 * to ".../file/a.png", which lacks the ".../upload/" prefix and is refused. The folder must
	 * end with a separator, as every caller's path does.
	 */
	private File fileInFolder(String folder, String fileName) throws IOException{
		File base = new File(folder).getCanonicalFile();
		File file = new File(folder + fileName);
		if(!file.getCanonicalPath().startsWith(base.getPath() + File.separator))
			throw new IOException("Invalid file name: " + fileName);
		return file;
	}
	
	@SuppressWarnings("unchecked")
	public String restoreLogin() throws Exception{
		String result = "操作成功";
		try {
			String insId = getRequest().getParameter("insId"); //实例id		
			String lang = getRequest().getParameter("lang");	
			getRequest().getParameter("dataCenter"); //数据中心
			logger.info("insId:"+insId+",lang:"+lang);
			// Copies login_logo_default_<lang>.png from the sso image folder into the staging
			// folder and stages it as loginLogo_<lang>; errors are only logged, and "操作成功" is
			// written in every case.
			String srcFile = getFilePrePath("login")+"login_logo_default_"+lang+".png";
			String targetFile = this.getUploadFilePath()+"login_logo_default_"+lang+".png";
			FileUtils.copyFile(fileInFolder(getFilePrePath("login"), "login_logo_default_"+lang+".png"),
					fileInFolder(this.getUploadFilePath(), "login_logo_default_"+lang+".png"));
			HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
			if(logoMaps==null) logoMaps = new HashMap();
			HashMap logoMap = (HashMap)logoMaps.get(insId);
			if(logoMap==null) logoMap = new HashMap();
			// The stored value is the same path string the copy wrote to, so copySessionLogos
			// later reads exactly that staged file.
			logoMap.put("loginLogo"+"_"+lang, targetFile);
			logoMaps.put(insId, logoMap);
			getRequest().getSession().setAttribute("logoMaps", logoMaps);
		} catch (Exception e) {
			logger.error("restoreLogin error", e);
		}
		writeData("result", result);
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public String restoreTop() throws Exception{
		String result = "操作成功";
		try {
			String insId = getRequest().getParameter("insId"); //实例id		
			String lang = getRequest().getParameter("lang");	
			String dataCenter = getRequest().getParameter("dataCenter"); //数据中心
			logger.info("insId:"+insId+",lang:"+lang+",dataCenter:"+dataCenter);
			String srcFileName = "top_logo_default_"+lang+".png";
			ILicenseSrvAgent iLicenseSrvAgent = LicenseSrvAgentFactory.getRemoteInstance();
			// Edition picks the source image: ENTERPRISE_LIMIT uses
			// top_logo_default_time_<lang>.png, EDUCATION and EDUCATION_LIMIT use
			// top_logo_default_tech_<lang>.png, and any other or null edition keeps
			// top_logo_default_<lang>.png.
			EditionTypeEnum editionType = iLicenseSrvAgent.getEditionType();
			if(editionType!=null){
				if(EditionTypeEnum.ENTERPRISE_LIMIT.compareTo(editionType)==0)
					srcFileName = "top_logo_default_time_"+lang+".png";
				else if(EditionTypeEnum.EDUCATION.compareTo(editionType)==0)
					srcFileName = "top_logo_default_tech_"+lang+".png";
				else if(EditionTypeEnum.EDUCATION_LIMIT.compareTo(editionType)==0)
					srcFileName = "top_logo_default_tech_"+lang+".png";
			}
			String srcFile = getFilePrePath("top")+srcFileName;
			// The staged copy is always named top_logo_default_<lang>.png whatever the source,
			// e.g. EDUCATION with "en" copies top_logo_default_tech_en.png to
			// res/file/upload/top_logo_default_en.png.
			String targetFile = this.getUploadFilePath()+"top_logo_default_"+lang+".png";
			FileUtils.copyFile(fileInFolder(getFilePrePath("top"), srcFileName),
					fileInFolder(this.getUploadFilePath(), "top_logo_default_"+lang+".png"));
			HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
			if(logoMaps==null) logoMaps = new HashMap();
			HashMap logoMap = (HashMap)logoMaps.get(insId);
			if(logoMap==null) logoMap = new HashMap();
			logoMap.put("topLogo"+"_"+lang, targetFile);
			
			//标记删除数据库中对应的logoSetting纪录
			logoMap.put("del_topLogo"+"_"+lang, targetFile);
			logoMaps.put(insId, logoMap);
			getRequest().getSession().setAttribute("logoMaps", logoMaps);
		} catch (Exception e) {
			logger.error("restoreTop error", e);
		}
		writeData("result", result);
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public String restoreBG() throws Exception{
		String result = "操作成功";
		String insId = getRequest().getParameter("insId"); //实例id		
		String lang = getRequest().getParameter("lang");	
		String dataCenter = getRequest().getParameter("dataCenter"); //数据中心
		logger.info("insId:"+insId+",lang:"+lang+",dataCenter:"+dataCenter);
		//恢复默认时，需要判断当前背景模式
		String restoreType = getRequest().getParameter("restoreType"); //restoreType-part/full
		if(StringUtils.isEmpty(restoreType))
			restoreType = "part";
		HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
		if(logoMaps==null) logoMaps = new HashMap();
		HashMap logoMap = (HashMap)logoMaps.get(insId);
		if(logoMap==null) logoMap = new HashMap();
		
		String srcFile = null;
		String targetFile = null;
		if("part".equals(restoreType)){
			// Runs for i = 2 and 3 only, restoring "bg1" and "big_bg1"; "full" mode restores only
			// "full_bg1".
			for(int i=2; i<types.length-1; i++){
				srcFile = getFilePrePath(types[i])+types[i]+"_logo_default_"+lang+".png";
				targetFile = this.getUploadFilePath()+types[i]+"_logo_default_"+lang+".png";
				FileUtils.copyFile(fileInFolder(getFilePrePath(types[i]), types[i]+"_logo_default_"+lang+".png"),
						fileInFolder(this.getUploadFilePath(), types[i]+"_logo_default_"+lang+".png"));
				logoMap.put(types[i]+"Logo"+"_"+lang, targetFile);
			}
		}else if("full".equals(restoreType)){
			int i = types.length-1;
			srcFile = getFilePrePath(types[i])+types[i]+"_logo_default_"+lang+".png";
			targetFile = this.getUploadFilePath()+types[i]+"_logo_default_"+lang+".png";
			FileUtils.copyFile(fileInFolder(getFilePrePath(types[i]), types[i]+"_logo_default_"+lang+".png"),
					fileInFolder(this.getUploadFilePath(), types[i]+"_logo_default_"+lang+".png"));
			logoMap.put(types[i]+"Logo"+"_"+lang, targetFile);
		}
		// Restoring always stages background mode "3" for this language, whichever branch ran,
		// including when restoreType matches neither value.
		logoMap.put("bgMode"+"_"+lang, "3");
		
		logoMaps.put(insId, logoMap);
		getRequest().getSession().setAttribute("logoMaps", logoMaps);
		
		writeData("result", result);
		return null;
	}
	
	
	@SuppressWarnings("unchecked")
	public String clearSession() throws Exception{
		String result = "操作成功";
		String insId = getRequest().getParameter("insId"); //实例id	
		logger.info("insId:"+insId);
		HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
		logger.info("logoMaps:"+logoMaps);
		if(logoMaps!=null)
			logoMaps.remove(insId);
		
		getRequest().getSession().setAttribute("logoMaps", logoMaps);
		
		
		writeData("result", result);
		return null;
	}
	
	/**
	 * Only stages the mode in the session for a later save; it writes no response body and any
	 * exception is ignored.
	 */
	public String bgModeChange() throws Exception{
		String resultErr = "";
		try {
			String result = "操作成功";
			resultErr = "操作失败";	
			String insId = getRequest().getParameter("insId"); //实例id		
			String lang = getRequest().getParameter("lang");
			String bgMode = getRequest().getParameter("bgMode"); //背景模式			
			logger.info("insId:"+insId+",lang:"+lang+",bgMode:"+bgMode);
			HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
			if(logoMaps==null) logoMaps = new HashMap();
			HashMap logoMap = (HashMap)logoMaps.get(insId);
			if(logoMap==null) logoMap = new HashMap();
			logoMap.put("bgMode"+"_"+lang, bgMode);
			logoMaps.put(insId, logoMap);
			
			getRequest().getSession().setAttribute("logoMaps", logoMaps);			
		}catch ( Exception E) {
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public String langChange() throws Exception{
		String resultErr = "";
		try {
			String result = "操作成功";
			resultErr = "操作失败";	
			String insId = getRequest().getParameter("insId"); //实例id		
			String lang = getRequest().getParameter("lang");
			logger.info("insId:"+insId+",lang:"+lang);
			// The saved default_portal_bgMode_<lang> value is used unless the session has a staged
			// bgMode_<lang> for this instance, which wins. If no profile comes back, the
			// dereference throws and the catch writes "操作失败".
			PortalProfile portalProfile = settingService.findPortalProfileByConfigItem("default_portal_bgMode_"+lang);
			String bgMode = portalProfile.getConfigValue();
			HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
			logger.info("logoMaps:"+logoMaps);
			if(logoMaps!=null){
				HashMap logoMap = (HashMap)logoMaps.get(insId);
				logger.info("logoMap:"+logoMap+",insId:"+insId);
				if(logoMap!=null){
					String tempBgMode = (String)logoMap.get("bgMode"+"_"+lang);
					if(tempBgMode!=null)
						bgMode = tempBgMode;
				}			
			}		
			logger.info("langChange bgMode: " + bgMode);
			writeLangChangeResult(bgMode);		
		}catch ( Exception E) {
			logger.error(E.getMessage());
			writeData("result", resultErr);  		
		}
		return null;
	}
	
	private String getFileName(String filePath){
		// Backslashes become slashes first so both separators work, e.g. "C:\tmp\a.png" gives
		// "a.png"; with no separator lastIndexOf is -1 and the whole string is returned.
		filePath = filePath.replaceAll("\\\\","/");
		String fileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
		logger.info("getFileName:"+fileName);
		return fileName;
	}
	
	/**
	 * Removes the entry from the map object held in the session without re-setting the attribute;
	 * a missing map is ignored.
	 */
	private void clearSession(String insId){
		HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
		if(logoMaps!=null)
			logoMaps.remove(insId);
		
	}
	
	@SuppressWarnings("unchecked")
	private void copySessionLogos(String insId, String dataCenter){
		HashMap logoMaps = (HashMap)getRequest().getSession().getAttribute("logoMaps");
		logger.info("logoMaps:"+logoMaps);
		if(logoMaps!=null){
			HashMap logoMap = (HashMap)logoMaps.get(insId);
			logger.info("logoMap:"+logoMap+",insId:"+insId);
			if(logoMap!=null){
				// First pass: for every type and language pair with a staged path, the image bytes
				// are written to the target folder and upserted as a LogoSetting.
				int i,j = 0;
				for(j=0; j<this.types.length; j++){
					for (i=0; i<langs.length; i++){
						String srcFilePath = (String)logoMap.get(types[j]+"Logo_"+langs[i]);
						logger.info("srcFilePath:"+srcFilePath);
						if(srcFilePath != null && !"".equals(srcFilePath)){
						    byte[] imgContent = FileUtil.getByteArrayData(srcFilePath);
						    try {
						    	String filePath = getFilePrePath(this.types[j]);
						    	// Target name is type_logo_<dataCenter>_<lang>.png, e.g. "top",
						    	// "dc1" and "en" give top_logo_dc1_en.png under
						    	// res/img/global/common/.
						    	String fileName = this.types[j]+"_logo_"+dataCenter+"_"+langs[i] + ".png";
								File file = fileInFolder(filePath, fileName);
								FileUtils.writeByteArrayToFile(file, imgContent);
								LogoSetting logoSetting = new LogoSetting();
								logoSetting.setLogoName(fileName);
								logoSetting.setLanguage(langs[i]);
								logoSetting.setDataCenter(dataCenter);
								logoSetting.setLogoContent(imgContent);
								logoSetting.setPortalContext(getPortalContext());
								logoSettingService.updateAndSaveLogoSetting(getPortalContext(), logoSetting);
							} catch (Exception e) {
								logger.error(e.getMessage());
								// Rethrowing stops the whole save on the first failed image,
								// leaving earlier pairs already written.
								throw new RuntimeException(e);
							}
						}
					}
				}
				// Second pass: a LogoSetting named type_logo_<dataCenter>_<lang>.png is deleted
				// only when a del_ marker exists and its path lacks "top_logo_default_<lang>";
				// each failure is logged and the loop continues.
				for(j=0; j<this.types.length; j++){
					for (i=0; i<langs.length; i++){
						try {
							String tFile = (String)logoMap.get("del_"+types[j]+"Logo_"+langs[i]);
							if(tFile != null && !"".equals(tFile) && tFile.indexOf("top_logo_default_"+langs[i])<0)
								logoSettingService.deleteLogoSettingByLogoName(types[j]+"_logo_"+dataCenter+"_"+langs[i] + ".png");
						} catch (Exception e) {
							logger.error(e.getMessage());
						}
					}
				}
				
				// Only languages with a staged mode get a value set; the others are left unset on
				// this fresh model.
				PortalProfileModel portalProfile = new PortalProfileModel();
				String bgMode1 = (String)logoMap.get("bgMode"+"_"+langs[0]);
				if(bgMode1!=null)
				portalProfile.setDefault_portal_bgmode_ch(bgMode1);
				
				String bgMode2 = (String)logoMap.get("bgMode"+"_"+langs[1]);
				if(bgMode2!=null)
				portalProfile.setDefault_portal_bgmode_tw(bgMode2);
				
				String bgMode3 = (String)logoMap.get("bgMode"+"_"+langs[2]);
				if(bgMode3!=null)
				portalProfile.setDefault_portal_bgmode_en(bgMode3);
				// Failures here are logged only, so modifyPersonalSetting still reports success.
				try {
					settingService.updatePortalProfile(getPortalContext(), portalProfile);
				} catch (Exception e) {
					logger.error("updatePortalProfile error! ", e);
				}
			}
		}		
	}
	
	/**
	 * 将单个键值对以JSON形式写回jsp页面
	 * @param skey 键
	 * @param svalue 值
	 * @throws Exception
	 */
	private void writeData(String skey, String svalue) throws Exception{
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());	
	}
	
	/**
	 * Goes through the base class's writeObjectData with a JSON content type, not through
	 * writeData2Response.
	 */
	private void writeLangChangeResult(String bgMode){
		Map<String,Object> ajaxData = new HashMap<String,Object>();
		ajaxData.put("bgMode", bgMode);
		writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON);
	}
	
	private void writeData2Response(String data){		
		HttpServletResponse response = this.getResponse();
		// The content type is set before getWriter is first called so the UTF-8 charset applies to
		// the writer; a write failure is logged and not rethrown.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错",e);
		}	
	}

}
