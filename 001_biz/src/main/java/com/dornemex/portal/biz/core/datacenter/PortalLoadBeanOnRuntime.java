package com.dornemex.portal.biz.core.datacenter;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.Resource;

/**
 * 运行时把Spring XML中的bean定义（重新）载入当前上下文，同名定义被替换，bean在下次getBean时重建
 */
public class PortalLoadBeanOnRuntime implements ApplicationContextAware {

	private ConfigurableApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = (ConfigurableApplicationContext) applicationContext;
	}

	public void loadBean(String configLocation) throws IOException {
		Resource resource = applicationContext.getResource(configLocation);
		if (!resource.exists()) {
			throw new FileNotFoundException(configLocation);
		}
		XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(
				(BeanDefinitionRegistry) applicationContext.getBeanFactory());
		reader.setResourceLoader(applicationContext);
		reader.loadBeanDefinitions(resource);
	}
}
