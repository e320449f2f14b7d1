/*
 * Works out a Hibernate dialect class name for a data source, given either its bean name or the
 * instance. The name-based method first looks in databaseDialectMapping, then fetches the bean
 * through getDataSource, which retries once after reloading the data source Spring config. A fresh
 * connection's metadata supplies the database product name, which convHiberanteDialect maps to a
 * dialect class by substring; the class is instantiated to confirm it loads. When the connection
 * or metadata fails with SQLException, the SQL Server default is returned.
 */
package com.dornemex.portal.biz.core.datacenter;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.HibernateException;
import org.hibernate.dialect.Dialect;
import org.hibernate.internal.util.ReflectHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class DataCenterUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(DataCenterUtil.class);
	
	private static String DEFAULT_DATABASEPLATFORM = "org.hibernate.dialect.SQLServerDialect";
	
	private static Map<String, String> databaseDialectMapping = new HashMap<String, String>();
	
	
	/**
	 * 根据数据源（通常与数据源bean名称一致）名称获取数据中心的方言
	 * @param dataSourceName
	 */
	public static String getDataSourceDialect(String dataSourceName) 
	{
		// A cached name is returned without touching the database; otherwise the bean is looked up
		// and queried through a connection.
		String databaseDialect = databaseDialectMapping.get(dataSourceName);
		if (!StringUtil.isEmpty(databaseDialect))
			return databaseDialect;
		else {
			DataSource dataSource = getDataSource(dataSourceName);
			return getDataSourceDialect(dataSource);
		}
	}
	
	/**
	 * 根据数据源获取数据中心的方言
	 * @param dataSource 程序中配置的动态数据源
	 */
	public static String getDataSourceDialect(DataSource dataSource) 
	{
		Connection conn = null;
		try {
			conn = dataSource.getConnection();
			// The dialect follows the JDBC product name; for example Microsoft SQL Server maps to
			// SQLServerDialect through convHiberanteDialect.
			String databaseType = conn.getMetaData().getDatabaseProductName();
			String dialectString = convHiberanteDialect(databaseType);
			Properties tempP = new Properties();
			
			tempP.put("hibernate.dialect", dialectString);
			
			Dialect dialect = null;
			try {
				// Instantiating the class checks that it loads; a failure becomes a
				// HibernateException, which the SQLException catch below does not handle, so it
				// reaches the caller.
				dialect = (Dialect)ReflectHelper.classForName(dialectString).newInstance();
			} catch (ClassNotFoundException cnfe) {
				throw new HibernateException("Dialect class not found: " + dialectString, cnfe);
			} catch (Exception e) {
				throw new HibernateException("Could not instantiate dialect class", e);
			}
			
			if (dialect!=null)
				return dialect.getClass().getName();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when opening the connection or reading its metadata throws SQLException.
		return DEFAULT_DATABASEPLATFORM;
	}
	
	/**
	 * 从spring bean中获取相应的DataSource
	 * @param dataSourceName 数据源Bean的bean名称
	 */
	public static DataSource getDataSource(String dataSourceName) {
		DataSource dataSource = null;
		try {
		    dataSource = (DataSource)PortalServiceLocator.getBean(dataSourceName);
		    return dataSource;
		} catch (NoSuchBeanDefinitionException nsbd) {
			try {
				PortalLoadBeanOnRuntime loadBean = (PortalLoadBeanOnRuntime)PortalServiceLocator.getBean("loadBeanOnRuntime");
				// A missing bean triggers a reload of the data source Spring config through the
				// loadBeanOnRuntime bean, then one more lookup; any failure there is logged and
				// null is returned.
				loadBean.loadBean("/WEB-INF/config/spring/applicationContext-datasource.xml");
				dataSource = (DataSource)PortalServiceLocator.getBean(dataSourceName);
				return dataSource;
			} catch (Exception e) {
				logger.error("There is not the dataSource",e.getCause());
			} 
		}
		return null;
	}
	
	
	/**
	 * 转换成hibernate方言
	 * @param databaseType
	 */
	public static String convHiberanteDialect(String databaseType)
	{
		String _databaseType = StringUtil.convNull(databaseType).toLowerCase();
		
		// Tests run in this order and the first substring hit wins, so a name containing both db2
		// and oracle maps to DB2Dialect; names matching none fall to PostgreSQLDialect.
		if (_databaseType.indexOf("microsoft sql server")>-1)
		{
			return "org.hibernate.dialect.SQLServerDialect";
		}
		else if (_databaseType.indexOf("db2")>-1)
		{
			return "org.hibernate.dialect.DB2Dialect";
		}
		else if (_databaseType.indexOf("oracle") > -1 || _databaseType.indexOf("dm") > -1)
		{
			return "org.hibernate.dialect.Oracle10gDialect";
		}
		else if (_databaseType.indexOf("mysql")>-1)
		{
			return "org.hibernate.dialect.MySQLDialect";
		}
		else if (_databaseType.indexOf("sybase")>-1)
		{
			return "org.hibernate.dialect.SybaseDialect";
		}
		else if (_databaseType.indexOf("postgresql")>-1)
		{
			return "org.hibernate.dialect.PostgreSQLDialect";
		}
		else {
			return "org.hibernate.dialect.PostgreSQLDialect";
		}
	}
}
