/*
 * Keeps local portlet-set records in step with two outside objects: a console portlet definition,
 * whose id is stored as newPortletID, and a portal portlet, whose id is stored as portletID.
 * Create and update call dealNewPortletID before dealPortletID, save the record through the DAO,
 * and then rebuild the category links from the DTO's comma-separated catId. After that they
 * refresh the portal's portlet definitions and cache. Listing copies each console definition's
 * enabled status into the local state and resolves user names. Exceptions are logged by message
 * and rethrown wrapped as PortalBizException with code "300".
 */
package com.dornemex.portal.plt.document.setting.portlet.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.dm.DmState;
import com.dornemex.eas.cp.dm.utils.NewPortalUtil;
import com.dornemex.eas.portal.IPortalServiceFacade;
import com.dornemex.eas.portal.IPortlet;
import com.dornemex.eas.portal.PortalServiceFacadeFactory;
import com.dornemex.eas.portal.PortletFactory;
import com.dornemex.eas.portal.PortletInfo;
import com.dornemex.eas.portal.PortletParameterInfo;
import com.dornemex.eas.portal.PortletStateEnum;
import com.dornemex.eas.portal.web.configuration.PortletDefinitionsFactoryWrapper;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.plt.document.setting.portlet.dao.PortletSetCatDAO;
import com.dornemex.portal.plt.document.setting.portlet.dao.PortletSetDAO;
import com.dornemex.portal.plt.document.setting.portlet.dto.PortletSetDTO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSetCat;
import com.dornemex.portal.plt.document.setting.portlet.service.PortletSetService;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods without their own annotation run in this transaction, which is set to roll back on
 * BizException.
 */
@Transactional(rollbackFor = BizException.class)
public class PortletSetServiceImpl implements PortletSetService{
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Both DAOs are injected through the setters below and must be set before any service call.
	 */
	private PortletSetDAO portletSetDAO;
	private PortletSetCatDAO portletSetCatDAO;
	
	public void setPortletSetDAO(PortletSetDAO portletSetDAO) {
		this.portletSetDAO = portletSetDAO;
	}
	
	public void setPortletSetCatDAO(PortletSetCatDAO portletSetCatDAO) {
		this.portletSetCatDAO = portletSetCatDAO;
	}	
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS, readOnly = true)
	public PagingResult<PortletSetDTO> findPortletDTOList(
			PortalContext ctx, 
			PagingParam pagingParam, 
			String portletOrCatName) 
	throws PortalBizException {
		PagingResult<PortletSetDTO> pagingResult = new PagingResult<PortletSetDTO>();
		try{
			
			//记录当前使用的门户系统context
			com.dornemex.bos.Context context = (com.dornemex.bos.Context) ctx.getMetaInfo().get("eas_context");
			// The query is limited to the control unit of the current platform context, so each
			// organisation sees only its own records.
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();

			//查询符合条件的栏目块列表
			PortletSet entiry=new PortletSet();
			PagingResult<PortletSet> srcPagingResult=portletSetDAO.findPortletSetList(entiry,pagingParam,portletOrCatName,controlUnitID);
			
			// The total is copied from the DAO result before the state filter below, so a page can
			// hold fewer records than the total suggests.
			pagingResult.setPagingParam(srcPagingResult.getPagingParam());
			pagingResult.setTotalCount(srcPagingResult.getTotalCount());
			List<PortletSetDTO> records = new ArrayList<PortletSetDTO>();
			List<PortletSet> portletSetList = srcPagingResult.getRecords();
			
			//逐条处理栏目块数据
			for (PortletSet portletSet:portletSetList){ 
				// Only states 0 and 1 are turned into DTOs; rows whose state is null or any other
				// value are dropped from the page.
				if(
						(portletSet.getState()!=null)&&
						((portletSet.getState().intValue()==1)||(portletSet.getState().intValue()==0))
					)
				{
							// The console is treated as the source of truth. For example, a
							// DISABLE definition with local state 1 makes the row 0 and saves it,
							// and any other status with local state 0 makes it 1. A record with no
							// newPortletID keeps its stored state.
							if (!StringUtils.isEmpty(portletSet.getNewPortletID())){
								//处理未启用状态、已启用状态
								PortletDefinition portlet = NewPortalUtil.findPortletDefinitionById(context, portletSet.getNewPortletID());
								StatusEnum status = portlet.getStatus();
								if (status.equals(StatusEnum.DISABLE)){
									//在EAS门户系统中得到的  栏目块信息  为未启状态 ，刷新list中 栏目块状态信息  为未启状态
									if (portletSet.getState().intValue()==1)
									{
										portletSet.setState(0);
										portletSet =portletSetDAO.update(portletSet);
									}
								}else{
									if (portletSet.getState().intValue()==0)
									{
										portletSet.setState(1);
										portletSet =portletSetDAO.update(portletSet);
									}
								}
							}
							//查询用户名
							String creatorName="";
							String updaterName="";
							// The same query runs once for the creator and once for the last
							// updater. Only FName_L2 is read, and only from the first row.
							String sql="select FNumber,FName_L2 from T_PM_USER where FID = ?";
							IRowSet row= DbUtil.executeQuery(context, sql, new Object[]{portletSet.getCreatorID()});
							if(row.next()){ 
								creatorName=row.getString("FName_L2");
							}
							row= DbUtil.executeQuery(context, sql, new Object[]{portletSet.getLastUpdateUserID()});
							if(row.next()){ 
								updaterName=row.getString("FName_L2");
							}
							// A missing row or a null column gives "", so the DTO never holds null
							// names.
							if(creatorName==null)creatorName="";
							if(updaterName==null)updaterName="";
							PortletSetDTO portletSetDTO = new PortletSetDTO(portletSet, creatorName, updaterName);
							records.add(portletSetDTO);
				}
			}
			pagingResult.setRecords(records);
			return pagingResult;
		}catch(Exception e){
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	//根据ID修改栏目块状态
	@Override
	public PortletSet modifyPortletSetState(PortalContext context, String labelId) throws PortalBizException {
		PortletSet portletSet = null;
		try {
			// The platform context under "eas_context" is needed by both outside calls and by the
			// cache refresh.
			com.dornemex.bos.Context ctx = (com.dornemex.bos.Context) context.getMetaInfo().get("eas_context");
			IPortalServiceFacade iPortal = PortalServiceFacadeFactory.getLocalInstance(ctx);
			portletSet = portletSetDAO.findById(labelId);
			if (portletSet != null){
				portletSet.setPortalContext(context);
				// State 1 disables the record, first in the console and then in the portal. Any
				// other state enables it in both places.
				if(portletSet.getState().intValue()==1){
					portletSet.setState(0);
					//在控制台中禁用栏目块
					NewPortalUtil.unablePortletDefinitionById(ctx, portletSet.getNewPortletID());
					//在门户系统中禁用同名栏目块
					iPortal.disablePortlet(portletSet.getPortletID().toString());
				}
				else{
					portletSet.setState(1);
					//在控制台中启用栏目块
					NewPortalUtil.enablePortletDefinitionById(ctx, portletSet.getNewPortletID());
					//在门户系统中启用同名栏目块
					iPortal.enablePortlet(portletSet.getPortletID().toString());
				}
			}
			// The record is saved after both outside calls return; the refresh then lets the
			// portal show the new state.
			portletSet = portletSetDAO.update(portletSet);
			//更新门户系统栏目信息缓存并刷新
			refreshPortletInfo(ctx);
		}catch(Exception e1){
			logger.error(e1.getMessage());
			throw new PortalBizException("300", e1);
		}
		return portletSet;
	}

	//根据ID删除栏目块
	@Override
	public void delPortletSet(PortalContext context, String labelId) throws PortalBizException {
		try {
			// Deletes in this order: console definition, portal portlet, local row, category
			// links, then the cache refresh. The record is read first because its ids drive every
			// later step.
			com.dornemex.bos.Context ctx = (com.dornemex.bos.Context) context.getMetaInfo().get("eas_context");
			IPortalServiceFacade iPortal = PortalServiceFacadeFactory.getLocalInstance(ctx);
			PortletSet portletSet = portletSetDAO.findById(labelId);
			//删除控制台栏目
			NewPortalUtil.deletePortletDefinitionById(ctx, portletSet.getNewPortletID());
			//删除门户系统中栏目块
			iPortal.deletePortlet(portletSet.getPortletID().toString());
			//删除本系统中栏目块
			portletSetDAO.deleteById(labelId);
			//删除栏目与分类的关系
			portletSetCatDAO.deletePortletSetCatByParentId(portletSet.getId());
			//更新门户系统栏目信息缓存并刷新
			refreshPortletInfo(ctx);
		}catch(Exception e1){
			logger.error(e1.getMessage());
			throw new PortalBizException("300", e1);
		}
	}

	//新建栏目块信息
	@Override
	public PortletSet createPortletSet(PortalContext ctx, PortletSetDTO portletSetDTO) throws PortalBizException {
		// The DTO's entity is changed in place and then returned.
		PortletSet portletSet = portletSetDTO.getPortletSet();
		try{
			PortalContext portalCtx = ctx;
			portletSet.setPortalContext(portalCtx);
			// A new record always starts enabled, whatever state the DTO held.
			portletSet.setState(1);//设置门户启用状态

			//设置组织id
			//记录当前使用的门户系统context
			com.dornemex.bos.Context context = (com.dornemex.bos.Context) portalCtx.getMetaInfo().get("eas_context");
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();//取得组织id
			portletSet.setControlUnitID(controlUnitID);
			// On creation the creator is also the last updater. The two timestamps come from
			// separate clock reads and may differ by a millisecond.
			String creatorID = portalCtx.getLoginUser().getId();
			String lastUpdateUserID = creatorID;
			Timestamp createTime = new Timestamp(new Date().getTime());
			Timestamp lastUpdateTime = new Timestamp(new Date().getTime());
			portletSet.setLastUpdateTime(lastUpdateTime);
			portletSet.setLastUpdateUserID(lastUpdateUserID);
			portletSet.setCreateTime(createTime);
			portletSet.setCreatorID(creatorID);
			String id = BOSUuid.create(portletSet.getBosTypeStr()).toString();
			// The id has to exist before the two deal calls. The console definition receives it,
			// and the portal portlet stores it as its "id" parameter.
			portletSet.setId(id);
			//生成id后处理新的栏目id
			dealNewPortletID(portletSet, context);
			//生成portletID
			dealPortletID(portletSet, context);
			
			// 插入栏目块
			portletSet = portletSetDAO.create(portletSet);
			//创建栏目块与分类的关系
			List<PortletSetCat> portletSetCatList = new ArrayList<PortletSetCat>();
			// For "a,b" two links are built, a with seq 1 and b with seq 2, each copying
			// isIncludeSub into isSub. A null catId throws here and is wrapped as "300".
			String catIds = portletSetDTO.getCatId();
			String[] catId = catIds.split(",");
			for (int i = 0; i < catId.length; i++) {
				PortletSetCat psc = new PortletSetCat();
				psc.setCategoryId(catId[i]);
				psc.setIsSub(portletSet.getIsIncludeSub());
				psc.setSeq(i + 1);
				psc.setParentId(portletSet.getId());
				portletSetCatList.add(psc);
			}
			portletSetCatDAO.create(portletSetCatList);
			//更新门户系统栏目信息缓存并刷新
			refreshPortletInfo(context);

		}catch(Exception e1){
			logger.error(e1.getMessage());
			throw new PortalBizException("300", e1);
		}
		return portletSet;
	}

	//更新栏目块信息
	@Override
	public PortletSet updatePortletSet(PortalContext context, PortletSetDTO portletSetDTO) throws PortalBizException {
		// Whether the outside objects are updated or created depends on the incoming newPortletID
		// and portletID. Empty ids make new ones.
		PortletSet portletSet = portletSetDTO.getPortletSet();
		portletSet.setPortalContext(context);
		try{
			String lastUpdateUserID = context.getLoginUser().getId();
			Timestamp lastUpdateTime = new Timestamp(new Date().getTime());
			portletSet.setLastUpdateTime(lastUpdateTime);
			portletSet.setLastUpdateUserID(lastUpdateUserID);

			com.dornemex.bos.Context ctx = (com.dornemex.bos.Context) context.getMetaInfo().get("eas_context");
			//更新控制台栏目
			dealNewPortletID(portletSet, ctx);
			//更新门户系统中栏目块信息
			dealPortletID(portletSet, ctx);
			//更新本系统栏目块信息
			portletSetDAO.update(portletSet); 
			//移除原有栏目块与分类的对应关系
			portletSetCatDAO.deletePortletSetCatByParentId(portletSet.getId());
			
			//插入最新的栏目块与分类的对应
			List<PortletSetCat> portletSetCatList = new ArrayList<PortletSetCat>();
			// All old links were deleted above, so seq restarts at 1 in the new order.
			String catIds = portletSetDTO.getCatId();
			String[] catId = catIds.split(",");
			for (int i = 0; i < catId.length; i++) {
				PortletSetCat psc = new PortletSetCat();
				psc.setCategoryId(catId[i]);
				psc.setIsSub(portletSet.getIsIncludeSub());
				psc.setSeq(i + 1);
				psc.setParentId(portletSet.getId());
				portletSetCatList.add(psc);
			}
			portletSetCatDAO.create(portletSetCatList);
			refreshPortletInfo(ctx);
		}catch(Exception e1){
			logger.error(e1.getMessage());
			throw new PortalBizException("300", e1);
		}
		return portletSet;
	}

	//更新门户系统栏目信息缓存并刷新
	private void refreshPortletInfo(Context ctx) throws Exception {
		// Portlet definitions are reloaded before the portal cache is forced to refresh, so the
		// cache is rebuilt from current definitions.
		PortletDefinitionsFactoryWrapper.refreshPortletDefinitions(ctx);
		//强制刷新缓存
		PortalServiceFacadeFactory.getLocalInstance(ctx).refreshPortletCache();
	}
	
	//处理portlet的ID
	private void dealNewPortletID(PortletSet portletSet, Context ctx) throws Exception{
		// A non-empty newPortletID updates that console definition and keeps the id. Otherwise a
		// definition is created from the names, the record id and the description, and its new id
		// is stored.
		String newPortletId = "";
		if (portletSet.getNewPortletID() != null && portletSet.getNewPortletID().length() > 0){
			//更新新的栏目
			NewPortalUtil.updatePortletDefinition(ctx, portletSet.getNameL2(),portletSet.getNewPortletID(),
					portletSet.getName(), portletSet.getId().toString(), portletSet.getDescription());
			newPortletId = portletSet.getNewPortletID(); 
		}else{
			//新增新的栏目
			PortletDefinition poreletDef = NewPortalUtil.createPortletDefinition(ctx, portletSet.getNameL2(),
					portletSet.getName(), portletSet.getId().toString(), portletSet.getDescription());
			newPortletId = poreletDef.getId(); 
		}
		//取得栏目块的ID
		portletSet.setNewPortletID(newPortletId);
	}
	
	//处理并设置栏目块的portletiD
	private void dealPortletID(PortletSet portletSet, Context ctx) throws Exception{
		// Updates the portal portlet when portletID points to one that exists; otherwise creates a
		// new one. Either way it writes the portlet's id back into the record.
		IPortlet iportlet = PortletFactory.getLocalInstance(ctx);
		IPortalServiceFacade iPortal = PortalServiceFacadeFactory.getLocalInstance(ctx);
		boolean exists = false;
		// Existence is checked only when portletID is non-empty, so an empty portletID always
		// leads to creation.
		if (portletSet.getPortletID() != null && portletSet.getPortletID().length() > 0){
			ObjectUuidPK pk = new ObjectUuidPK(portletSet.getPortletID().toString());
			exists = iportlet.exists(pk);
		}

		PortletInfo pInfo = null;
		// Reads newPortletID.length(), which relies on dealNewPortletID having run first and
		// filled newPortletID.
		if (portletSet.getPortletID() != null && portletSet.getNewPortletID().length() > 0 && exists){
			
			ObjectUuidPK pk = new ObjectUuidPK(portletSet.getPortletID().toString());
			pInfo  = (PortletInfo)iportlet.getValue(pk);
			// Names are pushed to the portal only while the record is in the DmState.ENABLE state;
			// otherwise the portal portlet is left unchanged.
			if (pInfo != null&& portletSet.getState().equals(DmState.ENABLE.getValue())){
				// The locale codes L1 to L3 line up with the entity's nameL1 to nameL3 and
				// descriptionL1 to descriptionL3.
				Locale locale = new Locale("L1");
				pInfo.setPortletName(portletSet.getNameL1(),locale);
				locale = new Locale("L2");
				pInfo.setPortletName(portletSet.getNameL2(),locale);
				locale = new Locale("L3");
				pInfo.setPortletName(portletSet.getNameL3(),locale);
				iPortal.update(BOSUuid.read(portletSet.getPortletID()),pInfo);
			}
		}else{
			//创建栏目
			pInfo = new PortletInfo();
			// The new portal id comes from the PortletInfo type, not from the portlet-set type.
			pInfo.setId(BOSUuid.create(pInfo.getBOSType()));
			//设置栏目名称
			Locale locale = new Locale("L1");
			pInfo.setPortletName(portletSet.getNameL1(),locale);
			pInfo.setDescription(portletSet.getDescriptionL1(),locale);
			
			locale = new Locale("L2");
			pInfo.setPortletName(portletSet.getNameL2(),locale);
			pInfo.setDescription(portletSet.getDescriptionL2(),locale);
			
			locale = new Locale("L3");
			pInfo.setPortletName(portletSet.getNameL3(),locale);
			pInfo.setDescription(portletSet.getDescriptionL3(),locale);
			
			//设置栏目模板id
			pInfo.setPortletDefineId("201"); 
			//设置状态
			pInfo.setEnable(PortletStateEnum.PORTLET_RUN);
			
			//设置portletnumber
			Date date = new Date();
			// Drops the first four digits of the epoch milliseconds; for example 1234567890123
			// gives "DM-567890123". Two portlets created in the same millisecond would get the
			// same number.
			pInfo.setPortletNumber("DM-"+ Long.toString(date.getTime()).substring(4));
			
			// The "id" parameter carries the local record id, which links the portal portlet back
			// to this row.
			PortletParameterInfo paramInfo = new PortletParameterInfo();
			paramInfo.setParamName("id");
			paramInfo.setParamValue(portletSet.getId().toString());
			pInfo.getParams().add(paramInfo);

			//添加完成
			iPortal.addPortlet(pInfo);
		}
		// pInfo stays null only when an existing portlet's getValue returns null; in that case
		// portletID is left as it was.
		if (pInfo != null){
			portletSet.setPortletID(pInfo.getId().toString());
		}
	}

	//根据id查询栏目块信息
	@Override
	public PortletSet findPortletSetById(PortalContext ctx, String portletSetId) throws PortalBizException {
		// A DataAccessException is printed rather than thrown, so the caller receives null.
		PortletSet portletSet=null;
		try {
			portletSet = portletSetDAO.findById(portletSetId);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return portletSet;
	}

	
}
