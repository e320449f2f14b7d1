package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.eas.base.myeas.LoginTypeEnum;
import com.dornemex.eas.base.myeas.TipsTypeEnum;

/**
 * Reads and records the service expiry reminder shown at login.
 */
public interface OverdueReminderService {

	/**
	 * <p>
	 * 获取服务到期提醒。
	 * </p>
	 * 
	 * @param userID
	 * @param loginType
	 * @return
	 */
	public String getServiceOverdueReminder(String userID, LoginTypeEnum loginType);

	/**
	 * <p>
	 * 创建服务到期提醒。
	 * </p>
	 * 
	 * @param tipsType
	 * @param isNotReminder
	 */
	public void createOverdueReminder(TipsTypeEnum tipsType, Boolean isNotReminder);

}
