/*
 * Stores process card entries and card styles through ProcessCardPortletDAO, keyed by entry id and
 * grouped by process id. saveProcessCardEntrys reconciles the stored entries of one process with a
 * JSON array: stored entries missing from the array are deleted, and those still present are
 * rewritten with their element's JSON text. The insert and reconcile methods log a
 * DataAccessException and wrap it in RuntimeException; the delete and update methods pass straight
 * to the DAO.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.eas.base.common.app.ProcessStatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.ProcessCardPortletDAO;
import com.dornemex.portal.biz.module.portlet.entity.ProcessCardPortletEntity;
import com.dornemex.portal.biz.module.portlet.service.ProcessCardPortletService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Thin service over ProcessCardPortletDAO; the lookup methods print DataAccessException and return an
 * empty result instead of throwing.
 */
@Transactional(rollbackFor = BizException.class)
public class ProcessCardPortletServiceImpl implements ProcessCardPortletService {
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	private ProcessCardPortletDAO processCardPortletDAO;

	public ProcessCardPortletDAO getProcessCardPortletDAO() {
		return processCardPortletDAO;
	}

	public void setProcessCardPortletDAO(
			ProcessCardPortletDAO processCardPortletDAO) {
		this.processCardPortletDAO = processCardPortletDAO;
	}

	@Override
	public void addProcessCardEntry(ProcessCardPortletEntity entity) {
		// A failed insert is logged and rethrown so the caller sees it.
		try {
			processCardPortletDAO.create(entity);
		} catch (DataAccessException e) {
			logger.error("Failed to add process card entry", e);
			// An unchecked exception also rolls back the surrounding Spring transaction by
			// default, even though the class only names BizException.
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public void deleteProcessCardEntryByInsId(String insId) {
		processCardPortletDAO.deletePorcessCardEntryByInsId(insId);
	}

	@Override
	public void updeteProcessCardEntryByEntryId(String processEntryId, String processEntry) {
		processCardPortletDAO.updetePorcessCardEntryByEntryId(processEntryId, processEntry);
	}
	
	@Override
	public void updateProcessCardStyleByProcessId(String procesId, String processCardStyle) {
		processCardPortletDAO.updateProcessCardStyleByProcessId(procesId, processCardStyle);
	}
	@Override
	public void updateProcessStatusByProcessId(String procesId, ProcessStatusEnum status) {
		// Delegates to the DAO overload of this method name that takes a ProcessStatusEnum.
		processCardPortletDAO.updateProcessCardStyleByProcessId(procesId, status);
	}
	/**
	 * Matches on entry id together with status "1" and returns that row's stored entry text, or ""
	 * when no row matches or the query fails.
	 */
	@Override
	public String getProcessCardEntryByEntryId(String processEntryId) {
		ProcessCardPortletEntity entity = new ProcessCardPortletEntity();
		entity.setFProcessEntryId(processEntryId);
		entity.setStatus("1");
		try {
			ProcessCardPortletEntity result = processCardPortletDAO.findObject(entity, null);
			if (result == null){
				return "";
			}
			return result.getFProcessEntry();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Matches on process id alone, with no status criterion, and returns the style, or "" when
	 * nothing is found.
	 */
	@Override
	public String getProcessCardStyleByProcessId(String processId) {
		ProcessCardPortletEntity entity = new ProcessCardPortletEntity();
		entity.setProcessId(processId);
		try {
			ProcessCardPortletEntity result = processCardPortletDAO.findObject(entity, null);
			if (result == null) {
				return "";
			}
			return result.getProcessCardStyle();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Example: stored entries a, b and c, with entrys [{"id":"b"},{"id":"d"}]. Then a and c are
	 * deleted, b is rewritten with its JSON text, and d is skipped because nothing is stored for
	 * it, so this method never inserts.
	 */
	@Override
	public void saveProcessCardEntrys(String processId, String entrys) {
		ProcessCardPortletEntity entity = new ProcessCardPortletEntity();
		ProcessCardPortletEntity result = new ProcessCardPortletEntity();
		 Set<String> entryIdsFromProcess = new HashSet<String>();
		try {
			// Each array element must be a JSON object with an "id" key, or json-lib throws before
			// anything is deleted.
			JSONArray menuItems = JSONArray.fromObject(entrys);
			for (int i = 0; i < menuItems.size(); i++) {
				JSONObject tmp = menuItems.getJSONObject(i);
				String processEntryId = tmp.getString("id");
				entryIdsFromProcess.add(processEntryId);
			}
			entity.setProcessId(processId);
			List<ProcessCardPortletEntity> resultList = processCardPortletDAO.findList(entity, null);
			String entryIdFromDB = "";
			// 删除流程中已不存在的条目
			if (resultList != null && resultList.size() > 0){
				for(int i=0;i < resultList.size();i++){
					entryIdFromDB = resultList.get(i).getFProcessEntryId();
					if (!entryIdsFromProcess.contains(entryIdFromDB)){
						// Deletion is by entry id only, so rows with that id are removed whatever
						// process they belong to.
						processCardPortletDAO.deletePorcessCardEntryByEntryId(entryIdFromDB);
					}
				}
				
			}
			
			// 更新已存在的条目
			for (int i = 0; i < menuItems.size(); i++) {
				JSONObject tmp = menuItems.getJSONObject(i);
		
				String processEntryId = tmp.getString("id");
				entity = new ProcessCardPortletEntity();
				entity.setFProcessEntryId(processEntryId);
				// This lookup is by entry id alone, not scoped to processId.
				result = processCardPortletDAO.findObject(entity, null);
				if (result != null){
					// Stores the whole element serialised as JSON, not only its id.
					processCardPortletDAO.updetePorcessCardEntryByEntryId(processEntryId, tmp.toString());
				}
			}
		} catch (DataAccessException e) {
			logger.error("Failed to save process card entries", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deleteProcessCardByProcessId(String processId) {
		// Removes every card row recorded for the process.
		processCardPortletDAO.deleteProcessCardByProcessId(processId);
	}

}
