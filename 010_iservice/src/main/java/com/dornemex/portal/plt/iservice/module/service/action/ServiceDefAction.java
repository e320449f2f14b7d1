/*
 * Backs the admin screens for a tree of service definitions: it returns tree nodes as JSON, lists
 * all nodes, reorders them, shows, saves and deletes a node, and handles a node icon upload. The
 * node being edited and the sort payload arrive through the setters of serviceDefinition and
 * serviceTreeSortDTO. Icon handling spans three calls that share the session key
 * "iservice_last_upload_img": uploadTempImg stores a FileModel there, showTempImg streams that
 * file back, and saveService passes it to the service. JSON methods write a success flag and a
 * LocalErr and return null; page methods put any exception in the request attribute "error" and
 * return the "error" result.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceTypeEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.util.ServiceLocator;
import com.dornemex.portal.plt.iservice.module.service.dto.ServiceTreeSortDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 服务分类定义业务控制对象
 * 该业务控制对象对Easbiz，OaBiz分类定义进行维护，查询等。
 *
 */
public class ServiceDefAction extends BaseFileUploadAction {
	
	/**
	 * Looked up once per action instance when the field is initialised.
	 */
	private ServiceDefinitionService serviceDefinitionService = (ServiceDefinitionService) ServiceLocator.getBean("serviceDefinitionService");
	
	/**
	 * Bound node; showNodeInfo, saveService, deleteService and showEasMenuSelector read it, and
	 * showNodeInfo calls getNodeType on it directly, so it must be set before that call.
	 */
	private ServiceDefinition serviceDefinition = null;
	
	/**
	 * Passed unchanged to sortServiceNodeOrder.
	 */
	private ServiceTreeSortDTO serviceTreeSortDTO = null;
	
    /**
     * 查询服务树节点
     * @return
     */
	public String findServiceList4Tree(){
		String id = StringUtil.convNull(getRequest().getParameter("id"));
		List<Map<String,Object>> serviceNodes = new ArrayList<Map<String,Object>>();
		PortalContext portalContext = null;
		try {
			portalContext = getPortalContext();
			List<ServiceDefinition> serviceList = serviceDefinitionService.findServiceList4Tree(portalContext, id);
			// On ServiceBizException, serviceNodes stays the empty list, so the client still gets
			// a JSON array, and the LocalErr from handleErr is not sent.
			serviceNodes = buildeTreeNodes(serviceList);
		} catch (ServiceBizException ex) {
			handleErr(ex);
		}
		// Returning null means no result view is used, because the response has already been
		// written here.
		writeObjectData(serviceNodes, ResponseContentTypeEnum.JSON);
		return null;
	}
	
    /**
     * 获取所有的节点（禁用，启用）
     * @return
     */
	public String findAllService(){
		boolean success = true;
		LocalErr localErr = null;
		List<ServiceDefinition> serviceList = null;
		PortalContext portalContext = null;
		try {
			portalContext = getPortalContext();
			// Unlike the tree query, this returns both enabled and disabled nodes.
			serviceList = serviceDefinitionService.findServiceList4EnableAndDisable(portalContext);
		} catch (ServiceBizException ex) {
			success = false;
			localErr = handleErr(ex);
		}
		writeAjaxData(success,localErr,serviceList);
		return null;
	}
	
    /**
     * 分类树节点排序 
     * @return
     */
	public String sortTreeNode(){
		boolean success = true;
		LocalErr localErr = null;
		PortalContext portalContext = null;
		try {
			portalContext = getPortalContext();
			serviceDefinitionService.sortServiceNodeOrder(portalContext, serviceTreeSortDTO);
		} catch (Exception ex) {
			success = false;
			localErr = handleErr(ex);
		}
		writeAjaxData(success,localErr,null);
		return null;
	}
	
    /**
     * 显示分类、节点、服务定义信息
     * @return
     */
	public String showNodeInfo(){
		String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
		// pltInsId and hashCode are echoed back as request attributes so the rendered page keeps
		// them.
		getRequest().setAttribute("pltInsId", pltInsId);
		
		String hashCode = StringUtil.convNull(getRequest().getParameter("hashCode"));
		getRequest().setAttribute("hashCode", hashCode);
		
		// Dispatch by node type: ROOT renders "root" with no lookup, CATEGORY goes to
		// showCategoryInfo, the three bill types and URL go to showServiceInfo, and any other
		// type, including null, gives error "003".
		if(NodeTypeEnum.ROOT.equals(serviceDefinition.getNodeType())){
			return "root";
		}else if(NodeTypeEnum.CATEGORY.equals(serviceDefinition.getNodeType())){
			return showCategoryInfo();
		}else if(NodeTypeEnum.EAS_WEB_BILL.equals(serviceDefinition.getNodeType()) ||
				 NodeTypeEnum.EAS_GUI_BILL.equals(serviceDefinition.getNodeType()) ||
				 NodeTypeEnum.OA_WEB_BILL.equals(serviceDefinition.getNodeType()) ||
				 NodeTypeEnum.URL.equals(serviceDefinition.getNodeType())
				){
			return showServiceInfo();
		}else{
			getRequest().setAttribute("error", new ServiceBizException("003"));
			return "error";
		}
	}
    
    /**
     * 保存服务
     * @return
     */
    public String saveService(){
    	String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
		getRequest().setAttribute("pltInsId", pltInsId);
		
		String hashCode = StringUtil.convNull(getRequest().getParameter("hashCode"));
		getRequest().setAttribute("hashCode", hashCode);
		
    	try {
    		String updateImgStr = StringUtil.convNull(getRequest().getParameter("updateFlag"));
    		// parseBoolean is true only for "true" in any case: "TRUE" gives true, while "yes" or
    		// a missing parameter gives false.
    		boolean updateImg = Boolean.parseBoolean(updateImgStr);
    		// The model left by the last successful uploadTempImg; it is null if no upload
    		// succeeded in this session, and it is passed on as it is.
    		FileModel fileModel = (FileModel)(getRequest().getSession().getAttribute("iservice_last_upload_img"));
    		serviceDefinition = serviceDefinitionService.saveServiceDefinition(getPortalContext(),serviceDefinition,fileModel,updateImg);
    		getRequest().setAttribute("serviceDefinition", serviceDefinition);
    		// Every node type other than CATEGORY renders the service view.
    		if(!NodeTypeEnum.CATEGORY.equals(serviceDefinition.getNodeType())){
    			return "service";
    		}else{
    			return "category";
    		}
		} catch (ServiceBizException ex) {
			getRequest().setAttribute("error", ex);
			return "error";
		}
    }
    
    /**
     * 删除服务定义
     * @return
     */
    public String deleteService(){
		boolean success = true;
    	LocalErr localErr = null;
    	PortalContext portalContext = null;
		try {
			portalContext = getPortalContext();
			// Only the id of the bound definition is used for the delete.
			serviceDefinitionService.deleteServiceDefinitionById(portalContext, serviceDefinition.getId());
		} catch (ServiceBizException ex) {
			success = false;
			localErr = handleErr(ex);
		}
		writeAjaxData(success,localErr,null);
    	return null;
    }
	
	/**
	 * EAS系统菜单选择器
	 * @return
	 */
	public String showEasMenuSelector(){
		String pltInsId = StringUtil.convNull(getRequest().getParameter("pltInsId"));
		getRequest().setAttribute("pltInsId", pltInsId);
		// Hands the bound definition itself to the selector view, not a copy reloaded from the
		// service.
		getRequest().setAttribute("serviceDefinition", serviceDefinition);
		return "easMenuSelector";
	}
	
    /**
     * 上传节点图标 
     * @return
     */
	public String uploadTempImg(){
		boolean success = true;
		LocalErr localErr = null;
		FileModel fileModel = null;
		FileInputStream fis = null;
		try{
			super.copyFile2UploadFolder();
			fileModel = new FileModel();
			fileModel.setUploadFilePath(getUpload().getAbsolutePath());
			fileModel.setUploadFileName(getUploadFileName());
			fileModel.setUploadContentType(getUploadContentType());
			fileModel.setLength(getUpload().length());
			
			// ImageIO.read returns null when no installed reader recognises the data; that case
			// becomes PortalBizException "405", handled by the same catch as any other failure.
			fis = new FileInputStream(getUpload());
			BufferedImage image = ImageIO.read(fis);
			if(image == null){
				throw new PortalBizException("405");
			}
			// Height and width are set only after the stream decodes as an image. On failure the
			// model is not stored in the session.
			fileModel.setHeight(image.getHeight());
			fileModel.setWidth(image.getWidth());
		}catch(Exception ex){
			localErr = handleErr(ex);
			success = false;
		}finally{
			if(fis != null){
				try {
					// A close failure is only printed and does not change success.
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The "success" view is returned even on failure; it reads success and localErr to tell
		// the outcomes apart.
		getRequest().setAttribute("success", success);
		getRequest().setAttribute("oper", "uploadTempImg");
		// The session slot is written only when the upload succeeds, so a failed upload keeps
		// the last good image.
		if(success){
			getRequest().getSession().setAttribute("iservice_last_upload_img", fileModel);
		}
		getRequest().setAttribute("localErr", localErr);
		return "success";
	}
	
    /**
     * 显示上传到服务器上的实际文件
     * @return
     */
	 public String showTempImg(){
		// Reads the file stored by the last successful upload in full and sends it with the
		// content type the client gave at upload time.
		FileModel fileModel = (FileModel)(getRequest().getSession().getAttribute("iservice_last_upload_img"));
		File tempTempImg = new File(fileModel.getUploadFilePath());
		byte[] fileContent = getFileContent(tempTempImg);	
		writeResponse(getResponse(), fileModel.getUploadContentType(), fileContent);
    	return null;
    }
	
	/**
	 * 构造树节点数据
	 * @param serviceList
	 * @return
	 */
	private List<Map<String,Object>> buildeTreeNodes(List<ServiceDefinition> serviceList){
		// Each definition becomes one map with the keys id, pId, name, nodeType, state and
		// isParent, where pId links a node to its parent.
		List<Map<String,Object>> serviceNodes = new ArrayList<Map<String,Object>>();
		for(ServiceDefinition serviceDefinition : serviceList){
			Map<String,Object> node = new HashMap<String,Object>();
			node.put("id", serviceDefinition.getId());
			node.put("pId", serviceDefinition.getParentNodeId());
			String name = getLocaleDisplayName(serviceDefinition.getDisplayName());
			// The suffix is added after localisation: a node shown as "Finance" in state DISABLE
			// becomes "Finance(禁用)".
			if(ServiceStateEnum.DISABLE.equals(serviceDefinition.getState())){
				name = name + "(禁用)";
			}
			node.put("name", name); 
			node.put("nodeType", serviceDefinition.getNodeType());
			node.put("state", serviceDefinition.getState());
			// Only ROOT and CATEGORY nodes are marked as parents, so they can be expanded; service
			// nodes are leaves.
			boolean isParent = false;
			if(NodeTypeEnum.ROOT.equals(serviceDefinition.getNodeType()) || 
				NodeTypeEnum.CATEGORY.equals(serviceDefinition.getNodeType())){
				isParent = true;
			}
			node.put("isParent", isParent);
			serviceNodes.add(node);
		}
		return serviceNodes;
	}
	
	/**
	 * 显示本地化的文本
	 * @param displayName
	 * @return
	 */
	private String getLocaleDisplayName(String displayName){
		// The stored multi-language string is resolved against the context locale's toString form,
		// for example "zh_CN".
		DisplayName dn = new DisplayName(displayName, getPortalContext().getLocale().toString());
		return dn.getLocaleText();
	}
	
    /**
     * 显示分类信息
     * @return
     */
	private String showCategoryInfo() {
		ServiceDefinition def = null;
		try {
			// A non-empty id means an existing category is loaded for editing; an empty id builds
			// a new, disabled category under the requested parent.
			if (!StringUtil.isEmpty(serviceDefinition.getId())) {
				def = serviceDefinitionService.findServiceDefinitionById(
						getPortalContext(), serviceDefinition.getId());
			} else {
				def = new ServiceDefinition();
				def.setState(ServiceStateEnum.DISABLE);
				def.setParentNodeId(serviceDefinition.getParentNodeId());
			}
			getRequest().setAttribute("serviceDefinition", def);
		} catch (ServiceBizException ex) {
			getRequest().setAttribute("error", ex);
			return "error";
		}
		return "category";
	}
	
    /**
     * 显示服务信息
     * @return
     */
	private String showServiceInfo() {
		ServiceDefinition def = null;
		try {
			if (!StringUtil.isEmpty(serviceDefinition.getId())) {
				def = serviceDefinitionService.findServiceDefinitionById(
						getPortalContext(), serviceDefinition.getId());
			}else{
				// A new service defaults to disabled, WORKFLOW and EAS_GUI_BILL, whichever service
				// node type led here; only the parent comes from the request.
				def = new ServiceDefinition();
				def.setState(ServiceStateEnum.DISABLE);
				def.setServiceType(ServiceTypeEnum.WORKFLOW);
				def.setNodeType(NodeTypeEnum.EAS_GUI_BILL);
				def.setParentNodeId(serviceDefinition.getParentNodeId());
			}
			getRequest().setAttribute("serviceDefinition", def);
		} catch (ServiceBizException ex) {
			getRequest().setAttribute("error", ex);
			return "error";
		}
		return "service";
	}

	public ServiceDefinition getServiceDefinition() {
		return serviceDefinition;
	}

	public void setServiceDefinition(ServiceDefinition serviceDefinition) {
		this.serviceDefinition = serviceDefinition;
	}

	public ServiceTreeSortDTO getServiceTreeSortDTO() {
		return serviceTreeSortDTO;
	}

	public void setServiceTreeSortDTO(ServiceTreeSortDTO serviceTreeSortDTO) {
		this.serviceTreeSortDTO = serviceTreeSortDTO;
	}
	
}
