/*
 * Serves a user's frequently used services ("我常办事"). It keeps one favourite record per user and
 * definition, with a run count, and lists those favourites filtered by permission. It also builds
 * a category tree that marks which definitions are favourites, and reports lists and counts of the
 * user's service instances. Favourite queries use an example ServiceFavorite that carries the
 * login user id, plus a serviceDefId filter where one row is wanted. Definitions come from
 * ServiceDefinitionService, instance rows from ServiceInstanceDAO, and approval history from
 * WorkFlowService. Failures are rethrown as ServiceBizException: 601 for creating or updating
 * favourites, 602 for reads and 603 for deletion.
 */
package com.dornemex.portal.plt.iservice.module.service.service.impl;

import com.dornemex.bos.workflow.metas.AssignCollection;
import com.dornemex.bos.workflow.metas.AssignInfo;
import com.dornemex.eas.base.multiapprove.ApproveResult;
import com.dornemex.eas.base.multiapprove.MultiApproveCollection;
import com.dornemex.eas.base.multiapprove.MultiApproveInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.personal.service.PresetService;
import com.dornemex.portal.plt.iservice.common.enums.InsStateEnum;
import com.dornemex.portal.plt.iservice.common.enums.MarkFlagEnum;
import com.dornemex.portal.plt.iservice.common.enums.ServiceTypeEnum;
import com.dornemex.portal.plt.iservice.common.exception.ServiceBizException;
import com.dornemex.portal.plt.iservice.facade.workflow.WorkFlowService;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceFavoriteDAO;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceInstanceDAO;
import com.dornemex.portal.plt.iservice.module.service.dto.PersonalFavoriteDTO;
import com.dornemex.portal.plt.iservice.module.service.dto.ServRecDTO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceInstance;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceFavoriteService;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceInstanceService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/***
 * 我常办事
 */
@SuppressWarnings("unchecked")
@Transactional(rollbackFor=BizException.class)
public class ServiceFavoriteServiceImpl implements ServiceFavoriteService {

	/**
	 * The DAOs and services below are set through the setters at the end of the class, and no
	 * method checks them for null before use.
	 */
	private ServiceFavoriteDAO serviceFavoriteDAO;
	private ServiceInstanceDAO serviceInstanceDAO;

	private ServiceDefinitionService serviceDefinitionService;
	private ServiceInstanceService serviceInstanceService;
	private WorkFlowService workFlowService;
	
	/**
	 * Fetched from PortalServiceLocator when the object is constructed, not through a setter, so
	 * the locator must already hold "presetService" by then.
	 */
	private PresetService presetService = (PresetService)PortalServiceLocator.getBean("presetService");
	
	/**
	 * Delegates to getServRec, which queries the login user's instances in RUNNING state with 0
	 * and 5 as start and last index.
	 */
	@Override
	public List<ServRecDTO> listRunningFavor(PortalContext ctx)throws ServiceBizException {
		return serviceInstanceService.getServRec(ctx, InsStateEnum.RUNNING,0,5);
	}
	
	/**
	 * Builds an approval timeline for one process instance. It first adds entries for the
	 * completed approval nodes, then one entry per current handler whose node name contains "审批",
	 * with isPass set to "waiting".
	 */
	@Override
	public List<ServRecDTO> findRunningFavorDetail(
			PortalContext portalContext, String procInstId)
			throws ServiceBizException {
		List<ServRecDTO> list = new ArrayList<ServRecDTO>();
		try {
			// The instance row is found by procInstId alone; its insParam is the key given to
			// getCompleteNodeByProcinstId.
			ServiceInstance servInstance = serviceInstanceDAO
					.findObject(new Filter[] { new FieldFilter("procInstId","=",procInstId) });
			String insParam = servInstance.getInsParam();
			// 根据insParam获取已完成的节点并存入list
			MultiApproveCollection multiCollection = workFlowService
					.getCompleteNodeByProcinstId(insParam);

			for (int i = 0; i < multiCollection.size(); i++) {
				MultiApproveInfo info = multiCollection.get(i);
				ServRecDTO dto = new ServRecDTO();
				ApproveResult isPass = info.getIsPass();
				String assignment = info.getAssignment();
				dto.setOpinion(info.getOpinion());
				dto.setIsPass(isPass.getValue());
				dto.setCreateTime(info.getCreateTime());
				dto.setProcInstId(procInstId);
				dto.setAssignId(assignment);
				dto.setInsParam(insParam);
				// 已完成节点
				AssignCollection assignCollection = workFlowService
						.getCurrNodeAndHanlerByAssignId(assignment);
				// 设置节点信息
				for (int j = 0; j < assignCollection.size(); j++) {
					AssignInfo assInfo = assignCollection.get(j);
					dto.setCurrentNode(assInfo.getActdefName());
					dto.setCurrentPerson(assInfo.getPersonUserName());
					list.add(dto);
				}

			}
			// 获取当前处理节点
			AssignCollection assignCollection = workFlowService
					.getCurrNodeAndHanlerByProcinstId(procInstId);
			// Current handlers are found by the process instance id, not by insParam, and
			// managerId holds the handler's person id.
			for (int i = 0; i < assignCollection.size(); i++) {
				ServRecDTO dto = new ServRecDTO();
				AssignInfo info = assignCollection.get(i);
				String actdefName=null;
				String personId = info.getPersonUserID().toString();
				dto.setProcInstId(procInstId);
				dto.setManagerId(personId);
				dto.setIsPass("waiting");
				dto.setAssignId(info.getAssignID().toString());
				dto.setInsParam(insParam);
				dto.setCurrentPerson(info.getPersonUserName());
				dto.setCurrentNode(info.getActdefName());
				actdefName=info.getActdefName();
				// Only nodes whose name contains "审批" are kept; nodes with other or empty names
				// are dropped.
				if(StringUtils.isNotEmpty(actdefName)&&actdefName.contains("审批")){
					dto.setCurrentNode(actdefName);
					list.add(dto);
				}
			}
			return list;
		} catch (DataAccessException e) {
			// Only DataAccessException is converted here; runtime exceptions pass through
			// unchanged.
			throw new ServiceBizException("602", e);
		}
	}
	
	/**
	 * Returns "firstLevelPages" (the categories that have at least one definition),
	 * "multiTreeNodes" (each such category id mapped to a map holding its "defList") and "favList"
	 * (the user's favourites).
	 */
	@Override
	@Transactional(readOnly = true) // the favourite flags put into the definitions' creator must not be written back
	public Map<String,Object> findMyServiceTypes(PortalContext ctx) throws ServiceBizException {
		try {
			Map<String,Object> resultMap = new HashMap<String,Object>();
			Map<String,Object> defMapMap = new HashMap<String,Object>();
			Map<String, ServiceFavorite> favMap = new HashMap<String, ServiceFavorite>();
			List<ServiceDefinition> list = serviceDefinitionService.findAllServiceCategory(ctx);
			ServiceFavorite serviceFavorite = new ServiceFavorite();
			serviceFavorite.setUserId(ctx.getLoginUser().getId());
			serviceFavorite.setPortalContext(ctx);
			List<ServiceFavorite> favList = serviceFavoriteDAO.findList(serviceFavorite, new Filter[]{});
			// Keyed by serviceDefId so each definition's favourite state costs one lookup; if two
			// rows share an id, the last one wins.
			for(ServiceFavorite fav : favList){
				favMap.put(fav.getServiceDefId(), fav);
			}
			// Empty categories are removed from list in place, and i is stepped back so the next
			// element is not skipped. For [A, B, C] with B empty, B is removed at i=1, i drops to
			// 0 and then rises to 1, so C is read next.
			for(int i=0; list != null && i<list.size();i++){
				ServiceDefinition def = list.get(i);
				String categoryId = def.getId();
				Map<String,Object> tempMap = new HashMap<String,Object>();
				List<ServiceDefinition> defList = serviceDefinitionService.findServiceDefListByCategoryId(ctx, categoryId);
				if(defList!= null && defList.size()!=0 ){
					for(ServiceDefinition servDef : defList){
						if(favMap.containsKey(servDef.getId())){
							// The creator field carries the favourite marker string for the page
							// in place of the creator value.
							servDef.setCreator("iServiceFavorateAddFlag_True");
						}else{
							servDef.setCreator("iServiceFavorateAddFlag_False");
						}
					}
					tempMap.put("defList", defList);
					defMapMap.put(categoryId, tempMap);
				}else{
					list.remove(i);
					i--;
				}
			}
			resultMap.put("firstLevelPages", list);
			resultMap.put("multiTreeNodes", defMapMap);
			resultMap.put("favList", favList);
			return resultMap;
		} catch (Exception e) {
			throw new ServiceBizException("602",
					e);
		}
	}

	/**
	 * Returns every favourite row of the login user, with no further filter.
	 */
	@Override
	public List<ServiceFavorite> findFavList(PortalContext ctx)throws ServiceBizException{
		try {
			ServiceFavorite serviceFavorite = new ServiceFavorite();
			serviceFavorite.setUserId(ctx.getLoginUser().getId());
			serviceFavorite.setPortalContext(ctx);
			return serviceFavoriteDAO.findList(serviceFavorite, new Filter[]{});
		} catch (Exception e) {
			throw new ServiceBizException("602",
					e);
		}
	}

	@Override
	public List<ServiceDefinition> findAllServiceByCategoryId(PortalContext ctx, String categoryId)
			throws ServiceBizException {
		return serviceDefinitionService.findServiceDefListByCategoryId(ctx, categoryId);
	}

	/**
	 * Each call first records the preset service favourites through createPersonalFavorite. A
	 * preset favourite that already exists gets its runCount raised by one; a missing one is
	 * created with runCount 1.
	 */
	@Override
	public List<PersonalFavoriteDTO> listPersonalFavorite(PortalContext ctx,Map<String,Object> permMap)
			throws ServiceBizException {
		List<PersonalFavoriteDTO> dtoList = new ArrayList<PersonalFavoriteDTO>();
		try {
			IRowSet rs= presetService.configPresetFav(ctx, null,"service");
			if(rs != null){
				while(rs.next()){
					ServiceFavorite fav = new ServiceFavorite();
					fav.setServiceDefId(rs.getString("FId"));
					createPersonalFavorite(ctx, fav,"");
				}
			}
			List<ServiceFavorite> list = findFavList(ctx);
			for (int i = 0; list != null && i < list.size(); i++) {
				ServiceFavorite fav  = list.get(i);
				// A favourite is kept only if its definition still exists and
				// selectPermServiceList, given a one-element list and permMap, returns a non-empty
				// list.
				ServiceDefinition def = serviceDefinitionService.findServiceDefinitionById(ctx, fav.getServiceDefId());
				if(def!=null){
					List<ServiceDefinition> defList = new ArrayList<ServiceDefinition>();
					defList.add(def);
					List<ServiceDefinition> newList = serviceDefinitionService.selectPermServiceList(ctx, defList, permMap);
					if (newList != null && newList.size() > 0) {
						PersonalFavoriteDTO dto = new PersonalFavoriteDTO(fav,
								def.getDisplayName());
						dto.setDefinition(def);
						dtoList.add(dto);
					}
				}
			}
			return dtoList;
		} catch (Exception e) {
			throw new ServiceBizException("602",e);
		}
	}

	/**
	 * Returns the newly created favourite, or null when the user already had one for this
	 * definition and only its runCount was incremented.
	 */
	@Override
	public ServiceFavorite createPersonalFavorite(PortalContext ctx,
			ServiceFavorite serviceFavorite, String addType)
			throws ServiceBizException {
		try {
			serviceFavorite.setUserId(ctx.getLoginUser().getId());
			serviceFavorite.setPortalContext(ctx);
			String defId = serviceFavorite.getServiceDefId();
			ServiceFavorite favorite = serviceFavoriteDAO.findObject(serviceFavorite,
					new Filter[] { new FieldFilter("serviceDefId", "=", defId) });
			ServiceDefinition def = serviceDefinitionService.findServiceDefinitionById(ctx, defId);
			// With addType "start" and a non-workflow definition, a completed instance is recorded
			// at once. def must be non-null here because its service type is read.
			if("start".equals(addType) && !ServiceTypeEnum.WORKFLOW.equals(def.getServiceType())){
				ServiceInstance instance = new ServiceInstance();
				instance.setPortalContext(ctx);
				instance.setUserId(ctx.getLoginUser().getId());
				
				// Create, start and end time share one timestamp. markFlag NO makes the row
				// counted by findMyWaitingJudgeServiceNum and eligible for findWaiteJudgeService.
				Timestamp startTime = new Timestamp(new Date().getTime());
				instance.setCreateTime(startTime);
				instance.setStartTime(startTime);
				instance.setEndTime(startTime);
				
				instance.setMarkFlag(MarkFlagEnum.NO);
				instance.setServiceDefId(def.getId());
				instance.setInsParam(null);
				instance.setProcInstId(null);
				instance.setState(InsStateEnum.COMPLETE);
				serviceInstanceDAO.create(instance);
			}	
			if (favorite == null) {
				// A new favourite starts at runCount 1; an existing one is incremented below and
				// written back with the current context.
				serviceFavorite.setRunCount(1);
				return serviceFavoriteDAO.create(serviceFavorite);
			} else {
				favorite.setRunCount(favorite.getRunCount() + 1);
				favorite.setPortalContext(ctx);
				serviceFavoriteDAO.update(favorite);
				return null;
			}
		} catch (DataAccessException e) {
			throw new ServiceBizException("601",e);
		}
	}

	/**
	 * Deletes only the login user's favourite for the given definition.
	 */
	@Override
	public void deletePersonalFavoriteById(PortalContext ctx, String serviceDefId)
			throws ServiceBizException {
		try {
			String userId = ctx.getLoginUser().getId();
			serviceFavoriteDAO.deletePersonalFavorite(ctx, userId, serviceDefId);
		
		} catch (DataAccessException e) {
			throw new ServiceBizException("603",e);
		}
	}

	/**
	 * Each entry has the form "serviceDefId_count"; for example "abc_3" sets runCount 3 for
	 * definition abc, updating the user's existing row or creating a new one.
	 */
	@Override
	public void sortPersonalFavorite(PortalContext ctx, String[] sortInfo)
			throws ServiceBizException {
		try {
			for (String info : sortInfo) {
				ServiceFavorite fav = new ServiceFavorite();
				String[] favInfo = info.split("_");
				fav.setPortalContext(ctx);
				fav.setUserId(ctx.getLoginUser().getId());
				fav = serviceFavoriteDAO.findObject(fav,new Filter[] {new FieldFilter("serviceDefId", "=",	favInfo[0])});
				if (fav != null) {
					fav.setServiceDefId(favInfo[0]);
					// A non-numeric count makes Integer.valueOf throw NumberFormatException, which
					// this catch does not handle, so it leaves the method.
					fav.setRunCount(Integer.valueOf(favInfo[1]));
					serviceFavoriteDAO.update(fav);
				} else {
					ServiceFavorite myFav = new ServiceFavorite();
					myFav.setPortalContext(ctx);
					myFav.setUserId(ctx.getLoginUser().getId());
					myFav.setServiceDefId(favInfo[0]);
					myFav.setRunCount(Integer.valueOf(favInfo[1]));
					serviceFavoriteDAO.create(myFav);
				}
			}
		} catch (DataAccessException e) {
			throw new ServiceBizException("601",e);
		}
	}

	@Override
	public ServiceDefinition findServiceDefinition(PortalContext ctx, String id) throws ServiceBizException {
		try {
			return serviceDefinitionService.findServiceDefinitionById(ctx, id);
		} catch (Exception e) {
			throw new ServiceBizException("602",
					e);
		}
	}

	/**
	 * Returns the enabled services for which the login user has an instance found with markFlag
	 * NO; a service whose returned row reads YES is dropped as well.
	 */
	@Override
	public List<ServiceDefinition> findWaiteJudgeService(PortalContext ctx)
			throws ServiceBizException {
		try {
			List<ServiceDefinition> list = serviceDefinitionService.findServiceList4Enable(ctx);
			for(int i=0; list!=null && i<list.size(); i++){
				ServiceDefinition service = list.get(i);
				ServiceInstance instance = new ServiceInstance();
				instance.setPortalContext(ctx);
				instance.setUserId(ctx.getLoginUser().getId());
				instance.setMarkFlag(MarkFlagEnum.NO);
				// Filters by serviceDefId, while the example instance supplies the user id and
				// markFlag NO.
				instance = serviceInstanceDAO.findObject(instance, new Filter[]{new FieldFilter("serviceDefId","=",service.getId())});
				if(instance == null || instance.getMarkFlag().equals(MarkFlagEnum.YES)){
					// Removes in place with i-- as in findMyServiceTypes, so the element shifted
					// into index i is examined next.
					list.remove(i);
					i--;
				}
			}
			return list;
		} catch (Exception e) {
			throw new ServiceBizException("602",
					e);
		}
	}

	/**
	 * Counts the login user's instances, passing null as the filter array.
	 */
	@Override
	public Integer findMyServiceNum(PortalContext ctx) throws ServiceBizException {
		try {
			ServiceInstance instance = new ServiceInstance();
			instance.setPortalContext(ctx);
			instance.setUserId(ctx.getLoginUser().getId());
			return serviceInstanceDAO.totalCount(instance, null);
		} catch (DataAccessException e) {
			throw new ServiceBizException("602",e);
		}
	}

	/**
	 * Counts the login user's instances in RUNNING state.
	 */
	@Override
	public Integer findMyRuningServiceNum(PortalContext ctx)throws ServiceBizException {
		try {
			ServiceInstance instance = new ServiceInstance();
			instance.setPortalContext(ctx);
			instance.setUserId(ctx.getLoginUser().getId());
			return serviceInstanceDAO.totalCount(instance, 
					new Filter[]{new FieldFilter("state","=", InsStateEnum.RUNNING)});
		} catch (DataAccessException e) {
			throw new ServiceBizException("602",e);
		}
	}

	/**
	 * Counts the login user's instances with markFlag NO.
	 */
	@Override
	public Integer findMyWaitingJudgeServiceNum(PortalContext ctx)throws ServiceBizException {
		try {
			ServiceInstance instance = new ServiceInstance();
			instance.setPortalContext(ctx);
			instance.setUserId(ctx.getLoginUser().getId());
			return serviceInstanceDAO.totalCount(instance, 
					new Filter[]{new FieldFilter("markFlag","=", MarkFlagEnum.NO)});
		} catch (DataAccessException e) {
			throw new ServiceBizException("602",e);
		}
	}

	/**
	 * Plain accessors for setter-based wiring of the collaborators.
	 */
	public ServiceFavoriteDAO getServiceFavoriteDAO() {
		return serviceFavoriteDAO;
	}

	public void setServiceFavoriteDAO(ServiceFavoriteDAO serviceFavoriteDAO) {
		this.serviceFavoriteDAO = serviceFavoriteDAO;
	}

	public ServiceInstanceDAO getServiceInstanceDAO() {
		return serviceInstanceDAO;
	}

	public void setServiceInstanceDAO(ServiceInstanceDAO serviceInstanceDAO) {
		this.serviceInstanceDAO = serviceInstanceDAO;
	}

	public ServiceDefinitionService getServiceDefinitionService() {
		return serviceDefinitionService;
	}

	public void setServiceDefinitionService(
			ServiceDefinitionService serviceDefinitionService) {
		this.serviceDefinitionService = serviceDefinitionService;
	}
	
	public ServiceInstanceService getServiceInstanceService() {
		return serviceInstanceService;
	}

	public void setServiceInstanceService(
			ServiceInstanceService serviceInstanceService) {
		this.serviceInstanceService = serviceInstanceService;
	}
	
	public WorkFlowService getWorkFlowService() {
		return workFlowService;
	}

	public void setWorkFlowService(WorkFlowService workFlowService) {
		this.workFlowService = workFlowService;
	}
}
