/*
 * Web action for service documents. It builds the category and service navigation tree, renders
 * the document list page, uploads files to a temporary folder, and saves, downloads, deletes and
 * imports documents, delegating storage to two services looked up by bean name. The upload flow
 * depends on call order: uploadTempDoc stores a FileModel in the session under
 * "iservice_last_upload_doc", and showTempDoc and saveDocument read it back later. The
 * serviceDocument field is set through setServiceDocument, read as input by several actions, and
 * replaced by lookup results. Page actions return "success" or "error" with request attributes,
 * while AJAX and download actions write the response themselves and return null.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.enums.DocTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.exception.conf.ServiceErrConfig;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDocumentService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

@SuppressWarnings("serial")
public class DocumentManageAction extends BaseFileUploadAction {

    
    /**
     * Both services are resolved once per action instance, when it is constructed.
     */
    private ServiceDefinitionService serviceDefinitionService = (ServiceDefinitionService)ServiceLocator.getBean("serviceDefinitionService");
    private ServiceDocumentService serviceDocumentService = (ServiceDocumentService)ServiceLocator.getBean("serviceDocumentService");
    
    private ServiceDocument serviceDocument = null;
    
    public String findServiceNav(){
        // pltInsId is echoed back into the request so the rendered page can reuse it.
        String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
        getRequest().setAttribute("pltInsId", pltInsId);
        try {
            // Any exception, including runtime ones, is turned by handleErr into the "error"
            // attribute.
            List<ServiceDefinition> result = serviceDefinitionService.findServiceList4Enable(getPortalContext());
            buildNavTreeData(result);
            return "success";
        }catch(Exception ex){
            getRequest().setAttribute("error", handleErr(ex));
            return "error";
        }
    }
    
    public String findDocListPage(){
        try {
            String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
            getRequest().setAttribute("pltInsId", pltInsId);
            
            String serviceDefId = StringUtil.convNull(getRequest().getParameter("serviceDefId"));
            getRequest().setAttribute("serviceDefId", serviceDefId);
            
            // Only ServiceBizException is caught here; any other exception propagates out of the
            // action.
            boolean isManager = serviceDocumentService.isManagerForCurrentUser(getPortalContext(), serviceDefId);
            getRequest().setAttribute("isManager", isManager);
        }catch(ServiceBizException ex){
            // Here the raw exception is stored as "error", whereas other actions store the
            // LocalErr returned by handleErr.
            getRequest().setAttribute("error", ex);
            return "error";
        }
        return "success";
    }
    
    /**
     * 分页加载服务文档列表
     * @return
     */
    public String findDocList(){
        boolean success = true;
        LocalErr localErr = null;
        PagingResult<ServiceDocument> docList = null;
        try {
            // Requires serviceDocument to be set; a null field throws NullPointerException, which
            // the catch below turns into localErr.
            docList = serviceDocumentService.findDocListByServDefId(getPortalContext(), serviceDocument.getServiceDefId(), pagingParam);
            if(docList != null && docList.getRecords() != null){
                for(ServiceDocument serviceDocument : docList.getRecords()){
                    // File bytes are cleared on every record, so the paged listing carries no
                    // document content.
                    serviceDocument.setContent(null);
                }
            }
        } catch (Exception ex) {
            localErr = handleErr(ex);
            success = false;
        }
        // Written even when the lookup failed, in which case docList may still be null.
        this.writePagingResult(docList);
        return null;
    }
    
    /**
     * 显示文档上传页面
     * @return
     */
    public String showUploadDocWin(){
        String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
        getRequest().setAttribute("pltInsId", pltInsId);
        try {
            // The document is reloaded only when an id is supplied; otherwise the object already
            // held (possibly null) goes to the page unchanged.
            if(serviceDocument != null && !StringUtil.isEmpty(serviceDocument.getId())){
                serviceDocument = serviceDocumentService.findDocById(getPortalContext(), serviceDocument.getId());
            }
            getRequest().setAttribute("serviceDocument", serviceDocument);
        }catch(ServiceBizException ex){
            getRequest().setAttribute("error", ex);
        }
        return "success";
    }
    
    /**
     * 拷贝文档到一个暂存文件夹中。
     * @return
     */
    public String uploadTempDoc(){
        boolean success = true;
        LocalErr localErr = null;
        FileModel fileModel = null;
        try {
            // The FileModel below records the path and length of getUpload() after the copy into
            // the upload folder.
            copyFile2UploadFolder();
            
            fileModel = new FileModel();
            fileModel.setUploadFilePath(this.getUpload().getAbsolutePath());
            fileModel.setUploadFileName(this.getUploadFileName());
            fileModel.setUploadContentType(this.getUploadContentType());
            fileModel.setLength(this.getUpload().length());
        }catch(Exception ex){
            localErr = handleErr(ex);
            success = false;
        }
        getRequest().setAttribute("success", success);
        getRequest().setAttribute("oper", "uploadTempDoc");
        // This runs even on failure, storing null and replacing any earlier upload, so a later
        // saveDocument in the same session receives a null FileModel.
        getRequest().getSession().setAttribute("iservice_last_upload_doc", fileModel);
        getRequest().setAttribute("localErr", localErr);
        return "success";
    }
    
    /**
     * 显示拷贝文档到一个暂存文件夹中。
     * @return
     */
    public String showTempDoc(){
        // Precondition: uploadTempDoc must have succeeded earlier in this session; otherwise
        // fileModel is null and a NullPointerException follows.
        FileModel fileModel = (FileModel)getRequest().getSession().getAttribute("iservice_last_upload_doc");
        File tempTempImg = new File(fileModel.getUploadFilePath());
        byte[] fileContent = getFileContent(tempTempImg);
        // No content type is passed, and the file is sent under its original upload name.
        writeResponse4Down(fileModel.getUploadFileName(), null, fileContent);
        return null;
    }
    
    public String saveDocument(){
        String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
        getRequest().setAttribute("pltInsId", pltInsId);
        
        boolean success = true;
        try{
            String updateDocStr = StringUtil.convNull(getRequest().getParameter("updateFlag"));
            // parseBoolean yields true only for "true" in any letter case, so a missing or empty
            // updateFlag means false.
            boolean updateDoc = Boolean.parseBoolean(updateDocStr);
            FileModel fileModel = (FileModel)getRequest().getSession().getAttribute("iservice_last_upload_doc");
            // The saved document returned by the service replaces the field.
            serviceDocument = serviceDocumentService.saveDocument(getPortalContext(), serviceDocument, fileModel, updateDoc);
        }catch(ServiceBizException ex){
            success = false;
            LocalErr localErr = handleErr(ex);
            getRequest().setAttribute("error", localErr);
        }
        getRequest().setAttribute("success", success);
        getRequest().setAttribute("oper", "saveDoc");
        return "success";
    }
    
    /**
     * 下载服务文档
     * @return
     */
    public String downloadDoc(){
        try{
            String docId = StringUtil.convNull(getRequest().getParameter("docId"));
            serviceDocument = serviceDocumentService.findDocById(getPortalContext(), docId);
            // A missing document is reported as ISERVICE_DOC_NO_EXISTED_ERR instead of failing
            // later on a null.
            if(serviceDocument == null)
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_NO_EXISTED_ERR);
            DisplayName displayName = new DisplayName(serviceDocument.getDisplayName(), getPortalContext().getLocale().toString());
            // The download name is the display text for the user's locale followed by the stored
            // suffix; for example, text "Guide" and suffix ".pdf" give "Guide.pdf".
            String fileName = displayName.getLocaleText()+serviceDocument.getDocSuffix();
            byte[] fileContent = serviceDocument.getContent();
            String contentType = null;
            // The stored content type is sent only for FLOWCHART documents; every other type goes
            // out with a null content type.
            if(DocTypeEnum.FLOWCHART.equals(serviceDocument.getDocType())) 
                contentType = serviceDocument.getContentType();
            writeResponse4Down(fileName, contentType, fileContent);
            // The download count is increased only for DOC documents, and only after the response
            // has been written.
            if(DocTypeEnum.DOC.equals(serviceDocument.getDocType())) 
                serviceDocumentService.updateDocDownloadCount(getPortalContext(), docId);
        }catch(ServiceBizException ex){
            LocalErr localErr = handleErr(ex);
            getRequest().setAttribute("error", localErr);
            return "error";
        }
        // Returns null on success because the file has already been written to the response.
        return null;
    }
    
    /**
     * 删除服务文档
     * @return
     */
    public String deleteDoc(){
        boolean success = true;
        LocalErr localErr = null;
        try {
            // Both the id and the serviceDefId are taken from the serviceDocument field, so the
            // field must be set before this action runs.
            serviceDocumentService.deleteDoc(getPortalContext(), serviceDocument.getId(), serviceDocument.getServiceDefId());
        } catch (ServiceBizException ex) {
            success = false;
            localErr = handleErr(ex);
        }
        writeAjaxData(success, localErr, null);
        return null;
    }
    
    public String importContent4File(){
        boolean success = true;
        LocalErr localErr = null;
        try {
            String iserviceRootPath = getIServiceRootPath();
            
            // The service is given the path of the plt_iservice.war folder computed below.
            serviceDocumentService.importContent4InitData(getPortalContext(), iserviceRootPath);
        } catch (ServiceBizException ex) {
            success = false;
            localErr = handleErr(ex);
        }
        writeAjaxData(success, localErr, null);
        return null;
    }
    
    private String getIServiceRootPath(){
        // plt_iservice.war next to the system root folder
        String iServiceRootPath = Constant.SYSTEM_ROOT_PATH
                                + ".." + Constant.SYSTEM_PATH_SEPARATOR 
                                + "plt_iservice.war";
        return iServiceRootPath;
    }

    /**
     * Collects the CATEGORY entries, then for each category gathers the entries whose parentNodeId
     * equals its id and sums their docCount, counting null as 0. For example, children with counts
     * 3 and null give the category a docCount of 3. Categories with no children are then dropped
     * from categoryList.
     */
    private void buildNavTreeData(List<ServiceDefinition> list) {
        List<ServiceDefinition> categoryList = new ArrayList<ServiceDefinition>();
        for(ServiceDefinition serviceDefinition : list){
            // Every entry must have a non-null nodeType, or this comparison throws a
            // NullPointerException.
            if(serviceDefinition.getNodeType().equals(NodeTypeEnum.CATEGORY))
                categoryList.add(serviceDefinition);
        }
        Map<String,List<ServiceDefinition>> subServiceMap = new HashMap<String, List<ServiceDefinition>>();
        for(ServiceDefinition category : categoryList){
            List<ServiceDefinition> subList = new ArrayList<ServiceDefinition>();
            int docCount = 0;
            for(ServiceDefinition serviceDefinition : list){
                if(category.getId().equals(serviceDefinition.getParentNodeId())){
                    subList.add(serviceDefinition);
                    int currentCount = serviceDefinition.getDocCount() == null ? 0 : serviceDefinition.getDocCount();
                    docCount+=currentCount;
                }
            }
            subServiceMap.put(category.getId(), subList);
            // Overwrites whatever docCount the category already had with the sum of its children's
            // counts.
            category.setDocCount(docCount);
        }
        Set<String> categoryIdList = subServiceMap.keySet();
        if(categoryIdList != null){
            for(String categoryId : categoryIdList){
                List<ServiceDefinition> servList = subServiceMap.get(categoryId);
                if(servList.isEmpty()){
                    // The loop walks the full list rather than categoryList, so removing from
                    // categoryList inside it does not disturb the iteration.
                    for(ServiceDefinition serviceDefinition : list){
                        if(serviceDefinition.getId().equals(categoryId))
                            categoryList.remove(serviceDefinition);
                    }
                }
            }
        }
        getRequest().setAttribute("categoryList", categoryList);
        // subServiceMap keeps an empty list for each category removed from categoryList.
        getRequest().setAttribute("subServiceMap", subServiceMap);
    }
    
    /**
     * Loads documents by the idList parameter. Every map value except the one under "defIdList" is
     * treated as a List of ServiceDocument and replaced by copies whose content is cleared.
     * Copying leaves the objects returned by the service untouched, and the map is then written as
     * AJAX data.
     */
    public void findServiceDocList(){
        boolean success = true;
        LocalErr localErr = null;
        try{
            String idList = getRequest().getParameter("idList");
            Map<String, Object> map = serviceDocumentService.findDocListByIdList(getPortalContext(), idList);
            for(String key : map.keySet()){
                if(!key.equals("defIdList")){
                    List<ServiceDocument> scList = new ArrayList<ServiceDocument>();
                    for(ServiceDocument sd : (List<ServiceDocument>)map.get(key)){
                        ServiceDocument newSd = new ServiceDocument();
                        BeanUtils.copyProperties(newSd, sd);
                        newSd.setContent(null);
                        scList.add(newSd);
                    }
                    // This replaces the value under a key that is already present, so the key set
                    // being iterated keeps its size.
                    map.put(key, scList);
                }
            }
            writeAjaxData(success,null,map);
        }catch (Exception e){
            localErr = handleErr(e);
            success = false;
            writeAjaxData(success,localErr,null);
        }
    }
    
    public ServiceDocument getServiceDocument() {
        return this.serviceDocument;
    }

    public void setServiceDocument(ServiceDocument serviceDocument) {
        this.serviceDocument = serviceDocument;
    }

}
