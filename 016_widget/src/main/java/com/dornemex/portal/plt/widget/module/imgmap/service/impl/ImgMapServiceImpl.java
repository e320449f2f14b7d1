/*
 * Implements the image map service by pairing each stored record with a portlet definition that
 * displays it. Every write calls saveOrUpdatePortletDefinition before the DAO update, because that
 * step may assign a new portlet id that the update then persists. Listing enriches records with
 * portlet and category names from the portlet facades. Publish and unpublish move the record
 * between the enabled state, with an attachment and a definition, and the disabled state, with
 * neither. Data-access failures are wrapped in PortalBizException with widget error codes.
 */
package com.dornemex.portal.plt.widget.module.imgmap.service.impl;

import com.dornemex.bos.ctrl.reportone.r1.form.engine.x.util.StringUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PubFileServiceFacade;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;
import com.dornemex.portal.plt.widget.common.exception.conf.WidgetErrConfig;
import com.dornemex.portal.plt.widget.module.imgmap.dao.ImgMapDAO;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;
import com.dornemex.portal.plt.widget.module.imgmap.service.ImgMapService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Write methods roll back on BizException; the read methods below override this with read-only
 * SUPPORTS.
 */
@Transactional(rollbackFor = BizException.class)
public class ImgMapServiceImpl implements ImgMapService {
    
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private ImgMapDAO imgMapDAO;
	
	/**
	 * These facades are obtained when the service is constructed, so the portal services must be
	 * available before this bean is created.
	 */
	private PubFileServiceFacade pubFileServiceFacade = PortalServiceFacade.getPubFileServiceFacade();
	
	private PortletDefinitionServiceFacade portletDefinitionServiceFacade = PortalServiceFacade.getPortletDefinitionServiceFacade();
	
	private PortletCategoryService portletCategoryService = (PortletCategoryService)PortalServiceLocator.getBean("portletCategoryService");
	
	public ImgMapServiceImpl() {
		super();
	}

	/**
	 * The DAO is injected through this setter; every method fails until it has been set.
	 */
	public void setImgMapDAO(ImgMapDAO imgMapDAO) {
		this.imgMapDAO = imgMapDAO;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<ImgMap> findList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException {
		try {
			// Records are returned newest first, ordered by createTime descending, with paging
			// from the caller.
			PagingResult<ImgMap> pr = imgMapDAO.findList(new ImgMap(), pagingParam, new Filter[]{new OrderFilter("createTime",
	                OrderEnum.DESC)});
			List<ImgMap> list = pr.getRecords();
			// Enriches the current page in place: a map whose portletId is set and whose
			// definition is found gets the portlet's display name and its category name.
			for (ImgMap imgMap : list) {
				String portletId = imgMap.getPortletId();
				// An unpublished map has no portlet; the facade refuses an empty id.
				PortletDefinition portletDefinition = StringUtil.isEmpty(portletId) ? null : portletDefinitionServiceFacade.findPortletDefinitionById(ctx, portletId);
				if(portletDefinition != null){
					imgMap.setPortletName(portletDefinition.getDisplayName());
					PortletCategory portletCategory = new PortletCategory();
					portletCategory.setId(portletDefinition.getCategoryId());
					// The category is looked up by an entity carrying only the id, and the
					// returned instance replaces the probe.
					portletCategory = portletCategoryService.findCategoryById(portletCategory);
					imgMap.setCategoryName(portletCategory.getCategoryName());
				}
			}
			return pr;
		} catch (DataAccessException e) {
			throw new PortalBizException(WidgetErrConfig.IMGMAP_FIND_ERR, e);
		}
	}

	@Override
	public ImgMap create(PortalContext ctx, ImgMap obj) throws PortalBizException {
		try {
			obj.setPortalContext(ctx);
			// The record is created first so that it has an id, which
			// saveOrUpdatePortletDefinition stores as the imgMapId preference; the second DAO call
			// then persists the portlet id that the definition step assigned.
			ImgMap imgmapSaved = imgMapDAO.create(obj);
			saveOrUpdatePortletDefinition(ctx , imgmapSaved);
			imgMapDAO.update(imgmapSaved);
			return imgmapSaved;
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException(WidgetErrConfig.IMGMAP_DATA_ACCESS_ERR, e);
		}
	}

	@Override
	public ImgMap update(PortalContext ctx, ImgMap obj) throws PortalBizException {
		try {
			obj.setPortalContext(ctx);
			// The definition is saved before the DAO update, so a newly created definition's id is
			// included in the row.
			saveOrUpdatePortletDefinition(ctx, obj);
			imgMapDAO.update(obj);
			return obj;
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException(WidgetErrConfig.IMGMAP_DATA_ACCESS_ERR, e);
		}
	}
	
	@Override
	public int delete(PortalContext ctx, String id) throws PortalBizException {
		try {
			// Removes the attachment, then the portlet definition if one is linked, and finally
			// the row; the row count from deleteById is returned.
			ImgMap imgMap = imgMapDAO.findById(id);
			pubFileServiceFacade.delete4UploadImgId(ctx, imgMap.getAttachmentId());
			if(!StringUtil.isEmpty(imgMap.getPortletId())){
                portletDefinitionServiceFacade.deletePortletDefinitionById(ctx, imgMap.getPortletId()) ;
            }else{
                logger.info("imgmap delete, imgMap.getPortletId() is null.");
            }
			return imgMapDAO.deleteById(id);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException(WidgetErrConfig.IMGMAP_DATA_ACCESS_ERR, e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ImgMap findById(PortalContext ctx, String id) throws PortalBizException{
		try {
			return imgMapDAO.findById(id);
		} catch (DataAccessException e) {
			throw new PortalBizException(WidgetErrConfig.IMGMAP_FIND_ERR, e);
		}
	}

	@Override
	public ImgMap publish(PortalContext ctx, ImgMap imgMap, FileModel fileModel) throws PortalBizException {
		// Existing attachment: the file is replaced only when a new file model is given. For
		// example, with attId "A1", HTML "<img src='{pubFileIdPlaceholder}'>" becomes "<img
		// src='A1'>"; replaceFirst changes only the first token.
		String attId = imgMap.getAttachmentId();
		String htmlContent = imgMap.getHtmlContent();
		if(attId != null) {
			if(fileModel != null){
				pubFileServiceFacade.update4UploadImg(ctx, fileModel, attId);
			}
			htmlContent = htmlContent.replaceFirst("\\{pubFileIdPlaceholder\\}", attId);
		}else{
			// No attachment yet: a new file is created from the file model, and its id becomes
			// both the attachment id and the replacement for the placeholder.
			PubFile pubFile = pubFileServiceFacade.create4UploadImg(ctx, fileModel);
			imgMap.setAttachmentId(pubFile.getId());
			htmlContent = htmlContent.replaceFirst("\\{pubFileIdPlaceholder\\}", pubFile.getId());
		}
		imgMap.setHtmlContent(htmlContent);
		// ENABLE is set first, so the definition is saved with the published status.
		imgMap.setStatus(StatusEnum.ENABLE);
		// Runs outside the try block, so a failure in the portlet facade propagates unwrapped,
		// while only DAO failures below are translated.
		saveOrUpdatePortletDefinition(ctx, imgMap);
		try {
			imgMap.setPortalContext(ctx);
			return imgMapDAO.update(imgMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException(WidgetErrConfig.IMGMAP_DATA_ACCESS_ERR, e);
		}
	}

	/**
	 * Builds portlet parameters from the map's name, description, category, icon and status, and
	 * adds an imgMapId preference holding the map id, which ImgMapViewPortlet reads to find the
	 * record. If the map has a portlet id whose definition still exists, that definition is
	 * updated. Otherwise a definition is created under plt_widget / ImgMapViewPortlet and its id
	 * is set on the map, which the caller must then persist.
	 */
	private void saveOrUpdatePortletDefinition(PortalContext ctx, ImgMap imgMap) throws PortalBizException {
		PortletParam portletParam = new PortletParam();
		DisplayName displayName = new DisplayName(imgMap.getName());
		portletParam.setDisplayName(displayName);
		Description description = new Description(imgMap.getDesc());
		portletParam.setDescription(description);
		Preferences preferences = new Preferences();
		Preference preference = new Preference("imgMapId", imgMap.getId());
		preferences.addPreference(preference);
		portletParam.setPreferences(preferences);
		portletParam.setCategoryId(imgMap.getCategoryId());
		portletParam.setIcon(imgMap.getIcon());
		portletParam.setStatus(imgMap.getStatus());
		
		String portletDefinitionId = imgMap.getPortletId();
		PortletDefinition portletDefinition = null;
		// A non-null id whose definition is no longer found falls through to creation, so the
		// stale id is replaced.
		if(portletDefinitionId != null){
			portletDefinition = portletDefinitionServiceFacade.findPortletDefinitionById(ctx, portletDefinitionId);
		}
		if(portletDefinition != null){
			portletDefinitionServiceFacade.updatePortletDefinition(ctx, portletDefinitionId, portletParam);
		}else{
			portletDefinition = portletDefinitionServiceFacade.createPortletDefinition(ctx, "plt_widget", "ImgMapViewPortlet", portletParam);
			imgMap.setPortletId(portletDefinition.getId());
		}
	}

	@Override
	public ImgMap unpublish(PortalContext ctx, ImgMap imgMap) throws PortalBizException {
		// Deletes the definition first, so the map disappears from the portal even though the
		// record is kept.
		if(!StringUtil.isEmpty(imgMap.getPortletId())){
            portletDefinitionServiceFacade.deletePortletDefinitionById(ctx, imgMap.getPortletId()) ;
        }else{
            logger.info("imgmap delPortletDefinitionById, imgMap.getPortletId() is null.");
        }
		// Clearing the attachment id makes the next publish take the branch that creates a new
		// file rather than updating the old one.
		imgMap.setAttachmentId(null);
		imgMap.setPortletId(null);
		imgMap.setStatus(StatusEnum.DISABLE);
		try {
			imgMap.setPortalContext(ctx);
			return imgMapDAO.update(imgMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException(WidgetErrConfig.IMGMAP_DATA_ACCESS_ERR, e);
		}
	}

}
