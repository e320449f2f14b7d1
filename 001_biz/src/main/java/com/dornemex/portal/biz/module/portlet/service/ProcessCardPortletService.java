package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.eas.base.common.app.ProcessStatusEnum;
import com.dornemex.portal.biz.module.portlet.entity.ProcessCardPortletEntity;

/**
 * 流程视图卡片
 */
public interface ProcessCardPortletService {

	/**
	 * 添加呈现样式
	 * @param cardEntry 样式条目
	 */
	public void addProcessCardEntry(ProcessCardPortletEntity cardEntry);
	
	/**
	 * 删除某个构件实例的全部样式
	 * @param insId 构件实例id
	 */
	public void deleteProcessCardEntryByInsId(String insId);
	
	/**
	 * 更新样式
	 * @param entryid 样式条目id
	 * @param style	呈现样式
	 */
	public void updeteProcessCardEntryByEntryId(String entryid, String style);

	/**
	 * 更新某个流程呈现样式
	 * @param processId 流程id
	 * @param style 呈现样式
	 */
	public void updateProcessCardStyleByProcessId(
			String processId, String style);

	/**
	 * 更新流程状态
	 * @param processId  流程id
	 * @param processStatus 状态
	 */
	public void updateProcessStatusByProcessId(String processId, ProcessStatusEnum processStatus);
	
	/**
	 * 批量保存流程状态
	 * @param insId
	 * @param entries
	 */
	public void saveProcessCardEntrys(String insId, String entries);
	
	
	/**
	 * 获取流程呈现样式
	 * @param processId 流程id
	 * @return style 呈现样式
	 */
	public String getProcessCardStyleByProcessId(String processId);
	

	/**
	 * 获取样式条目的呈现样式
	 * @param entryId 样式条目id
	 * @return style 呈现样式
	 */
	public String getProcessCardEntryByEntryId(String entryId);
	
	/**
	 * 删除全部样式
	 * @param processId
	 */
	public void deleteProcessCardByProcessId(String processId);
	
}
