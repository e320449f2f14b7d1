/*
 * Handles requests that manage portlet definitions copied from a template in plt_widget: listing,
 * creating or updating, reading back, deleting, and changing an instance's settings. The
 * constructor fetches the service beans from PortalServiceLocator. Each handler reads its inputs
 * from request parameters and writes a JSON string straight to the response through
 * writeData2Response, returning null or void. Two preferences, importMode and address, hold the
 * mode and the URL; savePortlet writes them and findPltDef reads back the first value of each. In
 * savePortlet, delPorlet and saveInstance, failures are sent to the client as localized error text
 * in the result field instead of being thrown.
 */
package com.dornemex.portal.plt.widget.module.baidu.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.common.util.PortletHelper;
import com.dornemex.portal.biz.module.portlet.dto.PortletDefinitionDTO;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaiduAction extends BaseAction{
	private static final long serialVersionUID = -5485635827615170006L;

	private static final Logger logger = LoggerFactory.getLogger(BaiduAction.class);
	
	/**
	 * Looked up by bean name in the constructor, so PortalServiceLocator must be able to supply
	 * these beans when the action is created.
	 */
	private PortletDefinitionService portletDefinitionService; 

	private PortletService portletService;
	
	private II18nService i18nService;
	
	private PortletCategoryService portletCategoryService;

	private PortletModel portletModel;

	public BaiduAction() {
		portletDefinitionService = (PortletDefinitionService) PortalServiceLocator.getBean("portletDefinitionService");
		portletService = (PortletService)PortalServiceLocator.getBean("portletService");
		i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
		portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");
	}

	/**
	 * 向response中写数据
	 * @param skey
	 * @param svalue
	 * @throws Exception
	 */
	private void writeData(String skey, String svalue) throws Exception {
		//回写json数据
		JSONObject jsonObj=new JSONObject();
		// Wraps a single value under one key; for example, writeData("result", "ok") sends
		// {"result":"ok"}.
		jsonObj.put(skey, svalue);
	    writeData2Response(jsonObj.toString());	
	}

	/**
	 * 向response流中写入数据
	 * @param data
	 */
	private void writeData2Response(String data){
		// The content type is set before getWriter is called, so the utf-8 charset governs the
		// writer's encoding.
		HttpServletResponse response= getResponse();
		// 设置应答的内容类型
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			// 刷新应答的输出流
			response.getWriter().flush();
		} catch (IOException e) {
			// IO failures are only logged, so the caller gets no signal and the client may receive
			// an empty or partial body.
			logger.error("Response回写数据出错", e);
		}
	}

	/**
	 * 获取Portlet列表
	 */
	public String findPortletList() {
		String appName = getRequest().getParameter("appName");
		String labelName = getRequest().getParameter("labelName");
		String displayName = getRequest().getParameter("displayName");
		try {
			// A non-empty label becomes a LIKE pattern with commas on both sides; for example,
			// news becomes %,news,%, which matches only where the label sits between commas. A
			// null or empty label becomes %%, which matches anything.
			if(labelName != null && !labelName.equals("")){
				 labelName = "%," + labelName + ",%";
			}else{
				 labelName = "%%";
			}
			// Paging comes from the inherited pagingParam; appName and displayName are passed
			// through unchanged and may be null.
			PagingResult<PortletDefinitionDTO> pagingResult = portletDefinitionService.findPortletDTOList(this.getPortalContext(),
					this.pagingParam, appName, labelName, displayName);
			this.writePagingResult(pagingResult);
		} catch (PortalBizException pe) {
			// Errors are only logged, so the client receives no body in that case.
			logger.error(pe.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return null;
	}
	
	
	/**
	 * 保存Portlet，pltId为空时新建，否则修改
	 * 
	 * @throws Exception
	 */
	public void savePortlet() throws Exception
	{
		// An empty pltId selects creation from the template; any other value selects an update of
		// that definition.
		String pltId = this.getRequest().getParameter("pltId");
		String displayName = this.getRequest().getParameter("displayName");
		String smode = this.getRequest().getParameter("smode");
		String surl = this.getRequest().getParameter("surl");
		String description = this.getRequest().getParameter("description");

		// Declared outside the try so the catch blocks can prefix the localized failure text; it
		// stays empty if an exception happens before it is assigned.
		String resultErr = "";
		String result = "";
		try
		{
			JSONObject jsonObj = new JSONObject();
			if(StringUtils.isEmpty(pltId)){
				PortletParam pa = new PortletParam();
				pa.setDisplayName(new DisplayName(displayName));
				pa.setDescription(new Description(description));
				Preferences preferences = new Preferences();
					
				preferences.addPreference(new Preference("importMode", smode));
				preferences.addPreference(new Preference("address", surl));
				pa.setPreferences(preferences);

				// Creates a new definition by copying the template named by the two literal keys,
				// using pa's name, description and the two preferences.
				PortletDefinition plt = portletDefinitionService.copyPortletDefinition(this.getPortalContext(),"plt_widget", "BaiduPortlet", pa);
				result = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.success");
				resultErr = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.err");
				jsonObj.put("result", result);
				jsonObj.put("pltId", plt.getId());
			}else{
				// In the update branch, the success and failure texts are fetched before the
				// lookup, so resultErr is already set if the lookup or save fails.
				result = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.modify");
				resultErr = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.modifyerr");
				//修改
				PortletDefinition plt = portletDefinitionService.findPortletDefinitionById(pltId);
				// An unknown id is not treated as an error: result becomes the norecord text,
				// nothing is saved, and the given pltId is still echoed back.
				if(plt == null)
				{
					result = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.norecord");
				}else
				{
					plt.setDisplayName(displayName);
					plt.setDescription(description);
					if(plt.getPreferences()!= null)
					{
						// Stored preferences are parsed, and only existing importMode and address
						// entries are overwritten, each with a one-element value list; other
						// entries keep their values, and missing entries are not added.
						Preferences preferences = PortletHelper.convPreferences(plt.getPreferences());
						if(preferences != null )
						{
							List<String> modes = new ArrayList<String>();
							modes.add(smode);
							List<String> urls = new ArrayList<String>();
							urls.add(surl);
							for(int i = 0;i < preferences.getPreferences().size();i++ )
							{
								if(preferences.getPreferences().get(i).getName().equals("importMode"))
								{
									preferences.getPreferences().get(i).setValues(modes);
								}
								if(preferences.getPreferences().get(i).getName().equals("address"))
								{
									preferences.getPreferences().get(i).setValues(urls);
								}
							}
						}
						plt.setPreferences(preferences.toString());
					}else
					{
						// With no stored preferences, a new set containing just the two entries is
						// built.
						Preferences preferences = new Preferences();
						preferences.addPreference(new Preference("importMode", smode));
						preferences.addPreference(new Preference("address", surl));
						plt.setPreferences(preferences.toString());
					}

					portletDefinitionService.modifyPortlet(this.getPortalContext(),plt);
				}
				jsonObj.put("result", result);
				jsonObj.put("pltId", pltId);
			}
			
			// A single JSON object, holding result and pltId, is written only when the try block
			// completes.
			this.writeData2Response(jsonObj.toString());

		}catch (PortalBizException pe)
		{
			// A business failure appends the exception's localized text after the failure message.
			this.writeData("result", resultErr + "     " + pe.getLocalErr(this.getPortalContext()));
		}
		catch (Exception e)
		{
			this.writeData("result", resultErr + "     " + e.getMessage());
		}
	}
	
	/**
	 * 查询Portlet定义
	 * 
	 * @return
	 * @throws Exception
	 */
	public String findPltDef() throws Exception
	{
		
		String pltId = this.getRequest().getParameter("pltId");
		try
		{
			PortletDefinition pd = portletDefinitionService.findPortletDefinitionById(pltId);
			// For an unknown id, nothing is written and the method returns null.
			if (pd == null)
			{
				return null;
			}

			JSONObject pltDef = new JSONObject();
			pltDef.put("id", pd.getId());
			pltDef.put("displayName", pd.getDisplayName());
			pltDef.put("description", pd.getDescription());
			String mode = "";
			String url = "";
			List<Preference> prefs = null;
			// Preferences are parsed only when the stored string is non-empty; otherwise mode and
			// url are sent as empty strings.
			if(!StringUtil.isEmpty(pd.getPreferences()))
			{
				prefs = PortletHelper.convPreferences(pd.getPreferences()).getPreferences();
			}
			if (prefs != null)
			{
				// Only the first value of each entry is read; if a name appears twice, the later
				// entry wins.
				for (int i = 0; i < prefs.size(); i++)
				{
					if (prefs.get(i).getName().equals("importMode"))
					{
						mode = prefs.get(i).getValues().get(0);
					}
					if (prefs.get(i).getName().equals("address"))
					{
						url = prefs.get(i).getValues().get(0);
					}
				}
			}
			
			pltDef.put("mode", mode);
			pltDef.put("url", url);
		    // The definition is sent as a string under result, so the client must parse twice, for
		    // example {"result":"{\"id\":...}"}.
		    this.writeData("result", pltDef.toString());
		} catch (PortalBizException e)
		{
			// Only PortalBizException is caught here; any other exception propagates through the
			// declared throws clause.
			logger.error(e.getMessage());
		}
		return null;
	}
	
	/**
	 * 删除Portlet定义
	 * 
	 * @throws Exception
	 */
	public void delPorlet() throws Exception
	{
		String pltId = this.getRequest().getParameter("pltId");
		String resultErr = "";
		try
		{
			// Both texts are fetched before the delete, so resultErr is already set if the delete
			// fails.
			String result = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.del");
			resultErr = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.delerr");
			portletDefinitionService.delPortletDefinitionById(this.getPortalContext(), pltId);
			this.writeData("result", result);

		} catch (PortalBizException pe)
		{
			this.writeData("result", resultErr + "   " + pe.getLocalErr(this.getPortalContext()));
		} catch (Exception e)
		{
			this.writeData("result", resultErr + "   " + e.getMessage());
		}
	}
	
	/**
	 * 保存实例
	 * 
	 * @throws Exception
	 */
	public void saveInstance() throws Exception
	{
		new PortletDefinition();
		// Here pltId identifies the instance whose name, mode and URL the portlet service updates.
		String insId = this.getRequest().getParameter("pltId");
		String displayName = this.getRequest().getParameter("displayName");
		String smode = this.getRequest().getParameter("smode");
		String surl = this.getRequest().getParameter("surl");
		String resultErr = "";
		String result = "";
		try
		{
			// Reuses the modify texts from savePortlet for the instance update.
			result = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.modify");
			resultErr = i18nService.getText(getPortalContext(), "res.widget.i18n.module.baidu.BaiduPortlet", "BaiduPortlet.result.modifyerr");
			portletService.modifyBaiduTmplTools(getPortalContext(),insId, displayName, smode, surl);
			this.writeData("result", result);
	
		}catch (PortalBizException pe){
			this.writeData("result", resultErr + "     " + pe.getLocalErr(this.getPortalContext()));
		}catch (Exception e){
			this.writeData("result", resultErr +"     " +e.getMessage());
		}
		
	}

	public PortletModel getPortletModel() {
		return portletModel;
	}

	public void setPortletModel(PortletModel portletModel) {
		this.portletModel = portletModel;
	}
}
