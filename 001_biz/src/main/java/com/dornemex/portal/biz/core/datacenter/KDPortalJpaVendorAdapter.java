/*
 * Hibernate JPA vendor adapter whose database platform follows the thread's data source name.
 * getDatabasePlatform asks DataCenterUtil for the dialect of the named bean; with no name, it uses
 * the target chosen by the dataSource bean, which must be a KDPortalDataSource. generateDdl and
 * showSql are kept in this class's own fields, and the overrides answer from them.
 */
package com.dornemex.portal.biz.core.datacenter;

import com.dornemex.portal.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

public class KDPortalJpaVendorAdapter extends HibernateJpaVendorAdapter implements ApplicationContextAware {
	
	private static final Logger logger = LoggerFactory.getLogger(KDPortalJpaVendorAdapter.class);
	
	private ApplicationContext applicationContext = null;
	
	private boolean generateDdl = false;
	
	private boolean showSql = false;
	
	@Override	
	public void setApplicationContext(ApplicationContext applicationContext) 
	{
		this.applicationContext = applicationContext;
	}

	@Override
	protected String getDatabasePlatform() 
	{
		String dataSource =  DSObserver.getSp();
		if (!StringUtil.isEmpty(dataSource)) {
			return DataCenterUtil.getDataSourceDialect(dataSource);
		}
		else {
			// When no thread name is set, getDataSource() on that bean returns its injected
			// target.
			KDPortalDataSource portalDataSource = (KDPortalDataSource)applicationContext.getBean("dataSource");
			return DataCenterUtil.getDataSourceDialect(portalDataSource.getDataSource());
		}
	}
	
	
	@Override
	public void setGenerateDdl(boolean generateDdl) 
	{
		this.generateDdl = generateDdl;		
	}
	
	@Override
	public boolean isGenerateDdl()
	{
		return this.generateDdl;
	}
	
	@Override
	public void setShowSql(boolean showSql) 
	{
		this.showSql = showSql;
	}
	
	@Override
	public boolean isShowSql()
	{
		return this.showSql;
	}
	
}
