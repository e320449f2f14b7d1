/*
 * Backs the admin screens for document-type icons by turning HTTP request parameters into calls on
 * a DocumentIconService that each action instance looks up from PortalServiceLocator. Each handler
 * answers with a forward name, a paged list or an Ajax success flag with data. saveDocIcon is the
 * only handler that touches the file system: it merges the form fields into a stored or new DTO
 * and, when a file is attached, checks its extension and copies it under EAS_HOME with a random
 * name before saving. Exceptions are printed and turned into a failed response instead of being
 * rethrown.
 */
package com.dornemex.portal.plt.portal.module.fme.action;

import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.fme.dto.DocumentIconDto;
import com.dornemex.portal.biz.module.fme.service.DocumentIconService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;

/**
 * 文件图标设置界面Action
 *
 */
public class DocumentIconAction extends BaseFileUploadAction {

    /** 文件图标管理服务 **/
    DocumentIconService documentIconService = (DocumentIconService) PortalServiceLocator.getBean("documentIconService");

    /** 文件图标DTO **/
    private DocumentIconDto docIconDto;

    /**
     * 修改文件图标界面初始化
     *
     * @return
     */
    public String toEditDocIcon() {
        // A missing or empty id means a new icon, so the default DTO built below is what the page
        // gets.
        String id = getRequest().getParameter("id");
        DocumentIconDto docIcon = new DocumentIconDto();
        // The Java literal is bs\fme, with a backslash rather than File.separator, and it is the
        // starting icon path for a new record.
        docIcon.setIconPath("bs\\fme");
        if (id != null && !id.equals("")) {
            try {
                // If the lookup throws, docIcon keeps the default DTO, so the edit page opens as
                // if creating a new icon.
                docIcon = documentIconService.getDocumentIconById(getPortalContext(), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getRequest().setAttribute("docIcon", docIcon);

        return "success";
    }

    /**
     * 获取文件图标列表
     */
    public void findDocumentIconList() {
        PagingResult<DocumentIconDto> result;
        // This replaces any sort field and order the client put on the inherited pagingParam, so
        // the list is always ordered by status ascending.
        pagingParam.setSortField("status");
        pagingParam.setOrder(OrderEnum.ASC);
        try {
            result = documentIconService.findDocumentIconDtoList(getPortalContext(), pagingParam);
        } catch (Exception e) {
            // An empty PagingResult means the client still gets a well-formed paged response when
            // the query fails.
            result = new PagingResult<DocumentIconDto>();
            e.printStackTrace();
        }
        writePagingResult(result);
    }

    /**
     * 保存文件图标
     *
     */
    public void saveDocIcon() {
        try {
            String id = getRequest().getParameter("id");
            String docTypeName = getRequest().getParameter("docTypeName");
            String status = getRequest().getParameter("status");
            String docExtName = getRequest().getParameter("docExtName");
            getRequest().getParameter("iconPath");
            DocumentIconDto docIconDto = new DocumentIconDto();
            docIconDto.setId(id);
            // For an existing id the stored record replaces the new DTO, so fields not set below,
            // such as iconPath and iconName when nothing is uploaded, keep their stored values.
            if (id != null && !id.equals("")) {
                docIconDto = documentIconService.getDocumentIconById(getPortalContext(), id);
            }
            docIconDto.setDocTypeName(docTypeName);
            // The save type is always forced to "1", whatever the record held before.
            docIconDto.setIconSaveType("1");
            docIconDto.setStatus(status);
            docIconDto.setDocExtName(docExtName);
            File file = this.getUpload();
            if (file != null) {
                // This runs before the extension check, so it happens even for a file that is
                // rejected below.
                this.copyFile2UploadFolder();
                // The folder is EAS_HOME plus a fixed deploy path. For example, EAS_HOME=/opt/eas
                // on Unix gives /opt/eas/server/deploy/easweb.ear/eas_web.war/bs/fme/. If the
                // property is unset, string concatenation produces "null/server/...".
                String emptyDocPath = File.separator + "server" + File.separator + "deploy" + File.separator
                        + "easweb.ear" + File.separator + "eas_web.war" + File.separator + "bs" + File.separator + "fme"
                        + File.separator;
                String eas_home = System.getProperty("EAS_HOME");
                String fileName = this.getUpload().getName();
                // The extension keeps its dot, so "logo.PNG" gives ".PNG". A name with no dot
                // makes lastIndexOf return -1, substring throws, and the catch reports failure.
                String fileExt = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                // The match is case-insensitive and covers the whole extension: ".JPG" and ".jpeg"
                // pass, ".svg" or ".png.exe" do not. The thrown exception reaches the catch, so
                // the client gets success=false.
                if (!fileExt.matches("(?i)\\.(gif|png|jpe?g|bmp|ico)")) {
                    throw new IllegalArgumentException("Unsupported icon file type: " + fileExt);
                }
                String docIocnPath = eas_home + emptyDocPath;
                // The uploaded file's own name is discarded, and the stored iconName is the UUID
                // without the extension.
                String newFileName = UUID.randomUUID().toString();
                File target = new File(docIocnPath, newFileName + fileExt);
                FileUtils.copyFile(file, target);
                // iconPath now holds the absolute target directory, which replaces the relative
                // bs\fme default.
                docIconDto.setIconPath(docIocnPath);
                docIconDto.setIconName(newFileName);
            }

            // New and existing icons both go through the same save call, and the DTO id (null,
            // empty or real) tells them apart.
            documentIconService.saveDocumentIcon(getPortalContext(), docIconDto);
            // The text variant is used here because this is the upload handler; the other handlers
            // use writeAjaxData.
            this.writeAjaxTextData(true, null);
        } catch (Exception exc) {
            exc.printStackTrace();
            this.writeAjaxTextData(false, null);
        }
    }

    /**
     * 删除文件图标
     *
     */
    public void deleteDocIcon() {
        // The ids parameter is passed on as one raw string, and the service decides how it is
        // split.
        String ids = getRequest().getParameter("ids");
        try {
            documentIconService.deleteDocumentIcon(getPortalContext(), ids);
            writeAjaxData(true, null, null);
        } catch (Exception exc) {
            writeAjaxData(false, this.handleErr(exc), null);
            exc.printStackTrace();
        }

    }

    /**
     * 修改文件图标状态
     *
     */
    public void updateDocIconState() {
        String ids = getRequest().getParameter("ids");
        String state = getRequest().getParameter("state");
        try {
            documentIconService.updateDocumentIconState(getPortalContext(), ids, state);
            writeAjaxData(true, null, null);
        } catch (Exception exc) {
            writeAjaxData(false, this.handleErr(exc), null);
            exc.printStackTrace();
        }
    }

    /**
     * 更据ID获取实体
     *
     */
    public void getDocIcon() {
        String id = getRequest().getParameter("id");
        try {
            // A missing id reaches the service as null, and any exception becomes a failure with
            // handleErr's message.
            DocumentIconDto docIconDto = documentIconService.getDocumentIconById(getPortalContext(), id);
            writeAjaxData(true, null, docIconDto);
        } catch (Exception exc) {
            exc.printStackTrace();
            writeAjaxData(false, this.handleErr(exc), null);
        }

    }

    /**
     * 验证文件类型名称
     *
     */
    public void checkSaveTypeName() {
        String typeName = getRequest().getParameter("typeName");
        String id = getRequest().getParameter("id");
        try {
            boolean state = documentIconService.checkSaveTypeName(getPortalContext(), id, typeName);
            // success=true only means the check ran; whether the name is usable is in the boolean
            // data.
            writeAjaxData(true, null, state);
        } catch (Exception exc) {
            exc.printStackTrace();
            writeAjaxData(false, this.handleErr(exc), null);
        }
    }

    /**
     * 验证文件扩展名称
     *
     */
    public void checkExtName() {
        String docExtName = getRequest().getParameter("docExtName");
        String id = getRequest().getParameter("id");

        try {
            // The service gets the whole semicolon-joined string, while the loop below tests each
            // piece against the returned list.
            List<String> extNames = documentIconService.getExtName(getPortalContext(), id, docExtName);
            String[] exts = docExtName.split(";");
            String exitExtName = "";
            for (int i = 0; i < exts.length; i++) {
                // Matching uses exact, case-sensitive List.contains. With docExtName "doc;docx"
                // and stored ["docx"], exitExtName becomes "docx," and keeps its trailing comma.
                if (extNames.contains(exts[i])) {
                    exitExtName += exts[i] + ",";
                }
            }
            if (exitExtName.length() > 0) {
                exitExtName.substring(0, exitExtName.length());
                // Here success=false means a conflict, with the clashing extensions as data.
                // Errors also give false, but with null data and an error message. A missing
                // docExtName throws at split and lands in the catch.
                writeAjaxData(false, null, exitExtName);
            }
            else {
                writeAjaxData(true, null, exitExtName);

            }

        } catch (Exception exc) {
            exc.printStackTrace();
            writeAjaxData(false, this.handleErr(exc), null);
        }
    }

    /**
     * 输出Ajax请求数据(文件上传，返回Text)
     *
     * @param success
     *            成功或失败
     * @param result
     *            数据
     */
    private void writeAjaxTextData(boolean success, Object result) {
        // A null result becomes "", so the JSON always carries a result key.
        Object tempResult = result == null ? "" : result;
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("result", tempResult);
        // The JSON string is written with the HTML content type rather than as JSON data.
        writeObjectData(JSONObject.fromObject(ajaxData).toString(), ResponseContentTypeEnum.HTML);
    }

    public DocumentIconDto getDocIconDto() {
        return docIconDto;
    }

    public void setDocIconDto(DocumentIconDto docIconDto) {
        this.docIconDto = docIconDto;
    }
}
