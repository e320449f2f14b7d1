/*
 * Keeps per-user key/value settings ("personal profiles") through PersonalProfileDAO, turning each
 * DataAccessException into a PortalBizException with code "002". Writes stamp the caller's
 * PortalContext onto the entity as audit data before create or update. The two save methods upsert
 * by (current user id, config item): they look up the existing row first, then insert or update
 * it. For the "login_user_logo" item the stored value is passed to PubFileService as a file id, so
 * replacing the logo also removes the previously uploaded file.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.dao.PersonalProfileDAO;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;
import com.dornemex.portal.biz.module.personal.service.PersonalProfileService;
import com.dornemex.portal.biz.module.pub.service.PubFileService;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level transaction for every method; the two finders override it with SUPPORTS/readOnly,
 * while findOrgDisplayNameByPosition keeps this default.
 */
@Transactional(rollbackFor=BizException.class)
public class PersonalProfileServiceImpl implements PersonalProfileService {
	
	/**
	 * Both collaborators are injected through the setters at the end of the class; there is no
	 * constructor.
	 */
	private PersonalProfileDAO personalProfileDAO;
	private PubFileService pubFileService;

	@Override
	public void createPersonalProfile(PortalContext portalContext,
			PersonalProfile personalProfile) throws PortalBizException {
		try{
			//1.设定用户id
			personalProfile.setUserId(portalContext.getLoginUser().getId());
			//2.审计信息
			personalProfile.setPortalContext(portalContext);
			personalProfileDAO.create(personalProfile);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}
	@Override
	public void deletePersonalProfileById(PortalContext portalContext,
			String id) throws PortalBizException {
		try{
			personalProfileDAO.deleteById(id);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}
	@Override
	public void updatePersonalProfileById(PortalContext portalContext,
			PersonalProfile personalProfile) throws PortalBizException {
		try{
			//1.先查询PersonalProfile
			PersonalProfile temp = personalProfileDAO.findById(personalProfile.getId());
			//2.设定PersonalProfile
			temp.setConfigItem(personalProfile.getConfigItem());
			// Only configItem and configValue are copied from the argument; userId and other
			// stored fields keep their database values.
			temp.setConfigValue(personalProfile.getConfigValue());
			//3.更新审计信息
			temp.setPortalContext(portalContext);
			personalProfileDAO.update(temp);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}
	
	@Override
	public void savePersonalProfile(PortalContext portalContext,
			String configItem, String configValue) throws PortalBizException {
		try{
			//1.获取loginuser
			PersonalProfile personalProfile = new PersonalProfile();
			personalProfile.setConfigItem(configItem);
			// The probe carries only configItem and userId, so findObject matches on that pair,
			// e.g. item "theme" for user "u1".
			personalProfile.setUserId(portalContext.getLoginUser().getId());
			PersonalProfile personalProfile4DB = personalProfileDAO.findObject(personalProfile);
			// No row for this user and item yet, so the probe itself becomes the new record.
			if(personalProfile4DB == null) {
				//1.审计信息
				personalProfile.setPortalContext(portalContext);
				//2.插入记录
				personalProfile.setConfigValue(configValue);
				personalProfileDAO.create(personalProfile);
			}else {
				//1.修改值
				personalProfile4DB.setConfigValue(configValue);
				//2.审计信息
				personalProfile4DB.setPortalContext(portalContext);
				personalProfileDAO.update(personalProfile4DB);
			}
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}

	@Override
	public void savePersonalProfile4UserLogo(PortalContext portalContext,
			String configValue) throws PortalBizException {
		// Must match the literal in findLoginUserLogo, or saved logos would not be found.
		String configItem = "login_user_logo";
		try{
			//1.获取loginuser
			PersonalProfile personalProfile = new PersonalProfile();
			personalProfile.setConfigItem(configItem);
			personalProfile.setUserId(portalContext.getLoginUser().getId());
			PersonalProfile temp = personalProfileDAO.findObject(personalProfile);
			if(temp == null) {
				//1.审计信息
				personalProfile.setPortalContext(portalContext);
				//2.插入记录
				personalProfile.setConfigValue(configValue);
				personalProfileDAO.create(personalProfile);
			}else {
				//1.查找并删除之前的上传文件
				String oldUserLogoId = temp.getConfigValue();
				//2.删除文件
				pubFileService.deletePubFileById(portalContext, oldUserLogoId);
				//3.修改值
				temp.setConfigValue(configValue);
				//4.审计信息
				temp.setPortalContext(portalContext);
				personalProfileDAO.update(temp);
			}
		}catch(Exception ex){ throw new PortalBizException("002",ex); }		
	}
	
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PersonalProfile findPersonalProfile(PortalContext portalContext,
			PersonalProfile personalProfile) throws PortalBizException {
		try{
			// The caller decides which fields of the probe take part in the lookup; the result may
			// be null when nothing matches.
			return personalProfileDAO.findObject(personalProfile);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}
	
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PersonalProfile findLoginUserLogo(PortalContext portalContext)
			throws PortalBizException {
		try{
			PersonalProfile personalProfile = new PersonalProfile();
			// Same (userId, "login_user_logo") key that savePersonalProfile4UserLogo writes.
			personalProfile.setUserId(portalContext.getLoginUser().getId());
			personalProfile.setConfigItem("login_user_logo");
			return personalProfileDAO.findObject(personalProfile);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}	
	
	@Override
	public String findOrgDisplayNameByPosition(PortalContext portalContext)
			throws PortalBizException {
		try{
			return personalProfileDAO.findOrgDisplayNameByPosition(portalContext);
		}catch(DataAccessException ex){ throw new PortalBizException("002",ex); }
	}
	
	public PersonalProfileDAO getPersonalProfileDAO() {
		return personalProfileDAO;
	}
	public void setPersonalProfileDAO(PersonalProfileDAO personalProfileDAO) {
		this.personalProfileDAO = personalProfileDAO;
	}
	public PubFileService getPubFileService() {
		return pubFileService;
	}
	public void setPubFileService(PubFileService pubFileService) {
		this.pubFileService = pubFileService;
	}
}
