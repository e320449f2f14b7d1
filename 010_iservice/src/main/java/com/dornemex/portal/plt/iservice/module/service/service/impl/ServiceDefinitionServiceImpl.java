/*
 * Manages a tree of service definitions (a root, categories and leaf services) on top of
 * ServiceDefinitionDAO. It creates and updates nodes, soft-deletes them, reorders and re-parents
 * them after drag-and-drop, and keeps per-node document counters. It also builds a
 * permission-filtered, favourite-marked two-level menu: findAllEnableMyService loads enabled
 * nodes, passes them through selectPermServiceList, which copies the visible leaves, then groups
 * them under their categories. Collaborators are set through setters before use. Data-access
 * failures are rethrown as ServiceBizException with an operation-specific error code.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.TreeSortTypeEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.common.exception.conf.ServiceErrConfig;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceDefinitionDAO;
import com.dornemex.portal.plt.iservice.module.service.dto.PersonalFavoriteDTO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServiceTreeSortDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDocument;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDocumentService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceFavoriteService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring rolls back for BizException and its subclasses, as well as for unchecked exceptions by
 * default; any other checked exception commits the transaction.
 */
@Transactional(rollbackFor = BizException.class)
public class ServiceDefinitionServiceImpl implements ServiceDefinitionService {
	
	/**
	 * The logger is created per runtime class, so a subclass logs under its own name.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Set by setServiceDefinitionDAO; every method except copyServiceDefinition fails with
     * NullPointerException until it is injected.
     */
    private ServiceDefinitionDAO serviceDefinitionDAO;    
    private ServiceDocumentService serviceDocumentService;
    private ServiceInstanceService serviceInstanceService;
    private ServiceFavoriteService serviceFavoriteService;

    public ServiceDefinitionServiceImpl() {
    }

    /**
     * An empty id means create; otherwise the node is updated. The whole body is wrapped, so any
     * failure, including a ServiceBizException raised by updateServiceDefinition, reaches the
     * caller as ISERVICE_DEF_SAVE_ERR.
     */
    public ServiceDefinition saveServiceDefinition(PortalContext portalContext, ServiceDefinition serviceDefinition, FileModel fileModel, boolean updateImg)
        throws ServiceBizException {
        try {
        	if (StringUtil.isEmpty(serviceDefinition.getId())){
        		// The id is assigned before the flowchart is saved so that saveFlowchart can link
        		// the stored document to the new definition's id.
        		serviceDefinition.setId(UUID.randomUUID().toString());        		
        		// When updateImg is false, fileModel is ignored and workflowImg keeps whatever the
        		// caller put in it.
        		if(updateImg){
                	ServiceDocument serviceDocument = serviceDocumentService.saveFlowchart(portalContext, serviceDefinition.getId(), fileModel);
    	        	serviceDefinition.setWorkflowImg(serviceDocument.getId());
            	}
        		// The parent is resolved from parentNodeId and attached as an entity before
        		// create.
        		ServiceDefinition parentServiceDef = serviceDefinitionDAO.findById(serviceDefinition.getParentNodeId());
                serviceDefinition.setParentNode(parentServiceDef);
                serviceDefinition.setPortalContext(portalContext);
	        	// A new node starts with no documents; increaseServiceDocCount and
	        	// decreaseServiceDocCount adjust this counter later.
	        	serviceDefinition.setDocCount(0);
	            serviceDefinitionDAO.create(serviceDefinition);
			}else {
				if(updateImg){
                	// The new image id is set on the incoming object before the update.
                	// updateServiceDefinition copies workflowImg only for leaf nodes, so for a
                	// category or the root the new image is stored but not referenced.
                	ServiceDocument serviceDocument = serviceDocumentService.saveFlowchart(portalContext, serviceDefinition.getId(), fileModel);
    	        	serviceDefinition.setWorkflowImg(serviceDocument.getId());
				}
				// The argument is replaced by the persisted copy returned from the DAO update, so
				// callers get the database state rather than their own object.
				serviceDefinition = updateServiceDefinition(portalContext, serviceDefinition);
			}    
        	return serviceDefinition;
        }
        catch(Exception e) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_SAVE_ERR, e);
        }
    }

    /**
     * The three drag types differ only in re-parenting. A move within categories renumbers the
     * siblings only. A leaf move first changes the node's parent, then renumbers. Any other sort
     * type does nothing. Only DataAccessException is translated, so a missing node surfaces as a
     * raw NullPointerException.
     */
    public void sortServiceNodeOrder(PortalContext portalContext, ServiceTreeSortDTO serviceTreeSortDTO)
        throws ServiceBizException {
        try {
            if(TreeSortTypeEnum.category2Category.equals(serviceTreeSortDTO.getTreeSortType())) 
            	updateChildsOrderNum(portalContext, serviceTreeSortDTO);
            else
            if(TreeSortTypeEnum.leaf2Category.equals(serviceTreeSortDTO.getTreeSortType())) {
                // The parent must change before renumbering, so that the order numbers are written
                // to nodes that already sit under the target parent.
                updateParentNode(portalContext, serviceTreeSortDTO);
                updateChildsOrderNum(portalContext, serviceTreeSortDTO);
            }
            else
            if(TreeSortTypeEnum.leaf2Leaf.equals(serviceTreeSortDTO.getTreeSortType())) {
                updateParentNode(portalContext, serviceTreeSortDTO);
                updateChildsOrderNum(portalContext, serviceTreeSortDTO);
            }
        }
        catch(DataAccessException ex) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_SORT_NODE_ORDER, ex);
        }
    }

    /**
     * Deletion is soft: the state becomes DELETED and the row stays. An unknown id returns
     * silently without error.
     */
    public void deleteServiceDefinitionById(PortalContext portalContext, String serviceDefId)
        throws ServiceBizException {
        try {
            ServiceDefinition serviceDefinition = serviceDefinitionDAO.findById(serviceDefId);
            if(serviceDefinition == null)
                return;
            // Only instances in the RUNNING state block deletion; finished instances do not.
            int count = serviceInstanceService.getServRecTotalCountBySerDefId(portalContext, serviceDefId, InsStateEnum.RUNNING);
            if(count > 0)
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_HAS_RUN_INS);
            // A category that still holds services cannot be deleted. The error context carries
            // the display name resolved for the caller's locale, so the message can name the
            // category.
            if(NodeTypeEnum.CATEGORY.equals(serviceDefinition.getNodeType()) && serviceDefinitionDAO.hasExistedService(serviceDefId)) {
                DisplayName displayName = new DisplayName(serviceDefinition.getDisplayName(), portalContext.getLocale().toString());
                String _displayName = displayName.getLocaleText();
                Map<String, Object> errContext = new HashMap<String,Object>();
                errContext.put("serviceName", _displayName);
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_HAS_CHILD_SERVICE, errContext);
            }
            // Queries that filter on state ENABLE or state != DELETED then no longer return this
            // node.
            serviceDefinition.setState(ServiceStateEnum.DELETED);
            // The portal context is attached before the update is persisted, as in the other write
            // paths of this class.
            serviceDefinition.setPortalContext(portalContext);
            serviceDefinitionDAO.update(serviceDefinition);
        }
        catch(DataAccessException e) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_DELETE_ERR, e);
        }
    }
    
    
	/**
	 * Query by example: the probe entity restricts results to CATEGORY nodes, the filters keep
	 * only enabled ones, and results are sorted by nodeOrder ascending.
	 */
	public List<ServiceDefinition> findAllServiceCategory(PortalContext portalContext) throws ServiceBizException {
		List<ServiceDefinition> servDefList = null;
		try{
			ServiceDefinition serviceDefinition = new ServiceDefinition();
			serviceDefinition.setNodeType(NodeTypeEnum.CATEGORY);
			servDefList = serviceDefinitionDAO.findList(serviceDefinition, 
					new Filter[] {
				      new FieldFilter("state", "=", ServiceStateEnum.ENABLE),
				      new OrderFilter("nodeOrder", OrderEnum.ASC)
				    });
		}catch(DataAccessException e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}		
		return servDefList;
	}

	/**
	 * Returns the enabled direct children of one category in display order, using a probe entity
	 * with parentNodeId set. Disabled children are excluded, unlike in findServiceList4Tree.
	 */
	@Override
	public List<ServiceDefinition> findServiceDefListByCategoryId(PortalContext portalContext, String categoryId)
			throws ServiceBizException {
		List<ServiceDefinition> servDefList = null;
		try{
			ServiceDefinition serviceDefinition = new ServiceDefinition();
			serviceDefinition.setParentNodeId(categoryId);
			servDefList = serviceDefinitionDAO.findList(serviceDefinition, 
					new Filter[] {
						new FieldFilter("state", "=", ServiceStateEnum.ENABLE),
						new OrderFilter("nodeOrder", OrderEnum.ASC)
					});
		} catch (DataAccessException e) {
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);
		}
		return servDefList;
	}
    
	/**
	 * Returns every enabled node of any type, categories included, in nodeOrder across the whole
	 * tree.
	 */
	public List<ServiceDefinition> findServiceList4Enable(PortalContext portalContext) throws ServiceBizException {
		List<ServiceDefinition> servDefList = null;
		try{
			servDefList = serviceDefinitionDAO.findList(
					new Filter[] {
				      new FieldFilter("state", "=", ServiceStateEnum.ENABLE),
				      new OrderFilter("nodeOrder", OrderEnum.ASC)
				    });
		}catch(DataAccessException e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}		
		return servDefList;
	}

	/**
	 * Everything except soft-deleted nodes, so both enabled and disabled nodes are returned, for
	 * management views.
	 */
	@Override
	public List<ServiceDefinition> findServiceList4EnableAndDisable(PortalContext portalContext) throws ServiceBizException {
		List<ServiceDefinition> servDefList = null;
		try{
			servDefList = serviceDefinitionDAO.findList(
					new Filter[] {
						new FieldFilter("state", "!=", ServiceStateEnum.DELETED),
						new OrderFilter("nodeOrder", OrderEnum.ASC)
					});
		}catch(DataAccessException e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}		
		return servDefList;
	}

	public ServiceDefinition findServiceDefinitionById(PortalContext portalContext, String defId) throws ServiceBizException {
		ServiceDefinition serviceDefinition = null;
		try{
			// An empty id is logged and yields null instead of an exception, so callers must
			// null-check.
			if(StringUtil.isEmpty(defId)){
				logger.error("findServiceDefinitionById defId is null!!!");
				return null;
			}
			serviceDefinition = serviceDefinitionDAO.findById(defId);
		}catch(DataAccessException e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}
		
		return serviceDefinition;
	}

	/**
	 * Supports lazy tree loading. An empty id returns the root followed by its non-deleted
	 * children. A root or category id returns only its children, without the node itself. A leaf
	 * id returns a one-element list holding that leaf. Example: for category C with children
	 * A(order 1) and B(order 2), the result is [A, B].
	 */
	public List<ServiceDefinition> findServiceList4Tree(PortalContext portalContext, String id) throws ServiceBizException {
		List<ServiceDefinition> servDefList = new ArrayList<ServiceDefinition>();
		try{
			ServiceDefinition serviceDefinition = null;
			if(StringUtil.isEmpty(id)){
				// The root is located by node type rather than by id, so the tree expects exactly
				// one ROOT node to be found here.
				serviceDefinition = serviceDefinitionDAO.findObject(
						new Filter[] {new FieldFilter("nodeType", "=", NodeTypeEnum.ROOT)});
				servDefList.add(serviceDefinition);
				List<ServiceDefinition> childServDefList = serviceDefinitionDAO.findList(
						new Filter[] {
						    new FieldFilter("parentNodeId", "=", serviceDefinition.getId()),
						    new FieldFilter("state", "!=", ServiceStateEnum.DELETED),
						    new OrderFilter("nodeOrder", OrderEnum.ASC)
						});
				servDefList.addAll(childServDefList);

				return servDefList;
			}
			
			// A non-empty id that matches no node makes getNodeType throw NullPointerException,
			// which is not translated.
			serviceDefinition = serviceDefinitionDAO.findById(id);
			if(serviceDefinition.getNodeType().equals(NodeTypeEnum.ROOT)
						|| serviceDefinition.getNodeType().equals(NodeTypeEnum.CATEGORY)){
				List<ServiceDefinition> childServDefList = serviceDefinitionDAO.findList(
					new Filter[] {
					      new FieldFilter("parentNodeId", "=", id),
					      new FieldFilter("state", "!=", ServiceStateEnum.DELETED),
					      new OrderFilter("nodeOrder", OrderEnum.ASC)
					});
				servDefList.addAll(childServDefList);
				
			}else{
				servDefList.add(serviceDefinition);
			}
		}catch(DataAccessException e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}
		return servDefList;
	}
    

    /**
     * A counter that is zero or negative is reset to 1 rather than incremented. Example: -2
     * becomes 1, 0 becomes 1, 3 becomes 4. A missing node raises ISERVICE_DEF_NO_FIND_ERR.
     */
    public void increaseServiceDocCount(PortalContext portalContext, String id)
        throws ServiceBizException {
        try {
            ServiceDefinition serviceDefinition = serviceDefinitionDAO.findById(id);
            if(serviceDefinition == null)
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_NO_FIND_ERR);
            if(serviceDefinition.getDocCount().intValue() <= 0) {
                serviceDefinition.setDocCount(Integer.valueOf(1));
            }
            else {
                Integer docCount = Integer.valueOf(serviceDefinition.getDocCount().intValue() + 1);
                serviceDefinition.setDocCount(docCount);
            }
            serviceDefinitionDAO.update(serviceDefinition);
        }
        catch(DataAccessException e) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_SAVE_ERR, e);
        }
    }

    /**
     * The counter is floored at zero. Example: 3 becomes 2, 0 stays 0, -1 becomes 0. A missing
     * node raises ISERVICE_DEF_NO_FIND_ERR.
     */
    public void decreaseServiceDocCount(PortalContext portalContext, String id)
        throws ServiceBizException {
        try {
            ServiceDefinition serviceDefinition = serviceDefinitionDAO.findById(id);
            if(serviceDefinition == null)
                throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_NO_FIND_ERR);
            if(serviceDefinition.getDocCount().intValue() <= 0) {
                serviceDefinition.setDocCount(Integer.valueOf(0));
            }
            else {
                Integer docCount = Integer.valueOf(serviceDefinition.getDocCount().intValue() - 1);
                serviceDefinition.setDocCount(docCount);
            }
            serviceDefinitionDAO.update(serviceDefinition);
        }
        catch(DataAccessException e) {
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_SAVE_ERR, e);
        }
    }

    /**
     * Moves the dragged node under targetNodePid by attaching the parent entity. Its order within
     * the new parent is set afterwards by updateChildsOrderNum.
     */
    private void updateParentNode(PortalContext portalContext, ServiceTreeSortDTO serviceTreeSortDTO)
        throws DataAccessException {
        String targetNodePid = serviceTreeSortDTO.getTargetNodePid();
        ServiceDefinition parentServiceDefinition = serviceDefinitionDAO.findById(targetNodePid);
        String currentNodeId = serviceTreeSortDTO.getNodeId();
        ServiceDefinition currentServiceDefinition = serviceDefinitionDAO.findById(currentNodeId);
        currentServiceDefinition.setParentNode(parentServiceDefinition);
        currentServiceDefinition.setPortalContext(portalContext);
        serviceDefinitionDAO.update(currentServiceDefinition);
    }

    /**
     * nodeIds is a comma-separated list of sibling ids in their new display order. The entry at
     * position i gets nodeOrder i+1. Empty entries are skipped but still use up a position.
     * Example: "a,,b" gives a=1 and b=3. String.split drops trailing empties, so "a,b," gives a=1
     * and b=2.
     */
    private void updateChildsOrderNum(PortalContext portalContext, ServiceTreeSortDTO serviceTreeSortDTO)
        throws DataAccessException {
        String[] nodeIds = serviceTreeSortDTO.getNodeIds().split(",");
        if (nodeIds != null){
        	for (int i = 0; i < nodeIds.length; i++)
        	{
        		String nodeId = nodeIds[i];
        		if (!StringUtil.isEmpty(nodeId)){
        			// Each id must exist; an unknown id causes a NullPointerException on
        			// setNodeOrder.
        			ServiceDefinition serviceDefinition = serviceDefinitionDAO.findById(nodeId);
        			serviceDefinition.setNodeOrder(i + 1);
        			serviceDefinitionDAO.update(serviceDefinition);
        		}
        	}
        }
    }

    /**
     * Changes are copied onto a freshly loaded database copy, so fields the caller does not send
     * (parent, order, path, counters) are kept. A missing row raises ISERVICE_DEF_FIND_ERR with
     * the id in its context.
     */
    private ServiceDefinition updateServiceDefinition(PortalContext portalContext, ServiceDefinition serviceDefinition) throws Exception
    {
        ServiceDefinition serviceDefinition4DB = serviceDefinitionDAO.findById(serviceDefinition.getId());
        if(serviceDefinition4DB == null)
        {
            Map<String, Object> contextParams = new HashMap<String,Object>();
            contextParams.put("defId", serviceDefinition.getId());
            throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, contextParams);
        }
        // There are no braces, so the else belongs to the CATEGORY test. The root gets no field
        // changes and only has its context attached and saved. A category changes name,
        // description and state. Any other node type takes the full field set.
        if(!NodeTypeEnum.ROOT.equals(serviceDefinition4DB.getNodeType()))
        	if(NodeTypeEnum.CATEGORY.equals(serviceDefinition4DB.getNodeType()))
        	{
        		serviceDefinition4DB.setDisplayName(serviceDefinition.getDisplayName());
        		serviceDefinition4DB.setDescription(serviceDefinition.getDescription());
        		serviceDefinition4DB.setState(serviceDefinition.getState());
        		// A category's new state is pushed to its children through the DAO, so disabling a
        		// category also disables the services beneath it.
        		updateChildNodeState(portalContext, serviceDefinition.getId(), serviceDefinition.getState());
        	} else {
	            serviceDefinition4DB.setDisplayName(serviceDefinition.getDisplayName());
	            serviceDefinition4DB.setDescription(serviceDefinition.getDescription());
	            serviceDefinition4DB.setState(serviceDefinition.getState());
	            serviceDefinition4DB.setServiceType(serviceDefinition.getServiceType());
	            serviceDefinition4DB.setDefParam(serviceDefinition.getDefParam());
	            serviceDefinition4DB.setServiceStandard(serviceDefinition.getServiceStandard());
	            serviceDefinition4DB.setDeptId(serviceDefinition.getDeptId());
	            serviceDefinition4DB.setDeptDisplayName(serviceDefinition.getDeptDisplayName());
	            serviceDefinition4DB.setServiceObject(serviceDefinition.getServiceObject());
	            serviceDefinition4DB.setServiceLocation(serviceDefinition.getServiceLocation());
	            serviceDefinition4DB.setIcon(serviceDefinition.getIcon());
	            serviceDefinition4DB.setManagerId(serviceDefinition.getManagerId());
	            serviceDefinition4DB.setManagerDisplayName(serviceDefinition.getManagerDisplayName());
	            serviceDefinition4DB.setTel(serviceDefinition.getTel());
	            serviceDefinition4DB.setEmail(serviceDefinition.getEmail());
	            serviceDefinition4DB.setIntro(serviceDefinition.getIntro());
	            serviceDefinition4DB.setOpenType(serviceDefinition.getOpenType());
	            serviceDefinition4DB.setWorkflowImg(serviceDefinition.getWorkflowImg());
	            serviceDefinition4DB.setPermViewCtrl(serviceDefinition.getPermViewCtrl());
	            serviceDefinition4DB.setExternalId(serviceDefinition.getExternalId());
	            // The node type is taken from the caller for leaves only, so a leaf can switch
	            // type but cannot become a category through this branch, since the CATEGORY check
	            // uses the stored type.
	            serviceDefinition4DB.setNodeType(serviceDefinition.getNodeType());
        	}
        serviceDefinition4DB.setPortalContext(portalContext);
        return serviceDefinitionDAO.update(serviceDefinition4DB);
    }
    
    private void updateChildNodeState(PortalContext portalContext, String pNodeId, ServiceStateEnum serviceState)
            throws DataAccessException
   {
        serviceDefinitionDAO.updateChildState(pNodeId, serviceState);
   }

	/**
	 * Builds the user's service menu. Result keys: firstLevelPages (categories in nodeOrder),
	 * multiTreeNodes (category id to its visible children) and favList (a favourite DTO for each
	 * visible child the user has marked). Only children of categories are placed; entries whose
	 * parent is the root and not a category appear in no list.
	 */
	public Map<String, Object> findAllEnableMyService(PortalContext portalContext, Map<String, Object> permMap) throws ServiceBizException
	{
		Map<String, Object> resultMap = new HashMap<String,Object>();
		List<PersonalFavoriteDTO> dtoList = new ArrayList<PersonalFavoriteDTO>();
		try{
			List<ServiceDefinition> serList = serviceDefinitionDAO.findList(
					new Filter[] {
				      new FieldFilter("state", "=", ServiceStateEnum.ENABLE),
				      new OrderFilter("nodeOrder", OrderEnum.ASC)
				    });
			//过滤服务权限
			List<ServiceDefinition> servDefList = selectPermServiceList(portalContext ,serList, permMap);
			
			//获取我的常用服务
			List<ServiceFavorite> favList = serviceFavoriteService.findFavList(portalContext);
			// Favourites are indexed by service definition id. If an id appears twice, the later
			// entry wins.
			Map<String, ServiceFavorite> favMap = new HashMap<String, ServiceFavorite>();
			for (ServiceFavorite fav : favList) 
			{
				favMap.put(fav.getServiceDefId(), fav);
			}
			//集成树
			if (servDefList != null)
			{
				List<ServiceDefinition> firstLevelPages = new ArrayList<ServiceDefinition>();
				Map<String, Object> multiTreeNodes = new HashMap<String,Object>();
				// A quadratic scan: for each category, the whole filtered list is searched for its
				// direct children, keeping their nodeOrder sequence.
				for (ServiceDefinition sd : servDefList)
				{
					if (NodeTypeEnum.CATEGORY.equals(sd.getNodeType()))
					{
						List<ServiceDefinition> tempList = new ArrayList<ServiceDefinition>();
						for (ServiceDefinition temp : servDefList) 
						{
							if ( sd.getId().equals(temp.getParentNodeId()))
							{
								// The favFlag is set on the entries returned by
								// selectPermServiceList, which are copies for leaves, so the flag
								// lives only in this result.
								if (favMap.containsKey(temp.getId()))
								{
									PersonalFavoriteDTO dto = new PersonalFavoriteDTO(favMap.get(temp.getId()), temp.getDisplayName());
									dto.setDefinition(temp);
									dtoList.add(dto);
									temp.setFavFlag(true);
								}else{
									temp.setFavFlag(false);
								}
								tempList.add(temp);
							}
						}
						// A category whose children are all filtered out by permissions is left
						// out of both firstLevelPages and multiTreeNodes.
						if (tempList.size() > 0)
						{
							firstLevelPages.add(sd);
							multiTreeNodes.put(sd.getId(), tempList);
						}
					}
				}
				resultMap.put("firstLevelPages", firstLevelPages);
				resultMap.put("multiTreeNodes", multiTreeNodes);
				resultMap.put("favList", dtoList);
			}
		}catch(Exception e){
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);			
		}		
		return resultMap;
	}

	/**
	 * Keeps the input order. Categories pass through as the original objects. Any other node type
	 * other than URL that has no external id is always kept. EAS web, EAS GUI and OA bills are
	 * kept only when their external id maps to a non-null value in the matching cached permission
	 * map. All remaining nodes are kept when a page permission names their id, or when
	 * permViewCtrl is explicitly false. Kept leaves are copies with permViewCtrl set to true.
	 */
	public List<ServiceDefinition> selectPermServiceList(PortalContext ctx,
			List<ServiceDefinition> serList,
			Map<String, Object> permMap) throws ServiceBizException
	{
		List<ServiceDefinition> newList = new ArrayList<ServiceDefinition>();
		// The four permission sets are read from PortalCache once per call, not once per service.
		List<PermRefRes> permList = PortalCache.getPortalPagePerm(ctx);
		Map<String, String> easLinkList = PortalCache.getEasWebListPerm(ctx);
		Map<String, String> oaLinkList = PortalCache.getOADynamicListPerm(ctx);
		Map<String, String> guiList =PortalCache.getGUIListPerm(ctx);
		
		for (ServiceDefinition sd : serList)
		{
			if (sd.getNodeType().equals(NodeTypeEnum.CATEGORY))
			{
				newList.add(sd);
				continue;
			}
			
			// A non-URL service with no external id is added here once, and the permission
			// branches below are skipped for it.
			if ((!sd.getNodeType().equals(NodeTypeEnum.URL)) && StringUtil.isEmpty(sd.getExternalId()))
			{
				ServiceDefinition newSd = copyServiceDefinition(sd, true);
				newList.add(newSd);
				continue;
			}
			// The flag only matters in the final branch, where it records whether a page
			// permission was found.
			boolean result = false;
			if (sd.getNodeType().equals(NodeTypeEnum.EAS_WEB_BILL))
			{
				if (easLinkList.get(sd.getExternalId()) != null)
				{
					ServiceDefinition newSd = copyServiceDefinition(sd, true);
					newList.add(newSd);
				}
				continue;
			}
			else if (sd.getNodeType().equals(NodeTypeEnum.EAS_GUI_BILL))
			{
				if (guiList.get(sd.getExternalId()) != null){
					ServiceDefinition newSd = copyServiceDefinition(sd, true);
					newList.add(newSd);
				}
				continue;
			}
			else if (sd.getNodeType().equals(NodeTypeEnum.OA_WEB_BILL))
			{
				if (oaLinkList.get(sd.getExternalId()) != null)
				{
					ServiceDefinition newSd = copyServiceDefinition(sd, true);
					newList.add(newSd);
				}
				continue;
			}
			else
			{
				// Linear search over the page permissions, stopping at the first resource id equal
				// to the service id.
				for (PermRefRes ref : permList)
				{
					if (sd.getId().equals(ref.getResId()))
					{
						ServiceDefinition newSd = copyServiceDefinition(sd, true);
						newList.add(newSd);
						result = true;
						break;
					}
				}
				if (!result)
				{
					// A null permViewCtrl counts as controlled, so without a matching permission
					// the service is hidden. Only an explicit false makes it public.
					if (sd.getPermViewCtrl() != null && !sd.getPermViewCtrl())
					{
						ServiceDefinition newSd = copyServiceDefinition(sd, true);
						newList.add(newSd);
					}
				}
			}
		}
		
		return newList;
	}
	
	
	/**
	 * Copies the fields field by field and replaces permViewCtrl with viewCtrl. parentNodeId is
	 * copied, but the parent entity and the portal context are not. A new entity field must be
	 * added here before it can appear in the menu view.
	 */
	private ServiceDefinition copyServiceDefinition(ServiceDefinition oldSd, boolean viewCtrl)
	{
		ServiceDefinition sd = new ServiceDefinition();
		sd.setDefParam(oldSd.getDefParam());
		sd.setDeptDisplayName(oldSd.getDeptDisplayName());
		sd.setDeptId(oldSd.getDeptId());
		sd.setDescription(oldSd.getDescription());
		sd.setDisplayName(oldSd.getDisplayName());
		sd.setDocCount(oldSd.getDocCount());
		sd.setEmail(oldSd.getEmail());
		sd.setExternalId(oldSd.getExternalId());
		sd.setFavFlag(oldSd.getFavFlag());
		sd.setHidden(oldSd.getHidden());
		sd.setIcon(oldSd.getIcon());
		sd.setId(oldSd.getId());
		sd.setIntro(oldSd.getIntro());
		sd.setManagerDisplayName(oldSd.getManagerDisplayName());
		sd.setManagerId(oldSd.getManagerId());
		sd.setNodeLevel(oldSd.getNodeLevel());
		sd.setNodePath(oldSd.getNodePath());
		sd.setNodeOrder(oldSd.getNodeOrder());
		sd.setNodeType(oldSd.getNodeType());
		sd.setOpenType(oldSd.getOpenType());
		sd.setParentNodeId(oldSd.getParentNodeId());
		sd.setPermViewCtrl(viewCtrl);
		sd.setServiceLocation(oldSd.getServiceLocation());
		sd.setServiceObject(oldSd.getServiceObject());
		sd.setServiceScore(oldSd.getServiceScore());
		sd.setServiceStandard(oldSd.getServiceStandard());
		sd.setServiceType(oldSd.getServiceType());
		sd.setState(oldSd.getState());
		sd.setTel(oldSd.getTel());
		sd.setWorkflowImg(oldSd.getWorkflowImg());
		
		return sd;
	}
	
	/**
	 * 求服务总体评分平均值
	 */
	public float findServiceTotalScore(PortalContext ctx) throws ServiceBizException{
		try {
			// Stays 0 when the query yields no row or a NULL average.
			float totalScore = 0 ;
			
			// The EAS context is expected in the portal context's metadata under "eas_context";
			// any other type there fails the cast and is reported as a find error.
			Context context = (com.dornemex.bos.Context) ctx.getMetaInfo().get("eas_context");
			// SQL AVG skips NULL scores and includes every row, whatever its state, deleted
			// definitions included. On an empty table it returns NULL.
			String sql = "SELECT avg(fserviceScore) fserviceScore FROM T_JP_ServiceDefinition";
			IRowSet rs = DbUtil.executeQuery(context, sql);
			if (null != rs){
				while (rs.next()){
					String score = rs.getString("fserviceScore");
					// The value is read as a string first so that a NULL average is detected and
					// leaves totalScore at 0, instead of being read as a number.
					if (score != null)
						totalScore = rs.getFloat("fserviceScore");
				}
			}
			return totalScore;
		}
		catch(Exception e) {
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);
		}
	}

	
	public void updateServiceScore(PortalContext ctx, String defId) throws ServiceBizException
	{
		try
		{
			// The score is recalculated inside the DAO. Failures reuse the find error code, not
			// the save code.
			serviceDefinitionDAO.updateServiceScore(ctx, defId);
		} catch (DataAccessException e)
		{
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);
		}	
	}
	
	public IRowSet findPresetFavPageList(PortalContext ctx, String presetId) throws ServiceBizException
	{
		try
		{
			// The raw row set is passed to the caller, who reads its columns directly.
			return serviceDefinitionDAO.findPresetFavPageList(ctx, presetId);
		}catch(DataAccessException e){
			// Only the message is logged here; the full cause travels inside the wrapped
			// exception.
			logger.error(e.getMessage());
			throw new ServiceBizException(ServiceErrConfig.ISERVICE_DEF_FIND_ERR, e);
		}
	}

	/**
	 * The accessors below are the injection points for the collaborators. All four setters must be
	 * called before the service methods are used.
	 */
	public ServiceDefinitionDAO getServiceDefinitionDAO() {
		return serviceDefinitionDAO;
	}

	public void setServiceDefinitionDAO(ServiceDefinitionDAO serviceDefinitionDAO) {
		this.serviceDefinitionDAO = serviceDefinitionDAO;
	}

	public ServiceDocumentService getServiceDocumentService() {
		return serviceDocumentService;
	}

	public void setServiceDocumentService(ServiceDocumentService serviceDocumentService) {
		this.serviceDocumentService = serviceDocumentService;
	}

	public ServiceInstanceService getServiceInstanceService() {
		return serviceInstanceService;
	}

	public void setServiceInstanceService(ServiceInstanceService serviceInstanceService) {
		this.serviceInstanceService = serviceInstanceService;
	}

	/**
	 * Only findAllEnableMyService uses this collaborator, to load the current user's favourites.
	 */
	public void setServiceFavoriteService(
			ServiceFavoriteService serviceFavoriteService) {
		this.serviceFavoriteService = serviceFavoriteService;
	}
	

}
