/*
 * Declares sending a ServiceMessage within a Context; failures surface as the checked
 * BOSException, not ServiceBizException.
 */
package com.dornemex.portal.plt.iservice.module.service.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.portal.plt.iservice.module.service.dto.ServiceMessage;

public interface ServiceMessageSend {

	/**
	 * 发送服务消息
	 * @throws BOSException
	 */
	public void sendMessage(Context ctx, ServiceMessage message) throws BOSException;
}
