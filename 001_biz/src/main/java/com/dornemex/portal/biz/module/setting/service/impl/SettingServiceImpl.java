/*
 * Reads and writes portal profile settings (config item/value rows), assembles the data a settings
 * page needs, and stores a two-level tree of suspension-button records. Profile methods turn DAO
 * failures into PortalBizException with code "300", while most button methods let
 * DataAccessException reach the caller. The DAOs are injected through the setters at the end, but
 * the three page and portlet services are fetched from PortalServiceLocator when the instance is
 * built. Button rows are grouped by parentid: "default_button", "personal_button", or the id of a
 * personal FOLDER button whose second-level links sit beneath it.
 */
package com.dornemex.portal.biz.module.setting.service.impl;

import com.dornemex.eas.cp.eip.sso.util.LocaleManager;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.core.datacenter.DSObserver;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.entity.PageTheme;
import com.dornemex.portal.biz.module.page.service.PageLayoutTmplService;
import com.dornemex.portal.biz.module.page.service.PageThemeService;
import com.dornemex.portal.biz.module.portlet.dao.PortletTmplDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;
import com.dornemex.portal.biz.module.setting.dao.PortalProfileDAO;
import com.dornemex.portal.biz.module.setting.dao.SuspensionBtnDAO;
import com.dornemex.portal.biz.module.setting.dto.LinksDTO;
import com.dornemex.portal.biz.module.setting.dto.PortalProfileModel;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.entity.SuspensionButtonConfig;
import com.dornemex.portal.biz.module.setting.service.SettingService;
import com.dornemex.portal.common.util.HttpUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that also rolls back on a checked BizException. Read
 * methods override this with SUPPORTS and read-only.
 */
@Transactional(rollbackFor = BizException.class)
public class SettingServiceImpl implements SettingService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private PortalProfileDAO portalProfileDAO;

    private PortletTmplDAO portletTmplDAO;
    
    /**
     * These lookups run during construction, so PortalServiceLocator must already be able to
     * return these beans when this object is created. No setter exists to replace them.
     */
    private PageLayoutTmplService pageLayoutTmplService = (PageLayoutTmplService) PortalServiceLocator.getBean("pageLayoutTmplService");

    private PageThemeService pageThemeService = (PageThemeService)PortalServiceLocator.getBean("pageThemeService");
    
    private PortletThemeService portletThemeService = (PortletThemeService)PortalServiceLocator.getBean("portletThemeService");

    private SuspensionBtnDAO suspensionBtnDAO;


    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortalProfile findPortalProfileByConfigItem(String configItem) throws PortalBizException {
        PortalProfile portalProfile;
        try {
            portalProfile = portalProfileDAO.getPortalProfileByConfigItem(configItem);
        } catch (DataAccessException e) {
            // DataAccessException is wrapped with code "300". Whatever the DAO returns, including
            // no match, is passed back as it is.
            throw new PortalBizException("300", e);
        }
        return portalProfile;
    }

    @Override
    public PortalContext buildTempPortalContext4LoginPage(
            HttpServletRequest request) throws Exception {
        // The "dataCenter" request parameter wins. Only when it is empty does the
        // "EasPortalDataCenterCode" cookie supply the name, with "" if the cookie is absent.
        String dbName = StringUtil.convNull(request.getParameter("dataCenter"));
        if (StringUtil.isEmpty(dbName)) {
            dbName = HttpUtil.getCookieValue(request, "EasPortalDataCenterCode", "");
        }
        PortalContext portalContext = new PortalContext();
        // The chosen name is given to DSObserver and also stored in the new context's meta info
        // under "current_data_center". With neither parameter nor cookie, both receive the empty
        // name.
        DSObserver.putDSName(dbName);
        portalContext.getMetaInfo().put("current_data_center", dbName);
        return portalContext;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortalProfileModel getPortalProfileModel(PortalContext ctx) throws PortalBizException {
        PortalProfileModel model = new PortalProfileModel();

        try {
            // Five lists are gathered from the profile DAO, three services and this class's own
            // template query. A failure in any of them, checked or not, is logged and rethrown as
            // PortalBizException "300", so the model is either fully filled or not returned.
            List<PortalProfile> profileList = portalProfileDAO.findList();
            List<PageTheme> pageThemeList = pageThemeService.findEnablePageThemeList(ctx);
            List<PageLayoutTmpl> pageLayoutTmplList = pageLayoutTmplService.findEnabledLayoutTmplList();
            List<PortletTheme> portletThemeList = portletThemeService.findPortletThemeList4Enable();
            // findPortletTmplByStatus matches only the exact string "ENABLE" to StatusEnum.ENABLE.
            // Any other non-empty string selects DISABLE.
            List<PortletTmpl> portletTmplList = findPortletTmplByStatus(StatusEnum.ENABLE.toString());

            Map sortedLangMap = LocaleManager.getAllSupportLanguage();

            model.setPortalProfileList(profileList);
            model.setPageThemeList(pageThemeList);
            model.setPageLayoutList(pageLayoutTmplList);
            model.setPortletThemeList(portletThemeList);
            model.setPortletTmplList(portletTmplList);
            model.setSortedLangMap(sortedLangMap);
        } catch (Exception e) {
        	logger.error("get portal profile error:",e);
            throw new PortalBizException("300", e);
        }

        return model;
    }

    @Override
    public void updatePortalProfile(PortalContext ctx, PortalProfile portalProfile) throws PortalBizException {
        try {
            // Single-entity update. The context argument is not passed to the DAO here, unlike the
            // model overload below.
            portalProfileDAO.update(portalProfile);
    	} catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
    }

    @Override
    public void updatePortalProfile(PortalContext ctx, PortalProfileModel portalProfileModel) throws PortalBizException {
        // Only the profile list is taken from the model. The theme, layout, template and language
        // entries it may carry are not written.
        List<PortalProfile> profileList = portalProfileModel.getPortalProfileList();
        try {
            // Any exception from the batch update, not only DataAccessException, is logged and
            // wrapped as "300".
            portalProfileDAO.updateProfile(ctx, profileList);
        } catch (Exception e) {
        	logger.error("update portal profile error: ",e);
            throw new PortalBizException("300", e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Map<String, String> findPortalProfileMap() throws PortalBizException {
        Map<String, String> profileMap = new HashMap<String, String>();
        List<PortalProfile> portalProfileList = null;
        try {
            portalProfileList = portalProfileDAO.findList();
        } catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
        // Maps configItem to configValue. If two rows share a configItem, the one later in the DAO
        // list wins.
        for (PortalProfile portalProfile : portalProfileList) {
            profileMap.put(portalProfile.getConfigItem(), portalProfile.getConfigValue());
        }
        return profileMap;
    }


    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<PortletTmpl> findPortletTmplByStatus(String status) throws PortalBizException {
        List<PortletTmpl> tmplList = null;
        try {
            if(status == null || status.equals("")) {
                tmplList = portletTmplDAO.findList(new Filter[]{new OrderFilter("createTime", OrderEnum.ASC)});
            } else {
                PortletTmpl portletTmpl = new PortletTmpl();
                if(status.equals("ENABLE")) {
                    portletTmpl.setStatus(StatusEnum.ENABLE);
                } else {
                    portletTmpl.setStatus(StatusEnum.DISABLE);
                }
                tmplList = portletTmplDAO.findList(portletTmpl, new OrderFilter("createTime", OrderEnum.ASC));
            }
        } catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
        return tmplList;
    }


	@Override
	public void saveSecondLink(String secondLinkJSON, String parentId,List<LinksDTO> list) throws PortalBizException {
		try {
			List<SuspensionButtonConfig> entityList = new ArrayList<SuspensionButtonConfig>();
			SuspensionButtonConfig suspensionButtonConfig=null;
			for (LinksDTO linksDTO : list) {
				suspensionButtonConfig = new SuspensionButtonConfig();
				suspensionButtonConfig.setButtondesc(linksDTO.getButtonDesc());
				suspensionButtonConfig.setButtontype(linksDTO.getButtonType());
				suspensionButtonConfig.setButttonname(linksDTO.getButtonName());
				suspensionButtonConfig.setIcon(linksDTO.getIcon());
				suspensionButtonConfig.setLinkurl(linksDTO.getLinkurl());
				suspensionButtonConfig.setOrder(linksDTO.getOrder());
				suspensionButtonConfig.setStatus(linksDTO.getStatus());
				suspensionButtonConfig.setParentid(parentId);
				entityList.add(suspensionButtonConfig);
			}
			// If any child rows already exist for this parent, the whole list goes through
			// updateSecondLink; otherwise the rows are created. The decision is made once for the
			// list, not per row.
			boolean existSecondLinkByParentId = suspensionBtnDAO.isExistSecondLinkByParentId(parentId);
			if (existSecondLinkByParentId) {
				suspensionBtnDAO.updateSecondLink(entityList);
			} else {
				suspensionBtnDAO.create(entityList);
			}
			
		} catch (DataAccessException e) {
			logger.error("save second link error: ", e);
			// Only DataAccessException is caught here. The error is logged and rethrown as "300".
			throw new PortalBizException("300", e);
		}
		
	}

	@Override
	public void saveFirstBtn(List<LinksDTO> defaultList,
			List<LinksDTO> personalList) throws PortalBizException,
			DataAccessException {
		// Default buttons are not rewritten in full. Each DTO only sets the status of the row with
		// type "DEFAULT" and the matching order.
		for (LinksDTO defaultBtn : defaultList) {
			String order = defaultBtn.getOrder();
			String status = defaultBtn.getStatus();
			suspensionBtnDAO.updateStatusByTypeAndOrder(status,"DEFAULT",order);
			
		}
		// Personal buttons are rebuilt from the DTOs with parentid "personal_button" before the
		// batch call below.
		List<SuspensionButtonConfig> entityList = new ArrayList<SuspensionButtonConfig>();
		SuspensionButtonConfig suspensionButtonConfig=null;
		for (LinksDTO linksDTO : personalList) {
			suspensionButtonConfig = new SuspensionButtonConfig();
			suspensionButtonConfig.setButtondesc(linksDTO.getButtonDesc());
			suspensionButtonConfig.setButtontype(linksDTO.getButtonType());
			suspensionButtonConfig.setButttonname(linksDTO.getButtonName());
			suspensionButtonConfig.setIcon(linksDTO.getIcon());
			suspensionButtonConfig.setLinkurl(linksDTO.getLinkurl());
			suspensionButtonConfig.setOrder(linksDTO.getOrder());
			suspensionButtonConfig.setStatus(linksDTO.getStatus());
			suspensionButtonConfig.setParentid("personal_button");
			entityList.add(suspensionButtonConfig);
		}
		suspensionBtnDAO.updateSecondLink(entityList);//实际是个批量修改
		
	}
	@Override
	public Map<String,String> findDefaultBtnMap() throws DataAccessException{
		List<SuspensionButtonConfig> findBtnsByParentId = suspensionBtnDAO.findBtnsByParentId("default_button");
		Map<String,String> mapDefault = new HashMap<String, String>();
		for (SuspensionButtonConfig suspensionButtonConfig : findBtnsByParentId) {
			mapDefault.put(suspensionButtonConfig.getOrder(), suspensionButtonConfig.getStatus());
		}
		return mapDefault; 
	}

	@Override
	public Map<String,LinksDTO> findPersonaBtnMap() throws DataAccessException{
		List<SuspensionButtonConfig> findBtnsByParentId = suspensionBtnDAO.findBtnsByParentId("personal_button");
		Map<String,LinksDTO> mapPersonal = new HashMap<String, LinksDTO>();
		for (SuspensionButtonConfig suspensionButtonConfig : findBtnsByParentId) {
			LinksDTO linksDTO = new LinksDTO();
			linksDTO.setButtonName(suspensionButtonConfig.getButttonname());
			linksDTO.setButtonType(suspensionButtonConfig.getButtontype());
			linksDTO.setIcon(suspensionButtonConfig.getIcon());
			linksDTO.setStatus(suspensionButtonConfig.getStatus());
			linksDTO.setLinkurl(suspensionButtonConfig.getLinkurl());
			mapPersonal.put(suspensionButtonConfig.getOrder(), linksDTO);
		}
		return mapPersonal;
	}

	@Override
	public Map<String, LinksDTO> findSecondLinkConfig(String parentId)
			throws DataAccessException {
		List<SuspensionButtonConfig> findBtnsByParentId = suspensionBtnDAO.findBtnsByParentId(parentId);
		Map<String,LinksDTO> map = new HashMap<String, LinksDTO>();
		for (SuspensionButtonConfig suspensionButtonConfig : findBtnsByParentId) {
			LinksDTO linksDTO = new LinksDTO();
			linksDTO.setButtonDesc(suspensionButtonConfig.getButtondesc());
			linksDTO.setButtonName(suspensionButtonConfig.getButttonname());
			linksDTO.setButtonType(suspensionButtonConfig.getButtontype());
			linksDTO.setIcon(suspensionButtonConfig.getIcon());
			linksDTO.setStatus(suspensionButtonConfig.getStatus());
			linksDTO.setLinkurl(suspensionButtonConfig.getLinkurl());
			map.put(suspensionButtonConfig.getOrder(), linksDTO);
		}
		return map;
		
	}
	
	@Override
	public Map<String, String> findDefaultBtnMapEnable() throws DataAccessException{
		List<SuspensionButtonConfig> list = findBtnsOfDefaultAndEnble();
		Map<String,String> mapDefault = new HashMap<String, String>();
		for (SuspensionButtonConfig suspensionButtonConfig : list) {
			mapDefault.put(suspensionButtonConfig.getOrder(), suspensionButtonConfig.getId());
		}
		return mapDefault; 
	}
	
	@Override
	public Map<String, List<LinksDTO>> findPersonBtnMapEnable() throws DataAccessException{
		List<SuspensionButtonConfig> list = findBtnsOfPersonAndEnble();
		Map<String,List<LinksDTO>> mapPersonal = new HashMap<String, List<LinksDTO>>();
		for (SuspensionButtonConfig suspensionButtonConfig : list) {
			LinksDTO linksDTO = new LinksDTO();
			linksDTO.setButtonName(suspensionButtonConfig.getButttonname());
			linksDTO.setButtonType(suspensionButtonConfig.getButtontype());
			linksDTO.setIcon(suspensionButtonConfig.getIcon());
			linksDTO.setStatus(suspensionButtonConfig.getStatus());
			linksDTO.setLinkurl(suspensionButtonConfig.getLinkurl());
			linksDTO.setOrder(suspensionButtonConfig.getOrder());
			List<LinksDTO> btnList = new ArrayList<LinksDTO>();
			btnList.add(linksDTO);//1.add first
			//如果为文件夹则取第二层
			if ("FOLDER".equalsIgnoreCase(suspensionButtonConfig.getButtontype())) {
				// The folder's id is the parentid of its second-level links, as saved by
				// saveSecondLink.
				List<SuspensionButtonConfig> linkList = findLinksOfEnbleByParentIdASC(suspensionButtonConfig.getId());
				for (SuspensionButtonConfig link : linkList) {
					// Second-level DTOs carry no order. Their position in the list is their only
					// ordering.
					LinksDTO secondDTO = new LinksDTO();
					secondDTO.setButtonName(link.getButttonname());
					secondDTO.setButtonDesc(link.getButtondesc());
					secondDTO.setButtonType(link.getButtontype());
					secondDTO.setIcon(link.getIcon());
					secondDTO.setStatus(link.getStatus());
					secondDTO.setLinkurl(link.getLinkurl());
					btnList.add(secondDTO);//2.add second
				}
			}
			// The key is the personal button's order. Two enabled personal buttons with the same
			// order leave only the last one's list.
			mapPersonal.put(linksDTO.getOrder(), btnList);
		}
		return mapPersonal;
	}
	
	
	
	

	/**
	 * Query by example: the DAO filters on the fields set on the entity, and the second argument
	 * is passed as null.
	 */
	private List<SuspensionButtonConfig> findBtnsOfDefaultAndEnble() throws DataAccessException {
		SuspensionButtonConfig entity = new SuspensionButtonConfig();
		entity.setButtontype("DEFAULT");
		entity.setStatus("ENABLE");
		return suspensionBtnDAO.findList(entity, null);
	}
	
	/**
	 * Enabled rows under "personal_button", found by parentid rather than by buttontype, unlike
	 * the default query above.
	 */
	private List<SuspensionButtonConfig> findBtnsOfPersonAndEnble() throws DataAccessException {
		SuspensionButtonConfig entity = new SuspensionButtonConfig();
		entity.setParentid("personal_button");
		entity.setStatus("ENABLE");
		return suspensionBtnDAO.findList(entity, null);
	}
	
	/**
	 * Thin delegate kept so that findPersonBtnMapEnable reads the same way as the other private
	 * finders.
	 */
	private List<SuspensionButtonConfig> findLinksOfEnbleByParentIdASC(String parentId) throws DataAccessException {
		return suspensionBtnDAO.findLinksOfEnbleByParentIdASC(parentId);
	}



	/**
	 * Setter injection. The DAO fields stay null until these setters are called, so service
	 * methods fail before wiring is done.
	 */
	public void setPortalProfileDAO(PortalProfileDAO portalProfileDAO) {
		this.portalProfileDAO = portalProfileDAO;
	}

	public void setPortletTmplDAO(PortletTmplDAO portletTmplDAO) {
		this.portletTmplDAO = portletTmplDAO;
	}

	public void setSuspensionBtnDAO(SuspensionBtnDAO suspensionBtnDAO) {
		this.suspensionBtnDAO = suspensionBtnDAO;
	}

}
