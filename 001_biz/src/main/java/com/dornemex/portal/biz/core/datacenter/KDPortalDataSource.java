/*
 * Spring data source that routes each getConnection to a target chosen per thread: getDataSource()
 * reads DSObserver's name and fetches that bean from the application context, or uses the injected
 * dataSource when no name is set. Fetching a named bean also caches its Hibernate Dialect in the
 * shared map through confirmDSDialect, which getDsDialect reads back. When a bean is missing or a
 * connection fails, the data source Spring config is reloaded through the loadBeanOnRuntime bean
 * and the lookup is repeated once. setApplicationContext must have run before any named lookup.
 */
package com.dornemex.portal.biz.core.datacenter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.HibernateException;
import org.hibernate.dialect.Dialect;
import org.hibernate.internal.util.ReflectHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class KDPortalDataSource extends DriverManagerDataSource implements
		ApplicationContextAware {
	
	private static final Logger logger = LoggerFactory.getLogger(KDPortalDataSource.class);
	
	/**
	 * Static and synchronized, so every instance and thread shares it; keys are bean names, values
	 * Dialect instances.
	 */
	private static Map<String, Object> databaseDialectMapping = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * Default target, used when the thread has no data source name.
	 */
	private DataSource dataSource = null;

	private ApplicationContext applicationContext = null;
	

	public KDPortalDataSource(DataSource dataSource) {
		super();
		this.dataSource = dataSource;
	}

	public KDPortalDataSource() {
	}

	@Override
	public Connection getConnection() throws SQLException {
		try {
		  return getDataSource().getConnection();
		}catch (SQLException e)
		{
			logger.error("JDBC resource is not available" + e);
			
			// Read before the reload so the retry targets the same bean the thread asked for.
			String sp = DSObserver.getSp();
			
			DataSource ds = null;
			
			//重新加载数据源配置后再取一次
			try {
				PortalLoadBeanOnRuntime loadBean = (PortalLoadBeanOnRuntime)applicationContext.getBean("loadBeanOnRuntime");
				loadBean.loadBean("/WEB-INF/config/spring/applicationContext-datasource.xml");
				
				// With no thread name there is no bean to retry, so the original SQLException is
				// rethrown after the reload.
				if(sp == null) throw e;
				ds = (DataSource)applicationContext.getBean(sp);
	
				// This retry takes the bean straight from the context, so confirmDSDialect is not
				// called on this path.
				return ds.getConnection();
			} catch (BeansException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Reached only after a BeansException or IOException from the reload or the lookup.
			return ds.getConnection();
		}
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource(String dataSourceName) {
		logger.debug("dataSourceName:" + dataSourceName);
		try {
		    // A null or empty name returns the injected target; any other name is a bean in the
		    // application context.
		    if(dataSourceName==null||dataSourceName.equals(""))
			{
				logger.debug("dataSourceName is null or length is zero");
				return dataSource;
			}
			else 
			{
				logger.debug("getDataSource from applicationContext");
				DataSource ds = (DataSource)applicationContext.getBean(dataSourceName);
				// Caches the dialect on first use; later calls return early inside
				// confirmDSDialect.
				confirmDSDialect(dataSourceName,ds);
				return ds;
			}
		} catch (NoSuchBeanDefinitionException nsbd) {
			try {
				PortalLoadBeanOnRuntime loadBean = (PortalLoadBeanOnRuntime)applicationContext.getBean("loadBeanOnRuntime");
				loadBean.loadBean("/WEB-INF/config/spring/applicationContext-datasource.xml");
				DataSource ds = (DataSource)applicationContext.getBean(dataSourceName);
				confirmDSDialect(dataSourceName,ds);
				return ds;
			} catch (Exception e) {
				logger.error("Load bean runtime error",e);
				// The RuntimeException carries the cause of the caught exception, not the
				// exception itself.
				throw new RuntimeException("There is not the dataSource",e.getCause());
			} 
		}
	}

	
	/**
	 * 根据数据源确定并缓存其方言
	 * @param dataSourceName 自定义的数据源bean名称
	 * @param ds 数据源
	 */
	public static void confirmDSDialect(String dataSourceName, DataSource ds) 
	{
		// Same metadata-to-dialect path as DataCenterUtil, but the Dialect instance is kept in the
		// shared map; a HibernateException from loading the class is not caught here and reaches
		// getDataSource's caller.
		if(null == dataSourceName || dataSourceName.equals("")) return;
		Object dialect = databaseDialectMapping.get(dataSourceName);
		if(null != dialect) return;
		Connection conn = null;
		try {
			conn = ds.getConnection();
			
			 String databaseType = conn.getMetaData().getDatabaseProductName();
			 String dialectString = DataCenterUtil.convHiberanteDialect(databaseType);
			 Properties tempP = new Properties();			
			 tempP.put("hibernate.dialect", dialectString);			
			 try {
				 dialect = (Dialect)ReflectHelper.classForName(dialectString).newInstance();
			 } catch (ClassNotFoundException cnfe) {
				 throw new HibernateException("Dialect class not found: " + dialectString, cnfe);
			 } catch (Exception e) {
				 throw new HibernateException("Could not instantiate dialect class", e);
			 }
			 
			 databaseDialectMapping.put(dataSourceName, dialect);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			if(conn != null)
			   try {
				conn.close();
			  } catch (SQLException e) {
				e.printStackTrace();
			  }
		}
	}
	
	public static Dialect getDsDialect(String dataSourceName){
		// Null until confirmDSDialect has cached that name.
		return (Dialect)databaseDialectMapping.get(dataSourceName);
	}
	
	public static Dialect getDsDialect(){
		return getDsDialect(DSObserver.getSp());
	}

	public DataSource getDataSource() {
		String sp = DSObserver.getSp();
		return getDataSource(sp);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;

	}

}
