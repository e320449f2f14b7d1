/*
 * Serves one or more web-app resources as a single combined JavaScript or CSS response. On each
 * request, buildeParam fills the shared fields resArray, from the comma-separated r parameter, and
 * resName, from the last URI segment. mergeResContent then reads every listed path through
 * getResContent, after isPublicResource has checked it, and writeResponse sends the result as
 * UTF-8 with a content type chosen from resName. Because these per-request values live in instance
 * fields, doGet is synchronized so that concurrent requests cannot overwrite each other's values
 * mid-request.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.portal.common.util.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过请求获取资源内容的服务类
 * 
 */
public class ResServlet extends HttpServlet {
	private final static Logger logger = LoggerFactory.getLogger(ResServlet.class);
	private static final long serialVersionUID = 1L;

	// Servlet上下文对象
	private ServletContext context = null;

	// 保存资源所在路径的数组
	private String[] resArray = null;

	// 资源名称
	private String resName = null;

	/**
	 * 初始化环境
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		context = config.getServletContext();
	}

	/**
	 * 处理Get请求
	 */
	protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		buildeParam(request);

		// resName is never null after buildeParam, so in practice only a missing r parameter skips
		// the response.
		if (resName != null && resArray != null) {
			String resContent = mergeResContent();
			if (!isJavascript() && isCss()) {
				// Every {portal_version} token in merged CSS is replaced by
				// Constant.PORTAL_VERSION; JavaScript is sent as it was read.
				resContent = resContent.replaceAll("\\{portal_version\\}", Constant.PORTAL_VERSION);
			}
			writeResponse(response, resContent);
		}
	}

	/**
	 * 处理Post请求
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * 构建所有的参数
	 * 
	 * @param request
	 */
	private void buildeParam(HttpServletRequest request) {
		// 获取请求参数（js/css文件的路径）
		String res = request.getParameter("r");
		// Reset first so that a request without r does not reuse the paths of an earlier request.
		resArray = null;
		if (res != null) {
			// 将资源路径变成数组（这里可以获取到多个资源路径）
			resArray = res.split(",");
		}
		String uri = request.getRequestURI();
		resName = uri.substring(uri.lastIndexOf("/") + 1);
	}

	/**
	 * 读取单个资源文件的内容
	 * 
	 * @param resPath
	 * @return
	 */
	private StringBuilder getResContent(String resPath) {
		StringBuilder resContent = new StringBuilder();
		BufferedReader bufferedReader = null;
		try {
			// 读取资源文件的内容并保存在StringBuilder对象
			// 这里只能获取项目下面的：/js/jquery.js这种文件路径
			if (!isPublicResource(resPath)) {
				logger.error("没有找到资源：" + resPath);
				return resContent;
			}
			InputStream resStream = context.getResourceAsStream(resPath);
			if (resStream == null) {
				logger.error("没有找到资源：" + resPath);
				return resContent;
			}
			bufferedReader = new BufferedReader(new InputStreamReader(resStream));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// Line terminators are normalised to \n, and every line, the last one included,
				// ends with one.
				resContent.append(line).append("\n");
			}
		} catch (IOException ioEx) {
			logger.error("没有找到资源：" + resPath);
			ioEx.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
			}
		}
		return resContent;
	}

	/**
	 * 判断资源路径是否位于应用根目录内且不在WEB-INF、META-INF目录下
	 * 
	 * @param resPath
	 * @return
	 */
	private boolean isPublicResource(String resPath) {
		if (resPath == null) {
			return false;
		}
		// Walks the path segment by segment, tracking depth below the root. For
		// /js/../WEB-INF/web.xml, js goes to depth 1, .. returns to 0, and WEB-INF at depth 0
		// returns false; ../x returns false at its first segment.
		String[] segments = resPath.replace('\\', '/').split("/");
		int depth = 0;
		for (String segment : segments) {
			if (segment.length() == 0 || ".".equals(segment)) {
				continue;
			}
			if ("..".equals(segment)) {
				if (depth == 0) {
					return false;
				}
				depth--;
				continue;
			}
			if (depth == 0) {
				// Trailing dots and whitespace are stripped before the case-insensitive compare,
				// so WEB-INF. or web-inf is still refused.
				String name = segment.replaceAll("[\\s.]+$", "");
				if ("WEB-INF".equalsIgnoreCase(name) || "META-INF".equalsIgnoreCase(name)) {
					return false;
				}
			}
			depth++;
		}
		return true;
	}

	/**
	 * 合并css/javaScrip数组
	 * 
	 * @return
	 */
	private String mergeResContent() {
		StringBuilder resArrayContent = new StringBuilder();
		for (String resPath : resArray) {
			StringBuilder resContent = getResContent(resPath);
			resArrayContent.append("/********************").append(resPath).append(" start********************/\n");
			resArrayContent.append(resContent);
			resArrayContent.append("\n/********************").append(resPath).append(" end********************/\n");
		}
		return resArrayContent.toString();
	}

	/**
	 * 将合并后的css/javaScrip　写到response中
	 * 
	 * @param response
	 * @param result
	 */
	private void writeResponse(HttpServletResponse response, String result) {

		try {
			response.setContentType(getContentType());
			response.getOutputStream().write(result.toString().getBytes("utf-8"));
		} catch (Exception ex) {
			logger.error("不能写数据。异常如下：{}", ex);
		}
	}

	/**
	 * 判断是否为js文件
	 * 
	 * @return
	 */
	private boolean isJavascript() {
		if (resName.toLowerCase().endsWith(".js")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 取得ContentType值
	 * 
	 * @return
	 */
	private String getContentType() {
		if (isJavascript()) {
			return "application/javascript";
		} else if (isCss()) {
			return "text/css";
		}
		return "*/*";
	}

	/**
	 * 判断是否为CSS文件
	 * 
	 * @return
	 */
	private boolean isCss() {
		if (resName.toLowerCase().endsWith(".css")) {
			return true;
		} else {
			return false;
		}
	}

}
