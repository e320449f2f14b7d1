/*
 * Manages portlet templates: reads them through PortletTmplDAO, optionally filtered by status and
 * ordered by creation time, and writes them with the caller's PortalContext attached before create
 * or update. Read methods run in read-only SUPPORTS transactions, while writes use the class-level
 * transaction that rolls back on BizException. Deleting a template also repoints the
 * default-template setting, portlet definitions and portlet instances from the deleted id to one
 * fixed template id. The four collaborators are supplied through setters and must be set before
 * the methods that use them run.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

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
import com.dornemex.portal.biz.module.portlet.dao.PortletTmplDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.biz.module.portlet.service.PortletTmplService;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.biz.module.setting.service.SettingService;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户定义模板服务的相关实现
 */
@Transactional(rollbackFor = BizException.class)
public class PortletTmplServiceImpl implements PortletTmplService{
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	private PortletTmplDAO portletTmplDAO;
	
	/**
	 * Used only by deleteTmpl, to read and rewrite the default-template profile entry.
	 */
	private SettingService settingService;
	
	/**
	 * Used only by deleteTmpl, to move portlet definitions off the deleted template.
	 */
	private PortletDefinitionService portletDefinitionService;
	
	/**
	 * Used only by deleteTmpl, to move portlet instances off the deleted template.
	 */
	private PortletService portletService;
	
	/**
	 * Wraps the result of findPortletTmplByStatus as {"tmplList": [...]} with id, displayName,
	 * content and status per template; a null or empty list gives an empty array rather than a
	 * missing key.
	 */
	@SuppressWarnings("unchecked")
    @Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public JSONObject findAllPortletTmpl(String status)
			throws PortalBizException {
		JSONObject result = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		JSONObject obj = new JSONObject();
		
		List<PortletTmpl> tmplList = findPortletTmplByStatus(status);
		if(tmplList != null && tmplList.size() > 0) {
			for(PortletTmpl tmpl : tmplList) {
				obj.put("id", tmpl.getId());
				obj.put("displayName", tmpl.getDisplayName());
				obj.put("content", tmpl.getContent());
				obj.put("status", tmpl.getStatus());
				jsonArray.add(obj);
			}
		}
		
		result.put("tmplList", jsonArray);
		return result;
	}
	
	/**
	 * Null or "" returns every template; exactly "ENABLE" returns enabled ones; any other string,
	 * for example "DISABLE" or "x", returns disabled ones. Results are ordered by createTime
	 * ascending.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PortletTmpl> findPortletTmplByStatus(String status) throws PortalBizException {
		List<PortletTmpl> tmplList = null;
		try {
			if(status == null || status.equals("")) {
				tmplList = this.portletTmplDAO.findList(new Filter[] { 
						new OrderFilter("createTime", OrderEnum.ASC)
				});
			} else {
				// The status set on this blank entity is the only criterion passed to the DAO.
				PortletTmpl portletTmpl = new PortletTmpl();
				if(status.equals("ENABLE")) { //启动的模板
					portletTmpl.setStatus(StatusEnum.ENABLE);
				} else {
					portletTmpl.setStatus(StatusEnum.DISABLE);
				}
				tmplList = this.portletTmplDAO.findList(portletTmpl,
						new OrderFilter("createTime", OrderEnum.ASC));
			}
		} catch (DataAccessException e) {
			// 查询失败时返回 null
		}
		// Callers must handle null here, since a failed query is swallowed rather than thrown.
		return tmplList;
	}
	
	/**
	 * Same query as findPortletTmplByStatus("ENABLE"), but a DataAccessException is rethrown as
	 * PortalBizException code 300.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public List<PortletTmpl> findPortletTmplList4Enable() throws PortalBizException {
		List<PortletTmpl> tmplList = null;
		try {

			PortletTmpl portletTmpl = new PortletTmpl();
			portletTmpl.setStatus(StatusEnum.ENABLE);
			tmplList = this.portletTmplDAO.findList(portletTmpl,
					new OrderFilter("createTime", OrderEnum.ASC));

		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}
		return tmplList;
	}
	
	/**
	 * Flips the stored status rather than setting one: ENABLE becomes DISABLE, and any other
	 * stored value, such as DISABLE, becomes ENABLE.
	 */
	@Override
	public PortletTmpl modifyTmplStatus(PortalContext context, String tmplId, String tmplStatus) throws PortalBizException {
		PortletTmpl tmpl = null;
		try {

			tmpl = this.portletTmplDAO.findById(tmplId);
			
			if (tmpl != null) {
				tmpl.setPortalContext(context);
				// The stored status must be non-null, or this comparison throws.
				if(tmpl.getStatus().equals(StatusEnum.ENABLE)) {
					tmpl.setStatus(StatusEnum.DISABLE);
				} else {
					tmpl.setStatus(StatusEnum.ENABLE);
				}
			}
			tmpl = this.portletTmplDAO.update(tmpl);
		} catch (DataAccessException e) {
			throw new PortalBizException("304", e);
		}
		return tmpl;
	}
	
	/**
	 * A blank example entity applies no criteria, so pagingParam alone decides which page is
	 * returned.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<PortletTmpl> findPortletTmpl(PagingParam pagingParam)
			throws PortalBizException {
		PagingResult<PortletTmpl> pagingResult = null;
		try {
			PortletTmpl portletTmpl = new PortletTmpl();
			
			pagingResult = portletTmplDAO.findList(portletTmpl,
					pagingParam);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
		return pagingResult;
	}

	/**
	 * Deletes the row first, then moves every reference to the fixed replacement id, so no
	 * setting, definition or instance is left pointing at the removed template.
	 */
	@Override
	public void deleteTmpl(PortalContext context, String tmplId) throws PortalBizException {
		try {
			//删除portal tmpl表
			portletTmplDAO.deleteById(tmplId);
			
			//如果要删除的tmplId为默认模板，则设置为标准模板
			String newTmplId = "feb9ec4f-6bf9-44f3-b9e3-147c0c713009";
			// The profile value holds the current default template id; it is rewritten only when
			// it equals the deleted id.
			PortalProfile pf = settingService.findPortalProfileByConfigItem("default_portlet_tmpl");
			if(pf != null) {
				String defaultTmplId = pf.getConfigValue();
				
				// tmplId must be non-null, or this comparison throws.
				if(tmplId.equals(defaultTmplId)) {
					pf.setConfigValue(newTmplId);
					settingService.updatePortalProfile(context, pf);
				}
			}
			
			//portal definition
			portletDefinitionService.updateTmplIdByTmpilId(context, tmplId, newTmplId);
			
			//portlet instance
			portletService.updateInstanceTmplId(context, tmplId, newTmplId);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PortletTmpl findTmplById(String tmplId) throws PortalBizException {
		try {
			return portletTmplDAO.findById(tmplId);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	/**
	 * Loads the stored row and copies only code, displayName, content and description onto it;
	 * other stored fields are not touched. The id must exist, because a missing row leaves oldTmpl
	 * null.
	 */
	@Override
	public PortletTmpl modifyTmpl(PortalContext context, PortletTmpl tmpl)
			throws PortalBizException {
		try {
			PortletTmpl oldTmpl = this.portletTmplDAO.findById(tmpl.getId());
			oldTmpl.setCode(tmpl.getCode());
			oldTmpl.setDisplayName(tmpl.getDisplayName());
			oldTmpl.setContent(tmpl.getContent());
			oldTmpl.setDecription(tmpl.getDecription());
			oldTmpl.setPortalContext(context);
			return this.portletTmplDAO.update(oldTmpl);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	/**
	 * Attaches the context and inserts the template as given.
	 */
	@Override
	public PortletTmpl createTmpl(PortalContext context, PortletTmpl tmpl)
			throws PortalBizException {
		try {
			tmpl.setPortalContext(context);
			return portletTmplDAO.create(tmpl);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}

	/**
	 * Null input returns null. A null or "" id means insert, for example a new form; any other id
	 * goes through modifyTmpl, which edits the stored row instead of saving this object.
	 */
	@Override
	public PortletTmpl saveTmpl(PortalContext context, PortletTmpl tmpl)
			throws PortalBizException {
		try {
			if (tmpl == null) {
				return null;
			}
			tmpl.setPortalContext(context);
			if (tmpl.getId() == null || tmpl.getId().equals("")) {
				return portletTmplDAO.create(tmpl);
			} else {
				return modifyTmpl(context, tmpl);
			}
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException("300", e);
		}
	}
	
	
	public void setPortletTmplDAO(PortletTmplDAO portletTmplDAO) {
		this.portletTmplDAO = portletTmplDAO;
	}

	public void setSettingService(SettingService settingService) {
		this.settingService = settingService;
	}

	public void setPortletDefinitionService(
			PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}

	public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}

}
