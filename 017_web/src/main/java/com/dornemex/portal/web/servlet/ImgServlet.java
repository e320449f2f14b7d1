/*
 * Serves images by request type: user logos, common icons and view-template pictures. doGet reads
 * the "type" parameter and hands off to one finder method. Each finder picks a source: a file
 * under the deployment directory, a PubFile record loaded through pubFileService, or a person
 * photo from the E-Shared HR facade. It then writes the bytes to the response through
 * writeResponse. When a source is missing, unreadable or outside its allowed directory, it falls
 * back to a default image bundled as a web resource, which is read through the ServletContext
 * captured in init.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.uiframe.MyComFunctionFacadeFactory;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.perm.entity.User;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;
import com.dornemex.portal.biz.module.personal.service.PersonalProfileService;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;
import com.dornemex.portal.biz.module.pub.common.util.PubConstant;
import com.dornemex.portal.biz.module.pub.entity.PubFile;
import com.dornemex.portal.biz.module.pub.service.PubFileService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;
import com.dornemex.portal.common.util.HttpUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImgServlet extends HttpServlet {
    private static final Logger logger = LoggerFactory.getLogger(ImgServlet.class);
    /**
     * Set in init and used only by getDefaultImgContent, so default images can be served only
     * after the container has called init.
     */
    private ServletContext context = null;

    /**
     * These defaults are web-application resource paths read with
     * ServletContext.getResourceAsStream, not file-system paths like the other images.
     */
    private static final String DEFAULT_USER_LOGO = "/res/img/global/icons/default-user-logo.png";
    private static final String DEFAULT_SHR_USER_LOGO = "/res/img/global/icons/default-shr-user-logo.png";
    private static final String DEFAULT_COMMON_IMG = "/res/img/global/icons/default-common-img.png";
    private static final String DEFAULT_VIEWTMPL = "/res/img/global/icons/default-viewtmpl.png";

    /**
     * The three services are looked up once, when the servlet instance is constructed, and shared
     * by every request that instance handles.
     */
    private PubFileService pubFileService = (PubFileService) PortalServiceLocator
            .getBean("pubFileService");
    private PersonalProfileService personalProfileService = (PersonalProfileService) PortalServiceLocator
            .getBean("personalProfileService");
    private EASService easService = (EASService) PortalServiceLocator
            .getBean("easService");

    @Override
    public void init(ServletConfig config) throws ServletException {
        context = config.getServletContext();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // The type is matched case-insensitively against the FileTypeEnum names. A missing or
        // unknown type matches no branch, so the response is left with no body.
        String type = request.getParameter("type");

        if (FileTypeEnum.USER_LOGO.toString().equalsIgnoreCase(type)) { //显示用户logo
            this.findUserLogo(request, response);
        } else if (FileTypeEnum.COMMON_IMG.toString().equalsIgnoreCase(type)) {//显示公共图片
            this.findCommonImg(request, response);
        } else if (FileTypeEnum.VIEWTMPL_PIC.toString()
                .equalsIgnoreCase(type)) {// 显示用于选择/设置视图模板的图片
            this.findViewTmplPic(request, response);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // POST is handled exactly like GET, so callers may pass the parameters either way.
        this.doGet(request, response);
    }

    private void findCommonImg(HttpServletRequest request,
            HttpServletResponse response) {
        String id = StringUtil.convNull(request.getParameter("id"));
        String appName = StringUtil.convNull(request.getParameter("appName"));

        // Both values are validated together as one concatenated string. convNull runs first so
        // that a missing parameter cannot break the check.
        String parameterStr = id + appName;
        boolean isFilterSuccess = FilterSpecialCharactersTool.checkParamsValid(parameterStr);
        if (!isFilterSuccess) {
            try {
                // A rejected parameter forwards to an error page and serves no image; forwarding
                // failures are only logged.
                request.getRequestDispatcher("/pages/common/unvalibaleUrl.jsp").forward(request, response);
            } catch (ServletException e) {
                logger.error(e.getMessage());
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            return;
        }

        PortalContext portalContext = PortalContextUtil.getPortalContext(request);

        try {
            // The id prefix is checked before appName, so an id starting with "sys_" or "app_" is
            // served from the icon directories even when appName is set. Otherwise an empty
            // appName selects the database and a non-empty one selects the portlet path.
            if (isSysIcon(id, appName)) {
                String imgBase = Constant.SYSTEM_ROOT_PATH
                        + PubConstant.SYS_ICONS_PATH;
                String imgPath = imgBase + id;
                // Passing null when imgPath resolves outside imgBase makes response4FileImg serve
                // DEFAULT_COMMON_IMG. An id such as "../x.png" therefore gets the default image
                // instead of a file outside the icon directory.
                this.response4FileImg(response, portalContext,
                        isInside(imgBase, imgPath) ? imgPath : null,
                        DEFAULT_COMMON_IMG);
                return;
            }

            if (isQuickIcon(id, appName)) {
                String imgBase = Constant.SYSTEM_ROOT_PATH
                        + PubConstant.QUICK_ICONS_PATH;
                String imgPath = imgBase + id;
                this.response4FileImg(response, portalContext,
                        isInside(imgBase, imgPath) ? imgPath : null,
                        DEFAULT_COMMON_IMG);
                return;
            }

            if (isPageIcon(id, appName)) {
                // A page icon id is treated as a PubFile primary key, not as a path.
                this.response4DatabaseImg(response, portalContext, id,
                        DEFAULT_COMMON_IMG);
                return;
            }

            if (isPortletIcon(id, appName)) {
                if (!isUUID(id)) {// 处理 portlet 本地文件图片，UUID 认为是新图片
                    // appRoot is the parent of SYSTEM_ROOT_PATH, the directory that holds the
                    // deployed .war folders, so appName selects a sibling web application.
                    String appRoot = Constant.SYSTEM_ROOT_PATH + ".." + Constant.SYSTEM_PATH_SEPARATOR;
                    String warBase = appRoot + appName + ".war";
                    String imgPath = warBase + id;
                    File imgFile = new File(imgPath);
                    // The fallback to plt_portal.war happens only when the file is missing from
                    // the portlet's own war. The result is not re-checked for existence;
                    // response4FileImg handles a missing file by serving the default.
                    if (imgFile == null || !imgFile.exists() || !imgFile.isFile()) {
                        // 找不到时从 plt_portal 中读取
                        warBase = appRoot + "plt_portal.war";
                        imgPath = warBase + id;
                    }
                    // Two containment checks are needed. The first stops appName from naming a
                    // directory outside appRoot; the second stops id from leaving the chosen war
                    // directory.
                    if (!isInside(appRoot, warBase) || !isInside(warBase, imgPath)) {
                        imgPath = null;
                    }
                    this.response4FileImg(response, portalContext, imgPath, DEFAULT_COMMON_IMG);
                    return;
                } else { // 新 portlet
                    this.response4DatabaseImg(response, portalContext, id, DEFAULT_COMMON_IMG);
                    return;
                }
            }

            this.response4FileImg(response, portalContext, null, DEFAULT_COMMON_IMG);
        } catch (Exception ex) {
            LocalErr err = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(err.toString());
            this.response4FileImg(response, portalContext, null, DEFAULT_COMMON_IMG);
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test. For example, base "/root/icons/" and path "/root/icons/../x.png" become "/root/icons/"
     * and "/root/x.png", and the result is false.
     */
    private boolean isInside(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            // getCanonicalPath drops a trailing separator, so one is added back only when the
            // caller's basePath had one. This makes the prefix test compare whole directory names.
            if ((basePath.endsWith("/") || basePath.endsWith("\\")) && !base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be canonicalised counts as outside, so callers fall back to the
            // default image.
            return false;
        }
    }

    /**
     * Checks only the shape of the id: exactly 36 characters that split on "-" into five parts.
     * "123e4567-e89b-12d3-a456-426614174000" qualifies, while a relative file path like
     * "/img/a.png" does not.
     */
    private boolean isUUID(String id) {
        String uid = StringUtil.convNull(id);
        if (uid.length() == 36 && uid.split("-").length == 5) {
            return true;
        }
        return false;
    }

    private boolean isSysIcon(String id, String appName) {
        String icon = StringUtil.convNull(id);
        if (icon.startsWith("sys_")) {
            return true;
        }
        return false;
    }

    private boolean isPageIcon(String id, String appName) {
        // isPageIcon and isPortletIcon test the same appName with opposite conditions, so exactly
        // one of them is true for any request.
        if (StringUtil.convNull(appName).length() <= 0) {
            return true;
        }
        return false;
    }

    private boolean isPortletIcon(String id, String appName) {
        if (StringUtil.convNull(appName).length() > 0) {
            return true;
        }
        return false;
    }

    private boolean isQuickIcon(String id, String appName) {
        String icon = StringUtil.convNull(id);
        if (icon.startsWith("app_")) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the PubFile by id and delegates to the PubFile overload. If the lookup throws, the
     * error is only logged and no image or default is written.
     */
    private void response4DatabaseImg(HttpServletResponse response,
            PortalContext portalContext, String id, String defaultImg) {
        try {
            PubFile pubFile = pubFileService.findPubFileById(portalContext, id);
            this.response4DatabaseImg(response, portalContext, pubFile, defaultImg);
        } catch (Exception ex) {
            LocalErr err = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(err.toString());

            ex.printStackTrace();
        }
    }

    private void response4DatabaseImg(HttpServletResponse response,
            PortalContext portalContext, PubFile pubFile, String defaultImg) {
        try {
            // The stored content type of the PubFile is used. A null record or null content serves
            // the default image instead.
            if (pubFile != null && pubFile.getContent() != null) {
                this.writeResponse(response, pubFile.getContentType(),
                        pubFile.getContent());
            } else {
                this.response4DefaultImg(response, defaultImg);
            }
        } catch (Exception ex) {
            LocalErr err = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(err.toString());

            ex.printStackTrace();
        }
    }

    private void response4FileImg(HttpServletResponse response,
            PortalContext portalContext, String imgPath, String defaultImg) {
        // A null or empty path is how callers signal a rejected or unknown location, so it goes
        // straight to the default image.
        if (StringUtil.isEmpty(imgPath)) {
            this.response4DefaultImg(response, defaultImg);
            return;
        }

        File imgFile = new File(imgPath);
        if (imgFile != null && imgFile.exists() && imgFile.isFile()) {// 找到图片
            byte[] imgContent = FileUtil.getByteArrayData(imgPath);
            if (imgContent != null) {
                // Every file-system image is sent as image/gif whatever its real format. If the
                // file exists but FileUtil returns null, nothing is written.
                this.writeResponse(response, "image/gif", imgContent);
            }
        } else {
            logger.error("不能找到指定图片：" + imgPath);
            this.response4DefaultImg(response, defaultImg);
        }
    }

    /**
     * Loads the bundled resource through getDefaultImgContent. If that resource is absent the
     * error is logged and the response stays empty.
     */
    private void response4DefaultImg(HttpServletResponse response,
            String defaultImg) {
        byte[] imgContent = this.getDefaultImgContent(defaultImg);
        if (imgContent != null) {
            this.writeResponse(response, "image/gif", imgContent);
        } else {
            logger.error("默认图片丢失：" + defaultImg);
        }
    }

    /**
     * Picks the logo source in order: the HR photo when E-Shared HR is enabled, then a user looked
     * up by code when the request comes from the logon page, and otherwise the logged-in user's
     * personal-profile setting. Any exception in these steps serves DEFAULT_USER_LOGO.
     */
    private void findUserLogo(HttpServletRequest request,
            HttpServletResponse response) {
        PortalContext portalContext = PortalContextUtil
                .getPortalContext(request);

        try {
            Context ctx = WebContextUtil.getEasContext(request);
            if (easService.isStartSHR(ctx)) {// 判断是采用E-Shared
                // HR，还是采用本地散装人员信息维护
                byte[] personPhoto = MyComFunctionFacadeFactory
                        .getLocalInstance(ctx).getPersonPhoto(
                                portalContext.getLoginUser().getId());
                if (personPhoto != null) {
                    this.writeResponse(response, "image/gif", personPhoto);
                } else {
                    this.response4DefaultImg(response, DEFAULT_SHR_USER_LOGO);// 返回默认
                                                                       // logo
                }
                return;
            }

            if (hasFromLogonPage(request)) { // 从首页来
                // On the logon page there may be no session user, so a temporary context is built
                // from request parameters or cookies. It replaces portalContext, so the catch
                // block below also logs with this context.
                portalContext = buildTempPortalContext4LoginPage(request);
                // Only a non-empty user code triggers the lookup. A context built from a user id
                // alone falls through to the personal-profile lookup.
                if (!StringUtil.isEmpty(portalContext.getLoginUser().getCode())) {
                    PubFile pubFile = pubFileService.findUserLogoByUserCode(portalContext, portalContext.getLoginUser().getCode());
                    this.response4DatabaseImg(response, portalContext, pubFile, DEFAULT_USER_LOGO);
                    return;
                }
            }

            PersonalProfile personalProfile = personalProfileService
                    .findLoginUserLogo(portalContext);
            // The profile's configValue holds the PubFile id of the logo. A missing profile passes
            // "" to the lookup, whose result decides between the stored image and the default.
            String id = (personalProfile == null ? "" : personalProfile
                    .getConfigValue());
            this.response4DatabaseImg(response, portalContext, id,
                    DEFAULT_USER_LOGO);
        } catch (Exception ex) {
            LocalErr err = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(err.toString());

            this.response4DefaultImg(response, DEFAULT_USER_LOGO);
        }
    }

    private boolean hasFromLogonPage(HttpServletRequest request) {
        boolean fromLogonPage = false;
        // indexOf must be greater than 0, so a match at position 0 is ignored. Since request URIs
        // begin with "/", in practice any URI containing "uncheck" counts.
        if (request.getRequestURI().indexOf("uncheck") > 0) {
            fromLogonPage = true;
        }

        return fromLogonPage;
    }

    /**
     * Each value comes from its request parameter first and from the matching cookie only when the
     * parameter is empty. userId and userCode are URL-decoded as UTF-8; dataCenter is used as
     * read.
     */
    private PortalContext buildTempPortalContext4LoginPage(
            HttpServletRequest request) throws Exception {
        String userId = StringUtil.convNull(request.getParameter("userId"));
        if (StringUtil.isEmpty(userId)) {
            userId = HttpUtil.getCookieValue(request,
                    "EasPortalUserId", "");
        }
        userId = URLDecoder.decode(userId, "UTF-8");// 解码

        String userCode = StringUtil
                .convNull(request.getParameter("userName"));
        if (StringUtil.isEmpty(userCode)) {
            userCode = HttpUtil.getCookieValue(request,
                    "EasPortalUsername", "");
        }
        userCode = URLDecoder.decode(userCode, "UTF-8");// 解码

        String dataCenter = StringUtil.convNull(request
                .getParameter("dataCenter"));
        if (StringUtil.isEmpty(dataCenter)) {
            dataCenter = HttpUtil.getCookieValue(request,
                    "EasPortalDataCenterCode", "");
        }

        // Requires at least one of userId or userCode plus a dataCenter; otherwise it throws, and
        // findUserLogo serves the default logo.
        if ((StringUtil.isEmpty(userId) && StringUtil.isEmpty(userCode))
                || StringUtil.isEmpty(dataCenter)) {
            throw new Exception("缺少必要参数");
        }

        User user = new User();
        user.setId(userId);
        user.setCode(userCode);

        PortalContext portalContext = new PortalContext();
        portalContext.setLoginUser(user);
        // The locale is fixed to Locale.CHINA. DSObserver.putDSName receives the data-center code
        // before any service call uses this context, and the same code is also stored under
        // "current_data_center".
        portalContext.setLocale(Locale.CHINA);
        DSObserver.putDSName(dataCenter);
        portalContext.getMetaInfo().put("current_data_center", dataCenter);

        return portalContext;
    }

    /**
     * Serves a picture named by id from the view-template folder inside plt_portal.war, using
     * DEFAULT_VIEWTMPL when the name is rejected or the file is missing.
     */
    private void findViewTmplPic(HttpServletRequest request,
            HttpServletResponse response) {
        PortalContext portalContext = PortalContextUtil.getPortalContext(request);
        String id = StringUtil.convNull(request.getParameter("id"));
        boolean isFilterSuccess = FilterSpecialCharactersTool.checkParamsValid(id);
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

        String locale = portalContext.getLocale().toString();
        if (locale.equals("en")) {
            // For the "en" locale a suffix is inserted before the last extension, e.g.
            // "layout.png" becomes "layout_en.png". An id with no dot makes substring throw here,
            // before the try block, so the exception leaves doGet.
            String fileName = id.substring(0, id.lastIndexOf("."));
            String fileType = id.substring(id.lastIndexOf("."), id.length());
            id = fileName + "_en" + fileType;
        }
        try {
            String imgBase = Constant.SYSTEM_ROOT_PATH + ".." + Constant.SYSTEM_PATH_SEPARATOR + "plt_portal.war" + PubConstant.VIEWTMPL_PIC_PATH;
            String imgPath = imgBase + id;
            // The containment check keeps id, including any added "_en" suffix, from resolving
            // outside the view-template folder.
            this.response4FileImg(response, portalContext, isInside(imgBase, imgPath) ? imgPath : null, DEFAULT_VIEWTMPL);
        } catch (Exception ex) {
            LocalErr err = ErrHandle.getLocalErr(ex, portalContext);
            logger.error(err.toString());
            this.response4FileImg(response, portalContext, null, DEFAULT_VIEWTMPL);
        }
    }

    private byte[] getDefaultImgContent(String imgPath) {
        // Relies on context having been set by init.
        return FileUtil.getByteArrayData(context.getResourceAsStream(imgPath));
    }

    private void writeResponse(HttpServletResponse response, String contentType,
            byte[] result) {
        try {
            // The content type is set before the body is written. Write failures are logged and
            // swallowed, so callers never see them.
            response.setContentType(contentType);
            response.getOutputStream().write(result);
        } catch (Exception ex) {
            logger.error("不能写数据。异常如下：{}", ex);
        }
    }
}
