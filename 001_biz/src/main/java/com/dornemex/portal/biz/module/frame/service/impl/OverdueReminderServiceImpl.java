/*
 * Reaches the remote overdue-reminder log through OverdueReminderLogFactory. It reads the
 * service-expiry reminder text for a login type and records a new reminder entry. Both methods
 * fetch a remote instance on each call and print, rather than propagate, any BOSException.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.base.myeas.IOverdueReminderLog;
import com.dornemex.eas.base.myeas.LoginTypeEnum;
import com.dornemex.eas.base.myeas.OverdueReminderLogFactory;
import com.dornemex.eas.base.myeas.TipsTypeEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.module.frame.service.OverdueReminderService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务到期提醒实现类
 */
@Transactional(rollbackFor = BizException.class)
@Service
public class OverdueReminderServiceImpl implements OverdueReminderService {

	/*
	 * 服务到期提醒
	 */
	@Override
	public String getServiceOverdueReminder(String userID, LoginTypeEnum loginType) {
		// Returns null when getting the remote instance or the remote call fails.
		String serviceOverdueReminder=null;
		try {
			IOverdueReminderLog remoteInstance = OverdueReminderLogFactory.getRemoteInstance();
			serviceOverdueReminder=remoteInstance.getServiceOverdueReminder(loginType);
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return serviceOverdueReminder;
	}
	
	
	/**
	 * 创建服务到期提醒记录
	 */
	@Override
	public void createOverdueReminder(TipsTypeEnum tipsType, Boolean isNotReminder) {
		try {
			IOverdueReminderLog remoteInstance = OverdueReminderLogFactory.getRemoteInstance();
			// The login type is fixed to PORTAL; callers choose only the tip type and the flag.
			remoteInstance.addnew(tipsType, LoginTypeEnum.PORTAL, isNotReminder);
		} catch (BOSException e) {
			e.printStackTrace();
		}
	}


}
