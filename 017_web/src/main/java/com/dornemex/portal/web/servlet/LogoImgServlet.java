/*
 * Serves logo images as PNG for a type, data center, language and instance. A logo path stored in
 * the session map "logoMaps" takes priority and is read from the upload directory. Otherwise the
 * LogoSetting is fetched from logoSettingService: if there is none, a default file named after
 * type and language is served from the type's folder. If one exists, its bytes are served and also
 * cached as a file in that folder whenever the file is missing or older than the setting's last
 * update time.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;
import com.dornemex.portal.biz.module.setting.service.LogoSettingService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogoImgServlet extends HttpServlet {
    private static final Logger logger = LoggerFactory.getLogger(LogoImgServlet.class);
    private ServletContext context = null;
    private LogoSettingService logoSettingService = (LogoSettingService) PortalServiceLocator.getBean("logoSettingService");

    @Override
    public void init(ServletConfig config) throws ServletException {
        context = config.getServletContext();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Only type goes through convNull. The other parameters may be null, and StringBuilder
        // appends them as the text "null" in the value checked below.
        String type = StringUtil.convNull(request.getParameter("type"));//top
        String dataCenter = request.getParameter("dataCenter");
        String language = request.getParameter("language");//zh_CN
        String insId = request.getParameter("insId");

        StringBuilder builder = new StringBuilder();
        String parameterStr = builder.append(type).append(dataCenter).append(language).append(insId).toString();
        boolean isFilterSuccess = FilterSpecialCharactersTool.checkParamsValid(parameterStr);
        if (!isFilterSuccess) {
            try {
                request.getRequestDispatcher("/pages/common/unvalibaleUrl.jsp").forward(request, response);
            } catch (ServletException e) {
                logger.error(e.getMessage());
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            return;
        }

        // A session-supplied logo ends the request here, so the database and default-file steps
        // run only when the session has no matching entry.
        boolean isWriteSession = this.writeSession(request, response, insId, language, type);
        if (isWriteSession) {
            return;
        }

        LogoSetting logoSetting = null;
        try {
            // A lookup failure is logged and treated like a missing setting, so the default logo
            // is served.
            logoSetting = logoSettingService.getLogoSettingByLogoName(type, dataCenter, language);
        } catch (Exception e) {
            logger.error("getLogoSettingByLogoName error!", e);
        }

        if (logoSetting == null) {
            String defaultPath = getFilePrePath(type) + this.getDefaultPicFileName(type, language);
            // The default file is served only when its name stays inside the type's folder;
            // otherwise the response is left empty.
            if (isInside(getFilePrePath(type), defaultPath)) {
                writeResponse(response, "image/png", defaultPath);
            }
        } else {
            // The cached file name combines the parameters, e.g. type "top", dataCenter "dc1" and
            // language "zh_CN" give "top_logo_dc1_zh_CN.png".
            String logoPath = getFilePrePath(type) + type + "_logo_" + dataCenter + "_" + language + ".png";
            if (isInside(getFilePrePath(type), logoPath)) {
                File logoFile = new File(getFilePrePath(type), type + "_logo_" + dataCenter + "_" + language + ".png");
                if (logoFile.exists()) {
                    long fileLastModified = logoFile.lastModified();
                    // The cache file is rewritten only when the setting's last update time is
                    // later than the file's modification time, so an unchanged logo is not written
                    // on every request.
                    if (logoSetting.getLastUpdateTime().getTime() > fileLastModified) {
                        writeFile(logoPath, logoSetting.getLogoContent());
                    }
                } else {
                    writeFile(logoPath, logoSetting.getLogoContent());
                }
            }
            // The response always uses the database bytes, even when the cache path failed the
            // containment check and no file was written.
            writeResponse(response, "image/png", logoSetting.getLogoContent());
        }
    }

    /**
     * logoMaps is keyed by insId, and each inner map is keyed by type + "Logo_" + language, e.g.
     * "topLogo_zh_CN". Only the file name after the last separator of the stored path is kept, and
     * it is read from the upload directory.
     */
    private boolean writeSession(HttpServletRequest request, HttpServletResponse response, String insId, String language, String type) {
        HashMap logoMaps = (HashMap) request.getSession().getAttribute("logoMaps");
        if (logoMaps != null) {
            HashMap logoMap = (HashMap) logoMaps.get(insId);
            if (logoMap != null) {
                String logoPath = (String) logoMap.get(type + "Logo_" + language);
                if (logoPath != null) {
                    // Backslashes are turned into "/" first so that lastIndexOf("/") finds the
                    // file name in Windows-style paths as well.
                    logoPath = logoPath.replaceAll("\\\\", "/");
                    String fileName = logoPath.substring(logoPath.lastIndexOf("/") + 1, logoPath.length());
                    String filePath = getUploadFilePath(fileName);
                    writeResponse(response, "image/png", filePath);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates or overwrites the file with the full content. Errors are only logged, so a failed
     * cache write never stops the logo from being served.
     */
    private void writeFile(String file, byte content[]) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content);
        } catch (Exception e) {
            logger.error("writeFile error!", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void writeResponse(HttpServletResponse response, String contentType, byte[] result) {
        try {
            response.setContentType(contentType);
            response.getOutputStream().write(result);
        } catch (Exception ex) {
            logger.error("不能写数据。", ex);
        }
    }

    private boolean isInside(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            if ((basePath.endsWith("/") || basePath.endsWith("\\")) && !base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private String getDefaultPicFileName(String type, String language) {
        return type + "_logo_default_" + language + ".png";
    }

    /**
     * "top" logos live under the portal's res/img/global/common folder. Any other type points into
     * sso_web.war inside eas.ear, found by cutting SYSTEM_ROOT_PATH at "portal.ear". If that text
     * is absent, indexOf returns -1 and substring throws.
     */
    private String getFilePrePath(String type) {
        if ("top".equals(type)) {
            return Constant.SYSTEM_ROOT_PATH + "res" + Constant.SYSTEM_PATH_SEPARATOR + "img" + Constant.SYSTEM_PATH_SEPARATOR + "global" + Constant.SYSTEM_PATH_SEPARATOR + "common" + Constant.SYSTEM_PATH_SEPARATOR;
        } else {
            int lIndex = Constant.SYSTEM_ROOT_PATH.indexOf("portal.ear");
            String tempPath = Constant.SYSTEM_ROOT_PATH.substring(0, lIndex);
            return tempPath + "eas.ear" + Constant.SYSTEM_PATH_SEPARATOR + "sso_web.war" + Constant.SYSTEM_PATH_SEPARATOR + "images" + Constant.SYSTEM_PATH_SEPARATOR + "newlogin1" + Constant.SYSTEM_PATH_SEPARATOR;
        }
    }

    private String getUploadFilePath(String fileName) {
        return Constant.SYSTEM_ROOT_PATH + "res" + Constant.SYSTEM_PATH_SEPARATOR + "file" + Constant.SYSTEM_PATH_SEPARATOR + "upload" + Constant.SYSTEM_PATH_SEPARATOR + fileName;
    }

    /**
     * Reads the whole file into memory before writing. A read or write failure is logged and
     * leaves the response without an image.
     */
    private void writeResponse(HttpServletResponse response, String contentType, String filePath) {
        try {
            byte[] imgContent = FileUtil.getByteArrayData(filePath);
            response.setContentType(contentType);
            response.getOutputStream().write(imgContent);
        } catch (Exception ex) {
            logger.error("不能写数据。异常如下：{}", ex);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        this.doGet(request, response);
    }
}
