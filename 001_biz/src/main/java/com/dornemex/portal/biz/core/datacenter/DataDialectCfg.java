/*
 * Caches a Hibernate Dialect per data source bean name, resolved once from connection metadata by
 * Hibernate's StandardDialectResolver. getDsDialect() reads the entry for the name DSObserver
 * holds on the current thread.
 */
package com.dornemex.portal.biz.core.datacenter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.dialect.internal.StandardDialectResolver;
import org.hibernate.engine.jdbc.dialect.spi.DatabaseMetaDataDialectResolutionInfoAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataDialectCfg {
private static final Logger logger = LoggerFactory.getLogger(DataDialectCfg.class);
	
	private static Map<String, Object> databaseDialectMapping = new HashMap<String, Object>();

	/**
	 * 根据数据源确定并缓存其方言
	 * @param dataSourceName 自定义的数据源bean名称
	 * @param ds 数据源
	 */
	public static void confirmDSDialect(String dataSourceName, DataSource ds) 
	{
		// Blank names are ignored and a cached name opens no connection, so metadata is read once
		// per name.
		if(null == dataSourceName || dataSourceName.equals("")) return;
		Object dialect = databaseDialectMapping.get(dataSourceName);
		if(null != dialect) return;
		Connection conn = null;
		try {
			conn = ds.getConnection();
			 dialect = new StandardDialectResolver().resolveDialect(new DatabaseMetaDataDialectResolutionInfoAdapter(conn.getMetaData()));
			 // Stored only after resolution succeeds; on SQLException nothing is cached, so the
			 // next call for that name tries again.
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
		return (Dialect)databaseDialectMapping.get(dataSourceName);
	}
	
	public static Dialect getDsDialect(){
		return getDsDialect(DSObserver.getSp());
	}
}
