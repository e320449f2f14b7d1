/*
 * Stores and serves documents attached to a service definition: ordinary documents (DOC) and one
 * flowchart document (FLOWCHART) looked up by definition. Saves go to create when the entity has
 * no id and to update otherwise. Both paths can copy an uploaded file's bytes, suffix, content
 * type, length and uploader name onto the entity through the shared builder. Creating a DOC raises
 * the definition's document count through ServiceDefinitionService, and deleting with a definition
 * id lowers it. DataAccessException from the DAO is wrapped into ServiceBizException with a code
 * for each operation, and init-data content can be reloaded from files named by document id.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.common.util.FileUtil;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.enums.DocTypeEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.exception.conf.ServiceErrConfig;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceDocumentDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDocumentService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring runs every public method in a transaction, and rollbackFor adds BizException to the
 * default unchecked exceptions that trigger rollback.
 */
@Transactional(rollbackFor=BizException.class)
public class ServiceDocumentServiceImpl implements ServiceDocumentService{
    
    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Set through the setter below; every read and write of document rows goes through this DAO.
     */
    private ServiceDocumentDAO serviceDocumentDAO;
    
    /**
     * Used both for the manager check and for keeping the definition's document count in step with
     * creates and deletes.
     */
    private ServiceDefinitionService serviceDefinitionService;
    
    /**
     * 保存文档
     */
    @Override
    public ServiceDocument saveDocument(PortalContext portalContext, ServiceDocument serviceDocument, FileModel fileModel, boolean updateDoc) 
            throws ServiceBizException {
        // An empty id means the document was never stored, so it is created; otherwise the stored
        // row is loaded by id and updated. updateDoc decides in both paths whether the uploaded
        // file replaces the content.
        if(StringUtil.isEmpty(serviceDocument.getId())){
            return createDocument(portalContext, serviceDocument, DocTypeEnum.DOC, fileModel, updateDoc);
        }else{
            return updateDocument(portalContext, serviceDocument, DocTypeEnum.DOC, fileModel, updateDoc);
        }
    }
    
    /**
     * 判断是否是管理员或当前用户拥有的责权
     */
    @Override
    public boolean isManagerForCurrentUser(PortalContext portalContext, String serviceDefId) throws ServiceBizException{
        //校验权限：只有当前用户是administrator或者负责人才可以编辑服务流程
        if("administrator".equalsIgnoreCase(portalContext.getLoginUser().getCode())){
            return true;
        }else{
            // A non-administrator passes only when the login user's id equals the definition's
            // managerId; a definition that is not found yields false rather than an error.
            ServiceDefinition serviceDefinition = serviceDefinitionService.findServiceDefinitionById(portalContext, serviceDefId);
            if(serviceDefinition!=null && portalContext.getLoginUser().getId().equals(serviceDefinition.getManagerId())){
                return true;
            }
        }
        return false;
    }
    
    /**
     * 保存流程图
     */
    @Override
    public ServiceDocument saveFlowchart(PortalContext portalContext, String serviceDefId, FileModel fileModel) 
            throws ServiceBizException {
        try {
            ServiceDocument serviceDocument = new ServiceDocument();
            serviceDocument.setServiceDefId(serviceDefId);
            serviceDocument.setDocType(DocTypeEnum.FLOWCHART);
            // The example entity has only serviceDefId and docType set, so findObject looks up the
            // existing flowchart of this definition; null means none has been stored yet.
            serviceDocument = serviceDocumentDAO.findObject(serviceDocument);
            if(serviceDocument==null){
                serviceDocument = new ServiceDocument();
                //设置显示名称
                DisplayName displayName = new DisplayName();
                displayName.setEn("view FlowChart");
                displayName.setZh_CN("查看流程图");
                displayName.setZh_TW("查看流程圖");
                // The display name is stored as the string form of a DisplayName holding the three
                // locale texts.
                serviceDocument.setDisplayName(displayName.toString());
                serviceDocument.setDocType(DocTypeEnum.FLOWCHART);
                serviceDocument.setServiceDefId(serviceDefId);
                // updateDoc is always true here, so the uploaded file is always written; since the
                // type is FLOWCHART, the definition's document count is not changed.
                return createDocument(portalContext, serviceDocument, DocTypeEnum.FLOWCHART, fileModel, true);
            }else{
                // The found entity carries its id, so updateDocument reloads it and, for
                // FLOWCHART, keeps its stored display name, description and scope while replacing
                // the file data.
                return updateDocument(portalContext, serviceDocument, DocTypeEnum.FLOWCHART, fileModel, true);
            }
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_FIND_ERR,ex);
        }
    }
    
    /**
     * 查询文档列表
     */
    @Override
    public PagingResult<ServiceDocument> findDocListByServDefId(PortalContext portalContext, String serviceDefId, PagingParam pagingParam) 
            throws ServiceBizException {
        PagingResult<ServiceDocument> result = null;
        try {
            ServiceDocument serviceDocument = new ServiceDocument();
            serviceDocument.setServiceDefId(serviceDefId);
            // Filtering on DOC keeps the flowchart out of the paged document list.
            serviceDocument.setDocType(DocTypeEnum.DOC);
            result = serviceDocumentDAO.findList(serviceDocument, pagingParam);
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_FIND_ERR,ex);
        }
        return result;
    }
    
    @Override
    public ServiceDocument findDocById(PortalContext portalContext, String docId) 
            throws ServiceBizException {
        ServiceDocument serviceDocument = null;
        try {
            // A null from findById is returned to the caller unchanged.
            serviceDocument = serviceDocumentDAO.findById(docId);
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_FIND_ERR,ex);
        }
        return serviceDocument;
    }
    
    /**
     * 根据Id更新下载数量
     */
    @Override
    public void updateDocDownloadCount(PortalContext portalContext, String docId) throws ServiceBizException{
        try {
            //查询出原有对象
            ServiceDocument serviceDocument = serviceDocumentDAO.findById(docId);
            // A null count is treated as zero, so the first download stores 1; a stored 4 becomes
            // 5. The count is read, incremented in memory and written back as a whole row.
            if(serviceDocument.getDownloadCount()==null){
                serviceDocument.setDownloadCount(1);
            }else{
                serviceDocument.setDownloadCount(serviceDocument.getDownloadCount()+1);
            }
            serviceDocumentDAO.update(serviceDocument);
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_UPDATE_ERR,ex);
        }
    }
    
    @Override
    public void deleteDoc(PortalContext portalContext, String docId, String serviceDefId) 
            throws ServiceBizException {
        try {
            // The row is deleted first; the count is lowered only when the caller passes a
            // non-empty definition id, so a blank id leaves the count as it was.
            serviceDocumentDAO.deleteById(docId);
            //更新服务定义中，文档数量
            if(!StringUtil.isEmpty(serviceDefId)){
                serviceDefinitionService.decreaseServiceDocCount(portalContext, serviceDefId);
            }
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_DELETE_ERR,ex);
        }
    }
    
    @Override
    public void importContent4InitData(PortalContext portalContext, String iserviceRootPath) throws ServiceBizException{
        try {
            // Content files are read from a fixed subfolder under the given root path.
            String serviceDocumentFileDir = iserviceRootPath+"/res/file/init_data/blob/T_JP_ServiceDocument";
            File fileDir = new File(serviceDocumentFileDir);
            File[] childFiles = fileDir.listFiles();
            // listFiles returns null when the path is not a readable directory, in which case
            // nothing is imported.
            if(childFiles!=null){
                for(File file: childFiles){
                    // Names ending in .svn, .txt or .db are skipped; every other entry is loaded
                    // as document content.
                    if(file.getName().endsWith(".svn") || file.getName().endsWith(".txt") || file.getName().endsWith(".db")){
                     //过滤系统文件 和 配置文件
                    }else{
                        updateContent4File(portalContext, file);
                    }
                }
            }
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_UPDATE_ERR,ex);
        }
    }
    
    private void updateContent4File(PortalContext portalContext, File file) throws DataAccessException {
        //通过文件名称，获取到docId
        String fileName = file.getName();
        // The document id is taken from the file name, for example "abc123_manual.pdf" gives
        // "abc123".
        String docId = getDocId4FileName(fileName);
        ServiceDocument serviceDocument = serviceDocumentDAO.findById(docId);
        // Files whose id matches no stored row are ignored without error.
        if(serviceDocument!=null){
            byte[] content = FileUtil.getByteArrayData(file);
            serviceDocument.setContent(content);
            serviceDocument.setPortalContext(portalContext);
            serviceDocumentDAO.update(serviceDocument);
        }
    }
    
    private String getDocId4FileName(String fileName){
        // Only the part before the first underscore is kept; a name without an underscore is
        // returned whole.
        return fileName.split("_")[0];
    }

    /**
     * 创建文档
     */
    private ServiceDocument createDocument(PortalContext portalContext, ServiceDocument serviceDocument, DocTypeEnum docType, FileModel fileModel, boolean updateDoc) 
            throws ServiceBizException {
        ServiceDocument newServiceDocument = null;
        try {
            //设置对象属性
            if(updateDoc){
                // With updateDoc false, the entity is stored with whatever content and file fields
                // the caller already set.
                buildeServiceDocument4Save(portalContext, serviceDocument, fileModel, docType);
            }
            // New documents always start at zero downloads, whatever count the caller's object
            // held.
            serviceDocument.setDownloadCount(0);
            serviceDocument.setPortalContext(portalContext);
            newServiceDocument = serviceDocumentDAO.create(serviceDocument);
            // Only DOC counts toward the definition's total; the definition id is read from the
            // created row.
            if(DocTypeEnum.DOC.equals(docType)){
                //更新服务定义中，文档数量
                serviceDefinitionService.increaseServiceDocCount(portalContext, newServiceDocument.getServiceDefId());
            }
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_CREATE_ERR,ex);
        }
        return newServiceDocument;
    }
    
    /**
     * 更新文档
     */
    private ServiceDocument updateDocument(PortalContext portalContext, ServiceDocument serviceDocument, DocTypeEnum docType, FileModel fileModel, boolean updateDoc) 
            throws ServiceBizException {
        ServiceDocument serviceDocument4DB = null;
        try {
            // The caller's object only supplies values; the row loaded by id is what gets changed
            // and saved, so fields not copied below keep their stored values.
            serviceDocument4DB = serviceDocumentDAO.findById(serviceDocument.getId());
            if(serviceDocument4DB!=null){
                // Display name, description and scope are copied only for DOC, so a flowchart
                // keeps its stored ones.
                if(DocTypeEnum.DOC.equals(docType)){
                    serviceDocument4DB.setDisplayName(serviceDocument.getDisplayName());
                    serviceDocument4DB.setDescription(serviceDocument.getDescription());
                    serviceDocument4DB.setScope(serviceDocument.getScope());
                }
                //如果修改文档文件，则重新设置文档内容，否则不更新文档内容
                if(updateDoc){
                    buildeServiceDocument4Save(portalContext, serviceDocument4DB, fileModel, docType);
                }
                serviceDocument4DB.setPortalContext(portalContext);
                serviceDocument4DB = serviceDocumentDAO.update(serviceDocument4DB);
            }else{
                // Thrown inside the try but not a DataAccessException, so it reaches the caller
                // with the not-existed code rather than the update code.
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_NO_EXISTED_ERR);
            }
        } catch (DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DOC_UPDATE_ERR,ex);
        }
        return serviceDocument4DB;
    }
    
    /**
     * 设置ServiceDocument的其他属性
     * @param serviceDocument
     * @param fileModel
     */
    private void buildeServiceDocument4Save(PortalContext portalContext, ServiceDocument serviceDocument, FileModel fileModel, DocTypeEnum docType){
        //类型
        serviceDocument.setDocType(docType);
        //后缀
        String fileSuffix = FileUtil.getFileSuffix(fileModel.getUploadFilePath());
        // A non-empty suffix gets a leading dot, so "pdf" is stored as ".pdf"; an empty suffix is
        // stored unchanged.
        if(!StringUtil.isEmpty(fileSuffix)){
            fileSuffix = "."+fileSuffix;
        }
        serviceDocument.setDocSuffix(fileSuffix);
        //content type
        serviceDocument.setContentType(fileModel.getUploadContentType());
        //内容，size
        serviceDocument.setLength(fileModel.getLength().intValue());
        // The file bytes are read from the upload path and replace the stored content, alongside
        // the length taken from the FileModel.
        byte[] fileContent = FileUtil.getByteArrayData(fileModel.getUploadFilePath());
        serviceDocument.setContent(fileContent);
        //设置上传者名称
        DisplayName uploaderName = new DisplayName();
        // The uploader name is the same login user name in all three locales.
        String userName = portalContext.getLoginUser().getName();
        uploaderName.setEn(userName);
        uploaderName.setZh_CN(userName);
        uploaderName.setZh_TW(userName);
        serviceDocument.setUploaderName(uploaderName.toString());
    }

    @Override
    public Map<String, Object> findDocListByIdList(PortalContext portalContext,
            String idList) throws ServiceBizException {
        Map<String, Object> map=new HashMap<String, Object>();
        try {
            List<String> defIdList=new ArrayList<String>();//服务定义IdList
            if(null!=idList) {
                // idList is a comma-separated string of definition ids; the documents for all of
                // them are fetched in one DAO call and grouped in memory below.
                List<ServiceDocument> docList=serviceDocumentDAO.findDocListByIdList(portalContext, idList);
                if(null!=docList) {
                    // Each non-empty id gets the list of fetched documents whose serviceDefId
                    // matches it, and ids with no documents get no entry. For "a,b" with documents
                    // only for a, the result is {a: [docs], defIdList: [a]}. A repeated id
                    // overwrites its own entry but is added to defIdList again.
                    for(String id:idList.split(",")) {
                        if(!StringUtil.isEmpty(id)) {
                            List<ServiceDocument> scList=new ArrayList<ServiceDocument>();//文档列表
                            for(ServiceDocument serviceDocument:docList) {
                                if(id.equals(serviceDocument.getServiceDefId())) {
                                    scList.add(serviceDocument);
                                }
                            }
                            if(scList.size()>0) {
                                map.put(id, scList);
                                defIdList.add(id);
                            }
                        }
                    }
                }
                // The defIdList key is added only when some id matched, so a null idList or no
                // matches returns an empty map.
                if(defIdList.size()>0) {
                    map.put("defIdList", defIdList);
                }
            }
        } catch (DataAccessException e) {
            logger.error(e.getMessage());
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR,e);
        }
        return map;
    }
    
    public ServiceDocumentDAO getServiceDocumentDAO() {
        return serviceDocumentDAO;
    }

    /**
     * Setter used to inject the DAO; it must be set before any service method is called.
     */
    public void setServiceDocumentDAO(ServiceDocumentDAO serviceDocumentDAO) {
        this.serviceDocumentDAO = serviceDocumentDAO;
    }

    public ServiceDefinitionService getServiceDefinitionService() {
        return serviceDefinitionService;
    }

    public void setServiceDefinitionService(
            ServiceDefinitionService serviceDefinitionService) {
        this.serviceDefinitionService = serviceDefinitionService;
    }

}
