package com.dornemex.portal.biz.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ContextLoader;

/**
 * 按名称取门户 Spring 根上下文中的 bean。上下文由本类的 bean 注入（ApplicationContextAware），
 * 未注入时取 ContextLoader 启动的 Web 根上下文。
 */
public class PortalServiceLocator implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	private static ApplicationContext getApplicationContext() {
		return applicationContext != null ? applicationContext : ContextLoader.getCurrentWebApplicationContext();
	}

	public static Object getBean(String beanName) {
		return getApplicationContext().getBean(beanName);
	}
}
