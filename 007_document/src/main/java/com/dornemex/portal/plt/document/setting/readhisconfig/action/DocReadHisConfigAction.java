/*
 * Serves the AJAX requests that read and save the reading-history setting that decides whether the
 * organisation tree is shown. Both request methods first ask the service for the stored config.
 * Saving copies the isShowCUTree request parameter into it, then creates or updates depending on
 * whether it already has an id. Loading substitutes a new config with the flag set to 0 when
 * nothing is stored. Results and errors go back through the inherited writeAjaxData, and each
 * method returns null after writing the response itself.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.readhisconfig.entiry.DocReadHisConfig;
import com.dornemex.portal.plt.document.setting.readhisconfig.service.DocReadHisConfigService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阅读历史配置信息
 */
public class DocReadHisConfigAction extends BaseAction {
	// 日志记录器
	private static final Logger logger = LoggerFactory
			.getLogger(DocReadHisConfigAction.class);

	/**
	 * Holds the config last loaded or saved by saveDocReadHisConfig; findDocReadHisConfig works on
	 * its own local variable instead, so only saving or the setter change this field.
	 */
	private DocReadHisConfig docReadHisConfig;

	/**
	 * Looked up from DocumentServiceLocator once per action instance, when the field is
	 * initialised.
	 */
	DocReadHisConfigService docReadHisConfigService = (DocReadHisConfigService) DocumentServiceLocator
			.getBean("docReadHisConfigService");

	/**
	 * i18n服务
	 */
	private II18nService i18nService = (II18nService) PortalServiceLocator
			.getBean("i18nService");

	public DocReadHisConfig getDocReadHisConfig() {
		return docReadHisConfig;
	}

	public void setDocReadHisConfig(DocReadHisConfig docReadHisConfig) {
		this.docReadHisConfig = docReadHisConfig;
	}

	public String saveDocReadHisConfig() throws Exception {
		try {
			// Read as text; a missing or non-numeric value makes Integer.valueOf below throw
			// NumberFormatException, which the catch turns into a failure response before anything
			// is saved.
			String isShowCUTree = getRequest().getParameter("isShowCUTree");
			docReadHisConfig = this.docReadHisConfigService
					.getDocReadHisConfig(this.getPortalContext());
			// The service returns null both when nothing is stored and when its lookup fails, so
			// either case leads to creating a new record.
			if (docReadHisConfig == null) {
				docReadHisConfig = new DocReadHisConfig();
			}
			docReadHisConfig.setIsShowCUTree(Integer.valueOf(isShowCUTree));
			// A config without an id has not been persisted yet, e.g. the fresh one built above,
			// so it is created; a loaded one is updated instead.
			if (StringUtil.isEmpty(docReadHisConfig.getId())) {
				docReadHisConfig = this.docReadHisConfigService
						.createDocReadHisConfig(this.getPortalContext(),
								docReadHisConfig);
			} else {
				docReadHisConfig = this.docReadHisConfigService
						.updateDocReadHisConfig(this.getPortalContext(),
								docReadHisConfig);
			}
			// The saved config is not sent back; the client only receives the success flag.
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Also receives the IllegalStateException the service throws on data access errors,
			// and handleErr converts it into the error object sent with the failure flag.
			writeAjaxData(false, handleErr(e), null);
		}
		return null;
	}

	public String findDocReadHisConfig() throws Exception {
		LocalErr localErr = null;
		try {
			// This local variable shadows the field, so loading never changes the config held by
			// the action.
			DocReadHisConfig docReadHisConfig = this.docReadHisConfigService
					.getDocReadHisConfig(this.getPortalContext());
			if (docReadHisConfig == null) {
				docReadHisConfig = new DocReadHisConfig();
				// The default of 0 gives the client a value to show when no config has been saved
				// yet.
				docReadHisConfig.setIsShowCUTree(0);
			}
			writeAjaxData(true, localErr, docReadHisConfig);
		} catch (Exception ex) {
			localErr = this.handleErr(ex);
			writeAjaxData(false, localErr, null);

		}
		return null;
	}

	/**
	 * 直接把字符串写成页面返回内容
	 * 
	 * @param skey
	 *            被封装的key
	 * @param svalue
	 *            封装的数据
	 * @throws Exception
	 */
	private void writeData(String skey, String svalue) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}

	/**
	 * 输出数据到JS
	 * 
	 * @param data
	 *            数据
	 */
	private void writeData2Response(String data) {
		// Content type and charset are set before getWriter is first called, because the servlet
		// writer takes its encoding from the response at that moment.
		final HttpServletResponse response = getResponse();
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}

}
