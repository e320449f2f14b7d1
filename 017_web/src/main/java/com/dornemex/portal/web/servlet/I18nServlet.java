/*
 * Returns the text of a properties resource selected by the "r" request parameter. doGet builds a
 * classpath path from "r" and sets the metadata context's AIS value from the portal meta info
 * "current_data_center" when it is empty. It then reads the resource line by line and writes the
 * text back as UTF-8. POST requests are handled the same way as GET.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.bos.metadata.configure.ConfigMDUtil;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 国际化servlet 加载i18n资源文件的作用便于自定义界面国际化
 * 
 */
public class I18nServlet extends HttpServlet {
	private static final Logger logger = LoggerFactory
			.getLogger(I18nServlet.class);
	private static final long serialVersionUID = 1L;
	// 容器上下文对象
	private ServletContext context = null;

	public void init(ServletConfig config) throws ServletException {
		context = config.getServletContext();
	}

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		StringBuilder sb = null;
		// 获取所有参数filename值
		String sFileName = buildeParam(request);

		// AIS is only filled in when empty, so an existing value is kept.
		if (StringUtil.isEmpty(ConfigMDUtil.getContext().getAIS())) {
			ConfigMDUtil.getContext().setAIS(
					(String) PortalContextUtil.getPortalContext(request)
							.getMetaInfo().get("current_data_center"));
		}
		sb = getResContent(sFileName, PortalContextUtil
				.getPortalContext(request).getLocale());

		// 写回响应信息
		writeResponse(response, sb.toString());
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * 写返回数据
	 * 
	 * @param response
	 * @param result
	 */
	private void writeResponse(HttpServletResponse response, String result) {
		try {
			String contentType = "text/html";
			response.setContentType(contentType);
			// The text is encoded as UTF-8 bytes and written straight to the output stream, and
			// any write failure is only logged.
			response.getOutputStream().write(
					result.toString().getBytes("utf-8"));
		} catch (Exception ex) {
			logger.error("不能写数据。异常如下：{}", ex);
		}
	}

	/**
	 * 构建参数
	 * 
	 * @param request
	 * @return
	 */
	private String buildeParam(HttpServletRequest request) {
		String sFileName = "";
		// 资源数组
		String[] resArray = null;
		// "r" holds a base path and a locale tag separated by a comma.
		String res = request.getParameter("r");
		if (res != null) {
			resArray = res.split(",");
		}
		// Only zh_CN and zh_TW get a suffixed file: "res/portal,zh_TW" becomes
		// "/res/portal_zh_TW.properties", while "res/portal,en_US" becomes
		// "/res/portal.properties".
		if (resArray[1].equals("zh_CN") || resArray[1].equals("zh_TW")) {
			sFileName = "/" + resArray[0] + "_" + resArray[1] + ".properties";
		} else {
			sFileName = "/" + resArray[0] + ".properties";
		}
		return sFileName;
	}

	/**
	 * 获取动态语言资源
	 * 
	 * @param locale
	 * @return
	 */
	private StringBuilder getResContentFromEAS(Locale locale) {
		return null;
	}

	/**
	 * 获取资源文件内容,可调用portalContext获取
	 * 
	 * @param sFileName
	 * @return
	 */
	private StringBuilder getResContent(String sFileName, Locale locale) {
		// 资源文件内容
		StringBuilder resContent = new StringBuilder();
		// i18n资源文件只在类路径的res目录下，路径不得跳出该目录
		if (!sFileName.startsWith("/res/") || sFileName.contains("..")) {
			// A path outside /res/ or containing "..", such as "/res/../x.properties", yields an
			// empty body instead of an error.
			return resContent;
		}
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(this
					.getClass().getResourceAsStream(sFileName)));
			String line = null;
			// readLine drops line terminators, so each line is rejoined with "\n", which turns
			// "\r\n" endings into "\n".
			while ((line = bufferedReader.readLine()) != null) {
				resContent.append(line).append("\n");
			}
		} catch (Exception ex) {
			// An open or read failure is logged, and the lines read so far are still returned.
			logger.error("没有找到i18n资源：" + sFileName, ex);
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception ex) {
			}
		}
		return resContent;
	}

}
